/*
 * Shows the shop's withdrawable balance and bound phone, lets the user pick a payout account,
 * request an SMS code and submit a withdrawal. initView asks the presenter for account info, and
 * showAccountInfo fills the balance text and the phone field. Both values are later read back by
 * the click handlers, so the code and withdraw requests depend on that reply having arrived. A
 * successful withdrawal clears the amount and code and asks for account info again, which
 * refreshes the balance the next check is made against.
 */
package com.telbenix.tutuyoudian.activity.cash.withdraw;

import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.telbenix.tutuyoudian.R;
import com.telbenix.tutuyoudian.activity.cash.record.CashRecordActivity;
import com.telbenix.tutuyoudian.activity.paytype.PayTypeActivity;
import com.telbenix.tutuyoudian.base.BaseActivity;
import com.telbenix.tutuyoudian.bean.BaseBeanResult;
import com.telbenix.tutuyoudian.bean.BaseList;
import com.telbenix.tutuyoudian.constant.Constants;
import com.telbenix.tutuyoudian.utils.MD5Util;
import com.telbenix.tutuyoudian.utils.PreferencesUtils;

import rx.functions.Action1;

/**
 * 我的钱包: the shop's withdrawable balance, its payout account (picked on PayTypeActivity), and a
 * withdrawal confirmed by the login password and an SMS code.
 */
public class CashWithDrawActivity extends BaseActivity<CashWithDrawPresenter, CashWithDrawModel> implements CashWithDrawContract.View {

    private TextView tvCanWithDraw, tvAccount, tvPhone, tvGetCode;
    private EditText etMoney, etPwd, etCode;
    private Button btnWithDraw;
    /**
     * Filled only by showAccountInfo on a successful reply; before that it is null and is sent as
     * such with the code and withdraw requests.
     */
    private String phone;

    @Override
    public int getLayoutId() {
        return R.layout.activity_cash_with_draw;
    }

    @Override
    public void initPresenter() {
        mPresenter.setVM(this, mModel);
    }

    @Override
    public void initView() {
        setHeadTitle("我的钱包");
        setToolBarViewStubText("提现记录").setOnClickListener(v -> startActivity(CashRecordActivity.class));
        tvCanWithDraw = findViewById(R.id.tvCanWithDraw);
        tvAccount = findViewById(R.id.tvAccount);
        tvPhone = findViewById(R.id.tvPhone);
        tvGetCode = findViewById(R.id.tvGetCode);
        etMoney = findViewById(R.id.etMoney);
        etPwd = findViewById(R.id.etPwd);
        etCode = findViewById(R.id.etCode);
        btnWithDraw = findViewById(R.id.btnWithDraw);
        // A stored WECHAT_NICKNAM, when present, is shown as the account until another account is
        // picked.
        if (!TextUtils.isEmpty(PreferencesUtils.getString(mContext, Constants.WECHAT_NICKNAM))) {
            tvAccount.setText(PreferencesUtils.getString(mContext, Constants.WECHAT_NICKNAM));
        }
        // An event posted under "selectAccount" replaces the account text with the chosen item's
        // bank name; only the label changes and nothing else of the item is kept.
        mRxManager.on("selectAccount", (Action1<BaseList>) item -> tvAccount.setText(item.getBankName()));
        initListener();
        mPresenter.getAccountInfo(PreferencesUtils.getString(mContext, Constants.TOKEN));
    }

    private void initListener() {
        tvAccount.setOnClickListener(v -> startActivity(PayTypeActivity.class));
        // Uses the phone from the last account reply and the stored token; the "5" is passed to
        // the server unchanged.
        tvGetCode.setOnClickListener(v -> mPresenter.getCode(phone, PreferencesUtils.getString(mContext, Constants.TOKEN), "5"));
        btnWithDraw.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String money = etMoney.getText().toString().trim();
                String pwd = etPwd.getText().toString().trim();
                String code = etCode.getText().toString().trim();
                if (TextUtils.isEmpty(money)) {
                    showShortToast("请输入提现金额");
                    return;
                }
                double amount, canWithDraw;
                try {
                    amount = Double.parseDouble(money);
                } catch (NumberFormatException e) {
                    showShortToast("请输入提现金额");
                    return;
                }
                // The limit is parsed from the balance text itself, so while it is still empty or
                // not a number the withdrawal is refused with the over-limit message. Example:
                // balance "100.00" and input "150" give 150.0 > 100.0 and a refusal, while input
                // "100" passes.
                try {
                    canWithDraw = Double.parseDouble(tvCanWithDraw.getText().toString().trim());
                } catch (NumberFormatException e) {
                    showShortToast("提现金额不能大于可提现金额");
                    return;
                }
                if (amount > canWithDraw) {
                    showShortToast("提现金额不能大于可提现金额");
                    return;
                }
                if (TextUtils.isEmpty(pwd)) {
                    showShortToast("请输入登录密码");
                    return;
                }
                if (TextUtils.isEmpty(code)) {
                    showShortToast("请输入验证码");
                    return;
                }
                // The password goes out as its MD5 hash, and money as the trimmed text typed, not
                // the parsed double.
                mPresenter.saveWithDraw(MD5Util.encrypt(pwd), phone, money, code);
            }
        });
    }

    @Override
    public void showAccountInfo(BaseBeanResult result) {
        if (result == null) {
            return;
        }
        // Only code "1" with a data object updates the balance and phone; any other reply shows
        // its message and leaves the previous values.
        if ("1".equals(result.getCode()) && result.getData() != null && result.getData().getObject() != null) {
            tvCanWithDraw.setText(result.getData().getObject().getCanWithdrawMoney());
            phone = result.getData().getObject().getPhone();
            tvPhone.setText(phone);
        } else if (result.getMsg() != null) {
            showShortToast(result.getMsg());
        }
    }

    @Override
    public void showResult(BaseBeanResult result) {
        if (result == null) {
            return;
        }
        if (result.getMsg() != null) {
            showShortToast(result.getMsg());
        }
        // On success the password stays, but amount and code are cleared and account info is
        // reloaded so the shown balance matches the server.
        if ("1".equals(result.getCode())) {
            etMoney.setText("");
            etCode.setText("");
            mPresenter.getAccountInfo(PreferencesUtils.getString(mContext, Constants.TOKEN));
        }
    }

    @Override
    public void showCodeResult(BaseBeanResult result) {
        if (result != null && result.getMsg() != null) {
            showShortToast(result.getMsg());
        }
    }

    @Override
    public void showLoading(String title) {

    }

    @Override
    public void stopLoading() {

    }

    /**
     * Transport errors from all three requests end here as a toast.
     */
    @Override
    public void showErrorTip(String msg) {
        showShortToast(msg);
    }
}
