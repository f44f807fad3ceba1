/*
 * Runs the login screen, which offers password login and SMS-code login in one layout and routes
 * the user to the next screen based on the server's reply. Click listeners read the input fields
 * and call the presenter. The presenter answers through the LoginContract.View callbacks below,
 * which write the returned account data into preferences and start the shop or driver activity.
 * Getting an SMS code takes two round trips: getImageCode first, then getCode with the solved
 * image code; a successful getCode reply starts a 60-second countdown on the code button. The mode
 * flag isAuthCodeLogin is shared by the mode toggle and the login button, and decides which login
 * request is sent.
 */
package com.telbenix.tutuyoudian.activity.login;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.google.gson.Gson;
import com.telbenix.tutuyoudian.R;
import com.telbenix.tutuyoudian.activity.basicInfoSet.BasicInfoSetActivity;
import com.telbenix.tutuyoudian.activity.forgot.ForgotActivity;
import com.telbenix.tutuyoudian.activity.home.HomeActivity;
import com.telbenix.tutuyoudian.api.Api;
import com.telbenix.tutuyoudian.base.AppManager;
import com.telbenix.tutuyoudian.base.BaseActivity;
import com.telbenix.tutuyoudian.bean.BaseBeanResult;
import com.telbenix.tutuyoudian.constant.Constants;
import com.telbenix.tutuyoudian.utils.AppUtils;
import com.telbenix.tutuyoudian.utils.MD5Util;
import com.telbenix.tutuyoudian.utils.PreferencesUtils;
import com.telbenix.tutuyoudian.widget.CircleImageView;
import com.telbenix.tutuyoudian.widget.CustomDialog;
import com.telbenix.tutuyoudian.widget.ToastUitl;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import rx.functions.Action1;

/**
 * 登录
 */
