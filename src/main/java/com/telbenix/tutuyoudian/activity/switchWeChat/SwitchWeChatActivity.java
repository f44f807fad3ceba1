/*
 * Screen that submits a new WeChat identity, received as intent extras, together with an SMS code
 * sent to the stored phone number. On open, initView fills the labels from stored preferences and
 * the extras, masks the phone number and at once asks the presenter for a code; tapping tvGetCode
 * repeats that request. Confirm sends the typed code with the new nickname, openid and unionid to
 * saveShopWeChat. Presenter results come back through the show* methods, which toast server
 * messages and start the resend countdown kept in time; on a "1" code they post a "savePayType"
 * event and close the screen.
 */
package com.telbenix.tutuyoudian.activity.switchWeChat;

import android.graphics.Color;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.telbenix.tutuyoudian.R;
import com.telbenix.tutuyoudian.base.BaseActivity;
import com.telbenix.tutuyoudian.bean.BaseBeanResult;
import com.telbenix.tutuyoudian.constant.Constants;
import com.telbenix.tutuyoudian.utils.AppUtils;
import com.telbenix.tutuyoudian.utils.PreferencesUtils;

public class SwitchWeChatActivity extends BaseActivity<SwitchWeChatPresenter, SwitchWeChatModel> implements SwitchWeChatContract.View {

    private TextView tvOldWeChatName;
    private TextView tvNewWeChatName;
    private TextView tvGetCode;
    /**
     * Countdown that drives the resend label; the old one is cancelled and a new one made each
     * time a code request returns "1".
     */
    private TimeCount time;
    private EditText etCode;
    private Button btnConfirm;
    private TextView tvPhone;
    private String phone;
    /**
     * Identity values read from the launching intent in initView and sent unchanged, with
     * newNickname, when confirm is pressed.
     */
    private String openid;
    private String unionid;
    private LinearLayout ll_oldWeChat;
    private TextView tvToast;
    private String newNickname;

    @Override
    public void initPresenter() {
        mPresenter.setVM(this, mModel);
    }


    @Override
    public void initView() {
        tvOldWeChatName = (TextView) findViewById(R.id.tvOldWeChatName);
        tvNewWeChatName = (TextView) findViewById(R.id.tvNewWeChatName);
        tvGetCode = (TextView) findViewById(R.id.tvGetCode);
        btnConfirm = (Button) findViewById(R.id.btnConfirm);
        etCode = (EditText) findViewById(R.id.etCode);
        tvPhone = (TextView) findViewById(R.id.tvPhone);
        ll_oldWeChat = (LinearLayout) findViewById(R.id.ll_oldWeChat);
        tvToast = (TextView) findViewById(R.id.tvToast);
        // A stored nickname decides the mode: when it is present, the old-account row shows it;
        // when it is empty or missing, that row is hidden and the screen is labelled for a
        // first-time setup.
        if (!TextUtils.isEmpty(PreferencesUtils.getString(mContext, Constants.WECHAT_NICKNAM))) {
            setHeadTitle("提现收款账号更换");
            tvOldWeChatName.setText(PreferencesUtils.getString(mContext, Constants.WECHAT_NICKNAM));
            tvToast.setText("更换账号");

        } else {
            setHeadTitle("设置提现收款账号");
            ll_oldWeChat.setVisibility(View.GONE);
            tvToast.setText("添加微信收款账号");
        }
        openid = getIntent().getStringExtra("openid");
        unionid = getIntent().getStringExtra("unionid");
        newNickname = getIntent().getStringExtra("nickname");
        tvNewWeChatName.setText(newNickname);
        // Precondition: the stored user name is a phone string of at least seven characters,
        // because the mask below cuts at indexes 3 and 7; for example 12345678901 becomes
        // 123****8901.
        phone = PreferencesUtils.getString(mContext, Constants.USER_NAME);
        // Masks the middle digits of the phone number
        tvPhone.setText("已向" + phone.substring(0, 3) + "****" + phone.substring(7, phone.length()) + "发送验证码");
        // A code is requested as soon as the screen opens, so the countdown normally starts
        // without the user tapping tvGetCode.
        mPresenter.getCode(phone, "5", AppUtils.getWLANMACAddress(mContext));
        initListener();

    }


