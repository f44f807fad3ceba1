/*
 * Detail screen for role 4, with no branching on intent extras. Back closes it. Login clears
 * AppManager's activities and opens the login chooser. Register opens DriverRegisterActivity with
 * role "4".
 */
package com.telbenix.tutuyoudian.activity.selectRole.roleDetail;

import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.telbenix.tutuyoudian.R;
import com.telbenix.tutuyoudian.activity.driver.register.DriverRegisterActivity;
import com.telbenix.tutuyoudian.activity.login.SelectLoginActivity;
import com.telbenix.tutuyoudian.base.AppManager;
import com.telbenix.tutuyoudian.base.BaseActivity;

public class Role4Activity extends BaseActivity{

    private TextView tvLogin,tvRegister;

    private ImageView ivBack;

    @Override
    public int getLayoutId() {
        return R.layout.activity_role4;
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
                // Clears AppManager's tracked activities first, so the login chooser is not left
                // above the role screens.
                AppManager.getAppManager().finishAllActivity();
                startActivity(SelectLoginActivity.class);
            }
        });

        tvRegister.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // SelectRoleActivity starts this screen with no extras, and it forwards nothing
                // but role. So no userInfo reaches driver registration along this path.
                Intent intent=new Intent(mContext, DriverRegisterActivity.class);
                intent.putExtra("role","4");
                startActivity(intent);
            }
        });

    }

}
