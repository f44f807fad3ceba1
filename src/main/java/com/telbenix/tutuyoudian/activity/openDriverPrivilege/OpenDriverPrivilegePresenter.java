/*
 * Subscribes to the model's shopOpenDriver call and keeps the subscription in mRxManage. The
 * response goes to showShopOpenDriverResult, and any error message goes to showErrorTip, which
 * this screen's activity leaves empty.
 */
package com.telbenix.tutuyoudian.activity.openDriverPrivilege;

import com.telbenix.tutuyoudian.api.RxSubscriber;
import com.telbenix.tutuyoudian.bean.BaseBeanResult;

public class OpenDriverPrivilegePresenter extends OpenDriverPrivilegeContract.Presenter {

    @Override
    public void shopOpenDriver(String RegisterId) {
        mRxManage.add(mModel.shopOpenDriver(RegisterId).subscribe(new RxSubscriber<BaseBeanResult>(mContext,true) {
            @Override
            protected void _onNext(BaseBeanResult response) {
                mView.showShopOpenDriverResult(response);
            }

            @Override
            protected void _onError(String message) {
                mView.showErrorTip(message);
            }
        }));
    }
}
