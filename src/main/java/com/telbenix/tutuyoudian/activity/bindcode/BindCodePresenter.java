/*
 * Runs the code screen's four requests. Each method subscribes to the matching Model call, adds
 * the subscription to mRxManage, and routes the reply to the matching View method. The three calls
 * the user triggers show a loading text in onStart and stop it before delivering the result;
 * saveLookOver has no loading step. Errors in every call reach the view's showErrorTip as a
 * message string.
 */
package com.telbenix.tutuyoudian.activity.bindcode;

import com.telbenix.tutuyoudian.api.RxSubscriber;
import com.telbenix.tutuyoudian.bean.BaseBeanResult;

public class BindCodePresenter extends BindCodeContract.Presenter {

    @Override
    public void getDetail(String shopId) {
        mRxManage.add(mModel.getDetail(shopId).subscribe(new RxSubscriber<BaseBeanResult>(mContext, false) {
            @Override
            public void onStart() {
                // Calls super.onStart() so the base subscriber's start step still runs before the
                // loading text is shown.
                super.onStart();
                mView.showLoading("请稍后");
            }

            @Override
            protected void _onNext(BaseBeanResult baseBeanResult) {
                // Loading stops before the result is handed over, so showResult runs after the
                // indicator has been closed.
                mView.stopLoading();
                mView.showResult(baseBeanResult);
            }

            @Override
            protected void _onError(String message) {
                mView.showErrorTip(message);
            }
        }));
    }

    @Override
    public void bindCode(String shopId, String code) {
        mRxManage.add(mModel.bindCode(shopId, code).subscribe(new RxSubscriber<BaseBeanResult>(mContext, false) {
            @Override
            public void onStart() {
                super.onStart();
                mView.showLoading("请稍后");
            }

            @Override
            protected void _onNext(BaseBeanResult baseBeanResult) {
                mView.stopLoading();
                // The view reloads the detail itself after a bind reply, so this method makes no
                // second request.
                mView.showBindResult(baseBeanResult);
            }

            @Override
            protected void _onError(String message) {
                mView.showErrorTip(message);
            }
        }));
    }

    @Override
    public void unbindCode(String shopId) {
        mRxManage.add(mModel.unbindCode(shopId).subscribe(new RxSubscriber<BaseBeanResult>(mContext, false) {
            @Override
            public void onStart() {
                super.onStart();
                mView.showLoading("请稍后");
            }

            @Override
            protected void _onNext(BaseBeanResult baseBeanResult) {
                mView.stopLoading();
                // As with binding, the view requests fresh detail after this reply to update its
                // layout.
                mView.showUnbindResult(baseBeanResult);
            }

            @Override
            protected void _onError(String message) {
                mView.showErrorTip(message);
            }
        }));
    }

    @Override
    public void saveLookOver(String shopId) {
        // Report with no loading indicator: the reply goes to the view only for logging, and
        // errors go to showErrorTip.
        mRxManage.add(mModel.saveLookOver(shopId).subscribe(new RxSubscriber<BaseBeanResult>(mContext, false) {
            @Override
            protected void _onNext(BaseBeanResult baseBeanResult) {
                mView.showLookOverResult(baseBeanResult);
            }

            @Override
            protected void _onError(String message) {
                mView.showErrorTip(message);
            }
        }));
    }
}
