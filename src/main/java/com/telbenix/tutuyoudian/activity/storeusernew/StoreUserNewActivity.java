/*
 * Shows the shop's service state and the plans it can buy, and starts a WeChat Pay payment for the
 * selected plan. initView requests the plan list once, while onResume refreshes the shop state
 * every time the screen returns, which is how a finished payment becomes visible. Selecting a plan
 * stores its id in feeId. The pay button asks the server for a prepay order, and showPayOrder
 * turns the reply into a PayReq sent to the WeChat app.
 */
package com.telbenix.tutuyoudian.activity.storeusernew;

import android.graphics.Color;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.telbenix.tutuyoudian.R;
import com.telbenix.tutuyoudian.base.BaseActivity;
import com.telbenix.tutuyoudian.bean.BaseBeanResult;
import com.telbenix.tutuyoudian.bean.BaseList;
import com.telbenix.tutuyoudian.bean.BaseObject;
import com.telbenix.tutuyoudian.constant.Constants;
import com.telbenix.tutuyoudian.utils.PreferencesUtils;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.util.List;

/**
 * 门店服务 (open / renew): the shop's plan state and the service plans; the chosen plan is paid through WeChat Pay.
 * The plan state only changes when the server says the shop is paid (WXPayEntryActivity, then refreshed here).
 */
public class StoreUserNewActivity extends BaseActivity<StoreUserNewPresenter, StoreUserNewModel> implements StoreUserNewContract.View {

    private TextView tvShopName, tvState;
    private LinearLayout llPlans;
    private Button btnPay;
    /**
     * Used by both the state refresh and the pay order.
     */
    private String shopId;
    /**
     * The id of the selected plan. It stays null until a plan is tapped or picked automatically,
     * and while null it blocks payment.
     */
    private String feeId;

    @Override
    public int getLayoutId() {
        return R.layout.activity_store_user_new;
    }

    @Override
    public void initPresenter() {
        mPresenter.setVM(this, mModel);
    }

    @Override
    public void initView() {
        setHeadTitle("门店服务");
        tvShopName = findViewById(R.id.tvShopName);
        tvState = findViewById(R.id.tvState);
        llPlans = findViewById(R.id.llPlans);
        btnPay = findViewById(R.id.btnPay);
        // The "shopId" extra wins when present, so another screen can open this one for a given
        // shop; otherwise the stored SHOP_ID is used.
        shopId = getIntent().hasExtra("shopId") ? getIntent().getStringExtra("shopId") : PreferencesUtils.getString(mContext, "SHOP_ID");
        btnPay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The install check happens before any order is created on the server.
                if (feeId == null) {
                    showShortToast("请选择套餐");
                    return;
                }
                IWXAPI api = WXAPIFactory.createWXAPI(mContext, "YOUR_WX_APP_ID");
                if (!api.isWXAppInstalled()) {
                    showShortToast("请先安装微信");
                    return;
                }
                mPresenter.wxPayOrder(shopId, feeId);
            }
        });
        // The plan list is looked up by the "phone" extra when present, otherwise by the stored
        // INVITATION_CODE.
        mPresenter.queryFeeSetting(getIntent().hasExtra("phone") ? getIntent().getStringExtra("phone")
                : PreferencesUtils.getString(mContext, "INVITATION_CODE"));
    }

    @Override
    protected void onResume() {
        super.onResume();
        // onResume also runs right after the first initView, so the state loads at start and again
        // on returning from WeChat.
        mPresenter.refreshShopInfo(shopId);
    }

    @Override
    public void showShopInfo(BaseBeanResult result) {
        if (result == null || result.getData() == null || result.getData().getObject() == null) {
            return;
        }
        BaseObject o = result.getData().getObject();
        tvShopName.setText(o.getName());
        // User status "5" is tested before pay status, so an expired shop reads 已到期 even when its
        // pay status is "1".
        if ("5".equals(o.getUserStatus())) {
            tvState.setText("已到期，有效期至" + o.getValidityPeriod());
        } else if ("1".equals(o.getPayStatus())) {
            tvState.setText("已开通，有效期至" + o.getValidityPeriod());
        } else {
            tvState.setText("尚未开通");
        }
        // Each stored value is overwritten only when the reply has it, so a missing field keeps
        // the previous stored value.
        if (o.getPayStatus() != null) {
            PreferencesUtils.putString(mContext, Constants.PAY_STATUS, o.getPayStatus());
        }
        if (o.getUserStatus() != null) {
            PreferencesUtils.putString(mContext, Constants.USE_STATUS, o.getUserStatus());
        }
    }

    @Override
    public void showFeeList(BaseBeanResult result) {
        if (result == null || !"1".equals(result.getCode()) || result.getData() == null || result.getData().getList() == null) {
            if (result != null && result.getMsg() != null) {
                showShortToast(result.getMsg());
            }
            return;
        }
        final List<BaseList> list = result.getData().getList();
        // Clearing first stops repeated loads from adding duplicate rows.
        llPlans.removeAllViews();
        for (int i = 0; i < list.size(); i++) {
            final BaseList plan = list.get(i);
            TextView tv = (TextView) getLayoutInflater().inflate(R.layout.item_store_plan, llPlans, false);
            // Example: name 年卡, price 99 and a null remark give "年卡  ¥99".
            tv.setText(plan.getName() + "  ¥" + plan.getPrice() + (plan.getRemark() == null ? "" : "  " + plan.getRemark()));
            tv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    select(v, plan.getId());
                }
            });
            llPlans.addView(tv);
        }
        // A single plan is the one to pay.
        if (list.size() == 1) {
            select(llPlans.getChildAt(0), list.get(0).getId());
        }
    }

    /**
     * Highlighting is decided by view identity: the chosen view gets #FFE4C4 and every other row
     * turns white, so only one row ever looks selected.
     */
    private void select(View v, String id) {
        feeId = id;
        for (int i = 0; i < llPlans.getChildCount(); i++) {
            llPlans.getChildAt(i).setBackgroundColor(Color.parseColor(llPlans.getChildAt(i) == v ? "#FFE4C4" : "#FFFFFF"));
        }
    }

    @Override
    public void showPayOrder(JsonObject result) {
        if (result == null) {
            return;
        }
        // The reply is raw JSON. Any code other than "1" shows its msg and stops before a PayReq
        // is built.
        if (!"1".equals(result.get("code").getAsString())) {
            showShortToast(result.get("msg").getAsString());
            return;
        }
        // WeChat's lowercase keys are copied one for one into the PayReq fields.
        JsonObject o = result.getAsJsonObject("data").getAsJsonObject("object");
        PayReq req = new PayReq();
        req.appId = o.get("appid").getAsString();
        req.partnerId = o.get("partnerid").getAsString();
        req.prepayId = o.get("prepayid").getAsString();
        req.packageValue = o.get("package").getAsString();
        req.nonceStr = o.get("noncestr").getAsString();
        req.timeStamp = o.get("timestamp").getAsString();
        req.sign = o.get("sign").getAsString();
        // The API is created with the appid from the server reply, not the one used for the
        // install check.
        IWXAPI api = WXAPIFactory.createWXAPI(mContext, req.appId);
        // The app is registered with that appid before sendReq hands the request to WeChat.
        api.registerApp(req.appId);
        api.sendReq(req);
    }

    @Override
    public void showLoading(String title) {
    }

    @Override
    public void stopLoading() {
    }

    @Override
    public void showErrorTip(String msg) {
        if (msg != null) {
            showShortToast(msg);
        }
    }
}
