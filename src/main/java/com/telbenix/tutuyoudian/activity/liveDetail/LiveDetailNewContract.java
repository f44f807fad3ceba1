/*
 * Defines the live detail screen's MVP contract. The Model returns Observables for loading a live
 * session and for adding or removing its goods, and the Presenter has a matching method for each
 * call. The View gets each raw BaseBeanResult through the show method named for that action.
 */
package com.telbenix.tutuyoudian.activity.liveDetail;

import com.telbenix.tutuyoudian.base.BaseModel;
import com.telbenix.tutuyoudian.base.BasePresenter;
import com.telbenix.tutuyoudian.base.BaseView;
import com.telbenix.tutuyoudian.bean.BaseBeanResult;

import rx.Observable;

public interface LiveDetailNewContract {

    interface View extends BaseView {

        void showGetLiveDetail(BaseBeanResult baseBeanResult);

        void showAddLiveGoods(BaseBeanResult baseBeanResult);

        void showDeleteLiveGoods(BaseBeanResult baseBeanResult);
    }

    interface Model extends BaseModel {

        Observable<BaseBeanResult> getLiveDetail(String liveId);

        /**
         * All ids, the name and the price travel as strings in this exact order, the same order
         * the model passes them to the service.
         */
        Observable<BaseBeanResult> addLiveGoods(String goodsId,String broadcastId,String seckillGoodsId,String wxGoodsId,String name,String price);

        /**
         * Removal needs the broadcast id and either goodsId (or wxGoodsId) or seckillId.
         */
        Observable<BaseBeanResult> deleteLiveGoods(String goodsId,String broadcastId,String seckillId);
    }

    /**
     * Parameterised with this contract's View and Model, so mView and mModel in the subclass have
     * these types.
     */
    abstract class Presenter extends BasePresenter<LiveDetailNewContract.View, LiveDetailNewContract.Model> {

        abstract public void getLiveDetail(String liveId);

        abstract public void addLiveGoods(String goodsId,String broadcastId,String seckillGoodsId,String wxGoodsId,String name,String price);

        abstract public void deleteLiveGoods(String goodsId,String broadcastId,String seckillId);



    }

}
