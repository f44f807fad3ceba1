/*
 * Detail screen for role 3, built the same way as the role 2 screen but sending role "3". If the
 * intent has driverOpenShop, login is hidden and apply goes to BasicInfoSetActivity with the role,
 * the flag and any userInfo. Otherwise apply goes to ApplyActivity with the role alone. Back
 * finishes this screen, and login clears AppManager's activities and opens the login chooser.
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

public class Role3Activity extends BaseActivity{

    private TextView tvLogin,tvRegister;

    private ImageView ivBack;

    @Override
    public int getLayoutId() {
        return R.layout.activity_role3;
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

        // The branch depends only on whether the extra is present. The value "1" that
        // SelectRoleActivity sets is not read here.
        if(getIntent().hasExtra("driverOpenShop")){
            tvLogin.setVisibility(View.GONE);
            tvRegister.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(mContext, BasicInfoSetActivity.class);
                    // "3" identifies this role to the next screen. It is the only value that
                    // differs from the role 2 flow.
                    intent.putExtra("role","3");
                    intent.putExtra("driverOpenShop","1");
                    if(getIntent().hasExtra("userInfo")){
                        intent.putExtra("userInfo",getIntent().getStringExtra("userInfo"));
                    }
                    startActivity(intent);
                }
            });
        }else {
            tvRegister.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Without driverOpenShop, userInfo is not forwarded even if the intent carries
                    // it.
                    Intent intent = new Intent(mContext, ApplyActivity.class);
                    intent.putExtra("role", "3");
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
        // Still set when the button is GONE; it can then never be clicked, so only the non-driver
        // flow reaches it.
        tvLogin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AppManager.getAppManager().finishAllActivity();
                startActivity(SelectLoginActivity.class);
            }
        });

    }


}
