package com.telbenix.tutuyoudian.fragment.home;

import com.telbenix.tutuyoudian.api.Api;
import com.telbenix.tutuyoudian.baserx.RxSchedulers;
import com.telbenix.tutuyoudian.bean.BaseBeanResult;

import rx.Observable;
import rx.functions.Func1;

/**
 * Wraps the shared Api service. Each method returns the service Observable passed through
 * RxSchedulers.io_main(), so callers only have to subscribe.
 */
public class HomeModel implements HomeContract.Model{

    /**
     * No argument is checked here; null or empty strings are sent to the service as given.
     */
    @Override
    public Observable<BaseBeanResult> getLoginNotice(String keyString) {
        return Api.getInstance().service.getLoginNotice(keyString).map(new Func1<BaseBeanResult,BaseBeanResult>(){
            @Override
            public BaseBeanResult call(BaseBeanResult baseBeanResult) {
                return baseBeanResult;
            }
        }).compose(RxSchedulers.io_main());
    }

    @Override
    public Observable<BaseBeanResult> changeStatus(String keyString, String status) {
        return Api.getInstance().service.changeStatus(keyString, status).map(new Func1<BaseBeanResult,BaseBeanResult>(){
            @Override
            public BaseBeanResult call(BaseBeanResult baseBeanResult) {
                return baseBeanResult;
            }
        }).compose(RxSchedulers.io_main());
    }

    @Override
    public Observable<BaseBeanResult> getMainData(String keyString) {
        return Api.getInstance().service.getMainData(keyString).map(new Func1<BaseBeanResult,BaseBeanResult>(){
            @Override
            public BaseBeanResult call(BaseBeanResult baseBeanResult) {
                return baseBeanResult;
            }
        }).compose(RxSchedulers.io_main());
    }

    @Override
    public Observable<BaseBeanResult> codeUpload(String keyString, String code) {
        return Api.getInstance().service.codeUpload(keyString, code).map(new Func1<BaseBeanResult,BaseBeanResult>(){
            @Override
            public BaseBeanResult call(BaseBeanResult baseBeanResult) {
                return baseBeanResult;
            }
        }).compose(RxSchedulers.io_main());
    }

    @Override
    public Observable<BaseBeanResult> receiptOrder(String keyString) {
        return Api.getInstance().service.receiptOrder(keyString).map(new Func1<BaseBeanResult,BaseBeanResult>(){
            @Override
            public BaseBeanResult call(BaseBeanResult baseBeanResult) {
                return baseBeanResult;
            }
        }).compose(RxSchedulers.io_main());
    }

    /**
     * The order ID is forwarded untouched after keyString.
     */
    @Override
    public Observable<BaseBeanResult> callRunner(String keyString, String OrderId) {
        return Api.getInstance().service.callRunner(keyString,OrderId).map(new Func1<BaseBeanResult,BaseBeanResult>(){
            @Override
            public BaseBeanResult call(BaseBeanResult baseBeanResult) {
                return baseBeanResult;
            }
        }).compose(RxSchedulers.io_main());
    }

    /**
     * Forwards to the service endpoint receiveRedBag, whose spelling differs from this method's
     * name.
     */
    @Override
    public Observable<BaseBeanResult> receiverRedbag(String keyString) {
        return Api.getInstance().service.receiveRedBag(keyString).map(new Func1<BaseBeanResult,BaseBeanResult>(){
            @Override
            public BaseBeanResult call(BaseBeanResult baseBeanResult) {
                return baseBeanResult;
            }
        }).compose(RxSchedulers.io_main());
    }

    /**
     * Arguments keep their order: keyString, searchPage, page.
     */
    @Override
    public Observable<BaseBeanResult> getUserPhoto(String keyString, String searchPage, String page) {
        return Api.getInstance().service.getUserPhoto(keyString, searchPage, page).map(new Func1<BaseBeanResult,BaseBeanResult>(){
            @Override
            public BaseBeanResult call(BaseBeanResult baseBeanResult) {
                return baseBeanResult;
            }
        }).compose(RxSchedulers.io_main());
    }

    /**
     * number and page go to the service's getHomeShop endpoint, in that order.
     */
    @Override
    public Observable<BaseBeanResult> getUserBanner(String keyString, String number, String page) {
        return Api.getInstance().service.getHomeShop(keyString, number, page).map(new Func1<BaseBeanResult,BaseBeanResult>(){
            @Override
            public BaseBeanResult call(BaseBeanResult baseBeanResult) {
                return baseBeanResult;
            }
        }).compose(RxSchedulers.io_main());
    }

    @Override
    public Observable<BaseBeanResult> getShopIcon(String keyString) {
        return Api.getInstance().service.getShopIcon(keyString).map(new Func1<BaseBeanResult,BaseBeanResult>(){
            @Override
            public BaseBeanResult call(BaseBeanResult baseBeanResult) {
                return baseBeanResult;
            }
        }).compose(RxSchedulers.io_main());
    }
}
