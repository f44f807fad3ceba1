/*
 * Defines the roles of the bargain screen: the Model returns Observables for the paged list and
 * for deleting one bargain, the Presenter subscribes to them, and the View is given each result.
 */
package com.telbenix.tutuyoudian.activity.bargain;

import com.telbenix.tutuyoudian.base.BaseModel;
import com.telbenix.tutuyoudian.base.BasePresenter;
import com.telbenix.tutuyoudian.base.BaseView;
import com.telbenix.tutuyoudian.bean.BaseBeanResult;

import rx.Observable;

public interface BargainContract {
    interface View extends BaseView {
        void showBargainResult(BaseBeanResult result);
        void showDeleteResult(BaseBeanResult result);
    }

    interface Model extends BaseModel {
        /**
         * All four values are sent as strings, including page and pageSize.
         */
        Observable<BaseBeanResult> getBargainList(String shopId,String page,String pageSize,String type);
        Observable<BaseBeanResult> deleteBargain(String goodsBargainId);
    }

    abstract class Presenter extends BasePresenter<BargainContract.View, BargainContract.Model> {
        public abstract void getBargainList(String shopId, String page, String pageSize, String type);
        public abstract void deleteBargain(String goodsBargainId);
    }
}
