package com.telbenix.tutuyoudian.activity.driver.todaySaleDetail;

import com.telbenix.tutuyoudian.api.Api;
import com.telbenix.tutuyoudian.baserx.RxSchedulers;
import com.telbenix.tutuyoudian.bean.BaseBeanResult;

import rx.Observable;
import rx.functions.Func1;

/**
 * Wraps the sales-detail API calls. Each method returns the service Observable with the project's
 * io_main transformer from RxSchedulers applied.
 */
public class TodaySaleDetailModel implements TodaySaleDetailContract.Model {
    @Override
    public Observable<BaseBeanResult> getSalesStatistics(String type, String startTime, String endTime, String shopId, String runnerId) {
        final java.lang.String PResultType = type;
        final java.lang.String PResultStartTime = startTime;
        final java.lang.String PResultEndTime = endTime;
        final java.lang.String PResultShopId = shopId;
        final java.lang.String PResultRunnerId = runnerId;

        // The map step passes each BaseBeanResult through unchanged, so callers get the raw
        // response, including its code and msg. The five arguments reach the service in the order
        // they arrive.
        return Api.getInstance().service.getSalesStatistics(PResultType,PResultStartTime,PResultEndTime,PResultShopId,PResultRunnerId)
                .map(new Func1<BaseBeanResult,BaseBeanResult>(){
                    @Override
                    public BaseBeanResult call(BaseBeanResult result){
                        return result;
                    }
                })
                .compose(RxSchedulers.<BaseBeanResult>io_main());
    }


    @Override
    public Observable<BaseBeanResult> checkSure(String id) {
        final java.lang.String PId = id;

        // Same pass-through shape as getSalesStatistics, keyed only by id.
        return Api.getInstance().service.checkSure(PId)
                .map(new Func1<BaseBeanResult,BaseBeanResult>(){
                    @Override
                    public BaseBeanResult call(BaseBeanResult result){
                        return result;
                    }
                })
                .compose(RxSchedulers.<BaseBeanResult>io_main());
    }

    @Override
    public Observable<BaseBeanResult> getGoods(String q) {
        final java.lang.String PQ = q;

        // The query string q is forwarded as given, with no check for null or empty.
        return Api.getInstance().service.getGoods(PQ)
                .map(new Func1<BaseBeanResult,BaseBeanResult>(){
                    @Override
                    public BaseBeanResult call(BaseBeanResult result){
                        return result;
                    }
                })
                .compose(RxSchedulers.<BaseBeanResult>io_main());
    }
}
