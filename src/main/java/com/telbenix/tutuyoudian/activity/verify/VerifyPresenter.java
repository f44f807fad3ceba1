/*
 * Runs two code checks for a shop against the model: each method subscribes to the model's
 * Observable, sends a successful result to its own view callback and hands the subscription to
 * mRxManage along with the presenter's other requests.
 */
package com.telbenix.tutuyoudian.activity.verify;

import com.telbenix.tutuyoudian.api.RxSubscriber;
import com.telbenix.tutuyoudian.bean.BaseBeanResult;

/**
 * checkPickGoods answers showResult, checkRunner answers showRunnerResult; errors go to showErrorTip.
 */
public class VerifyPresenter extends VerifyContract.Presenter {

    @Override
    public void checkPickGoods(String shopId, String code) {
        mRxManage.add(mModel.checkPickGoods(shopId, code).subscribe(new RxSubscriber<BaseBeanResult>(mContext, true) {
            @Override
            protected void _onNext(BaseBeanResult result) {
                mView.showResult(result);
            }

            @Override
            protected void _onError(String message) {
                // checkRunner reports its failures through this same callback, so the message
                // alone does not tell which check failed.
                mView.showErrorTip(message);
            }
        }));
    }

    @Override
    public void checkRunner(String shopId, String code) {
        mRxManage.add(mModel.checkRunner(shopId, code).subscribe(new RxSubscriber<BaseBeanResult>(mContext, true) {
            @Override
            protected void _onNext(BaseBeanResult result) {
                mView.showRunnerResult(result);
            }

            @Override
            protected void _onError(String message) {
                mView.showErrorTip(message);
            }
        }));
    }
}
