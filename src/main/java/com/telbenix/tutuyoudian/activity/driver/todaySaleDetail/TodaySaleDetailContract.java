/*
 * Declares the sales screen's three requests: sales statistics, pickup confirmation and delivery
 * claim. The view receives one BaseBeanResult for each, the model returns each as an Observable,
 * and the presenter declares the same three actions with the same arguments.
 */
package com.telbenix.tutuyoudian.activity.driver.todaySaleDetail;

import com.telbenix.tutuyoudian.base.BaseModel;
import com.telbenix.tutuyoudian.base.BasePresenter;
import com.telbenix.tutuyoudian.base.BaseView;
import com.telbenix.tutuyoudian.bean.BaseBeanResult;

import rx.Observable;

public interface TodaySaleDetailContract {
    interface View extends BaseView {
        void showSalesStatisticsResult(BaseBeanResult baseBeanResult);
        void showSureResult(BaseBeanResult baseBeanResult);
        void showGetGoodsResult(BaseBeanResult baseBeanResult);

    }

    interface Model extends BaseModel {
        /**
         * The time range and the page values are all passed as strings, in the same order the
         * activity builds them.
         */
        Observable<BaseBeanResult> getSalesStatistics(String startTime,String endTime,String shopId, String page, String pageSize);
        Observable<BaseBeanResult> checkSure(String orderId);
        Observable<BaseBeanResult> getGoods(String orderId);

    }

    abstract class Presenter extends BasePresenter<View, Model> {
        public abstract void getSalesStatistics(String startTime, String endTime, String shopId, String page, String pageSize);
        public abstract void checkSure(String orderId);
        public abstract void getGoods(String orderId);

    }
}
