/*
 * Declares the three roles of the live-list screen: the view receives a BaseBeanResult, the
 * presenter starts a request, and the model returns an Observable of that result, with page number
 * and size passed as strings.
 */
package com.telbenix.tutuyoudian.fragment.myLive;

import com.telbenix.tutuyoudian.base.BaseModel;
import com.telbenix.tutuyoudian.base.BasePresenter;
import com.telbenix.tutuyoudian.base.BaseView;
import com.telbenix.tutuyoudian.bean.BaseBeanResult;

import rx.Observable;

public interface MyLiveContract {

    interface View extends BaseView {
        void showGetLiveListResult(BaseBeanResult res);
    }
    abstract class Presenter extends BasePresenter<View, Model> {
        public abstract void getLiveListResult(String current,String size);
    }
    interface Model extends BaseModel {
        Observable<BaseBeanResult> getLiveList(String current,String size);
    }
}
