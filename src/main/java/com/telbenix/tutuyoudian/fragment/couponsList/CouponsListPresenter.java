/*
 * Links the coupon-list view to its model. Each getCoupons call subscribes to the model's request,
 * adds the subscription to mRxManage, and forwards a result to showGetCouponsResult or an error
 * message to showErrorTip. It relies on mView and mModel, which the fragment supplies through
 * setVM.
 */
package com.telbenix.tutuyoudian.fragment.couponsList;

import com.telbenix.tutuyoudian.api.RxSubscriber;
import com.telbenix.tutuyoudian.bean.BaseBeanResult;

public class CouponsListPresenter extends CouponsListContract.Presenter {
    @Override
    public void getCoupons(String wxStatus, String pageNum, String pageSize) {
        mRxManage.add(((CouponsListContract.Model) mModel).getCoupons(wxStatus, pageNum, pageSize)
                .subscribe(new RxSubscriber<BaseBeanResult>(mContext, false) {
                    @Override
                    protected void _onNext(BaseBeanResult obb) {
                        mView.showGetCouponsResult(obb);
                    }

                    @Override
                    protected void _onError(String message) {
                        mView.showErrorTip(message);
                    }
                })
        );
    }

    @Override
    public void getCoupons(String wxStatus, String pageNum, String pageSize, boolean tip) {
        mRxManage.add(((CouponsListContract.Model) mModel).getCoupons(wxStatus, pageNum, pageSize)
                .subscribe(new RxSubscriber<BaseBeanResult>(mContext,tip) {
                    @Override
                    protected void _onNext(BaseBeanResult obb) {
                        mView.showGetCouponsResult(obb);
                    }

                    @Override
                    protected void _onError(String message) {
                        mView.showErrorTip(message);
                    }
                })
        );
    }
}
