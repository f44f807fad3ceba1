/*
 * Subscribes to the model's publish call and keeps the subscription in mRxManage. A successful
 * result goes to the view's showResult, and an error message goes to showErrorTip. setVM must have
 * supplied mView and mModel first.
 */
package com.telbenix.tutuyoudian.activity.noticePublish;

import com.telbenix.tutuyoudian.api.RxSubscriber;
import com.telbenix.tutuyoudian.bean.BaseBeanResult;

public class NoticePublishPresenter extends NoticePublishContract.Presenter {

    @Override
    public void publish(String content,String title) {
        mRxManage.add(mModel.publish(content,title).subscribe(new RxSubscriber<BaseBeanResult>(mContext, false) {
            @Override
            protected void _onNext(BaseBeanResult baseBeanResult) {
                mView.showResult(baseBeanResult);
            }

            @Override
            protected void _onError(String message) {
                mView.showErrorTip(message);
            }
        }));
    }
}
