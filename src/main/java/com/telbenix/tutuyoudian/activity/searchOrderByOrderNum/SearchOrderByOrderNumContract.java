/*
 * Declares the order-search screen's model, view and presenter roles. The presenter has one
 * abstract method per model request. The view has one show callback per result, and each callback
 * takes the raw BaseBeanResult.
 */
package com.telbenix.tutuyoudian.activity.searchOrderByOrderNum;

import com.telbenix.tutuyoudian.base.BaseModel;
import com.telbenix.tutuyoudian.base.BasePresenter;
import com.telbenix.tutuyoudian.base.BaseView;
import com.telbenix.tutuyoudian.bean.BaseBeanResult;

import rx.Observable;

public interface SearchOrderByOrderNumContract {
    interface Model extends BaseModel {
        /**
         * Paging values are strings. The activity starts page at "1" and raises it by one per
         * load-more.
         */
        Observable<BaseBeanResult> searchOrderByOrderNum(String orderNum, String page, String pageSize);
        /**
         * The single-order actions take one order id as a plain string.
         */
        Observable<BaseBeanResult> cancelOrder(String orderId);
        /**
         * orderIds is the text of a JSON array of ids; the activity sends a single-element array.
         */
        Observable<BaseBeanResult> batchReceiptOrder(String orderIds);
        Observable<BaseBeanResult> delOrder(String orderId);
        Observable<BaseBeanResult> confirmOrder(String orderId);
        Observable<BaseBeanResult> confirmVerify(String orderId);
        /**
         * Receives the same JSON array string as batchReceiptOrder.
         */
        Observable<BaseBeanResult> batchSentNotice(String orderIds);
    }

    interface View extends BaseView {
        /**
         * Receives both first-page and load-more results. The view tells them apart by its own
         * page field.
         */
        void showSearchOrderByOrderNum(BaseBeanResult result);
        void showCancelResult(BaseBeanResult result);
        void showBatchReceiptOrder(BaseBeanResult result);
        void showDeleteResult(BaseBeanResult result);
        void showConfirmResult(BaseBeanResult result);
        void showConfirmVerify(BaseBeanResult result);
        /**
         * Only shows the result message; the order list is not refreshed.
         */
        void showBatchSentNotice(BaseBeanResult result);
    }

    /**
     * The generic base binds this presenter to this View and Model. The activity passes both in
     * through setVM.
     */
    abstract class Presenter extends BasePresenter<View, Model> {
        public abstract void searchOrderByOrderNum(String orderNum, String page, String pageSize);
        public abstract void cancelOrder(String orderId);
        public abstract void batchReceiptOrder(String orderIds);
        public abstract void delOrder(String orderId);
        public abstract void confirmOrder(String orderId);
        public abstract void confirmVerify(String orderId);
        public abstract void batchSentNotice(String orderIds);
    }
}
