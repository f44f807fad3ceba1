/*
 * Turns each view request into a model call, subscribes to it with an RxSubscriber and registers
 * the subscription with mRxManage. Every success goes to the matching view callback, and every
 * error goes to showErrorTip. Only the list request lets the caller choose the loading flag given
 * to RxSubscriber; delete, end and share always pass true.
 */
package com.telbenix.tutuyoudian.fragment.killGoods;

import com.telbenix.tutuyoudian.api.RxSubscriber;
import com.telbenix.tutuyoudian.bean.BaseBeanResult;

public class KillGoodsPresenter extends KillGoodsContract.Presenter {


    @Override
    public void getKillGoodsList(String type, String page, String pageSize, boolean isShowLoading) {
        // The fragment passes true only for the first load, since refresh and load-more already
        // animate in the layout.
        mRxManage.add(mModel.getKillGoodsList(type,page,pageSize).subscribe(new RxSubscriber<BaseBeanResult>(mContext, isShowLoading) {
            @Override
            protected void _onNext(BaseBeanResult baseBeanResult) {
                mView.showGetKillGoodsListResult(baseBeanResult);
            }
            @Override
            protected void _onError(String message) {
                // Errors go to showErrorTip, which ends a running refresh or load-more as failed.
                mView.showErrorTip(message);
            }
        }));
    }

    @Override
    public void deleteKillGoods(String seckillGoodsId) {
        // Delete and end both pass true, so loading is requested while the change is sent.
        mRxManage.add(mModel.deleteKillGoods(seckillGoodsId).subscribe(new RxSubscriber<BaseBeanResult>(mContext, true) {
            @Override
            protected void _onNext(BaseBeanResult baseBeanResult) {
                mView.showDeleteKillGoodsResult(baseBeanResult);
            }
            @Override
            protected void _onError(String message) {
                mView.showErrorTip(message);
            }
        }));
    }

    @Override
    public void overKillGoods(String seckillGoodsId) {
        mRxManage.add(mModel.overKillGoods(seckillGoodsId).subscribe(new RxSubscriber<BaseBeanResult>(mContext, true) {
            @Override
            protected void _onNext(BaseBeanResult baseBeanResult) {
                mView.showOverKillGoodsResult(baseBeanResult);
            }
            @Override
            protected void _onError(String message) {
                mView.showErrorTip(message);
            }
        }));
    }

    @Override
    public void getKillGoodsShareImage(String seckillGoodsId, final String title, final String path) {
        mRxManage.add(mModel.getKillGoodsShareImage(seckillGoodsId).subscribe(new RxSubscriber<BaseBeanResult>(mContext, true) {
            @Override
            protected void _onNext(BaseBeanResult baseBeanResult) {
                mView.showGetKillGoodsShareImageResult(baseBeanResult,title,path);
            }
            @Override
            protected void _onError(String message) {
                mView.showErrorTip(message);
            }
        }));
    }

}
