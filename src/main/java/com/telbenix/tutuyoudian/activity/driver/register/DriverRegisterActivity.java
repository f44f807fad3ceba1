/*
 * Runs the registration screen of ApplyActivity, with its presenter and model created by hand
 * instead of by the base class.
 */
package com.telbenix.tutuyoudian.activity.driver.register;

import com.telbenix.tutuyoudian.activity.apply.ApplyActivity;
import com.telbenix.tutuyoudian.activity.apply.ApplyModel;
import com.telbenix.tutuyoudian.activity.apply.ApplyPresenter;

/**
 * 小区长注册 (Role4Activity, role "4"): the registration screen of ApplyActivity; the new driver goes on to the home screen.
 */
public class DriverRegisterActivity extends ApplyActivity {

    @Override
    public void initPresenter() {
        // The type arguments sit on ApplyActivity, so BaseActivity cannot make these from this class.
        mPresenter = new ApplyPresenter();
        // mPresenter, mModel and the presenter's mContext are all set before super.initPresenter()
        // runs, so that call sees them already filled in.
        mModel = new ApplyModel();
        mPresenter.mContext = this;
        super.initPresenter();
    }
}
