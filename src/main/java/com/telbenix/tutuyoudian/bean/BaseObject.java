/*
 * Holds one flat record, mostly text fields plus a few typed lists, so a single class can carry
 * whatever object a reply returns and can be stored whole through Java serialization. Only
 * imagePath, isNot and sendStatus have setters. Every other field is written only by reflection or
 * deserialization and is read through its getter. Nested lists hold GoodsVos, Marketing,
 * GoodsImagesVo and other item types. Nothing is validated or converted here: callers parse
 * numbers and must expect null for any field that was never written, while redNum reads 0.
 */
package com.telbenix.tutuyoudian.bean;

import java.io.Serializable;
import java.util.List;
import java.util.Map;

/**
 * The "object" of a reply (also the stored login object). Strings unless the code needs another type.
 */
public class BaseObject implements Serializable {
    /**
     * The fields have no initial values, so each String and List starts null and stays null unless
     * written. No serialVersionUID is declared, so the default one is derived from the class
     * shape. Adding, removing or retyping a field makes instances stored earlier fail to
     * deserialize with InvalidClassException.
     */
    private String accountId;
    private String address;
    private String addressId;
    /**
     * The getter hands back this same list object, not a copy, so a caller that adds or removes
     * entries changes this object itself.
     */
    private List<String> allImagePathArray;
    private String anchorName;
    private String applyStatus;
    private String appointment;
    private String area;
    private String areaCode;
    private String article;
    private String availableBeginTime;
    private String availableEndTime;
    private String backgroundImage;
    /**
     * Amounts such as this one, commissionMoney and totalMoney are text. Sums or comparisons need
     * parsing first, and the call site must handle a null or non-numeric value.
     */
    private String balanceMoney;
    private String barCode;
    private String bargainShow;
    private String bossName;
    private String canWithdrawMoney;
    private String city;
    private String closingTime;
    private String code;
    private String codeImg;
    private String commissionMoney;
    private String compositeImg;
    private String consignee;
    private String content;
    private String countUnread;
    private String couponPower;
    private String coverImage;
    /**
     * Times and dates such as createTime, startDate and closingTime are kept as given text with no
     * enforced format. Comparing them as strings only orders them correctly if the source always
     * uses one fixed-width layout.
     */
    private String createTime;
    private String dayNum;
    private String deliverFee;
    private String deliverNumber;
    private String detailedAddress;
    /**
     * Serializing this object requires every element here, and the List implementation itself, to
     * be Serializable; otherwise writeObject throws NotSerializableException.
     */
    private List<TaoCanBean> detailsArray;
    /**
     * Detail images come as GoodsImagesVo items, each holding one imagePath, whereas
     * allImagePathArray keeps bare path strings.
     */
    private List<GoodsImagesVo> detailsImages;
    /**
     * This is the only boxed number, and it is null when unset. Unboxing it into a double without
     * a null check throws NullPointerException.
     */
    private Double discount;
    private String discountAmount;
    private String district;
    private String email;
    private String endDate;
    private String endTime;
    private String finishOrderNum;
    private String fourOtherNum;
    private String fourOtherNumGroup;
    private String fourSelfNum;
    private String freightMoney;
    private String generalizeSize;
    private String generalizeSize1;
    private String generalizeSize2;
    private String generalizeSize3;
    private String generalizeSize4;
    /**
     * Goods lines use the same GoodsVos element type as OrderList, so code that renders one goods
     * line can take items from either.
     */
    private List<GoodsVos> goodsVos;
    private String id;
    private String image;
    private String imagePath;
    private String imgUrl;
    private String intro;
    private String invitationCode;
    private String isAttention;
    private String isAttentionShow;
    private String isNot;
    private String isShowDate;
    private String latitude;
    private String limitNum;
    private String liveStatus;
    private String loginName;
    private String longitude;
    /**
     * manage and marketing share the Marketing element type, so both lists hold entries made of
     * remark, name, imagePath, number, content and url.
     */
    private List<Marketing> manage;
    /**
     * Rows of text pairs with no declared key set; Map.get returns null for any key that a row
     * lacks.
     */
    private List<Map<String,String>> mapList;
    private List<Marketing> marketing;
    private String maxCoupons;
    private String maxCouponsPerUser;
    private String maxMoney;
    private String minMonery;
    /**
     * minMonery and minMoney are distinct fields with separate getters, and reading one never sees
     * a value stored in the other.
     */
    private String minMoney;
    private String money;
    private String monthTotal;
    private String name;
    private String needShare;
    private String nickname;
    private String noRead;
    private String openingTime;
    private String operatingStatus;
    private String orderCount;
    private String orderCountMonery;
    private String orderNum;
    private String orderStatus;
    private String payShow;
    private String payStatus;
    private String phone;
    private String pickGoods;
    private String price;
    private String promotionMoney;
    private String promotionType;
    private String provinces;
    private String ratio;
    private String receiptStatus;
    private String receiveRedPacketMoney;
    private List<RedRecordBean> redEnvelopeRecordList;
    /**
     * This is a primitive int, so an absent value reads as 0 and can't be told apart from a real
     * count of zero. Other counts such as orderNum and totalNum are text and read null instead.
     */
    private int redNum;
    private String relation;
    private String releaseState;
    private String remark;
    private String remarkcode;
    private String robotName;
    private String role;
    private String roleType;
    private String roomId;
    private String runnerFee;
    private String runnerMoney;
    private String runnerShopRelationId;
    private String runnerTake;
    private String sendStatus;
    private String shardImagePath;
    private String shippingType;
    private String shopFans;
    private String shopId;
    /**
     * Like the other lists, this is null when never written and is returned without copying.
     */
    private List<ShopInfoVoList> shopInfoVoList;
    private String shopName;
    private String shopNumber;
    private String specifications;
    private String startDate;
    private String startTime;
    private String state;
    private String status;
    private String stock;
    private String stockName;
    private String threeNum;
    private String threeNumGroup;
    private String times;
    private String title;
    private String todayMoney;
    private String todayOrderNum;
    /**
     * The token is an ordinary non-transient field, so it is written out with everything else
     * whenever the object is serialized.
     */
    private String token;
    private String total;
    private String totalMoney;
    private String totalNum;
    private String totalPrice;
    private String totalSendNum;
    private String totalUseNum;
    private String type;
    private String typeName;
    private String underwayOrderNum;
    private String userName;
    private String userStatus;
    private String validityPeriod;
    private String vipPrice;
    private String wechatID;
    private String yesterdayMoney;
    private String yesterdayOrderNum;

