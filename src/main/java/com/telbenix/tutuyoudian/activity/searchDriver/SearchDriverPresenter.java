package com.telbenix.tutuyoudian.activity.searchDriver;

import com.telbenix.tutuyoudian.api.RxSubscriber;
import com.telbenix.tutuyoudian.bean.BaseBeanResult;

public class SearchDriverPresenter extends SearchDriverContract.Presenter{

    @Override
    public void searchDriver(String keyword, String pageNo, String pageSize) {
        // The subscription is registered with mRxManage rather than held here. Errors go to
        // showErrorTip, which ends the refresh and shows the message.
        mRxManage.add(mModel.searchDriver(keyword, pageNo, pageSize)
            .subscribe(new RxSubscriber<BaseBeanResult>(mContext, false) {
                @Override
                protected void _onNext(BaseBeanResult baseBeanResult) {

                    mView.showSearchDriver(baseBeanResult);
                }

                @Override
                protected void _onError(String message) {
                    mView.showErrorTip(message);

                }
            }));
    }
}
