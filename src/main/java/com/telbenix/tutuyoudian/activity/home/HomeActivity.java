/*
 * Hosts a shop home page and a driver home page in two frame layouts and switches between them
 * with a 3D flip of the outer container. initView picks the starting page from the "role" intent
 * extra, then registers bus listeners, requests permissions and checks for updates. Each
 * "switchToShop" or "switchToDriver" event moves the push alias to the id it carries after a 3 s
 * delay, adds the target fragment if needed, and starts the first half of the flip.
 * DisplayNextView and SwapViews then finish the flip, so visibility of both page layouts is shared
 * state changed across these steps. The back key needs two presses within two seconds to close
 * every activity.
 */
package com.telbenix.tutuyoudian.activity.home;

import android.content.Context;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.Animation;
import android.view.animation.DecelerateInterpolator;
import android.widget.FrameLayout;

import androidx.fragment.app.FragmentTransaction;

import cn.jpush.android.api.JPushInterface;

import com.hjq.permissions.OnPermissionCallback;
import com.hjq.permissions.XXPermissions;
import com.telbenix.tutuyoudian.R;
import com.telbenix.tutuyoudian.activity.home.utils.Rotate3D;
import com.telbenix.tutuyoudian.base.AppManager;
import com.telbenix.tutuyoudian.base.BaseActivity;
import com.telbenix.tutuyoudian.fragment.driverMain.DriverMainFragment;
import com.telbenix.tutuyoudian.fragment.shopMain.ShopMainFragment;
import com.telbenix.tutuyoudian.utils.UpdateUtils;
import com.telbenix.tutuyoudian.widget.CustomDialog;

import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import rx.functions.Action1;

public class HomeActivity extends BaseActivity {

    /**
     * Outer container that both flip halves animate; its centre is the pivot for the first half.
     */
    private FrameLayout flContainer;
    private FrameLayout fl_shop;
    private FrameLayout fl_driver;

    /**
     * Branch flag for the flip direction, but each handler assigns it before testing it, so its
     * earlier value never decides the branch.
     */
    private int index = 1;

    private ShopMainFragment shopMainFragment;
    private DriverMainFragment driverMainFragment;
    /**
     * Push alias chosen at start-up: the shop id for the shop role, the driver info id for the
     * driver role.
     */
    private String shopId;
    /**
     * timer1 delays the shop alias and timer2 the driver alias; each switch cancels the other one
     * so a pending alias for the old role cannot fire after the new one.
     */
    private Timer timer1, timer2;
    private String[] permissions = new String[]{"android.permission.READ_PHONE_STATE",
            "android.permission.MANAGE_EXTERNAL_STORAGE",
    };

    @Override
    protected boolean hasHeadTitle() {
        return false;
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_home_new;
    }

    @Override
    public void initPresenter() {

    }

    @Override
    public void initView() {
        flContainer = (FrameLayout) findViewById(R.id.framelayout);
        fl_shop = (FrameLayout) findViewById(R.id.fl_shop);
        fl_driver = (FrameLayout) findViewById(R.id.fl_driver);
        shopMainFragment = new ShopMainFragment();
        driverMainFragment = new DriverMainFragment();
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        // With no "role" extra, or a value other than "shop" or "driver", no fragment is added and
        // neither page layout is made visible, yet the empty transaction is still committed.
        if (getIntent().hasExtra("role")) {
            if ("shop".equals(getIntent().getStringExtra("role"))) {
                shopId = getUserInfo().getShopId();
                JPushInterface.setAlias(getApplicationContext(), 0, shopId);
                fl_shop.setVisibility(View.VISIBLE);
                transaction.add(R.id.fl_shop, shopMainFragment);
            } else if ("driver".equals(getIntent().getStringExtra("role"))) {
                shopId = getDriverInfo().getId();
                JPushInterface.setAlias(getApplicationContext(), 0, shopId);
                fl_driver.setVisibility(View.VISIBLE);
                transaction.add(R.id.fl_driver, driverMainFragment);
            }
        }
        transaction.commit();
        initBus();
        initPermissions();
        UpdateUtils.getInstance(this).update();
    }

