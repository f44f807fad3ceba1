/*
 * Receives the WeChat SDK's payment response and turns it into the shop's stored plan state.
 * initView and onNewIntent pass each intent to the SDK, which calls onResp. A successful payment
 * asks the presenter for the shop's status, and showPayResult stores the returned statuses and
 * posts a refresh event. Every outcome ends in finish, so the screen closes after one response.
 */
package com.telbenix.tutuyoudian.wxapi;

import android.content.Intent;

import com.telbenix.tutuyoudian.R;
import com.telbenix.tutuyoudian.base.BaseActivity;
import com.telbenix.tutuyoudian.bean.BaseBeanResult;
import com.telbenix.tutuyoudian.constant.Constants;
import com.telbenix.tutuyoudian.utils.PreferencesUtils;
import com.tencent.mm.opensdk.constants.ConstantsAPI;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

/**
 * Started by the WeChat SDK with a payment result. A paid result asks the server for the shop's plan
 * state (payResult = refreshShopInfo), stores it and tells the home screen; the server alone decides
 * whether the shop is paid.
 */
public class WXPayEntryActivity extends BaseActivity<PayPresenter, PayModel> implements IWXAPIEventHandler, PayContract.View {

    private IWXAPI api;

    @Override
    public int getLayoutId() {
        return R.layout.pay_result;
    }

    @Override
    protected boolean hasHeadTitle() {
        return false;
    }

    @Override
    public void initPresenter() {
        mPresenter.setVM(this, mModel);
    }

    @Override
    public void initView() {
        api = WXAPIFactory.createWXAPI(this, "YOUR_WX_APP_ID");
        api.handleIntent(getIntent(), this);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Keeps getIntent pointing at the newest intent when the activity is reused.
        setIntent(intent);
        api.handleIntent(intent, this);
    }

    @Override
    public void onReq(BaseReq req) {
    }

    @Override
    public void onResp(BaseResp resp) {
        // Responses other than a payment are ignored and only close the screen.
        if (resp.getType() != ConstantsAPI.COMMAND_PAY_BY_WX) {
            finish();
            return;
        }
        if (resp.errCode == BaseResp.ErrCode.ERR_OK) {
            // The screen stays open here. showPayResult or showErrorTip finishes it once the
            // server replies.
            mPresenter.payResult(PreferencesUtils.getString(mContext, "SHOP_ID"));
        } else {
            showShortToast(resp.errCode == BaseResp.ErrCode.ERR_USER_CANCEL ? "已取消支付" : "支付失败");
            finish();
        }
    }

    @Override
    public void showPayResult(BaseBeanResult result) {
        if (result != null) {
            if (result.getMsg() != null) {
                showShortToast(result.getMsg());
            }
            // Only code "1" with a data object updates the stored statuses. Any message is toasted
            // first either way.
            if ("1".equals(result.getCode()) && result.getData() != null && result.getData().getObject() != null) {
                PreferencesUtils.putString(mContext, Constants.PAY_STATUS, result.getData().getObject().getPayStatus());
                PreferencesUtils.putString(mContext, Constants.USE_STATUS, result.getData().getObject().getUserStatus());
                // Posts an event under the "HomeFragment" key of mRxManager after both statuses
                // are saved.
                mRxManager.post("HomeFragment", "");
            }
        }
        finish();
    }

    @Override
    public void showLoading(String title) {

    }

    @Override
    public void stopLoading() {

    }

    @Override
    public void showErrorTip(String msg) {
        showShortToast(msg);
        // A failed request closes the screen as well, so no path leaves it open.
        finish();
    }
}
