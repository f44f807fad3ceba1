/*
 * Wires the withdrawal-record screen: the presenter passes a code, status and page string to the
 * model's query, and the model's Observable result goes to View.showResult.
 */
package com.telbenix.tutuyoudian.activity.driver.record;

import com.telbenix.tutuyoudian.base.BaseModel;
import com.telbenix.tutuyoudian.base.BasePresenter;
import com.telbenix.tutuyoudian.base.BaseView;
import com.telbenix.tutuyoudian.bean.BaseBeanResult;

import rx.Observable;

public interface WithDrawRecordContract {

    interface View extends BaseView {
        void showResult(BaseBeanResult entity);

    }

    interface Model extends BaseModel {

        Observable<BaseBeanResult> queryWithdrawRecord(String pk_code , String status, String page );

    }

    abstract class Presenter extends BasePresenter<View, Model> {
        public abstract void queryWithdrawRecord( String pk_code , String status, String page );

    }
}
