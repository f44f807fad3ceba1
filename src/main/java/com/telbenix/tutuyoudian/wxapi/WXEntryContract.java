/*
 * Declares the three MVP roles for the WeChat callback screen. The Model turns each step into an
 * rx Observable, the Presenter subscribes to it, and the View gets each step's result in its own
 * show method. Failures have no callback of their own here and go through showErrorTip from
 * BaseView.
 */
package com.telbenix.tutuyoudian.wxapi;

import com.telbenix.tutuyoudian.base.BaseModel;
import com.telbenix.tutuyoudian.base.BasePresenter;
import com.telbenix.tutuyoudian.base.BaseView;
import com.telbenix.tutuyoudian.bean.BaseBeanResult;
import com.telbenix.tutuyoudian.bean.WxBean;

import rx.Observable;

/**
 * WeChat callback: OAuth token and user info from the WeChat API, then saving the union id and
 * sending the one-time subscribe message through the app server.
 */
public interface WXEntryContract {

    interface View extends BaseView {

        void showToken(WxBean bean);

        void showInfoResult(WxBean bean);

        void showSaveUnionIdResult(BaseBeanResult bean);

        void showpushMessageResult(BaseBeanResult bean);
    }

    interface Model extends BaseModel {

        /**
         * One method per step, each matched by a Presenter method with the same parameters and by
         * a View callback.
         */
        Observable<WxBean> access_token(String appid, String secret, String code, String grant_type);

        Observable<WxBean> getUserInfo(String token, String openId);

        Observable<BaseBeanResult> saveUnionId(String nickname, String openId, String unionId, String code);

        Observable<BaseBeanResult> pushMessage(String openId, String templateId, String scene);
    }

    abstract class Presenter extends BasePresenter<View, Model> {

        public abstract void access_token(String appid, String secret, String code, String grant_type);

        public abstract void getUserInfo(String token, String openId);

        public abstract void saveUnionId(String nickname, String openId, String unionId, String code);

        public abstract void pushMessage(String openId, String templateId, String scene);
    }
}
