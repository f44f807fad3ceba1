// Stand-in for the UMeng share SDK (not served here; sharing goes to outside apps): the share platforms the
// app offers, each with the word its share board shows.
package com.umeng.socialize.bean;

import com.umeng.socialize.shareboard.SnsPlatform;

/**
 * The UMeng enum lists many more platforms, QQ and Sina among them.
 */
public enum SHARE_MEDIA {
    WEIXIN("微信"),
    WEIXIN_CIRCLE("朋友圈");

    private final String showWord;

    SHARE_MEDIA(String showWord) {
        this.showWord = showWord;
    }

    /** The share board entry of this platform (keyword = the constant's name). */
    public SnsPlatform toSnsPlatform() {
        return new SnsPlatform(showWord, name(), this);
    }
}
