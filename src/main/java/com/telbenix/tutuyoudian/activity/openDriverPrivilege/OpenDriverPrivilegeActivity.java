/*
 * Screen that turns the current account into a driver account with one tap. The open button sends
 * the stored push registration ID through the presenter. showShopOpenDriverResult toasts the
 * server message and, only when the code is "1", wipes the stored session, writes the new session
 * from the response and opens HomeActivity in the driver role. clearShopData must run before
 * putDriverData, or the fresh values would be blanked again.
 */
package com.telbenix.tutuyoudian.activity.openDriverPrivilege;

import android.content.Intent;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;

import cn.jpush.android.api.JPushInterface;

import com.google.gson.Gson;
import com.qmuiteam.qmui.widget.roundwidget.QMUIRoundButton;
import com.telbenix.tutuyoudian.R;
import com.telbenix.tutuyoudian.activity.home.HomeActivity;
import com.telbenix.tutuyoudian.base.AppManager;
import com.telbenix.tutuyoudian.base.BaseActivity;
import com.telbenix.tutuyoudian.bean.BaseBeanResult;
import com.telbenix.tutuyoudian.constant.Constants;
import com.telbenix.tutuyoudian.utils.PreferencesUtils;
import com.telbenix.tutuyoudian.widget.ToastUitl;

public class OpenDriverPrivilegeActivity extends BaseActivity<OpenDriverPrivilegePresenter, OpenDriverPrivilegeModel> implements OpenDriverPrivilegeContract.View {
    private QMUIRoundButton qmBtnOpen;
    private ImageView ivBack;

    @Override
    public int getLayoutId() {
        return R.layout.activity_open_driver_privilege;
    }

    @Override
    protected boolean hasHeadTitle() {
        return false;
    }

    /**
     * Gives the presenter this view and the model; this has to happen before any click reaches
     * mPresenter.
     */
    @Override
    public void initPresenter() {
        mPresenter.setVM(this, mModel);
    }

    @Override
    public void initView() {
        qmBtnOpen = findViewById(R.id.qmBtnOpen);
        ivBack = findViewById(R.id.ivBack);
        // Listeners are attached only after both views are found, so neither setOnClickListener
        // call runs on null.
        initListener();
    }

    private void initListener() {
        qmBtnOpen.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(android.view.View v) {
                // The registration ID is read from preferences at click time and not cached, so
                // the latest stored value is sent.
                mPresenter.shopOpenDriver(PreferencesUtils.getString(mContext, "JPUSH_REGISTER_ID"));
            }
        });
        ivBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    @Override
    public void showShopOpenDriverResult(BaseBeanResult result) {
        // Any exception while handling the response is printed and swallowed, so a malformed
        // result does not crash this callback.
        try {
            // Only the result code is logged; the response carries the login token
            Log.e("一键开通小区长", "" + (result == null ? null : result.getCode()));
            if (result != null) {
                // The message is toasted whatever the code is, so failures still show the server's
                // text.
                if (result.getMsg() != null) {
                    ToastUitl.showShort(mContext, result.getMsg());
                }
                // Putting the constant first keeps a null code from throwing.
                if ("1".equals(result.getCode())) {
                    clearShopData();
                    putDriverData(result);
                    Intent intent = new Intent(mContext, HomeActivity.class);
                    intent.putExtra("role","driver");
                    startActivity(intent);
                }
            }
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * Does its work only when the data and its object are present. Pay status, user status and
     * token are written only when non-null, so a missing one stays empty from clearShopData; the
     * other keys are written as returned. Role "0" stores shopId and state. Any other non-null
     * role stores the receipt status, uses the object's id as SHOP_ID and saves the object as
     * DRIVER_INFO; for example, role "2" with id 57 stores SHOP_ID 57. A null role writes neither
     * branch.
     */
    private void putDriverData(BaseBeanResult result) {
        try {
            if (result.getData() != null && result.getData().getObject() != null) {
                if (result.getData().getObject().getPayStatus() != null) {
                    PreferencesUtils.putString(mContext, Constants.PAY_STATUS, result.getData().getObject().getPayStatus());
                }
                if (result.getData().getObject().getUserStatus() != null) {
                    PreferencesUtils.putString(mContext, Constants.USE_STATUS, result.getData().getObject().getUserStatus());
                }
                if (result.getData().getObject().getToken() != null) {
                    PreferencesUtils.putString(mContext, Constants.TOKEN, result.getData().getObject().getToken());
                }
                // The whole response object is stored as Gson JSON under USER_INFO.
                PreferencesUtils.putString(mContext, "USER_INFO", new Gson().toJson(result.getData().getObject()));
                PreferencesUtils.putString(mContext, "IS_IDENTIFY", result.getData().getObject().getState());
                PreferencesUtils.putString(mContext, "SHOP_NOTICE", result.getData().getObject().getContent());
                PreferencesUtils.putString(mContext, "ACCOUNT_ID", result.getData().getObject().getAccountId());
                PreferencesUtils.putString(mContext, "USER_TYPE", result.getData().getObject().getRoleType());
                PreferencesUtils.putString(mContext, "INVITATION_CODE", result.getData().getObject().getInvitationCode());
                if (result.getData().getObject().getRoleType() != null) {
                    if ("0".equals(result.getData().getObject().getRoleType())) {
                        PreferencesUtils.putString(mContext, "SHOP_ID", result.getData().getObject().getShopId());
                        PreferencesUtils.putString(mContext, "SHOP_STATE", result.getData().getObject().getState());
                    } else {
                        PreferencesUtils.putString(mContext, Constants.RECEIPTSTATUS, result.getData().getObject().getReceiptStatus());
                        PreferencesUtils.putString(mContext, "SHOP_ID", result.getData().getObject().getId());
                        PreferencesUtils.putString(mContext, "DRIVER_INFO", new Gson().toJson(result.getData().getObject()));
                    }
                }
            }
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * Blanks the stored session keys, finishes every activity that AppManager tracks, and removes
     * the JPush alias with sequence 0. ACCOUNT_ID, SHOP_NOTICE and JPUSH_REGISTER_ID are not reset
     * here; putDriverData rewrites the first two when the response carries an object.
     */
    private void clearShopData() {
        PreferencesUtils.putString(mContext, "SHOP_ID", "");
        PreferencesUtils.putString(mContext, "USER_TYPE", "");
        PreferencesUtils.putString(mContext, Constants.TOKEN, "");
        PreferencesUtils.putString(mContext, Constants.PAY_STATUS, "");
        PreferencesUtils.putString(mContext, Constants.RECEIPTSTATUS, "");
        PreferencesUtils.putString(mContext, "IS_IDENTIFY", "");
        PreferencesUtils.putString(mContext, "INVITATION_CODE", "");
        PreferencesUtils.putString(mContext, "USER_INFO", "");
        PreferencesUtils.putString(mContext, "DRIVER_INFO", "");
        PreferencesUtils.putString(mContext, "SHOP_STATE", "");
        PreferencesUtils.putString(mContext, Constants.WECHAT_NICKNAM, "");
        PreferencesUtils.putString(mContext, Constants.isMute, "");
        PreferencesUtils.putString(mContext, Constants.USE_STATUS, "");
        AppManager.getAppManager().finishAllActivity();
        JPushInterface.deleteAlias(mContext, 0);
    }

    /**
     * Left empty, so presenter errors from the open request give no visible feedback on this
     * screen.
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
