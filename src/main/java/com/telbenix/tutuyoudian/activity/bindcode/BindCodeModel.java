/*
 * Supplies the four server calls for the code screen. Each method takes a shop id, gets the
 * matching request from the service of the Api singleton, and returns a stream of BaseBeanResult.
 * Every method passes the reply through an identity map and then composes RxSchedulers.io_main
 * before returning, so all four streams reach the presenter prepared in the same way. The
 * presenter subscribes to these streams.
 */
package com.telbenix.tutuyoudian.activity.bindcode;

import com.telbenix.tutuyoudian.api.Api;
import com.telbenix.tutuyoudian.baserx.RxSchedulers;
import com.telbenix.tutuyoudian.bean.BaseBeanResult;

import rx.Observable;
import rx.functions.Func1;

public class BindCodeModel implements BindCodeContract.Model {

    @Override
    public Observable<BaseBeanResult> getDetail(String shopId) {
        return Api.getInstance().service.getBindCode(shopId)
                .map(new Func1<BaseBeanResult, BaseBeanResult>() {
                    @Override
                    public BaseBeanResult call(BaseBeanResult baseBeanResult) {
                        return baseBeanResult;
                    }
                }).compose(RxSchedulers.<BaseBeanResult>io_main());
    }

    @Override
    public Observable<BaseBeanResult> bindCode(String shopId, String code) {
        // Sends the code exactly as the activity trimmed it; no length or format check happens at
        // this layer.
        return Api.getInstance().service.bindCode(shopId, code)
                .map(new Func1<BaseBeanResult, BaseBeanResult>() {
                    @Override
                    public BaseBeanResult call(BaseBeanResult baseBeanResult) {
                        return baseBeanResult;
                    }
                }).compose(RxSchedulers.<BaseBeanResult>io_main());
    }

    @Override
    public Observable<BaseBeanResult> unbindCode(String shopId) {
        // Removing the binding needs only the shop id; the screen learns the new state from its
        // next detail request.
        return Api.getInstance().service.unbindCode(shopId)
                .map(new Func1<BaseBeanResult, BaseBeanResult>() {
                    @Override
                    public BaseBeanResult call(BaseBeanResult baseBeanResult) {
                        return baseBeanResult;
                    }
                }).compose(RxSchedulers.<BaseBeanResult>io_main());
    }

    @Override
    public Observable<BaseBeanResult> saveLookOver(String shopId) {
        // Reports that the page was viewed; the activity only logs the reply.
        return Api.getInstance().service.saveLookOver(shopId)
                .map(new Func1<BaseBeanResult, BaseBeanResult>() {
                    @Override
                    public BaseBeanResult call(BaseBeanResult baseBeanResult) {
                        return baseBeanResult;
                    }
                }).compose(RxSchedulers.<BaseBeanResult>io_main());
    }

}
