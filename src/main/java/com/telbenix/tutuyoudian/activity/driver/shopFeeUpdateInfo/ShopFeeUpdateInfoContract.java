/*
 * Declares the parts of the fee-notice screen: a view that takes one BaseBeanResult, a model that
 * yields it as an Observable, and a presenter with a single request method that links the two.
 */
package com.telbenix.tutuyoudian.activity.driver.shopFeeUpdateInfo;

import com.telbenix.tutuyoudian.base.BaseModel;
import com.telbenix.tutuyoudian.base.BasePresenter;
import com.telbenix.tutuyoudian.base.BaseView;
import com.telbenix.tutuyoudian.bean.BaseBeanResult;

import rx.Observable;

/**
 *  desc   : 商家变更费率通知消息列表
 */
public interface ShopFeeUpdateInfoContract {

    interface View extends BaseView {
        void showGetShopFeeUpdateInfo(BaseBeanResult baseBeanResult);
    }

    interface Model extends BaseModel {
        Observable<BaseBeanResult> getShopFeeUpdateInfo();
    }

    abstract class Presenter extends BasePresenter<View, Model> {

        public abstract void getShopFeeUpdateInfo();
    }
}
