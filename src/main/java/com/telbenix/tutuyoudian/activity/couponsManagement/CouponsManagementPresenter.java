/*
 * Subscribes to the model's goods-count request and keeps the subscription in mRxManage. Each
 * result goes to showGetNotUseCouponsGoodsType and each error message to showErrorTip. Unlike the
 * detail presenter, its subscriber is built with false.
 */
package com.telbenix.tutuyoudian.activity.couponsManagement;

import com.telbenix.tutuyoudian.api.RxSubscriber;
import com.telbenix.tutuyoudian.bean.BaseBeanResult;

public class CouponsManagementPresenter extends CouponsManagementContract.Presenter {
    @Override
    public void getNotUseCouponsGoodsType(String type) {
        mRxManage.add(mModel.getNotUseCouponsGoodsType(type).subscribe(new RxSubscriber<BaseBeanResult>(mContext,false) {
            @Override
            protected void _onNext(BaseBeanResult baseBeanResult) {
                mView.showGetNotUseCouponsGoodsType(baseBeanResult);
            }

            @Override
            protected void _onError(String message) {
                mView.showErrorTip(message);
            }
        }));
    }
}
