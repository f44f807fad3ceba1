/*
 * Holds one image path as text for a goods item's detail images.
 */
package com.telbenix.tutuyoudian.bean;

import java.io.Serializable;

/**
 * A detail image of a goods item.
 */
public class GoodsImagesVo implements Serializable {
    private String imagePath;

    public String getImagePath() { return imagePath; }
    public void setImagePath(String imagePath) { this.imagePath = imagePath; }
}
