/*
 * Defines the MVP contract for a driver's order list. The Model returns one Observable of
 * BaseBeanResult per server request, and the Presenter exposes the same four requests. The View
 * gets one result callback for each request.
 */
package com.telbenix.tutuyoudian.fragment.driver.driverOrder2;

import com.telbenix.tutuyoudian.base.BaseModel;
import com.telbenix.tutuyoudian.base.BasePresenter;
import com.telbenix.tutuyoudian.base.BaseView;
import com.telbenix.tutuyoudian.bean.BaseBeanResult;

import rx.Observable;

public interface DriverOrderContract2 {

    //对于经常使用的关于UI的方法可以定义到BaseView中，如显示隐藏进度条，和显示文字消息

    interface View extends BaseView {

        /**
         * Receives a page of orders; the implementation decides whether to replace or append rows.
         */
        void showGetOrderResult(BaseBeanResult baseBeanResult);

        void showGradResult(BaseBeanResult baseBeanResult);

        void showSureResult(BaseBeanResult baseBeanResult);

        void showGetGoodsResult(BaseBeanResult baseBeanResult);
    }

    interface Model extends BaseModel {

        /**
         * All arguments are strings, including page and pageSize; status carries the fragment's
         * type filter.
         */
        Observable<BaseBeanResult> getOrder(String shopId, String status,String startTime, String endTime,String page,String pageSize);

        Observable<BaseBeanResult> grabOrder(String orderId, String shopId);

        /**
         * checkSure and getGoods take only the order id.
         */
        Observable<BaseBeanResult> checkSure(String orderId);
        Observable<BaseBeanResult> getGoods(String orderId);
    }

    abstract class Presenter extends BasePresenter<View, Model> {

        public abstract void getOrder(String shopId, String status,String startTime, String endTime,String page,String pageSize);

        public abstract void grabOrder(String orderId, String shopId);

        public abstract void checkSure(String orderId);
        public abstract void getGoods(String orderId);
    }
}
