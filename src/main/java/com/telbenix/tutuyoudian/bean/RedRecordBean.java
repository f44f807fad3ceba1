/*
 * Serializable holder for one pending red packet: its id and amount, both kept as strings exactly
 * as set, with no checks or conversion.
 */
package com.telbenix.tutuyoudian.bean;

import java.io.Serializable;

/**
 * A red packet waiting to be received.
 */
public class RedRecordBean implements Serializable {
    private String id;
    private String money;

    public String getId() { return id; }
    public void setId(String id) { this.id = id; }
    public String getMoney() { return money; }
    public void setMoney(String money) { this.money = money; }
}