public class LoginActivity extends BaseActivity<LoginPresenter, LoginModel>
        implements LoginContract.View {


    private EditText etUserName, etPassword;
    private Button btnLogin, btnWeChatLogin;
    private TextView tvPasswordLogin, tvGetAuthCode;
    /**
     * Starts false, so the screen opens in password mode. Only the tvPasswordLogin toggle flips
     * it, and btnLogin reads it to choose between login and codeLogin.
     */
    private boolean isAuthCodeLogin = false;
    private ImageView ivBack;
    private TextView tvForgot;
    private LinearLayout ll_authCode, ll_password;
    private TextView etAuthCode;
    /**
     * Holds the running countdown so showCodeResult can cancel it before starting a new one. It
     * stays null until the first successful code request.
     */
    private TimeCount time;
    private CircleImageView ivLogo;
    /**
     * Counts taps on ivLogo for the life of the activity and is never reset, so the server dialog
     * opens on every eighth tap (8, 16, 24, ...).
     */
    private int clickCount = 0;

    @Override
    public void initPresenter() {
        // Links this view and the model to the presenter, which every click listener below calls
        // into.
        mPresenter.setVM(this, mModel);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_login;
    }

    @Override
    protected boolean hasHeadTitle() {
        return false;
    }

    @Override
    public void initView() {
        etUserName = (EditText) findViewById(R.id.etUserName);
        etPassword = (EditText) findViewById(R.id.etPassword);
        btnLogin = (Button) findViewById(R.id.btnLogin);
        tvPasswordLogin = (TextView) findViewById(R.id.tvPasswordLogin);
        tvGetAuthCode = (TextView) findViewById(R.id.tvGetAuthCode);
        ll_authCode = (LinearLayout) findViewById(R.id.ll_authCode);
        ll_password = (LinearLayout) findViewById(R.id.ll_password);
        etAuthCode = (TextView) findViewById(R.id.etAuthCode);
        ivBack = (ImageView) findViewById(R.id.ivBack);
        tvForgot = (TextView) findViewById(R.id.tvForgot);
        btnWeChatLogin = (Button) findViewById(R.id.btnWeChatLogin);
        ivLogo = (CircleImageView) findViewById(R.id.ivLogo);
        // The fields are prefilled only when the remember flag is set. The password shown is the
        // plain text saved by the login click, and an absent value falls back to "".
        if (PreferencesUtils.getBoolean(mContext, Constants.REMEBER, false)) {
            etUserName.setText(PreferencesUtils.getString(mContext, Constants.USER_NAME));
            etPassword.setText(PreferencesUtils.getString(mContext, Constants.USER_PWD, ""));
        }
        // Listeners and bus subscriptions are attached only after all views are looked up, because
        // both use the fields found above.
        initListener();
        initRxBus();
    }


    /**
     * Subscribes to two string events on mRxManager so that a phone number or password can be
     * pushed into the fields from elsewhere. Each event simply overwrites the current text.
     */
    private void initRxBus() {
        mRxManager.on("loginPhone", new Action1<String>() {
            @Override
            public void call(String s) {
                etUserName.setText(s);
            }
        });

        mRxManager.on("password", new Action1<String>() {
            @Override
            public void call(String s) {
                etPassword.setText(s);
            }
        });
    }

    private void initListener() {
        tvPasswordLogin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The label always names the mode a click would switch to: "验证码登录" while in
                // password mode and "密码登录" while in code mode. The forgot link is visible only in
                // password mode.
                if (isAuthCodeLogin) {
                    tvPasswordLogin.setText("验证码登录");
                    ll_password.setVisibility(View.VISIBLE);
                    ll_authCode.setVisibility(View.GONE);
                    tvForgot.setVisibility(View.VISIBLE);
                    isAuthCodeLogin = false;
                } else {
                    tvPasswordLogin.setText("密码登录");
                    ll_password.setVisibility(View.GONE);
                    ll_authCode.setVisibility(View.VISIBLE);
                    tvForgot.setVisibility(View.GONE);
                    isAuthCodeLogin = true;
                }
            }
        });
        tvGetAuthCode.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // A phone number is required up front because showGetImageCode reads etUserName
                // again when it finally calls getCode.
                if (TextUtils.isEmpty(etUserName.getText().toString().trim())) {
                    showShortToast("请输入手机号");
                    return;
                }

                // Only the image code is requested here. The SMS request itself is sent from
                // showGetImageCode once this reply arrives.
                mPresenter.getImageCode();

            }
        });
        btnLogin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String phone = etUserName.getText().toString().trim();
                String password = etPassword.getText().toString().trim();
                String authCode = etAuthCode.getText().toString().trim();
                // The phone check applies to both modes, and the mode-specific field is checked
                // next. Each failed check shows a toast and returns without calling the presenter.
                if (TextUtils.isEmpty(phone)) {
                    ToastUitl.showShort(mContext, "请输入手机号");
                    return;
                }

                if (isAuthCodeLogin) {
//                    验证码登录
                    if (TextUtils.isEmpty(authCode)) {
                        ToastUitl.showShort(mContext, "请输入验证码");
                        return;
                    }
                    // The user name is saved before the request is sent, so it is kept even if the
                    // login then fails.
                    PreferencesUtils.putString(mContext, Constants.USER_NAME, etUserName.getText().toString().trim());
                    // Code login sends the code as typed, with type "6" and the stored push
                    // registration id. The reply comes back through showCodeLoginResult.
                    mPresenter.codeLogin(phone, "6", authCode, PreferencesUtils.getString(mContext, "JPUSH_REGISTER_ID"));
                } else {
//                    密码登录
                    if (TextUtils.isEmpty(password)) {
                        ToastUitl.showShort(mContext, "请输入密码");
                        return;
                    }
                    PreferencesUtils.putString(mContext, Constants.USER_NAME, etUserName.getText().toString().trim());
                    // The typed password is stored only when the remember flag is on, and it is
                    // saved as typed. The server receives the MD5Util digest instead.
                    if (PreferencesUtils.getBoolean(mContext, Constants.REMEBER, false)) {
                        PreferencesUtils.putString(mContext, Constants.USER_PWD, etPassword.getText().toString().trim());
                    }
                    // The id stored under "JPUSH_REGISTER_ID" is sent along with the request. The
                    // reply comes back through showLoginResult.
                    mPresenter.login(phone, MD5Util.encrypt(password), PreferencesUtils.getString(mContext, "JPUSH_REGISTER_ID"));

                    Log.e("username", "" + phone);
                    Log.e("JPUSH_REGISTER_ID", "" + PreferencesUtils.getString(mContext, "JPUSH_REGISTER_ID"));
                }
            }
        });

        ivBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Clears the activity stack managed by AppManager and then opens
                // SelectLoginActivity. onKeyDown does the same for the hardware back key.
                AppManager.getAppManager().finishAllActivity();
                startActivity(SelectLoginActivity.class);
            }
        });
        tvForgot.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startActivity(ForgotActivity.class);
            }
        });

        btnWeChatLogin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
