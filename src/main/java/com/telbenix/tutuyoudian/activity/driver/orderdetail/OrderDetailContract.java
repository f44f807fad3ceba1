/*
 * Defines the three roles of the driver order-detail screen. The model returns an Observable for
 * each of five server calls. The presenter subscribes to them and passes each result to the
 * matching view callback. The activity implements the view, and OrderDetailModel and
 * OrderDetailPresenter supply the other two roles.
 */
package com.telbenix.tutuyoudian.activity.driver.orderdetail;

import com.telbenix.tutuyoudian.base.BaseModel;
import com.telbenix.tutuyoudian.base.BasePresenter;
import com.telbenix.tutuyoudian.base.BaseView;
import com.telbenix.tutuyoudian.bean.BaseBeanResult;

import rx.Observable;

public interface OrderDetailContract {

    interface View extends BaseView {

        void showOrderDetail(BaseBeanResult result);

        void showGradResult(BaseBeanResult result);

        void showSureResult(BaseBeanResult result);

        void showGetGoodsResult(BaseBeanResult result);
        void showDriverCheckCodeResult(BaseBeanResult result);
    }

    interface Model extends BaseModel {

        Observable<BaseBeanResult> getOrderDetail(String orderId);

        Observable<BaseBeanResult> grabOrder(String orderId);

        Observable<BaseBeanResult> checkSure(String orderId);

        Observable<BaseBeanResult> getGoods(String orderId);
        /**
         * Takes both the order id and the pickup code the user typed, in that order.
         */
        Observable<BaseBeanResult> driverCheckCode(String orderId,String pickGoods);
    }

    /**
     * Bound to this contract's View and Model, which BasePresenter holds for the implementing
     * methods.
     */
    abstract class Presenter extends BasePresenter<View, Model> {
        public abstract void getOrderDetail(String orderId);

        public abstract void grabOrder(String orderId);

        public abstract void checkSure(String orderId);

        public abstract void getGoods(String orderId);
        public abstract void driverCheckCode(String orderId,String pickGoods);
    }

}
