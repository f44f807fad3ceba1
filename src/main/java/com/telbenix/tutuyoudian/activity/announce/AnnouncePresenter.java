/*
 * Subscribes with RxSubscriber's flag false, keeps the subscription in mRxManage, and hands either
 * the result to showAnnounceList or the error message to showErrorTip, which this screen toasts.
 */
package com.telbenix.tutuyoudian.activity.announce;

import com.telbenix.tutuyoudian.api.RxSubscriber;
import com.telbenix.tutuyoudian.bean.BaseBeanResult;

public class AnnouncePresenter extends AnnounceContract.Presenter {
    @Override
    public void getAnnounceList(String shopId, String page, String pageSize) {
        mRxManage.add(mModel.getAnnounceList(shopId, page, pageSize).subscribe(new RxSubscriber<BaseBeanResult>(mContext, false) {
            @Override
            protected void _onNext(BaseBeanResult result) {
                mView.showAnnounceList(result);
            }

            @Override
            protected void _onError(String message) {
                mView.showErrorTip(message);
            }
        }));
    }
}
