/*
 * Holds one order as text fields plus its goods lines as GoodsVos, with a getter and setter for
 * each field and no logic. Amounts, counts and status codes are all strings that callers parse or
 * compare, and any field not set stays null.
 */
package com.telbenix.tutuyoudian.bean;

import java.io.Serializable;
import java.util.List;

/**
 * An order inside a grouped list row.
 */
public class OrderList implements Serializable {
    /**
     * orderId and orderNum are separate fields, and nothing keeps them consistent.
     */
    private String orderId;
    private String orderNum;
    private String orderStatus;
    /**
     * type and orderType are distinct fields; setting one leaves the other unchanged.
     */
    private String orderType;
    private String shippingType;
    private String shopName;
    private String address;
    private String consignee;
    private String createTime;
    private String deliverGoods;
    /**
     * discountPrice, freight, price and totalPrice are independent text. Nothing derives
     * totalPrice from the others, so changing price leaves totalPrice as it was.
     */
    private String discountPrice;
    private String freight;
    /**
     * goodsNum is not tied to the size of goodsVos, so either can change without the other.
     */
    private String goodsNum;
    private String price;
    /**
     * runnerFee, runnerName and runnerTake are each set on their own, and none is checked against
     * shippingType.
     */
    private String runnerFee;
    private String runnerName;
    private String runnerTake;
    private String totalPrice;
    private String type;
    /**
     * This is null until set; each GoodsVos line carries its own num and prices as text too.
     */
    private List<GoodsVos> goodsVos;

    public String getOrderId() { return orderId; }
    public void setOrderId(String orderId) { this.orderId = orderId; }
    public String getOrderNum() { return orderNum; }
    public void setOrderNum(String orderNum) { this.orderNum = orderNum; }
    public String getOrderStatus() { return orderStatus; }
    public void setOrderStatus(String orderStatus) { this.orderStatus = orderStatus; }
    public String getOrderType() { return orderType; }
    public void setOrderType(String orderType) { this.orderType = orderType; }
    public String getShippingType() { return shippingType; }
    public void setShippingType(String shippingType) { this.shippingType = shippingType; }
    public String getShopName() { return shopName; }
    public void setShopName(String shopName) { this.shopName = shopName; }
    public String getAddress() { return address; }
    public void setAddress(String address) { this.address = address; }
    public String getConsignee() { return consignee; }
    public void setConsignee(String consignee) { this.consignee = consignee; }
    public String getCreateTime() { return createTime; }
    public void setCreateTime(String createTime) { this.createTime = createTime; }
    public String getDeliverGoods() { return deliverGoods; }
    public void setDeliverGoods(String deliverGoods) { this.deliverGoods = deliverGoods; }
    public String getDiscountPrice() { return discountPrice; }
    public void setDiscountPrice(String discountPrice) { this.discountPrice = discountPrice; }
    public String getFreight() { return freight; }
    public void setFreight(String freight) { this.freight = freight; }
    public String getGoodsNum() { return goodsNum; }
    public void setGoodsNum(String goodsNum) { this.goodsNum = goodsNum; }
    public String getPrice() { return price; }
    public void setPrice(String price) { this.price = price; }
    public String getRunnerFee() { return runnerFee; }
    public void setRunnerFee(String runnerFee) { this.runnerFee = runnerFee; }
    public String getRunnerName() { return runnerName; }
    public void setRunnerName(String runnerName) { this.runnerName = runnerName; }
    public String getRunnerTake() { return runnerTake; }
    public void setRunnerTake(String runnerTake) { this.runnerTake = runnerTake; }
    public String getTotalPrice() { return totalPrice; }
    public void setTotalPrice(String totalPrice) { this.totalPrice = totalPrice; }
    public String getType() { return type; }
    public void setType(String type) { this.type = type; }
    public List<GoodsVos> getGoodsVos() { return goodsVos; }
    /**
     * Stores the caller's list reference itself, so later changes to that list show through
     * getGoodsVos, and passing null clears the lines.
     */
    public void setGoodsVos(List<GoodsVos> goodsVos) { this.goodsVos = goodsVos; }
}
