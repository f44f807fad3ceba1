/*
 * Sends four driver-related requests from the view to the model and passes each reply back to the
 * view. Each method subscribes to the model's observable and hands the subscription to mRxManage.
 * A successful BaseBeanResult goes to a view callback for that request, and every error message
 * goes to showErrorTip. The presenter keeps no state of its own: mModel, mView, mContext and
 * mRxManage are inherited, not declared here.
 */
package com.telbenix.tutuyoudian.activity.driverinfo;

import com.telbenix.tutuyoudian.api.RxSubscriber;
import com.telbenix.tutuyoudian.bean.BaseBeanResult;

public class DriverInfoNewPresenter extends DriverInfoNewContract.Presenter{
    @Override
    public void getRunnerInfo(String runnerId, String shopId) {
        // The runner and shop ids go to the model as given, and the reply is shown through
        // showRunnerInfo. This call and saveRunnerBind pass false as the subscriber's second
        // argument, while the two later requests pass true.
        mRxManage.add(mModel.getRunnerInfo(runnerId,shopId).subscribe(new RxSubscriber<BaseBeanResult>(mContext,false) {
            @Override
            protected void _onNext(BaseBeanResult baseBeanResult) {
                mView.showRunnerInfo(baseBeanResult);
            }

            @Override
            protected void _onError(String message) {
                mView.showErrorTip(message);
            }
        }));
    }

    @Override
    public void saveRunnerBind(String relationId, String ratio, String money, String relation) {
        // All four values, including ratio and money, stay strings and reach the model in the same
        // order they arrive here.
        mRxManage.add(mModel.saveRunnerBind(relationId,ratio,money,relation).subscribe(new RxSubscriber<BaseBeanResult>(mContext,false) {
            @Override
            protected void _onNext(BaseBeanResult baseBeanResult) {
                mView.showBindResult(baseBeanResult);
            }

            @Override
            protected void _onError(String message) {
                mView.showErrorTip(message);
            }
        }));
    }

    @Override
    public void getRunnerAccount(String runnerId, String startTime, String endTime) {
        // The dates are passed as strings, exactly as the caller gives them, with no parsing or
        // checks here.
        mRxManage.add(mModel.getRunnerAccount(runnerId,startTime,endTime).subscribe(new RxSubscriber<BaseBeanResult>(mContext,true) {
            @Override
            protected void _onNext(BaseBeanResult baseBeanResult) {
                mView.showAccount(baseBeanResult);
            }

            @Override
            protected void _onError(String message) {
                mView.showErrorTip(message);
            }
        }));
    }

    @Override
    public void getBasisCommission() {
        // Takes no input, so each call repeats the same request, and each reply is shown through
        // showGetBasisCommission.
        mRxManage.add(mModel.getBasisCommission().subscribe(new RxSubscriber<BaseBeanResult>(mContext,true) {
            @Override
            protected void _onNext(BaseBeanResult baseBeanResult) {
                mView.showGetBasisCommission(baseBeanResult);
            }

            @Override
            protected void _onError(String message) {
                mView.showErrorTip(message);
            }
        }));
    }
}
