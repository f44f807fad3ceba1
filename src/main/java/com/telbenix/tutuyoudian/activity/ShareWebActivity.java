/*
 * Builds on WebActivity's initView, which has already loaded url. A non-empty content extra then
 * replaces that page with inline HTML. Unless share is false, a 分享 toolbar button opens a share
 * panel whose link card is built from the intent's url, title, desc and image each time it is
 * tapped.
 */
package com.telbenix.tutuyoudian.activity;

import android.text.TextUtils;

import com.umeng.socialize.ShareAction;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.media.UMWeb;

/**
 * 可分享的网页（title、url，可选 content 富文本、desc、image；share 为 false 时不分享）
 */
public class ShareWebActivity extends WebActivity {

    @Override
    public void initView() {
        super.initView();
        String content = getIntent().getStringExtra("content");
        if (!TextUtils.isEmpty(content)) {
            webView.loadDataWithBaseURL(null, content, "text/html", "utf-8", null);
        }
        if (getIntent().getBooleanExtra("share", true)) {
            setToolBarViewStubText("分享").setOnClickListener(v -> share());
        }
    }

    private void share() {
        String title = getIntent().getStringExtra("title");
        String image = getIntent().getStringExtra("image");
        UMWeb web = new UMWeb(getIntent().getStringExtra("url"), title, getIntent().getStringExtra("desc"),
                TextUtils.isEmpty(image) ? null : new UMImage(this, image));
        // Only the two WEIXIN targets are offered.
        new ShareAction(this).setDisplayList(SHARE_MEDIA.WEIXIN, SHARE_MEDIA.WEIXIN_CIRCLE).withMedia(web).open();
    }
}
