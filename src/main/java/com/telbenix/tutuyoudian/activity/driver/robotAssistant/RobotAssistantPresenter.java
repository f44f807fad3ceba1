/*
 * Runs the detail request and forwards its outcome to the view.
 */
package com.telbenix.tutuyoudian.activity.driver.robotAssistant;

import com.telbenix.tutuyoudian.api.RxSubscriber;
import com.telbenix.tutuyoudian.bean.BaseBeanResult;

public class RobotAssistantPresenter extends RobotAssistantContract.Presenter {

    @Override
    public void getDetail(String runnerId) {
        // The subscription is added to mRxManage so it is tracked with the presenter's other
        // subscriptions; results go to showResult and error messages go to showErrorTip.
        mRxManage.add(mModel.getDetail(runnerId).subscribe(new RxSubscriber<BaseBeanResult>(mContext, false) {
            @Override
            protected void _onNext(BaseBeanResult baseBeanResult) {
                mView.showResult(baseBeanResult);
            }

            @Override
            protected void _onError(String message) {
                mView.showErrorTip(message);
            }
        }));
    }

}
