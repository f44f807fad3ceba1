/*
 * MVP contract for the learn screen. For each of six requests, the Presenter has a method that
 * asks the Model for an Observable, and the View has a callback that receives the result. The shop
 * banner result arrives in showShopResult and the user banner result in showUserResult. Failures
 * are reported through BaseView, not through these callbacks.
 */
package com.telbenix.tutuyoudian.activity.learn;

import com.telbenix.tutuyoudian.base.BaseModel;
import com.telbenix.tutuyoudian.base.BasePresenter;
import com.telbenix.tutuyoudian.base.BaseView;
import com.telbenix.tutuyoudian.bean.BaseBeanResult;

import rx.Observable;

public interface LearnContract {

    interface View extends BaseView {
        void showSchoolIconResult(BaseBeanResult result);

        void showImgBannerResult(BaseBeanResult result);

        void showVideoResult(BaseBeanResult result);

        void showNewsResult(BaseBeanResult result);

        void showShopResult(BaseBeanResult result);

        void showUserResult(BaseBeanResult result);
    }

    /**
     * Subclasses work against the View and Model types declared here, which BasePresenter is
     * parameterised with.
     */
    abstract class Presenter extends BasePresenter<View, Model> {

        public abstract void getSchoolIcon();

        public abstract void getImgBanner(String shopId);

        public abstract void getVideo();

        /**
         * Arguments are forwarded by position, first to first.
         */
        public abstract void getNews(String page, String pageSize);

        public abstract void getShopBanner(String shopId, String page, String pageSize);

        public abstract void getUserBanner(String page, String pageSize);


    }

    /**
     * Each method returns an Observable of the raw BaseBeanResult and does no parsing.
     */
    interface Model extends BaseModel {
        Observable<BaseBeanResult> getSchoolIcon();

        Observable<BaseBeanResult> getImgBanner(String shopId);

        Observable<BaseBeanResult> getVideo();

        Observable<BaseBeanResult> getNews(String page, String pageSize);

        Observable<BaseBeanResult> getShopBanner(String shopId, String page, String pageSize);

        Observable<BaseBeanResult> getUserBanner(String page, String pageSize);
    }
}
