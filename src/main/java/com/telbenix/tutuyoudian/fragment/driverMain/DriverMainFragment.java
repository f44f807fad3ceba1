/*
 * Hosts the driver's four-tab bottom navigation and the switch from driver role to shop role. Tab
 * taps and the "driverHomeFragment" bus event swap child fragments through onTabSelected, which
 * adds each lazily created fragment once and afterwards only hides and shows it, while tab labels
 * and icons are recolored by hand. The switch button and the "clickSwitchToShop" event both call
 * the presenter, and the reply comes back to showSwitchRolesResult. That method either opens a
 * setup or privilege screen, or rewrites the stored session keys from driver to shop data and
 * posts "switchToShop".
 */
package com.telbenix.tutuyoudian.fragment.driverMain;

import android.content.Intent;
import android.graphics.Color;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import com.google.gson.Gson;
import com.qmuiteam.qmui.layout.QMUILinearLayout;
import com.telbenix.tutuyoudian.R;
import com.telbenix.tutuyoudian.activity.basicInfoSet.BasicInfoSetActivity;
import com.telbenix.tutuyoudian.activity.driver.openShopPrivilege.OpenShopPrivilegeActivity;
import com.telbenix.tutuyoudian.base.BaseFragment;
import com.telbenix.tutuyoudian.bean.BaseBeanResult;
import com.telbenix.tutuyoudian.bean.BaseObject;
import com.telbenix.tutuyoudian.constant.Constants;
import com.telbenix.tutuyoudian.fragment.driver.home.DriverHomeFragment;
import com.telbenix.tutuyoudian.fragment.driver.mine.DriverMineFragment;
import com.telbenix.tutuyoudian.fragment.driver.myEarnings.MyEarningsFragment;
import com.telbenix.tutuyoudian.fragment.driver.shopManagement.ShopManagementFragment;
import com.telbenix.tutuyoudian.utils.PreferencesUtils;

import rx.functions.Action1;

public class DriverMainFragment extends BaseFragment<DriverMainPresenter, DriverMainModel> implements DriverMainContract.View {

    /**
     * Each tab fragment is created on its first selection and then kept, so it is added to the
     * container once and later only hidden or shown, which preserves its state.
     */
    private DriverHomeFragment driverHomeFragment;
    private ShopManagementFragment shopManagementFragment;
    private MyEarningsFragment myEarningsFragment;
    private DriverMineFragment driverMineFragment;

    /**
     * The fragment now visible in R.id.content; onTabSelected hides it before showing another, so
     * it must always match what is on screen.
     */
    private Fragment currentFragment;
    private TextView tvMyMessage;
    private TextView tvStoreManager;
    private TextView tvMyIncome;
    private TextView tvSafeSetting;
    private ImageView ivMyMessage;
    private ImageView ivStoreManager;
    private ImageView ivMyIncome;
    private ImageView ivSafeSetting;
    private LinearLayout ll_MyMessage;
    private LinearLayout ll_StoreManager;
    private LinearLayout ll_MyIncome;
    private LinearLayout ll_SafeSetting;
    private LinearLayout ll_switchDriver;
    /**
     * Holds the last role-switch reply passed to showSwitchRolesResult.
     */
    private BaseBeanResult baseBeanResult_shop;
    private TextView tvOpenShop;
    private QMUILinearLayout qmLinearLayout;


    @Override
    public void initPresenter() {
        // Hands this view and the model to the presenter; the presenter's switchRoles uses both,
        // so this must run before any tap or bus event reaches it.
        mPresenter.setVM(this, mModel);
    }

    /**
     * Left empty, so loading callbacks from the presenter change nothing on screen.
     */
    @Override
    public void showLoading(String message) {
    }

    @Override
    public void stopLoading() {
    }

    /**
     * Also empty, so error messages forwarded by the presenter are not shown.
     */
    @Override
    public void showErrorTip(String msg) {
    }


    @Override
    protected int getLayoutResource() {
        return R.layout.activity_driver_main_new;
    }

