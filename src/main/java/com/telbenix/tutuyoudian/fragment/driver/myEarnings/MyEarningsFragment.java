/*
 * Shows the driver's earnings balances and runs a withdrawal. It validates the entered amount,
 * asks the presenter for a verification code, collects six digits in a bottom sheet and then
 * submits the withdrawal. Account data from the presenter fills the balance views and the minimum
 * and maximum bounds that later validation reads. The account type arrives through the
 * selectAccount event. The amount is kept in a field between the tap and the code entry. A
 * rejected code reopens the sheet, and a successful withdrawal re-fetches the account.
 */
package com.telbenix.tutuyoudian.fragment.driver.myEarnings;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import cloudist.cc.library.view.NumKeyboard;
import cloudist.cc.library.view.PasswordInputView;

import com.google.gson.Gson;
import com.qmuiteam.qmui.widget.dialog.QMUIBottomSheet;
import com.telbenix.tutuyoudian.R;
import com.telbenix.tutuyoudian.activity.driver.income.DriverIncomeActivity;
import com.telbenix.tutuyoudian.activity.driver.paytype.DriverTypeActivity;
import com.telbenix.tutuyoudian.activity.driver.record.WithDrawRecordActivity;
import com.telbenix.tutuyoudian.base.BaseFragment;
import com.telbenix.tutuyoudian.bean.BaseBeanResult;
import com.telbenix.tutuyoudian.bean.BaseList;
import com.telbenix.tutuyoudian.bean.BaseObject;
import com.telbenix.tutuyoudian.constant.Constants;
import com.telbenix.tutuyoudian.utils.AppUtils;
import com.telbenix.tutuyoudian.utils.ConstantsUtils;
import com.telbenix.tutuyoudian.utils.PreferencesUtils;
import com.telbenix.tutuyoudian.widget.ToastUitl;

import java.math.BigDecimal;

import rx.functions.Action1;

public class MyEarningsFragment extends BaseFragment<MyEarningsPresenter, MyEarningsModel> implements MyEarningsContract.View {

    private boolean show;
    private LinearLayout linearIncome, linearShowDown, linearDown;

    private TextView tvAccountNum, tvCanWithDraw, tvRunnerFee, tvRateFee, tvType, tvAccount, tvName, tvWithDraw, tvContract;
    private EditText etWithDrawCash;
    /**
     * Driver record parsed from preferences. It is reloaded on every account response and again on
     * demand at withdraw time, and its login name feeds both the code request and the sheet's
     * masked text.
     */
    private BaseObject userInfo;

    /**
     * Empty until a selectAccount event sets it; while it is empty, the withdraw click stops at
     * the account-type check.
     */
    private String accountType = "";
    /**
     * Bounds copied from account data by initData. An empty string skips that bound's check, and a
     * null from the server leaves the previous value in place.
     */
    private String maxMoney = "";
    private String minMoney = "";
    /**
     * Amount captured when the withdraw button is tapped and reused when the six-digit code is
     * entered, so editing the field after the tap does not change what is submitted.
     */
    private String money;

    @Override
    public void initPresenter() {
        mPresenter.setVM(this, mModel);
    }

    @Override
    protected int getLayoutResource() {
        return R.layout.activity_driver_with_draw;
    }

    @Override
    protected void initView(android.view.View view) {
        mIvLeft.setVisibility(View.GONE);
        setHeadTitle("推广收益");
        setToolBarViewStubText("提现记录").setOnClickListener(new android.view.View.OnClickListener() {
            @Override
            public void onClick(android.view.View v) {
                startActivity(WithDrawRecordActivity.class);
            }
        });
        linearIncome = view.findViewById(R.id.linearIncome);
        linearShowDown = view.findViewById(R.id.linearShowDown);
        linearDown = view.findViewById(R.id.linearDown);
        tvAccountNum = view.findViewById(R.id.tvAccountNum);
        tvCanWithDraw = view.findViewById(R.id.tvCanWithDraw);
        tvRunnerFee = view.findViewById(R.id.tvRunnerFee);
        tvRateFee = view.findViewById(R.id.tvRateFee);
        etWithDrawCash = view.findViewById(R.id.etWithDrawCash);
        tvType = view.findViewById(R.id.tvType);
        tvAccount = view.findViewById(R.id.tvAccount);
        tvName = view.findViewById(R.id.tvName);
        tvWithDraw = view.findViewById(R.id.tvWithDraw);
        tvContract = view.findViewById(R.id.tvContract);
        // Initial account fetch; its response arrives in showRunnerAccount, which fills the
        // balances and the bounds.
        mPresenter.getRunnerAccount();
        initListener();
        initRxBus();
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Re-fetch whenever the fragment becomes visible again, so the balances and bounds are
        // refreshed each time it is shown.
        if (!hidden) {
            mPresenter.getRunnerAccount();
        }
    }

