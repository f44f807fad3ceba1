/*
 * Sends the fee-setting request through the model and registers the subscription with mRxManage.
 * The subscriber reports loading, result and error back to the view, so the fragment only ever
 * sees the response through showFeeList or showErrorTip.
 */
package com.telbenix.tutuyoudian.fragment.mine;

import com.telbenix.tutuyoudian.api.RxSubscriber;
import com.telbenix.tutuyoudian.bean.BaseBeanResult;

public class MinePresenter extends MineContract.Presenter {

    @Override
    public void queryFeeSetting(String invitationCode) {
        mRxManage.add(mModel.queryFeeSetting(invitationCode).subscribe(new RxSubscriber<BaseBeanResult>(mContext, false) {
            @Override
            public void onStart() {
                super.onStart();
                mView.showLoading("请稍后");
            }


            @Override
            protected void _onNext(BaseBeanResult feeSetBean) {
                mView.stopLoading();
                // The raw response is passed on unchecked, and the view decides success by its
                // code.
                mView.showFeeList(feeSetBean);
            }

            @Override
            protected void _onError(String message) {
                mView.showErrorTip(message);
            }

        }));
    }

}
