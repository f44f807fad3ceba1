/*
 * Requests one page of the live list from the model and forwards the outcome to the view: each
 * result goes to showGetLiveListResult and each error message to showErrorTip. The subscription is
 * registered with mRxManage.
 */
package com.telbenix.tutuyoudian.fragment.myLive;

import com.telbenix.tutuyoudian.api.RxSubscriber;
import com.telbenix.tutuyoudian.bean.BaseBeanResult;

public class MyLivePresenter extends MyLiveContract.Presenter {
    @Override
    public void getLiveListResult(String current, String size) {
        mRxManage.add(mModel.getLiveList(current, size).subscribe(new RxSubscriber<BaseBeanResult>(mContext,false) {

            @Override
            protected void _onNext(BaseBeanResult res) {
                mView.showGetLiveListResult(res);
            }

            @Override
            public void onStart() {
                super.onStart();
            }

            @Override
            protected void _onError(String message) {
                mView.showErrorTip(message);
            }
        }));
    }
}
