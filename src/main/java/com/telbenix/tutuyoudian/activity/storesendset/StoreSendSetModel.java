/*
 * Turns the ten distribution settings into a saveDistributionInfo call on the shared Api service
 * and returns the resulting Observable for the presenter to subscribe to.
 */
package com.telbenix.tutuyoudian.activity.storesendset;

import com.telbenix.tutuyoudian.api.Api;
import com.telbenix.tutuyoudian.baserx.RxSchedulers;
import com.telbenix.tutuyoudian.bean.BaseBeanResult;

import rx.Observable;
import rx.functions.Func1;

public class StoreSendSetModel implements StoreSendSetContract.Model {


    @Override
    public Observable<BaseBeanResult> saveDistributionInfo(String shopId, String isOpen, String sendRange, String minMonery, String deliverKM, String sendInterval, String deliverFee, String scaleRatio, String minScale, String remark) {
        // The map passes each result through unchanged. The io_main transformer from RxSchedulers
        // is applied last, so it covers the whole chain.
        return Api.getInstance().service.saveDistributionInfo(shopId, isOpen, sendRange, minMonery, deliverKM, sendInterval, deliverFee, scaleRatio, minScale, remark)
                .map(new Func1<BaseBeanResult, BaseBeanResult>() {
                    @Override
                    public BaseBeanResult call(BaseBeanResult beanResult) {
                        return beanResult;
                    }
                }).compose(RxSchedulers.<BaseBeanResult>io_main());
    }

}
