package com.telbenix.tutuyoudian.activity.info;

import com.telbenix.tutuyoudian.base.BaseModel;
import com.telbenix.tutuyoudian.base.BasePresenter;
import com.telbenix.tutuyoudian.base.BaseView;
import com.telbenix.tutuyoudian.bean.BaseBeanResult;

import rx.Observable;

/**
 * MVP contract for the store info screen: the presenter sends an uploaded image's key, upload token
 * and file path through the model and passes the result to the view.
 */
public interface StoreInfoContract {

    interface View extends BaseView {

        public void showResult(BaseBeanResult result);

    }

    interface Model extends BaseModel {

        public Observable<BaseBeanResult> upload(String key , String token , String  filePath);
    }

    abstract class Presenter extends BasePresenter<View, Model> {

        public abstract void upload(String key , String token , String  filePath);
    }
}
