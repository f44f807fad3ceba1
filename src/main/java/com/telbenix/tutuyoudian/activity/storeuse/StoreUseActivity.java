/*
 * Reuses the shop service screen under the title 选择套餐, building its presenter and model itself.
 */
package com.telbenix.tutuyoudian.activity.storeuse;

import com.telbenix.tutuyoudian.activity.storeusernew.StoreUserNewActivity;
import com.telbenix.tutuyoudian.activity.storeusernew.StoreUserNewModel;
import com.telbenix.tutuyoudian.activity.storeusernew.StoreUserNewPresenter;

/**
 * 门店使用 (Mine page, more than one plan): the plans to choose from, paid as on StoreUserNewActivity.
 */
public class StoreUseActivity extends StoreUserNewActivity {

    @Override
    public void initPresenter() {
        // The type arguments sit on StoreUserNewActivity, so BaseActivity cannot make these from this class.
        mPresenter = new StoreUserNewPresenter();
        mModel = new StoreUserNewModel();
        // The presenter passes mContext to each RxSubscriber, so it is set before
        // super.initPresenter connects the view and the model.
        mPresenter.mContext = this;
        super.initPresenter();
    }

    @Override
    public void initView() {
        super.initView();
        // This runs after super.initView, so the new title replaces 门店服务.
        setHeadTitle("选择套餐");
    }
}
