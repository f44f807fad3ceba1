package com.telbenix.tutuyoudian.activity.driverinfo;

import com.telbenix.tutuyoudian.api.Api;
import com.telbenix.tutuyoudian.baserx.RxSchedulers;
import com.telbenix.tutuyoudian.bean.BaseBeanResult;

import rx.Observable;
import rx.functions.Func1;

public class DriverInfoNewModel implements DriverInfoNewContract.Model{
    @Override
    public Observable<BaseBeanResult> getRunnerInfo(String runnerId, String shopId) {
        // The runner details come from the scanQr endpoint. The map returns its input unchanged,
        // so the view gets the raw result.
        return Api.getInstance().service.scanQr(runnerId, shopId).map(new Func1<BaseBeanResult, BaseBeanResult>() {
            @Override
            public BaseBeanResult call(BaseBeanResult res) {
                return res;
            }
        }).compose(RxSchedulers.io_main());
    }

    @Override
    public Observable<BaseBeanResult> saveRunnerBind(String relationId, String ratio, String money, String relation) {
        // The server result is passed through unchanged. Success is decided by showBindResult
        // through its code.
        return Api.getInstance().service.saveRunnerBind(relationId, ratio, money, relation).map(new Func1<BaseBeanResult, BaseBeanResult>() {
            @Override
            public BaseBeanResult call(BaseBeanResult res) {
                return res;
            }
        }).compose(RxSchedulers.io_main());
    }

    @Override
    public Observable<BaseBeanResult> getRunnerAccount(String runnerId, String startTime, String endTime) {
        // The dates are forwarded exactly as given, including empty strings.
        return Api.getInstance().service.getRunnerAccount(runnerId, startTime, endTime).map(new Func1<BaseBeanResult, BaseBeanResult>() {
            @Override
            public BaseBeanResult call(BaseBeanResult res) {
                return res;
            }
        }).compose(RxSchedulers.io_main());
    }

    @Override
    public Observable<BaseBeanResult> getBasisCommission() {
        // This call takes no arguments. The returned ratio and money become the defaults for the
        // add dialog.
        return Api.getInstance().service.getBasisCommission().map(new Func1<BaseBeanResult, BaseBeanResult>() {
            @Override
            public BaseBeanResult call(BaseBeanResult res) {
                return res;
            }
        }).compose(RxSchedulers.io_main());
    }
}
