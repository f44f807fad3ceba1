/*
 * Runs the rename request by subscribing to the model's Observable with an RxSubscriber built from
 * mContext and false, and registering the subscription with mRxManage. It forwards the result to
 * showsetDriverName, or the error message to showErrorTip.
 */
package com.telbenix.tutuyoudian.activity.driver.updateDriverNick;

import com.telbenix.tutuyoudian.api.RxSubscriber;
import com.telbenix.tutuyoudian.bean.BaseBeanResult;

public class UpdateDriverNickNamePresenter extends UpdateDriverNickNameContract.Presenter {
    @Override
    public void setDriverName(String name) {
        mRxManage.add(mModel.setDriverName(name).subscribe(
                new RxSubscriber<BaseBeanResult>(mContext, false) {
                    @Override
                    protected void _onNext(BaseBeanResult baseBeanResult) {
                        mView.showsetDriverName(baseBeanResult);
                    }

                    @Override
                    protected void _onError(String message) {
                        mView.showErrorTip(message);
                    }
                }
        ));
    }
}
