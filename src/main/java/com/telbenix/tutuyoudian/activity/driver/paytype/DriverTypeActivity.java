/*
 * Reuses the merchant payout-account screen's presenter, model, adapter and layout for a driver.
 * It loads the accounts of the id stored under SHOP_ID into a list. A tap sends the chosen item to
 * whichever screen subscribed to "selectAccount", and this screen closes. Nothing is returned
 * through an activity result, so the caller must be subscribed before it starts this screen.
 */
package com.telbenix.tutuyoudian.activity.driver.paytype;

import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.telbenix.tutuyoudian.R;
import com.telbenix.tutuyoudian.activity.paytype.PayTypeContract;
import com.telbenix.tutuyoudian.activity.paytype.PayTypeModel;
import com.telbenix.tutuyoudian.activity.paytype.PayTypePresenter;
import com.telbenix.tutuyoudian.activity.paytype.adapter.PayTypeAdapter;
import com.telbenix.tutuyoudian.base.BaseActivity;
import com.telbenix.tutuyoudian.bean.BaseBeanResult;
import com.telbenix.tutuyoudian.utils.PreferencesUtils;
import com.telbenix.tutuyoudian.widget.ToastUitl;

/**
 * The driver picks his payout account for a withdrawal. The accounts of the driver (SHOP_ID holds the
 * driver id) are listed; a tap posts the item on "selectAccount", as PayTypeActivity does, and closes.
 */
public class DriverTypeActivity extends BaseActivity<PayTypePresenter, PayTypeModel> implements PayTypeContract.View {

    private PayTypeAdapter payTypeAdapter;

    @Override
    public void initPresenter() {
        mPresenter.setVM(this, mModel);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_pay_type;
    }

    @Override
    public void initView() {
        setHeadTitle("选择收款方式");
        RecyclerView rvContent = findViewById(R.id.rv_content);
        payTypeAdapter = new PayTypeAdapter();
        rvContent.setLayoutManager(new LinearLayoutManager(mContext));
        rvContent.setAdapter(payTypeAdapter);
        payTypeAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter<?, ?> adapter, View view, int position) {
                // The raw adapter item is posted, so the subscriber must expect the same item type
                // that PayTypeAdapter holds.
                mRxManager.post("selectAccount", adapter.getItem(position));
                finish();
            }
        });
        // The request runs once when the screen is built; there is no refresh.
        mPresenter.getPayType(PreferencesUtils.getString(mContext, "SHOP_ID"));
    }

    @Override
    public void showPayType(BaseBeanResult result) {
        // Any code other than "1" only shows the message, when there is one, and leaves the list
        // as it is.
        if (!"1".equals(result.getCode())) {
            if (result.getMsg() != null) {
                ToastUitl.showShort(mContext, result.getMsg());
            }
        } else if (result.getData().getList() != null) {
            payTypeAdapter.setNewInstance(result.getData().getList());
        }
    }

    @Override
    public void showLoading(String title) {

    }

    @Override
    public void stopLoading() {

    }

    @Override
    public void showErrorTip(String msg) {

    }
}
