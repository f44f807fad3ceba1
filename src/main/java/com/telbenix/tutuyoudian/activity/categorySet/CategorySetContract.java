package com.telbenix.tutuyoudian.activity.categorySet;

import com.telbenix.tutuyoudian.base.BaseModel;
import com.telbenix.tutuyoudian.base.BasePresenter;
import com.telbenix.tutuyoudian.base.BaseView;
import com.telbenix.tutuyoudian.bean.BaseBeanResult;

import rx.Observable;

public interface CategorySetContract {
    interface Model extends BaseModel {
        /**
         * Going by CategorySetModel, the arguments are shop id, page index and page size, in that
         * order.
         */
        Observable<BaseBeanResult> getList(String modePageIndex,String modePageSize,String keyWord);

        /**
         * Going by CategorySetModel, the arguments are shop id, type name, type id and type image,
         * in that order.
         */
        Observable<BaseBeanResult> saveType(String modePageIndex,String modePageSize,String keyWord,String modeImg);

        /**
         * The single argument is the type id.
         */
        Observable<BaseBeanResult> deleteType(String modeImg);
    }

    interface View extends BaseView {
        void showList(BaseBeanResult data);

        void showType(BaseBeanResult data);

        void showDelete(BaseBeanResult data);
    }
    abstract class Presenter extends BasePresenter<View, Model> {

        public abstract void getList(String modePageIndex,String modePageSize,String keyWord);

        public abstract void saveType(String modePageIndex,String modePageSize,String keyWord,String modeImg);

        public abstract void deleteType(String modeImg);


    }
}
