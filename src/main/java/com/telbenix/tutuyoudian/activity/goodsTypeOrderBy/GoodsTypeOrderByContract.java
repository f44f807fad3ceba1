/*
 * Declares the three roles for the category sorting screen: the model returns observables of
 * server results, the presenter starts the load and save requests, and the view receives each
 * result.
 */
package com.telbenix.tutuyoudian.activity.goodsTypeOrderBy;

import com.telbenix.tutuyoudian.base.BaseModel;
import com.telbenix.tutuyoudian.base.BasePresenter;
import com.telbenix.tutuyoudian.base.BaseView;
import com.telbenix.tutuyoudian.bean.BaseBeanResult;

import rx.Observable;

public interface GoodsTypeOrderByContract {
    interface Model extends BaseModel {
        Observable<BaseBeanResult> getList(String shopId, String page, String size);

        /**
         * typeSort is the JSON array text built by the activity from each row's id and sortNo.
         */
        Observable<BaseBeanResult> saveTypeSort(String typeSort);
    }

    interface View extends BaseView {
        void showList(BaseBeanResult baseBeanResult);

        void showSaveTypeSortResult(BaseBeanResult baseBeanResult);

    }

    abstract class Presenter extends BasePresenter<GoodsTypeOrderByContract.View, GoodsTypeOrderByContract.Model> {
        public abstract void getList(String shopId, String page, String size);

        public abstract void saveTypeSort(String typeSort);
    }
}
