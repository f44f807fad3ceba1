/*
 * Declares the three calls behind the shop service screen: refreshShopInfo for the shop state,
 * queryFeeSetting for the plan list, and wxPayOrder for a prepay order. Each presenter method
 * calls the model method of the same name and passes the reply to the matching show method. The
 * pay order travels as a raw JsonObject rather than a BaseBeanResult, so the view reads its fields
 * by key.
 */
package com.telbenix.tutuyoudian.activity.storeusernew;

import com.google.gson.JsonObject;
import com.telbenix.tutuyoudian.base.BaseModel;
import com.telbenix.tutuyoudian.base.BasePresenter;
import com.telbenix.tutuyoudian.base.BaseView;
import com.telbenix.tutuyoudian.bean.BaseBeanResult;

import rx.Observable;

/**
 * 门店服务: the shop's plan state, the service plans, and a WeChat Pay order for the chosen plan.
 */
public interface StoreUserNewContract {
    interface View extends BaseView {
        void showShopInfo(BaseBeanResult result);

        void showFeeList(BaseBeanResult result);

        void showPayOrder(JsonObject result);
    }

    interface Model extends BaseModel {
        Observable<BaseBeanResult> refreshShopInfo(String shopId);

        Observable<BaseBeanResult> queryFeeSetting(String invitationCode);

        Observable<JsonObject> wxPayOrder(String shopId, String feeId);
    }

    abstract class Presenter extends BasePresenter<View, Model> {
        public abstract void refreshShopInfo(String shopId);

        public abstract void queryFeeSetting(String invitationCode);

        public abstract void wxPayOrder(String shopId, String feeId);
    }
}
