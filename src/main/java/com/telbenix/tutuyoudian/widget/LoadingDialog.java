/*
 * Keeps at most one loading dialog in a static field shared by all callers. Showing a new one
 * cancels any that is visible, then builds a fresh dialog with the given message.
 * cancelDialogForLoading and isShowing act on whichever dialog was created last.
 */
package com.telbenix.tutuyoudian.widget;

import android.app.Activity;
import android.app.Dialog;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.telbenix.tutuyoudian.R;

public class LoadingDialog {

    private static Dialog mLoadingDialog;

    public static Dialog showDialogForLoading(Activity activity, String msg, boolean canCancel) {
        // Only a dialog that is still visible is cancelled; the stored reference is overwritten
        // just below in either case.
        if (mLoadingDialog != null && mLoadingDialog.isShowing()) {
            mLoadingDialog.cancel();

        }
        View view = LayoutInflater.from(activity).inflate(R.layout.base_dialog_loading, null);
        TextView tvDialogLoading = (TextView) view.findViewById(R.id.tvDialogLoading);
        tvDialogLoading.setText(msg);
        mLoadingDialog = new Dialog(activity, R.style.custom_dialog);// 创建自定义样式dialog
        mLoadingDialog.setCancelable(canCancel);
        mLoadingDialog.setCanceledOnTouchOutside(false);
        mLoadingDialog.setContentView(view, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT));// 设置布局
        // A finishing activity still gets the dialog built, stored and returned, but it is never
        // shown.
        if (!activity.isFinishing()) {
            mLoadingDialog.show();
        }
        return mLoadingDialog;
    }

    public static Dialog showDialogForLoading(Activity activity) {
        // Defaults to the loading message and to a dialog that the back key can cancel.
        return showDialogForLoading(activity, "加载中...", true);
    }

    public static void cancelDialogForLoading() {
        if (mLoadingDialog != null) {
            mLoadingDialog.cancel();
        }

    }

    public static boolean isShowing() {
        if (mLoadingDialog != null && mLoadingDialog.isShowing()) {
            return true;
        }
        return false;
    }

}
