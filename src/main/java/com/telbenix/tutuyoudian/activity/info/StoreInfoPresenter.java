/*
 * Starts the store-info upload through the model and routes the outcome to the view, sending a
 * response to showResult and an error message to showErrorTip.
 */
package com.telbenix.tutuyoudian.activity.info;

import com.telbenix.tutuyoudian.api.RxSubscriber;
import com.telbenix.tutuyoudian.bean.BaseBeanResult;

public class StoreInfoPresenter extends StoreInfoContract.Presenter {
    @Override
    public void upload(String key, String token, String filePath) {
        // The subscription is registered with mRxManage rather than kept in a local variable.
        mRxManage.add(mModel.upload(key, token, filePath).subscribe(new RxSubscriber<BaseBeanResult>(mContext, true) {
            @Override
            protected void _onNext(BaseBeanResult entityResponse) {
                StoreInfoPresenter.this.mView.showResult(entityResponse);
            }

            @Override
            protected void _onError(String message) {
                StoreInfoPresenter.this.mView.showErrorTip(message);
            }
        }));
    }
}
