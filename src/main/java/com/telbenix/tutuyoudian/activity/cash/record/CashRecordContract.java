/*
 * Defines the contract for the withdrawal record screen. The presenter asks the model for one page
 * of records as an Observable, then passes the result or an error message back to the view, which
 * also inherits showErrorTip from BaseView.
 */
package com.telbenix.tutuyoudian.activity.cash.record;

import com.telbenix.tutuyoudian.base.BaseModel;
import com.telbenix.tutuyoudian.base.BasePresenter;
import com.telbenix.tutuyoudian.base.BaseView;
import com.telbenix.tutuyoudian.bean.BaseBeanResult;

import rx.Observable;

public interface CashRecordContract {

    interface View extends BaseView {
        void showResult(BaseBeanResult bean);
    }

    interface Model extends BaseModel {
        /**
         * 获取提现记录
         */
        Observable<BaseBeanResult> getRecordList(String token, String pageNum, String pageSize);
    }

    abstract class Presenter extends BasePresenter<View, Model> {
        /**
         * 获取提现记录
         */
        public abstract void getRecordList(String token, String pageNum, String pageSize);
    }
}
