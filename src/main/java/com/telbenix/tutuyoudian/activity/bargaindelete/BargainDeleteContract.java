/*
 * Declares the three roles of the delete-bargain screen: the Presenter calls the Model's two
 * network calls and hands each response to the matching View method, getBargainDelete to
 * showBargainDelete and deleteBargainGood to showDeleteResult.
 */
package com.telbenix.tutuyoudian.activity.bargaindelete;

import com.telbenix.tutuyoudian.base.BaseModel;
import com.telbenix.tutuyoudian.base.BasePresenter;
import com.telbenix.tutuyoudian.base.BaseView;
import com.telbenix.tutuyoudian.bean.BargainDeleteBean;
import com.telbenix.tutuyoudian.bean.BaseBeanResult;

import rx.Observable;

public interface BargainDeleteContract {

    interface Model extends BaseModel {
        /**
         * Fetches the list of delete reasons and takes no arguments.
         */
        Observable<BargainDeleteBean> getBargainDelete();
        /**
         * reasonId carries the id of the picked reason, or an empty string when only text is
         * given.
         */
        Observable<BaseBeanResult> deleteBargainGood(String goodsBargainId,String reasonId,String reason);
    }

    interface View extends BaseView {
        void showBargainDelete(BargainDeleteBean bargainDeleteBean);
        /**
         * Receives the delete response as it came back, including a response with a non-success
         * code.
         */
        void showDeleteResult(BaseBeanResult baseBeanResult);
    }

    abstract class Presenter extends BasePresenter<BargainDeleteContract.View, BargainDeleteContract.Model> {
        public abstract void getBargainDelete();
        public abstract void deleteBargainGood(String goodsBargainId,String reasonId,String reason);
    }
}
