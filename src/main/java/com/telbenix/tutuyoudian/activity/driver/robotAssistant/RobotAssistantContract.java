package com.telbenix.tutuyoudian.activity.driver.robotAssistant;

import com.telbenix.tutuyoudian.base.BaseModel;
import com.telbenix.tutuyoudian.base.BasePresenter;
import com.telbenix.tutuyoudian.base.BaseView;
import com.telbenix.tutuyoudian.bean.BaseBeanResult;

import rx.Observable;

/**
 * MVP contract for the robot assistant screen: the view renders the result, the model fetches it,
 * and the presenter connects the two.
 */
public interface RobotAssistantContract {
    interface View extends BaseView {

        void showResult(BaseBeanResult result);
    }

    interface Model extends BaseModel {
          /**
           * Callers pass the shop id here, whatever the parameter is named.
           */
          Observable<BaseBeanResult> getDetail(String name);
    }

    abstract class Presenter extends BasePresenter<View, Model> {
        public abstract void getDetail(String pay);
    }
}
