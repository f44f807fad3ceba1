/*
 * Declares the single request behind the pickup-code screen. The presenter's driverCheckCode sends
 * the order id and the code to the model's Observable. The view gets the answer back as one
 * BaseBeanResult.
 */
package com.telbenix.tutuyoudian.activity.driver.getGoodsValidation;

import com.telbenix.tutuyoudian.base.BaseModel;
import com.telbenix.tutuyoudian.base.BasePresenter;
import com.telbenix.tutuyoudian.base.BaseView;
import com.telbenix.tutuyoudian.bean.BaseBeanResult;

import rx.Observable;

/**
 * Contract for typing a pickup code: the code goes to driverCheckCode as the scanner's text does.
 */
public interface GetGoodsValidationContract {

    interface View extends BaseView {
        void showDriverCheckCodeResult(BaseBeanResult result);
    }

    interface Model extends BaseModel {
        /**
         * The typed-code screen passes "" as orderId and the code as pickGoods.
         */
        Observable<BaseBeanResult> driverCheckCode(String orderId, String pickGoods);
    }

    abstract class Presenter extends BasePresenter<View, Model> {
        public abstract void driverCheckCode(String orderId, String pickGoods);
    }
}
