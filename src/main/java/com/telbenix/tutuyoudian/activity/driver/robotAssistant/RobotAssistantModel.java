/*
 * Supplies the robot assistant detail as an observable built from the API service's
 * saveRunnerRobotCode call.
 */
package com.telbenix.tutuyoudian.activity.driver.robotAssistant;

import com.telbenix.tutuyoudian.api.Api;
import com.telbenix.tutuyoudian.baserx.RxSchedulers;
import com.telbenix.tutuyoudian.bean.BaseBeanResult;

import rx.Observable;
import rx.functions.Func1;

public class RobotAssistantModel implements RobotAssistantContract.Model {

    @Override
    public Observable<BaseBeanResult> getDetail(String runnerId) {
        // The map returns each result unchanged, and the shared io_main transformer is composed on
        // last, so the presenter receives the chain with it already applied.
        return Api.getInstance().service.saveRunnerRobotCode(runnerId)
                .map(new Func1<BaseBeanResult, BaseBeanResult>() {
                    @Override
                    public BaseBeanResult call(BaseBeanResult baseBeanResult) {
                        return baseBeanResult;
                    }
                }).compose(RxSchedulers.<BaseBeanResult>io_main());
    }


}
