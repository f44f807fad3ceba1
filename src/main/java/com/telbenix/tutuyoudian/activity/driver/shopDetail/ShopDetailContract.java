/*
 * Defines the shop-detail MVP contract. The Presenter accepts unbind and sales-statistics
 * requests, the Model turns each one into an Observable of BaseBeanResult, and the View gets one
 * result callback per request. BasePresenter's type parameters tie the presenter to this View and
 * Model.
 */
package com.telbenix.tutuyoudian.activity.driver.shopDetail;

import com.telbenix.tutuyoudian.base.BaseModel;
import com.telbenix.tutuyoudian.base.BasePresenter;
import com.telbenix.tutuyoudian.base.BaseView;
import com.telbenix.tutuyoudian.bean.BaseBeanResult;

import rx.Observable;

public interface ShopDetailContract {

    abstract class Presenter extends BasePresenter<View, Model> {
        /**
         * 解绑店铺
         *
         * @param shopId
         */
        public abstract void unBindShop(String shopId);

        /**
         * page and pageSize are strings and are passed on unchanged. showProgress appears only on
         * the presenter side, because the Model variant takes no display flag.
         */
        public abstract void getSalesStatistics(String startTime, String endTime, String shopId, String page, String pageSize, boolean showProgress);

    }

    interface Model extends BaseModel {

        Observable<BaseBeanResult> unBindShop(String shopId);

        Observable<BaseBeanResult> getSalesStatistics(String startTime, String endTime, String shopId, String page, String pageSize);

    }

    interface View extends BaseView {

        void showUnBindResult(BaseBeanResult baseBeanResult);

        void showSalesStatisticsResult(BaseBeanResult baseBeanResult);

    }
}
