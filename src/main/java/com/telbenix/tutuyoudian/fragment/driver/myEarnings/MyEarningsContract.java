/*
 * Defines the contract for the earnings screen: the view receives account, code and withdrawal
 * results, the presenter exposes the matching actions, and the model returns each one as an
 * Observable of BaseBeanResult.
 */
package com.telbenix.tutuyoudian.fragment.driver.myEarnings;

import com.telbenix.tutuyoudian.base.BaseModel;
import com.telbenix.tutuyoudian.base.BasePresenter;
import com.telbenix.tutuyoudian.base.BaseView;
import com.telbenix.tutuyoudian.bean.BaseBeanResult;

import rx.Observable;

public interface MyEarningsContract {
    interface View extends BaseView {

        void showResult(BaseBeanResult result);

        void showCodeResult(BaseBeanResult result);

        void showRunnerAccount(BaseBeanResult result);
    }

    /**
     * Each abstract action pairs with the Model method of the same name and reports back through
     * the View callback that matches it.
     */
    abstract class Presenter extends BasePresenter<View, Model> {


        public abstract void getRunnerAccount();

        public abstract void saveWithdraw(String runnerId, String money, String accountType, String code);

        public abstract void getCode(String type, String loginName, String macAddress);

    }

    interface Model extends BaseModel {

        Observable<BaseBeanResult> getRunnerAccount();

        Observable<BaseBeanResult> saveWithdraw(String runnerId, String money, String accountType, String code);

        Observable<BaseBeanResult> getCode(String type, String loginName, String macAddress);

    }
}
