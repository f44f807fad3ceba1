/*
 * Defines the three roles of the seckill goods list screen. A Model offers four calls that each
 * return an Observable of BaseBeanResult. A Presenter mirrors those calls, and a View has one
 * result callback per call. BasePresenter binds the Presenter to a View and Model through its
 * generics, and the fragment links them with setVM before it sends any request.
 */
package com.telbenix.tutuyoudian.fragment.killGoods;

import com.telbenix.tutuyoudian.base.BaseModel;
import com.telbenix.tutuyoudian.base.BasePresenter;
import com.telbenix.tutuyoudian.base.BaseView;
import com.telbenix.tutuyoudian.bean.BaseBeanResult;

import rx.Observable;

public interface KillGoodsContract {


    interface View extends BaseView {

        void showGetKillGoodsListResult(BaseBeanResult baseBeanResult);

        void showDeleteKillGoodsResult(BaseBeanResult baseBeanResult);

        void showOverKillGoodsResult(BaseBeanResult baseBeanResult);

        /**
         * The title and path given to the presenter come back here, so the share can be built once
         * the image path arrives.
         */
        void showGetKillGoodsShareImageResult(BaseBeanResult baseBeanResult, String title, String path);
    }

    interface Model extends BaseModel {

        Observable<BaseBeanResult> getKillGoodsList(String type, String page, String pageSize);

        Observable<BaseBeanResult> deleteKillGoods(String seckillGoodsId);

        Observable<BaseBeanResult> overKillGoods(String seckillGoodsId);

        Observable<BaseBeanResult> getKillGoodsShareImage(String seckillGoodsId);
    }

    abstract class Presenter extends BasePresenter<View, Model> {

        public abstract void getKillGoodsList(String type, String page, String pageSize, boolean isShowLoading);

        public abstract void deleteKillGoods(String seckillGoodsId);

        public abstract void overKillGoods(String seckillGoodsId);

        public abstract void getKillGoodsShareImage(String seckillGoodsId, String title, String path);
    }
}
