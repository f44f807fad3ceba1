/*
 * Subscribes to the model's pay-type request for a shop and forwards the response to showPayType
 * or the error text to showErrorTip, registering the subscription with mRxManage. Unlike the
 * logistics presenter, it builds its RxSubscriber with false.
 */
package com.telbenix.tutuyoudian.activity.paytype;

import com.telbenix.tutuyoudian.api.RxSubscriber;
import com.telbenix.tutuyoudian.bean.BaseBeanResult;

public class PayTypePresenter extends PayTypeContract.Presenter {


    @Override
    public void getPayType(String shopId) {
        mRxManage.add(mModel.getPayType(shopId).subscribe(new RxSubscriber<BaseBeanResult>(mContext, false) {
            @Override
            protected void _onNext(BaseBeanResult customerDetailBeanResult) {
                mView.showPayType(customerDetailBeanResult);
            }

            @Override
            protected void _onError(String message) {
                mView.showErrorTip(message);
            }
        }));
    }
}
