/*
 * Runs the live detail requests for its View. Each method subscribes to the matching model
 * Observable with an RxSubscriber built from mContext and true. A result goes to the View's show
 * method for that action, and a failure message goes to showErrorTip. Every subscription is added
 * to mRxManage. mModel, mView and mContext come from BasePresenter and must be set before any
 * method here runs.
 */
package com.telbenix.tutuyoudian.activity.liveDetail;

import com.telbenix.tutuyoudian.api.RxSubscriber;
import com.telbenix.tutuyoudian.bean.BaseBeanResult;

public class LiveDetailNewPresenter extends LiveDetailNewContract.Presenter {

    @Override
    public void getLiveDetail(String liveId) {
        // The subscription is registered with mRxManage, so it is tracked with this presenter's
        // other requests.
        mRxManage.add(mModel.getLiveDetail(liveId)
                .subscribe(new RxSubscriber<BaseBeanResult>(mContext, true) {
                    @Override
                    protected void _onNext(BaseBeanResult baseBeanResult) {
                        // The result reaches the View as is; no status field is checked here.
                        mView.showGetLiveDetail(baseBeanResult);
                    }

                    @Override
                    protected void _onError(String message) {
                        // Only the message string reaches the View; the original error is not
                        // passed on.
                        mView.showErrorTip(message);
                    }
                }));
    }

    @Override
    public void addLiveGoods(String goodsId, String broadcastId, String seckillGoodsId, String wxGoodsId, String name, String price) {
        mRxManage.add(mModel.addLiveGoods(goodsId,broadcastId,seckillGoodsId,wxGoodsId,name,price)
                .subscribe(new RxSubscriber<BaseBeanResult>(mContext, true) {
                    @Override
                    protected void _onNext(BaseBeanResult baseBeanResult) {
                        // The add result is handed to the View as is, for it to decide how to
                        // refresh the goods list.
                        mView.showAddLiveGoods(baseBeanResult);
                    }

                    @Override
                    protected void _onError(String message) {
                        mView.showErrorTip(message);
                    }
                }));
    }

    @Override
    public void deleteLiveGoods(String goodsId, String broadcastId, String seckillId) {
        mRxManage.add(mModel.deleteLiveGoods(goodsId,broadcastId,seckillId)
                .subscribe(new RxSubscriber<BaseBeanResult>(mContext, true) {
                    @Override
                    protected void _onNext(BaseBeanResult baseBeanResult) {
                        // The delete result is handed to the View as is, with no check here.
                        mView.showDeleteLiveGoods(baseBeanResult);
                    }

                    @Override
                    protected void _onError(String message) {
                        mView.showErrorTip(message);
                    }
                }));
    }
}
