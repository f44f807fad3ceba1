/*
 * Builds the request for one page of bound shops from the shared Api service. It passes each
 * response through unchanged, then applies the RxSchedulers transformer. Nothing here subscribes,
 * so the presenter's subscribe starts the work.
 */
package com.telbenix.tutuyoudian.fragment.driver.shopManagement;

import com.telbenix.tutuyoudian.api.Api;
import com.telbenix.tutuyoudian.baserx.RxSchedulers;
import com.telbenix.tutuyoudian.bean.BaseBeanResult;

import rx.Observable;
import rx.functions.Func1;

public class ShopManagementModel implements ShopManagementContract.Model {
    @Override
    public Observable<BaseBeanResult> getBindShop(String workStatus, String page, String pageSize) {
        return Api.getInstance().service.getBindShop(workStatus, page, pageSize)
                .map(new Func1<BaseBeanResult, BaseBeanResult>() {
                    @Override
                    public BaseBeanResult call(BaseBeanResult response) {
                        //可以在这里预处理数据bean
                        return response;
                    }
                })
                .compose(RxSchedulers.<BaseBeanResult>io_main());

    }
}
