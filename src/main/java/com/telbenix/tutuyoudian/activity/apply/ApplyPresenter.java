/*
 * Subscribes to the model's observables and routes each outcome to the view: a result goes to the
 * matching show method and an error message to showErrorTip. Both calls follow the same pattern,
 * and nothing here blocks a second request while one is still pending.
 */
package com.telbenix.tutuyoudian.activity.apply;

import com.telbenix.tutuyoudian.api.RxSubscriber;
import com.telbenix.tutuyoudian.bean.BaseBeanResult;

public class ApplyPresenter extends ApplyContract.Presenter {
    @Override
    public void getCode(String mobile, String type, String mac) {
        // Registering the subscription with mRxManage keeps it together with the presenter's other
        // subscriptions.
        mRxManage.add(mModel.getCode(mobile, type, mac).subscribe(new RxSubscriber<BaseBeanResult>(mContext, true) {
            @Override
            protected void _onNext(BaseBeanResult result) {
                mView.showCodeResult(result);
            }

            @Override
            protected void _onError(String message) {
                mView.showErrorTip(message);
            }
        }));
    }

    @Override
    public void register(String mobile, String code, String password, String role, String registrationId) {
        mRxManage.add(mModel.register(mobile, code, password, role, registrationId).subscribe(new RxSubscriber<BaseBeanResult>(mContext, true) {
            @Override
            protected void _onNext(BaseBeanResult result) {
                mView.showRegisterResult(result);
            }

            @Override
            protected void _onError(String message) {
                mView.showErrorTip(message);
            }
        }));
    }
}
