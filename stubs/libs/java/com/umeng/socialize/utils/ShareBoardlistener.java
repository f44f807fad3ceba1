// Stand-in for the UMeng share SDK (not served here; sharing goes to outside apps): told which share board
// entry was clicked; share_media is null for a custom button (its keyword is in snsPlatform.mKeyword).
package com.umeng.socialize.utils;

import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.shareboard.SnsPlatform;

public interface ShareBoardlistener {
    void onclick(SnsPlatform snsPlatform, SHARE_MEDIA share_media);
}
