/*
 * Drives the batch delivery requests for the view, each as one subscription whose result reaches
 * one View callback.
 */
package com.telbenix.tutuyoudian.activity.batchDelivery;

import com.telbenix.tutuyoudian.api.RxSubscriber;
import com.telbenix.tutuyoudian.bean.BaseBeanResult;

/**
 * Every subscription goes into mRxManage; failures end in mView.showErrorTip. The list load passes
 * false as the dialog flag (the refresh layout shows progress), the order actions pass true.
 */
public class BatchDeliveryPresenter extends BatchDeliveryContract.Presenter {

    @Override
    public void getWaitDeliveryOrder(String startTime, String endTime) {
        mRxManage.add(mModel.getWaitDeliveryOrder(startTime, endTime).subscribe(new RxSubscriber<BaseBeanResult>(mContext, false) {
            @Override
            protected void _onNext(BaseBeanResult result) {
                mView.showGetWaitDeliveryOrder(result);
            }

            @Override
            protected void _onError(String message) {
                mView.showErrorTip(message);
            }
        }));
    }

    @Override
    public void batchReceiptOrder(String ordNos, boolean isGetOrSecond) {
        mRxManage.add(mModel.batchReceiptOrder(ordNos).subscribe(new RxSubscriber<BaseBeanResult>(mContext, true) {
            @Override
            protected void _onNext(BaseBeanResult result) {
                mView.showBatchReceiptOrder(result, isGetOrSecond);
            }

            @Override
            protected void _onError(String message) {
                // All three calls share showErrorTip, so a failed cancel and a failed load look
                // the same to the view.
                mView.showErrorTip(message);
            }
        }));
    }

    @Override
    public void cancelOrder(String ordNo) {
        // Takes a single order id, unlike batchReceiptOrder's JSON array; the result goes to
        // showCancelResult, and reloading the list afterwards is up to the view.
        mRxManage.add(mModel.cancelOrder(ordNo).subscribe(new RxSubscriber<BaseBeanResult>(mContext, true) {
            @Override
            protected void _onNext(BaseBeanResult result) {
                mView.showCancelResult(result);
            }

            @Override
            protected void _onError(String message) {
                mView.showErrorTip(message);
            }
        }));
    }
}
