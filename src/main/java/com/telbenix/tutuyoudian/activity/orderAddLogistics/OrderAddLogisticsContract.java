/*
 * Defines the request methods, callbacks and abstract presenter for the logistics-number screen.
 * Each presenter method has a model method with the same name that returns an Observable, and a
 * show callback on View that receives that request's result. Listing and adding are keyed by order
 * id, while delete and update take a single record's own id.
 */
package com.telbenix.tutuyoudian.activity.orderAddLogistics;

import com.telbenix.tutuyoudian.base.BaseModel;
import com.telbenix.tutuyoudian.base.BasePresenter;
import com.telbenix.tutuyoudian.base.BaseView;
import com.telbenix.tutuyoudian.bean.BaseBeanResult;

import rx.Observable;

public interface OrderAddLogisticsContract {
    //网络请求方法
    interface Model extends BaseModel {
        Observable<BaseBeanResult> getLogisticsNumList(String orderId);

        Observable<BaseBeanResult> setLogisticsNum(String orderId,String logisticsNum);

        Observable<BaseBeanResult> deleteLogisticsNum(String id);

        Observable<BaseBeanResult> updateLogisticsNum(String id ,String logisticsNum);
    }

    /**
     * There is one callback per request, and each is given the raw result to inspect.
     */
    interface View extends BaseView {
        void showGetLogisticsNumList(BaseBeanResult result);
        void showSetLogisticsNum(BaseBeanResult result);
        void showDeleteLogisticsNum(BaseBeanResult result);
        void showUpdateLogisticsNum(BaseBeanResult result);

    }

    /**
     * This is typed on the View and Model above, so an implementation is given both through
     * BasePresenter.
     */
    abstract class Presenter extends BasePresenter<View, Model> {
        public abstract void getLogisticsNumList(String orderId);

        public abstract void setLogisticsNum(String orderId,String logisticsNum);

        public abstract void deleteLogisticsNum(String id);

        public abstract void updateLogisticsNum(String id ,String logisticsNum);
    }
}
