/*
 * Holds one icon entry as six text fields with getters and setters; BaseObject keeps lists of
 * these in both manage and marketing.
 */
package com.telbenix.tutuyoudian.bean;

import java.io.Serializable;

/**
 * A home-page function icon (remark is its function code).
 */
public class Marketing implements Serializable {
    private String remark;
    private String name;
    private String imagePath;
    private String number;
    private String content;
    /**
     * Stored as given; nothing checks that it is present or well formed, so a caller opening it
     * must expect null.
     */
    private String url;

    public String getRemark() { return remark; }
    public void setRemark(String remark) { this.remark = remark; }
    public String getName() { return name; }
    public void setName(String name) { this.name = name; }
    public String getImagePath() { return imagePath; }
    public void setImagePath(String imagePath) { this.imagePath = imagePath; }
    public String getNumber() { return number; }
    public void setNumber(String number) { this.number = number; }
    public String getContent() { return content; }
    public void setContent(String content) { this.content = content; }
    public String getUrl() { return url; }
    public void setUrl(String url) { this.url = url; }
}
