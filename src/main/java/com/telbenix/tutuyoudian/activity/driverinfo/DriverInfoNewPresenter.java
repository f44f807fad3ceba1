package com.telbenix.tutuyoudian.activity.driverinfo;

import com.telbenix.tutuyoudian.api.RxSubscriber;
import com.telbenix.tutuyoudian.bean.BaseBeanResult;

/**
 * Each request is added to mRxManage so its subscription is tracked with the presenter's others.
 * Results and errors both go to mView, and failures reach the view only through showErrorTip.
 */
public class DriverInfoNewPresenter extends DriverInfoNewContract.Presenter{
    @Override
    public void getRunnerInfo(String city_id, String system_type) {
        // RxSubscriber gets false here and in saveRunnerBind, but true in getRunnerAccount and
        // getBasisCommission. Keep that flag as it is when copying a call.
        mRxManage.add(mModel.getRunnerInfo(city_id,system_type).subscribe(new RxSubscriber<BaseBeanResult>(mContext,false) {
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
    public void saveRunnerBind(String city_id, String driver, String bind, String system_type) {
        mRxManage.add(mModel.saveRunnerBind(city_id,driver,bind,system_type).subscribe(new RxSubscriber<BaseBeanResult>(mContext,false) {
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
    public void getRunnerAccount(String city_id, String account, String amount) {
        // Amount is passed as a String, exactly as the caller gives it, with no parsing or checks
        // here.
        mRxManage.add(mModel.getRunnerAccount(city_id,account,amount).subscribe(new RxSubscriber<BaseBeanResult>(mContext,true) {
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
