package com.telbenix.tutuyoudian.activity.liveDetail;

import com.telbenix.tutuyoudian.base.BaseModel;
import com.telbenix.tutuyoudian.base.BasePresenter;
import com.telbenix.tutuyoudian.base.BaseView;
import com.telbenix.tutuyoudian.bean.BaseBeanResult;

import rx.Observable;

/**
 * Contract for the live detail screen: fetch a live, attach a product to it, and detach one.
 */
public interface LiveDetailNewContract {

    interface View extends BaseView {

        /**
         * Each show callback receives the raw BaseBeanResult, so the view decides whether it
         * succeeded.
         */
        void showGetLiveDetail(BaseBeanResult baseBeanResult);

        void showAddLiveGoods(BaseBeanResult baseBeanResult);

        void showDeleteLiveGoods(BaseBeanResult baseBeanResult);
    }

    interface Model extends BaseModel {

        Observable<BaseBeanResult> getLiveDetail(String liveId);

        /**
         * Every product field, including the price, travels as a String.
         */
        Observable<BaseBeanResult> addLiveGoods(String liveId,String goodsId,String goodsName,String goodsPrice,String goodsImg,String goodsShow);

        /**
         * Removal needs both goodsId and relId along with the live id.
         */
        Observable<BaseBeanResult> deleteLiveGoods(String liveId,String goodsId,String relId);
    }

    abstract class Presenter extends BasePresenter<LiveDetailNewContract.View, LiveDetailNewContract.Model> {

        abstract public void getLiveDetail(String liveId);

        abstract public void addLiveGoods(String liveId,String goodsId,String goodsName,String goodsPrice,String goodsImg,String goodsShow);

        abstract public void deleteLiveGoods(String liveId,String goodsId,String relId);



    }

}
