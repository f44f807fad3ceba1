/*
 * Declares the live home screen's View, Model and Presenter types for the base MVP classes; the
 * Presenter ties BasePresenter to this contract's View and Model.
 */
package com.telbenix.tutuyoudian.activity.live;

import com.telbenix.tutuyoudian.base.BaseModel;
import com.telbenix.tutuyoudian.base.BasePresenter;
import com.telbenix.tutuyoudian.base.BaseView;

public interface LiveContract {

    interface View extends BaseView {
    }

    interface Model extends BaseModel {

    }

    abstract class Presenter extends BasePresenter<View, Model> {

    }

}