    /**
     * Every getter returns its field exactly as stored, with no copy, default or conversion.
     */
    public String getAccountId() { return accountId; }
    public String getAddress() { return address; }
    public String getAddressId() { return addressId; }
    public List<String> getAllImagePathArray() { return allImagePathArray; }
    public String getAnchorName() { return anchorName; }
    public String getApplyStatus() { return applyStatus; }
    public String getAppointment() { return appointment; }
    public String getArea() { return area; }
    public String getAreaCode() { return areaCode; }
    public String getArticle() { return article; }
    public String getAvailableBeginTime() { return availableBeginTime; }
    public String getAvailableEndTime() { return availableEndTime; }
    public String getBackgroundImage() { return backgroundImage; }
    public String getBalanceMoney() { return balanceMoney; }
    public String getBarCode() { return barCode; }
    public String getBargainShow() { return bargainShow; }
    public String getBossName() { return bossName; }
    public String getCanWithdrawMoney() { return canWithdrawMoney; }
    public String getCity() { return city; }
    public String getClosingTime() { return closingTime; }
    public String getCode() { return code; }
    public String getCodeImg() { return codeImg; }
    public String getCommissionMoney() { return commissionMoney; }
    public String getCompositeImg() { return compositeImg; }
    public String getConsignee() { return consignee; }
    public String getContent() { return content; }
    public String getCountUnread() { return countUnread; }
    public String getCouponPower() { return couponPower; }
    public String getCoverImage() { return coverImage; }
    public String getCreateTime() { return createTime; }
    public String getDayNum() { return dayNum; }
    public String getDeliverFee() { return deliverFee; }
    public String getDeliverNumber() { return deliverNumber; }
    public String getDetailedAddress() { return detailedAddress; }
    public List<TaoCanBean> getDetailsArray() { return detailsArray; }
    public List<GoodsImagesVo> getDetailsImages() { return detailsImages; }
    public Double getDiscount() { return discount; }
    public String getDiscountAmount() { return discountAmount; }
    public String getDistrict() { return district; }
    public String getEmail() { return email; }
    public String getEndDate() { return endDate; }
    public String getEndTime() { return endTime; }
    public String getFinishOrderNum() { return finishOrderNum; }
    public String getFourOtherNum() { return fourOtherNum; }
    public String getFourOtherNumGroup() { return fourOtherNumGroup; }
    public String getFourSelfNum() { return fourSelfNum; }
    public String getFreightMoney() { return freightMoney; }
    public String getGeneralizeSize() { return generalizeSize; }
    public String getGeneralizeSize1() { return generalizeSize1; }
    public String getGeneralizeSize2() { return generalizeSize2; }
    public String getGeneralizeSize3() { return generalizeSize3; }
    public String getGeneralizeSize4() { return generalizeSize4; }
    public List<GoodsVos> getGoodsVos() { return goodsVos; }
    public String getId() { return id; }
    public String getImage() { return image; }
    public String getImagePath() { return imagePath; }
    /**
     * This is one of only three setters; imagePath, isNot and sendStatus are the only values
     * callers can change in place.
     */
    public void setImagePath(String imagePath) { this.imagePath = imagePath; }
    public String getImgUrl() { return imgUrl; }
    public String getIntro() { return intro; }
    public String getInvitationCode() { return invitationCode; }
    public String getIsAttention() { return isAttention; }
    public String getIsAttentionShow() { return isAttentionShow; }
    public String getIsNot() { return isNot; }
    /**
     * Stores the given text as it is; nothing limits it to a set of values, and null clears it.
     */
    public void setIsNot(String isNot) { this.isNot = isNot; }
    public String getIsShowDate() { return isShowDate; }
    public String getLatitude() { return latitude; }
    public String getLimitNum() { return limitNum; }
    public String getLiveStatus() { return liveStatus; }
    public String getLoginName() { return loginName; }
    public String getLongitude() { return longitude; }
    public List<Marketing> getManage() { return manage; }
    public List<Map<String,String>> getMapList() { return mapList; }
    public List<Marketing> getMarketing() { return marketing; }
    public String getMaxCoupons() { return maxCoupons; }
    public String getMaxCouponsPerUser() { return maxCouponsPerUser; }
    public String getMaxMoney() { return maxMoney; }
    public String getMinMonery() { return minMonery; }
    public String getMinMoney() { return minMoney; }
    public String getMoney() { return money; }
    public String getMonthTotal() { return monthTotal; }
    public String getName() { return name; }
    public String getNeedShare() { return needShare; }
    public String getNickname() { return nickname; }
    public String getNoRead() { return noRead; }
    public String getOpeningTime() { return openingTime; }
    public String getOperatingStatus() { return operatingStatus; }
    public String getOrderCount() { return orderCount; }
    public String getOrderCountMonery() { return orderCountMonery; }
    public String getOrderNum() { return orderNum; }
    public String getOrderStatus() { return orderStatus; }
    public String getPayShow() { return payShow; }
    public String getPayStatus() { return payStatus; }
    public String getPhone() { return phone; }
    public String getPickGoods() { return pickGoods; }
    public String getPrice() { return price; }
    public String getPromotionMoney() { return promotionMoney; }
    public String getPromotionType() { return promotionType; }
    public String getProvinces() { return provinces; }
    public String getRatio() { return ratio; }
    public String getReceiptStatus() { return receiptStatus; }
    public String getReceiveRedPacketMoney() { return receiveRedPacketMoney; }
    public List<RedRecordBean> getRedEnvelopeRecordList() { return redEnvelopeRecordList; }
    public int getRedNum() { return redNum; }
    public String getRelation() { return relation; }
    public String getReleaseState() { return releaseState; }
    public String getRemark() { return remark; }
    public String getRemarkcode() { return remarkcode; }
    public String getRobotName() { return robotName; }
    public String getRole() { return role; }
    public String getRoleType() { return roleType; }
    public String getRoomId() { return roomId; }
    public String getRunnerFee() { return runnerFee; }
    public String getRunnerMoney() { return runnerMoney; }
    public String getRunnerShopRelationId() { return runnerShopRelationId; }
    public String getRunnerTake() { return runnerTake; }
    public String getSendStatus() { return sendStatus; }
    /**
     * Changes this instance only. A copy that was already serialized keeps the old value until the
     * object is written again.
     */
    public void setSendStatus(String sendStatus) { this.sendStatus = sendStatus; }
    public String getShardImagePath() { return shardImagePath; }
    public String getShippingType() { return shippingType; }
    public String getShopFans() { return shopFans; }
    public String getShopId() { return shopId; }
    public List<ShopInfoVoList> getShopInfoVoList() { return shopInfoVoList; }
    public String getShopName() { return shopName; }
    public String getShopNumber() { return shopNumber; }
    public String getSpecifications() { return specifications; }
    public String getStartDate() { return startDate; }
    public String getStartTime() { return startTime; }
    public String getState() { return state; }
    public String getStatus() { return status; }
    public String getStock() { return stock; }
    public String getStockName() { return stockName; }
    public String getThreeNum() { return threeNum; }
    public String getThreeNumGroup() { return threeNumGroup; }
    public String getTimes() { return times; }
    public String getTitle() { return title; }
    public String getTodayMoney() { return todayMoney; }
    public String getTodayOrderNum() { return todayOrderNum; }
    public String getToken() { return token; }
    public String getTotal() { return total; }
    public String getTotalMoney() { return totalMoney; }
    public String getTotalNum() { return totalNum; }
    public String getTotalPrice() { return totalPrice; }
    public String getTotalSendNum() { return totalSendNum; }
    public String getTotalUseNum() { return totalUseNum; }
    public String getType() { return type; }
    public String getTypeName() { return typeName; }
    public String getUnderwayOrderNum() { return underwayOrderNum; }
    public String getUserName() { return userName; }
    public String getUserStatus() { return userStatus; }
    public String getValidityPeriod() { return validityPeriod; }
    public String getVipPrice() { return vipPrice; }
    public String getWechatID() { return wechatID; }
    public String getYesterdayMoney() { return yesterdayMoney; }
    /**
     * The yesterday and today figures are separate text snapshots; nothing here ties the pairs
     * together or rolls one into the other.
     */
    public String getYesterdayOrderNum() { return yesterdayOrderNum; }
}