//                通过WXAPIFactory工厂，获取IWXAPI的实例
                IWXAPI api = WXAPIFactory.createWXAPI(mContext, "YOUR_WECHAT_APP_ID");
//                发送请求
                final SendAuth.Req req = new SendAuth.Req();
                req.scope = "snsapi_userinfo";
                req.state = "wechat_sdk_demo_test";
                api.sendReq(req);
            }
        });

//        开启调试模式，设置服务器请求地址
        ivLogo.setEnabled(false);
        // The modulo test fires on every eighth tap (for example taps 8 and 16) and opens a dialog
        // that rewrites the server base address through Api.setIP.
        ivLogo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                clickCount++;
                if (clickCount % 8 == 0) {
                    View view = getLayoutInflater().inflate(R.layout.item_set_ip, null);
                    final EditText etIp1 = (EditText) view.findViewById(R.id.etIp1);
                    final EditText etIp2 = (EditText) view.findViewById(R.id.etIp2);
                    final EditText etIp3 = (EditText) view.findViewById(R.id.etIp3);
                    final EditText etIp4 = (EditText) view.findViewById(R.id.etIp4);
                    final EditText etPort = (EditText) view.findViewById(R.id.etPort);

                    AlertDialog.Builder builder = new AlertDialog.Builder(mContext);
                    builder.setTitle("请输入你的ip");
                    builder.setView(view);
                    // The two side buttons each set one of two fixed base addresses and ignore
                    // whatever was typed in the fields.
                    builder.setNegativeButton("测试服", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            Api.getInstance().setIP("http://dev.server.example/");
                        }
                    });
                    builder.setNeutralButton("正式服", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            Api.getInstance().setIP("https://management.server.example//");
                        }
                    });
                    builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            String ip = "http://" + etIp1.getText().toString().trim() + "." + etIp2.getText().toString().trim()
                                    + "." + etIp3.getText().toString().trim() + "." + etIp4.getText().toString().trim() + ":" +
                                    etPort.getText().toString().trim() + "/";
                            Api.getInstance().setIP(ip);
                        }
                    });
                    builder.show();
                }
            }
        });


    }


    /**
     * A countdown that keeps tvGetAuthCode unclickable while showing the remaining seconds, then
     * restores the button when it ends.
     */
    private class TimeCount extends CountDownTimer {

        public TimeCount(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        @Override
        public void onFinish() {
            tvGetAuthCode.setText("获取验证码");
            // Makes the button clickable again so a new code can be requested.
            tvGetAuthCode.setClickable(true);
        }

        @Override
        public void onTick(long millisUntilFinished) {
            tvGetAuthCode.setClickable(false);
            // Integer division truncates the value: with 59,400 ms left, the label reads "59秒".
            tvGetAuthCode.setText(millisUntilFinished / 1000 + "秒");
        }
    }

    @Override
    public void showCodeResult(BaseBeanResult baseBeanResult) {
        try {
            // The server message is shown whatever the code, so both success and failure texts
            // reach the user.
            if (baseBeanResult != null && baseBeanResult.getMsg() != null) {
                showShortToast(baseBeanResult.getMsg());
            }
            // Only code "1" starts the countdown. Any exception here, including one from a null
            // result, is caught and only printed.
            if ("1".equals(baseBeanResult.getCode())) {
//                    开始倒计时
                if (time != null) {
                    time.cancel();
                }
                // A total of 60,000 ms with a tick every 1,000 ms gives about 60 label updates.
                // Cancelling the previous timer first stops two timers from writing the same
                // label.
                time = new TimeCount(60 * 1000, 1 * 1000);
                time.start();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void showLoginResult(BaseBeanResult baseBeanResult) {
        // A null result is ignored. Any exception in the body is caught below and only printed,
        // which leaves the user on this screen.
        if (baseBeanResult != null) {
            try {
                if ("1".equals(baseBeanResult.getCode())) {
                    if (baseBeanResult.getData() != null && baseBeanResult.getData().getObject() != null) {
                        // Pay status, user status and token are saved only when present. The
                        // fields written below are stored unconditionally.
                        if (baseBeanResult.getData().getObject().getPayStatus() != null)
                            PreferencesUtils.putString(mContext, Constants.PAY_STATUS, baseBeanResult.getData().getObject().getPayStatus());
                        if (baseBeanResult.getData().getObject().getUserStatus() != null)
                            PreferencesUtils.putString(mContext, Constants.USE_STATUS, baseBeanResult.getData().getObject().getUserStatus());
                        if (baseBeanResult.getData().getObject().getToken() != null)
                            PreferencesUtils.putString(mContext, Constants.TOKEN, baseBeanResult.getData().getObject().
                                    getToken());
                        PreferencesUtils.putString(mContext, "IS_IDENTIFY", baseBeanResult.getData().getObject().
                                getState());
                        PreferencesUtils.putString(mContext, "SHOP_NOTICE", baseBeanResult.getData().getObject().
                                getContent());
                        PreferencesUtils.putString(mContext, "ACCOUNT_ID", baseBeanResult.getData().getObject().
                                getAccountId());
                        PreferencesUtils.putString(mContext, "USER_TYPE", baseBeanResult.getData().getObject().
                                getRoleType());//0商家 1司机
                        PreferencesUtils.putString(mContext, "INVITATION_CODE", baseBeanResult.getData().getObject().
                                getInvitationCode());

                        // If the role type is null, no screen opens, even though the preferences
                        // above are already written. Role "0" takes the shop path; any other value
                        // takes the driver path.
                        if (baseBeanResult.getData().getObject().getRoleType() != null) {
                            if ("0".equals(baseBeanResult.getData().getObject().getRoleType())) {
                                PreferencesUtils.putString(mContext, "SHOP_ID", baseBeanResult.getData().getObject().
                                        getShopId());
                                PreferencesUtils.putString(mContext, "SHOP_STATE", baseBeanResult.getData().getObject().
                                        getState());
                                // Shop routing depends on state: "0" or "1" to "3" opens
                                // BasicInfoSetActivity with type "1", and any other number, such
                                // as "4" or "-1", opens HomeActivity as "shop" and clears the
                                // older activities. A non-numeric state makes parseInt throw; the
                                // outer catch swallows it, so no screen opens.
                                if (baseBeanResult.getData().getObject().getState() != null) {
                                    if ("0".equals(baseBeanResult.getData().getObject().getState())) {
                                        // In every shop branch, USER_INFO is written before the
                                        // getUserInfo() check below.
                                        PreferencesUtils.putString(mContext, "USER_INFO", new Gson().toJson(baseBeanResult.getData().getObject()));
                                        Intent intent = new Intent(mContext, BasicInfoSetActivity.class);
                                        intent.putExtra("type", "1");
                                        // Role "2" is chosen only when the user info type equals
                                        // the fixed id string; an empty or different type gives
                                        // role "3". For example, an empty type skips the
                                        // comparison entirely and yields "3".
                                        if (!TextUtils.isEmpty(getUserInfo().getType())) {
                                            if (getUserInfo().getType().equals("2c9af35e70536b630170568c66e10880")) {
                                                intent.putExtra("role", "2");
                                            } else {
                                                intent.putExtra("role", "3");
                                            }
                                        } else {
                                            intent.putExtra("role", "3");
                                        }
                                        startActivity(intent);
                                    } else if (Integer.parseInt(baseBeanResult.getData().getObject().getState()) > 0 && Integer.parseInt(baseBeanResult.getData().getObject().getState()) < 4) {
                                        PreferencesUtils.putString(mContext, "USER_INFO", new Gson().toJson(baseBeanResult.getData().getObject()));
                                        Intent intent = new Intent(mContext, BasicInfoSetActivity.class);
                                        intent.putExtra("type", "1");
                                        if ("2c9af35e70536b630170568c66e10880".equals(getUserInfo().getType())) {
                                            intent.putExtra("role", "2");
                                        } else {
                                            intent.putExtra("role", "3");
                                        }
                                        startActivity(intent);
                                    } else {
                                        PreferencesUtils.putString(mContext, "USER_INFO", new Gson().toJson(baseBeanResult.getData().getObject()));
                                        Intent intent = new Intent(mContext, HomeActivity.class);
                                        intent.putExtra("role", "shop");
                                        startActivity(intent);
                                        // The managed stack is cleared only after the home screen
                                        // has been started.
                                        AppManager.getAppManager().finishAllActivity();
                                    }

                                }

                            } else {
                                // Drivers store their receipt status and save the object's own id
                                // under SHOP_ID rather than a shop id. The whole object is saved
                                // as DRIVER_INFO rather than USER_INFO.
                                PreferencesUtils.putString(mContext,
                                        Constants.RECEIPTSTATUS, baseBeanResult.getData().getObject().getReceiptStatus());
                                PreferencesUtils.putString(mContext, "SHOP_ID", baseBeanResult.getData().getObject().getId());
                                PreferencesUtils.putString(mContext, "DRIVER_INFO", new Gson().toJson(baseBeanResult.getData().getObject()));
                                Intent intent = new Intent(mContext, HomeActivity.class);
                                intent.putExtra("role", "driver");
                                startActivity(intent);
                                AppManager.getAppManager().finishAllActivity();
                            }


                        }

                    }
                } else {
                    // For any code other than "1", only the server message is shown, if present,
                    // and nothing is saved.
                    if (baseBeanResult.getMsg() != null)
                        showShortToast(baseBeanResult.getMsg());
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void showCodeLoginResult(BaseBeanResult baseBeanResult) {
        // Uses the same routing as showLoginResult, with two differences. USER_INFO is written
        // once up front for every role, drivers included. The role check compares against the
        // fixed id directly, so a null type yields role "3".
        if (baseBeanResult != null) {
            try {
                if ("1".equals(baseBeanResult.getCode())) {
                    if (baseBeanResult.getData() != null && baseBeanResult.getData().getObject() != null) {
                        if (baseBeanResult.getData().getObject().getPayStatus() != null)
                            PreferencesUtils.putString(mContext, Constants.PAY_STATUS, baseBeanResult.getData().getObject().getPayStatus());
                        if (baseBeanResult.getData().getObject().getUserStatus() != null)
                            PreferencesUtils.putString(mContext, Constants.USE_STATUS, baseBeanResult.getData().getObject().getUserStatus());
                        if (baseBeanResult.getData().getObject().getToken() != null)
                            PreferencesUtils.putString(mContext, Constants.TOKEN, baseBeanResult.getData().getObject().getToken());
                        PreferencesUtils.putString(mContext, "USER_INFO", new Gson().toJson(baseBeanResult.getData().getObject()));
                        PreferencesUtils.putString(mContext, "IS_IDENTIFY", baseBeanResult.getData().getObject().
                                getState());
                        PreferencesUtils.putString(mContext, "SHOP_NOTICE", baseBeanResult.getData().getObject().
                                getContent());
                        PreferencesUtils.putString(mContext, "ACCOUNT_ID", baseBeanResult.getData().getObject().
                                getAccountId());
                        PreferencesUtils.putString(mContext, "USER_TYPE", baseBeanResult.getData().getObject().
                                getRoleType());//0商家 1司机
                        PreferencesUtils.putString(mContext, "INVITATION_CODE", baseBeanResult.getData().getObject().
                                getInvitationCode());

                        if (baseBeanResult.getData().getObject().getRoleType() != null) {
                            if ("0".equals(baseBeanResult.getData().getObject().getRoleType())) {
                                PreferencesUtils.putString(mContext, "SHOP_ID", baseBeanResult.getData().getObject().
                                        getShopId());
                                PreferencesUtils.putString(mContext, "SHOP_STATE", baseBeanResult.getData().getObject().
                                        getState());
                                if (baseBeanResult.getData().getObject().getState() != null) {
                                    // State "0" and states 1 to 3 both open BasicInfoSetActivity
                                    // with type "1". Other numeric states open HomeActivity as
                                    // "shop".
                                    if ("0".equals(baseBeanResult.getData().getObject().getState())) {
                                        Intent intent = new Intent(mContext, BasicInfoSetActivity.class);
                                        intent.putExtra("type", "1");
                                        if ("2c9af35e70536b630170568c66e10880".equals(getUserInfo().getType())) {
                                            intent.putExtra("role", "2");
                                        } else {
                                            intent.putExtra("role", "3");
                                        }
                                        startActivity(intent);
                                    } else if (Integer.parseInt(baseBeanResult.getData().getObject().getState()) > 0 && Integer.parseInt(baseBeanResult.getData().getObject().getState()) < 4) {
                                        Intent intent = new Intent(mContext, BasicInfoSetActivity.class);
                                        intent.putExtra("type", "1");
                                        if ("2c9af35e70536b630170568c66e10880".equals(getUserInfo().getType())) {
                                            intent.putExtra("role", "2");
                                        } else {
                                            intent.putExtra("role", "3");
                                        }
                                        startActivity(intent);
                                    } else {
                                        Intent intent = new Intent(mContext, HomeActivity.class);
                                        intent.putExtra("role", "shop");
                                        startActivity(intent);
                                        AppManager.getAppManager().finishAllActivity();
                                    }

                                }

                            } else {
                                // The driver path mirrors showLoginResult: it saves the receipt
                                // status, the object's id as SHOP_ID and DRIVER_INFO, then opens
                                // HomeActivity as "driver".
                                PreferencesUtils.putString(mContext,
                                        Constants.RECEIPTSTATUS, baseBeanResult.getData().getObject().getReceiptStatus());
                                PreferencesUtils.putString(mContext, "SHOP_ID", baseBeanResult.getData().getObject().getId());
                                PreferencesUtils.putString(mContext, "DRIVER_INFO", new Gson().toJson(baseBeanResult.getData().getObject()));
                                Intent intent = new Intent(mContext, HomeActivity.class);
                                intent.putExtra("role", "driver");
                                startActivity(intent);
                                AppManager.getAppManager().finishAllActivity();
                            }


                        }
                    }
                } else {
                    if (baseBeanResult.getMsg() != null)
                        showShortToast(baseBeanResult.getMsg());
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

    }

    @Override
    public void showGetImageCode(final BaseBeanResult baseBeanResult) {
        // Code "1" with an image path shows a dialog asking the user to enter the image code. Any
        // other code sends the SMS request at once, with a null image code and id. Code "1"
        // without an image path does nothing.
        if (baseBeanResult != null) {
            try {
                if ("1".equals(baseBeanResult.getCode())) {
                    if (baseBeanResult.getData() != null && baseBeanResult.getData().getObject() != null && baseBeanResult.getData().getObject().getImagePath() != null) {
                        CustomDialog dialog = new CustomDialog(mContext);
                        View view = getLayoutInflater().inflate(R.layout.dialog_view_image_code, null);
                        final EditText etImageCode = (EditText) view.findViewById(R.id.etImageCode);
                        final ImageView ivImageCode = (ImageView) view.findViewById(R.id.ivImageCode);
                        // Paths containing "http" are loaded as they are; all others are appended
                        // to Constants.qinHost. For example, a path "img/x.png" loads from qinHost
                        // followed by "img/x.png".
                        Glide.with(mContext).load(baseBeanResult.getData().getObject().getImagePath().contains("http")
                                ? baseBeanResult.getData().getObject().getImagePath() : Constants.qinHost + baseBeanResult.getData().getObject().getImagePath())
                                .into(ivImageCode);
                        dialog.setView(view);
                        dialog.setPositiveButton("确定", new CustomDialog.OnPositiveClickListener() {
                            @Override
                            public void click(CustomDialog positiveDialog) {
                                // The phone number is re-read when the button is pressed, so any
                                // edit made while the dialog is open is what gets sent. The image
                                // id comes from the reply captured as final.
                                String imageCode = etImageCode.getText().toString().trim();
                                String  phone = etUserName.getText().toString().trim();
                                // The device's WLAN MAC address from AppUtils is sent with the
                                // request. The reply arrives in showCodeResult, which starts the
                                // countdown on success.
                                mPresenter.getCode(phone, "6", AppUtils.getWLANMACAddress(mContext), imageCode, baseBeanResult.getData().getObject().getId());
                            }
                        });
                        dialog.setNegativeButton("取消", null);
                        dialog.show();
                    }
                } else {
                    String phone = etUserName.getText().toString().trim();
                    mPresenter.getCode(phone, "6", AppUtils.getWLANMACAddress(mContext), null, null);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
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

    // 按下键盘上返回按钮
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Mirrors the ivBack click: clears the managed stack, opens SelectLoginActivity, and
        // returns false for the back key without calling super.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            AppManager.getAppManager().finishAllActivity();
            startActivity(SelectLoginActivity.class);
            return false;
        }
        return super.onKeyDown(keyCode, event);
    }

}
