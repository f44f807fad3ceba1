/*
 * Runs the fee-notice request. It subscribes to the model's Observable, hands every result to the
 * view's showGetShopFeeUpdateInfo and every error message to showErrorTip, and registers the
 * subscription with mRxManage.
 */
package com.telbenix.tutuyoudian.activity.driver.shopFeeUpdateInfo;

import com.telbenix.tutuyoudian.api.RxSubscriber;
import com.telbenix.tutuyoudian.bean.BaseBeanResult;

/**
 *  desc   : 商家变更费率通知消息列表
 */
public class ShopFeeUpdateInfoPresenter  extends ShopFeeUpdateInfoContract.Presenter {

    @Override
    public void getShopFeeUpdateInfo() {
        mRxManage.add(mModel.getShopFeeUpdateInfo()
                .subscribe(new RxSubscriber<BaseBeanResult>(mContext,true) {
                    @Override
                    protected void _onNext(BaseBeanResult response) {
                        // The whole result goes to the view, which checks the code itself.
                        mView.showGetShopFeeUpdateInfo(response);
                    }

                    @Override
                    protected void _onError(String message) {
                        mView.showErrorTip(message);
                    }
                })
        );
    }
}
