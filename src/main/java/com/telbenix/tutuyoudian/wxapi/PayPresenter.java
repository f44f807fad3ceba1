/*
 * Presenter that subscribes to the model's payResult request and forwards a result to
 * showPayResult or an error message to showErrorTip.
 */
package com.telbenix.tutuyoudian.wxapi;

import com.telbenix.tutuyoudian.api.RxSubscriber;
import com.telbenix.tutuyoudian.bean.BaseBeanResult;

public class PayPresenter extends PayContract.Presenter {
    @Override
    public void payResult(String id) {
        // The subscription is registered with mRxManage rather than kept by the caller.
        mRxManage.add(mModel.payResult(id)
                .subscribe(new RxSubscriber<BaseBeanResult>(mContext, true) {
                    @Override
                    protected void _onNext(BaseBeanResult s) {
                        mView.showPayResult(s);
                    }

                    @Override
                    protected void _onError(String message) {
                        mView.showErrorTip(message);
                    }
                }));
    }
}
