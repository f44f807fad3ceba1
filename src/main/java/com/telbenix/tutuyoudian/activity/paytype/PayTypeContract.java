/*
 * Ties the pay-type screen together: the Model returns an Observable of the account-type response
 * for a shop id, the Presenter starts that request, and the View receives the result through
 * showPayType.
 */
package com.telbenix.tutuyoudian.activity.paytype;

import com.telbenix.tutuyoudian.base.BaseModel;
import com.telbenix.tutuyoudian.base.BasePresenter;
import com.telbenix.tutuyoudian.base.BaseView;
import com.telbenix.tutuyoudian.bean.BaseBeanResult;

import rx.Observable;

public interface PayTypeContract {

    interface Model extends BaseModel {
        Observable<BaseBeanResult> getPayType(String shopId);
    }

    interface View extends BaseView {
        void showPayType(BaseBeanResult awardsBeanResult);

    }

    abstract static class Presenter extends BasePresenter<PayTypeContract.View, PayTypeContract.Model> {
        public abstract void getPayType(String shopId);
    }
}
