package com.telbenix.tutuyoudian.bean;

import java.io.Serializable;
import java.util.List;
import java.util.Map;

/**
 * The "object" of a reply (also the stored login object). Strings unless the code needs another type.
 */
public class BaseObject implements Serializable {
    private String accountId;
    private String address;
    private String addressId;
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
    private String createTime;
    private String dayNum;
    private String deliverFee;
    private String deliverNumber;
    private String detailedAddress;
    private List<TaoCanBean> detailsArray;
    private List<GoodsImagesVo> detailsImages;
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
    private List<Marketing> manage;
    private List<Map<String,String>> mapList;
    private List<Marketing> marketing;
    private String maxCoupons;
    private String maxCouponsPerUser;
    private String maxMoney;
    private String minMonery;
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

    public String getAccountId() { return accountId; }
    public void setAccountId(String accountId) { this.accountId = accountId; }
    public String getAddress() { return address; }
    public void setAddress(String address) { this.address = address; }
    public String getAddressId() { return addressId; }
    public void setAddressId(String addressId) { this.addressId = addressId; }
    public List<String> getAllImagePathArray() { return allImagePathArray; }
    public void setAllImagePathArray(List<String> allImagePathArray) { this.allImagePathArray = allImagePathArray; }
    public String getAnchorName() { return anchorName; }
    public void setAnchorName(String anchorName) { this.anchorName = anchorName; }
    public String getApplyStatus() { return applyStatus; }
    public void setApplyStatus(String applyStatus) { this.applyStatus = applyStatus; }
    public String getAppointment() { return appointment; }
    public void setAppointment(String appointment) { this.appointment = appointment; }
    public String getArea() { return area; }
    public void setArea(String area) { this.area = area; }
    public String getAreaCode() { return areaCode; }
    public void setAreaCode(String areaCode) { this.areaCode = areaCode; }
    public String getArticle() { return article; }
    public void setArticle(String article) { this.article = article; }
    public String getAvailableBeginTime() { return availableBeginTime; }
    public void setAvailableBeginTime(String availableBeginTime) { this.availableBeginTime = availableBeginTime; }
    public String getAvailableEndTime() { return availableEndTime; }
    public void setAvailableEndTime(String availableEndTime) { this.availableEndTime = availableEndTime; }
    public String getBackgroundImage() { return backgroundImage; }
    public void setBackgroundImage(String backgroundImage) { this.backgroundImage = backgroundImage; }
    public String getBalanceMoney() { return balanceMoney; }
    public void setBalanceMoney(String balanceMoney) { this.balanceMoney = balanceMoney; }
    public String getBarCode() { return barCode; }
    public void setBarCode(String barCode) { this.barCode = barCode; }
    public String getBargainShow() { return bargainShow; }
    public void setBargainShow(String bargainShow) { this.bargainShow = bargainShow; }
    public String getBossName() { return bossName; }
    public void setBossName(String bossName) { this.bossName = bossName; }
    public String getCanWithdrawMoney() { return canWithdrawMoney; }
    public void setCanWithdrawMoney(String canWithdrawMoney) { this.canWithdrawMoney = canWithdrawMoney; }
    public String getCity() { return city; }
    public void setCity(String city) { this.city = city; }
    public String getClosingTime() { return closingTime; }
    public void setClosingTime(String closingTime) { this.closingTime = closingTime; }
    public String getCode() { return code; }
    public void setCode(String code) { this.code = code; }
    public String getCodeImg() { return codeImg; }
    public void setCodeImg(String codeImg) { this.codeImg = codeImg; }
    public String getCommissionMoney() { return commissionMoney; }
    public void setCommissionMoney(String commissionMoney) { this.commissionMoney = commissionMoney; }
    public String getCompositeImg() { return compositeImg; }
    public void setCompositeImg(String compositeImg) { this.compositeImg = compositeImg; }
    public String getConsignee() { return consignee; }
    public void setConsignee(String consignee) { this.consignee = consignee; }
    public String getContent() { return content; }
    public void setContent(String content) { this.content = content; }
    public String getCountUnread() { return countUnread; }
    public void setCountUnread(String countUnread) { this.countUnread = countUnread; }
    public String getCouponPower() { return couponPower; }
    public void setCouponPower(String couponPower) { this.couponPower = couponPower; }
    public String getCoverImage() { return coverImage; }
    public void setCoverImage(String coverImage) { this.coverImage = coverImage; }
    public String getCreateTime() { return createTime; }
    public void setCreateTime(String createTime) { this.createTime = createTime; }
    public String getDayNum() { return dayNum; }
    public void setDayNum(String dayNum) { this.dayNum = dayNum; }
    public String getDeliverFee() { return deliverFee; }
    public void setDeliverFee(String deliverFee) { this.deliverFee = deliverFee; }
    public String getDeliverNumber() { return deliverNumber; }
    public void setDeliverNumber(String deliverNumber) { this.deliverNumber = deliverNumber; }
    public String getDetailedAddress() { return detailedAddress; }
    public void setDetailedAddress(String detailedAddress) { this.detailedAddress = detailedAddress; }
    public List<TaoCanBean> getDetailsArray() { return detailsArray; }
    public void setDetailsArray(List<TaoCanBean> detailsArray) { this.detailsArray = detailsArray; }
    public List<GoodsImagesVo> getDetailsImages() { return detailsImages; }
    public void setDetailsImages(List<GoodsImagesVo> detailsImages) { this.detailsImages = detailsImages; }
    public Double getDiscount() { return discount; }
    public void setDiscount(Double discount) { this.discount = discount; }
    public String getDiscountAmount() { return discountAmount; }
    public void setDiscountAmount(String discountAmount) { this.discountAmount = discountAmount; }
    public String getDistrict() { return district; }
    public void setDistrict(String district) { this.district = district; }
    public String getEmail() { return email; }
    public void setEmail(String email) { this.email = email; }
    public String getEndDate() { return endDate; }
    public void setEndDate(String endDate) { this.endDate = endDate; }
    public String getEndTime() { return endTime; }
    public void setEndTime(String endTime) { this.endTime = endTime; }
    public String getFinishOrderNum() { return finishOrderNum; }
    public void setFinishOrderNum(String finishOrderNum) { this.finishOrderNum = finishOrderNum; }
    public String getFourOtherNum() { return fourOtherNum; }
    public void setFourOtherNum(String fourOtherNum) { this.fourOtherNum = fourOtherNum; }
    public String getFourOtherNumGroup() { return fourOtherNumGroup; }
    public void setFourOtherNumGroup(String fourOtherNumGroup) { this.fourOtherNumGroup = fourOtherNumGroup; }
    public String getFourSelfNum() { return fourSelfNum; }
    public void setFourSelfNum(String fourSelfNum) { this.fourSelfNum = fourSelfNum; }
    public String getFreightMoney() { return freightMoney; }
    public void setFreightMoney(String freightMoney) { this.freightMoney = freightMoney; }
    public String getGeneralizeSize() { return generalizeSize; }
    public void setGeneralizeSize(String generalizeSize) { this.generalizeSize = generalizeSize; }
    public String getGeneralizeSize1() { return generalizeSize1; }
    public void setGeneralizeSize1(String generalizeSize1) { this.generalizeSize1 = generalizeSize1; }
    public String getGeneralizeSize2() { return generalizeSize2; }
    public void setGeneralizeSize2(String generalizeSize2) { this.generalizeSize2 = generalizeSize2; }
    public String getGeneralizeSize3() { return generalizeSize3; }
    public void setGeneralizeSize3(String generalizeSize3) { this.generalizeSize3 = generalizeSize3; }
    public String getGeneralizeSize4() { return generalizeSize4; }
    public void setGeneralizeSize4(String generalizeSize4) { this.generalizeSize4 = generalizeSize4; }
    public List<GoodsVos> getGoodsVos() { return goodsVos; }
    public void setGoodsVos(List<GoodsVos> goodsVos) { this.goodsVos = goodsVos; }
    public String getId() { return id; }
    public void setId(String id) { this.id = id; }
    public String getImage() { return image; }
    public void setImage(String image) { this.image = image; }
    public String getImagePath() { return imagePath; }
    public void setImagePath(String imagePath) { this.imagePath = imagePath; }
    public String getImgUrl() { return imgUrl; }
    public void setImgUrl(String imgUrl) { this.imgUrl = imgUrl; }
    public String getIntro() { return intro; }
    public void setIntro(String intro) { this.intro = intro; }
    public String getInvitationCode() { return invitationCode; }
    public void setInvitationCode(String invitationCode) { this.invitationCode = invitationCode; }
    public String getIsAttention() { return isAttention; }
    public void setIsAttention(String isAttention) { this.isAttention = isAttention; }
    public String getIsAttentionShow() { return isAttentionShow; }
    public void setIsAttentionShow(String isAttentionShow) { this.isAttentionShow = isAttentionShow; }
    public String getIsNot() { return isNot; }
    public void setIsNot(String isNot) { this.isNot = isNot; }
    public String getIsShowDate() { return isShowDate; }
    public void setIsShowDate(String isShowDate) { this.isShowDate = isShowDate; }
    public String getLatitude() { return latitude; }
    public void setLatitude(String latitude) { this.latitude = latitude; }
    public String getLimitNum() { return limitNum; }
    public void setLimitNum(String limitNum) { this.limitNum = limitNum; }
    public String getLiveStatus() { return liveStatus; }
    public void setLiveStatus(String liveStatus) { this.liveStatus = liveStatus; }
    public String getLoginName() { return loginName; }
    public void setLoginName(String loginName) { this.loginName = loginName; }
    public String getLongitude() { return longitude; }
    public void setLongitude(String longitude) { this.longitude = longitude; }
    public List<Marketing> getManage() { return manage; }
    public void setManage(List<Marketing> manage) { this.manage = manage; }
    public List<Map<String,String>> getMapList() { return mapList; }
    public void setMapList(List<Map<String,String>> mapList) { this.mapList = mapList; }
    public List<Marketing> getMarketing() { return marketing; }
    public void setMarketing(List<Marketing> marketing) { this.marketing = marketing; }
    public String getMaxCoupons() { return maxCoupons; }
    public void setMaxCoupons(String maxCoupons) { this.maxCoupons = maxCoupons; }
    public String getMaxCouponsPerUser() { return maxCouponsPerUser; }
    public void setMaxCouponsPerUser(String maxCouponsPerUser) { this.maxCouponsPerUser = maxCouponsPerUser; }
    public String getMaxMoney() { return maxMoney; }
    public void setMaxMoney(String maxMoney) { this.maxMoney = maxMoney; }
    public String getMinMonery() { return minMonery; }
    public void setMinMonery(String minMonery) { this.minMonery = minMonery; }
    public String getMinMoney() { return minMoney; }
    public void setMinMoney(String minMoney) { this.minMoney = minMoney; }
    public String getMoney() { return money; }
    public void setMoney(String money) { this.money = money; }
    public String getMonthTotal() { return monthTotal; }
    public void setMonthTotal(String monthTotal) { this.monthTotal = monthTotal; }
    public String getName() { return name; }
    public void setName(String name) { this.name = name; }
    public String getNeedShare() { return needShare; }
    public void setNeedShare(String needShare) { this.needShare = needShare; }
    public String getNickname() { return nickname; }
    public void setNickname(String nickname) { this.nickname = nickname; }
    public String getNoRead() { return noRead; }
    public void setNoRead(String noRead) { this.noRead = noRead; }
    public String getOpeningTime() { return openingTime; }
    public void setOpeningTime(String openingTime) { this.openingTime = openingTime; }
    public String getOperatingStatus() { return operatingStatus; }
    public void setOperatingStatus(String operatingStatus) { this.operatingStatus = operatingStatus; }
    public String getOrderCount() { return orderCount; }
    public void setOrderCount(String orderCount) { this.orderCount = orderCount; }
    public String getOrderCountMonery() { return orderCountMonery; }
    public void setOrderCountMonery(String orderCountMonery) { this.orderCountMonery = orderCountMonery; }
    public String getOrderNum() { return orderNum; }
    public void setOrderNum(String orderNum) { this.orderNum = orderNum; }
    public String getOrderStatus() { return orderStatus; }
    public void setOrderStatus(String orderStatus) { this.orderStatus = orderStatus; }
    public String getPayShow() { return payShow; }
    public void setPayShow(String payShow) { this.payShow = payShow; }
    public String getPayStatus() { return payStatus; }
    public void setPayStatus(String payStatus) { this.payStatus = payStatus; }
    public String getPhone() { return phone; }
    public void setPhone(String phone) { this.phone = phone; }
    public String getPickGoods() { return pickGoods; }
    public void setPickGoods(String pickGoods) { this.pickGoods = pickGoods; }
    public String getPrice() { return price; }
    public void setPrice(String price) { this.price = price; }
    public String getPromotionMoney() { return promotionMoney; }
    public void setPromotionMoney(String promotionMoney) { this.promotionMoney = promotionMoney; }
    public String getPromotionType() { return promotionType; }
    public void setPromotionType(String promotionType) { this.promotionType = promotionType; }
    public String getProvinces() { return provinces; }
    public void setProvinces(String provinces) { this.provinces = provinces; }
    public String getRatio() { return ratio; }
    public void setRatio(String ratio) { this.ratio = ratio; }
    public String getReceiptStatus() { return receiptStatus; }
    public void setReceiptStatus(String receiptStatus) { this.receiptStatus = receiptStatus; }
    public String getReceiveRedPacketMoney() { return receiveRedPacketMoney; }
    public void setReceiveRedPacketMoney(String receiveRedPacketMoney) { this.receiveRedPacketMoney = receiveRedPacketMoney; }
    public List<RedRecordBean> getRedEnvelopeRecordList() { return redEnvelopeRecordList; }
    public void setRedEnvelopeRecordList(List<RedRecordBean> redEnvelopeRecordList) { this.redEnvelopeRecordList = redEnvelopeRecordList; }
    public int getRedNum() { return redNum; }
    public void setRedNum(int redNum) { this.redNum = redNum; }
    public String getRelation() { return relation; }
    public void setRelation(String relation) { this.relation = relation; }
    public String getReleaseState() { return releaseState; }
    public void setReleaseState(String releaseState) { this.releaseState = releaseState; }
    public String getRemark() { return remark; }
    public void setRemark(String remark) { this.remark = remark; }
    public String getRemarkcode() { return remarkcode; }
    public void setRemarkcode(String remarkcode) { this.remarkcode = remarkcode; }
    public String getRobotName() { return robotName; }
    public void setRobotName(String robotName) { this.robotName = robotName; }
    public String getRole() { return role; }
    public void setRole(String role) { this.role = role; }
    public String getRoleType() { return roleType; }
    public void setRoleType(String roleType) { this.roleType = roleType; }
    public String getRoomId() { return roomId; }
    public void setRoomId(String roomId) { this.roomId = roomId; }
    public String getRunnerFee() { return runnerFee; }
    public void setRunnerFee(String runnerFee) { this.runnerFee = runnerFee; }
    public String getRunnerMoney() { return runnerMoney; }
    public void setRunnerMoney(String runnerMoney) { this.runnerMoney = runnerMoney; }
    public String getRunnerShopRelationId() { return runnerShopRelationId; }
    public void setRunnerShopRelationId(String runnerShopRelationId) { this.runnerShopRelationId = runnerShopRelationId; }
    public String getRunnerTake() { return runnerTake; }
    public void setRunnerTake(String runnerTake) { this.runnerTake = runnerTake; }
    public String getSendStatus() { return sendStatus; }
    public void setSendStatus(String sendStatus) { this.sendStatus = sendStatus; }
    public String getShardImagePath() { return shardImagePath; }
    public void setShardImagePath(String shardImagePath) { this.shardImagePath = shardImagePath; }
    public String getShippingType() { return shippingType; }
    public void setShippingType(String shippingType) { this.shippingType = shippingType; }
    public String getShopFans() { return shopFans; }
    public void setShopFans(String shopFans) { this.shopFans = shopFans; }
    public String getShopId() { return shopId; }
    public void setShopId(String shopId) { this.shopId = shopId; }
    public List<ShopInfoVoList> getShopInfoVoList() { return shopInfoVoList; }
    public void setShopInfoVoList(List<ShopInfoVoList> shopInfoVoList) { this.shopInfoVoList = shopInfoVoList; }
    public String getShopName() { return shopName; }
    public void setShopName(String shopName) { this.shopName = shopName; }
    public String getShopNumber() { return shopNumber; }
    public void setShopNumber(String shopNumber) { this.shopNumber = shopNumber; }
    public String getSpecifications() { return specifications; }
    public void setSpecifications(String specifications) { this.specifications = specifications; }
    public String getStartDate() { return startDate; }
    public void setStartDate(String startDate) { this.startDate = startDate; }
    public String getStartTime() { return startTime; }
    public void setStartTime(String startTime) { this.startTime = startTime; }
    public String getState() { return state; }
    public void setState(String state) { this.state = state; }
    public String getStatus() { return status; }
    public void setStatus(String status) { this.status = status; }
    public String getStock() { return stock; }
    public void setStock(String stock) { this.stock = stock; }
    public String getStockName() { return stockName; }
    public void setStockName(String stockName) { this.stockName = stockName; }
    public String getThreeNum() { return threeNum; }
    public void setThreeNum(String threeNum) { this.threeNum = threeNum; }
    public String getThreeNumGroup() { return threeNumGroup; }
    public void setThreeNumGroup(String threeNumGroup) { this.threeNumGroup = threeNumGroup; }
    public String getTimes() { return times; }
    public void setTimes(String times) { this.times = times; }
    public String getTitle() { return title; }
    public void setTitle(String title) { this.title = title; }
    public String getTodayMoney() { return todayMoney; }
    public void setTodayMoney(String todayMoney) { this.todayMoney = todayMoney; }
    public String getTodayOrderNum() { return todayOrderNum; }
    public void setTodayOrderNum(String todayOrderNum) { this.todayOrderNum = todayOrderNum; }
    public String getToken() { return token; }
    public void setToken(String token) { this.token = token; }
    public String getTotal() { return total; }
    public void setTotal(String total) { this.total = total; }
    public String getTotalMoney() { return totalMoney; }
    public void setTotalMoney(String totalMoney) { this.totalMoney = totalMoney; }
    public String getTotalNum() { return totalNum; }
    public void setTotalNum(String totalNum) { this.totalNum = totalNum; }
    public String getTotalPrice() { return totalPrice; }
    public void setTotalPrice(String totalPrice) { this.totalPrice = totalPrice; }
    public String getTotalSendNum() { return totalSendNum; }
    public void setTotalSendNum(String totalSendNum) { this.totalSendNum = totalSendNum; }
    public String getTotalUseNum() { return totalUseNum; }
    public void setTotalUseNum(String totalUseNum) { this.totalUseNum = totalUseNum; }
    public String getType() { return type; }
    public void setType(String type) { this.type = type; }
    public String getTypeName() { return typeName; }
    public void setTypeName(String typeName) { this.typeName = typeName; }
    public String getUnderwayOrderNum() { return underwayOrderNum; }
    public void setUnderwayOrderNum(String underwayOrderNum) { this.underwayOrderNum = underwayOrderNum; }
    public String getUserName() { return userName; }
    public void setUserName(String userName) { this.userName = userName; }
    public String getUserStatus() { return userStatus; }
    public void setUserStatus(String userStatus) { this.userStatus = userStatus; }
    public String getValidityPeriod() { return validityPeriod; }
    public void setValidityPeriod(String validityPeriod) { this.validityPeriod = validityPeriod; }
    public String getVipPrice() { return vipPrice; }
    public void setVipPrice(String vipPrice) { this.vipPrice = vipPrice; }
    public String getWechatID() { return wechatID; }
    public void setWechatID(String wechatID) { this.wechatID = wechatID; }
    public String getYesterdayMoney() { return yesterdayMoney; }
    public void setYesterdayMoney(String yesterdayMoney) { this.yesterdayMoney = yesterdayMoney; }
    public String getYesterdayOrderNum() { return yesterdayOrderNum; }
    public void setYesterdayOrderNum(String yesterdayOrderNum) { this.yesterdayOrderNum = yesterdayOrderNum; }
}
