/*
 * Subscribes to the model's getBindShop Observable and keeps the subscription in mRxManage. A
 * response goes to the view's showBindShopResult, and an error message goes to showErrorTip.
 */
package com.telbenix.tutuyoudian.fragment.driver.shopManagement;

import com.telbenix.tutuyoudian.api.RxSubscriber;
import com.telbenix.tutuyoudian.bean.BaseBeanResult;

public class ShopManagementPresenter extends ShopManagementContract.Presenter {

    @Override
    public void getBindShop(String workStatus, String page, String pageSize) {
        mRxManage.add(mModel.getBindShop(workStatus, page, pageSize).
                subscribe(new RxSubscriber<BaseBeanResult>(mContext, false) {

                    @Override
                    protected void _onNext(BaseBeanResult response) {
                        mView.showBindShopResult(response);
                    }

                    @Override
                    protected void _onError(String message) {
                        mView.showErrorTip(message);
                    }
                }));
    }
}
