package com.telbenix.tutuyoudian.bean;

import java.io.Serializable;
import java.util.List;

/**
 * One row of a reply's "list". Strings unless the code needs another type; checked is client-side.
 */
public class BaseList implements Serializable {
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
    private String availableBeginTime;
    private String availableEndTime;
    private String bankName;
    private String broadcastId;
    private String broadTurnDown;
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
    private String id;
    private String image;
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
    private String money;
    private String moneyAfter;
    private String moneyBefore;
    private String monthIncome;
    private String name;
    private String needNum;
    private String nickName;
    private String num;
    private String orderId;
    private List<OrderList> orderList;
    private String orderNum;
    private String orderStatus;
    private String orderType;
    private String phone;
    private String photoUrl;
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

    public String getAccountType() { return accountType; }
    public void setAccountType(String accountType) { this.accountType = accountType; }
    public String getAddress() { return address; }
    public void setAddress(String address) { this.address = address; }
    public String getAddressStatus() { return addressStatus; }
    public void setAddressStatus(String addressStatus) { this.addressStatus = addressStatus; }
    public String getAnchorName() { return anchorName; }
    public void setAnchorName(String anchorName) { this.anchorName = anchorName; }
    public String getApplyStatus() { return applyStatus; }
    public void setApplyStatus(String applyStatus) { this.applyStatus = applyStatus; }
    public String getArticleContent() { return articleContent; }
    public void setArticleContent(String articleContent) { this.articleContent = articleContent; }
    public String getArticleImages() { return articleImages; }
    public void setArticleImages(String articleImages) { this.articleImages = articleImages; }
    public String getArticleTitel() { return articleTitel; }
    public void setArticleTitel(String articleTitel) { this.articleTitel = articleTitel; }
    public String getAuditStatus() { return auditStatus; }
    public void setAuditStatus(String auditStatus) { this.auditStatus = auditStatus; }
    public String getAuditTime() { return auditTime; }
    public void setAuditTime(String auditTime) { this.auditTime = auditTime; }
    public String getAvailableBeginTime() { return availableBeginTime; }
    public void setAvailableBeginTime(String availableBeginTime) { this.availableBeginTime = availableBeginTime; }
    public String getAvailableEndTime() { return availableEndTime; }
    public void setAvailableEndTime(String availableEndTime) { this.availableEndTime = availableEndTime; }
    public String getBankName() { return bankName; }
    public void setBankName(String bankName) { this.bankName = bankName; }
    public String getBroadcastId() { return broadcastId; }
    public void setBroadcastId(String broadcastId) { this.broadcastId = broadcastId; }
    public String getBroadTurnDown() { return broadTurnDown; }
    public void setBroadTurnDown(String broadTurnDown) { this.broadTurnDown = broadTurnDown; }
    public boolean isChecked() { return checked; }
    public void setChecked(boolean checked) { this.checked = checked; }
    public String getCode() { return code; }
    public void setCode(String code) { this.code = code; }
    public String getCommodityCode() { return commodityCode; }
    public void setCommodityCode(String commodityCode) { this.commodityCode = commodityCode; }
    public String getConsignee() { return consignee; }
    public void setConsignee(String consignee) { this.consignee = consignee; }
    public String getCouponType() { return couponType; }
    public void setCouponType(String couponType) { this.couponType = couponType; }
    public String getCoverImage() { return coverImage; }
    public void setCoverImage(String coverImage) { this.coverImage = coverImage; }
    public String getCreateDate() { return createDate; }
    public void setCreateDate(String createDate) { this.createDate = createDate; }
    public String getCreateTime() { return createTime; }
    public void setCreateTime(String createTime) { this.createTime = createTime; }
    public String getDayTime() { return dayTime; }
    public void setDayTime(String dayTime) { this.dayTime = dayTime; }
    public String getDeliverGoods() { return deliverGoods; }
    public void setDeliverGoods(String deliverGoods) { this.deliverGoods = deliverGoods; }
    public List<GoodsImagesVo> getDetailsImages() { return detailsImages; }
    public void setDetailsImages(List<GoodsImagesVo> detailsImages) { this.detailsImages = detailsImages; }
    public String getDiscountAmount() { return discountAmount; }
    public void setDiscountAmount(String discountAmount) { this.discountAmount = discountAmount; }
    public String getDiscountPrice() { return discountPrice; }
    public void setDiscountPrice(String discountPrice) { this.discountPrice = discountPrice; }
    public String getEndDate() { return endDate; }
    public void setEndDate(String endDate) { this.endDate = endDate; }
    public String getFreight() { return freight; }
    public void setFreight(String freight) { this.freight = freight; }
    public String getGoodsBargainId() { return goodsBargainId; }
    public void setGoodsBargainId(String goodsBargainId) { this.goodsBargainId = goodsBargainId; }
    public String getGoodsId() { return goodsId; }
    public void setGoodsId(String goodsId) { this.goodsId = goodsId; }
    public String getShopGoodsId() { return shopGoodsId; }
    public String getGoodsNum() { return goodsNum; }
    public void setGoodsNum(String goodsNum) { this.goodsNum = goodsNum; }
    public String getGoodsTypeId() { return goodsTypeId; }
    public void setGoodsTypeId(String goodsTypeId) { this.goodsTypeId = goodsTypeId; }
    public String getGoodsTypeImage() { return goodsTypeImage; }
    public void setGoodsTypeImage(String goodsTypeImage) { this.goodsTypeImage = goodsTypeImage; }
    public List<GoodsVos> getGoodsVos() { return goodsVos; }
    public void setGoodsVos(List<GoodsVos> goodsVos) { this.goodsVos = goodsVos; }
    public String getGroupDesc() { return groupDesc; }
    public void setGroupDesc(String groupDesc) { this.groupDesc = groupDesc; }
    public String getGroupPrice() { return groupPrice; }
    public void setGroupPrice(String groupPrice) { this.groupPrice = groupPrice; }
    public String getId() { return id; }
    public void setId(String id) { this.id = id; }
    public String getImage() { return image; }
    public void setImage(String image) { this.image = image; }
    public String getImagePath() { return imagePath; }
    public void setImagePath(String imagePath) { this.imagePath = imagePath; }
    public String getImages() { return images; }
    public void setImages(String images) { this.images = images; }
    public String getImgPath() { return imgPath; }
    public void setImgPath(String imgPath) { this.imgPath = imgPath; }
    public String getIntro() { return intro; }
    public void setIntro(String intro) { this.intro = intro; }
    public String getIsAttention() { return isAttention; }
    public void setIsAttention(String isAttention) { this.isAttention = isAttention; }
    public String getIsPush() { return isPush; }
    public void setIsPush(String isPush) { this.isPush = isPush; }
    public String getLimitNum() { return limitNum; }
    public void setLimitNum(String limitNum) { this.limitNum = limitNum; }
    public String getLiveStatus() { return liveStatus; }
    public void setLiveStatus(String liveStatus) { this.liveStatus = liveStatus; }
    public String getLogisticsNum() { return logisticsNum; }
    public void setLogisticsNum(String logisticsNum) { this.logisticsNum = logisticsNum; }
    public String getMessage() { return message; }
    public void setMessage(String message) { this.message = message; }
    public String getMoney() { return money; }
    public void setMoney(String money) { this.money = money; }
    public String getMoneyAfter() { return moneyAfter; }
    public void setMoneyAfter(String moneyAfter) { this.moneyAfter = moneyAfter; }
    public String getMoneyBefore() { return moneyBefore; }
    public void setMoneyBefore(String moneyBefore) { this.moneyBefore = moneyBefore; }
    public String getMonthIncome() { return monthIncome; }
    public void setMonthIncome(String monthIncome) { this.monthIncome = monthIncome; }
    public String getName() { return name; }
    public void setName(String name) { this.name = name; }
    public String getNeedNum() { return needNum; }
    public void setNeedNum(String needNum) { this.needNum = needNum; }
    public String getNickName() { return nickName; }
    public void setNickName(String nickName) { this.nickName = nickName; }
    public String getNum() { return num; }
    public void setNum(String num) { this.num = num; }
    public String getOrderId() { return orderId; }
    public void setOrderId(String orderId) { this.orderId = orderId; }
    public List<OrderList> getOrderList() { return orderList; }
    public void setOrderList(List<OrderList> orderList) { this.orderList = orderList; }
    public String getOrderNum() { return orderNum; }
    public void setOrderNum(String orderNum) { this.orderNum = orderNum; }
    public String getOrderStatus() { return orderStatus; }
    public void setOrderStatus(String orderStatus) { this.orderStatus = orderStatus; }
    public String getOrderType() { return orderType; }
    public void setOrderType(String orderType) { this.orderType = orderType; }
    public String getPhone() { return phone; }
    public void setPhone(String phone) { this.phone = phone; }
    public String getPhotoUrl() { return photoUrl; }
    public void setPhotoUrl(String photoUrl) { this.photoUrl = photoUrl; }
    public String getPrice() { return price; }
    public void setPrice(String price) { this.price = price; }
    public String getRatio() { return ratio; }
    public void setRatio(String ratio) { this.ratio = ratio; }
    public String getRatioAfter() { return ratioAfter; }
    public void setRatioAfter(String ratioAfter) { this.ratioAfter = ratioAfter; }
    public String getRatioBefore() { return ratioBefore; }
    public void setRatioBefore(String ratioBefore) { this.ratioBefore = ratioBefore; }
    public String getReadNumber() { return readNumber; }
    public void setReadNumber(String readNumber) { this.readNumber = readNumber; }
    public String getRelation() { return relation; }
    public void setRelation(String relation) { this.relation = relation; }
    public String getReleaseState() { return releaseState; }
    public void setReleaseState(String releaseState) { this.releaseState = releaseState; }
    public String getRemainingTime() { return remainingTime; }
    public void setRemainingTime(String remainingTime) { this.remainingTime = remainingTime; }
    public String getRemark() { return remark; }
    public void setRemark(String remark) { this.remark = remark; }
    public String getRunnerFee() { return runnerFee; }
    public void setRunnerFee(String runnerFee) { this.runnerFee = runnerFee; }
    public String getRunnerName() { return runnerName; }
    public void setRunnerName(String runnerName) { this.runnerName = runnerName; }
    public String getRunnerShopRelationId() { return runnerShopRelationId; }
    public void setRunnerShopRelationId(String runnerShopRelationId) { this.runnerShopRelationId = runnerShopRelationId; }
    public String getRunnerTake() { return runnerTake; }
    public void setRunnerTake(String runnerTake) { this.runnerTake = runnerTake; }
    public String getRunnerType() { return runnerType; }
    public void setRunnerType(String runnerType) { this.runnerType = runnerType; }
    public String getSeckillGoodsId() { return seckillGoodsId; }
    public void setSeckillGoodsId(String seckillGoodsId) { this.seckillGoodsId = seckillGoodsId; }
    public String getSeckillId() { return seckillId; }
    public void setSeckillId(String seckillId) { this.seckillId = seckillId; }
    public String getSellPrice() { return sellPrice; }
    public void setSellPrice(String sellPrice) { this.sellPrice = sellPrice; }
    public String getShardImagePath() { return shardImagePath; }
    public void setShardImagePath(String shardImagePath) { this.shardImagePath = shardImagePath; }
    public String getShippingType() { return shippingType; }
    public void setShippingType(String shippingType) { this.shippingType = shippingType; }
    public String getShopId() { return shopId; }
    public void setShopId(String shopId) { this.shopId = shopId; }
    public String getShopName() { return shopName; }
    public void setShopName(String shopName) { this.shopName = shopName; }
    public String getSortNo() { return sortNo; }
    public void setSortNo(String sortNo) { this.sortNo = sortNo; }
    public String getSpecifications() { return specifications; }
    public void setSpecifications(String specifications) { this.specifications = specifications; }
    public String getStartDate() { return startDate; }
    public void setStartDate(String startDate) { this.startDate = startDate; }
    public String getStartTime() { return startTime; }
    public void setStartTime(String startTime) { this.startTime = startTime; }
    public String getStatus() { return status; }
    public void setStatus(String status) { this.status = status; }
    public String getStock() { return stock; }
    public void setStock(String stock) { this.stock = stock; }
    public String getStockName() { return stockName; }
    public void setStockName(String stockName) { this.stockName = stockName; }
    public String getSuccessNum() { return successNum; }
    public void setSuccessNum(String successNum) { this.successNum = successNum; }
    public String getTitle() { return title; }
    public void setTitle(String title) { this.title = title; }
    public String getTodayOrder() { return todayOrder; }
    public void setTodayOrder(String todayOrder) { this.todayOrder = todayOrder; }
    public String getTodaySumMoney() { return todaySumMoney; }
    public void setTodaySumMoney(String todaySumMoney) { this.todaySumMoney = todaySumMoney; }
    public String getTotalNum() { return totalNum; }
    public void setTotalNum(String totalNum) { this.totalNum = totalNum; }
    public String getTotalPrice() { return totalPrice; }
    public void setTotalPrice(String totalPrice) { this.totalPrice = totalPrice; }
    public String getTotalRevenue() { return totalRevenue; }
    public void setTotalRevenue(String totalRevenue) { this.totalRevenue = totalRevenue; }
    public String getType() { return type; }
    public void setType(String type) { this.type = type; }
    public String getTypeName() { return typeName; }
    public void setTypeName(String typeName) { this.typeName = typeName; }
    public String getUrl() { return url; }
    public void setUrl(String url) { this.url = url; }
    public String getUserName() { return userName; }
    public void setUserName(String userName) { this.userName = userName; }
    public String getVideos() { return videos; }
    public void setVideos(String videos) { this.videos = videos; }
    public String getVideosTitle() { return videosTitle; }
    public void setVideosTitle(String videosTitle) { this.videosTitle = videosTitle; }
    public String getViewPager() { return viewPager; }
    public void setViewPager(String viewPager) { this.viewPager = viewPager; }
    public String getVipPrice() { return vipPrice; }
    public void setVipPrice(String vipPrice) { this.vipPrice = vipPrice; }
    public String getWeChatName() { return weChatName; }
    public void setWeChatName(String weChatName) { this.weChatName = weChatName; }
    public String getWithdrawMoney() { return withdrawMoney; }
    public void setWithdrawMoney(String withdrawMoney) { this.withdrawMoney = withdrawMoney; }
    public String getWithdrawStatus() { return withdrawStatus; }
    public void setWithdrawStatus(String withdrawStatus) { this.withdrawStatus = withdrawStatus; }
    public String getWithdrawType() { return withdrawType; }
    public void setWithdrawType(String withdrawType) { this.withdrawType = withdrawType; }
    public String getWxCouponId() { return wxCouponId; }
    public void setWxCouponId(String wxCouponId) { this.wxCouponId = wxCouponId; }
    public String getWxGoodsId() { return wxGoodsId; }
    public void setWxGoodsId(String wxGoodsId) { this.wxGoodsId = wxGoodsId; }
}
