/*
 * Defines the view, model and presenter for the push settings screen. Each presenter action calls
 * the model method of the same name. Its reply goes to the matching show method on the view, and
 * errors go to the inherited showErrorTip.
 */
package com.telbenix.tutuyoudian.activity.publicPushSet;

import com.telbenix.tutuyoudian.base.BasePresenter;
import com.telbenix.tutuyoudian.bean.BaseBeanResult;

import rx.Observable;

public interface PublicPushSetContract {
    interface View extends com.telbenix.tutuyoudian.base.BaseView {

        void showGetPushWeChatList(BaseBeanResult result);
        void showDeleteShopUserInfoStatus(BaseBeanResult result);
        void showSetPushWeChatStatus(BaseBeanResult result);
    }

    interface Model extends com.telbenix.tutuyoudian.base.BaseModel{
        Observable<BaseBeanResult> getPushWeChatList();
        Observable<BaseBeanResult> deleteShopUserInfoStatus(String id);
        /**
         * isPush is sent as given; the activity passes "0" when a switch is turned on and "1" when
         * it is turned off.
         */
        Observable<BaseBeanResult> setPushWeChatStatus(String id, String isPush);
    }

    abstract class Presenter extends BasePresenter<View, Model> {
        public abstract void getPushWeChatList();
        public abstract void deleteShopUserInfoStatus(String id);
        public abstract void setPushWeChatStatus(String id, String isPush);
    }
}
