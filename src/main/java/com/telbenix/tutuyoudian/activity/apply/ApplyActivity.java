/*
 * Requesting a code needs a phone number, and the 60-second countdown on tvGetCode starts only
 * when the server answers code "1". Submitting needs phone, code and password, and sends the
 * password through MD5Util.encrypt together with role and the push registration id kept in
 * preferences. A successful answer's object is written to preferences, and its roleType picks the
 * next screen. The time field holds the one running countdown, which is cancelled before a new one
 * starts and when the screen is destroyed.
 */
package com.telbenix.tutuyoudian.activity.apply;

import android.content.Intent;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.google.gson.Gson;
import com.telbenix.tutuyoudian.R;
import com.telbenix.tutuyoudian.activity.basicInfoSet.BasicInfoSetActivity;
import com.telbenix.tutuyoudian.activity.home.HomeActivity;
import com.telbenix.tutuyoudian.base.AppManager;
import com.telbenix.tutuyoudian.base.BaseActivity;
import com.telbenix.tutuyoudian.bean.BaseBeanResult;
import com.telbenix.tutuyoudian.bean.BaseObject;
import com.telbenix.tutuyoudian.constant.Constants;
import com.telbenix.tutuyoudian.utils.AppUtils;
import com.telbenix.tutuyoudian.utils.MD5Util;
import com.telbenix.tutuyoudian.utils.PreferencesUtils;

/**
 * 注册 for the role passed in ("2" 经销商, "3" 店铺, "4" 小区长): phone, SMS code, password; then on as after login.
 */
public class ApplyActivity extends BaseActivity<ApplyPresenter, ApplyModel> implements ApplyContract.View {

    private EditText etPhone, etCode, etPassword;
    private TextView tvGetCode;
    private Button btnSure;
    private String role;
    private TimeCount time;

    @Override
    public int getLayoutId() {
        return R.layout.activity_apply;
    }

    @Override
    public void initPresenter() {
        mPresenter.setVM(this, mModel);
    }

    @Override
    public void initView() {
        role = getIntent().getStringExtra("role");
        // "2" and "4" get their own titles; any other role, null included, gets 店铺注册.
        setHeadTitle("2".equals(role) ? "经销商注册" : "4".equals(role) ? "小区长注册" : "店铺注册");
        etPhone = findViewById(R.id.etPhone);
        etCode = findViewById(R.id.etCode);
        etPassword = findViewById(R.id.etPassword);
        tvGetCode = findViewById(R.id.tvGetCode);
        btnSure = findViewById(R.id.btnSure);
        tvGetCode.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String phone = etPhone.getText().toString().trim();
                if (TextUtils.isEmpty(phone)) {
                    showShortToast("请输入手机号");
                    return;
                }
                // The second argument is always "1", sent with the WLAN MAC address from AppUtils.
                mPresenter.getCode(phone, "1", AppUtils.getWLANMACAddress(mContext));
            }
        });
        btnSure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String phone = etPhone.getText().toString().trim();
                String code = etCode.getText().toString().trim();
                String password = etPassword.getText().toString().trim();
                if (TextUtils.isEmpty(phone)) {
                    showShortToast("请输入手机号");
                    return;
                }
                if (TextUtils.isEmpty(code)) {
                    showShortToast("请输入验证码");
                    return;
                }
                if (TextUtils.isEmpty(password)) {
                    showShortToast("请输入密码");
                    return;
                }
                mPresenter.register(phone, code, MD5Util.encrypt(password), role,
                        PreferencesUtils.getString(mContext, "JPUSH_REGISTER_ID"));
            }
        });
    }

    @Override
    public void showCodeResult(BaseBeanResult result) {
        if (result == null) {
            return;
        }
        if (result.getMsg() != null) {
            // The server message is toasted on success and on failure alike.
            showShortToast(result.getMsg());
        }
        if ("1".equals(result.getCode())) {
            if (time != null) {
                time.cancel();
            }
            // Counts 60,000 ms in 1,000 ms steps, and the label shows whole seconds left, so
            // 42,700 ms shows as 42秒.
            time = new TimeCount(60 * 1000, 1000);
            time.start();
        }
    }

    @Override
    public void showRegisterResult(BaseBeanResult result) {
        if (result == null) {
            return;
        }
        if (result.getMsg() != null) {
            showShortToast(result.getMsg());
        }
        // Nothing is stored and no screen opens unless the code is "1" and the data carries an
        // object.
        if (!"1".equals(result.getCode()) || result.getData() == null || result.getData().getObject() == null) {
            return;
        }
        BaseObject o = result.getData().getObject();
        // These keys are written for every role; IS_IDENTIFY here and SHOP_STATE below both take
        // getState.
        PreferencesUtils.putString(mContext, Constants.TOKEN, o.getToken());
        PreferencesUtils.putString(mContext, Constants.PAY_STATUS, o.getPayStatus());
        PreferencesUtils.putString(mContext, Constants.USE_STATUS, o.getUserStatus());
        PreferencesUtils.putString(mContext, "IS_IDENTIFY", o.getState());
        PreferencesUtils.putString(mContext, "ACCOUNT_ID", o.getAccountId());
        PreferencesUtils.putString(mContext, "USER_TYPE", o.getRoleType());
        PreferencesUtils.putString(mContext, "INVITATION_CODE", o.getInvitationCode());
        // roleType "0" takes the shop path. SHOP_ID comes from getShopId and the whole object is
        // kept as USER_INFO JSON. Only this screen closes, after opening BasicInfoSetActivity with
        // type "1" and the original role.
        if ("0".equals(o.getRoleType())) {
            PreferencesUtils.putString(mContext, "SHOP_ID", o.getShopId());
            PreferencesUtils.putString(mContext, "SHOP_STATE", o.getState());
            PreferencesUtils.putString(mContext, "USER_INFO", new Gson().toJson(o));
            Intent intent = new Intent(mContext, BasicInfoSetActivity.class);
            intent.putExtra("type", "1");
            intent.putExtra("role", role);
            startActivity(intent);
            finish();
        } else {
            // Any other roleType takes SHOP_ID from getId instead, keeps the object as DRIVER_INFO
            // JSON and opens HomeActivity with role "driver".
            PreferencesUtils.putString(mContext, Constants.RECEIPTSTATUS, o.getReceiptStatus());
            PreferencesUtils.putString(mContext, "SHOP_ID", o.getId());
            PreferencesUtils.putString(mContext, "DRIVER_INFO", new Gson().toJson(o));
            Intent intent = new Intent(mContext, HomeActivity.class);
            intent.putExtra("role", "driver");
            startActivity(intent);
            // startActivity is called before finishAllActivity, so the new screen is already
            // requested when the rest are closed.
            AppManager.getAppManager().finishAllActivity();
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
        // A null error message shows nothing.
        if (msg != null) {
            showShortToast(msg);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancelling stops ticks from writing to tvGetCode after the activity is gone.
        if (time != null) {
            time.cancel();
        }
    }

    /**
     * Non-static, so it updates the activity's tvGetCode directly.
     */
    private class TimeCount extends CountDownTimer {

        TimeCount(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        @Override
        public void onFinish() {
            tvGetCode.setText("获取验证码");
            tvGetCode.setClickable(true);
        }

        @Override
        public void onTick(long millisUntilFinished) {
            // Each tick keeps the label unclickable, so no second request can start mid-count;
            // onFinish restores the text and clickability.
            tvGetCode.setClickable(false);
            tvGetCode.setText(millisUntilFinished / 1000 + "秒");
        }
    }
}
