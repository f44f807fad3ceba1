/*
 * The MVP contract for the bulk reminder screen. The Model returns Observables for the order list
 * and for the bulk send, the View receives both raw results, and the abstract Presenter is typed
 * to this View and Model and declares the two actions.
 */
package com.telbenix.tutuyoudian.activity.batchSentNotice;

import com.telbenix.tutuyoudian.base.BaseModel;
import com.telbenix.tutuyoudian.base.BasePresenter;
import com.telbenix.tutuyoudian.base.BaseView;
import com.telbenix.tutuyoudian.bean.BaseBeanResult;

import rx.Observable;

public interface BatchSentNoticeContract {

    interface Model extends BaseModel {
        Observable<BaseBeanResult> getOrderList();

        /**
         * orderIds arrives as one string, which the activity builds from the adapter's checked
         * ids.
         */
        Observable<BaseBeanResult> batchSentNotice(String orderIds);
    }

    interface View extends BaseView {
        void showList(BaseBeanResult baseBeanResult);

        void showBatchSentNotice(BaseBeanResult baseBeanResult);
    }

    abstract class Presenter extends BasePresenter<BatchSentNoticeContract.View, BatchSentNoticeContract.Model> {
        public abstract void getOrderList();

        public abstract void batchSentNotice(String orderIds);
    }
}
