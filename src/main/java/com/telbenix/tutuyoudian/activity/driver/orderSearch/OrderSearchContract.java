/*
 * Declares the three roles of the order search screen: the Model returns Rx Observables of
 * BaseBeanResult for a paged search and three order actions, the Presenter turns each result into
 * a call on the View, and the View has one show method per action. OrderSearchModel,
 * OrderSearchPresenter and OrderSearchActivity fill these roles.
 */
package com.telbenix.tutuyoudian.activity.driver.orderSearch;

import com.telbenix.tutuyoudian.base.BaseModel;
import com.telbenix.tutuyoudian.base.BasePresenter;
import com.telbenix.tutuyoudian.base.BaseView;
import com.telbenix.tutuyoudian.bean.BaseBeanResult;

import rx.Observable;

public interface OrderSearchContract {
    /**
     * Model
     */
    interface Model extends BaseModel {
        /**
         * Page number and page size travel as strings; the activity passes null for orderStatus
         * and orderType.
         */
        Observable<BaseBeanResult> searchOrder(String orderNum,
                                               String orderStatus,
                                               String orderType,
                                               String current,
                                               String pageSize);

        Observable<BaseBeanResult> grabOrder(String orderId,String shopId);
        Observable<BaseBeanResult> checkSure(String orderId);
        Observable<BaseBeanResult> getGoods(String orderId);

    }


    /**
     * View
     */
    interface View extends BaseView {
        /** 订单查询结果 **/
        void showSearchOrder(BaseBeanResult data);

        /** 抢单**/
        void showGradResult(BaseBeanResult data);

        /** 确认收货 **/
        void showSureResult(BaseBeanResult data);

        /** 确定提货 **/
        void showGetGoodsResult(BaseBeanResult data);

    }


    /**
     * Presenter
     */
    abstract class Presenter extends BasePresenter<View, Model> {
        /**
         * Presenter is generic over the View and Model above, so implementations reach them as
         * mView and mModel.
         */
        public abstract void searchOrder(String orderNum,
                                               String orderStatus,
                                               String orderType,
                                               String current,
                                               String pageSize);

        public abstract void grabOrder(String orderId,String shopId);
        public abstract void checkSure(String orderId);
        public abstract void getGoods(String orderId);
    }

}
