/*
 * Serializable pair of a package option's name and price. The price is kept as text, so any
 * arithmetic on it is left to callers, who must parse it first.
 */
package com.telbenix.tutuyoudian.bean;

import java.io.Serializable;

/**
 * A package option of a bargain goods item.
 */
public class TaoCanBean implements Serializable {
    private String name;
    private String price;

    public String getName() { return name; }
    public void setName(String name) { this.name = name; }
    public String getPrice() { return price; }
    public void setPrice(String price) { this.price = price; }
}
