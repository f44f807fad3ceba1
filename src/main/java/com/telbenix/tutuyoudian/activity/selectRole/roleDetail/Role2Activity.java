/*
 * Detail screen for role 2. Its apply button leads to one of two flows, chosen by whether the
 * intent carries driverOpenShop. With the flag, login is hidden and apply opens
 * BasicInfoSetActivity with role "2", the flag and any userInfo. Without it, apply opens
 * ApplyActivity with role "2" only. Back closes the screen, and login clears AppManager's
 * activities before opening the login chooser.
 */
package com.telbenix.tutuyoudian.activity.selectRole.roleDetail;

import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.telbenix.tutuyoudian.R;
import com.telbenix.tutuyoudian.activity.apply.ApplyActivity;
import com.telbenix.tutuyoudian.activity.basicInfoSet.BasicInfoSetActivity;
import com.telbenix.tutuyoudian.activity.login.SelectLoginActivity;
import com.telbenix.tutuyoudian.base.AppManager;
import com.telbenix.tutuyoudian.base.BaseActivity;

public class Role2Activity extends BaseActivity {

    private TextView tvLogin,tvRegister;

    private ImageView ivBack;

    @Override
    public int getLayoutId() {
        return R.layout.activity_role2;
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
        // Only the presence of the extra is tested. The branch is chosen once at setup, so the
        // apply target is fixed for the life of the screen.
        if(getIntent().hasExtra("driverOpenShop")){
            tvLogin.setVisibility(View.GONE);
            tvRegister.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(mContext, BasicInfoSetActivity.class);
                    // role is sent as a string, matching the "3" and "4" strings the sibling
                    // screens send.
                    intent.putExtra("role","2");
                    intent.putExtra("driverOpenShop","1");
                    // userInfo is forwarded only when present, as SelectRoleActivity does, so the
                    // next screen never gets a null extra.
                    if(getIntent().hasExtra("userInfo")){
                        intent.putExtra("userInfo",getIntent().getStringExtra("userInfo"));
                    }
                    startActivity(intent);
                }
            });
        }else{
            tvRegister.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(mContext, ApplyActivity.class);
                    intent.putExtra("role","2");
                    startActivity(intent);
                }
            });
        }

        ivBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // Registered in both branches. In the driverOpenShop branch the button is GONE, so this
        // listener can only fire in the other branch.
        tvLogin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AppManager.getAppManager().finishAllActivity();
                startActivity(SelectLoginActivity.class);
            }
        });

    }
}
