/*
 * Roles for the order detail screen. Each presenter call takes an order id, the model returns one
 * Observable of BaseBeanResult per server action, and the view has a matching show method for each
 * action plus showResult for the detail itself.
 */
package com.telbenix.tutuyoudian.activity.order.detail;

import com.telbenix.tutuyoudian.base.BaseModel;
import com.telbenix.tutuyoudian.base.BasePresenter;
import com.telbenix.tutuyoudian.base.BaseView;
import com.telbenix.tutuyoudian.bean.BaseBeanResult;

import rx.Observable;

/**
 * Shop order detail: load one order and act on it. Each action takes the order id.
 */
public interface OrderDetailContract {

    interface View extends BaseView {

        void showResult(BaseBeanResult result);

        void showCancelResult(BaseBeanResult result);

        void showBatchReceiptOrder(BaseBeanResult result);

        void showDeleteResult(BaseBeanResult result);

        void showConfirmResult(BaseBeanResult result);

        void showConfirmVerify(BaseBeanResult result);
    }

    interface Model extends BaseModel {

        Observable<BaseBeanResult> getDetail(String id);

        Observable<BaseBeanResult> cancelOrder(String id);

        /**
         * The detail screen passes a JSON array text of order ids here, not a bare id, even though
         * the parameter is named id.
         */
        Observable<BaseBeanResult> batchReceiptOrder(String id);

        Observable<BaseBeanResult> delOrder(String id);

        Observable<BaseBeanResult> confirmOrder(String id);

        Observable<BaseBeanResult> confirmVerify(String id);
    }

    abstract class Presenter extends BasePresenter<View, Model> {

        /**
         * The answer to getDetail goes to showResult; each of the other calls reports to its own
         * show method.
         */
        public abstract void getDetail(String id);

        public abstract void cancelOrder(String id);

        public abstract void batchReceiptOrder(String id);

        public abstract void delOrder(String id);

        public abstract void confirmOrder(String id);

        public abstract void confirmVerify(String id);
    }
}
