/*
 * Model for the payment result step that wraps the service's refreshShopInfo request for the given
 * id.
 */
package com.telbenix.tutuyoudian.wxapi;

import com.telbenix.tutuyoudian.api.Api;
import com.telbenix.tutuyoudian.baserx.RxSchedulers;
import com.telbenix.tutuyoudian.bean.BaseBeanResult;

import rx.Observable;
import rx.functions.Func1;

public class PayModel implements PayContract.Model {

  @Override
  public Observable<BaseBeanResult> payResult(String id) {
    // The map returns each result unchanged, and the request then goes through
    // RxSchedulers.io_main() before it reaches the subscriber.
    return Api.getInstance().service.refreshShopInfo(id)
            .map(new Func1<BaseBeanResult, BaseBeanResult>() {
                   @Override
                   public BaseBeanResult call(BaseBeanResult s) {
                       return s;
                   }
               }
            )
            .compose(RxSchedulers.<BaseBeanResult>io_main());
  }
}
