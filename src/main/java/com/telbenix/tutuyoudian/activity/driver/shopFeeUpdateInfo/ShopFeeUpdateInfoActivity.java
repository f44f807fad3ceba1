/*
 * Shows the list of shop fee-rate change notices. initView builds an empty list and asks the
 * presenter for data, and the presenter answers through showGetShopFeeUpdateInfo. A non-empty list
 * fills the adapter and hides the empty-message view. Closing the screen posts an event on the
 * "driverHomeFragment" tag through mRxManager.
 */
package com.telbenix.tutuyoudian.activity.driver.shopFeeUpdateInfo;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.telbenix.tutuyoudian.R;
import com.telbenix.tutuyoudian.activity.driver.shopFeeUpdateInfo.adapter.ShopFeeUpdateInfAdapter;
import com.telbenix.tutuyoudian.base.BaseActivity;
import com.telbenix.tutuyoudian.bean.BaseBeanResult;
import com.telbenix.tutuyoudian.widget.ToastUitl;

/**
 *  desc   : 商家变更费率通知消息列表
 */
public class ShopFeeUpdateInfoActivity extends BaseActivity<ShopFeeUpdateInfoPresenter, ShopFeeUpdateInfoModel> implements ShopFeeUpdateInfoContract.View {


    private RecyclerView recyclerView;
    private ShopFeeUpdateInfAdapter shopFeeUpdateInfAdapter;
    private TextView tvNullMessage;


    @Override
    public int getLayoutId() {
        return R.layout.activity_shop_fee_update_info;
    }

    @Override
    public void initPresenter() {
        // Connects the presenter to this view and to the model, so its request can reach the
        // server and report back here.
        mPresenter.setVM(this, mModel);
    }

    @Override
    public void initView() {
        setHeadTitle("消息");
        recyclerView = (RecyclerView) findViewById(R.id.recyclerView);
        tvNullMessage = (TextView) findViewById(R.id.tvNullMessage);
        recyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        shopFeeUpdateInfAdapter = new ShopFeeUpdateInfAdapter();
        // The adapter starts empty and is filled only by showGetShopFeeUpdateInfo, once the
        // request below answers.
        recyclerView.setAdapter(shopFeeUpdateInfAdapter);
        //请求接口
        mPresenter.getShopFeeUpdateInfo();
    }

    @Override
    public void showGetShopFeeUpdateInfo(BaseBeanResult baseBeanResult) {
        try {
            if (baseBeanResult != null) {
                // A code of "1" is the only accepted success. Any other code shows the server
                // message as a toast, if there is one, and leaves the list untouched.
                if ("1".equals(baseBeanResult.getCode())) {
                    // An empty or missing list changes nothing, so tvNullMessage keeps the
                    // visibility the layout gives it and the adapter keeps its rows.
                    if (baseBeanResult.getData() != null &&
                            baseBeanResult.getData().getList() != null &&
                            baseBeanResult.getData().getList().size() > 0) {
                        tvNullMessage.setVisibility(View.GONE);
                        shopFeeUpdateInfAdapter.setNewData(baseBeanResult.getData().getList());
                    }

                } else {
                    if (baseBeanResult.getMsg() != null) {
                        ToastUitl.showShort(mContext, baseBeanResult.getMsg());

                    }
                }
            }
        }  catch (Exception e){

        }


    }

    @Override
    public void finish() {
        super.finish();
        // This is posted after super.finish() with an empty payload, so whatever listens on
        // "driverHomeFragment" hears about it each time this screen closes.
        mRxManager.post("driverHomeFragment","");
    }

    @Override
    public void showErrorTip(String msg) {
    }

    @Override
    public void showLoading(String title) {
    }

    @Override
    public void stopLoading() {
    }
}
