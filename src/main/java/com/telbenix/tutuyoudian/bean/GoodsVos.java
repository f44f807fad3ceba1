/*
 * Holds one goods line as text fields with getters and setters and no logic; OrderList and
 * BaseObject both keep lists of these.
 */
package com.telbenix.tutuyoudian.bean;

import java.io.Serializable;

/**
 * A goods line of an order.
 */
public class GoodsVos implements Serializable {
    private String name;
    private String imagePath;
    /**
     * num and the three price fields are text, so callers parse them; none is checked against the
     * others.
     */
    private String num;
    private String price;
    private String sellPrice;
    private String vipPrice;
    private String specifications;
    /**
     * This is plain text, not a boolean, so any test of it is a string comparison at the call
     * site.
     */
    private String seckillGoods;

    public String getName() { return name; }
    public void setName(String name) { this.name = name; }
    public String getImagePath() { return imagePath; }
    public void setImagePath(String imagePath) { this.imagePath = imagePath; }
    public String getNum() { return num; }
    public void setNum(String num) { this.num = num; }
    public String getPrice() { return price; }
    public void setPrice(String price) { this.price = price; }
    public String getSellPrice() { return sellPrice; }
    public void setSellPrice(String sellPrice) { this.sellPrice = sellPrice; }
    public String getVipPrice() { return vipPrice; }
    public void setVipPrice(String vipPrice) { this.vipPrice = vipPrice; }
    public String getSpecifications() { return specifications; }
    public void setSpecifications(String specifications) { this.specifications = specifications; }
    public String getSeckillGoods() { return seckillGoods; }
    public void setSeckillGoods(String seckillGoods) { this.seckillGoods = seckillGoods; }
}
