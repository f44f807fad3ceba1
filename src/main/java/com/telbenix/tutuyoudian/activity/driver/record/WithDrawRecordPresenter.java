/*
 * Runs a withdrawal-record query through the model and sends the outcome to the view: a response
 * goes to showResult, and an error message goes to showErrorTip.
 */
package com.telbenix.tutuyoudian.activity.driver.record;

import com.telbenix.tutuyoudian.api.RxSubscriber;
import com.telbenix.tutuyoudian.bean.BaseBeanResult;

public class WithDrawRecordPresenter extends WithDrawRecordContract.Presenter {

    @Override
    public void queryWithdrawRecord(String pk_code, String status, String page) {

        // The subscription is registered with mRxManage so it is held alongside the presenter's
        // other requests.
        mRxManage.add(mModel.queryWithdrawRecord(pk_code, status, page).subscribe(new RxSubscriber<BaseBeanResult>(mContext, false) {
            @Override
            protected void _onNext(BaseBeanResult entity) {
                mView.showResult(entity);
            }

            @Override
            protected void _onError(String message) {
                mView.showErrorTip(message);
            }
        }));

    }


}
