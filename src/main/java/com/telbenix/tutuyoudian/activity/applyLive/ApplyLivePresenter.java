/*
 * Runs the two live-application requests from the Model and sends their outcome to the View. Each
 * subscription is added to mRxManage. A submit shows a loading message on start and stops it
 * before passing the result to showList. The default-image fetch runs without a loading message,
 * and errors from either request go to showErrorTip as a message string.
 */
package com.telbenix.tutuyoudian.activity.applyLive;

import com.telbenix.tutuyoudian.api.RxSubscriber;
import com.telbenix.tutuyoudian.bean.BaseBeanResult;

public class ApplyLivePresenter extends ApplyLiveContract.Presenter {
    @Override
    public void getApplyLive(String shopId, String title, String anchorName, String wechatId, String startTime, String endTime, String commentOn, String coverImage, String backgroundImage) {
        mRxManage.add(mModel.getApplyLive( shopId,  title,  anchorName,  wechatId,  startTime,  endTime,  commentOn,  coverImage,  backgroundImage)
                .subscribe(new RxSubscriber<BaseBeanResult>(mContext, false) {
                    @Override protected void _onNext(BaseBeanResult result) {
                        mView.stopLoading();
                        mView.showList(result);
                    }

                    @Override public void onStart() {
                        super.onStart();
                        // This runs before the request emits, so the loading message is visible
                        // while the application is being submitted.
                        mView.showLoading("请稍后");
                    }

                    @Override protected void _onError(String message) {
                        mView.showErrorTip(message);
                    }
                })
        );
    }

    @Override
    public void getLiveDefaultImageResult() {
        mRxManage.add(mModel.getLiveDefaultImage()
                .subscribe(new RxSubscriber<BaseBeanResult>(mContext, false) {
                    @Override protected void _onNext(BaseBeanResult result) {
                        mView.showLiveDefaultImageResult(result);
                    }

                    // Only the base onStart runs here, so no loading message is shown for the
                    // image fetch.
                    @Override public void onStart() {
                        super.onStart();
                    }

                    @Override protected void _onError(String message) {
                        mView.showErrorTip(message);
                    }
                })
        );
    }
}
