/*
 * Runs the order-detail actions (fetch detail, cancel, batch receipt, delete, confirm, confirm
 * verify) against the model and routes each outcome back to the view. Each method takes the
 * Observable the model returns for the given order id and subscribes an RxSubscriber to it. A
 * success goes to the view callback for that action, and any error message goes to showErrorTip.
 * Every subscription is added to mRxManage. mModel, mView and mContext must already be set before
 * any of these methods runs, because each call reads all three.
 */
package com.telbenix.tutuyoudian.activity.order.detail;

import com.telbenix.tutuyoudian.api.RxSubscriber;
import com.telbenix.tutuyoudian.bean.BaseBeanResult;

public class OrderDetailPresenter extends OrderDetailContract.Presenter {


    @Override
    public void getDetail(String id) {
        // The second RxSubscriber argument is true here and in every other action except delOrder,
        // which passes false.
        mRxManage.add(mModel.getDetail(id).subscribe(new RxSubscriber<BaseBeanResult>(mContext,true) {
            @Override
            protected void _onNext(BaseBeanResult result) {
                // The raw result is handed on unchecked, so the view must inspect its code and
                // data itself.
                mView.showResult(result);
            }

            @Override
            protected void _onError(String message) {
                // Every method reports failures through this same callback, so the view cannot
                // tell from the message alone which action failed.
                mView.showErrorTip(message);
            }
        }));
    }

    @Override
    public void cancelOrder(String id) {
        mRxManage.add(mModel.cancelOrder(id).subscribe(new RxSubscriber<BaseBeanResult>(mContext,true) {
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

    @Override
    public void batchReceiptOrder(String id) {
        mRxManage.add(mModel.batchReceiptOrder(id).subscribe(new RxSubscriber<BaseBeanResult>(mContext,true) {
            @Override
            protected void _onNext(BaseBeanResult result) {
                mView.showBatchReceiptOrder(result);
            }

            @Override
            protected void _onError(String message) {
                mView.showErrorTip(message);
            }
        }));
    }

    @Override
    public void delOrder(String id) {
        // This is the only request built with false as the RxSubscriber flag. Changing it changes
        // how delete is reported compared with the other actions.
        mRxManage.add(mModel.delOrder(id).subscribe(new RxSubscriber<BaseBeanResult>(mContext,false) {
            @Override
            protected void _onNext(BaseBeanResult result) {
                mView.showDeleteResult(result);
            }

            @Override
            protected void _onError(String message) {
                mView.showErrorTip(message);
            }
        }));
    }

    @Override
    public void confirmOrder(String id) {
        mRxManage.add(mModel.confirmOrder(id).subscribe(new RxSubscriber<BaseBeanResult>(mContext,true) {
            @Override
            protected void _onNext(BaseBeanResult result) {
                mView.showConfirmResult(result);
            }

            @Override
            protected void _onError(String message) {
                mView.showErrorTip(message);
            }
        }));
    }

    @Override
    public void confirmVerify(String id) {
        mRxManage.add(mModel.confirmVerify(id).subscribe(new RxSubscriber<BaseBeanResult>(mContext,true) {
            @Override
            protected void _onNext(BaseBeanResult result) {
                mView.showConfirmVerify(result);
            }

            @Override
            protected void _onError(String message) {
                mView.showErrorTip(message);
            }
        }));
    }
}
