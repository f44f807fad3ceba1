/*
 * Connects the login view to LoginModel. Each method subscribes to the model's Observable with an
 * RxSubscriber, gives the subscription to mRxManage, and routes a result to the view method for
 * that request and any error message to showErrorTip. mModel, mView, mContext and mRxManage are
 * inherited rather than declared here, so they must be set before any method runs, or the first
 * call throws a NullPointerException.
 */
package com.telbenix.tutuyoudian.activity.login;

import com.telbenix.tutuyoudian.api.RxSubscriber;
import com.telbenix.tutuyoudian.bean.BaseBeanResult;

public class LoginPresenter extends LoginContract.Presenter {

    @Override
    public void getCode(String mobile, String type, String mac, String imageCode, String imageCodeId) {
        // Each request type has its own view callback: getCode goes to showCodeResult, login to
        // showLoginResult, codeLogin to showCodeLoginResult and getImageCode to showGetImageCode.
        // All failures share showErrorTip.
        mRxManage.add(mModel.getCode(mobile, type, mac, imageCode, imageCodeId).subscribe(new RxSubscriber<BaseBeanResult>(mContext, true) {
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
    public void login(String mobile, String password, String registrationId) {
        mRxManage.add(mModel.login(mobile, password, registrationId).subscribe(new RxSubscriber<BaseBeanResult>(mContext, true) {
            @Override
            protected void _onNext(BaseBeanResult result) {
                mView.showLoginResult(result);
            }

            @Override
            protected void _onError(String message) {
                mView.showErrorTip(message);
            }
        }));
    }

    @Override
    public void codeLogin(String mobile, String type, String code, String registrationId) {
        mRxManage.add(mModel.codeLogin(mobile, type, code, registrationId).subscribe(new RxSubscriber<BaseBeanResult>(mContext, true) {
            @Override
            protected void _onNext(BaseBeanResult result) {
                mView.showCodeLoginResult(result);
            }

            @Override
            protected void _onError(String message) {
                mView.showErrorTip(message);
            }
        }));
    }

    @Override
    public void getImageCode() {
        // Of the four requests, only this one passes false as RxSubscriber's second argument; the
        // other three pass true.
        mRxManage.add(mModel.getImageCode().subscribe(new RxSubscriber<BaseBeanResult>(mContext, false) {
            @Override
            protected void _onNext(BaseBeanResult result) {
                mView.showGetImageCode(result);
            }

            @Override
            protected void _onError(String message) {
                mView.showErrorTip(message);
            }
        }));
    }
}
