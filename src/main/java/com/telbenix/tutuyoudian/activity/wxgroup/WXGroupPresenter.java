/*
 * Connects the screen's requests to the model. Each method subscribes to the model's Observable,
 * sends a success to the matching view callback and an error message to showErrorTip. Every
 * subscription is added to the shared mRxManage.
 */
package com.telbenix.tutuyoudian.activity.wxgroup;

import com.telbenix.tutuyoudian.api.RxSubscriber;
import com.telbenix.tutuyoudian.bean.BaseBeanResult;

public class WXGroupPresenter extends WXGroupContract.Presenter {

    @Override
    public void getDetail(String shopId) {
        // A successful reply goes only to showResult; this activity's showErrorTip is empty, so
        // failures show nothing.
        mRxManage.add(mModel.getDetail(shopId).subscribe(new RxSubscriber<BaseBeanResult>(mContext, false) {
            @Override
            protected void _onNext(BaseBeanResult result) {
                mView.showResult(result);
            }

            @Override
            protected void _onError(String message) {
                mView.showErrorTip(message);
            }
        }));
    }

    @Override
    public void saveShopRobotCode(String shopId) {
        mRxManage.add(mModel.saveShopRobotCode(shopId).subscribe(new RxSubscriber<BaseBeanResult>(mContext, false) {
            @Override
            protected void _onNext(BaseBeanResult result) {
                // The activity checks the reply code and reloads the detail when the save
                // succeeds.
                mView.showSaveResult(result);
            }

            @Override
            protected void _onError(String message) {
                mView.showErrorTip(message);
            }
        }));
    }
}
