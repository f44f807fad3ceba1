/*
 * Sends the three batch-order requests through the shared Api service and returns each as an
 * Observable to the presenter. In each one, map passes the result through unchanged, and the chain
 * is then composed with RxSchedulers.io_main(). The ids values are JSON array strings of order
 * ids.
 */
package com.telbenix.tutuyoudian.fragment.driver.batchOperation;

import com.telbenix.tutuyoudian.api.Api;
import com.telbenix.tutuyoudian.baserx.RxSchedulers;
import com.telbenix.tutuyoudian.bean.BaseBeanResult;

import rx.Observable;
import rx.functions.Func1;

public class BatchOperationModel implements BatchOperationContact.Model {
    @Override
    public Observable<BaseBeanResult> getWaitGetGoodsOrder(String type) {
        // The type says which orders to fetch; the fragment uses "0" and "1".
        return Api.getInstance().service.getWaitGetGoodsOrder(type)
                .map(new Func1<BaseBeanResult, BaseBeanResult>() {
                    @Override
                    public BaseBeanResult call(BaseBeanResult resultBean) {
                        return resultBean;
                    }
                }).compose(RxSchedulers.io_main());
    }

    @Override
    public Observable<BaseBeanResult> batchGetGoods(String ids) {
        // ids is a JSON array string such as ["12","34"].
        return Api.getInstance().service.batchGetGoods(ids)
                .map(new Func1<BaseBeanResult, BaseBeanResult>() {
                    @Override
                    public BaseBeanResult call(BaseBeanResult resultBean) {
                        return resultBean;
                    }
                }).compose(RxSchedulers.io_main());
    }

    @Override
    public Observable<BaseBeanResult> batchConfirmComplete(String ids) {
        return Api.getInstance().service.batchConfirmComplete(ids)
                .map(new Func1<BaseBeanResult, BaseBeanResult>() {
                    @Override
                    public BaseBeanResult call(BaseBeanResult resultBean) {
                        return resultBean;
                    }
                }).compose(RxSchedulers.io_main());
    }
}
