/*
 * The screen injects its view and model through setVM. onDestroy ends the work kept in mRxManage,
 * and BaseActivity and BaseFragment call it during teardown.
 */
package com.telbenix.tutuyoudian.base;

import android.content.Context;

import com.telbenix.tutuyoudian.baserx.RxManager;

/**
 * Holds the view and model of one screen. mContext is the hosting Activity (RxSubscriber shows
 * its loading dialog on it).
 */
public abstract class BasePresenter<T, E> {
    public Context mContext;
    public T mView;
    public E mModel;
    public RxManager mRxManage = new RxManager();

    public void setVM(T v, E m) {
        this.mView = v;
        this.mModel = m;
        // Called last, so onStart already sees both mView and mModel.
        this.onStart();
    }

    public void onStart() {
    }

    public void onDestroy() {
        mRxManage.clear();
    }
}
