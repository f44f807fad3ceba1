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

        Observable<BaseBeanResult> getOrderList(String userId, String orderStatus, String orderId, String beginTime, String endTime, String pageNo, String rows);

        Observable<BaseBeanResult> cancelOrder(String ordNo);

        Observable<BaseBeanResult> batchReceiptOrder(String ordNos);

        Observable<BaseBeanResult> delOrder(String ordNo);

        Observable<BaseBeanResult> confirmOrder(String ordNo);

        Observable<BaseBeanResult> confirmVerify(String ordNo);

        Observable<BaseBeanResult> batchSentNotice(String ordNos);

        Observable<BaseBeanResult> getRunnerList();
    }

    abstract class Presenter extends BasePresenter<View, Model> {

        public abstract void getOrderList(String userId, String orderStatus, String orderId, String beginTime, String endTime, String pageNo, String rows);

        public abstract void cancelOrder(String ordNo);

        public abstract void batchReceiptOrder(String ordNos);

        public abstract void delOrder(String ordNo);

        public abstract void confirmOrder(String ordNo);

        public abstract void confirmVerify(String ordNo);

        public abstract void batchSentNotice(String ordNos);

        public abstract void getRunnerList();
    }
}
