/*
 * Wraps the two bargain service calls, list and delete, as Observables for the presenter. Each
 * result passes through its map unchanged, and the RxSchedulers.io_main() transformer is applied
 * before the presenter subscribes.
 */
package com.telbenix.tutuyoudian.activity.bargain;

import com.telbenix.tutuyoudian.api.Api;
import com.telbenix.tutuyoudian.baserx.RxSchedulers;
import com.telbenix.tutuyoudian.bean.BaseBeanResult;

import rx.Observable;
import rx.functions.Func1;

public class BargainModel implements BargainContract.Model {
    @Override
    public Observable<BaseBeanResult> getBargainList(String shopId,String page,String pageSize,String type) {
        // type selects the list state, "1" or "0" as set by the activity's tabs, and is sent
        // without any check.
        return Api.getInstance().service.getBargainList(shopId,page,pageSize,type)
                .map(new Func1<BaseBeanResult, BaseBeanResult>() {
                    @Override
                    public BaseBeanResult call(BaseBeanResult result) {
                        return result;
                    }
                }).compose(RxSchedulers.io_main());
    }

    @Override
    public Observable<BaseBeanResult> deleteBargain(String goodsBargainId) {
        return Api.getInstance().service.deleteBargain(goodsBargainId)
                .map(new Func1<BaseBeanResult, BaseBeanResult>() {
                    @Override
                    public BaseBeanResult call(BaseBeanResult result) {
                        return result;
                    }
                }).compose(RxSchedulers.io_main());
    }
}
