package com.telbenix.tutuyoudian.activity.searchOrderByOrderNum;

import com.telbenix.tutuyoudian.api.RxSubscriber;
import com.telbenix.tutuyoudian.bean.BaseBeanResult;

/**
 * Presenter for the order search screen. Each action runs the model call, passes the result to its
 * own view method and sends every failure to showErrorTip. Each subscription is added to
 * mRxManage.
 */
public class SearchOrderByOrderNumPresenter extends SearchOrderByOrderNumContract.Presenter {

    @Override
    public void searchOrderByOrderNum(String orderNum,String orderState,String orderSource) {
        // This is the only call here that builds its RxSubscriber with false; every order action
        // below passes true. Keep that split when adding calls.
        mRxManage.add(mModel.searchOrderByOrderNum(orderNum,orderState,orderSource).subscribe(new RxSubscriber<BaseBeanResult>(mContext, false) {
            @Override
            protected void _onNext(BaseBeanResult baseBeanResult) {
                mView.showSearchOrderByOrderNum(baseBeanResult);
            }

            @Override
            protected void _onError(String message) {
                mView.showErrorTip(message);
            }
        }));
    }

    @Override
    public void cancelOrder(String orderNum) {
        // The order number goes straight to the model. A null or empty value reaches the model
        // call as it is.
        mRxManage.add(mModel.cancelOrder(orderNum).subscribe(new RxSubscriber<BaseBeanResult>(mContext, true) {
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
    public void batchReceiptOrder(String orderId) {
        // This takes an orderId, not an orderNum. Pass the matching identifier for each action.
        mRxManage.add(mModel.batchReceiptOrder(orderId).subscribe(new RxSubscriber<BaseBeanResult>(mContext, true) {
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
    public void delOrder(String orderNum) {
        mRxManage.add(mModel.delOrder(orderNum).subscribe(new RxSubscriber<BaseBeanResult>(mContext, true) {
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
        // This one is keyed by orderId too, while cancelOrder, delOrder and confirmVerify take
        // orderNum.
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
    public void confirmVerify(String orderNum) {
        mRxManage.add(mModel.confirmVerify(orderNum).subscribe(new RxSubscriber<BaseBeanResult>(mContext, true) {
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
    public void batchSentNotice(String orderId) {
        mRxManage.add(mModel.batchSentNotice(orderId).subscribe(new RxSubscriber<BaseBeanResult>(mContext, true) {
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