    private void initPermissions() {
        XXPermissions.with(this)
                .permission(permissions)
                .request(new OnPermissionCallback() {
                    @Override
                    public void onGranted(List<String> list, boolean all) {

                    }

                    @Override
                    public void onDenied(final List<String> permissions, boolean never) {
                        // Only a permanent denial gets the dialog; an ordinary denial is ignored,
                        // as is a grant.
                        if (never) {
                            CustomDialog dialog = new CustomDialog(mContext);
                            dialog.setMessage("获取权限失败，有些功能无法正常使用，请到权限设置页面，开启权限");
                            dialog.setNegativeButton("取消", null);
                            dialog.setPositiveButton("去设置", new CustomDialog.OnPositiveClickListener() {
                                @Override
                                public void click(CustomDialog dialog) {
                                    // Uses the callback's list of denied permissions, which hides
                                    // the field of the same name, so the settings page opens for
                                    // just those.
                                    XXPermissions.startPermissionActivity((Context) mContext, permissions);

                                }
                            });
                            dialog.show();
                        }
                    }
                });

    }

    private void initBus() {
        mRxManager.on("switchToShop", new Action1<String>() {
            @Override
            public void call(final String s) {
                Log.e("店铺设置别名：", "别名：" + s);
                if (timer2 != null) {
                    timer2.cancel();
                    timer2 = null;
                }
                if (timer1 == null) {
                    timer1 = new Timer();
                }
                // Reusing an existing timer lets repeated switches queue several alias calls, each
                // run 3000 ms after its own switch.
                timer1.schedule(new TimerTask() {
                    @Override
                    public void run() {
                        JPushInterface.setAlias(getApplicationContext(), 0, s);
                    }
                }, 3000);


                if (shopMainFragment == null) {
                    shopMainFragment = new ShopMainFragment();
                }
                // The isAdded check keeps a repeated switch from adding the same fragment to
                // fl_shop a second time.
                if (!shopMainFragment.isAdded()) {
                    getSupportFragmentManager().beginTransaction().add(R.id.fl_shop, shopMainFragment).commit();
                }
                mRxManager.post("shopHomeFragment", "");

                // Setting index to 2 makes the test below false, so this path always runs
                // applyRotation(0, 0, -90) and leaves index at 1; position 0 later shows the shop
                // page.
                index = 2;

                if (index == 1) {
                    applyRotation(1, 0, 90);
                    index = 0;
                } else {
                    applyRotation(0, 0, -90);
                    index = 1;
                }
            }
        });

        mRxManager.on("switchToDriver", new Action1<String>() {
            @Override
            public void call(final String s) {
                Log.e("小区长设置别名：", "别名：" + s);
                if (timer1 != null) {
                    timer1.cancel();
                    timer1 = null;
                }
                if (timer2 == null) {
                    timer2 = new Timer();
                }
                timer2.schedule(new TimerTask() {
                    @Override
                    public void run() {
                        JPushInterface.setAlias(getApplicationContext(), 0, s);
                    }
                }, 3000);

                if (driverMainFragment == null) {
                    driverMainFragment = new DriverMainFragment();
                }
                if (!driverMainFragment.isAdded()) {
                    getSupportFragmentManager().beginTransaction().add(R.id.fl_driver, driverMainFragment).commit();
                }
                mRxManager.post("driverHomeFragment", "");

                // Setting index to 1 makes the test below true, so this path always runs
                // applyRotation(1, 0, 90) and leaves index at 0; position 1 later shows the driver
                // page.
                index = 1;

                if (index == 1) {
                    applyRotation(1, 0, 90);
                    index = 0;
                } else {
                    applyRotation(0, 0, -90);
                    index = 1;
                }
            }
        });
    }


    /**
     * Setup a new 3D rotation on the container view.
     *
     * @param position which view is shown after the rotation (0: shop, 1: driver)
     * @param start    the start angle at which the rotation must begin
     * @param end      the end angle of the rotation
     */
    private void applyRotation(int position, float start, float end) {
        // Find the center of the container
        final float centerX = flContainer.getWidth() / 2.0f;
        // Example: a 1080 by 1920 container pivots at (540, 960); before layout both are 0 and the
        // pivot is the top-left corner.
        final float centerY = flContainer.getHeight() / 2.0f;

        // Create a new 3D rotation with the supplied parameter
        // The animation listener is used to trigger the next animation
        final Rotate3D rotation =
                new Rotate3D(start, end, centerX, centerY, 500.0f, true);
        rotation.setDuration(300);
        rotation.setInterpolator(new AccelerateInterpolator());
        // Only this first half has a listener, so only its end triggers the view swap and the
        // second half.
        rotation.setAnimationListener(new DisplayNextView(position));

        flContainer.startAnimation(rotation);
    }

