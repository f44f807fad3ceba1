/*
 * Connects the model's Observables to the view. Each action subscribes with an RxSubscriber built
 * from mContext and true, keeps the subscription in mRxManage, sends a successful result to the
 * matching view method and sends an error message to showErrorTip.
 */
package com.telbenix.tutuyoudian.activity.batchSentNotice;

import com.telbenix.tutuyoudian.api.RxSubscriber;
import com.telbenix.tutuyoudian.bean.BaseBeanResult;

public class BatchSentNoticePresneter extends BatchSentNoticeContract.Presenter {


    @Override
    public void getOrderList() {
        // The subscription is registered with mRxManage instead of being dropped.
        mRxManage.add(mModel.getOrderList().subscribe(new RxSubscriber<BaseBeanResult>(mContext, true) {
            @Override
            protected void _onNext(BaseBeanResult baseBeanResult) {
                mView.showList(baseBeanResult);
            }

            @Override
            protected void _onError(String message) {
                // Failures reach the view as a plain message string through showErrorTip.
                mView.showErrorTip(message);
            }
        }));
    }

    @Override
    public void batchSentNotice(String orderIds) {
        // Same pattern as getOrderList, except that a success goes to showBatchSentNotice.
        mRxManage.add(mModel.batchSentNotice(orderIds).subscribe(new RxSubscriber<BaseBeanResult>(mContext, true) {
            @Override
            protected void _onNext(BaseBeanResult baseBeanResult) {
                mView.showBatchSentNotice(baseBeanResult);
            }

            @Override
            protected void _onError(String message) {
                mView.showErrorTip(message);
            }
        }));
    }
}
