/*
 * MVP contract for publishing a notice: the presenter's publish takes content and title, the model
 * turns them into an Observable of the server result, and the view receives that result through
 * showResult.
 */
package com.telbenix.tutuyoudian.activity.noticePublish;

import com.telbenix.tutuyoudian.base.BaseModel;
import com.telbenix.tutuyoudian.base.BasePresenter;
import com.telbenix.tutuyoudian.base.BaseView;
import com.telbenix.tutuyoudian.bean.BaseBeanResult;

import rx.Observable;

public interface NoticePublishContract {
    interface View extends BaseView {
        void showResult(BaseBeanResult baseBeanResult);
    }

    interface Model extends BaseModel {
        Observable<BaseBeanResult> publish(String content,String title);
    }

    abstract class Presenter extends BasePresenter<View, Model> {
        public abstract void publish(String content,String title);
    }
}
