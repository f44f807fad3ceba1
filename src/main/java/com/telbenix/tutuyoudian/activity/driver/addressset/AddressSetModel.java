/*
 * Wraps two calls on the Api singleton's service, one loading the saved pickup address and one
 * saving a new one. Each returns an Observable<BaseBeanResult> passed through an identity map and
 * composed with RxSchedulers.io_main, which AddressSetPresenter subscribes to.
 */
package com.telbenix.tutuyoudian.activity.driver.addressset;

import com.telbenix.tutuyoudian.api.Api;
import com.telbenix.tutuyoudian.baserx.RxSchedulers;
import com.telbenix.tutuyoudian.bean.BaseBeanResult;

import rx.Observable;
import rx.functions.Func1;

public class AddressSetModel implements AddressSetContract.Model {

    @Override
    public Observable<BaseBeanResult> getAddress() {
        Observable<BaseBeanResult> observable = Api.getInstance().service.getAddress()
                .map(new Func1<BaseBeanResult, BaseBeanResult>() {
                    @Override
                    public BaseBeanResult call(BaseBeanResult baseBeanResult) {
                        return baseBeanResult;
                    }
                }).compose(RxSchedulers.<BaseBeanResult>io_main());
        return observable;
    }

    @Override
    public Observable<BaseBeanResult> setAddress(
            String userName,
            String shopId,
            String address,
            String phone,
            String addressId,
            String longitude,
            String latitude,
            String province,
            String city,
            String district) {

        // All ten arguments are Strings, so their order must match the service method's parameter
        // order; swapping two would still compile.
        Observable<BaseBeanResult> observable = Api.getInstance().service.setAddress(userName,shopId, address, phone, addressId, longitude, latitude, province, city, district
        )
                .map(new Func1<BaseBeanResult, BaseBeanResult>() {
                    @Override
                    public BaseBeanResult call(BaseBeanResult baseBeanResult) {
                        return baseBeanResult;
                    }
                }).compose(RxSchedulers.<BaseBeanResult>io_main());
        return observable;
    }
}