    @Override
    public int getLayoutId() {
        return R.layout.activity_switch_we_chat;
    }


    private void initListener() {
        btnConfirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The code is only trimmed, not validated, so an empty entry is still passed to
                // the presenter.
                String code = etCode.getText().toString().trim();
                mPresenter.saveShopWeChat(newNickname,openid, unionid,code);
            }
        });
        tvGetCode.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mPresenter.getCode(phone, "5", AppUtils.getWLANMACAddress(mContext));

            }
        });

    }


    @Override
    public void showCodeResult(BaseBeanResult result) {
        try {
            if (result != null && result.getMsg() != null) {
                showShortToast(result.getMsg());
            }
            // Only a "1" code starts the countdown. Cancelling any running timer first keeps two
            // timers from writing to tvGetCode at once.
            if ("1".equals(result.getCode())) {
                if (time != null) {
                    time.cancel();
                }
                time = new TimeCount(60000, 1000);
                time.start();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void showCheckResult(BaseBeanResult result) {
        if (result != null) {
            try {
                if ("1".equals(result.getCode())) {
                    // When USER_TYPE is "0", SHOP_ID goes in the first appOauth argument and the
                    // second is empty; any other value swaps the two positions. The third argument
                    // is the "code" intent extra, not the typed code.
                    if ("0".equals(PreferencesUtils.getString(mContext, "USER_TYPE"))) {
                        mPresenter.appOauth(PreferencesUtils.getString(mContext, "SHOP_ID"), "", getIntent().getStringExtra("code"));
                    } else {
                        mPresenter.appOauth("", PreferencesUtils.getString(mContext, "SHOP_ID"), getIntent().getStringExtra("code"));
                    }
                } else if (result.getMsg() != null) {
                    showShortToast(result.getMsg());
                }
            } catch (Exception e) {

                e.printStackTrace();
            }
        }
    }

    @Override
    public void showOauth(BaseBeanResult result) {
        try {
            // The "savePayType" event is posted and the screen finished whatever the response
            // holds, even when it is null.
            mRxManager.post("savePayType", "");
            if (result != null && result.getMsg() != null) {
                showShortToast(result.getMsg());
                Log.e("msg", "" + result.getMsg());

            }

            this.finish();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void showErrorTip(String msg) {

    }

    @Override
    public void showLoading(String title) {

    }

    @Override
    public void stopLoading() {

    }

    @Override
    public void showSaveShopWeChatResult(BaseBeanResult result) {
        if (result != null) {
            try {
                if (result.getMsg() != null) {
                    showShortToast(result.getMsg());
                    Log.e("msg", "" + result.getMsg());

                }
                // Unlike showOauth, this method posts the event and closes the screen only on a
                // "1" code; any other code leaves the screen open so the user can enter a code
                // again.
                if ("1".equals(result.getCode())) {
                    mRxManager.post("savePayType", "");
                    this.finish();
                }

            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Runs the resend lockout: tvGetCode stays unclickable and shows the seconds left, until
     * onFinish makes it clickable again.
     */
    private class TimeCount extends CountDownTimer {
        public TimeCount(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        @Override
        public void onFinish() {
            tvGetCode.setText("重发");
            tvGetCode.setTextColor(Color.parseColor("#6C6C6C"));
            tvGetCode.setClickable(true);


        }

        @Override
        public void onTick(long millisUntilFinished) {
            tvGetCode.setClickable(false);
            // Integer division rounds down, so 45500 ms remaining shows 45.
            tvGetCode.setText("重发(" + millisUntilFinished / 1000 + ")");
            tvGetCode.setTextColor(Color.parseColor("#9E9E9E"));

        }
    }
}
