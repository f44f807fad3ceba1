/*
 * Declares the three roles of the coupon-detail screen. The Model turns a coupon id into
 * Observables of BaseBeanResult for the detail and stop requests, and the View receives each
 * result in a matching show method. The Presenter, typed on both, exposes one method per request
 * to connect them.
 */
package com.telbenix.tutuyoudian.activity.couponsDetail;

import com.telbenix.tutuyoudian.base.BaseModel;
import com.telbenix.tutuyoudian.base.BasePresenter;
import com.telbenix.tutuyoudian.base.BaseView;
import com.telbenix.tutuyoudian.bean.BaseBeanResult;

import rx.Observable;

public interface CouponsDetailContract {


    interface Model extends BaseModel {

        Observable<BaseBeanResult> getCouponsDetail(String wxCouponId);

        Observable<BaseBeanResult> stopCoupons(String wxCouponId);

    }

    interface View extends BaseView {

        void showGetCouponsDetailResult(BaseBeanResult baseBeanResult);

        void showStopCouponsResult(BaseBeanResult baseBeanResult);

    }

    abstract class Presenter extends BasePresenter<CouponsDetailContract.View, CouponsDetailContract.Model> {

        public abstract void getCouponsDetail(String wxCouponId);

        public abstract void stopCoupons(String wxCouponId);

    }
}
