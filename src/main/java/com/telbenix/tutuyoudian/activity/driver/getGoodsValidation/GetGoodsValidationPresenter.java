/*
 * Subscribes to the model's pickup-code check and keeps the subscription in mRxManage. The result
 * goes to showDriverCheckCodeResult, and a failure message goes to showErrorTip.
 */
package com.telbenix.tutuyoudian.activity.driver.getGoodsValidation;

import com.telbenix.tutuyoudian.api.RxSubscriber;
import com.telbenix.tutuyoudian.bean.BaseBeanResult;

public class GetGoodsValidationPresenter extends GetGoodsValidationContract.Presenter {

    @Override
    public void driverCheckCode(String orderId, String pickGoods) {
        mRxManage.add(mModel.driverCheckCode(orderId, pickGoods).subscribe(new RxSubscriber<BaseBeanResult>(mContext, true) {
            @Override
            protected void _onNext(BaseBeanResult result) {
                mView.showDriverCheckCodeResult(result);
            }

            @Override
            protected void _onError(String message) {
                mView.showErrorTip(message);
            }
        }));
    }
}
