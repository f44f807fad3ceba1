/*
 * Declares the export screen's MVP contract. The model returns observables for the export request
 * and for the stored-email lookup, the view receives each reply, and the presenter links the two.
 * exportOrder's flag carries the order status chosen in the activity.
 */
package com.telbenix.tutuyoudian.activity.export;

import com.telbenix.tutuyoudian.base.BaseModel;
import com.telbenix.tutuyoudian.base.BasePresenter;
import com.telbenix.tutuyoudian.base.BaseView;
import com.telbenix.tutuyoudian.bean.BaseBeanResult;

import rx.Observable;

public interface ExportContract {

    interface Model extends BaseModel {
        Observable<BaseBeanResult> exportOrder(String start, String end, String email,String flag);
        Observable<BaseBeanResult> getEmail();
    }


    interface View extends BaseView {
        void showResult(BaseBeanResult baseBeanResult);

        void showEmail(BaseBeanResult baseBeanResult);
    }

    abstract class Presenter extends BasePresenter<View, Model> {

        public abstract void exportOrder(String start, String end, String email,String flag);

        public abstract void getEmail();
    }

}
