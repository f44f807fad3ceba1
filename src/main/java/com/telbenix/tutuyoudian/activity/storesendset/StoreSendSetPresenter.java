/*
 * Subscribes to the model's save request and hands each outcome to the view: a reply goes to
 * showResult and an error message goes to showErrorTip.
 */
package com.telbenix.tutuyoudian.activity.storesendset;

import com.telbenix.tutuyoudian.api.RxSubscriber;
import com.telbenix.tutuyoudian.bean.BaseBeanResult;

public class StoreSendSetPresenter extends StoreSendSetContract.Presenter {
    @Override
    public void saveDistributionInfo(String shopId, String isOpen, String sendRange, String minMonery, String deliverKM, String sendInterval, String deliverFee, String scaleRatio, String minScale, String remark) {
        // The subscription is added to mRxManage so it is tracked with the presenter's other
        // subscriptions. All ten arguments are passed to the model in the same order.
        mRxManage.add(mModel.saveDistributionInfo(shopId, isOpen, sendRange, minMonery, deliverKM, sendInterval, deliverFee, scaleRatio, minScale, remark).subscribe(new RxSubscriber<BaseBeanResult>(mContext, false) {
            @Override
            protected void _onNext(BaseBeanResult beanResult) {
                mView.showResult(beanResult);
            }

            @Override
            protected void _onError(String message) {
                mView.showErrorTip(message);
            }
        }));

    }

}
