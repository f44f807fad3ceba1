/*
 * Passes order actions to the model and sends each outcome back to the view. Each method
 * subscribes to the model's observable with an RxSubscriber, adds that subscription to mRxManage,
 * and on success passes the BaseBeanResult to a show method on mView that belongs to that action
 * only. Every failure goes to the one shared mView.showErrorTip, so that callback alone does not
 * say which action failed. The methods keep no state of their own and do not depend on each other.
 * They dereference mModel, mView, mContext and mRxManage from the contract's presenter base, so
 * those must be set before any call.
 */
package com.telbenix.tutuyoudian.activity.searchOrderByOrderNum;

import com.telbenix.tutuyoudian.api.RxSubscriber;
import com.telbenix.tutuyoudian.bean.BaseBeanResult;

public class SearchOrderByOrderNumPresenter extends SearchOrderByOrderNumContract.Presenter {

    @Override
    public void searchOrderByOrderNum(String orderNum,String page,String pageSize) {
        mRxManage.add(mModel.searchOrderByOrderNum(orderNum,page,pageSize).subscribe(new RxSubscriber<BaseBeanResult>(mContext, false) {
            @Override
            protected void _onNext(BaseBeanResult baseBeanResult) {
                // The result is handed over without checking its contents, so the view has to read
                // any status inside the BaseBeanResult itself.
                mView.showSearchOrderByOrderNum(baseBeanResult);
            }

            @Override
            protected void _onError(String message) {
                mView.showErrorTip(message);
            }
        }));
    }

    @Override
    public void cancelOrder(String orderId) {
        // The order id goes straight to the model. A null or empty value reaches the model call
        // as it is.
        mRxManage.add(mModel.cancelOrder(orderId).subscribe(new RxSubscriber<BaseBeanResult>(mContext, true) {
            @Override
            protected void _onNext(BaseBeanResult baseBeanResult) {
                mView.showCancelResult(baseBeanResult);
            }

            @Override
            protected void _onError(String message) {
                mView.showErrorTip(message);
            }
        }));
    }

    @Override
    public void batchReceiptOrder(String orderIds) {
        // This takes orderIds, a JSON array string, not a bare orderId.
        mRxManage.add(mModel.batchReceiptOrder(orderIds).subscribe(new RxSubscriber<BaseBeanResult>(mContext, true) {
            @Override
            protected void _onNext(BaseBeanResult baseBeanResult) {
                mView.showBatchReceiptOrder(baseBeanResult);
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
            protected void _onNext(BaseBeanResult baseBeanResult) {
                mView.showDeleteResult(baseBeanResult);
            }

            @Override
            protected void _onError(String message) {
                mView.showErrorTip(message);
            }
        }));
    }

    @Override
    public void confirmOrder(String orderId) {
        // Like cancelOrder, delOrder and confirmVerify, this is keyed by the row's orderId.
        mRxManage.add(mModel.confirmOrder(orderId).subscribe(new RxSubscriber<BaseBeanResult>(mContext, true) {
            @Override
            protected void _onNext(BaseBeanResult baseBeanResult) {
                mView.showConfirmResult(baseBeanResult);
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
            protected void _onNext(BaseBeanResult baseBeanResult) {
                mView.showConfirmVerify(baseBeanResult);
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
