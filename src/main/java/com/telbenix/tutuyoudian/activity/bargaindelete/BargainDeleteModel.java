/*
 * Turns the two delete-screen calls into observables over Api's service: getBargainDelete fetches
 * the reasons with no arguments, and deleteBargainGood wraps its three strings as request bodies
 * and sends them. Both pass the response through a map and then compose RxSchedulers.io_main
 * before returning, so callers only need to subscribe.
 */
package com.telbenix.tutuyoudian.activity.bargaindelete;

import com.telbenix.tutuyoudian.api.Api;
import com.telbenix.tutuyoudian.baserx.RxSchedulers;
import com.telbenix.tutuyoudian.bean.BargainDeleteBean;
import com.telbenix.tutuyoudian.bean.BaseBeanResult;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import rx.Observable;
import rx.functions.Func1;

public class BargainDeleteModel implements BargainDeleteContract.Model {
    @Override
    public Observable<BargainDeleteBean> getBargainDelete() {
        // The map returns each response unchanged; only the composed scheduler transformer alters
        // how the observable runs.
        Observable<BargainDeleteBean> observable = Api.getInstance().service.getBargainDelete()
                .map(new Func1<BargainDeleteBean, BargainDeleteBean>() {
                    @Override
                    public BargainDeleteBean call(BargainDeleteBean moneyBean) {
                        return moneyBean;
                    }
                })
                .compose(RxSchedulers.<BargainDeleteBean>io_main());
        return observable;
    }

    @Override
    public Observable<BaseBeanResult> deleteBargainGood(String goodsBargainId,String reasonId, String reason) {
        // Each field goes as its own multipart/form-data body, in the order the service call
        // expects. The arguments must be non-null. An empty reasonId still yields a zero-length
        // part.
        RequestBody goodsBargainIdBody = RequestBody.create(MediaType.parse("multipart/form-data"), goodsBargainId);
        RequestBody reasonIdBody = RequestBody.create(MediaType.parse("multipart/form-data"), reasonId);
        RequestBody reasonBody = RequestBody.create(MediaType.parse("multipart/form-data"), reason);
        Observable<BaseBeanResult> observable = Api.getInstance().service.deleteBargainGood(goodsBargainIdBody,reasonIdBody,reasonBody)
                .map(new Func1<BaseBeanResult, BaseBeanResult>() {
                    @Override
                    public BaseBeanResult call(BaseBeanResult moneyBean) {
                        return moneyBean;
                    }
                })
                .compose(RxSchedulers.<BaseBeanResult>io_main());
        // The observable is returned unsubscribed, so the presenter's subscribe is what starts the
        // request.
        return observable;

    }

}
