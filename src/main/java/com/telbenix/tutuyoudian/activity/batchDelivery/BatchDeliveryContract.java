/*
 * Defines the batch delivery screen's contract, with a one-to-one route from each presenter call
 * to a model call and a View callback.
 */
package com.telbenix.tutuyoudian.activity.batchDelivery;

import com.telbenix.tutuyoudian.base.BaseModel;
import com.telbenix.tutuyoudian.base.BasePresenter;
import com.telbenix.tutuyoudian.base.BaseView;
import com.telbenix.tutuyoudian.bean.BaseBeanResult;

import rx.Observable;

/**
 * Batch delivery: orders waiting for delivery grouped by runner, deliver one or many, cancel one.
 * The presenter hands the isGetOrSecond flag of batchReceiptOrder back to the view unchanged.
 */
public interface BatchDeliveryContract {

    interface View extends BaseView {

        void showGetWaitDeliveryOrder(BaseBeanResult result);

        void showBatchReceiptOrder(BaseBeanResult result, boolean isGetOrSecond);

        void showCancelResult(BaseBeanResult result);
    }

    interface Model extends BaseModel {

        /**
         * startTime and endTime are passed as strings; their format is set by the caller.
         */
        Observable<BaseBeanResult> getWaitDeliveryOrder(String startTime, String endTime);

        /**
         * ordNos carries all chosen orders in one string, so one order or many take the same
         * single request.
         */
        Observable<BaseBeanResult> batchReceiptOrder(String ordNos);

        Observable<BaseBeanResult> cancelOrder(String ordNo);
    }

    abstract class Presenter extends BasePresenter<View, Model> {

        public abstract void getWaitDeliveryOrder(String startTime, String endTime);

        /**
         * This is the only presenter method that takes a value the model does not.
         */
        public abstract void batchReceiptOrder(String ordNos, boolean isGetOrSecond);

        public abstract void cancelOrder(String ordNo);
    }
}
