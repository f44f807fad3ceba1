/*
 * Lets a shop owner enter a minimum order amount and a delivery fee, checks both values, and saves
 * them by calling saveDistributionInfo on StoreSendSetPresenter, which passes the request to
 * StoreSendSetModel. The "type" extra is read before the layout is set, and it decides what
 * happens after a successful save: the value "1" opens StoreUserNewActivity, and any other value,
 * including a missing extra, closes this screen. The fields are filled in from the stored user
 * info when it exists. The server's reply arrives in showResult, which stores the returned object
 * as the new user info.
 */
package com.telbenix.tutuyoudian.activity.storesendset;

import android.content.Intent;
import android.text.Editable;
import android.text.InputType;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.telbenix.tutuyoudian.R;
import com.telbenix.tutuyoudian.activity.storeusernew.StoreUserNewActivity;
import com.telbenix.tutuyoudian.base.BaseActivity;
import com.telbenix.tutuyoudian.bean.BaseBeanResult;
import com.telbenix.tutuyoudian.bean.BaseObject;
import com.telbenix.tutuyoudian.utils.PreferencesUtils;
import com.telbenix.tutuyoudian.utils.TvUtils;

import java.math.BigDecimal;

public class StoreSendSet2Activity extends BaseActivity<StoreSendSetPresenter, StoreSendSetModel> implements StoreSendSetContract.View {
    private LinearLayout linear;
    private EditText etStartMoney;
    private EditText etSendFee;
    private TextView tvSure;
    private TextView tvSendFee;
    private BaseObject bean;
    private String flag = "";

    @Override
    protected void doBeforeSetcontentView() {
        super.doBeforeSetcontentView();
        // Read here so the value is already set before any save result arrives. getStringExtra
        // yields null when the caller passed no "type", and the "1".equals check in showResult
        // treats that as the finish case.
        flag = getIntent().getStringExtra("type");
    }

    @Override
    public void initPresenter() {
        mPresenter.setVM(this, mModel);
    }

    @Override
    public void initView() {
        setHeadTitle("配送信息设置");
        linear = findViewById(R.id.linear);
        etStartMoney = findViewById(R.id.etStartMoney);
        etSendFee = findViewById(R.id.etSendFee);
        tvSure = findViewById(R.id.tvSure);
        tvSendFee = findViewById(R.id.tvSendFee);
        // The phone keypad also offers symbols such as * and #, so the text can reach the click
        // handler without being a valid number.
        etSendFee.setInputType(InputType.TYPE_CLASS_PHONE);
        etStartMoney.setInputType(InputType.TYPE_CLASS_PHONE);
        TvUtils.setTwoDecimal(etStartMoney);
        TvUtils.setTwoDecimal(etSendFee);
        // Listeners are attached before initData runs, so filling in the start amount also fires
        // the watcher and the fee label shows the stored value at once.
        initListener();
        bean = getUserInfo();
        if (bean != null) {
            initData(bean);
        }
    }


    /**
     * Copies the saved minimum amount and delivery fee into the inputs, skipping each null value
     * so that field stays empty.
     */
    private void initData(BaseObject bean) {
        if (bean.getMinMonery() != null) {
            etStartMoney.setText(bean.getMinMonery());
        }
        if (bean.getDeliverFee() != null) {
            etSendFee.setText(bean.getDeliverFee());
        }
    }

    private void initListener() {
        etStartMoney.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Runs on every edit, including when the field is cleared, so an empty field gives
                // the label with no number in it.
                tvSendFee.setText("未满" + s.toString() + "元快递费");
            }
        });
        tvSure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Trimmed so that input made only of spaces counts as empty and is rejected by the
                // checks below.
                String StartMoney = etStartMoney.getText().toString().trim();
                String SendFee = etSendFee.getText().toString().trim();
                if (TextUtils.isEmpty(StartMoney)) {
                    showShortToast("请输入配送金额");
                    return;
                }
                if (TextUtils.isEmpty(SendFee)) {
                    showShortToast("请输入配送费");
                    return;
                }
                // If either value fails to parse, a toast is shown and nothing is saved.
                try {
                    BigDecimal minPrice = new BigDecimal(StartMoney);//起送价
                    BigDecimal deliverFee = new BigDecimal(SendFee);//配送费
                    // Rounding mode 0 is BigDecimal.ROUND_UP, so 0.9962 at scale 2 becomes 1.00
                    // and the test below reduces to minPrice < deliverFee. For example, start 5
                    // with fee 8 is rejected, while start 8 with fee 8 passes.
                    BigDecimal refundRate = new BigDecimal("0.9962").setScale(2, 0);
                    // The free-delivery amount must cover the delivery fee
                    if (minPrice.multiply((refundRate)).compareTo(deliverFee) < 0) {
                        // The hint divides the fee by the unrounded 0.9962 and rounds up to a
                        // whole number. For example, fee 8 gives 8.03…, which becomes 9 and shows
                        // as 9.0 because of doubleValue.
                        showShortToast("满免金额应大于" + deliverFee.divide(new BigDecimal("0.9962"), 0, 0).doubleValue());
                        return;
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    showShortToast("请输入正确的金额");
                    return;
                }
                // Sends the trimmed strings, not the parsed BigDecimals. Only the shop id, minimum
                // amount and delivery fee carry values; the other text parameters are empty
                // strings, and scaleRatio and minScale are null.
                mPresenter.saveDistributionInfo(PreferencesUtils.getString(mContext, "SHOP_ID"), "", "", StartMoney, "", "", SendFee, null, null, "");

            }
        });
    }

    /**
     * Left empty, so a failed request shows nothing on this screen.
     */
    @Override
    public void showErrorTip(String msg) {

    }

    @Override
    public void showResult(BaseBeanResult result) {
        if (result != null) {
            try {
                if (result.getMsg() != null) {
                    // The server message is shown for any reply that has one, whether or not the
                    // code marks success.
                    showShortToast(result.getMsg());
                }
                if ("1".equals(result.getCode())) {
                    // If the reply has no data, getData() throws here and the catch below only
                    // prints it, so neither the stored user info nor the screen changes.
                    PreferencesUtils.putString(mContext, "USER_INFO", new Gson().toJson(result.getData().getObject()));
                    // With type "1" the next screen opens and this activity stays on the back
                    // stack, because finish is called only in the other branch.
                    if ("1".equals(flag)) {
                        Intent intent = new Intent(mContext, StoreUserNewActivity.class);
                        intent.putExtra("type", "1");
                        startActivity(intent);
                    } else {
                        finish();
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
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
    public int getLayoutId() {
        return R.layout.activity_store_send_set2;
    }
}
