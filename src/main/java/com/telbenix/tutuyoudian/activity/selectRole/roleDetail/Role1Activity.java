/*
 * Detail screen for role 1. Back closes it. Login clears AppManager's activities and opens the
 * login chooser. Apply shows a dialog asking the user to add a customer-service WeChat account
 * given by Constants.call. The dialog's positive button copies that value to the clipboard,
 * confirms with a toast, then launches the WeChat app through the WeChat SDK. Unlike the role 2
 * and 3 screens, it reads neither driverOpenShop nor userInfo.
 */
package com.telbenix.tutuyoudian.activity.selectRole.roleDetail;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.telbenix.tutuyoudian.R;
import com.telbenix.tutuyoudian.activity.login.SelectLoginActivity;
import com.telbenix.tutuyoudian.base.AppManager;
import com.telbenix.tutuyoudian.base.BaseActivity;
import com.telbenix.tutuyoudian.constant.Constants;
import com.telbenix.tutuyoudian.widget.CustomDialog;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

public class Role1Activity extends BaseActivity{

    private TextView tvLogin,tvRegister;

    private ImageView ivBack;


    @Override
    public int getLayoutId() {
        return R.layout.activity_role1;
    }

    @Override
    public void initPresenter() {

    }

    @Override
    protected boolean hasHeadTitle() {
        return false;
    }

    @Override
    public void initView() {
        tvLogin = findViewById(R.id.tvLogin);
        ivBack = findViewById(R.id.ivBack);
        tvRegister = findViewById(R.id.tvRegister);
        ivBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        tvLogin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Finishing the activities AppManager tracks before starting the login chooser
                // keeps the role screens from staying beneath it.
                AppManager.getAppManager().finishAllActivity();
                startActivity(SelectLoginActivity.class);
            }
        });

        // 点击申请后，需要复制微信，并打开微信
        tvRegister.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                CustomDialog dialog = new CustomDialog(mContext);
                // The same Constants.call value appears in the message and is later copied, so
                // what the user reads is what gets pasted.
                dialog.setMessage("请添加客服微信\n“"+ Constants.call+"”\n开启品牌商");
                dialog.setPositiveButton("复制微信号", new CustomDialog.OnPositiveClickListener() {
                    @Override
                    public void click(CustomDialog dialog) {
                        ClipboardManager cmb = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
                        //创建ClipData对象
                        //第一个参数只是一个标记，随便传入。
                        //第二个参数是要复制到剪贴板的文本。
                        ClipData clipData = ClipData.newPlainText("Label", Constants.call + "");
                        //传入clipdata对象.
                        cmb.setPrimaryClip(clipData);

                        showShortToast("复制成功");

                        // WeChat is opened only after the copy succeeds, so the account is already
                        // on the clipboard when WeChat comes up. The boolean that openWXApp
                        // returns is not checked.
                        WXAPIFactory.createWXAPI(mContext, "YOUR_WX_APP_ID").openWXApp();


                    }
                });
                // No listener is passed for the cancel button, so tapping it runs no code here.
                dialog.setNegativeButton("取消", null);
                dialog.show();


            }
        });


    }
}
