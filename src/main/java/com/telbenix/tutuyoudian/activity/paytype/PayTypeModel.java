/*
 * Requests the account types of a shop through the shared Api service's getAccountType call,
 * passes each BaseBeanResult through unchanged, and applies the RxSchedulers.io_main() transformer
 * before handing the Observable to the presenter.
 */
package com.telbenix.tutuyoudian.activity.paytype;

import com.telbenix.tutuyoudian.api.Api;
import com.telbenix.tutuyoudian.baserx.RxSchedulers;
import com.telbenix.tutuyoudian.bean.BaseBeanResult;

import rx.Observable;
import rx.functions.Func1;

public class PayTypeModel implements PayTypeContract.Model {

    @Override
    public Observable<BaseBeanResult> getPayType(String shopId) {
        return Api.getInstance()
                .service
                .getAccountType(shopId)
                .map(new Func1<BaseBeanResult, BaseBeanResult>() {
                    @Override
                    public BaseBeanResult call(BaseBeanResult baseBeanResult) {
                        return baseBeanResult;
                    }
                })
                .compose(RxSchedulers.io_main());
    }


}
