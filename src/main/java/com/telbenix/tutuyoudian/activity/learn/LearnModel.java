/*
 * Builds the request Observables for the learn screen. Each method calls the matching endpoint on
 * the service of the Api singleton, passes every item through an identity map, and applies the
 * RxSchedulers io_main transformer. The chains are only built here; the presenter subscribes to
 * them. All six results keep the BaseBeanResult type, so callers unpack the payload themselves.
 */
package com.telbenix.tutuyoudian.activity.learn;

import com.telbenix.tutuyoudian.api.Api;
import com.telbenix.tutuyoudian.baserx.RxSchedulers;
import com.telbenix.tutuyoudian.bean.BaseBeanResult;

import rx.Observable;
import rx.functions.Func1;

public class LearnModel implements LearnContract.Model {

    @Override
    public Observable<BaseBeanResult> getSchoolIcon() {

        // The map returns its input unchanged, so the Observable emits exactly what the service
        // emits. The other five methods repeat this pattern.
        return Api.getInstance().service.getSchoolIcon()

                .map(new Func1<BaseBeanResult, BaseBeanResult>() {

                    @Override

                    public BaseBeanResult call(BaseBeanResult result) {

                        return result;

                    }

                })

                .compose(RxSchedulers.<BaseBeanResult>io_main());
    }

    @Override
    public Observable<BaseBeanResult> getImgBanner(String shopId) {

        // shopId is passed through unchanged, with no null or empty check at this layer.
        return Api.getInstance().service.getImgBanner(shopId)

                .map(new Func1<BaseBeanResult, BaseBeanResult>() {

                    @Override

                    public BaseBeanResult call(BaseBeanResult result) {

                        return result;

                    }

                })

                .compose(RxSchedulers.<BaseBeanResult>io_main());
    }

    @Override
    public Observable<BaseBeanResult> getVideo() {

        return Api.getInstance().service.getVideo()

                .map(new Func1<BaseBeanResult, BaseBeanResult>() {

                    @Override

                    public BaseBeanResult call(BaseBeanResult result) {

                        return result;

                    }

                })

                .compose(RxSchedulers.<BaseBeanResult>io_main());
    }

    /**
     * The two arguments reach the service in the order received.
     */
    @Override
    public Observable<BaseBeanResult> getNews(String page, String pageSize) {

        // Paging values stay as strings all the way to the service, so any number formatting is up
        // to the caller.
        return Api.getInstance().service.getNews(page, pageSize)

                .map(new Func1<BaseBeanResult, BaseBeanResult>() {

                    @Override

                    public BaseBeanResult call(BaseBeanResult result) {

                        return result;

                    }

                })

                .compose(RxSchedulers.<BaseBeanResult>io_main());
    }

    /**
     * Shop and user banners take the same page and pageSize arguments but are separate endpoints.
     * The shop endpoint also takes shopId.
     */
    @Override
    public Observable<BaseBeanResult> getShopBanner(String shopId, String page, String pageSize) {

        return Api.getInstance().service.getShopBanner(shopId, page, pageSize)

                .map(new Func1<BaseBeanResult, BaseBeanResult>() {

                    @Override

                    public BaseBeanResult call(BaseBeanResult result) {

                        return result;

                    }

                })

                .compose(RxSchedulers.<BaseBeanResult>io_main());
    }

    @Override
    public Observable<BaseBeanResult> getUserBanner(String page, String pageSize) {

        // Same paging arguments as getNews, but sent to the user-banner endpoint.
        return Api.getInstance().service.getUserBanner(page, pageSize)

                .map(new Func1<BaseBeanResult, BaseBeanResult>() {

                    @Override

                    public BaseBeanResult call(BaseBeanResult result) {

                        return result;

                    }

                })

                .compose(RxSchedulers.<BaseBeanResult>io_main());
    }
}
