/*
 * Serializable value object for one shop, carrying its identity, display fields such as name,
 * image path, address, owner name and phone, and counters such as orderNum and shopMoney. Every
 * field is a string. The setters store exactly what they receive, with no parsing, so number-like
 * fields keep whatever text was set, and null stays null.
 */
package com.telbenix.tutuyoudian.bean;

import java.io.Serializable;

/**
 * A shop a driver works with.
 */
public class ShopInfoVoList implements Serializable {
    private String shopId;
    private String name;
    /**
     * Stored as given. Nothing here adds a host prefix or checks that the value is a full URL.
     */
    private String imagePath;
    /**
     * A string, not a number. Callers that count or sort by it must parse it and deal with null or
     * non-numeric text themselves.
     */
    private String orderNum;
    private String shopMoney;
    private String address;
    private String bossName;
    private String phone;
    private String type;
    private String isNot;

    public String getShopId() { return shopId; }
    public void setShopId(String shopId) { this.shopId = shopId; }
    public String getName() { return name; }
    public void setName(String name) { this.name = name; }
    public String getImagePath() { return imagePath; }
    public void setImagePath(String imagePath) { this.imagePath = imagePath; }
    public String getOrderNum() { return orderNum; }
    public void setOrderNum(String orderNum) { this.orderNum = orderNum; }
    public String getShopMoney() { return shopMoney; }
    public void setShopMoney(String shopMoney) { this.shopMoney = shopMoney; }
    public String getAddress() { return address; }
    public void setAddress(String address) { this.address = address; }
    public String getBossName() { return bossName; }
    public void setBossName(String bossName) { this.bossName = bossName; }
    public String getPhone() { return phone; }
    public void setPhone(String phone) { this.phone = phone; }
    public String getType() { return type; }
    public void setType(String type) { this.type = type; }
    public String getIsNot() { return isNot; }
    public void setIsNot(String isNot) { this.isNot = isNot; }
}
