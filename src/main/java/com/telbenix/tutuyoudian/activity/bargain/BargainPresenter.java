/*
 * Subscribes to the bargain Model's list and delete Observables and hands each outcome to the
 * View. List results go to showBargainResult, delete results go to showDeleteResult, and errors
 * from either go to showErrorTip; each subscription is added to mRxManage.
 */
package com.telbenix.tutuyoudian.activity.bargain;

import com.telbenix.tutuyoudian.api.RxSubscriber;
import com.telbenix.tutuyoudian.bean.BaseBeanResult;

public class BargainPresenter extends BargainContract.Presenter {

    @Override
    public void getBargainList(String shopId, String page, String pageSize, String type) {
        mRxManage.add(mModel.getBargainList(shopId,page,pageSize,type)
                .subscribe(new RxSubscriber<BaseBeanResult>(mContext,true) {
                    @Override protected void _onNext(BaseBeanResult result) {
                        mView.showBargainResult(result);
                    }

                    // A failed list request reaches showErrorTip, which also rolls back PAGE after
                    // a failed load-more.
                    @Override protected void _onError(String message) {
                        mView.showErrorTip(message);
                    }
                })
        );
    }

    @Override
    public void deleteBargain(String goodsBargainId) {
        mRxManage.add(mModel.deleteBargain(goodsBargainId)
                .subscribe(new RxSubscriber<BaseBeanResult>(mContext,true) {
                    @Override protected void _onNext(BaseBeanResult result) {
                        mView.showDeleteResult(result);
                    }

                    // A failed delete goes to the same showErrorTip, so no delete message is shown
                    // and the list is not reloaded.
                    @Override protected void _onError(String message) {
                        mView.showErrorTip(message);
                    }
                })
        );
    }

}
