/*
 * Declares the seckill detail MVP contract: the Model fetches a BaseBeanResult for one
 * seckillGoodsId as an Observable, the Presenter's getKillDetail triggers that fetch, and the View
 * receives the result through showKillDetail.
 */
package com.telbenix.tutuyoudian.activity.killDetail;

import com.telbenix.tutuyoudian.base.BaseModel;
import com.telbenix.tutuyoudian.base.BasePresenter;
import com.telbenix.tutuyoudian.base.BaseView;
import com.telbenix.tutuyoudian.bean.BaseBeanResult;

import rx.Observable;

/**
 * 获取秒杀详情
 */
public interface KillDetailContract {

    interface Model extends BaseModel {
        // 获取秒杀详情
        Observable<BaseBeanResult> getKillDetail(String seckillGoodsId);
    }

    interface View extends BaseView {
        // 获取秒杀详情
        void showKillDetail(BaseBeanResult result);
    }

    public abstract class Presenter extends BasePresenter<KillDetailContract.View, KillDetailContract.Model> {
        /**
         * 获取秒杀详情
         */
        public abstract void getKillDetail(String seckillGoodsId);
    }
}
