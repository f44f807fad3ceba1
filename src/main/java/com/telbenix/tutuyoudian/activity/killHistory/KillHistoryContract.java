/*
 * Declares the three roles for the seckill list screen: the model returns an Observable of the
 * server result, the presenter subscribes to it and hands each result to the view.
 */
package com.telbenix.tutuyoudian.activity.killHistory;

import com.telbenix.tutuyoudian.base.BaseModel;
import com.telbenix.tutuyoudian.base.BasePresenter;
import com.telbenix.tutuyoudian.base.BaseView;
import com.telbenix.tutuyoudian.bean.BaseBeanResult;

import rx.Observable;

public interface KillHistoryContract {

    interface Model extends BaseModel {
        //秒杀商品列表
        Observable<BaseBeanResult> getKillGoodsList(String type, String page, String pageSize);
    }

    interface View extends BaseView {
        void showGetKillGoodsListResult(BaseBeanResult result);

    }

    abstract class Presenter extends BasePresenter<View, Model> {
        //秒杀商品列表
        public abstract void getKillGoodsList(String type, String page, String pageSize, boolean isShow);
    }
}
