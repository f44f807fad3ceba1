/*
 * Subscribes to the model's record request and routes the outcome to the view: a result goes to
 * showResult and an error message goes to showErrorTip.
 */
package com.telbenix.tutuyoudian.activity.cash.record;

import com.telbenix.tutuyoudian.api.RxSubscriber;
import com.telbenix.tutuyoudian.bean.BaseBeanResult;

public class CashRecordPresenter extends CashRecordContract.Presenter {
    @Override
    public void getRecordList(String token, String pageNum, String pageSize) {
        // The subscription is registered with mRxManage from the base presenter, and RxSubscriber
        // receives mContext along with false.
        mRxManage.add(mModel.getRecordList(token,pageNum,pageSize).subscribe(new RxSubscriber<BaseBeanResult>(mContext,false) {

            @Override
            protected void _onNext(BaseBeanResult bean) {
                mView.showResult(bean);

            }

            @Override
            protected void _onError(String message) {
                mView.showErrorTip(message);
            }
        }));
    }
}