    private void initRxBus() {
        // Each selectAccount event replaces the account type and the displayed account details;
        // accountType is the value the withdrawal request later sends.
        mRxManager.on("selectAccount", new Action1<BaseList>() {
            @Override
            public void call(BaseList baseBeanResult) {
                accountType = baseBeanResult.getAccountType();
                tvType.setText("微信");
                tvAccount.setText(baseBeanResult.getBankName());
                tvName.setText(baseBeanResult.getBankName());
            }
        });
    }

    private void initListener() {
        tvContract.setOnClickListener(new android.view.View.OnClickListener() {
            @Override
            public void onClick(android.view.View v) {
                ConstantsUtils.callPhone(mContext, Constants.call);
            }
        });
        linearIncome.setOnClickListener(new android.view.View.OnClickListener() {
            @Override
            public void onClick(android.view.View v) {
                startActivity(DriverIncomeActivity.class);
            }
        });
        tvType.setOnClickListener(new android.view.View.OnClickListener() {
            @Override
            public void onClick(android.view.View v) {
                startActivity(DriverTypeActivity.class);
            }
        });
        tvWithDraw.setOnClickListener(new android.view.View.OnClickListener() {
            @Override
            public void onClick(android.view.View v) {
                // Checks run in order, and the first failure shows a toast and returns. The order
                // is: amount not empty, amount parseable, amount not above the displayed
                // withdrawable total, account type chosen, then the server minimum and maximum.
                money = etWithDrawCash.getText().toString().trim();
                String totalMoney = tvCanWithDraw.getText().toString().trim();
                if (TextUtils.isEmpty(money)) {
                    showShortToast("请输入提现金额");
                    return;
                }
                double cash, total;
                try {
                    cash = Double.parseDouble(money);
                } catch (NumberFormatException e) {
                    showShortToast("请输入提现金额");
                    return;
                }
                try {
                    // The total is parsed from tvCanWithDraw's text; if that text cannot be
                    // parsed, the same message as for an excessive amount is shown.
                    total = Double.parseDouble(totalMoney);
                } catch (NumberFormatException e) {
                    showShortToast("提现金额不能大于可提现金额");
                    return;
                }
                // Example: with 100.00 withdrawable, entering 150 gives 150.0 > 100.0 and the
                // request stops here; entering 100 passes, because equality is allowed.
                if (cash > total) {
                    showShortToast("提现金额不能大于可提现金额");
                    return;
                }
                if (TextUtils.isEmpty(accountType)) {
                    showShortToast("请选择提现方式");
                    return;
                }
                if (!TextUtils.isEmpty(minMoney)) {
                    // Example: with minMoney "10", entering 5 compares 5.0 < 10.0 and is rejected,
                    // and the toast shows the minimum.
                    BigDecimal min_fee_str = new BigDecimal(money);
                    BigDecimal min_v = new BigDecimal(minMoney);
                    if (min_fee_str.doubleValue() < min_v.doubleValue()) {
                        showShortToast("提现金额不能小于" + minMoney);
                        return;
                    }
                }
                if (!TextUtils.isEmpty(maxMoney)) {
                    BigDecimal max_fee_str = new BigDecimal(money);
                    BigDecimal max_v = new BigDecimal(maxMoney);
                    if (max_fee_str.doubleValue() > max_v.doubleValue()) {
                        showShortToast("提现金额不能大于" + maxMoney);
                        return;
                    }
                }
                // Retry loading the driver record once; if preferences still hold nothing that
                // parses, the click ends silently.
                if (userInfo == null) {
                    initInfo();
                }
                if (userInfo == null) {
                    return;
                }
                // Request a verification code before the withdrawal is submitted
                mPresenter.getCode("5", userInfo.getLoginName(), AppUtils.getWLANMACAddress(mContext));
            }
        });
    }

