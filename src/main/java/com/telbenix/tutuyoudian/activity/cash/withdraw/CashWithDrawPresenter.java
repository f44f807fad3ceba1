/*
 * Connects the withdraw screen to its model: each method subscribes to the model's Observable for
 * that request and forwards what arrives. Replies are passed on whatever their code, so a refused
 * withdrawal still reaches showResult and only transport failures reach showErrorTip.
 */
package com.telbenix.tutuyoudian.activity.cash.withdraw;

import com.telbenix.tutuyoudian.api.RxSubscriber;
import com.telbenix.tutuyoudian.bean.BaseBeanResult;

/**
 * Each call adds its subscription to mRxManage; results go to the matching view callback and an
 * error message to showErrorTip.
 */
public class CashWithDrawPresenter extends CashWithDrawContract.Presenter {

    @Override
    public void getAccountInfo(String token) {
        // Called when the screen starts and again after each successful withdrawal.
        mRxManage.add(mModel.getAccountInfo(token).subscribe(new RxSubscriber<BaseBeanResult>(mContext, true) {
            @Override
            protected void _onNext(BaseBeanResult result) {
                mView.showAccountInfo(result);
            }

            @Override
            protected void _onError(String message) {
                mView.showErrorTip(message);
            }
        }));
    }

    @Override
    public void saveWithDraw(String pwd, String phone, String money, String code) {
        // Arguments are forwarded in the order received; the view has already hashed the password.
        mRxManage.add(mModel.saveWithDraw(pwd, phone, money, code).subscribe(new RxSubscriber<BaseBeanResult>(mContext, true) {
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
    public void getCode(String phone, String token, String type) {
        // The reply goes to showCodeResult, which only shows its message.
        mRxManage.add(mModel.getCode(phone, token, type).subscribe(new RxSubscriber<BaseBeanResult>(mContext, true) {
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
}
