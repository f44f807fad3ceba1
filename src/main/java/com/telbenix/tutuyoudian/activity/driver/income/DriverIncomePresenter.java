/*
 * Subscribes to each model Observable, registers the subscription with mRxManage, and forwards
 * each result to the matching view method or the error message to showErrorTip.
 */
package com.telbenix.tutuyoudian.activity.driver.income;

import com.telbenix.tutuyoudian.api.RxSubscriber;
import com.telbenix.tutuyoudian.bean.BaseBeanResult;

public class DriverIncomePresenter extends DriverIncomeContract.Presenter{

    @Override
    public void getIncomeDetail(String shopId, String type, String page, String pageSize) {
        // Every call adds a new subscription without cancelling earlier ones. Overlapping
        // responses therefore reach showIncomeDetail in arrival order, each reading PAGE as it is
        // then.
        mRxManage.add(mModel.getIncomeDetail(shopId,type,page,pageSize).subscribe(new RxSubscriber<BaseBeanResult>(mContext, false) {
            @Override
            protected void _onNext(BaseBeanResult dataBaseBean) {
                mView.showIncomeDetail(dataBaseBean);
            }

            @Override
            protected void _onError(String message) {
                mView.showErrorTip(message);
            }
        }));
    }

    @Override
    public void getStoreList() {
        mRxManage.add(mModel.getStoreList().subscribe(new RxSubscriber<BaseBeanResult>(mContext, false) {
            @Override
            protected void _onNext(BaseBeanResult data) {
                mView.showStoreList(data);
            }

            @Override
            protected void _onError(String message) {
                // Store-list failures share showErrorTip, which only closes spinners and restores
                // PAGE.
                mView.showErrorTip(message);
            }
        }));
    }
}
