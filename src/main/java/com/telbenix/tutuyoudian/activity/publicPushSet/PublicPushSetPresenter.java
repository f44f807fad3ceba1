package com.telbenix.tutuyoudian.activity.publicPushSet;

import com.telbenix.tutuyoudian.api.RxSubscriber;
import com.telbenix.tutuyoudian.bean.BaseBeanResult;

/**
 * Each call registers its subscription with mRxManage. It forwards every response, whatever its
 * code, to the matching view method. All transport errors go to showErrorTip, which this screen's
 * activity uses only to end the refresh, so failures pass without notice there.
 */
public class PublicPushSetPresenter extends PublicPushSetContract.Presenter {
    @Override
    public void getPushWeChatList() {
        mRxManage.add(mModel.getPushWeChatList().subscribe(new RxSubscriber<BaseBeanResult>(mContext, true) {
            @Override
            protected void _onNext(BaseBeanResult result) {
                mView.showGetPushWeChatList(result);
            }

            @Override
            protected void _onError(String message) {
                mView.showErrorTip(message);
            }
        }));
    }

    @Override
    public void deleteShopUserInfoStatus(String id) {
        mRxManage.add(mModel.deleteShopUserInfoStatus(id).subscribe(new RxSubscriber<BaseBeanResult>(mContext, true) {
            @Override
            protected void _onNext(BaseBeanResult result) {
                mView.showDeleteShopUserInfoStatus(result);
            }

            @Override
            protected void _onError(String message) {
                mView.showErrorTip(message);
            }
        }));
    }

    @Override
    public void setPushWeChatStatus(String id, String isPush) {
        mRxManage.add(mModel.setPushWeChatStatus(id, isPush).subscribe(new RxSubscriber<BaseBeanResult>(mContext, true) {
            @Override
            protected void _onNext(BaseBeanResult result) {
                mView.showSetPushWeChatStatus(result);
            }

            @Override
            protected void _onError(String message) {
                mView.showErrorTip(message);
            }
        }));
    }
}
