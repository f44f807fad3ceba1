/*
 * Declares the three roles of the WeChat switch screen. Model methods return Observables of
 * BaseBeanResult, while Presenter methods take the same arguments and return nothing. Each View
 * callback receives the result of one call: getCode feeds showCodeResult, check feeds
 * showCheckResult, appOauth feeds showOauth and saveShopWeChat feeds showSaveShopWeChatResult,
 * with SwitchWeChatPresenter doing the pairing.
 */
package com.telbenix.tutuyoudian.activity.switchWeChat;

import com.telbenix.tutuyoudian.base.BaseModel;
import com.telbenix.tutuyoudian.base.BasePresenter;
import com.telbenix.tutuyoudian.base.BaseView;
import com.telbenix.tutuyoudian.bean.BaseBeanResult;

import rx.Observable;

public interface SwitchWeChatContract {
    interface Model extends BaseModel {
        Observable<BaseBeanResult> getCode(String mobile, String type, String mac);
        Observable<BaseBeanResult> check(String mobile, String type, String code);
        /**
         * userId and shopId are positional; the activity fills one of them with the shop id and
         * passes an empty string for the other.
         */
        Observable<BaseBeanResult> appOauth(String userId,String shopId, String code);
        Observable<BaseBeanResult> saveShopWeChat(String nickname,String openid, String unionid,String code);
    }

    interface View extends BaseView {
        void showCodeResult(BaseBeanResult result);
        void showCheckResult(BaseBeanResult result);
        void showOauth(BaseBeanResult result);
        void showSaveShopWeChatResult(BaseBeanResult result);

    }

    abstract class Presenter extends BasePresenter<SwitchWeChatContract.View, SwitchWeChatContract.Model> {
        public abstract void getCode(String mobile, String type, String mac);

        public abstract void check(String mobile, String type, String code);

        public abstract void appOauth(String userId,String shopId, String code);

        public abstract void saveShopWeChat(String nickname,String openid, String unionid,String code);
    }


}
