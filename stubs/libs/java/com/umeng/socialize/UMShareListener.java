// Stand-in for the UMeng share SDK (not served here; sharing goes to outside apps): told when
// ShareAction.share() has handed the content over.
package com.umeng.socialize;

import com.umeng.socialize.bean.SHARE_MEDIA;

public interface UMShareListener {
    /**
     * The UMeng SDK's listener also has onStart, onError and onCancel. This stub has only
     * onResult, so it never reports a failed or cancelled share.
     */
    void onResult(SHARE_MEDIA platform);
}
