/*
 * Subscribes to the model's switchRoles Observable and keeps the subscription in mRxManage. A
 * success goes to showSwitchRolesResult and an error message to showErrorTip, on the view set by
 * setVM.
 */
package com.telbenix.tutuyoudian.fragment.shopMain;

import com.telbenix.tutuyoudian.api.RxSubscriber;
import com.telbenix.tutuyoudian.bean.BaseBeanResult;

public class ShopMainPresenter extends ShopMainContract.Presenter {


    @Override
    public void switchRoles(String registrationId, String role) {
        mRxManage.add(mModel.switchRoles(registrationId,role)
                .subscribe(new RxSubscriber<BaseBeanResult>(mContext, true) {
                    @Override
                    protected void _onNext(BaseBeanResult result) {
                        mView.showSwitchRolesResult(result);
                    }
                    @Override
                    protected void _onError(String message) {

                        mView.showErrorTip(message);
                    }
                }));
    }


}
