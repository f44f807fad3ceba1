/*
 * Defines the three category operations (list, save, delete) as a model that returns Observables,
 * a presenter with matching abstract methods, and a view with one result callback for each
 * operation.
 */
package com.telbenix.tutuyoudian.activity.categorySet;

import com.telbenix.tutuyoudian.base.BaseModel;
import com.telbenix.tutuyoudian.base.BasePresenter;
import com.telbenix.tutuyoudian.base.BaseView;
import com.telbenix.tutuyoudian.bean.BaseBeanResult;

import rx.Observable;

public interface CategorySetContract {
    /**
     * Each method returns an Observable of the raw server result, with no checking of the result
     * code.
     */
    interface Model extends BaseModel {
        Observable<BaseBeanResult> getList(String shopId,String page,String pageSize);

        Observable<BaseBeanResult> saveType(String shopId,String typeName,String typeId,String goodsTypeImage);

        Observable<BaseBeanResult> deleteType(String typeId);
    }

    /**
     * Each callback receives the raw result. The implementing view checks the code and message.
     */
    interface View extends BaseView {
        void showList(BaseBeanResult data);

        void showType(BaseBeanResult data);

        void showDelete(BaseBeanResult data);
    }
    abstract class Presenter extends BasePresenter<View, Model> {

        public abstract void getList(String shopId,String page,String pageSize);

        public abstract void saveType(String shopId,String typeName,String typeId,String goodsTypeImage);

        public abstract void deleteType(String typeId);


    }
}
