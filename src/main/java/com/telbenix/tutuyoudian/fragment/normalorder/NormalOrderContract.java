/*
 * MVP contract for the shop order list. The View receives each server reply as a BaseBeanResult,
 * the Model turns each request into an rx Observable, and the Presenter sits between them, bound
 * to both through BasePresenter. Each Presenter method mirrors a Model method with the same
 * arguments, and each Model call has a matching View callback for its result. Adding an action
 * therefore means adding one entry in each of the three parts.
 */
package com.telbenix.tutuyoudian.fragment.normalorder;

import com.telbenix.tutuyoudian.base.BaseModel;
import com.telbenix.tutuyoudian.base.BasePresenter;
import com.telbenix.tutuyoudian.base.BaseView;
import com.telbenix.tutuyoudian.bean.BaseBeanResult;

import rx.Observable;

/**
 * Shop order list by status, and the single-order and batch actions on it.
 */
public interface NormalOrderContract {

    interface View extends BaseView {

        void showList(BaseBeanResult result);

        void showCancelResult(BaseBeanResult result);

        void showBatchReceiptOrder(BaseBeanResult result);

        void showDeleteResult(BaseBeanResult result);

        void showConfirmResult(BaseBeanResult result);

        void showConfirmVerify(BaseBeanResult result);

        void showBatchSentNotice(BaseBeanResult result);

        void showGetRunnerList(BaseBeanResult result);
    }

    interface Model extends BaseModel {

        /**
         * Paging and filter values all travel as strings. The fragment passes empty strings for
         * orderId, beginTime and endTime, and sends the page number and page size as decimal text.
         */
        Observable<BaseBeanResult> getOrderList(String userId, String orderStatus, String orderId, String beginTime, String endTime, String pageNo, String rows);

        Observable<BaseBeanResult> cancelOrder(String orderId);

        /**
         * orderIds is JSON array text such as ["57"], unlike the single-order calls, which take a
         * bare id.
         */
        Observable<BaseBeanResult> batchReceiptOrder(String orderIds);

        Observable<BaseBeanResult> delOrder(String orderId);

        Observable<BaseBeanResult> confirmOrder(String orderId);

        Observable<BaseBeanResult> confirmVerify(String orderId);

        /**
         * Takes the same JSON array text as batchReceiptOrder.
         */
        Observable<BaseBeanResult> batchSentNotice(String orderIds);

        Observable<BaseBeanResult> getRunnerList();
    }

    abstract class Presenter extends BasePresenter<View, Model> {

        public abstract void getOrderList(String userId, String orderStatus, String orderId, String beginTime, String endTime, String pageNo, String rows);

        public abstract void cancelOrder(String orderId);

        public abstract void batchReceiptOrder(String orderIds);

        public abstract void delOrder(String orderId);

        public abstract void confirmOrder(String orderId);

        public abstract void confirmVerify(String orderId);

        public abstract void batchSentNotice(String orderIds);

        public abstract void getRunnerList();
    }
}
