/*
 * Runs the shop-side main screen. Two bottom tabs swap a HomeFragment and a MineFragment inside
 * frame_content by hiding one and showing the other. A draggable help button opens a bottom sheet
 * for chat or phone contact. A switch button asks the presenter to change the account's role. The
 * button's visibility and label follow the user record stored as JSON under USER_INFO, which is
 * read again on start and on each "shopBottom" bus event. A switch result with code "1" replaces
 * the stored session keys and posts "switchToDriver" on the bus.
 */
package com.telbenix.tutuyoudian.fragment.shopMain;

import android.app.AlertDialog;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.graphics.Color;
import android.media.AudioManager;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.google.gson.Gson;
import com.qmuiteam.qmui.layout.QMUILinearLayout;
import com.qmuiteam.qmui.widget.dialog.QMUIBottomSheet;
import com.telbenix.tutuyoudian.R;
import com.telbenix.tutuyoudian.activity.openDriverPrivilege.OpenDriverPrivilegeActivity;
import com.telbenix.tutuyoudian.base.BaseFragment;
import com.telbenix.tutuyoudian.bean.BaseBeanResult;
import com.telbenix.tutuyoudian.bean.BaseObject;
import com.telbenix.tutuyoudian.constant.Constants;
import com.telbenix.tutuyoudian.fragment.home.HomeFragment;
import com.telbenix.tutuyoudian.fragment.mine.MineFragment;
import com.telbenix.tutuyoudian.utils.ConstantsUtils;
import com.telbenix.tutuyoudian.utils.PreferencesUtils;
import com.telbenix.tutuyoudian.widget.MoveImageView;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import rx.functions.Action1;

/**
 * @Description  店铺主界面
 */


public class ShopMainFragment extends BaseFragment<ShopMainPresenter,ShopMainModel> implements ShopMainContract.View {
    private RelativeLayout rl_view;
    private LinearLayout ll_main_home;
    private LinearLayout ll_main_mine;
    private TextView tv_main_home;
    private TextView tv_main_mine;
    private ImageView iv_main_home;
    private ImageView iv_main_mine;
    private FrameLayout frame_content;
    /**
     * The fragment that onTabSelected showed last. It is compared by reference, so tapping the tab
     * that is already visible commits nothing, and it is the one hidden on the next switch.
     */
    private Fragment currentShowFragment;
    /**
     * Both tab fragments are created lazily and kept, so each tab reuses one instance and
     * onTabSelected adds it to frame_content only the first time.
     */
    private HomeFragment homeFragment;
    private MineFragment mineFragment;
    private MoveImageView iv_kefu;
    /**
     * Set only inside the chat click handler in showPopup, each time that choice is tapped.
     */
    private ClipData mClipData;
    private ClipboardManager cm;
    private QMUILinearLayout ll_switchDriver;
    private QMUILinearLayout qmLinearLayout;
    private LinearLayout ll_switchDriver_bg;
    private TextView tvOpenDriver;
    /**
     * Key under which initMainView looks up a saved fragment in the activity's fragment manager
     * state.
     */
    private final String SAVED_LOG = "mContent";
    /**
     * Used only by ViewSelected and initMainView, apart from currentShowFragment, which the tab
     * clicks and bus events use. lastFragment is the fragment ViewSelected hides on its next call.
     */
    private Fragment currentFragment;
    private Fragment lastFragment;

    @Override
    public void initPresenter() {
        // Connects the presenter to this view and the model, so switchRoles answers come back
        // through showSwitchRolesResult and showErrorTip.
        mPresenter.setVM(this, mModel);
    }

