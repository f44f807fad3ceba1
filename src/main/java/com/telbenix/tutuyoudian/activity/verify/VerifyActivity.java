/*
 * Checks a pickup code typed in by the shop. The intent's "type" extra picks the mode once, in
 * initView. Both replies go through show, which toasts the message and, on code "1", posts
 * "change", clears the code field and shows the order number.
 */
package com.telbenix.tutuyoudian.activity.verify;

import android.widget.EditText;
import android.widget.TextView;

import com.telbenix.tutuyoudian.R;
import com.telbenix.tutuyoudian.base.BaseActivity;
import com.telbenix.tutuyoudian.bean.BaseBeanResult;
import com.telbenix.tutuyoudian.utils.PreferencesUtils;

/**
 * Checks an order's pickup code: "type" "0" the buyer collects it (checkPickGoods), "1" the driver
 * collects it for delivery (checkRunner). The checked order's number is shown below.
 */
public class VerifyActivity extends BaseActivity<VerifyPresenter, VerifyModel> implements VerifyContract.View {
    private EditText etCode;
    private TextView tvResult;

    @Override
    public int getLayoutId() {
        return R.layout.activity_verify;
    }

    @Override
    public void initPresenter() {
        mPresenter.setVM(this, mModel);
    }

    @Override
    public void initView() {
        String type = getIntent().getStringExtra("type");
        // Any type other than "1", including a missing extra, means buyer pickup.
        boolean driver = "1".equals(type);
        setHeadTitle(driver ? "小区长取货验证" : "顾客提货核销");
        etCode = findViewById(R.id.etCode);
        tvResult = findViewById(R.id.tvResult);
        findViewById(R.id.tvVerify).setOnClickListener(v -> {
            String shopId = PreferencesUtils.getString(mContext, "SHOP_ID");
            // An empty code is still sent; nothing is checked locally.
            String code = etCode.getText().toString().trim();
            if (driver) {
                mPresenter.checkRunner(shopId, code);
            } else {
                mPresenter.checkPickGoods(shopId, code);
            }
        });
    }

    @Override
    public void showResult(BaseBeanResult result) {
        show(result);
    }

    @Override
    public void showRunnerResult(BaseBeanResult result) {
        show(result);
    }

    private void show(BaseBeanResult result) {
        if (result == null) {
            return;
        }
        if (result.getMsg() != null) {
            showShortToast(result.getMsg());
        }
        if ("1".equals(result.getCode())) {
            // Posted with an empty payload, and only on success, for whatever listens to "change"
            // through mRxManager.
            mRxManager.post("change", "");
            // Clearing the field lets the next code be typed straight away. The last order number
            // stays shown until another success replaces it.
            etCode.setText("");
            if (result.getData() != null && result.getData().getObject() != null) {
                tvResult.setText("订单号：" + result.getData().getObject().getOrderNum());
            }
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
