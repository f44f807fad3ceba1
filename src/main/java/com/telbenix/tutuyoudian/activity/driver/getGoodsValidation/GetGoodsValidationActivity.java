/*
 * Takes a typed pickup code, sends it to the presenter, and handles the answer in
 * showDriverCheckCodeResult. On success it tells other screens to reload, opens the order's detail
 * and closes. The loading and error callbacks do nothing, so a failed request gives no feedback
 * here.
 */
package com.telbenix.tutuyoudian.activity.driver.getGoodsValidation;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import com.telbenix.tutuyoudian.R;
import com.telbenix.tutuyoudian.activity.driver.orderdetail.OrderDetailActivity;
import com.telbenix.tutuyoudian.base.BaseActivity;
import com.telbenix.tutuyoudian.bean.BaseBeanResult;
import com.telbenix.tutuyoudian.widget.ToastUitl;

/**
 * The driver types a customer's pickup code; a valid code completes that order and opens its detail,
 * like a scanned code on the driver home; "orderDetail" tells the driver's order lists to reload.
 */
public class GetGoodsValidationActivity extends BaseActivity<GetGoodsValidationPresenter, GetGoodsValidationModel> implements GetGoodsValidationContract.View {

    private EditText etCode;

    @Override
    public void initPresenter() {
        mPresenter.setVM(this, mModel);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_get_goods_validation;
    }

    @Override
    public void initView() {
        setHeadTitle("验证取货");
        etCode = findViewById(R.id.etCode);
        findViewById(R.id.btnSure).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Trimming makes a code of only spaces count as empty.
                String code = etCode.getText().toString().trim();
                if (TextUtils.isEmpty(code)) {
                    ToastUitl.showShort(mContext, "取货码不能为空");
                    return;
                }
                // The order id is sent empty; the order is identified from the code, and its id is
                // read back from the answer.
                mPresenter.driverCheckCode("", code);
            }
        });
    }

    @Override
    public void showDriverCheckCodeResult(BaseBeanResult result) {
        // The server message is shown whatever the code, so a rejected code still shows its
        // reason.
        if (result.getMsg() != null) {
            ToastUitl.showShort(mContext, result.getMsg());
        }
        if ("1".equals(result.getCode())) {
            // The reload event is posted before this screen closes, so the order lists refresh
            // while the detail screen opens.
            mRxManager.post("orderDetail", "");
            Intent intent = new Intent(mContext, OrderDetailActivity.class);
            // Only the first entry of the returned list is used for the order id.
            intent.putExtra("orderId", result.getData().getList().get(0).getOrderId());
            startActivity(intent);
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

    }
}
