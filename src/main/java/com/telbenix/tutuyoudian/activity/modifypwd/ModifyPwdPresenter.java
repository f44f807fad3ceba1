/*
 * Drives the password-change view from ModifyPwdModel. Each method subscribes to the model's
 * Observable with an RxSubscriber and registers the subscription with the inherited mRxManage. A
 * success goes to that request's view callback, and any error message goes to showErrorTip.
 * mModel, mView and mContext must be set before any call.
 */
package com.telbenix.tutuyoudian.activity.modifypwd;

import com.telbenix.tutuyoudian.api.RxSubscriber;
import com.telbenix.tutuyoudian.bean.BaseBeanResult;

public class ModifyPwdPresenter extends ModifyPwdContract.Presenter {
    @Override
    public void updatePassword(String password, String mobile, String repassword, String code, String code_token) {
        // Unlike getCode and check, updatePassword passes false as RxSubscriber's second argument.
        mRxManage.add(mModel.updatePassword(password, mobile, repassword, code, code_token).subscribe(new RxSubscriber<BaseBeanResult>(mContext, false) {
            @Override
            protected void _onNext(BaseBeanResult result) {
                mView.showResult(result);
            }

            @Override
            protected void _onError(String message) {
                mView.showErrorTip(message);
            }
        }));
    }

    @Override
    public void getCode(String type, String mobile, String mac) {
        mRxManage.add(mModel.getCode(type, mobile, mac).subscribe(new RxSubscriber<BaseBeanResult>(mContext, true) {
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
    public void check(String type, String mobile, String code) {
        // The result is handed to showCheckResult unexamined, so any decision based on its
        // contents rests with the view.
        mRxManage.add(mModel.check(type, mobile, code).subscribe(new RxSubscriber<BaseBeanResult>(mContext, true) {
            @Override
            protected void _onNext(BaseBeanResult result) {
                mView.showCheckResult(result);
            }

            @Override
            protected void _onError(String message) {
                mView.showErrorTip(message);
            }
        }));
    }
}
