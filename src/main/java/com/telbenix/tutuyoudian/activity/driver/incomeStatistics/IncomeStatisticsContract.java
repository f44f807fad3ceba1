/*
 * Declares the three roles of the income-statistics screen. The Model fetches one page of
 * statistics as an Observable, the View receives the result, and the Presenter links the two
 * through BasePresenter.
 */
package com.telbenix.tutuyoudian.activity.driver.incomeStatistics;

import com.telbenix.tutuyoudian.base.BaseModel;
import com.telbenix.tutuyoudian.base.BasePresenter;
import com.telbenix.tutuyoudian.base.BaseView;
import com.telbenix.tutuyoudian.bean.BaseBeanResult;

import rx.Observable;

/**
 * desc：收益统计
 */

public interface IncomeStatisticsContract {

    interface Model extends BaseModel {


        /**
         * Every argument is a string, page number and page size included.
         */
        Observable<BaseBeanResult> getIncomeStatistics(String startTime, String endTime, String shopId, String pageNo, String pageSize);
    }

    interface View extends BaseView {
        void showGetIncomeStatisticsResult(BaseBeanResult result);
    }

    abstract class Presenter extends BasePresenter<View, Model> {
        public abstract void getIncomeStatistics(String startTime, String endTime, String shopId, String pageNo, String pageSize);
    }
}
