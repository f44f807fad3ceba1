/*
 * Sends the batch order requests for a view through a model and passes each server result to the
 * matching view method. Every method subscribes to an Observable from mModel and hands the
 * subscription to mRxManage. A success goes to a show method and a failure goes to showErrorTip.
 * The subscriber gets mContext and a boolean flag. Only one overload lets the caller set that
 * flag; every other method passes true. mView, mModel and mContext come from the inherited
 * presenter base and must be set before any method here runs.
 */
package com.telbenix.tutuyoudian.fragment.driver.batchOperation;

import com.telbenix.tutuyoudian.api.RxSubscriber;
import com.telbenix.tutuyoudian.bean.BaseBeanResult;

/**
 * BatchOperationPresenter  批量操作
 */

public class BatchOperationPresenter extends BatchOperationContact.Presenter{
    @Override
    public void getWaitGetGoodsOrder(String data) {
        mRxManage.add(mModel.getWaitGetGoodsOrder(data)
                .subscribe(new RxSubscriber<BaseBeanResult>(mContext,true) {
                    @Override
                    protected void _onNext(BaseBeanResult baseBeanResult) {
                        mView.showGetWaitGetGoodsOrder(baseBeanResult);
                    }

                    @Override
                    protected void _onError(String message) {
                        mView.showErrorTip(message);

                    }
                }));

    }
    @Override
    public void getWaitGetGoodsOrder(String data,boolean isProgress) {
        mRxManage.add(mModel.getWaitGetGoodsOrder(data)
                .subscribe(new RxSubscriber<BaseBeanResult>(mContext,isProgress) {
                    @Override
                    protected void _onNext(BaseBeanResult baseBeanResult) {
                        mView.showGetWaitGetGoodsOrder(baseBeanResult);
                    }

                    @Override
                    protected void _onError(String message) {
                        mView.showErrorTip(message);

                    }
                }));

    }
    @Override
    public void batchGetGoods(String data) {
        mRxManage.add(mModel.batchGetGoods(data)
                .subscribe(new RxSubscriber<BaseBeanResult>(mContext,true) {
                    @Override
                    protected void _onNext(BaseBeanResult baseBeanResult) {
                        mView.showBatchGetGoods(baseBeanResult);
                    }

                    @Override
                    protected void _onError(String message) {
                        mView.showErrorTip(message);

                    }
                }));
    }

    @Override
    public void batchConfirmComplete(String data) {
        // Both batch actions share showErrorTip with the fetch, so the failure callback alone does
        // not tell the view which request failed.
        mRxManage.add(mModel.batchConfirmComplete(data)
                .subscribe(new RxSubscriber<BaseBeanResult>(mContext,true) {
                    @Override
                    protected void _onNext(BaseBeanResult baseBeanResult) {
                        mView.showBatchConfirmComplete(baseBeanResult);
                    }

                    @Override
                    protected void _onError(String message) {
                        mView.showErrorTip(message);

                    }
                }));

    }
}
