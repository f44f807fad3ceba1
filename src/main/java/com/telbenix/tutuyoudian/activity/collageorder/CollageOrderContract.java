/*
 * Defines the group-buy order screen's roles. Its model adds the group-buy list query to the
 * normal order model's actions, and the presenter's act runs any of those action Observables, so
 * one view callback handles all their replies.
 */
package com.telbenix.tutuyoudian.activity.collageorder;

import com.telbenix.tutuyoudian.base.BaseModel;
import com.telbenix.tutuyoudian.base.BasePresenter;
import com.telbenix.tutuyoudian.base.BaseView;
import com.telbenix.tutuyoudian.bean.BaseBeanResult;
import com.telbenix.tutuyoudian.fragment.normalorder.NormalOrderContract;

import rx.Observable;

/**
 * The shop's group-buy orders of one state, and the row actions of the normal order list.
 */
public interface CollageOrderContract {

    interface View extends BaseView {

        void showList(BaseBeanResult result);

        void showAction(BaseBeanResult result);
    }

    interface Model extends BaseModel, NormalOrderContract.Model {

        /**
         * Paging values travel as strings, as the activity builds them.
         */
        Observable<BaseBeanResult> getCollageOrderList(String shopId, String status, String page, String pageSize);
    }

    abstract class Presenter extends BasePresenter<View, Model> {

        public abstract void getCollageOrderList(String shopId, String status, String page, String pageSize);

        public abstract void act(Observable<BaseBeanResult> action);
    }
}
