/*
 * Implements the home-screen model by forwarding each request to the matching call on
 * Api.getInstance().service and returning the resulting Observable. Every method passes its
 * arguments through unchanged, maps each emitted BaseBeanResult to itself, then composes the
 * shared RxSchedulers.io_main() transformer, so callers get a stream ready to subscribe to. No
 * state is kept, and each call builds a new chain.
 */
package com.telbenix.tutuyoudian.fragment.home;

import com.telbenix.tutuyoudian.api.Api;
import com.telbenix.tutuyoudian.baserx.RxSchedulers;
import com.telbenix.tutuyoudian.bean.BaseBeanResult;

import rx.Observable;
import rx.functions.Func1;

/**
 * Holds no fields; each method looks up the Api singleton at call time instead of keeping a
 * reference.
 */
public class HomeModel implements HomeContract.Model{

    @Override
    public Observable<BaseBeanResult> getLoginNotice(String shopId) {
        // The map returns each result untouched. The same map-then-compose pattern repeats in
        // every method below, so any shared change to result handling has to be made in each map.
        return Api.getInstance().service.getLoginNotice(shopId).map(new Func1<BaseBeanResult,BaseBeanResult>(){
            @Override
            public BaseBeanResult call(BaseBeanResult baseBeanResult) {
                return baseBeanResult;
            }
        }).compose(RxSchedulers.io_main());
    }

    @Override
    public Observable<BaseBeanResult> changeStatus(String shopId, String status) {
        return Api.getInstance().service.changeStatus(shopId, status).map(new Func1<BaseBeanResult,BaseBeanResult>(){
            @Override
            public BaseBeanResult call(BaseBeanResult baseBeanResult) {
                return baseBeanResult;
            }
        }).compose(RxSchedulers.io_main());
    }

    @Override
    public Observable<BaseBeanResult> getMainData(String shopId) {
        return Api.getInstance().service.getMainData(shopId).map(new Func1<BaseBeanResult,BaseBeanResult>(){
            @Override
            public BaseBeanResult call(BaseBeanResult baseBeanResult) {
                return baseBeanResult;
            }
        }).compose(RxSchedulers.io_main());
    }

    @Override
    public Observable<BaseBeanResult> codeUpload(String shopId, String code) {
        // code is passed as-is after shopId with no checks here, so an empty or null value reaches
        // the service unchanged.
        return Api.getInstance().service.codeUpload(shopId, code).map(new Func1<BaseBeanResult,BaseBeanResult>(){
            @Override
            public BaseBeanResult call(BaseBeanResult baseBeanResult) {
                return baseBeanResult;
            }
        }).compose(RxSchedulers.io_main());
    }

    @Override
    public Observable<BaseBeanResult> receiptOrder(String shopId) {
        return Api.getInstance().service.receiptOrder(shopId).map(new Func1<BaseBeanResult,BaseBeanResult>(){
            @Override
            public BaseBeanResult call(BaseBeanResult baseBeanResult) {
                return baseBeanResult;
            }
        }).compose(RxSchedulers.io_main());
    }

    /**
     * The send status is forwarded untouched after shopId.
     */
    @Override
    public Observable<BaseBeanResult> callRunner(String shopId, String sendStatus) {
        return Api.getInstance().service.callRunner(shopId,sendStatus).map(new Func1<BaseBeanResult,BaseBeanResult>(){
            @Override
            public BaseBeanResult call(BaseBeanResult baseBeanResult) {
                return baseBeanResult;
            }
        }).compose(RxSchedulers.io_main());
    }

    @Override
    public Observable<BaseBeanResult> receiverRedbag(String redPacketId) {
        // The model method is receiverRedbag, but the service method it calls is receiveRedBag, so
        // search for both names when tracing this request.
        return Api.getInstance().service.receiveRedBag(redPacketId).map(new Func1<BaseBeanResult,BaseBeanResult>(){
            @Override
            public BaseBeanResult call(BaseBeanResult baseBeanResult) {
                return baseBeanResult;
            }
        }).compose(RxSchedulers.io_main());
    }

    /**
     * Arguments keep their order: shopId, page, pageSize.
     */
    @Override
    public Observable<BaseBeanResult> getUserPhoto(String shopId, String page, String pageSize) {
        return Api.getInstance().service.getUserPhoto(shopId, page, pageSize).map(new Func1<BaseBeanResult,BaseBeanResult>(){
            @Override
            public BaseBeanResult call(BaseBeanResult baseBeanResult) {
                return baseBeanResult;
            }
        }).compose(RxSchedulers.io_main());
    }

    /**
     * page and pageSize go to the service's getHomeShop endpoint, in that order.
     */
    @Override
    public Observable<BaseBeanResult> getUserBanner(String shopId, String page, String pageSize) {
        return Api.getInstance().service.getHomeShop(shopId, page, pageSize).map(new Func1<BaseBeanResult,BaseBeanResult>(){
            @Override
            public BaseBeanResult call(BaseBeanResult baseBeanResult) {
                return baseBeanResult;
            }
        }).compose(RxSchedulers.io_main());
    }

    @Override
    public Observable<BaseBeanResult> getShopIcon(String shopId) {
        // Only shopId is sent, and the result comes back without inspection, as with the other
        // requests.
        return Api.getInstance().service.getShopIcon(shopId).map(new Func1<BaseBeanResult,BaseBeanResult>(){
            @Override
            public BaseBeanResult call(BaseBeanResult baseBeanResult) {
                return baseBeanResult;
            }
        }).compose(RxSchedulers.io_main());
    }
}
