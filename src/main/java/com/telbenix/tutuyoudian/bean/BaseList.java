/*
 * Element type of BaseBeanResult.Data.list: every list reply parsed through that envelope becomes
 * rows of this one class. Keys a reply lacks leave their fields null. Gson fills the private
 * fields directly by reflection, so no setters are needed for parsing; the few setters serve
 * changes made after parsing. Because the class is Serializable, a row can travel in an Intent or
 * Bundle extra.
 */
package com.telbenix.tutuyoudian.bean;

import java.io.Serializable;
import java.util.List;

/**
 * One row of a reply's "list". Strings unless the code needs another type; checked is client-side.
 */
public class BaseList implements Serializable {
    /**
     * Gson matches each field to the JSON key with exactly the same name, spelling included, so
     * renaming a field such as articleTitel or shardImagePath makes it silently stay null.
     */
    private String accountType;
    private String address;
    private String addressStatus;
    private String anchorName;
    private String applyStatus;
    private String articleContent;
    private String articleImages;
    private String articleTitel;
    private String auditStatus;
    private String auditTime;
    /**
     * These and the other times and dates are kept as the server's text; no format is parsed or
     * checked here.
     */
    private String availableBeginTime;
    private String availableEndTime;
    private String bankName;
    private String broadcastId;
    private String broadTurnDown;
    /**
     * A primitive, so it is false, never null, after parsing; a reply with a checked key would
     * overwrite it. Gson also writes it when a row is turned back into JSON, since it is not
     * transient.
     */
    private boolean checked;
    private String code;
    private String commodityCode;
    private String consignee;
    private String couponType;
    private String coverImage;
    private String createDate;
    private String createTime;
    private String dayTime;
    private String deliverGoods;
    /**
     * Nested rows are parsed as whole lists and are null when the key is missing, so check before
     * looping.
     */
    private List<GoodsImagesVo> detailsImages;
    private String discountAmount;
    private String discountPrice;
    private String endDate;
    private String freight;
    private String goodsBargainId;
    private String goodsId;
    private String shopGoodsId;
    private String goodsNum;
    private String goodsTypeId;
    private String goodsTypeImage;
    private List<GoodsVos> goodsVos;
    private String groupDesc;
    private String groupPrice;
    /**
     * Text, so "7" and "07" are different ids.
     */
    private String id;
    private String image;
    /**
     * image, imagePath, images and imgPath are four distinct keys. Each is filled only from its
     * own key, so a reply that sends imgPath leaves imagePath null.
     */
    private String imagePath;
    private String images;
    private String imgPath;
    private String intro;
    private String isAttention;
    private String isPush;
    private String limitNum;
    private String liveStatus;
    private String logisticsNum;
    private String message;
    /**
     * Money values stay text, exactly as sent. A JSON number such as 12.5 is read into the String
     * as "12.5", and sums need a parse first, e.g. new BigDecimal(money).
     */
    private String money;
    /**
     * moneyBefore/moneyAfter and ratioBefore/ratioAfter are separate text values; nothing here
     * links them to money or ratio or checks them against each other.
     */
    private String moneyAfter;
    private String moneyBefore;
    private String monthIncome;
    private String name;
    private String needNum;
    private String nickName;
    /**
     * num, goodsNum, totalNum and the other counts are text as well. A missing key gives null, not
     * 0, so guard before Integer.parseInt.
     */
    private String num;
    private String orderId;
    /**
     * Serializing a row also serializes this list and the other nested lists, so their element
     * types must be Serializable too, or putting the row in a Bundle fails.
     */
    private List<OrderList> orderList;
    private String orderNum;
    private String orderStatus;
    private String orderType;
    private String phone;
    private String photoUrl;
    /**
     * price, sellPrice, vipPrice, groupPrice and discountPrice are separate keys; each stays null
     * unless the reply sends that key.
     */
    private String price;
    private String ratio;
    private String ratioAfter;
    private String ratioBefore;
    private String readNumber;
    private String relation;
    private String releaseState;
    private String remainingTime;
    private String remark;
    private String runnerFee;
    private String runnerName;
    private String runnerShopRelationId;
    private String runnerTake;
    private String runnerType;
    private String seckillGoodsId;
    private String seckillId;
    private String sellPrice;
    private String shardImagePath;
    private String shippingType;
    private String shopId;
    private String shopName;
    private String sortNo;
    private String specifications;
    private String startDate;
    private String startTime;
    /**
     * Like every String field here, compare it with equals; == tests identity and fails for parsed
     * text.
     */
    private String status;
    private String stock;
    private String stockName;
    private String successNum;
    private String title;
    private String todayOrder;
    private String todaySumMoney;
    private String totalNum;
    private String totalPrice;
    private String totalRevenue;
    private String type;
    private String typeName;
    private String url;
    private String userName;
    private String videos;
    private String videosTitle;
    private String viewPager;
    private String vipPrice;
    private String weChatName;
    private String withdrawMoney;
    private String withdrawStatus;
    private String withdrawType;
    private String wxCouponId;
    private String wxGoodsId;

