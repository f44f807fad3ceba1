package com.telbenix.tutuyoudian.fragment.mine;

import com.telbenix.tutuyoudian.api.Api;
import com.telbenix.tutuyoudian.baserx.RxSchedulers;
import com.telbenix.tutuyoudian.bean.BaseBeanResult;

import rx.Observable;
import rx.functions.Func1;

public class MineModel implements MineContract.Model {

    @Override
    public Observable<BaseBeanResult> queryFeeSetting(String invitationCode) {
        // The fragment passes its stored invitation code here. The map returns each result
        // unchanged before RxSchedulers.io_main() is applied.
        return Api.getInstance().service.queryFeeSettingNew(invitationCode)
                .map(new Func1<BaseBeanResult, BaseBeanResult>() {
                    @Override
                    public BaseBeanResult call(BaseBeanResult baseBean) {

                        return baseBean;
                    }
                })
                .compose(RxSchedulers.io_main());
    }


}
