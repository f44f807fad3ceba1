/*
 * Wraps the image upload call of the shared Api service for the store-info screen, passing each
 * response through unchanged and applying the io_main scheduler transformer before the Observable
 * reaches the presenter.
 */
package com.telbenix.tutuyoudian.activity.info;

import com.telbenix.tutuyoudian.api.Api;
import com.telbenix.tutuyoudian.baserx.RxSchedulers;
import com.telbenix.tutuyoudian.bean.BaseBeanResult;

import rx.Observable;
import rx.functions.Func1;

public class StoreInfoModel implements StoreInfoContract.Model {
    @Override
    public Observable<BaseBeanResult> upload(String key, String token, String filePath) {
        return Api.getInstance().service.uploadImgs(key, token, filePath)
                .map(new Func1<BaseBeanResult, BaseBeanResult>() {
                    @Override
                    public BaseBeanResult call(BaseBeanResult entityResponse) {
                        return entityResponse;
                    }
                }).compose(RxSchedulers.<BaseBeanResult>io_main());
    }
}