    private void showCodePopupWindow() {
        // Builds a fresh bottom sheet on each call; the on-screen NumKeyboard types into the
        // PasswordInputView.
        android.view.View view = getLayoutInflater().inflate(R.layout.dialog_input_password, null, false);
        final QMUIBottomSheet qmuiBottomSheet = new QMUIBottomSheet(mContext);
        qmuiBottomSheet.addContentView(view);
        NumKeyboard keyboard = view.findViewById(R.id.keyboardView);
        PasswordInputView passwordInputView = view.findViewById(R.id.passwordInputView);
        final TextView tv = view.findViewById(R.id.message);
        // Masks the login name as its first three characters, four asterisks, then indices 7 to
        // 10. The name needs at least 11 characters, otherwise substring throws.
        tv.setText("已发送至" + userInfo.getLoginName().substring(0, 3) + "****" + userInfo.getLoginName().substring(7, 11) + "的手机");
        keyboard.bindTextView(passwordInputView);
        passwordInputView.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Submits once the entry reaches six characters, using the SHOP_ID preference, the
                // amount saved at tap time and the current accountType, then dismisses the sheet.
                if (s.toString().length() == 6) {
                    mPresenter.saveWithdraw(PreferencesUtils.getString(mContext, "SHOP_ID"), money, accountType, s.toString());
                    qmuiBottomSheet.dismiss();
                }
            }
        });
        qmuiBottomSheet.show();
    }

    private void initInfo() {
        userInfo = getDriverInfo();
    }

    @Override
    public void showRunnerAccount(BaseBeanResult result) {
        try {
            // Reloads the driver record on every account response, so a withdrawal made afterwards
            // uses the latest stored login name.
            initInfo();
            if (result != null) {
                // Only code "1" with a data object updates the screen. Any other code shows the
                // server message, and any exception thrown here is only printed.
                if ("1".equals(result.getCode())) {
                    if (result.getData() != null && result.getData().getObject() != null) {
                        initData(result.getData().getObject());
                    }
                } else {
                    if (result.getMsg() != null) {
                        ToastUitl.showShort(mContext, result.getMsg());
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void initData(BaseObject object) {
        try {
            // Each value is applied only when present, so a partial response keeps the earlier
            // text and bounds.
            if (object.getBalanceMoney() != null) {
                tvAccountNum.setText(object.getBalanceMoney());
            }
            if (object.getMinMoney() != null) {
                minMoney = object.getMinMoney();
            }
            if (object.getMaxMoney() != null) {
                maxMoney = object.getMaxMoney();
            }
            if (object.getCanWithdrawMoney() != null)

            {
                tvCanWithDraw.setText(object.getCanWithdrawMoney());
            }
            if (object.getFreightMoney() != null)

            {
                tvRunnerFee.setText(object.getFreightMoney());
            }
            if (object.getCommissionMoney() != null)

            {
                tvRateFee.setText(object.getCommissionMoney());
            }
        } catch (
                Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void showResult(BaseBeanResult result) {
        if (result != null) {
            try {
                if (result.getMsg() != null) {
                    showShortToast(result.getMsg());
                }
                // Code "1" re-fetches the account to update the balances. Any other code reopens
                // the sheet for a new entry, reusing the same amount and account type.
                if ("1".equals(result.getCode())) {
                    mPresenter.getRunnerAccount();
                } else {
                    showShortToast("验证码错误，请重新输入");
                    showCodePopupWindow();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void showCodeResult(BaseBeanResult result) {
        if (result != null) {
            try {
                // The server message, if any, is shown for both outcomes; only code "1" opens the
                // code sheet.
                if (result.getMsg() != null) {
                    showShortToast(result.getMsg());
                }
                if ("1".equals(result.getCode())) {
                    showCodePopupWindow();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }


    private BaseObject getDriverInfo() {
        try {
            // Reads the driver JSON stored under DRIVER_INFO; a parse failure is printed and null
            // is returned.
            String user = PreferencesUtils.getString(mContext, "DRIVER_INFO");
            Gson gson = new Gson();
            BaseObject userInfo = gson.fromJson(user, BaseObject.class);
            return userInfo;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Left empty, so error messages and loading states from the presenter have no visible effect
     * on this screen.
     */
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
