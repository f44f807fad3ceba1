// Stand-in for the UMeng share SDK (not served here; sharing goes to outside apps): one share.
// open() shows the share board, a plain list dialog of the display list's platforms followed by the
// custom buttons; a click goes to the ShareBoardlistener (share_media null for a custom button), or,
// without one, a platform click shares the media to that platform. share() sends nothing over the network:
// it records this action in lastShared (platform and media readable through getPlatform / getMedia) and
// tells the UMShareListener, if any.
package com.umeng.socialize;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;

import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.media.UMWeb;
import com.umeng.socialize.shareboard.SnsPlatform;
import com.umeng.socialize.utils.ShareBoardlistener;

import java.util.ArrayList;
import java.util.List;

public class ShareAction {
    /** The last action whose share() ran. */
    public static ShareAction lastShared;

    private final Activity activity;
    private final List<SnsPlatform> board = new ArrayList<>();
    private final List<SnsPlatform> buttons = new ArrayList<>();
    private ShareBoardlistener boardListener;
    private UMShareListener callback;
    private SHARE_MEDIA platform;
    private Object media;

    public ShareAction(Activity activity) {
        this.activity = activity;
    }

    public ShareAction setDisplayList(SHARE_MEDIA... list) {
        board.clear();
        for (SHARE_MEDIA item : list) {
            board.add(item.toSnsPlatform());
        }
        return this;
    }

    /** A custom board entry; the icons are not shown by this plain board. */
    public ShareAction addButton(String showWord, String keyword, String icon, String grayIcon) {
        buttons.add(new SnsPlatform(showWord, keyword, null));
        return this;
    }

    public ShareAction setShareboardclickCallback(ShareBoardlistener listener) {
        this.boardListener = listener;
        return this;
    }

    public ShareAction setCallback(UMShareListener listener) {
        this.callback = listener;
        return this;
    }

    public ShareAction setPlatform(SHARE_MEDIA platform) {
        this.platform = platform;
        return this;
    }

    public ShareAction withMedia(UMImage image) {
        this.media = image;
        return this;
    }

    public ShareAction withMedia(UMWeb web) {
        this.media = web;
        return this;
    }

    public SHARE_MEDIA getPlatform() {
        return platform;
    }

    public Object getMedia() {
        return media;
    }

    public void open() {
        final List<SnsPlatform> entries = new ArrayList<>(board);
        entries.addAll(buttons);
        String[] words = new String[entries.size()];
        for (int i = 0; i < words.length; i++) {
            words[i] = entries.get(i).mShowWord;
        }
        new AlertDialog.Builder(activity).setItems(words, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                SnsPlatform entry = entries.get(which);
                if (boardListener != null) {
                    boardListener.onclick(entry, entry.mPlatform);
                } else if (entry.mPlatform != null) {
                    setPlatform(entry.mPlatform).share();
                }
            }
        }).show();
    }

    /**
     * Reports success to the listener at once, and no app is contacted. The UMeng SDK hands the
     * media to the chosen platform's app and reports the outcome it gets back.
     */
    public void share() {
        lastShared = this;
        if (callback != null) {
            callback.onResult(platform);
        }
    }
}
