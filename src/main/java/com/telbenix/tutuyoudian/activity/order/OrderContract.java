/*
 * Roles for the order entry screen: the presenter asks the model for a shop's order info by shopId
 * and passes the result to showOrderInfoList. showList is a second result callback on the view.
 */
package com.telbenix.tutuyoudian.activity.order;

import com.telbenix.tutuyoudian.base.BaseModel;
import com.telbenix.tutuyoudian.base.BasePresenter;
import com.telbenix.tutuyoudian.base.BaseView;
import com.telbenix.tutuyoudian.bean.BaseBeanResult;

import rx.Observable;

/**
 * Shop order entry: per-status order counts for the badges.
 */
public interface OrderContract {

    interface View extends BaseView {

        void showOrderInfoList(BaseBeanResult baseBeanResult);

        void showList(BaseBeanResult baseBeanResult);
    }

    interface Model extends BaseModel {

        Observable<BaseBeanResult> getOrderInfo(String shopId);
    }

    abstract class Presenter extends BasePresenter<View, Model> {

        public abstract void getOrderInfo(String shopId);
    }
}
