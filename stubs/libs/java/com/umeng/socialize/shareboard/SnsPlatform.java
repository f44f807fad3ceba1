// Stand-in for the UMeng share SDK (not served here; sharing goes to outside apps): one entry of the share
// board: a platform (mPlatform set) or a custom button from ShareAction.addButton (mPlatform null).
package com.umeng.socialize.shareboard;

import com.umeng.socialize.bean.SHARE_MEDIA;

public class SnsPlatform {
    public String mShowWord;
    public String mKeyword;
    public SHARE_MEDIA mPlatform;

    public SnsPlatform(String showWord, String keyword, SHARE_MEDIA platform) {
        mShowWord = showWord;
        mKeyword = keyword;
        mPlatform = platform;
    }
}
