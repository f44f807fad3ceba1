/*
 * Ties the search screen, its presenter and its data source together: the View receives results,
 * the Model returns an Observable for a keyword and page, and the abstract Presenter, which
 * subclasses implement, connects the two.
 */
package com.telbenix.tutuyoudian.activity.searchDriver;

import com.telbenix.tutuyoudian.base.BaseModel;
import com.telbenix.tutuyoudian.base.BasePresenter;
import com.telbenix.tutuyoudian.base.BaseView;
import com.telbenix.tutuyoudian.bean.BaseBeanResult;

import rx.Observable;

public interface SearchDriverContract {

    interface View extends BaseView {
        void showSearchDriver(BaseBeanResult baseBeanResult);
    }


    interface Model extends BaseModel {
        Observable<BaseBeanResult> searchDriver(String keyword, String pageNo, String pageSize);
    }

    abstract class Presenter extends BasePresenter<View, Model> {
        //子类复写
        public abstract void searchDriver(String keyword, String pageNo, String pageSize);
    }
}
