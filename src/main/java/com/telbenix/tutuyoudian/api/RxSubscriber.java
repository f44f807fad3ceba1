/*
 * Each item is passed unchanged to _onNext. The dialog closes in onCompleted or onError, not after
 * onNext, so it stays up until the stream ends. onError prints the stack trace before building the
 * message, and subclasses supply only _onNext and _onError.
 */
package com.telbenix.tutuyoudian.api;

import android.app.Activity;
import android.content.Context;

import com.telbenix.tutuyoudian.widget.LoadingDialog;

import java.io.IOException;
import java.net.ConnectException;
import java.net.SocketTimeoutException;

import retrofit2.adapter.rxjava.HttpException;
import rx.Subscriber;

/**
 * Subscriber of one request: shows the loading dialog while it runs (when asked) and turns a
 * failure into a readable message for _onError.
 */
public abstract class RxSubscriber<T> extends Subscriber<T> {
    private final Context mContext;
    private final boolean showDialog;

    public RxSubscriber(Context context, boolean showDialog) {
        this.mContext = context;
        this.showDialog = showDialog;
    }

    @Override
    public void onStart() {
        super.onStart();
        // RxJava calls onStart on the thread that calls subscribe(), so the dialog appears only
        // when subscribing from the main thread. The dialog needs an Activity, so any other
        // context gets no dialog even when showDialog is true.
        if (showDialog && mContext instanceof Activity) {
            LoadingDialog.showDialogForLoading((Activity) mContext, "加载中...", true);
        }
    }

    @Override
    public void onCompleted() {
        if (showDialog) {
            LoadingDialog.cancelDialogForLoading();
        }
    }

    @Override
    public void onNext(T t) {
        _onNext(t);
    }

    @Override
    public void onError(Throwable e) {
        e.printStackTrace();
        if (showDialog) {
            LoadingDialog.cancelDialogForLoading();
        }
        String message;
        // The order of the tests matters. ConnectException and SocketTimeoutException are both
        // IOExceptions, so the IOException branch must come after them or it would catch them
        // first. An HTTP failure gets its status code appended, e.g. 404.
        if (e instanceof HttpException) {
            message = "服务器错误(" + ((HttpException) e).code() + ")";
        } else if (e instanceof ConnectException) {
            message = "无法连接服务器，请检查网络";
        } else if (e instanceof SocketTimeoutException) {
            message = "连接超时，请稍后重试";
        } else if (e instanceof IOException) {
            message = "网络连接失败，请检查网络";
        } else {
            message = "请求失败，请稍后重试";
        }
        _onError(message);
    }

    protected abstract void _onNext(T t);

    protected abstract void _onError(String message);
}
