/*
 * Binds the robot assistant screen's view, model and presenter: the presenter requests the detail
 * through the model and hands the result to the view's showResult.
 */
package com.telbenix.tutuyoudian.activity.driver.robotAssistant;

import com.telbenix.tutuyoudian.base.BaseModel;
import com.telbenix.tutuyoudian.base.BasePresenter;
import com.telbenix.tutuyoudian.base.BaseView;
import com.telbenix.tutuyoudian.bean.BaseBeanResult;

import rx.Observable;

public interface RobotAssistantContract {
    interface View extends BaseView {

        void showResult(BaseBeanResult result);
    }

    interface Model extends BaseModel {
          /**
           * Callers pass the driver's id, which the SHOP_ID preference holds for a driver.
           */
          Observable<BaseBeanResult> getDetail(String runnerId);
    }

    abstract class Presenter extends BasePresenter<View, Model> {
        /**
         * Implementations subscribe to the model's observable and report the outcome back to the
         * view.
         */
        public abstract void getDetail(String runnerId);
    }
}
