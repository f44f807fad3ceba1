/*
 * Presenter for the learn screen. Each method subscribes to the matching model Observable with an
 * RxSubscriber and adds the subscription to mRxManage. On success it passes the BaseBeanResult to
 * the matching View callback, and on failure it passes only the error message to showErrorTip.
 * mModel, mView, mContext and mRxManage come from BasePresenter and must be non-null before any
 * request method is called.
 */
package com.telbenix.tutuyoudian.activity.learn;

import com.telbenix.tutuyoudian.api.RxSubscriber;
import com.telbenix.tutuyoudian.bean.BaseBeanResult;

public class LearnPresenter extends LearnContract.Presenter {
    @Override
    public void getSchoolIcon() {
        // Every subscriber here is built with the same (mContext, false) arguments, so all six
        // requests are handled alike.
        mRxManage.add(mModel.getSchoolIcon().subscribe(new RxSubscriber<BaseBeanResult>(mContext, false) {
            @Override
            protected void _onNext(BaseBeanResult baseBeanResult) {
                mView.showSchoolIconResult(baseBeanResult);
            }

            @Override
            protected void _onError(String message) {
                // Only the message string reaches the View, so every failure looks the same to it
                // apart from that text.
                mView.showErrorTip(message);
            }
        }));
    }

    @Override
    public void getImgBanner(String shopId) {
        mRxManage.add(mModel.getImgBanner(shopId).subscribe(new RxSubscriber<BaseBeanResult>(mContext, false) {
            @Override
            protected void _onNext(BaseBeanResult baseBeanResult) {
                mView.showImgBannerResult(baseBeanResult);
            }

            @Override
            protected void _onError(String message) {
                mView.showErrorTip(message);
            }
        }));
    }

    @Override
    public void getVideo() {
        mRxManage.add(mModel.getVideo().subscribe(new RxSubscriber<BaseBeanResult>(mContext, false) {
            @Override
            protected void _onNext(BaseBeanResult baseBeanResult) {
                mView.showVideoResult(baseBeanResult);
            }

            @Override
            protected void _onError(String message) {
                mView.showErrorTip(message);
            }
        }));
    }

    @Override
    public void getNews(String page, String pageSize) {
        // page and pageSize are forwarded in the order received, with no validation or defaults.
        mRxManage.add(mModel.getNews(page, pageSize).subscribe(new RxSubscriber<BaseBeanResult>(mContext, false) {
            @Override
            protected void _onNext(BaseBeanResult baseBeanResult) {
                mView.showNewsResult(baseBeanResult);
            }

            @Override
            protected void _onError(String message) {
                mView.showErrorTip(message);
            }
        }));
    }

    @Override
    public void getShopBanner(String shopId, String page, String pageSize) {
        mRxManage.add(mModel.getShopBanner(shopId, page, pageSize).subscribe(new RxSubscriber<BaseBeanResult>(mContext, false) {
            @Override
            protected void _onNext(BaseBeanResult baseBeanResult) {
                // The shop banner result goes to showShopResult, not to a banner-named callback,
                // as the contract pairs them.
                mView.showShopResult(baseBeanResult);
            }

            @Override
            protected void _onError(String message) {
                mView.showErrorTip(message);
            }
        }));
    }

    @Override
    public void getUserBanner(String page, String pageSize) {
        mRxManage.add(mModel.getUserBanner(page, pageSize).subscribe(new RxSubscriber<BaseBeanResult>(mContext, false) {
            @Override
            protected void _onNext(BaseBeanResult baseBeanResult) {
                // The user banner result goes to showUserResult. The error path matches the other
                // requests.
                mView.showUserResult(baseBeanResult);
            }

            @Override
            protected void _onError(String message) {
                mView.showErrorTip(message);
            }
        }));
    }
}
