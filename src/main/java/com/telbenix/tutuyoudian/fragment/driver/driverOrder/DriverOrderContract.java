/*
 * Declares the three roles for the driver order screen: a Model whose four methods return
 * Observables of BaseBeanResult, a View with one show method per request, and an abstract
 * Presenter bound to that View and Model. A presenter calls a Model method and forwards the
 * emitted result to the paired View method. Failures go to the error method the View inherits from
 * BaseView. Page and page size travel as strings from end to end.
 */
package com.telbenix.tutuyoudian.fragment.driver.driverOrder;

import com.telbenix.tutuyoudian.base.BaseModel;
import com.telbenix.tutuyoudian.base.BasePresenter;
import com.telbenix.tutuyoudian.base.BaseView;
import com.telbenix.tutuyoudian.bean.BaseBeanResult;

import rx.Observable;

/**
 * interface DriverOrderContract
 */
public interface DriverOrderContract {

    interface Model extends BaseModel {


        /**
         * 获取配送员的所有订单
         *
         *@param shopId 商家ID
         *@param orderStatus 订单状态
         *@param page
         *@param pageSize
         */
        Observable<BaseBeanResult> getOrder(String shopId, String orderStatus, String page, String pageSize);

        /**
         * 配送员抢单
         */
        Observable<BaseBeanResult> grabOrder(String orderId, String shopId);

        /**
         * 配送员确认消费者已完成提货
         */
        Observable<BaseBeanResult> checkSure(String orderId);

        /**
         * 已经取货
         */
        Observable<BaseBeanResult> getGoods(String orderId);

    }

    interface View extends BaseView {

        void showGetOrderResult(BaseBeanResult result);

        void showGradResult(BaseBeanResult result);

        void showSureResult(BaseBeanResult result);

        void showGetGoodsResult(BaseBeanResult result);
    }

    abstract class Presenter extends BasePresenter<View,Model>{
        /**
         * Page and pageSize are decimal strings, e.g. "1" and "10" for the first page of ten.
         */
        public abstract void getOrder(String shopId, String orderStatus, String page, String pageSize);

        public abstract void grabOrder(String orderId, String shopId);

        public abstract void checkSure(String orderId);

        public abstract void getGoods(String orderId);
    }
}
