/*
 * Subscribes to the model's order-info call and routes the result to showOrderInfoList, or the
 * error text to showErrorTip.
 */
package com.telbenix.tutuyoudian.activity.order;

import com.telbenix.tutuyoudian.api.RxSubscriber;
import com.telbenix.tutuyoudian.bean.BaseBeanResult;

/**
 * The counts reload on resume and on every "change" event, so no loading dialog is shown.
 */
public class OrderPresenter extends OrderContract.Presenter {

    @Override
    public void getOrderInfo(String shopId) {
        // The subscription is registered with mRxManage instead of being kept in a field, and the
        // context is handed to RxSubscriber along with the false flag.
        mRxManage.add(mModel.getOrderInfo(shopId).subscribe(new RxSubscriber<BaseBeanResult>(mContext, false) {
            @Override
            protected void _onNext(BaseBeanResult result) {
                mView.showOrderInfoList(result);
            }

            @Override
            protected void _onError(String message) {
                mView.showErrorTip(message);
            }
        }));
    }
}
