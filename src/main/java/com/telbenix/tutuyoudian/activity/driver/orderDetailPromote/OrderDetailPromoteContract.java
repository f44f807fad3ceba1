/*
 * Defines the MVP contract for the promoted order detail screen. The Model returns an Observable
 * of the order result for an id, the Presenter starts the fetch, and the View gets the result
 * through showOrderDetail.
 */
package com.telbenix.tutuyoudian.activity.driver.orderDetailPromote;

import com.telbenix.tutuyoudian.base.BaseModel;
import com.telbenix.tutuyoudian.base.BasePresenter;
import com.telbenix.tutuyoudian.base.BaseView;
import com.telbenix.tutuyoudian.bean.BaseBeanResult;

import rx.Observable;

//推广订单详情
public interface OrderDetailPromoteContract {
    // 对于经常使用的关于UI的方法可以定义到BaseView中
    interface View extends BaseView {
        void showOrderDetail(BaseBeanResult baseBeanResult);
    }

    interface Model extends BaseModel {
        Observable<BaseBeanResult> getOrderDetail(String orderId);
    }

    abstract class Presenter extends BasePresenter<View, Model> {
        public abstract void getOrderDetail(String orderId);
    }
}
