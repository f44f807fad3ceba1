/*
 * Turns each contract request into a service call on the shared Api instance and returns it as an
 * Observable of the generic result. Every method uses the same chain: the service call, an
 * identity map that passes the result unchanged, and the shared io_main transformer, so the
 * presenter only has to subscribe.
 */
package com.telbenix.tutuyoudian.fragment.driver.driverPromoteOrder;

import com.telbenix.tutuyoudian.api.Api;
import com.telbenix.tutuyoudian.baserx.RxSchedulers;
import com.telbenix.tutuyoudian.bean.BaseBeanResult;

import rx.Observable;
import rx.functions.Func1;

public class DriverPromoteOrderModel implements DriverPromoteOrderContract.Model {
    @Override
    public Observable<BaseBeanResult> getPromoteOrder(String shopId,String generalizeType,String page,String pageSize,String startTime,String endTime) {
        // Arguments are forwarded in the order the contract declares them, and the time strings go
        // out exactly as the fragment's fields show them.
        return Api.getInstance().service.runnerPromoteOrder(shopId,generalizeType, page, pageSize, startTime, endTime)
                .map(new Func1<BaseBeanResult, BaseBeanResult>() {
                    @Override
                    public BaseBeanResult call(BaseBeanResult login) {
                        return login;
                    }
                })
                .compose(RxSchedulers.<BaseBeanResult>io_main());
    }

    @Override
    public Observable<BaseBeanResult> getShopList() {
        // No filter is sent with this request; the fragment keeps whatever list it returns for its
        // shop picker.
        return Api.getInstance().service.runnerGetShopList()
                .map(new Func1<BaseBeanResult, BaseBeanResult>() {
                    @Override
                    public BaseBeanResult call(BaseBeanResult login) {
                        return login;
                    }
                })
                .compose(RxSchedulers.<BaseBeanResult>io_main());
    }

    @Override
    public Observable<BaseBeanResult> grabOrder(String orderId,String runnerId) {
        return Api.getInstance().service.runnerGrabOrder(orderId)
                .map(new Func1<BaseBeanResult, BaseBeanResult>() {
                    @Override
                    public BaseBeanResult call(BaseBeanResult login) {
                        return login;
                    }
                })
                .compose(RxSchedulers.<BaseBeanResult>io_main());
    }
    @Override
    public Observable<BaseBeanResult> checkSure(String orderId) {
        // Uses the same chain as the others; the fragment removes the row at clickPosition and
        // reloads page 1 when this reply has code "1".
        return Api.getInstance().service.checkSure(orderId)
                .map(new Func1<BaseBeanResult, BaseBeanResult>() {
                    @Override
                    public BaseBeanResult call(BaseBeanResult login) {
                        return login;
                    }
                })
                .compose(RxSchedulers.<BaseBeanResult>io_main());
    }

    @Override
    public Observable<BaseBeanResult> getGoods(String orderId) {
        // Uses the same chain as the others; on code "1" the fragment changes the status of the
        // row at clickPosition from this reply.
        return Api.getInstance().service.getGoods(orderId)
                .map(new Func1<BaseBeanResult, BaseBeanResult>() {
                    @Override
                    public BaseBeanResult call(BaseBeanResult login) {
                        return login;
                    }
                })
                .compose(RxSchedulers.<BaseBeanResult>io_main());
    }
}
