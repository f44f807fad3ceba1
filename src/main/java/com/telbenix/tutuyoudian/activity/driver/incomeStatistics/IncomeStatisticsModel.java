/*
 * Fetches one page of income statistics from the shared Api service and returns it as an
 * Observable for the presenter to subscribe to.
 */
package com.telbenix.tutuyoudian.activity.driver.incomeStatistics;

import com.telbenix.tutuyoudian.api.Api;
import com.telbenix.tutuyoudian.baserx.RxSchedulers;
import com.telbenix.tutuyoudian.bean.BaseBeanResult;

import rx.Observable;
import rx.functions.Func1;

/**
 * desc：收益统计
 */

public class IncomeStatisticsModel implements IncomeStatisticsContract.Model {

    @Override
    public Observable<BaseBeanResult> getIncomeStatistics(String startTime, String endTime, String shopId, String pageNo, String pageSize) {
        // The map returns each result unchanged. compose then applies RxSchedulers.io_main before
        // the presenter subscribes, and all five arguments reach the service call as given.
        return Api.getInstance().service.getIncomeStatistics(startTime, endTime, shopId, pageNo, pageSize)
                .map(new Func1<BaseBeanResult, BaseBeanResult>() {
                    @Override
                    public BaseBeanResult call(BaseBeanResult listBeanBaseResult) {
                        return listBeanBaseResult;
                    }
                }).compose(RxSchedulers.<BaseBeanResult>io_main());
    }

}
