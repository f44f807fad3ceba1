/*
 * Connects the invite screen to its model. Each method subscribes to one model request, registers
 * the subscription with mRxManage, and hands a response to the matching view callback. Errors from
 * either request go to showErrorTip, so the view handles failures of both calls in one place.
 */
package com.telbenix.tutuyoudian.activity.inviteDriver;

import com.telbenix.tutuyoudian.api.RxSubscriber;
import com.telbenix.tutuyoudian.bean.BaseBeanResult;

public class InviteDriverPresenter extends InviteDriverContract.Presenter{
    @Override
    public void getBasisCommission() {
        // The fetched commission goes to showGetBasisCommission, which caches ratio and fee and
        // updates the labels and code image.
        mRxManage.add(mModel.getBasisCommission()
                .subscribe(new RxSubscriber<BaseBeanResult>(mContext, true) {
                    @Override
                    protected void _onNext(BaseBeanResult requestBean) {
                        InviteDriverPresenter.this.mView.showGetBasisCommission(requestBean);
                    }

                    @Override
                    protected void _onError(String message) {
                        InviteDriverPresenter.this.mView.showErrorTip(message);
                    }
                }));
    }

    @Override
    public void setBasisCommission(String scale, String freight) {
        // The save result goes to showSetBasisCommission, which toasts the server message and
        // refreshes the values only when the code is "1".
        mRxManage.add(mModel.setBasisCommission(scale, freight)
                .subscribe(new RxSubscriber<BaseBeanResult>(mContext, true) {
                    @Override
                    protected void _onNext(BaseBeanResult requestBean) {
                        InviteDriverPresenter.this.mView.showSetBasisCommission(requestBean);
                    }

                    @Override
                    protected void _onError(String message) {
                        InviteDriverPresenter.this.mView.showErrorTip(message);
                    }
                }));
    }
}
