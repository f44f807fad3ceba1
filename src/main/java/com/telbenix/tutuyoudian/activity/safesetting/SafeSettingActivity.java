/*
 * Changes the password in three server steps through the modify-password presenter. getCode sends
 * an SMS code to the logged-in mobile, and check verifies the typed code. Only when the check
 * passes does showCheckResult call updatePassword with the hashed new password. The mobile field,
 * read once in initView, is shared by all three calls. A one-minute countdown blocks repeat code
 * requests, and onDestroy cancels it.
 */
package com.telbenix.tutuyoudian.activity.safesetting;

import android.os.CountDownTimer;
import android.text.TextUtils;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.Switch;
import android.widget.TextView;

import com.telbenix.tutuyoudian.R;
import com.telbenix.tutuyoudian.activity.modifypwd.ModifyPwdContract;
import com.telbenix.tutuyoudian.activity.modifypwd.ModifyPwdModel;
import com.telbenix.tutuyoudian.activity.modifypwd.ModifyPwdPresenter;
import com.telbenix.tutuyoudian.base.BaseActivity;
import com.telbenix.tutuyoudian.bean.BaseBeanResult;
import com.telbenix.tutuyoudian.bean.BaseObject;
import com.telbenix.tutuyoudian.constant.Constants;
import com.telbenix.tutuyoudian.utils.AppUtils;
import com.telbenix.tutuyoudian.utils.MD5Util;
import com.telbenix.tutuyoudian.utils.PreferencesUtils;

/**
 * 安全设置：短信验证后修改登录密码；记住登录密码开关（Constants.REMEBER，登录页读取）
 */
public class SafeSettingActivity extends BaseActivity<ModifyPwdPresenter, ModifyPwdModel> implements ModifyPwdContract.View {
    /**
     * The same code type is passed to both getCode and check, so the code is requested and
     * verified under one type.
     */
    private static final String CODE_TYPE = "2";
    private EditText etCode, etPassword, etRePassword;
    private TextView tvGetCode;
    /**
     * Stays null when neither profile is found; it is passed to the presenter as it is.
     */
    private String mobile;
    private CountDownTimer timer;

    @Override
    public int getLayoutId() {
        return R.layout.activity_safe_setting;
    }

    @Override
    public void initPresenter() {
        mPresenter.setVM(this, mModel);
    }

    @Override
    public void initView() {
        setHeadTitle("安全设置");
        TextView tvPhone = findViewById(R.id.tvPhone);
        etCode = findViewById(R.id.etCode);
        tvGetCode = findViewById(R.id.tvGetCode);
        etPassword = findViewById(R.id.etPassword);
        etRePassword = findViewById(R.id.etRePassword);
        Switch switchRemember = findViewById(R.id.switchRemember);

        // USER_TYPE "1" reads the driver profile; any other value, or none, reads the user
        // profile.
        BaseObject info = "1".equals(PreferencesUtils.getString(mContext, "USER_TYPE")) ? getDriverInfo() : getUserInfo();
        if (info != null) {
            mobile = info.getLoginName();
            tvPhone.setText(mobile);
        }
        switchRemember.setChecked(PreferencesUtils.getBoolean(mContext, Constants.REMEBER, false));
        switchRemember.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // The switch writes the preference at once, without waiting for the confirm
                // button.
                PreferencesUtils.putBoolean(mContext, Constants.REMEBER, isChecked);
            }
        });
        tvGetCode.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The device's WLAN MAC address from AppUtils is sent along with the code request.
                mPresenter.getCode(CODE_TYPE, mobile, AppUtils.getWLANMACAddress(mContext));
            }
        });
        findViewById(R.id.tvSure).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String code = etCode.getText().toString().trim();
                String password = etPassword.getText().toString().trim();
                if (TextUtils.isEmpty(code)) {
                    showShortToast("请输入验证码");
                    return;
                }
                // The length test runs on the trimmed text, so "abc12 " counts as 5 characters and
                // is refused.
                if (password.length() < 6) {
                    showShortToast("请输入至少6位新密码");
                    return;
                }
                if (!password.equals(etRePassword.getText().toString().trim())) {
                    showShortToast("两次输入的密码不一致");
                    return;
                }
                // The new password is not sent yet: check only verifies the code, and
                // showCheckResult takes the next step.
                mPresenter.check(CODE_TYPE, mobile, code);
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
            // The button is disabled first, so it cannot be tapped again while the countdown runs.
            tvGetCode.setEnabled(false);
            // The timer runs 60000 ms with a 1000 ms tick, and the label shows whole seconds left
            // (59999 ms shows 59s). When it finishes, the original text is restored and the button
            // is enabled again.
            timer = new CountDownTimer(60000, 1000) {
                @Override
                public void onTick(long millisUntilFinished) {
                    tvGetCode.setText(millisUntilFinished / 1000 + "s");
                }

                @Override
                public void onFinish() {
                    tvGetCode.setEnabled(true);
                    tvGetCode.setText("获取验证码");
                }
            }.start();
        }
    }

    @Override
    public void showCheckResult(BaseBeanResult result) {
        if (result == null) {
            return;
        }
        if ("1".equals(result.getCode())) {
            // The new password is read from the field again and hashed with MD5Util. The same hash
            // is passed as both the password and its repeat.
            String password = MD5Util.encrypt(etPassword.getText().toString().trim());
            mPresenter.updatePassword(password, mobile, password, etCode.getText().toString().trim(), AppUtils.getWLANMACAddress(mContext));
        } else if (result.getMsg() != null) {
            // A failed check shows the server message. A passed check shows nothing here; the
            // message from the update arrives later in showResult.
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
            // The trimmed field text is saved under USER_PWD only when the remember switch is on.
            if (PreferencesUtils.getBoolean(mContext, Constants.REMEBER, false)) {
                PreferencesUtils.putString(mContext, Constants.USER_PWD, etPassword.getText().toString().trim());
            }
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
        showShortToast(msg);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The timer exists only after a successful code request, hence the null check. Cancelling
        // it stops ticks from reaching a destroyed screen.
        if (timer != null) {
            timer.cancel();
        }
    }
}
