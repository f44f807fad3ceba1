/*
 * Declares the view, model and presenter for saving delivery settings. The presenter takes the ten
 * form values and the model turns them into one Observable request. The view receives the
 * BaseBeanResult through showResult.
 */
package com.telbenix.tutuyoudian.activity.storesendset;

import com.telbenix.tutuyoudian.base.BaseModel;
import com.telbenix.tutuyoudian.base.BasePresenter;
import com.telbenix.tutuyoudian.base.BaseView;
import com.telbenix.tutuyoudian.bean.BaseBeanResult;

import rx.Observable;

/**
 * Shop delivery settings: save them, the view gets the raw result.
 */
public interface StoreSendSetContract {

    interface View extends BaseView {

        void showResult(BaseBeanResult result);
    }

    interface Model extends BaseModel {

        /**
         * Parameters are matched by position across all three layers. Swapping two of them still
         * compiles but sends a value under the wrong field.
         */
        Observable<BaseBeanResult> saveDistributionInfo(String shopId, String isOpen, String sendRange, String minMonery, String deliverKM,
                                                        String sendInterval, String deliverFee, String scaleRatio, String minScale, String remark);
    }

    abstract class Presenter extends BasePresenter<View, Model> {

        public abstract void saveDistributionInfo(String shopId, String isOpen, String sendRange, String minMonery, String deliverKM,
                                                  String sendInterval, String deliverFee, String scaleRatio, String minScale, String remark);
    }
}