    @Override
    protected void initView(View v) {
        rl_view = (RelativeLayout)v.findViewById(R.id.rl_view);
        frame_content = (FrameLayout)v.findViewById(R.id.frame_content);
        ll_main_home = (LinearLayout)v.findViewById(R.id.ll_main_home);
        ll_main_mine = (LinearLayout)v.findViewById(R.id.ll_main_mine);
        tv_main_home = (TextView)v.findViewById(R.id.tv_main_home);
        tv_main_mine = (TextView)v.findViewById(R.id.tv_main_mine);
        iv_main_home = (ImageView)v.findViewById(R.id.iv_main_home);
        iv_main_mine = (ImageView)v.findViewById(R.id.iv_main_mine);
        iv_kefu = (MoveImageView)v.findViewById(R.id.iv_kefu);
        ll_switchDriver = (QMUILinearLayout)v.findViewById(R.id.ll_switchDriver);
        ll_switchDriver_bg = (LinearLayout)v.findViewById(R.id.ll_switchDriver_bg);
        tvOpenDriver = v.findViewById(R.id.tvOpenDriver);

        qmLinearLayout = v.findViewById(R.id.qmLinearLayout);
        // Gives the switch button and the other rounded container a shadow. setRadiusAndShadow
        // takes radius 0, elevation 100 and alpha 1.0, so the corners stay square.
        ll_switchDriver.setShadowElevation(100);
        qmLinearLayout.setRadiusAndShadow(0, 100,(float) 1.0);

        // The home tab is shown first. The instance is kept in homeFragment so later home clicks
        // reuse it instead of adding a second copy.
        homeFragment = new HomeFragment();
        onTabSelected(homeFragment);
        initListener();


        // Reads the music stream volume. Only when it is exactly 0 does the audio dialog appear,
        // once each time initView runs.
        AudioManager mAudioManager = (AudioManager) getActivity().getSystemService(Context.AUDIO_SERVICE);
        //最大音量
        int streamMaxVolume = mAudioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
        //当前音量
        int streamVolume = mAudioManager.getStreamVolume(AudioManager.STREAM_MUSIC);

        if(streamVolume == 0){
            showAudioDialog();
        }


        // A stored user whose type equals this fixed id loses the switch button. The role check
        // below runs afterwards, so a user with role "1" gets the button back even with that type.
        if (getUserInfo() != null && "2c9af35e70536b630170568c66e10880".equals(getUserInfo().getType())) {
            ll_switchDriver.setVisibility(View.GONE);
            ll_switchDriver_bg.setVisibility(View.GONE);
        }

        // Role "1" gets one label and a visible button. Any other role, or no stored user, gets
        // the other label and keeps whatever visibility the check above left.
        if(getUserInfo() != null && "1".equals(getUserInfo().getRole())){
            tvOpenDriver.setText("推广的团");
            ll_switchDriver.setVisibility(View.VISIBLE);
            ll_switchDriver_bg.setVisibility(View.VISIBLE);
        }else {
            tvOpenDriver.setText("开通团长");
        }


        // The bus handlers are registered last, after every view is bound, because both handlers
        // touch those views.
        initBus();
    }
    /**
     * Subscribes to two bus events through mRxManager: one applies the switch-button rules again,
     * the other returns to the home tab. Both ignore the string payload.
     */
    private void initBus() {

        mRxManager.on("shopBottom", new Action1<String>() {
            @Override
            public void call(String s) {
                // The same two checks as in initView. They are repeated so a changed USER_INFO
                // takes effect without rebuilding the view, and their order matters here too.
                if (getUserInfo() != null && "2c9af35e70536b630170568c66e10880".equals(getUserInfo().getType())) {
                    ll_switchDriver.setVisibility(View.GONE);
                    ll_switchDriver_bg.setVisibility(View.GONE);
                }

                if(getUserInfo() != null && "1".equals(getUserInfo().getRole())){
                    tvOpenDriver.setText("推广的团");
                    ll_switchDriver.setVisibility(View.VISIBLE);
                    ll_switchDriver_bg.setVisibility(View.VISIBLE);
                }else {
                    tvOpenDriver.setText("开通团长");
                }

            }
        });

        mRxManager.on("shopHomeFragment", new Action1<String>() {
            @Override
            public void call(String s) {
                // Runs the same steps as a home-tab click, so posting this event has the same
                // effect as the user tapping home.
                if (homeFragment==null){
                    homeFragment = new HomeFragment();
                }
                onTabSelected(homeFragment);
                iv_main_home.setImageResource(R.mipmap.new_sel);
                iv_main_mine.setImageResource(R.mipmap.me_nor);
                tv_main_home.setTextColor(Color.BLACK);
                tv_main_mine.setTextColor(Color.parseColor("#7d8087"));
            }
        });
    }

