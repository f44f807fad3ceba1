/*
 * Wraps the three category API calls from Api.getInstance().service as Observables for the
 * presenter. Each call is passed through an identity map and the schedulers from
 * RxSchedulers.io_main(), and nothing is sent until someone subscribes.
 */
package com.telbenix.tutuyoudian.activity.categorySet;

import com.telbenix.tutuyoudian.api.Api;
import com.telbenix.tutuyoudian.baserx.RxSchedulers;
import com.telbenix.tutuyoudian.bean.BaseBeanResult;

import rx.Observable;
import rx.functions.Func1;

public class CategorySetModel implements CategorySetContract.Model{

    @Override
    public Observable<BaseBeanResult> getList(String shopId, String page, String pageSize) {

        // The map returns its input unchanged, so subscribers receive exactly what the service
        // emitted.
        return Api.getInstance().service.getCategoryList(shopId,page,pageSize).map(new Func1<BaseBeanResult, BaseBeanResult>() {
            @Override
            public BaseBeanResult call(BaseBeanResult baseResultEntity) {
                return baseResultEntity;
            }
        }).compose(RxSchedulers.io_main());
    }

    @Override
    public Observable<BaseBeanResult> saveType(String shopId, String typeName, String typeId, String goodsTypeImage) {

        // The same call serves add and edit. typeId and goodsTypeImage are forwarded as given,
        // including empty strings.
        return Api.getInstance().service.addCategory(shopId,typeName,typeId,goodsTypeImage).map(new Func1<BaseBeanResult, BaseBeanResult>() {
            @Override
            public BaseBeanResult call(BaseBeanResult baseResultEntity) {
                return baseResultEntity;
            }
        }).compose(RxSchedulers.io_main());
    }

    @Override
    public Observable<BaseBeanResult> deleteType(String typeId) {

        return Api.getInstance().service.deleteCategory(typeId).map(new Func1<BaseBeanResult, BaseBeanResult>() {
            @Override
            public BaseBeanResult call(BaseBeanResult baseResultEntity) {
                return baseResultEntity;
            }
        }).compose(RxSchedulers.io_main());
    }
}
