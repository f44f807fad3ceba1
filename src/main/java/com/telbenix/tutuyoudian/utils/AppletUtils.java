/*
 * Opens and shares WeChat and QQ mini programs. Entry points go straight to WeChat unless the
 * stored user info's isNot flag, or an isnot argument, equals "1"; then QQorWXBottomSheet gets a
 * ClickListener whose qqClick and wxClick pick the QQ or WeChat variant. A WeChat share gets the
 * image from a URL via Glide or from a drawable resource written to share.png, compresses it with
 * Luban and sends the bytes as a mini-program message thumbnail. That last step runs in later
 * callbacks, so shareWxApplet stores gh_id, path and title in fields first; overlapping shares on
 * one instance overwrite them.
 */
package com.telbenix.tutuyoudian.utils;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.Environment;
import android.text.TextUtils;
import android.util.Log;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.google.gson.Gson;
import com.hjq.permissions.OnPermissionCallback;
import com.hjq.permissions.Permission;
import com.hjq.permissions.XXPermissions;
import com.luck.picture.lib.compress.Luban;
import com.luck.picture.lib.compress.OnCompressListener;
import com.luck.picture.lib.entity.LocalMedia;
import com.telbenix.tutuyoudian.bean.BaseObject;
import com.telbenix.tutuyoudian.widget.CustomDialog;
import com.telbenix.tutuyoudian.widget.QQorWXBottomSheet;
import com.tencent.mm.opensdk.modelbiz.WXLaunchMiniProgram;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.modelmsg.WXMiniProgramObject;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.tencent.tauth.DefaultUiListener;
import com.tencent.tauth.Tencent;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public class AppletUtils {
    /**
     * Never reassigned, so every launch and share takes the release branch; the preview, "trial"
     * and mini_program_type "1" branches run only if this is set to false.
     */
    private boolean isRelease = true; //是否是正式版

    /**
     * Cast to Activity by both QQ paths, so a non-Activity context there fails with
     * ClassCastException.
     */
    private Context context;
    /**
     * Saved by the shareWxApplet overloads and read only in shareWxApplet(byte[]), after the image
     * has been fetched and compressed.
     */
    private String gh_id;
    private String path;
    private String title;

    /**
     * Returns a new instance on every call, so separate callers do not share the stored share
     * fields.
     */
    public static AppletUtils getInstance(Context context) {
        AppletUtils appletUtils = new AppletUtils();
        appletUtils.context = context;
        return appletUtils;
    }

    /**
     * 进入小程序
     *
     * @param path
     */
    public void enterTuTuApplet(String path) {
        // A missing or unparseable USER_INFO makes getUserInfo return null, which takes the
        // WeChat-only branch.
        BaseObject userInfo = getUserInfo();
        if (userInfo != null && "1".equals(userInfo.getIsNot())) {
            QQorWXBottomSheet.setClickListener(context, new QQorWXBottomSheet.ClickListener() {

                @Override
                public void qqClick() {
                    enterTutuQQApplet(path);
                }

                @Override
                public void wxClick() {
                    enterTutuWXApplet(path);
                }
            });
        } else {
            enterTutuWXApplet(path);
        }
    }

    /**
     * 进入小程序
     *
     * @param path
     * @param isnot 1 让用户选择QQ或微信，其他直接进入微信
     */
    public void enterTuTuApplet(String path,String isnot) {
        // Same routing as the one-argument overload, but the flag comes from the caller; null or
        // any value other than "1" goes straight to WeChat.
        if ("1".equals(isnot)) {
            QQorWXBottomSheet.setClickListener(context, new QQorWXBottomSheet.ClickListener() {

                @Override
                public void qqClick() {
                    enterTutuQQApplet(path);
                }

                @Override
                public void wxClick() {
                    enterTutuWXApplet(path);
                }
            });
        } else {
            enterTutuWXApplet(path);
        }
    }

    /**
     * 分享小程序
     *
     * @param path
     * @param imageUrl
     * @param title
     */
    public void shareTuTuApplet(String path, String imageUrl, String title) {
        // imageUrl is a web address here; the QQ variant passes it through unchanged while the
        // WeChat variant downloads it.
        BaseObject userInfo = getUserInfo();
        if (userInfo != null && "1".equals(userInfo.getIsNot())) {
            QQorWXBottomSheet.setClickListener(context, new QQorWXBottomSheet.ClickListener() {

                @Override
                public void qqClick() {
                    shareTuTuQQApplet(path, imageUrl, title);
                }

                @Override
                public void wxClick() {
                    shareTuTuWxApplet(path, imageUrl, title);
                }
            });
        } else {
            shareTuTuWxApplet(path, imageUrl, title);
        }
    }

    /**
     * 分享小程序
     *
     * @param path
     * @param imageUrl
     * @param title
     */
    public void shareTuTuApplet(String path, int imageUrl, String title) {
        // Resource-id variant: whichever target is chosen, the drawable is turned into share.png
        // by imageTranslateUri before being shared.
        BaseObject userInfo = getUserInfo();
        if (userInfo != null && "1".equals(userInfo.getIsNot())) {
            QQorWXBottomSheet.setClickListener(context, new QQorWXBottomSheet.ClickListener() {

                @Override
                public void qqClick() {
                    shareTuTuQQApplet(path, imageUrl, title);
                }

                @Override
                public void wxClick() {
                    shareTuTuWxApplet(path, imageUrl, title);
                }
            });
        } else {
            shareTuTuWxApplet(path, imageUrl, title);
        }
    }

    /**
     * 分享小程序
     *
     * @param path
     * @param imageUrl
     * @param title
     * @param isnot==1 分享微信或者qq        其他的都直接分享微信
     */
    public void shareTuTuApplet(String path, String imageUrl, String title,String isnot) {
        // Explicit-flag form of the URL share, with the same "1" rule as enterTuTuApplet(String,
        // String).
        if ("1".equals(isnot)) {
            QQorWXBottomSheet.setClickListener(context, new QQorWXBottomSheet.ClickListener() {

                @Override
                public void qqClick() {
                    shareTuTuQQApplet(path, imageUrl, title);
                }

                @Override
                public void wxClick() {
                    shareTuTuWxApplet(path, imageUrl, title);
                }
            });
        } else {
            shareTuTuWxApplet(path, imageUrl, title);
        }
    }

    /**
     * 启动微信小程序
     *
     * @param ghId
     * @param path
     */
    public void enterWXApplet(String ghId, String path) {
        // A new IWXAPI is created on each call with the app id, and the boolean that sendReq
        // returns is ignored.
        IWXAPI api = WXAPIFactory.createWXAPI(context, "YOUR_WX_APP_ID");

        WXLaunchMiniProgram.Req req = new WXLaunchMiniProgram.Req();
        req.userName = ghId;

        // A null or empty path leaves req.path unset, so no page path is sent.
        if (!TextUtils.isEmpty(path)) {
            req.path = path;
        }

        if (isRelease) {
            req.miniprogramType = WXLaunchMiniProgram.Req.MINIPTOGRAM_TYPE_RELEASE;
        } else {
            req.miniprogramType = WXLaunchMiniProgram.Req.MINIPROGRAM_TYPE_PREVIEW;
        }

        api.sendReq(req);
    }

    /**
     * 进入微信小程序
     *
     * @param path
     */
    public void enterTutuWXApplet(String path) {
        enterWXApplet("YOUR_WX_MINI_PROGRAM_ID", path);
    }

    /**
     * 启动QQ小程序
     *
     * @param mAppId 小程序的appid
     * @param mPath  小程序的跳转路径
     */
    public void enterQQApplet(String mAppId, String mPath) {
        // The fourth argument selects the QQ mini-program environment: "release" while isRelease
        // is true, otherwise "trial".
        Tencent mTencent = Tencent.createInstance("YOUR_QQ_APP_ID", context);
        if (isRelease) {
            mTencent.startMiniApp((Activity) context, mAppId, mPath, "release");
        } else {
            mTencent.startMiniApp((Activity) context, mAppId, mPath, "trial");
        }
    }

    /**
     * 进入QQ小程序
     *
     * @param path
     */
    public void enterTutuQQApplet(String path) {
        enterQQApplet("YOUR_QQ_MINI_PROGRAM_APPID", path);
    }

    /**
     * 分享微信小程序
     *
     * @param path
     * @param imageUrl
     */
    public void shareTuTuWxApplet(String path, String imageUrl, String title) {
        shareWxApplet("YOUR_WX_MINI_PROGRAM_ID", path, imageUrl, title);
    }

    /**
     * 分享微信小程序
     *
     * @param path
     * @param imageUrl
     */
    public void shareTuTuWxApplet(String path, int imageUrl, String title) {
        shareWxApplet("YOUR_WX_MINI_PROGRAM_ID", path, imageUrl, title);
    }


    /**
     * 分享微信小程序
     *
     * @param gh_id
     * @param path
     * @param imageUrl
     * @param title
     */
    public void shareWxApplet(String gh_id, String path, String imageUrl, String title) {
        // Stored before the asynchronous download because shareWxApplet(byte[]) reads them only
        // after Glide and Luban finish.
        this.gh_id = gh_id;
        this.path = path;
        this.title = title;
        downLoadImage(imageUrl);

    }

    /**
     * 分享微信小程序
     *
     * @param gh_id
     * @param path
     * @param imageUrl
     * @param title
     */
    public void shareWxApplet(String gh_id, String path, int imageUrl, String title) {
        this.gh_id = gh_id;
        this.path = path;
        this.title = title;
        // compressAndShare asks for the same permission again before compressing the written file.
        initPermissions(context, new GrantedCallBack() {
            @Override
            public void callBack(List<String> permissions, boolean all) {
                compressAndShare(imageTranslateUri(imageUrl));
            }
        });

    }

    /**
     * 分享QQ小程序
     *
     * @param path
     * @param imageUrl
     */
    public void shareTuTuQQApplet(String path, String imageUrl, String title) {
        // Unlike the WeChat path, the QQ share sends the image URL as is, with no download,
        // compression or permission request.
        Tencent mTencent = Tencent.createInstance("YOUR_QQ_APP_ID", context);
        final Bundle params = new Bundle();
        // The message title is fixed; the caller's title goes into summary.
        params.putString("title", "店铺助手");
        params.putString("summary", title);
        params.putString("targetUrl", "http://www.shop.example");
        params.putString("imageUrl", imageUrl);
        params.putString("mini_program_appid", "YOUR_QQ_MINI_PROGRAM_APPID");
        params.putString("mini_program_path", path);
        // mini_program_type is "3" for release and "1" otherwise, following the same isRelease
        // switch as the other paths.
        if (isRelease) {
            params.putString("mini_program_type", "3");
        } else {
            params.putString("mini_program_type", "1");
        }
        // shareToQQ takes an Activity, hence the cast; DefaultUiListener receives the outcome and
        // no result is handled here.
        mTencent.shareToQQ((Activity) context, params, new DefaultUiListener());
    }


    public void shareTuTuQQApplet(String path, int imageUrl, String title) {
        // The PNG is written from the resource only once storage permission is granted.
        initPermissions(context, new GrantedCallBack() {
            @Override
            public void callBack(List<String> permissions, boolean all) {
                Tencent mTencent = Tencent.createInstance("YOUR_QQ_APP_ID", context);
                final Bundle params = new Bundle();
                params.putString("title", "店铺助手");
                params.putString("summary", title);
                params.putString("targetUrl", "http://www.shop.example");
                // Here imageUrl becomes the local path of the freshly written share.png, not a web
                // address.
                params.putString("imageUrl", imageTranslateUri(imageUrl).getPath());
                params.putString("mini_program_appid", "YOUR_QQ_MINI_PROGRAM_APPID");
                params.putString("mini_program_path", path);
                if (isRelease) {
                    params.putString("mini_program_type", "3");
                } else {
                    params.putString("mini_program_type", "1");
                }
                mTencent.shareToQQ((Activity) context, params, new DefaultUiListener());
            }
        });
    }


    /**
     * 下载分享图片
     *
     * @param imageUrl
     */
    private void downLoadImage(String imageUrl) {
        // Storage permission is requested before the download; if it is refused, no download or
        // share takes place.
        initPermissions(context, new GrantedCallBack() {
            @Override
            public void callBack(List<String> permissions, boolean all) {
                // asFile() yields the downloaded image as a File and submit() runs the load
                // without a view target; returning false from both listener methods leaves Glide's
                // own handling in place.
                Glide.with(context)
                        .asFile()
                        .load(imageUrl)
                        .addListener(new RequestListener<File>() {
                            @Override
                            public boolean onLoadFailed(GlideException e, Object model, Target<File> target, boolean isFirstResource) {
                                // A failed download is only logged; no share follows and the
                                // caller is not told.
                                Log.e("下载图片失败", e.getMessage() + "");
                                return false;
                            }

                            @Override
                            public boolean onResourceReady(File resource, Object model, Target<File> target, DataSource dataSource, boolean isFirstResource) {
                                Log.e("下载图片完成", resource.length() + "");
                                // compressAndShare requests the storage permission again before
                                // Luban runs.
                                compressAndShare(resource);
                                return false;
                            }
                        }).submit();
            }
        });

    }

    /**
     * 压缩并分享微信群聊
     *
     * @param file
     */
    private void compressAndShare(final File file) {
        initPermissions(context, new GrantedCallBack() {
            @Override
            public void callBack(List<String> permissions, boolean all) {
                try {
                    // Wraps the file as a single LocalMedia because Luban's loadMediaData takes a
                    // list; its path and size come from the file.
                    List<LocalMedia> images = new ArrayList<>();
                    LocalMedia image = new LocalMedia();
                    image.setPath(file.getPath());
                    image.setSize(file.length());
                    images.add(image);
                    // ignoreBy(128) is Luban's size threshold in KB below which a file is not
                    // compressed; output files go to the external storage root.
                    Luban.with(context)
                            .loadMediaData(images)
                            .ignoreBy(128)
                            .setTargetDir(Environment.getExternalStorageDirectory().getPath())
                            .setCompressListener(new OnCompressListener() {
                                @Override
                                public void onStart() {
                                    Log.e("开始压缩", file.length() + "");
                                }

                                @Override
                                public void onSuccess(List<LocalMedia> images) {
                                    // Only the first entry is shared: its compressed file is read
                                    // whole by FileUtil.readFile and becomes the message
                                    // thumbnail.
                                    Log.e("压缩成功", new File(images.get(0).getCompressPath()).length() + "");
                                    if (images.size() > 0) {
                                        shareWxApplet(FileUtil.readFile(new File(images.get(0).getCompressPath())));
                                    }
                                }

                                @Override
                                public void onError(Throwable e) {
                                    // Compression errors are printed and logged; the share ends
                                    // without notice.
                                    e.printStackTrace();
                                    Log.e("压缩失败", e.toString() + "");
                                }
                            }).launch();
                } catch (Exception e) {
                    // Exceptions thrown while building or launching the Luban job are printed and
                    // also end the share.
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * 分享微信群聊
     */
    private void shareWxApplet(byte[] resource) {
        // Assembles the mini-program message from gh_id, path and title stored earlier plus the
        // compressed bytes.
        IWXAPI api = WXAPIFactory.createWXAPI(context, "YOUR_WX_APP_ID");
        WXMiniProgramObject miniProgram = new WXMiniProgramObject();
        miniProgram.webpageUrl = "http://www.shop.example";
        miniProgram.userName = gh_id;
        miniProgram.path = path;
        // Release or preview type follows isRelease, as in enterWXApplet.
        if (isRelease) {
            miniProgram.miniprogramType = WXMiniProgramObject.MINIPTOGRAM_TYPE_RELEASE;
        } else {
            miniProgram.miniprogramType = WXMiniProgramObject.MINIPROGRAM_TYPE_PREVIEW;
        }
        WXMediaMessage msg = new WXMediaMessage(miniProgram);
        msg.title = title;
        msg.thumbData = resource;
        SendMessageToWX.Req req = new SendMessageToWX.Req();
        req.transaction = "";
        // WXSceneSession sends the message to a chat session rather than Moments or favorites.
        req.scene = SendMessageToWX.Req.WXSceneSession;
        req.message = msg;
        api.sendReq(req);
    }

    /**
     * 获取用户信息
     *
     * @return
     */
    private BaseObject getUserInfo() {
        // Any read or parse exception is printed and turned into null, which every caller here
        // treats as the WeChat-only case.
        try {
            String info = PreferencesUtils.getString(context, "USER_INFO");
            Gson gson = new Gson();
            return gson.fromJson(info, BaseObject.class);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }


    private File imageTranslateUri(int id) {
        // The file name is constant, so each call overwrites the previous share.png in the
        // external storage root.
        File file = new File(Environment.getExternalStorageDirectory(), "share" + ".png");
        Bitmap bm = BitmapFactory.decodeResource(context.getResources(), id);
        try {
            BufferedOutputStream bos = new BufferedOutputStream(new FileOutputStream(file));
            // Quality 100 has no effect on PNG output, which is lossless; an IOException is only
            // printed and the File is still returned.
            bm.compress(Bitmap.CompressFormat.PNG, 100, bos);
            bos.flush();
            bos.close();
        } catch (IOException e) {
            e.printStackTrace();
        }
        return file;
    }


    /**
     * Runs grantedCallBack only when XXPermissions reports the grant; permissions and all are
     * passed through unchanged.
     */
    private static void initPermissions(Context context, GrantedCallBack grantedCallBack) {
        XXPermissions.with(context)
                .permission(Permission.MANAGE_EXTERNAL_STORAGE)
                .request(new OnPermissionCallback() {

                    @Override
                    public void onGranted(List<String> permissions, boolean all) {
                        if (grantedCallBack != null) {
                            grantedCallBack.callBack(permissions, all);
                        }
                    }

                    @Override
                    public void onDenied(List<String> permissions, boolean never) {
                        // A settings dialog appears only when never is true, meaning the denial is
                        // permanent; any other denial does nothing, so the pending launch or share
                        // silently stops.
                        if (never) {
                            CustomDialog customDialog = new CustomDialog(context);
                            customDialog.setMessage("获取权限失败，保存图片功能无法正常使用，请到权限设置页面，开启权限");
                            customDialog.setNegativeButton("取消", null);
                            customDialog.setPositiveButton("去设置", new CustomDialog.OnPositiveClickListener() {
                                @Override
                                public void click(CustomDialog dialog) {
                                    // Opens the system permission page; the share is not retried
                                    // when the user comes back.
                                    XXPermissions.startPermissionActivity(context, permissions);
                                }
                            });
                            customDialog.show();
                        }
                    }
                });
    }


    /**
     * 授权回调
     */
    private interface GrantedCallBack {
        /**
         * Continuation run after a grant; none of the callers here read its arguments.
         */
        void callBack(List<String> permissions, boolean all);
    }


}
