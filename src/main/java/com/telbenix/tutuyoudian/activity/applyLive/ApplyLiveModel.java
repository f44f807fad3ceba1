/*
 * Builds the two Observables for the live-application screen from the shared Api service: one
 * submits a live application and one fetches the default live image. Each passes the server result
 * through its map unchanged and applies the RxSchedulers.io_main() transformer, so the presenter
 * gets a stream it only has to subscribe to.
 */
package com.telbenix.tutuyoudian.activity.applyLive;

import com.telbenix.tutuyoudian.api.Api;
import com.telbenix.tutuyoudian.baserx.RxSchedulers;
import com.telbenix.tutuyoudian.bean.BaseBeanResult;

import rx.Observable;
import rx.functions.Func1;

public class ApplyLiveModel implements ApplyLiveContract.Model {
    @Override
    public Observable<BaseBeanResult> getApplyLive(String shopId, String title, String anchorName, String wechatId, String startTime, String endTime, String commentOn, String coverImage, String backgroundImage) {
        // Arguments go to the service in the order received; no field is checked or trimmed here.
        return Api.getInstance().service.getApplyLive(shopId,title,anchorName,wechatId,startTime,endTime,commentOn,coverImage,backgroundImage)
                .map(new Func1<BaseBeanResult, BaseBeanResult>() {
                    @Override
                    public BaseBeanResult call(BaseBeanResult liveRoomResult) {
                        return liveRoomResult;
                    }
                }).compose(RxSchedulers.io_main());
    }

    @Override
    public Observable<BaseBeanResult> getLiveDefaultImage() {
        return Api.getInstance().service.getLiveDefaultImage()
                .map(new Func1<BaseBeanResult, BaseBeanResult>() {
                    @Override
                    public BaseBeanResult call(BaseBeanResult result) {
                        return result;
                    }
                }).compose(RxSchedulers.io_main());
    }
}