    /**
     * This class listens for the end of the first half of the animation.
     * It then posts a new action that effectively swaps the views when the container
     * is rotated 90 degrees and thus invisible.
     */
    private final class DisplayNextView implements Animation.AnimationListener {
        private final int tag;

        private DisplayNextView(int tag) {
            this.tag = tag;
        }

        @Override
        public void onAnimationStart(Animation animation) {
        }

        @Override
        public void onAnimationEnd(Animation animation) {
            // SwapViews is posted and runs on a later pass of the message loop, after
            // adjustVisiable below has already toggled both layouts; SwapViews then sets their
            // final visibility explicitly.
            flContainer.post(new SwapViews(tag));
            adjustVisiable();
        }

        private void adjustVisiable() {
            // 0 is View.VISIBLE, so a visible layout becomes GONE and a GONE or INVISIBLE one
            // becomes VISIBLE.
            if (fl_shop.getVisibility() == 0) {
                fl_shop.setVisibility(View.GONE);
            } else {
                fl_shop.setVisibility(View.VISIBLE);
            }
            if (fl_driver.getVisibility() == 0) {
                fl_driver.setVisibility(View.GONE);
            } else {
                fl_driver.setVisibility(View.VISIBLE);
            }
        }

        @Override
        public void onAnimationRepeat(Animation animation) {
        }
    }

    /**
     * This class is responsible for swapping the views and start the second
     * half of the animation.
     */
    private final class SwapViews implements Runnable {
        private final int tag;

        public SwapViews(int tag) {
            this.tag = tag;
        }

        public void run() {

            if (tag == 0) {
                // Tag 0 makes fl_shop visible and hides fl_driver, flipping in from 90 to 0
                // degrees; tag 1 does the reverse from -90 to 0, so each second half starts at the
                // edge opposite where the first half ended.
                showView(fl_shop, fl_driver, 90, 0);
            } else if (tag == 1) {
                showView(fl_driver, fl_shop, -90, 0);
            }
        }

        /**
         * Despite the parameter names, the layout passed as gone is the one made visible and
         * visiable is the one hidden.
         */
        private void showView(FrameLayout gone, FrameLayout visiable, int start, int end) {
            float centerX = gone.getWidth() / 2.0f;
            float centerY = gone.getHeight() / 2.0f;
            // A layout that was GONE may not have been laid out and reports a zero size;
            // measure(0, 0) passes unspecified specs, so the measured size is what the content
            // asks for and the pivot is not left at the corner.
            if (centerX == 0 || centerY == 0) {
                gone.measure(0, 0);
                centerX = gone.getMeasuredWidth() / 2.0f;
                centerY = gone.getMeasuredHeight() / 2.0f;
            }
            visiable.setVisibility(View.GONE);
            gone.setVisibility(View.VISIBLE);


            Rotate3D rotation = new Rotate3D(start, end, centerX, centerY, 500.0f, false);

            rotation.setDuration(300);
            rotation.setInterpolator(new DecelerateInterpolator());
            // The pivot comes from the shown layout, but the animation runs on the outer
            // container.
            flContainer.startAnimation(rotation);
        }
    }


    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            exit();
            // Returning false without calling super sends the back press to exit() and skips the
            // superclass key handling.
            return false;
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Time of the last back press that showed the hint; 0 at start, so the first press always
     * shows it.
     */
    private long exitTime = 0;


    /**
     * Example: a press at t shows the hint and stores t; a second press at t+1500 closes every
     * activity, while one at t+2500 shows the hint again and stores the new time.
     */
    public void exit() {
        // 判断2次点击事件时间
        if ((System.currentTimeMillis() - exitTime) > 2000) {
            showShortToast("再按一次退出程序");
            exitTime = System.currentTimeMillis();
        } else {
            AppManager.getAppManager().finishAllActivity();
        }
    }
}
