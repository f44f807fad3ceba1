package com.telbenix.tutuyoudian.fragment.mine;

import com.telbenix.tutuyoudian.base.BaseModel;
import com.telbenix.tutuyoudian.base.BasePresenter;
import com.telbenix.tutuyoudian.base.BaseView;
import com.telbenix.tutuyoudian.bean.BaseBeanResult;

import rx.Observable;

/**
 * Fee settings are requested by invitation code through the model, and the presenter hands the result to
 * showFeeList.
 */
public interface MineContract {
    interface Model extends BaseModel {
        Observable<BaseBeanResult> queryFeeSetting(String invitationCode);
    }

    interface View extends BaseView {
        void showFeeList(BaseBeanResult feeSetBean);
    }

    abstract class Presenter extends BasePresenter<View, Model> {
        public abstract void queryFeeSetting(String invitationCode);
    }
}
