/*
 * Resets a password in three requests chained through the view callbacks. getCode sends an SMS and
 * starts a 60-second lock on the resend button. btnSure checks the form and asks check to verify
 * the code. Only a successful check leads to updatePassword. A successful update posts the phone
 * and password and closes the screen. Each step reads the text fields again, so editing them
 * between steps changes what the next request sends.
 */
package com.telbenix.tutuyoudian.activity.forgot;

import android.os.CountDownTimer;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.telbenix.tutuyoudian.R;
import com.telbenix.tutuyoudian.activity.modifypwd.ModifyPwdContract;
import com.telbenix.tutuyoudian.activity.modifypwd.ModifyPwdModel;
import com.telbenix.tutuyoudian.activity.modifypwd.ModifyPwdPresenter;
import com.telbenix.tutuyoudian.base.BaseActivity;
import com.telbenix.tutuyoudian.bean.BaseBeanResult;
import com.telbenix.tutuyoudian.utils.AppUtils;

/**
 * 忘记密码: SMS code, check it, then the new password; the phone and password go back to the login screen.
 */
public class ForgotActivity extends BaseActivity<ModifyPwdPresenter, ModifyPwdModel> implements ModifyPwdContract.View {

    private EditText etPhone, etCode, etPassword, etRePassword;
    private TextView tvGetCode;
    private Button btnSure;
    /**
     * The running resend countdown, or null if none has started; it is cancelled before a new one
     * replaces it and when the screen is destroyed.
     */
    private TimeCount time;

    @Override
    public int getLayoutId() {
        return R.layout.activity_forgot;
    }

    @Override
    public void initPresenter() {
        mPresenter.setVM(this, mModel);
    }

    @Override
    public void initView() {
        setHeadTitle("忘记密码");
        etPhone = findViewById(R.id.etPhone);
        etCode = findViewById(R.id.etCode);
        etPassword = findViewById(R.id.etPassword);
        etRePassword = findViewById(R.id.etRePassword);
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
                // "2" is the same type value that check uses below, so the code is sent and
                // verified under one type.
                mPresenter.getCode("2", phone, AppUtils.getWLANMACAddress(mContext));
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
                    showShortToast("请输入新密码");
                    return;
                }
                // The repeated password is only compared here; later requests read etPassword
                // alone.
                if (!password.equals(etRePassword.getText().toString().trim())) {
                    showShortToast("两次输入的密码不一致");
                    return;
                }
                // Submitting only verifies the code; the password changes later, in
                // showCheckResult.
                mPresenter.check("2", phone, code);
            }
        });
    }

    @Override
    public void showCodeResult(BaseBeanResult result) {
        if (result == null) {
            return;
        }
        if (result.getMsg() != null) {
            showShortToast(result.getMsg());
        }
        if ("1".equals(result.getCode())) {
            // Cancelling the old timer keeps two countdowns from writing to the same button.
            if (time != null) {
                time.cancel();
            }
            // 60 000 ms with 1 000 ms ticks. onTick divides by 1000 with integer division, so 42
            // 500 ms left shows "42秒".
            time = new TimeCount(60 * 1000, 1000);
            time.start();
        }
    }

    @Override
    public void showCheckResult(BaseBeanResult result) {
        if (result == null) {
            return;
        }
        // The message is only shown on failure; on success the flow goes straight on to the
        // update.
        if ("1".equals(result.getCode())) {
            String password = etPassword.getText().toString().trim();
            // The same new password is passed as first and third arguments, the trimmed phone
            // second, the SMS code fourth, and an empty string last.
            mPresenter.updatePassword(password, etPhone.getText().toString().trim(), password,
                    etCode.getText().toString().trim(), "");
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
        if ("1".equals(result.getCode())) {
            // The phone and password are posted before finish() so the login screen can fill its
            // fields.
            mRxManager.post("loginPhone", etPhone.getText().toString().trim());
            mRxManager.post("password", etPassword.getText().toString().trim());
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
        if (msg != null) {
            showShortToast(msg);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancelling stops the ticks from touching the views of a destroyed activity.
        if (time != null) {
            time.cancel();
        }
    }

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
            // The button stays unclickable on every tick and is only re-enabled in onFinish.
            tvGetCode.setClickable(false);
            tvGetCode.setText(millisUntilFinished / 1000 + "秒");
        }
    }
}
