/*
 * Connects the screen to the model: each method subscribes to the matching model Observable and
 * forwards the outcome to the view. A delivered result goes to that call's own show* callback, and
 * an error message goes to showErrorTip. mView and mModel come from setVM, which the activity
 * calls in initPresenter, so these methods rely on that call having run first. Every subscription
 * is handed to mRxManage instead of being kept in a field.
 */
package com.telbenix.tutuyoudian.activity.switchWeChat;

import com.telbenix.tutuyoudian.api.RxSubscriber;
import com.telbenix.tutuyoudian.bean.BaseBeanResult;

public class SwitchWeChatPresenter extends SwitchWeChatContract.Presenter {
    @Override
    public void getCode(String mobile, String type, String mac) {
        // Every call here builds RxSubscriber with mContext and true; its _onNext and _onError
        // hooks receive either the result object or a message string.
        mRxManage.add(mModel.getCode(mobile, type, mac).subscribe(new RxSubscriber<BaseBeanResult>(mContext, true) {
            @Override
            protected void _onNext(BaseBeanResult baseResult) {
                mView.showCodeResult(baseResult);

            }

            @Override
            protected void _onError(String message) {

                // Errors never reach showCodeResult, so a failed request does not start the resend
                // countdown.
                mView.showErrorTip(message);

            }
        }));
    }

    @Override
    public void check(String mobile, String type, String code) {
        mRxManage.add(mModel.check(mobile, type, code).subscribe(new RxSubscriber<BaseBeanResult>(mContext, true) {
            @Override
            protected void _onNext(BaseBeanResult baseResult) {
                mView.showCheckResult(baseResult);
            }

            @Override
            protected void _onError(String message) {

                mView.showErrorTip(message);

            }
        }));
    }

    @Override
    public void appOauth(String userId, String shopId, String code) {
        mRxManage.add(mModel.appOauth(userId, shopId, code).subscribe(new RxSubscriber<BaseBeanResult>(mContext, true) {
            @Override
            protected void _onNext(BaseBeanResult baseResult) {
                // The result is forwarded whatever its code, and showOauth closes the screen in
                // every case.
                mView.showOauth(baseResult);
            }

            @Override
            protected void _onError(String message) {

                mView.showErrorTip(message);

            }
        }));
    }

    @Override
    public void saveShopWeChat(String nickname,String openid, String unionid,String code) {
        mRxManage.add(mModel.saveShopWeChat(nickname,openid,unionid, code).subscribe(new RxSubscriber<BaseBeanResult>(mContext, true) {
            @Override
            protected void _onNext(BaseBeanResult baseResult) {
                mView.showSaveShopWeChatResult(baseResult);
            }

            @Override
            protected void _onError(String message) {

                mView.showErrorTip(message);

            }
        }));
    }


}
