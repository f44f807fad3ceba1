/*
 * Subscribes to each model call and hands the reply to the view's matching show method, or the
 * error message to showErrorTip. Every subscription is added to mRxManage. Only the pay order
 * builds its RxSubscriber with true as the second argument; the other two pass false.
 */
package com.telbenix.tutuyoudian.activity.storeusernew;

import com.google.gson.JsonObject;
import com.telbenix.tutuyoudian.api.RxSubscriber;
import com.telbenix.tutuyoudian.bean.BaseBeanResult;

public class StoreUserNewPresenter extends StoreUserNewContract.Presenter {
    @Override
    public void refreshShopInfo(String shopId) {
        mRxManage.add(mModel.refreshShopInfo(shopId).subscribe(new RxSubscriber<BaseBeanResult>(mContext, false) {
            @Override
            protected void _onNext(BaseBeanResult result) {
                // The code is not checked here; showShopInfo only tests for a non-null object.
                mView.showShopInfo(result);
            }

            @Override
            protected void _onError(String message) {
                mView.showErrorTip(message);
            }
        }));
    }

    @Override
    public void queryFeeSetting(String invitationCode) {
        mRxManage.add(mModel.queryFeeSetting(invitationCode).subscribe(new RxSubscriber<BaseBeanResult>(mContext, false) {
            @Override
            protected void _onNext(BaseBeanResult result) {
                // showFeeList does the code check and shows any failure message.
                mView.showFeeList(result);
            }

            @Override
            protected void _onError(String message) {
                mView.showErrorTip(message);
            }
        }));
    }

    @Override
    public void wxPayOrder(String shopId, String feeId) {
        // Unlike the two reads, this subscriber is built with true. The raw JsonObject goes to the
        // view unchecked, and showPayOrder reads the code itself.
        mRxManage.add(mModel.wxPayOrder(shopId, feeId).subscribe(new RxSubscriber<JsonObject>(mContext, true) {
            @Override
            protected void _onNext(JsonObject result) {
                mView.showPayOrder(result);
            }

            @Override
            protected void _onError(String message) {
                mView.showErrorTip(message);
            }
        }));
    }
}