    /**
     * Parses the stored USER_INFO JSON on every call, so each check sees the latest saved record.
     * A parse failure is caught, printed and returns null, so every caller checks for null before
     * reading fields.
     */
    private BaseObject getUserInfo() {
        try {
            String json = PreferencesUtils.getString(mContext, "USER_INFO");
            return new Gson().fromJson(json, BaseObject.class);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Shows the dialog_audio layout in a plain AlertDialog with no buttons. Because it is
     * cancelable, back closes it.
     */
    private void showAudioDialog() {
        AlertDialog.Builder builder=new AlertDialog.Builder(mContext);
        final View dialog_layout=View.inflate(mContext, R.layout.dialog_audio,null);
        builder.setView( dialog_layout);
        builder.setCancelable(true);
        AlertDialog dialog = builder.create();
        dialog.show();
    }

    /**
     * Restores the fragment saved under SAVED_LOG. When none was saved, it calls getFragment with
     * the home tab's current label text.
     */
    @Override
    public void initMainView(Bundle savedInstanceState) {
        if (savedInstanceState != null) {
            currentFragment = getActivity().getSupportFragmentManager().getFragment(savedInstanceState, SAVED_LOG);
        }

        if (currentFragment == null) {
            String title = tv_main_home.getText().toString();
            getFragment(title);
        }
    }

    private void initListener(){
        ll_main_home.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Each tab click swaps the shown fragment and then sets both tabs' looks. The
                // selected tab gets its sel icon and black text, the other gets its nor icon and
                // grey #7d8087.
                if (homeFragment==null){
                    homeFragment = new HomeFragment();
                }
                onTabSelected(homeFragment);
                iv_main_home.setImageResource(R.mipmap.new_sel);
                iv_main_mine.setImageResource(R.mipmap.me_nor);
                tv_main_home.setTextColor(Color.BLACK);
                tv_main_mine.setTextColor(Color.parseColor("#7d8087"));

            }
        });
        ll_main_mine.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The mine tab is created on its first tap, so it is not in frame_content until
                // the user opens it.
                if (mineFragment==null){
                    mineFragment = new MineFragment();
                }
                onTabSelected(mineFragment);
                iv_main_home.setImageResource(R.mipmap.new_nor);
                iv_main_mine.setImageResource(R.mipmap.me_sel);
                tv_main_home.setTextColor(Color.parseColor("#7d8087"));
                tv_main_mine.setTextColor(Color.BLACK);
            }
        });

        //客服
        iv_kefu.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showPopup();
            }
        });

        //切换到司机
        ll_switchDriver.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Sends the push registration id stored under JPUSH_REGISTER_ID with role "1". The
                // answer arrives in showSwitchRolesResult, or in showErrorTip on failure.
                mPresenter.switchRoles(
                        PreferencesUtils.getString(mContext, "JPUSH_REGISTER_ID"),
                        "1");
            }
        });
    }

    //客服
    private void showPopup() {
        // Builds a bottom sheet from dialog_help_type with three choices, and each choice
        // dismisses the sheet after its action.
        View popupView = getLayoutInflater().inflate(R.layout.dialog_help_type, null);
        TextView tvWX = popupView.findViewById(R.id.tvWX);
        TextView tvPhone = popupView.findViewById(R.id.tvPhone);
        TextView tvCancel = popupView.findViewById(R.id.tvCancel);
        QMUIBottomSheet qmuiBottomSheet = new QMUIBottomSheet(getActivity());
        qmuiBottomSheet.addContentView(popupView);

        tvWX.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // 获取微信API实例
                IWXAPI api = WXAPIFactory.createWXAPI(mContext, "WECHAT_APP_ID");
                //获取剪贴板管理器
                cm = (ClipboardManager) getActivity().getSystemService(Context.CLIPBOARD_SERVICE);
                // 创建普通字符型ClipData
                mClipData = ClipData.newPlainText("Label", "service_account_01");
                // 将ClipData内容放到系统剪贴板里。
                cm.setPrimaryClip(mClipData);
                // The toast confirms the copied account name before openWXApp launches the chat
                // app through the WeChat SDK, where the user can paste the name.
                showShortToast("复制成功");
                api.openWXApp();
                qmuiBottomSheet.dismiss();
            }
        });

        tvPhone.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Dials the number in Constants.call through ConstantsUtils.callPhone, then closes
                // the sheet.
                ConstantsUtils.callPhone(mContext, Constants.call);
                qmuiBottomSheet.dismiss();
            }
        });

        tvCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                qmuiBottomSheet.dismiss();
            }
        });
        qmuiBottomSheet.show();

    }

    /**
     * A second tab switcher, keyed by fragment tag, where the tab label is the tag. A fragment is
     * created through getFragment and added only when no fragment has that tag. The previous one
     * is hidden, a detached one is reattached, and the result is shown and remembered. It uses its
     * own fields and never updates currentShowFragment.
     */
    public void ViewSelected(String title) {
        FragmentManager manager = getActivity().getSupportFragmentManager();
        //开始事务   要让fragment减少，仅显示指定的一个fragment
        FragmentTransaction ft = manager.beginTransaction();
        //首先从堆栈中取出该fragment （通过tag  就是title）
        currentFragment = manager.findFragmentByTag(title);
        if (currentFragment == null) {
            //首先判断是否为空  如果为空  那么直接添加
            currentFragment = getFragment(title);
            ft.add(R.id.frame_content, currentFragment, title);
        }
        //判断是否为空
        if (lastFragment != null) {
            ft.hide(lastFragment);
        }
        // A fragment found by tag may be detached, and show alone would not recreate its view, so
        // attach comes first.
        if (currentFragment.isDetached()) {
            ft.attach(currentFragment);
        }
        ft.show(currentFragment);

        // Saved before commit so the next call hides this fragment, since commit only schedules
        // the transaction.
        lastFragment = currentFragment;
        ft.commit();
    }

    /**
     * Compares the title with the current text of both tab labels, home first. A title equal to
     * the home label gives a new HomeFragment, and a title matching neither label gives null.
     */
    private Fragment getFragment(String title) {
        Fragment fragment =null;
        if (tv_main_home.getText().toString().equals(title)) {
            fragment = new HomeFragment();
        }else if (tv_main_mine.getText().toString().equals(title)) {
            fragment = new MineFragment();
        }
        return fragment;
    }

    /**
     * Acts on the result code. "1" clears the stored keys, writes the returned account's data,
     * then posts the returned object's id as "switchToDriver". "2" opens
     * OpenDriverPrivilegeActivity. Any other code, or a null result, does nothing. An exception,
     * such as a null data field while posting, is printed and swallowed.
     */
    @Override
    public void showSwitchRolesResult(BaseBeanResult result) {
        try {
            // 只记录结果码，避免把令牌写进日志
            Log.e("店铺切换小区长", "" + (result != null ? result.getCode() : null));
            if (result != null) {
                if ("1".equals(result.getCode())) {
                    // Clearing runs before putDriverData, so keys the new account does not supply
                    // end up empty instead of keeping old values. For example, SHOP_STATE is
                    // rewritten only when roleType is "0".
                    clearShopData();
                    putDriverData(result);
                    //通知切换到 司机
                    mRxManager.post("switchToDriver",result.getData().getObject().getId());
                } else if ("2".equals(result.getCode())) {
                    startActivity(OpenDriverPrivilegeActivity.class);
                }
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Copies fields of the returned object into preferences. PAY_STATUS, USE_STATUS and TOKEN are
     * written only when non-null, and the other keys are passed as given. The whole object is
     * saved as USER_INFO JSON, which getUserInfo reads later.
     */
    private void putDriverData(BaseBeanResult result) {
        try {
            if (result.getData() != null) {
                if (result.getData().getObject() != null) {
                    if (result.getData().getObject().getPayStatus() != null) {
                        PreferencesUtils.putString(mContext, Constants.PAY_STATUS, result.getData().getObject().getPayStatus());
                    }
                    if (result.getData().getObject().getUserStatus() != null){
                        PreferencesUtils.putString(mContext,Constants.USE_STATUS,result.getData().getObject().getUserStatus());
                    }

                    if (result.getData().getObject().getToken() != null) {
                        PreferencesUtils.putString(mContext, Constants.TOKEN, result.getData().getObject().getToken());
                    }
                    PreferencesUtils.putString(mContext, "USER_INFO",new Gson().toJson(result.getData().getObject()));

                    PreferencesUtils.putString(mContext, "IS_IDENTIFY", result.getData().getObject().getState());
                    PreferencesUtils.putString(mContext,"SHOP_NOTICE",result.getData().getObject().getContent());
                    PreferencesUtils.putString(mContext,"ACCOUNT_ID",result.getData().getObject().getAccountId());
                    PreferencesUtils.putString(mContext, "USER_TYPE", result.getData().getObject().getRoleType());
                    PreferencesUtils.putString(mContext, "INVITATION_CODE", result.getData().getObject().getInvitationCode());

                    // A roleType of "0" stores the shop id and state. Any other non-null roleType
                    // stores the receipt status, uses the object's own id as SHOP_ID and saves the
                    // object again as DRIVER_INFO. A null roleType writes neither set.
                    if (result.getData().getObject().getRoleType() != null) {
                        if ("0".equals(result.getData().getObject().getRoleType())) {
                            PreferencesUtils.putString(mContext, "SHOP_ID", result.getData().getObject().getShopId());
                            PreferencesUtils.putString(mContext, "SHOP_STATE", result.getData().getObject().getState());

                        } else {
                            PreferencesUtils.putString(mContext, Constants.RECEIPTSTATUS, result.getData().getObject().getReceiptStatus());
                            PreferencesUtils.putString(mContext, "SHOP_ID", result.getData().getObject().getId());
                            PreferencesUtils.putString(mContext, "DRIVER_INFO",new Gson().toJson(result.getData().getObject()));
                        }
                    }
                }
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Sets the session keys to empty strings, including TOKEN and USER_INFO. ACCOUNT_ID,
     * SHOP_NOTICE and DRIVER_INFO are not touched here, so they keep their values until
     * putDriverData writes them.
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
        PreferencesUtils.putString(mContext, "SHOP_STATE", "");
        PreferencesUtils.putString(mContext, Constants.WECHAT_NICKNAM, "");
        PreferencesUtils.putString(mContext,Constants.isMute,"");
        PreferencesUtils.putString(mContext,Constants.USE_STATUS,"");
    }

    /**
     * Adds the target to frame_content on first use, then hides the previous fragment and shows
     * the target in one transaction. For example, with home shown, a first tap on mine adds mine,
     * hides home, shows mine, commits, and stores mine as currentShowFragment. Null is ignored,
     * and a target that is already shown commits nothing.
     */
    private void onTabSelected(Fragment targetFragment) {
        if (targetFragment == null) return;
        FragmentTransaction transaction =getActivity().getSupportFragmentManager().beginTransaction();
        if (!targetFragment.isAdded()) {
            transaction.add(R.id.frame_content, targetFragment);
        }
        if (targetFragment != currentShowFragment) {
            if (currentShowFragment != null) {
                transaction.hide(currentShowFragment);
            }
            transaction.show(targetFragment);
            transaction.commit();
            // Updated right after commit, so a quick second tap compares against the new fragment
            // even before the transaction has run.
            currentShowFragment = targetFragment;
        }
    }
    @Override
    protected int getLayoutResource() {
        return R.layout.activity_main_new;
    }

    @Override
    protected boolean hasHeadTitle() {
        // Tells the base class this screen has no header title bar.
        return false;
    }

    @Override
    public void showLoading(String message) {

    }

    @Override
    public void stopLoading() {

    }

    /**
     * Error messages from a failed switchRoles call end here, and this view does not display them.
     */
    @Override
    public void showErrorTip(String msg) {

    }

}
