/*
 * Saves images into a 店铺助手 folder under external storage and asks the media scanner to index them.
 * downLoadImage fetches a URL as a Bitmap with Glide and hands it to savePicture on the UI thread;
 * the View overload converts the view with BitmapUtil first. Every save waits for a
 * MANAGE_EXTERNAL_STORAGE grant, so a URL download asks twice: before fetching and again inside
 * savePicture.
 */
package com.telbenix.tutuyoudian.utils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Environment;
import android.view.View;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.hjq.permissions.OnPermissionCallback;
import com.hjq.permissions.Permission;
import com.hjq.permissions.XXPermissions;
import com.telbenix.tutuyoudian.widget.CustomDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.List;

/**
 * 功能：保存图片
 */

public class DownLoadImgUtils {


    /**
     * 下载图片，并保存
     *
     * @param context
     * @param imageUrl
     * @param name
     */
    public static void downLoadImage(Context context, String imageUrl, String name) {
        initPermissions(context, new GrantedCallBack() {
            @Override
            public void callBack(List<String> permissions, boolean all) {
                // submit() starts the load without a view and may deliver the result off the main
                // thread, so the save is posted with runOnUiThread, which requires context to be
                // an Activity.
                Glide.with(context).asBitmap()
                        .load(imageUrl)
                        .addListener(new RequestListener<Bitmap>() {
                            @Override
                            public boolean onResourceReady(Bitmap resource, Object model, Target<Bitmap> target, DataSource dataSource, boolean isFirstResource) {
                                ((Activity) context).runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        savePicture(context, resource, name);
                                    }
                                });
                                return false;
                            }

                            @Override
                            public boolean onLoadFailed(GlideException e, Object model, Target<Bitmap> target, boolean isFirstResource) {
                                // A failed load is dropped silently: no toast, no log, nothing
                                // saved.
                                return false;
                            }
                        })
                        .submit();
            }
        });

    }


    /**
     * 保存图片到相册
     *
     * @param context
     * @param bitmap
     */
    public static void savePicture(final Context context, final Bitmap bitmap, final String name) {
        initPermissions(context, new GrantedCallBack() {
            @Override
            public void callBack(List<String> permissions, boolean all) {
                FileOutputStream fos = null;
                try {
                    // The file is name plus ".JPEG"; saving the same name again overwrites the
                    // earlier image because FileOutputStream truncates it.
                    String fileName = name + ".JPEG";
                    String fileDir = null;
                    // Without mounted external storage a failure toast is shown and nothing is
                    // written.
                    if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {//存在本地外部存储器
                        fileDir = Environment.getExternalStorageDirectory().getCanonicalPath() + "/店铺助手/";
                    } else {
                        Toast.makeText(context, "保存失败！", Toast.LENGTH_SHORT).show();
                        return;
                    }
                    File fileFolder = new File(fileDir + fileName);
                    // On the first save under this name the folder is created with mkdirs and an
                    // empty file is made before writing.
                    if (!fileFolder.exists()) {
                        fileFolder.getParentFile().mkdirs();
                        fileFolder.createNewFile();
                    }
                    fos = new FileOutputStream(fileFolder);
                    // JPEG at quality 100, the highest setting.
                    bitmap.compress(Bitmap.CompressFormat.JPEG, 100, fos);

                    fos.flush();
                    fos.close();

                    context.sendBroadcast(new Intent(
                            Intent.ACTION_MEDIA_SCANNER_SCAN_FILE,
                            Uri.parse("file://" + fileDir + fileName)));
                    Toast.makeText(context, "保存成功", Toast.LENGTH_LONG).show();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        });

    }


    /**
     * 保存图片到相册
     *
     * @param context
     * @param view
     */
    public static void savePicture(final Context context, View view, final String name) {
        // Converts the view with BitmapUtil.createViewBitmap and reuses the Bitmap overload,
        // permission check included.
        savePicture(context, BitmapUtil.createViewBitmap(view), name);
    }


    /**
     * Same gate as in AppletUtils: the callback runs only on grant.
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
                        // Only a permanent denial shows the settings dialog; an ordinary denial
                        // ends the save with no message.
                        if (never) {
                            CustomDialog customDialog = new CustomDialog(context);
                            customDialog.setMessage("获取权限失败，保存图片功能无法正常使用，请到权限设置页面，开启权限");
                            customDialog.setNegativeButton("取消", null);
                            customDialog.setPositiveButton("去设置", new CustomDialog.OnPositiveClickListener() {
                                @Override
                                public void click(CustomDialog dialog) {
                                    // Opens the system permission page; the save is not retried
                                    // afterwards.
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
         * Continuation after a grant; callers here ignore both arguments.
         */
        void callBack(List<String> permissions, boolean all);
    }


}
