package com.telbenix.tutuyoudian.activity.applyLive;

import com.telbenix.tutuyoudian.api.Api;
import com.telbenix.tutuyoudian.baserx.RxSchedulers;
import com.telbenix.tutuyoudian.bean.BaseBeanResult;

import rx.Observable;
import rx.functions.Func1;

public class ApplyLiveModel implements ApplyLiveContract.Model {
    /**
     * All nine parameters are Strings, so their order must match the service method's parameter
     * list. A swapped pair still compiles.
     */
    @Override
    public Observable<BaseBeanResult> getApplyLive(String userId, String shopId, String businessCategory, String curStreetId, String curDistrictId, String curCover, String application, String idcardInFront, String idcardReverse) {
        return Api.getInstance().service.getApplyLive(userId,shopId,businessCategory,curStreetId,curDistrictId,curCover,application,idcardInFront,idcardReverse)
                .map(new Func1<BaseBeanResult, BaseBeanResult>() {
                    @Override
                    public BaseBeanResult call(BaseBeanResult liveRoomResult) {
                        return liveRoomResult;
                    }
                }).compose(RxSchedulers.io_main());
    }

    @Override
    public Observable<BaseBeanResult> getLiveDefaultImage() {
        // The same identity map is used here. The default-image response reaches the presenter as
        // the server sent it.
        return Api.getInstance().service.getLiveDefaultImage()
                .map(new Func1<BaseBeanResult, BaseBeanResult>() {
                    @Override
                    public BaseBeanResult call(BaseBeanResult result) {
                        return result;
                    }
                }).compose(RxSchedulers.io_main());
    }
}
