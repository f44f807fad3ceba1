/*
 * Public mutable fields with no checks. avatar is passed to setImageResource, so it must be a
 * drawable resource id.
 */
package com.telbenix.tutuyoudian.redbag;

/**
 * Who sends the red packet: a name, an avatar image and a greeting.
 */
public class RedPacketEntity {
    public String name;
    public int avatar;
    public String remark;

    public RedPacketEntity(String name, int avatar, String remark) {
        this.name = name;
        this.avatar = avatar;
        this.remark = remark;
    }
}