    @Override
    protected boolean hasHeadTitle() {
        return false;
    }

    @Override
    protected void initView(View view) {
        // The home tab is created and shown first; the view lookups and bus subscriptions follow,
        // and the bus handlers use views bound in initListener2.
        driverHomeFragment = new DriverHomeFragment();
        onTabSelected(driverHomeFragment);
        initListener2(view);
        initBus();
    }

    private void initBus() {

        // Runs when another screen posts "driverBottom" and refreshes the shop-entry label from
        // the stored driver role, "1" getting one label and any other role the other.
        mRxManager.on("driverBottom", new Action1<String>() {
            @Override
            public void call(String state) {
                // The role is re-read from the stored DRIVER_INFO each time the event fires, so
                // the label follows the latest saved driver data. With no stored driver data the
                // label is left as it is.
                BaseObject driverInfo = getDriverInfo();
                if (driverInfo == null) {
                    return;
                }
                if ("1".equals(driverInfo.getRole())) {
                    tvOpenShop.setText("我的店");
                } else {
                    tvOpenShop.setText("我要开店");
                }
            }
        });

        // Lets other screens return to the home tab; it repeats the same selection styling as the
        // home tab's click handler.
        mRxManager.on("driverHomeFragment", new Action1<String>() {
            @Override
            public void call(String state) {
                if (driverHomeFragment == null) {
                    driverHomeFragment = new DriverHomeFragment();

                }
                onTabSelected(driverHomeFragment);
                tvMyMessage.setTextColor(Color.parseColor("#000000"));
                tvStoreManager.setTextColor(Color.parseColor("#7d8087"));
                tvMyIncome.setTextColor(Color.parseColor("#7d8087"));
                tvSafeSetting.setTextColor(Color.parseColor("#7d8087"));
                ivMyMessage.setImageResource(R.mipmap.new_sel);
                ivStoreManager.setImageResource(R.mipmap.shop_nor);
                ivMyIncome.setImageResource(R.mipmap.money_nor);
                ivSafeSetting.setImageResource(R.mipmap.me_nor);

            }
        });

        // Starts the same role switch as the switch button, with the stored JPush registration id
        // and role type "0".
        mRxManager.on("clickSwitchToShop", new Action1<String>() {
            @Override
            public void call(String aString) {
                mPresenter.switchRoles(PreferencesUtils.getString(mContext, "JPUSH_REGISTER_ID"), "0");
            }
        });

    }


