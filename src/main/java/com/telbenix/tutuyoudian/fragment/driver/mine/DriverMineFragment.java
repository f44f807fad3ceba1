/*
 * Builds the driver's personal center screen. After the activity_driver_person layout is inflated,
 * it hides the header's left icon, sets the title 团长中心 and wires five rows. Four of the rows each
 * open one settings screen: address, QR code, safety settings and public push settings. The exit
 * row logs the user out. There is no presenter, so all the work happens in click listeners.
 */
package com.telbenix.tutuyoudian.fragment.driver.mine;

import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.jpush.android.api.JPushInterface;

import com.telbenix.tutuyoudian.R;
import com.telbenix.tutuyoudian.activity.driver.addressset.AddressSetActivty;
import com.telbenix.tutuyoudian.activity.driver.qrcode.QrCodeActivity;
import com.telbenix.tutuyoudian.activity.login.SelectLoginActivity;
import com.telbenix.tutuyoudian.activity.publicPushSet.PublicPushSetActivity;
import com.telbenix.tutuyoudian.activity.safesetting.SafeSettingActivity;
import com.telbenix.tutuyoudian.base.AppManager;
import com.telbenix.tutuyoudian.base.BaseFragment;
import com.telbenix.tutuyoudian.constant.Constants;
import com.telbenix.tutuyoudian.utils.PreferencesUtils;

public class DriverMineFragment extends BaseFragment {

    private LinearLayout linearQrCode;
    private LinearLayout linearSafeSetting;
    private LinearLayout linearAddressSetting;
    private LinearLayout ll_publicPushSet;
    private TextView tvExit;

    @Override
    protected int getLayoutResource() {
        return R.layout.activity_driver_person;
    }

    @Override
    protected void initView(View view) {
        mIvLeft.setVisibility(View.GONE);
        setHeadTitle("团长中心");
        tvExit = view.findViewById(R.id.tvExit);
        linearQrCode = view.findViewById(R.id.linearQrCode);
        linearSafeSetting = view.findViewById(R.id.linearSafeSetting);
        linearAddressSetting = view.findViewById(R.id.linearAddressSetting);
        ll_publicPushSet = view.findViewById(R.id.ll_publicPushSet);
        // Listeners are attached only after every findViewById above, because initListener uses
        // these fields directly.
        initListener();

    }

    @Override
    public void initPresenter() {

    }

    private void initListener() {
        linearAddressSetting.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(AddressSetActivty.class);
            }
        });
        linearQrCode.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(QrCodeActivity.class);
            }
        });
        linearSafeSetting.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(SafeSettingActivity.class);
            }
        });
        ll_publicPushSet.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(PublicPushSetActivity.class);
            }
        });

        // Logout: clear stored session data and return to the login selection
        tvExit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Each stored session value, including the token, user type and driver info, is
                // overwritten with an empty string.
                PreferencesUtils.putString(mContext, "SHOP_ID", "");//shopId
                Log.i("asdfasdfasdf","aaaaaaaaaa");
                PreferencesUtils.putString(mContext, "USER_TYPE", "");
                PreferencesUtils.putString(mContext, Constants.TOKEN, "");
                PreferencesUtils.putString(mContext, Constants.PAY_STATUS, "");
                PreferencesUtils.putString(mContext, Constants.USE_STATUS, "");
                PreferencesUtils.putString(mContext, Constants.RECEIPTSTATUS, "");
                PreferencesUtils.putString(mContext, "IS_IDENTIFY", "");//是否认证
                PreferencesUtils.putString(mContext, "INVITATION_CODE", "");//邀请码
                PreferencesUtils.putString(mContext, "USER_INFO","");
                PreferencesUtils.putString(mContext, "DRIVER_INFO","");
                // The stored values are cleared before this point, so the login screen opened next
                // starts from the emptied preferences.
                AppManager.getAppManager().finishAllActivity();
                startActivity(SelectLoginActivity.class);
                // JPush deleteAlias takes a sequence number, here 2, that identifies this request
                // in JPush's result callback; removing the alias stops alias-targeted pushes for
                // this account from reaching the device.
                JPushInterface.deleteAlias(mContext,2);
            }
        });
    }
}
