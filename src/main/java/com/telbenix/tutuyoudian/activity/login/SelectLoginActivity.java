/*
 * Acts as the entry screen shown before login. It binds two buttons and four role panels, plays
 * the login_bg GIF as a background, and asks UpdateUtils to run its update check. Each click opens
 * exactly one other activity. The back key is intercepted so that two presses within two seconds
 * close every activity through AppManager.
 */
package com.telbenix.tutuyoudian.activity.login;

import android.app.Activity;
import android.content.Context;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.telbenix.tutuyoudian.R;
import com.telbenix.tutuyoudian.activity.selectRole.SelectRoleActivity;
import com.telbenix.tutuyoudian.activity.selectRole.roleDetail.Role1Activity;
import com.telbenix.tutuyoudian.activity.selectRole.roleDetail.Role2Activity;
import com.telbenix.tutuyoudian.activity.selectRole.roleDetail.Role3Activity;
import com.telbenix.tutuyoudian.activity.selectRole.roleDetail.Role4Activity;
import com.telbenix.tutuyoudian.base.AppManager;
import com.telbenix.tutuyoudian.base.BaseActivity;
import com.telbenix.tutuyoudian.utils.UpdateUtils;

public class SelectLoginActivity extends BaseActivity{
    private Button btnLogin,btnRegister;
    /**
     * Target for the animated background loaded in initView.
     */
    private ImageView imageView;

    /**
     * Each panel opens its own detail screen, Role1Activity through Role4Activity, without passing
     * any extras.
     */
    private LinearLayout ll_role1,ll_role2,ll_role3,ll_role4;

    @Override
    public int getLayoutId() {
        return R.layout.activity_select_login;
    }

    /**
     * Returning false tells BaseActivity that this layout has no head title.
     */
    @Override
    protected boolean hasHeadTitle(){
        return false;
    }

    /**
     * Left empty because the screen only navigates and issues no requests of its own.
     */
    @Override
    public void initPresenter() {

    }

    @Override
    public void initView() {
        btnLogin = (Button) findViewById(R.id.btnLogin);
        btnRegister = (Button) findViewById(R.id.btnRegister);
        imageView = (ImageView) findViewById(R.id.imageView);

        ll_role1 = (LinearLayout) findViewById(R.id.ll_role1);
        ll_role2 = (LinearLayout) findViewById(R.id.ll_role2);
        ll_role3 = (LinearLayout) findViewById(R.id.ll_role3);
        ll_role4 = (LinearLayout) findViewById(R.id.ll_role4);

        // asGif() decodes the resource as an animation, and DiskCacheStrategy.RESOURCE stores the
        // decoded result on disk for reuse. mContext must be a Context here and an Activity on the
        // next line, or the cast fails.
        Glide.with((Context) mContext).asGif().load(R.mipmap.login_bg).
                diskCacheStrategy(DiskCacheStrategy.RESOURCE).into(imageView);
        // This must come after the findViewById calls above, because the listeners are attached to
        // those fields and would throw on null otherwise.
        initListener();
        UpdateUtils.getInstance((Activity) mContext).update();
    }

    private void initListener() {
        btnLogin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(LoginActivity.class);
            }
        });
        btnRegister.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(SelectRoleActivity.class);
            }
        });

        ll_role1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(Role1Activity.class);
            }
        });
        ll_role2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(Role2Activity.class);
            }
        });
        ll_role3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(Role3Activity.class);
            }
        });
        ll_role4.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(Role4Activity.class);
            }
        });
    }

    /**
     * Time of the last back press that showed the toast. Starting at 0 guarantees the first press
     * is always more than 2000 ms later, so it never exits straight away.
     */
    private long exitTime = 0;

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {// 捕获返回按键
        // Returning early means super.onKeyDown never sees the back key, so the default back
        // handling is skipped and exit() decides what happens.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            exit();
            return false;
        }

        return super.onKeyDown(keyCode, event);
    }

    public void exit() {
        // Example: a press at t=10000 gives a gap above 2000, so the toast shows and exitTime
        // becomes 10000. A second press at 11500 (gap 1500) exits. A second press at 12500 (gap
        // 2500) shows the toast again and resets the timer. A gap of exactly 2000 also exits.
        if ((System.currentTimeMillis() - exitTime) > 2000) {
            showShortToast("再按一次退出程序");
            exitTime = System.currentTimeMillis();
        } else {
            AppManager.getAppManager().finishAllActivity();// 结束所有activity方法
        }
    }
}