    /**
     * Binds the bottom bar views, sets the shop label once, and wires each tab to select its
     * fragment and restyle all four tabs.
     */
    private void initListener2(View view) {
        tvMyMessage = (TextView) view.findViewById(R.id.tvMyMessage);
        tvStoreManager = (TextView) view.findViewById(R.id.tvStoreManager);
        tvMyIncome = (TextView) view.findViewById(R.id.tvMyIncome);
        tvSafeSetting = (TextView) view.findViewById(R.id.tvSafeSetting);
        ivMyMessage = (ImageView) view.findViewById(R.id.ivMyMessage);
        ivStoreManager = (ImageView) view.findViewById(R.id.ivStoreManager);
        ivMyIncome = (ImageView) view.findViewById(R.id.ivMyIncome);
        ivSafeSetting = (ImageView) view.findViewById(R.id.ivSafeSetting);

        ll_MyMessage = (LinearLayout) view.findViewById(R.id.ll_MyMessage);
        ll_StoreManager = (LinearLayout) view.findViewById(R.id.ll_StoreManager);
        ll_MyIncome = (LinearLayout) view.findViewById(R.id.ll_MyIncome);
        ll_SafeSetting = (LinearLayout) view.findViewById(R.id.ll_SafeSetting);
        ll_switchDriver = (LinearLayout) view.findViewById(R.id.ll_switchDriver);
        tvOpenShop = (TextView) view.findViewById(R.id.tvOpenShop);

        qmLinearLayout = (QMUILinearLayout) view.findViewById(R.id.qmLinearLayout);

        // Zero corner radius, shadow elevation 100 and full shadow alpha for the bottom bar
        // container.
        qmLinearLayout.setRadiusAndShadow(0, 100, 1.0f);

        // If DRIVER_INFO is missing or unparsable, getDriverInfo returns null, getRole throws, and
        // the catch leaves the label as laid out; the bus handler checks for null instead of
        // relying on a catch.
        try {
            if ("1".equals(getDriverInfo().getRole())) {
                tvOpenShop.setText("我的店");
            } else {
                tvOpenShop.setText("我要开店");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        // Every tab handler follows one pattern: create its fragment on first tap, select it, then
        // give the chosen tab black text and its *_sel icon and the other three grey #7d8087 text
        // and *_nor icons. Adding or changing a tab means editing all four handlers and the
        // "driverHomeFragment" bus handler.
        ll_MyMessage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (driverHomeFragment == null) {
                    driverHomeFragment = new DriverHomeFragment();

                }
                onTabSelected(driverHomeFragment);
                tvMyMessage.setTextColor(Color.parseColor("#000000"));
                tvStoreManager.setTextColor(Color.parseColor("#7d8087"));
                tvMyIncome.setTextColor(Color.parseColor("#7d8087"));
                tvSafeSetting.setTextColor(Color.parseColor("#7d8087"));
                ivMyMessage.setImageResource(R.mipmap.new_sel);
                ivStoreManager.setImageResource(R.mipmap.shop_nor);
                ivMyIncome.setImageResource(R.mipmap.money_nor);
                ivSafeSetting.setImageResource(R.mipmap.me_nor);

            }
        });
        ll_StoreManager.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (shopManagementFragment == null) {
                    shopManagementFragment = new ShopManagementFragment();
                }
                onTabSelected(shopManagementFragment);
                tvMyMessage.setTextColor(Color.parseColor("#7d8087"));
                tvStoreManager.setTextColor(Color.parseColor("#000000"));
                tvMyIncome.setTextColor(Color.parseColor("#7d8087"));
                tvSafeSetting.setTextColor(Color.parseColor("#7d8087"));
                ivMyMessage.setImageResource(R.mipmap.new_nor);
                ivStoreManager.setImageResource(R.mipmap.shop_sel);
                ivMyIncome.setImageResource(R.mipmap.money_nor);
                ivSafeSetting.setImageResource(R.mipmap.me_nor);

            }
        });
        ll_MyIncome.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (myEarningsFragment == null) {
                    myEarningsFragment = new MyEarningsFragment();
                }
                onTabSelected(myEarningsFragment);
                tvMyMessage.setTextColor(Color.parseColor("#7d8087"));
                tvStoreManager.setTextColor(Color.parseColor("#7d8087"));
                tvMyIncome.setTextColor(Color.parseColor("#000000"));
                tvSafeSetting.setTextColor(Color.parseColor("#7d8087"));
                ivMyMessage.setImageResource(R.mipmap.new_nor);
                ivStoreManager.setImageResource(R.mipmap.shop_nor);
                ivMyIncome.setImageResource(R.mipmap.money_sel);
                ivSafeSetting.setImageResource(R.mipmap.me_nor);

            }
        });
        ll_SafeSetting.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (driverMineFragment == null) {
                    driverMineFragment = new DriverMineFragment();
                }
                onTabSelected(driverMineFragment);
                tvMyMessage.setTextColor(Color.parseColor("#7d8087"));
                tvStoreManager.setTextColor(Color.parseColor("#7d8087"));
                tvMyIncome.setTextColor(Color.parseColor("#7d8087"));
                tvSafeSetting.setTextColor(Color.parseColor("#000000"));
                ivMyMessage.setImageResource(R.mipmap.new_nor);
                ivStoreManager.setImageResource(R.mipmap.shop_nor);
                ivMyIncome.setImageResource(R.mipmap.money_nor);
                ivSafeSetting.setImageResource(R.mipmap.me_sel);

            }
        });
        // Requests the switch to shop role; the reply is handled in showSwitchRolesResult.
        ll_switchDriver.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mPresenter.switchRoles(PreferencesUtils.getString(mContext, "JPUSH_REGISTER_ID"), "0");
            }
        });
    }


    /**
     * Parses the driver JSON stored under DRIVER_INFO into a BaseObject. Any exception is printed
     * and null is returned, so callers must handle null.
     */
    protected BaseObject getDriverInfo() {
        BaseObject driverInfoResult = null;
        try {
            String driverInfo = PreferencesUtils.getString(mContext, "DRIVER_INFO");
            Gson gson = new Gson();
            driverInfoResult = gson.fromJson(driverInfo, BaseObject.class);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return driverInfoResult;
    }


    /**
     * Shows one tab fragment in R.id.content. The fragment is added only if it is not yet added,
     * and the previous one is hidden rather than removed. The commit happens only when the target
     * differs from currentFragment, so reselecting the visible tab changes nothing. A null
     * fragment is ignored.
     */
    private void onTabSelected(Fragment fragment) {
        if (fragment != null) {
            FragmentTransaction transaction = getActivity().getSupportFragmentManager().beginTransaction();
            // The fragment manager rejects adding an instance that is already added, so this check
            // must come before the add.
            if (!fragment.isAdded()) {
                transaction.add(R.id.content, fragment);
            }
            if (fragment != currentFragment) {
                if (currentFragment != null) {
                    transaction.hide(currentFragment);
                }
                transaction.show(fragment);
                transaction.commit();
                currentFragment = fragment;
            }
        }
    }

    @Override
    public void showSwitchRolesResult(BaseBeanResult baseBeanResult_shop) {
        try {
            Gson gson = new Gson();
            Log.e("小区长切换店铺", "" + (baseBeanResult_shop != null ? baseBeanResult_shop.getCode() : null));
            this.baseBeanResult_shop = baseBeanResult_shop;
            if (baseBeanResult_shop != null) {
                if ("1".equals(baseBeanResult_shop.getCode())) {
                    // A null data or object at this point throws into the outer catch, so nothing
                    // after it runs.
                    if (baseBeanResult_shop.getData().getObject().getShopId() != null) {
                        PreferencesUtils.putString(getActivity(), Constants.Driver_shopId, baseBeanResult_shop.getData().getObject().getShopId());
                    }
                    if (baseBeanResult_shop.getData().getObject().getState() != null) {
                        // State "0" is tested first because the range check below starts above
                        // zero. Both branches build the same intent, so states 0 to 3 all lead to
                        // setup.
                        if ("0".equals(baseBeanResult_shop.getData().getObject().getState())) {
                            Intent intent = new Intent(mContext, BasicInfoSetActivity.class);
                            intent.putExtra("type", "1");
                            intent.putExtra("userInfo", gson.toJson(baseBeanResult_shop.getData().getObject()));
                            intent.putExtra("driverOpenShop", "1");
                            // The role extra is "2" when the object's type equals this fixed id
                            // and "3" for every other type; a null type throws here.
                            if (baseBeanResult_shop.getData().getObject().getType().equals("2c9af35e70536b630170568c66e10880")) {
                                intent.putExtra("role", "2");
                            } else {
                                intent.putExtra("role", "3");
                            }
                            startActivity(intent);
                        } else {
                            // Example: state "2" gives 0 < 2 < 4 and opens setup, while state "4"
                            // fails the range and falls through to the switch below. A non-numeric
                            // state makes parseInt throw into the outer catch.
                            if (Integer.parseInt(baseBeanResult_shop.getData().getObject().getState()) > 0 && Integer.parseInt(baseBeanResult_shop.getData().getObject().getState()) < 4) {
                                Intent intent = new Intent(mContext, BasicInfoSetActivity.class);
                                intent.putExtra("type", "1");
                                intent.putExtra("userInfo", gson.toJson(baseBeanResult_shop.getData().getObject()));
                                intent.putExtra("driverOpenShop", "1");
                                if (baseBeanResult_shop.getData().getObject().getType().equals("2c9af35e70536b630170568c66e10880")) {
                                    intent.putExtra("role", "2");
                                } else {
                                    intent.putExtra("role", "3");
                                }
                                startActivity(intent);
                            } else {

                                // Driver keys are blanked first so that keys putShopData does not
                                // write end up empty rather than keeping driver values, for
                                // example the receipt status for role type "0". Reversing the
                                // order would wipe the new shop data.
                                clearDriverData();

                                putShopData(baseBeanResult_shop);
                                // Posts the shop id as text to "switchToShop" listeners; a null
                                // shop id is sent as the string "null".
                                mRxManager.post("switchToShop", "" + baseBeanResult_shop.getData().getObject().getShopId());


                            }
                        }
                    }
                } else if ("2".equals(baseBeanResult_shop.getCode())) {

                    Intent intent = new Intent(getActivity(), OpenShopPrivilegeActivity.class);
                    intent.putExtra("driverOpenShop", "1");
                    intent.putExtra("userInfo", gson.toJson(baseBeanResult_shop.getData().getObject()));
                    startActivity(intent);
                }

            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * Copies the switch reply into preferences. Pay status, user status and token are written only
     * when non-null. The whole object is stored as USER_INFO JSON, and the remaining plain fields
     * are written even when null.
     */
    private void putShopData(BaseBeanResult result) {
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
                PreferencesUtils.putString(mContext, "USER_INFO", new Gson().toJson(result.getData().getObject()));
                PreferencesUtils.putString(mContext, "IS_IDENTIFY", result.getData().getObject().getState());
                PreferencesUtils.putString(mContext, "SHOP_NOTICE", result.getData().getObject().getContent());
                PreferencesUtils.putString(mContext, "ACCOUNT_ID", result.getData().getObject().getAccountId());

                PreferencesUtils.putString(mContext, "USER_TYPE", result.getData().getObject().getRoleType());
                PreferencesUtils.putString(mContext, "INVITATION_CODE", result.getData().getObject().getInvitationCode());

                // Role type "0" stores the shop id and state as SHOP_ID and SHOP_STATE. Any other
                // role type stores the receipt status, the object's id as SHOP_ID and the object
                // again as DRIVER_INFO. A null role type writes neither, so SHOP_ID stays as
                // clearDriverData left it.
                if (result.getData().getObject().getRoleType() != null) {
                    if ("0".equals(result.getData().getObject().getRoleType())) {
                        PreferencesUtils.putString(mContext, "SHOP_ID", result.getData().getObject().getShopId());
                        PreferencesUtils.putString(mContext, "SHOP_STATE", result.getData().getObject().getState());
                    } else {//司机
                        PreferencesUtils.putString(mContext, Constants.RECEIPTSTATUS, result.getData().getObject().getReceiptStatus());
                        PreferencesUtils.putString(mContext, "SHOP_ID", result.getData().getObject().getId());

                        //司机数据
                        PreferencesUtils.putString(mContext, "DRIVER_INFO", new Gson().toJson(result.getData().getObject()));
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Blanks the driver session keys by writing empty strings rather than removing them;
     * showSwitchRolesResult calls it just before putShopData.
     */
    private void clearDriverData() {
        PreferencesUtils.putString(mContext, "SHOP_ID", "");
        PreferencesUtils.putString(mContext, "USER_TYPE", "");
        PreferencesUtils.putString(mContext, Constants.TOKEN, "");
        PreferencesUtils.putString(mContext, Constants.PAY_STATUS, "");
        PreferencesUtils.putString(mContext, Constants.USE_STATUS, "");
        PreferencesUtils.putString(mContext, Constants.RECEIPTSTATUS, "");
        PreferencesUtils.putString(mContext, "IS_IDENTIFY", "");
        //司机邀请码
        PreferencesUtils.putString(mContext, "INVITATION_CODE", "");
        //个人信息
        PreferencesUtils.putString(mContext, "USER_INFO", "");
        PreferencesUtils.putString(mContext, "DRIVER_INFO", "");
    }
}
