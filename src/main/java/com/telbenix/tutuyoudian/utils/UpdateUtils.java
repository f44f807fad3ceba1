/*
 * Checks for a newer app version and offers it. update reads the installed versionCode, sends it
 * to the server's app/version endpoint, and OkHttp parses the reply on a background thread. Only a
 * reply whose code is "1" and whose data.object carries a higher versionCode goes further. The
 * dialog is then posted to the main looper, because views may only be built there. showDialog
 * shows it on the held activity, and its confirm button starts a view intent on the offered
 * download URL.
 */
package com.telbenix.tutuyoudian.utils;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.telbenix.tutuyoudian.constant.Constants;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * App update check: asks the server (Constants.serverUrl()) for the latest version and, when it is
 * newer than the installed one, offers it in a dialog whose confirm button opens the download.
 */
public class UpdateUtils {

    /**
     * Held for the whole request, so the dialog and the download intent can use it after the reply
     * arrives.
     */
    private Activity activity;

    private UpdateUtils(Activity activity) {
        this.activity = activity;
    }

    /**
     * Returns a new instance on every call, so checks share nothing.
     */
    public static UpdateUtils getInstance(Activity activity) {
        return new UpdateUtils(activity);
    }

    public void update() {
        final PackageInfo info;
        try {
            info = activity.getPackageManager().getPackageInfo(activity.getPackageName(), 0);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
            return;
        }
        // Bound to the main looper, so posts made from the OkHttp callback thread run on the UI
        // thread.
        final Handler handler = new Handler(Looper.getMainLooper());
        Request request = new Request.Builder()
                .url(Constants.serverUrl() + "app/version?versionCode=" + info.versionCode)
                .build();
        new OkHttpClient().newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                e.printStackTrace();
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                final JsonObject version;
                try {
                    JsonObject json = JsonParser.parseString(response.body().string()).getAsJsonObject();
                    // Any other code ends the check silently. A missing code field throws and is
                    // caught below like a parse error.
                    if (!"1".equals(json.get("code").getAsString())) {
                        return;
                    }
                    version = json.getAsJsonObject("data").getAsJsonObject("object");
                } catch (RuntimeException e) {
                    e.printStackTrace();
                    return;
                } finally {
                    // Runs on every path, including the early returns, so the response is always
                    // closed.
                    response.close();
                }
                // Example: a server versionCode of "2" against installed 1 goes on to the dialog,
                // while "1" or lower stops here.
                if (Integer.parseInt(version.get("versionCode").getAsString()) <= info.versionCode) {
                    return;
                }
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        showDialog(version.get("versionName").getAsString(), version.get("content").getAsString(),
                                version.get("downloadUrl").getAsString());
                    }
                });
            }
        });
    }

    private void showDialog(String versionName, String content, final String downloadUrl) {
        // The activity may have been closed while the request ran, and no dialog is attached to a
        // closing one.
        if (activity.isFinishing()) {
            return;
        }
        new AlertDialog.Builder(activity)
                .setTitle("发现新版本 " + versionName)
                .setMessage(content)
                .setPositiveButton("立即更新", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(downloadUrl)));
                    }
                })
                .setNegativeButton("以后再说", null)
                .show();
    }
}
