/*
 * Subscribes to the model's add-coupon request and routes the outcome to the view: a reply goes to
 * showAddCouponsResult, a failure message to showErrorTip. The subscription is added to mRxManage
 * so it is tracked along with the presenter's other subscriptions.
 */
package com.telbenix.tutuyoudian.activity.couponsAdd;

import com.telbenix.tutuyoudian.api.RxSubscriber;
import com.telbenix.tutuyoudian.bean.BaseBeanResult;

public class CouponsAddPresenter extends CouponsAddContract.Presenter {
    @Override
    public void addCoupons(String amount, String limitSum, String beginTime, String endTime, String everyoneNum, String couponsNum, String couponsNature) {
        // RxSubscriber is built with the context and true, and the form strings go to the model in
        // the order the contract defines.
        mRxManage.add(mModel.addCoupons(amount,limitSum,beginTime,endTime,everyoneNum,couponsNum,couponsNature).subscribe(new RxSubscriber<BaseBeanResult>(mContext, true) {
            @Override
            protected void _onNext(BaseBeanResult bean) {
                mView.showAddCouponsResult(bean);
            }
            @Override
            protected void _onError(String message) {
                mView.showErrorTip(message);
            }
        })
        );
    }
}
