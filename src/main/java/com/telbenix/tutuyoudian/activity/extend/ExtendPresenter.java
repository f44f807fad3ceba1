/*
 * Subscribes to the model's Observables and forwards each outcome to the view. Every subscription
 * is added to mRxManage, successful results go to showResult or showShareResult, and error
 * messages go to showErrorTip.
 */
package com.telbenix.tutuyoudian.activity.extend;

import com.telbenix.tutuyoudian.api.RxSubscriber;
import com.telbenix.tutuyoudian.bean.BaseBeanResult;

public class ExtendPresenter extends ExtendContract.Presenter {

    @Override
    public void getDetail(String shopID ,String PageID,String PageSize) {
        // getDetail passes false as the second RxSubscriber argument, while getShare passes true.
        mRxManage.add(mModel.getDetail(shopID,PageID,PageSize).subscribe(new RxSubscriber<BaseBeanResult>(mContext,false) {
            @Override
            protected void _onNext(BaseBeanResult baseBeanResult) {
                mView.showResult(baseBeanResult);
            }

            @Override
            protected void _onError(String message) {
                // Errors only reach showErrorTip, which only ends a running refresh in ExtendActivity.
                mView.showErrorTip(message);
            }
        }));
    }

    @Override
    public void getShare(String shopId) {
        mRxManage.add(mModel.getShare(shopId).subscribe(new RxSubscriber<BaseBeanResult>(mContext,true) {
            @Override
            protected void _onNext(BaseBeanResult baseBeanResult) {
                mView.showShareResult(baseBeanResult);
            }

            @Override
            protected void _onError(String message) {
                // Share failures reach the same showErrorTip, which in ExtendActivity only
                // finishes the refresh state, so no message about the failed share appears.
                mView.showErrorTip(message);
            }
        }));
    }
}
