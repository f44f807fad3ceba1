/*
 * Drives the order screen: each method asks the model for an Observable, subscribes with an
 * RxSubscriber, and routes the result to a matching mView callback, while every failure message
 * goes to mView.showErrorTip. Each subscription is added to mRxManage. The methods read mModel,
 * mView and mContext, so these must be set before any method is called. Nothing in this class
 * orders concurrent requests, so each result reaches the view whenever its own request finishes.
 */
package com.telbenix.tutuyoudian.fragment.normalorder;

import com.telbenix.tutuyoudian.api.RxSubscriber;
import com.telbenix.tutuyoudian.bean.BaseBeanResult;

/**
 * Each parameter passes unchanged to the model method of the same name, and the presenter adds no
 * checks of its own.
 */
public class NormalOrderPresenter extends NormalOrderContract.Presenter{
    @Override
    public void getOrderList( String userId,  String orderStatus,  String orderId,  String beginTime,  String endTime,  String pageNo,  String rows) {
        // Every other method here builds its RxSubscriber with true as the second argument, but
        // the list request passes false.
        mRxManage.add(mModel.getOrderList( userId,  orderStatus,  orderId,  beginTime,  endTime,  pageNo,  rows).subscribe(new RxSubscriber<BaseBeanResult>(mContext, false) {
            @Override
            protected void _onNext(BaseBeanResult result) {
                // The whole BaseBeanResult goes to the view, and unpacking it is left to showList.
                mView.showList(result);
            }

            @Override
            protected void _onError(String message) {
                // _onError gets only a message string, and every method routes it to the same
                // showErrorTip, so the view cannot tell from this callback alone which request
                // failed.
                mView.showErrorTip(message);
            }
        }));
    }

    @Override
    public void cancelOrder(String orderId) {
        mRxManage.add(mModel.cancelOrder(orderId).subscribe(new RxSubscriber<BaseBeanResult>(mContext, true) {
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
    public void batchReceiptOrder(String orderIds) {
        // orderIds is forwarded as given, and showBatchReceiptOrder receives one result for the
        // whole batch.
        mRxManage.add(mModel.batchReceiptOrder(orderIds).subscribe(new RxSubscriber<BaseBeanResult>(mContext, true) {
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
    public void delOrder(String orderId) {
        mRxManage.add(mModel.delOrder(orderId).subscribe(new RxSubscriber<BaseBeanResult>(mContext, true) {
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
    public void confirmOrder(String orderId) {
        mRxManage.add(mModel.confirmOrder(orderId).subscribe(new RxSubscriber<BaseBeanResult>(mContext, true) {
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
    public void confirmVerify(String orderId) {
        mRxManage.add(mModel.confirmVerify(orderId).subscribe(new RxSubscriber<BaseBeanResult>(mContext, true) {
            @Override
            protected void _onNext(BaseBeanResult result) {
                // confirmVerify and confirmOrder use separate model calls and separate view
                // callbacks, so their results never share a handler.
                mView.showConfirmVerify(result);
            }

            @Override
            protected void _onError(String message) {
                mView.showErrorTip(message);
            }
        }));

    }

    @Override
    public void batchSentNotice(String orderIds) {
        mRxManage.add(mModel.batchSentNotice(orderIds).subscribe(new RxSubscriber<BaseBeanResult>(mContext, true) {
            @Override
            protected void _onNext(BaseBeanResult result) {
                mView.showBatchSentNotice(result);
            }

            @Override
            protected void _onError(String message) {
                mView.showErrorTip(message);
            }
        }));

    }

    @Override
    public void getRunnerList() {
        // Takes no arguments and forwards the result to showGetRunnerList.
        mRxManage.add(mModel.getRunnerList().subscribe(new RxSubscriber<BaseBeanResult>(mContext,true) {
            @Override
            protected void _onNext(BaseBeanResult result) {
                mView.showGetRunnerList(result);
            }

            @Override
            protected void _onError(String message) {
                mView.showErrorTip(message);
            }
        }));

    }
}
