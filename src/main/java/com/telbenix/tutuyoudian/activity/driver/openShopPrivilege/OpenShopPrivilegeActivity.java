/*
 * Shows the open-shop privilege screen. Its open button launches SelectRoleActivity with a
 * driverOpenShop extra of "1" and passes on any userInfo string from the launching intent, while
 * the back icon closes the screen. initView binds both views before calling initListener, because
 * the listeners are attached to the fields it fills.
 */
package com.telbenix.tutuyoudian.activity.driver.openShopPrivilege;

import android.content.Intent;
import android.view.View;
import android.widget.ImageView;

import com.qmuiteam.qmui.widget.roundwidget.QMUIRoundButton;
import com.telbenix.tutuyoudian.R;
import com.telbenix.tutuyoudian.activity.selectRole.SelectRoleActivity;
import com.telbenix.tutuyoudian.base.BaseActivity;

//开店特权
public class OpenShopPrivilegeActivity extends BaseActivity {
    private QMUIRoundButton qmBtnOpen;
    private ImageView ivBack;

    @Override
    public void initView() {
        qmBtnOpen = findViewById(R.id.qmBtnOpen);
        ivBack = findViewById(R.id.ivBack);
        initListener();
    }

    private void initListener() {
        qmBtnOpen.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(mContext, SelectRoleActivity.class);
                intent.putExtra("driverOpenShop", "1");
                // userInfo is copied only when the launching intent has it, so the next screen
                // gets no extra at all rather than a null value.
                if (getIntent().hasExtra("userInfo"))
                    intent.putExtra("userInfo", getIntent().getStringExtra("userInfo"));
                startActivity(intent);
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
    protected boolean hasHeadTitle() {
        // false, since the layout has its own ivBack control in place of a header title.
        return false;
    }

    @Override
    public void initPresenter() {
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_open_shop_privilege;
    }
}
