/*
 * Runs the role switch for the view. It subscribes to the model's Observable, keeps the
 * subscription in mRxManage, and forwards a result to showSwitchRolesResult or an error message to
 * showErrorTip.
 */
package com.telbenix.tutuyoudian.fragment.driverMain;

import com.telbenix.tutuyoudian.api.RxSubscriber;
import com.telbenix.tutuyoudian.bean.BaseBeanResult;

public class DriverMainPresenter extends DriverMainContract.Presenter {

    @Override
    public void switchRoles(String registerId, String roleType) {
        mRxManage.add(mModel.switchRoles(registerId, roleType).subscribe(new RxSubscriber<BaseBeanResult>(mContext, true) {
            @Override
            protected void _onNext(BaseBeanResult baseBeanResult_shop) {
                mView.showSwitchRolesResult(baseBeanResult_shop);
            }

            @Override
            protected void _onError(String message) {
                mView.showErrorTip(message);
            }
        }));
    }
}
