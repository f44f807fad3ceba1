/*
 * Defines the three roles of the live-application screen: the Model turns each request into an
 * Observable of BaseBeanResult, the Presenter is bound to a View and a Model through BasePresenter
 * and subscribes to those Observables, and the View is handed each result.
 */
package com.telbenix.tutuyoudian.activity.applyLive;

import com.telbenix.tutuyoudian.base.BaseModel;
import com.telbenix.tutuyoudian.base.BasePresenter;
import com.telbenix.tutuyoudian.base.BaseView;
import com.telbenix.tutuyoudian.bean.BaseBeanResult;

import rx.Observable;

public interface ApplyLiveContract {
    interface View extends BaseView {
        void showList(BaseBeanResult result);
        void showLiveDefaultImageResult(BaseBeanResult result);
    }

    interface Model extends BaseModel {
        /**
         * The nine strings reach the service call in this same order, so callers must keep the
         * order.
         */
        Observable<BaseBeanResult> getApplyLive(String shopId, String title, String anchorName, String wechatId, String startTime, String endTime, String commentOn, String coverImage, String backgroundImage);
        Observable<BaseBeanResult> getLiveDefaultImage();
    }

    abstract class Presenter extends BasePresenter<ApplyLiveContract.View, ApplyLiveContract.Model> {
        public abstract void getApplyLive(String shopId, String title, String anchorName, String wechatId, String startTime, String endTime, String commentOn, String coverImage, String backgroundImage);
        public abstract void getLiveDefaultImageResult();
    }
}
