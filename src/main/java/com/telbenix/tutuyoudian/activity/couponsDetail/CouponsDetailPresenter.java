/*
 * Subscribes to each CouponsDetailModel request, adds the subscription to mRxManage, and forwards
 * results to the view. Data goes to the matching show method and any error message goes to
 * showErrorTip. Both requests build their subscriber with the same context and a true flag.
 */
package com.telbenix.tutuyoudian.activity.couponsDetail;

import com.telbenix.tutuyoudian.api.RxSubscriber;
import com.telbenix.tutuyoudian.bean.BaseBeanResult;

public class CouponsDetailPresenter extends CouponsDetailContract.Presenter {
    @Override
    public void getCouponsDetail(String wxCouponId) {
        mRxManage.add(mModel.getCouponsDetail(wxCouponId).subscribe(new RxSubscriber<BaseBeanResult>(mContext,true) {
            @Override
            protected void _onNext(BaseBeanResult baseBeanResult) {
                mView.showGetCouponsDetailResult(baseBeanResult);
            }

            @Override
            protected void _onError(String message) {
                // Failures never reach showGetCouponsDetailResult, so the detail fields keep their
                // layout text.
                mView.showErrorTip(message);
            }
        }));
    }

    @Override
    public void stopCoupons(String wxCouponId) {
        mRxManage.add(mModel.stopCoupons(wxCouponId).subscribe(new RxSubscriber<BaseBeanResult>(mContext,true) {
            @Override
            protected void _onNext(BaseBeanResult baseBeanResult) {
                mView.showStopCouponsResult(baseBeanResult);
            }

            @Override
            protected void _onError(String message) {
                mView.showErrorTip(message);
            }
        }));
    }
}