    /**
     * Getters return the stored values as they are. The lists come back as the field itself, so
     * changing a returned list changes this row.
     */
    public String getAccountType() { return accountType; }
    public String getAddress() { return address; }
    public String getAddressStatus() { return addressStatus; }
    public String getAnchorName() { return anchorName; }
    public String getApplyStatus() { return applyStatus; }
    public String getArticleContent() { return articleContent; }
    public String getArticleImages() { return articleImages; }
    public String getArticleTitel() { return articleTitel; }
    public String getAuditStatus() { return auditStatus; }
    public String getAuditTime() { return auditTime; }
    public String getAvailableBeginTime() { return availableBeginTime; }
    public String getAvailableEndTime() { return availableEndTime; }
    public String getBankName() { return bankName; }
    public String getBroadcastId() { return broadcastId; }
    public String getBroadTurnDown() { return broadTurnDown; }
    /**
     * isChecked/setChecked let a row's selection change in place without a new parse.
     */
    public boolean isChecked() { return checked; }
    public void setChecked(boolean checked) { this.checked = checked; }
    public String getCode() { return code; }
    public String getCommodityCode() { return commodityCode; }
    public String getConsignee() { return consignee; }
    public String getCouponType() { return couponType; }
    public String getCoverImage() { return coverImage; }
    public String getCreateDate() { return createDate; }
    public String getCreateTime() { return createTime; }
    public String getDayTime() { return dayTime; }
    public String getDeliverGoods() { return deliverGoods; }
    public List<GoodsImagesVo> getDetailsImages() { return detailsImages; }
    public String getDiscountAmount() { return discountAmount; }
    public String getDiscountPrice() { return discountPrice; }
    public String getEndDate() { return endDate; }
    public String getFreight() { return freight; }
    public String getGoodsBargainId() { return goodsBargainId; }
    public String getGoodsId() { return goodsId; }
    public String getShopGoodsId() { return shopGoodsId; }
    public String getGoodsNum() { return goodsNum; }
    public String getGoodsTypeId() { return goodsTypeId; }
    public String getGoodsTypeImage() { return goodsTypeImage; }
    public List<GoodsVos> getGoodsVos() { return goodsVos; }
    public String getGroupDesc() { return groupDesc; }
    public String getGroupPrice() { return groupPrice; }
    public String getId() { return id; }
    public String getImage() { return image; }
    public String getImagePath() { return imagePath; }
    public String getImages() { return images; }
    public String getImgPath() { return imgPath; }
    public String getIntro() { return intro; }
    public String getIsAttention() { return isAttention; }
    public String getIsPush() { return isPush; }
    public String getLimitNum() { return limitNum; }
    public String getLiveStatus() { return liveStatus; }
    public String getLogisticsNum() { return logisticsNum; }
    public String getMessage() { return message; }
    public String getMoney() { return money; }
    public String getMoneyAfter() { return moneyAfter; }
    public String getMoneyBefore() { return moneyBefore; }
    public String getMonthIncome() { return monthIncome; }
    public String getName() { return name; }
    /**
     * name, orderStatus and shopId are the only parsed fields with setters, so they can be changed
     * on an existing row without a new request. The change stays in this object only.
     */
    public void setName(String name) { this.name = name; }
    public String getNeedNum() { return needNum; }
    public String getNickName() { return nickName; }
    public String getNum() { return num; }
    public String getOrderId() { return orderId; }
    /**
     * Like getGoodsVos and getDetailsImages, this may return null.
     */
    public List<OrderList> getOrderList() { return orderList; }
    public String getOrderNum() { return orderNum; }
    public String getOrderStatus() { return orderStatus; }
    public void setOrderStatus(String orderStatus) { this.orderStatus = orderStatus; }
    public String getOrderType() { return orderType; }
    public String getPhone() { return phone; }
    public String getPhotoUrl() { return photoUrl; }
    public String getPrice() { return price; }
    public String getRatio() { return ratio; }
    public String getRatioAfter() { return ratioAfter; }
    public String getRatioBefore() { return ratioBefore; }
    public String getReadNumber() { return readNumber; }
    public String getRelation() { return relation; }
    public String getReleaseState() { return releaseState; }
    public String getRemainingTime() { return remainingTime; }
    public String getRemark() { return remark; }
    public String getRunnerFee() { return runnerFee; }
    public String getRunnerName() { return runnerName; }
    public String getRunnerShopRelationId() { return runnerShopRelationId; }
    public String getRunnerTake() { return runnerTake; }
    public String getRunnerType() { return runnerType; }
    public String getSeckillGoodsId() { return seckillGoodsId; }
    public String getSeckillId() { return seckillId; }
    public String getSellPrice() { return sellPrice; }
    public String getShardImagePath() { return shardImagePath; }
    public String getShippingType() { return shippingType; }
    public String getShopId() { return shopId; }
    public void setShopId(String shopId) { this.shopId = shopId; }
    public String getShopName() { return shopName; }
    public String getSortNo() { return sortNo; }
    public String getSpecifications() { return specifications; }
    public String getStartDate() { return startDate; }
    public String getStartTime() { return startTime; }
    public String getStatus() { return status; }
    public String getStock() { return stock; }
    public String getStockName() { return stockName; }
    public String getSuccessNum() { return successNum; }
    public String getTitle() { return title; }
    public String getTodayOrder() { return todayOrder; }
    public String getTodaySumMoney() { return todaySumMoney; }
    public String getTotalNum() { return totalNum; }
    public String getTotalPrice() { return totalPrice; }
    public String getTotalRevenue() { return totalRevenue; }
    public String getType() { return type; }
    public String getTypeName() { return typeName; }
    public String getUrl() { return url; }
    public String getUserName() { return userName; }
    public String getVideos() { return videos; }
    public String getVideosTitle() { return videosTitle; }
    public String getViewPager() { return viewPager; }
    public String getVipPrice() { return vipPrice; }
    public String getWeChatName() { return weChatName; }
    public String getWithdrawMoney() { return withdrawMoney; }
    public String getWithdrawStatus() { return withdrawStatus; }
    public String getWithdrawType() { return withdrawType; }
    public String getWxCouponId() { return wxCouponId; }
    /**
     * No equals or hashCode is defined, so two rows with the same id are still different objects
     * to List.remove, contains and indexOf.
     */
    public String getWxGoodsId() { return wxGoodsId; }
}
