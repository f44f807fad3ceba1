package com.telbenix.tutuyoudian.activity.driverinfo;

import com.telbenix.tutuyoudian.base.BaseModel;
import com.telbenix.tutuyoudian.base.BasePresenter;
import com.telbenix.tutuyoudian.base.BaseView;
import com.telbenix.tutuyoudian.bean.BaseBeanResult;

import rx.Observable;

/**
 * This is the contract tying this screen's view, model and presenter together.
 */
public interface DriverInfoNewContract {

    interface Model extends BaseModel {
        Observable<BaseBeanResult> getRunnerInfo(String runnerId, String shopId);
        /**
         * The relation codes sent by the screen are "3" for bind or update, "4" for refuse and "5"
         * for unbind.
         */
        Observable<BaseBeanResult> saveRunnerBind(String relationId, String ratio,String money,String relation);
        /**
         * startTime and endTime are "yyyy-M-d" strings from the date picker, or empty.
         */
        Observable<BaseBeanResult> getRunnerAccount(String runnerId, String startTime,String endTime);
        Observable<BaseBeanResult> getBasisCommission();


    }

    interface View extends BaseView {

        /**
         * Each show method receives the raw result. The view checks for code "1" itself.
         */
        void showRunnerInfo(BaseBeanResult res);
        void showBindResult(BaseBeanResult res);
        void showAccount(BaseBeanResult res);
        void showGetBasisCommission(BaseBeanResult res);


    }

    abstract class Presenter extends BasePresenter<View, Model> {


        public abstract void getRunnerInfo(String runnerId, String shopId);
        public abstract void saveRunnerBind(String relationId, String ratio,String money,String relation);
        public abstract void getRunnerAccount(String runnerId, String startTime,String endTime);
        public abstract void getBasisCommission();



    }
}
