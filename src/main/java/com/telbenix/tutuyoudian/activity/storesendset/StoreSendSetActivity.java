/*
 * Edits the shop's delivery settings and saves them in one request. Only the minimum order amount
 * and the delivery fee are prefilled, from the stored user info; the other fields start empty.
 * Tapping tvSure requires those two fields, then sends every field trimmed, with the switch as "1"
 * or "0". On code "1" the returned shop object replaces the stored USER_INFO and the screen
 * closes.
 */
package com.telbenix.tutuyoudian.activity.storesendset;

import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.Switch;

import com.google.gson.Gson;
import com.telbenix.tutuyoudian.R;
import com.telbenix.tutuyoudian.base.BaseActivity;
import com.telbenix.tutuyoudian.bean.BaseBeanResult;
import com.telbenix.tutuyoudian.bean.BaseObject;
import com.telbenix.tutuyoudian.utils.PreferencesUtils;
import com.telbenix.tutuyoudian.utils.TvUtils;

/**
 * 配送设置（非社区团购店铺）：开启配送、范围、起送金额、距离、送达时间、配送费、小区长分成、说明
 */
public class StoreSendSetActivity extends BaseActivity<StoreSendSetPresenter, StoreSendSetModel> implements StoreSendSetContract.View {
    private Switch switchOpen;
    private EditText etSendRange, etStartMoney, etDeliverKM, etSendInterval, etSendFee, etScaleRatio, etMinScale, etRemark;

    @Override
    public int getLayoutId() {
        return R.layout.activity_store_send_set;
    }

    @Override
    public void initPresenter() {
        mPresenter.setVM(this, mModel);
    }

    @Override
    public void initView() {
        setHeadTitle("配送信息设置");
        switchOpen = findViewById(R.id.switchOpen);
        etSendRange = findViewById(R.id.etSendRange);
        etStartMoney = findViewById(R.id.etStartMoney);
        etDeliverKM = findViewById(R.id.etDeliverKM);
        etSendInterval = findViewById(R.id.etSendInterval);
        etSendFee = findViewById(R.id.etSendFee);
        etScaleRatio = findViewById(R.id.etScaleRatio);
        etMinScale = findViewById(R.id.etMinScale);
        etRemark = findViewById(R.id.etRemark);
        TvUtils.setTwoDecimal(etStartMoney);
        TvUtils.setTwoDecimal(etSendFee);
        // If there is no stored user info, both money fields start empty.
        BaseObject bean = getUserInfo();
        if (bean != null) {
            etStartMoney.setText(bean.getMinMonery());
            etSendFee.setText(bean.getDeliverFee());
        }
        findViewById(R.id.tvSure).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String startMoney = etStartMoney.getText().toString().trim();
                String sendFee = etSendFee.getText().toString().trim();
                // Only the amount and the fee are required; any other field may be sent as "".
                if (TextUtils.isEmpty(startMoney)) {
                    showShortToast("请输入配送金额");
                    return;
                }
                if (TextUtils.isEmpty(sendFee)) {
                    showShortToast("请输入配送费");
                    return;
                }
                // Sends the switch as "1" when on and "0" when off. The argument order must match
                // saveDistributionInfo in the contract, because every value is a String.
                mPresenter.saveDistributionInfo(PreferencesUtils.getString(mContext, "SHOP_ID"), switchOpen.isChecked() ? "1" : "0",
                        text(etSendRange), startMoney, text(etDeliverKM), text(etSendInterval), sendFee,
                        text(etScaleRatio), text(etMinScale), text(etRemark));
            }
        });
    }

    /**
     * Trimming sends input made only of whitespace as "".
     */
    private String text(EditText editText) {
        return editText.getText().toString().trim();
    }

    @Override
    public void showResult(BaseBeanResult result) {
        if (result == null) {
            return;
        }
        if (result.getMsg() != null) {
            showShortToast(result.getMsg());
        }
        // Overwriting USER_INFO means later getUserInfo calls, including this screen's prefill
        // next time, see the saved values. A success reply with no data shows its message but
        // keeps the screen open.
        if ("1".equals(result.getCode()) && result.getData() != null) {
            PreferencesUtils.putString(mContext, "USER_INFO", new Gson().toJson(result.getData().getObject()));
            finish();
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
        // Request errors reach the user only as this toast.
        showShortToast(msg);
    }
}
