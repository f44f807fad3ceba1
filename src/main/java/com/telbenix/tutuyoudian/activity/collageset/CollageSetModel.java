/*
 * Turns each group-buy set-up request into a call on the shared Api service, passing every
 * argument unchanged and in the same order, and composes the result with RxSchedulers.io_main().
 * No reply is altered, so code and message checks happen in the activity.
 */
package com.telbenix.tutuyoudian.activity.collageset;

import com.telbenix.tutuyoudian.api.Api;
import com.telbenix.tutuyoudian.baserx.RxSchedulers;
import com.telbenix.tutuyoudian.bean.BaseBeanResult;

import rx.Observable;

public class CollageSetModel implements CollageSetContract.Model {

    @Override
    public Observable<BaseBeanResult> getCollageList(String shopId, String status, String page, String pageSize) {
        return Api.getInstance().service.getCollageList(shopId, status, page, pageSize)
                .compose(RxSchedulers.<BaseBeanResult>io_main());
    }

    @Override
    public Observable<BaseBeanResult> addCollage(String shopId, String title, String imgPath, String price, String goodsNum,
                                                 String groupPrice, String groupDesc, String needNum, String startTime, String endTime) {
        // The ten arguments are positional strings: swapping two, such as price and groupPrice,
        // still compiles but sends the wrong values.
        return Api.getInstance().service.addCollage(shopId, title, imgPath, price, goodsNum, groupPrice, groupDesc, needNum, startTime, endTime)
                .compose(RxSchedulers.<BaseBeanResult>io_main());
    }

    @Override
    public Observable<BaseBeanResult> editCollage(String id, String title, String imgPath, String price, String goodsNum,
                                                  String groupPrice, String groupDesc, String needNum, String startTime, String endTime) {
        // Same order as addCollage, with the offer id in place of the shop id.
        return Api.getInstance().service.editCollage(id, title, imgPath, price, goodsNum, groupPrice, groupDesc, needNum, startTime, endTime)
                .compose(RxSchedulers.<BaseBeanResult>io_main());
    }

    @Override
    public Observable<BaseBeanResult> deleteCollage(String id) {
        return Api.getInstance().service.deleteCollage(id)
                .compose(RxSchedulers.<BaseBeanResult>io_main());
    }
}
