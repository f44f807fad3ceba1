/*
 * Subscribes to the model's order detail Observable. A successful result goes to the view's
 * showOrderDetail, and an error message goes to showErrorTip. The subscription is added to
 * mRxManage, so it is held there together with the presenter's other subscriptions.
 */
package com.telbenix.tutuyoudian.activity.driver.orderDetailPromote;

import com.telbenix.tutuyoudian.api.RxSubscriber;
import com.telbenix.tutuyoudian.bean.BaseBeanResult;

//推广订单详情
public class OrderDetailPromotePresenter extends OrderDetailPromoteContract.Presenter {

    @Override
    public void getOrderDetail(String orderId) {
        // mModel and mView come from setVM, so this must only be called after the view has run
        // initPresenter.
        mRxManage.add(mModel.getOrderDetail(orderId).subscribe(new RxSubscriber<BaseBeanResult>(mContext, true) {
            @Override
            protected void _onNext(BaseBeanResult baseBeanResult) {
                mView.showOrderDetail(baseBeanResult);
            }

            @Override
            protected void _onError(String message) {
                mView.showErrorTip(message);
            }
        }));
    }
}
