/*
 * Serves the list from the service's getHomeShop call with the same three arguments, composed
 * through RxSchedulers.io_main() with its type given explicitly.
 */
package com.telbenix.tutuyoudian.activity.announce;

import com.telbenix.tutuyoudian.api.Api;
import com.telbenix.tutuyoudian.baserx.RxSchedulers;
import com.telbenix.tutuyoudian.bean.BaseBeanResult;

import rx.Observable;

public class AnnounceModel implements AnnounceContract.Model {
    @Override
    public Observable<BaseBeanResult> getAnnounceList(String shopId, String page, String pageSize) {
        return Api.getInstance().service.getHomeShop(shopId, page, pageSize).compose(RxSchedulers.<BaseBeanResult>io_main());
    }
}
