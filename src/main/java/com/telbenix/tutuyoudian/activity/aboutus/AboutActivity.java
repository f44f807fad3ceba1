/*
 * Shows the app_name string and the installed versionName read from the package manager, so
 * versionName 1.0 appears as 版本号 V1.0. If looking up its own package fails, the stack trace is
 * printed and the version text stays as the layout has it.
 */
package com.telbenix.tutuyoudian.activity.aboutus;

import android.content.pm.PackageManager;
import android.widget.TextView;

import com.telbenix.tutuyoudian.R;
import com.telbenix.tutuyoudian.base.BaseActivity;

/**
 * 关于我们：应用名称与版本号
 */
public class AboutActivity extends BaseActivity {

    @Override
    public int getLayoutId() {
        return R.layout.activity_about;
    }

    @Override
    public void initPresenter() {

    }

    @Override
    public void initView() {
        setHeadTitle("关于我们");
        TextView tvName = findViewById(R.id.tvName);
        TextView tvVersion = findViewById(R.id.tvVersion);
        tvName.setText(getString(R.string.app_name));
        try {
            tvVersion.setText("版本号 V" + getPackageManager().getPackageInfo(getPackageName(), 0).versionName);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
    }
}
