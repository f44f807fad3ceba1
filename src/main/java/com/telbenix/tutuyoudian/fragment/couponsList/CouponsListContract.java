/*
 * Declares the view, model and presenter roles of the coupon-list screen. The presenter calls
 * Model.getCoupons and passes each result to View.showGetCouponsResult. Page number and page size
 * travel as strings.
 */
package com.telbenix.tutuyoudian.fragment.couponsList;

import com.telbenix.tutuyoudian.base.BaseModel;
import com.telbenix.tutuyoudian.base.BasePresenter;
import com.telbenix.tutuyoudian.base.BaseView;
import com.telbenix.tutuyoudian.bean.BaseBeanResult;

import rx.Observable;

public interface CouponsListContract {
    interface View extends BaseView {

        /**
         * 卡券列表
         */
        void showGetCouponsResult(BaseBeanResult obb);
    }

    interface Model extends BaseModel {

        /**
         * 卡券列表
         */
        Observable<BaseBeanResult> getCoupons(String wxStatus, String pageNum, String pageSize);

    }

    abstract class Presenter extends BasePresenter<View, Model> {

        public abstract void getCoupons(String wxStatus, String pageNum, String pageSize);
        /**
         * Same request as the three-argument form, with tip handed on to the subscriber the
         * presenter builds.
         */
        public abstract void getCoupons(String wxStatus, String pageNum, String pageSize, boolean tip);

    }
}
