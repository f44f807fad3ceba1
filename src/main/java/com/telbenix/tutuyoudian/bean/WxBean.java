/*
 * Serializable holder whose fields and accessors keep the reply's lowercase and underscored key
 * names, so a mapper that matches by field name can fill it directly.
 */
package com.telbenix.tutuyoudian.bean;

import java.io.Serializable;

/**
 * Reply of the WeChat OAuth calls (access_token and userinfo), under WeChat's JSON names.
 */
public class WxBean implements Serializable {
    /**
     * The underscore matches the JSON key as it is sent. Renaming the field would stop a
     * name-based mapper from filling it.
     */
    private String access_token;
    private String openid;
    private String nickname;
    private String unionid;

    public String getAccess_token() { return access_token; }
    public void setAccess_token(String access_token) { this.access_token = access_token; }
    public String getOpenid() { return openid; }
    public void setOpenid(String openid) { this.openid = openid; }
    public String getNickname() { return nickname; }
    public void setNickname(String nickname) { this.nickname = nickname; }
    public String getUnionid() { return unionid; }
    public void setUnionid(String unionid) { this.unionid = unionid; }
}
