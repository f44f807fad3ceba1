/*
 * Defines the MVP contract for the batch order screen. The Model sends three requests that each
 * return an Observable of BaseBeanResult. The Presenter offers matching actions, and the View
 * takes each result through its own show method. The ids values are JSON array strings of order
 * ids, built by BatchOperationFragment.
 */
package com.telbenix.tutuyoudian.fragment.driver.batchOperation;

import com.telbenix.tutuyoudian.base.BaseModel;
import com.telbenix.tutuyoudian.base.BasePresenter;
import com.telbenix.tutuyoudian.base.BaseView;
import com.telbenix.tutuyoudian.bean.BaseBeanResult;

import rx.Observable;

public interface BatchOperationContact {
    interface View extends BaseView {
        void showGetWaitGetGoodsOrder(BaseBeanResult bean);
        void showBatchGetGoods(BaseBeanResult bean);
        void showBatchConfirmComplete(BaseBeanResult bean);
    }

    interface Model extends BaseModel {
        Observable<BaseBeanResult> getWaitGetGoodsOrder(String type);
        Observable<BaseBeanResult> batchGetGoods(String ids);
        Observable<BaseBeanResult> batchConfirmComplete(String ids);
    }

    abstract static class Presenter extends BasePresenter<View,Model> {
     public abstract void getWaitGetGoodsOrder(String type);
     /**
      * The fragment calls this form, always with false, on pull-to-refresh and on bus events; it
      * uses the one-argument form for the first load and after batch actions.
      */
     public abstract void getWaitGetGoodsOrder(String type, boolean isAppendData);
     public abstract void batchGetGoods(String ids);
     public abstract void batchConfirmComplete(String ids);
    }
}
