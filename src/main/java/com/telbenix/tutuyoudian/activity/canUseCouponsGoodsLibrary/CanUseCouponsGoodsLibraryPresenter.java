/*
 * Turns each contract request into a subscription on the model's Observable, registers it with
 * mRxManage, and routes the outcome to the view. Delivered responses go to the matching show
 * method whatever their status code, while every error, from any of the three requests, goes to
 * showErrorTip. The type request builds its RxSubscriber with false and the other two with true.
 */
package com.telbenix.tutuyoudian.activity.canUseCouponsGoodsLibrary;

import com.telbenix.tutuyoudian.api.RxSubscriber;
import com.telbenix.tutuyoudian.bean.BaseBeanResult;

public class CanUseCouponsGoodsLibraryPresenter extends CanUseCouponsGoodsLibraryContract.Presenter {
    @Override
    public void getNotUseCouponsGoodsType(String type) {
        mRxManage.add(mModel.getNotUseCouponsGoodsType(type)
                .subscribe(new RxSubscriber<BaseBeanResult>(mContext,false) {

                    @Override
                    protected void _onNext(BaseBeanResult result) {
                        // No filtering happens here; the activity decides on success by checking
                        // the result code for "1".
                        mView.showGetNotUseCouponsGoodsType(result);
                    }

                    @Override
                    protected void _onError(String message) {
                        // Sharing showErrorTip means a failed category load also finishes the
                        // refresh indicators and rolls back PAGE if a load-more is pending.
                        mView.showErrorTip(message);
                    }
                }));
    }

    @Override
    public void getNotUseCouponsGoods(String goodsTypeId, String pageStart, String pageSize, String type) {
        mRxManage.add(mModel.getNotUseCouponsGoods(goodsTypeId, pageStart, pageSize, type)
                .subscribe(new RxSubscriber<BaseBeanResult>(mContext,true) {

                    @Override
                    protected void _onNext(BaseBeanResult result) {
                        mView.showGetNotUseCouponsGoods(result);
                    }

                    @Override
                    protected void _onError(String message) {
                        mView.showErrorTip(message);
                    }
                }));
    }

    @Override
    public void addNotUseCouponsGoods(String goodsId) {
        mRxManage.add(mModel.addNotUseCouponsGoods(goodsId)
                .subscribe(new RxSubscriber<BaseBeanResult>(mContext,true) {

                    @Override
                    protected void _onNext(BaseBeanResult result) {
                        // After a successful move the activity itself issues the follow-up type
                        // request, so the presenter chains nothing here.
                        mView.showAddNotUseCouponsGoods(result);
                    }

                    @Override
                    protected void _onError(String message) {
                        mView.showErrorTip(message);
                    }
                }));
    }
}
