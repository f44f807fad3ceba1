/*
 * Connects the driver-list screen to its model. Each request method subscribes to an observable
 * from mModel and registers that subscription with mRxManage. It then routes the outcome to mView:
 * a successful result goes to a view method specific to that request, and any error message goes
 * to showErrorTip.
 */
package com.telbenix.tutuyoudian.activity.driverList;

import com.telbenix.tutuyoudian.api.RxSubscriber;
import com.telbenix.tutuyoudian.bean.BaseBeanResult;

public class DriverListNewPresenter extends DriverListNewContract.Presenter{
    @Override
    public void queryRunners(String page, String pageSize) {
        // page and pageSize are passed through to the model as strings, unchanged; no paging
        // arithmetic or validation happens here.
        mRxManage.add(mModel.queryRunners(page, pageSize).subscribe(new RxSubscriber<BaseBeanResult>(mContext, true) {
            @Override
            protected void _onNext(BaseBeanResult baseBeanResult) {
                mView.showRunnersResult(baseBeanResult);
            }

            @Override
            protected void _onError(String message) {
                mView.showErrorTip(message);
            }
        }));
    }

    @Override
    public void getBasisCommission() {
        mRxManage.add(mModel.getBasisCommission().subscribe(new RxSubscriber<BaseBeanResult>(mContext, true) {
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
