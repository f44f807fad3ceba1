/*
 * Builds the account screen of the merchant app. initView reads stored login state through
 * PreferencesUtils (invitation code, user info JSON, use status, coupon and mute flags), fills
 * labels and visibility, wires each row to its activity, subscribes to two RxBus events that
 * refresh labels later, and then asks the presenter for fee settings. The presenter's answer
 * arrives in showFeeList and fills list, which decides where the usage row leads. mContext must be
 * set before any preference read, and list stays null until a successful response.
 */
package com.telbenix.tutuyoudian.fragment.mine;

import android.content.Context;
import android.content.Intent;
import android.util.Log;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.Switch;
import android.widget.TextView;

import cn.jpush.android.api.JPushInterface;

import com.google.gson.Gson;
import com.telbenix.tutuyoudian.R;
import com.telbenix.tutuyoudian.activity.aboutus.AboutActivity;
import com.telbenix.tutuyoudian.activity.basicInfoSet.BasicInfoSetActivity;
import com.telbenix.tutuyoudian.activity.bindcode.BindCodeActivity;
import com.telbenix.tutuyoudian.activity.info.StoreInfoActivity;
import com.telbenix.tutuyoudian.activity.login.SelectLoginActivity;
import com.telbenix.tutuyoudian.activity.noticePublish.NoticePublishActivity;
import com.telbenix.tutuyoudian.activity.publicPushSet.PublicPushSetActivity;
import com.telbenix.tutuyoudian.activity.safesetting.SafeSettingActivity;
import com.telbenix.tutuyoudian.activity.storesendset.StoreSendSet2Activity;
import com.telbenix.tutuyoudian.activity.storesendset.StoreSendSetActivity;
import com.telbenix.tutuyoudian.activity.storeuse.StoreUseActivity;
import com.telbenix.tutuyoudian.activity.storeusernew.StoreUserNewActivity;
import com.telbenix.tutuyoudian.base.AppManager;
import com.telbenix.tutuyoudian.base.BaseFragment;
import com.telbenix.tutuyoudian.bean.BaseBeanResult;
import com.telbenix.tutuyoudian.bean.BaseList;
import com.telbenix.tutuyoudian.bean.BaseObject;
import com.telbenix.tutuyoudian.constant.Constants;
import com.telbenix.tutuyoudian.utils.PreferencesUtils;
import com.telbenix.tutuyoudian.widget.ToastUitl;

import java.util.List;

import rx.functions.Action1;

/**
 * 我的
 */
public class MineFragment extends BaseFragment<MinePresenter, MineModel> implements MineContract.View {
    private TextView tvTitle, tvExit, tvToUse;
    private LinearLayout linearNoticeSet, linearStoreInfo, linearStoreUse, linearAboutUs, linearStoreSetting, linearSafeSetting, linearCoupon, linearStoreSend, ll_publicPushSet;
    private Switch tool_switch;
    /**
     * Read once in initView. It is sent with the fee query and passed on to StoreUseActivity.
     */
    private String invitationCode = "";
    /**
     * Cached parsed user info. The delivery-settings row reads this copy, and the "notice" event
     * refreshes it.
     */
    private BaseObject userInfo;
    private Context mContext;
    /**
     * Null until showFeeList gets code "1" with a non-null list. While it is null, the usage row
     * ignores taps.
     */
    private List<BaseList> list;

    @Override
    protected boolean hasHeadTitle() {
        return false;
    }

    @Override
    public void initPresenter() {
        // Links the presenter to this view and model. This must happen before queryFeeSetting,
        // which calls back through mView.
        mPresenter.setVM(this, mModel);
    }

    @Override
    public int getLayoutResource() {
        return R.layout.activity_store_setting;
    }

    @Override
    public void initView(View view) {
        // Set first, because getUserInfo and every PreferencesUtils call below use it.
        mContext = getActivity();
        invitationCode = PreferencesUtils.getString(mContext, "INVITATION_CODE");
        Log.e("yf", "initView: " + invitationCode);
        linearStoreInfo = view.findViewById(R.id.linearStoreInfo);
        linearNoticeSet = view.findViewById(R.id.linearNoticeSet);
        linearStoreSend = view.findViewById(R.id.linearStoreSend);
        linearStoreUse = view.findViewById(R.id.linearStoreUse);
        linearAboutUs = view.findViewById(R.id.linearAboutUs);
        linearStoreSetting = view.findViewById(R.id.linearStoreSetting);
        linearSafeSetting = view.findViewById(R.id.linearSafeSetting);
        linearCoupon = view.findViewById(R.id.linearCoupon);
        tvTitle = view.findViewById(R.id.tvTitle);
        ll_publicPushSet = view.findViewById(R.id.ll_publicPushSet);

        tvToUse = view.findViewById(R.id.tvToUse);

        tvExit = view.findViewById(R.id.tvExit);
        tool_switch = view.findViewById(R.id.tool_switch);

        userInfo = getUserInfo();
        // When no user info can be parsed, the title keeps whatever the layout shows.
        if (userInfo != null) {
            if (userInfo.getName() != null) {
                tvTitle.setText(userInfo.getName());
            } else {
                tvTitle.setText("我的");

            }
        }

        if (PreferencesUtils.getString(mContext, Constants.USE_STATUS) != null) {
            // A use status of "2" shows the trial label. Any other non-null status shows the
            // stored validityPeriod text if there is one. The "validityPeriod" event can replace
            // this later.
            if ("2".equals(PreferencesUtils.getString(mContext, Constants.USE_STATUS))) {
                tvToUse.setText("试用中");
            } else if (PreferencesUtils.getString(mContext, "validityPeriod") != null) {
                tvToUse.setText(PreferencesUtils.getString(mContext, "validityPeriod"));
            }
        }

        // The coupon row shows only when the stored flag is true, and a missing flag counts as
        // false.
        if (PreferencesUtils.getBoolean(mContext, Constants.COUPON, false)) {
            linearCoupon.setVisibility(View.VISIBLE);
        } else {
            linearCoupon.setVisibility(View.GONE);
        }

        // The visibility set here is overwritten after the fee query below, which decides from
        // invitationCode alone.
        if (PreferencesUtils.getString(mContext, Constants.SHOWDATA) != null) {
            if ("1".equals(PreferencesUtils.getString(mContext, Constants.SHOWDATA))) {
                linearStoreUse.setVisibility(View.GONE);
            } else {
                linearStoreUse.setVisibility(View.VISIBLE);
            }
        }

        // isMute defaults to "0". The switch is checked here before initListener attaches its
        // listener, so restoring the state does not write the preference back.
        if ("1".equals(PreferencesUtils.getString(mContext, Constants.isMute, "0"))) {
            tool_switch.setChecked(true);
        }


        initRxBus();
        initListener();
        // The request is asynchronous, and the result reaches showFeeList after initView returns.
        mPresenter.queryFeeSetting(invitationCode);

        // This invitation code hides the usage entry whatever SHOWDATA held.
        if ("100000000001".equals(invitationCode)) {
            linearStoreUse.setVisibility(View.GONE);//隐藏使用情况
        } else {
            linearStoreUse.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Parses the USER_INFO JSON into a BaseObject on each call. Any exception is printed and
     * turned into null, which every caller treats as no user.
     */
    protected BaseObject getUserInfo() {
        try {
            String userInfoString = PreferencesUtils.getString(mContext, "USER_INFO");
            Gson gson = new Gson();
            BaseObject baseObject = gson.fromJson(userInfoString, BaseObject.class);

            return baseObject;
        } catch (Exception e) {
            e.printStackTrace();
        }

        return null;
    }

    private void initRxBus() {
        // Lets another screen push a new validity text straight into tvToUse.
        mRxManager.on("validityPeriod", new Action1<String>() {
            @Override
            public void call(String s) {

                tvToUse.setText(s);

            }
        });

        mRxManager.on("notice", new Action1<String>() {
            @Override
            public void call(String s) {
                // Re-reads user info from preferences and applies the same title rule as initView,
                // so a name change elsewhere shows up here.
                userInfo = getUserInfo();
                if (userInfo != null) {
                    if (userInfo.getName() != null) {
                        tvTitle.setText(userInfo.getName());
                    } else {
                        tvTitle.setText("我的");

                    }
                }
            }
        });
    }


    private void initListener() {
        linearStoreInfo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The role extra is "2" only when the freshly read user type equals the fixed id.
                // Any other type, or no user info, sends "3".
                Intent intent = new Intent(mContext, BasicInfoSetActivity.class);
                BaseObject info = getUserInfo();
                if (info != null && "2c9af35e70536b630170568c66e10880".equals(info.getType())) {
                    intent.putExtra("role", "2");
                } else {
                    intent.putExtra("role", "3");
                }
                startActivity(intent);
            }
        });

        linearNoticeSet.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startActivity(NoticePublishActivity.class);
            }
        });

        linearStoreSetting.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(StoreInfoActivity.class);
            }
        });
        linearStoreSend.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Uses the cached userInfo, which may be older than the stored preferences until
                // the "notice" event refreshes it.
                if (userInfo != null && "2c9af35e70536b630170568c66e10880".equals(userInfo.getType())) {//商户
                    startActivity(StoreSendSet2Activity.class);
                } else {//员工号
                    startActivity(StoreSendSetActivity.class);
                }

            }
        });
        linearStoreUse.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (list != null) {
                    // A single entry opens StoreUserNewActivity. Any other size opens
                    // StoreUseActivity with the invitation code.
                    if (list.size() == 1) {
                        startActivity(StoreUserNewActivity.class);
                    } else {
                        Intent intent = new Intent(mContext, StoreUseActivity.class);
                        // The invitation code travels under the extra key "phone".
                        intent.putExtra("phone", invitationCode);
                        startActivity(intent);
                    }

                }

            }
        });


        linearAboutUs.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(AboutActivity.class);
            }
        });
        tvExit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Logout overwrites each session key with an empty string rather than removing it.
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
                PreferencesUtils.putString(mContext, Constants.isMute, "");

                // Both branches open SelectLoginActivity. USE_STATUS is read here and cleared only
                // after the check.
                if ("4".equals(PreferencesUtils.getString(mContext, Constants.USE_STATUS))) {
                    startActivity(SelectLoginActivity.class);
                } else {
                    startActivity(SelectLoginActivity.class);
                }
                PreferencesUtils.putString(mContext, Constants.USE_STATUS, "");
                // Called after startActivity, so the login screen has already been requested
                // before the activity stack is finished.
                AppManager.getAppManager().finishAllActivity();
                // Removes the JPush alias for this device. The 2 is the sequence number that JPush
                // echoes back in its callback.
                JPushInterface.deleteAlias(mContext, 2);

            }
        });
        linearSafeSetting.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(SafeSettingActivity.class);
            }
        });

        linearCoupon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startActivity(BindCodeActivity.class);
            }
        });


        tool_switch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                // Stores "1" when checked and "0" otherwise, matching the values initView reads
                // back.
                if (b) {
                    PreferencesUtils.putString(getActivity(), Constants.isMute, "1");
                } else {
                    PreferencesUtils.putString(getActivity(), Constants.isMute, "0");
                }
            }
        });

        ll_publicPushSet.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startActivity(PublicPushSetActivity.class);
            }
        });
    }


    /**
     * Left empty, so a failed fee query shows nothing to the user.
     */
    @Override
    public void showErrorTip(String msg) {

    }

    @Override
    public void showLoading(String title) {

    }

    @Override
    public void stopLoading() {

    }


    @Override
    public void showFeeList(BaseBeanResult feeSetBean) {

        // Only code "1" counts as success. A successful response without data or list leaves list
        // unchanged, and any other code shows the server message as a toast when there is one.
        if (feeSetBean != null) {
            try {
                if ("1".equals(feeSetBean.getCode())) {
                    if (feeSetBean.getData() != null) {
                        if (feeSetBean.getData().getList() != null) {
                            list = feeSetBean.getData().getList();
                        }

                    }

                } else {
                    if (feeSetBean.getMsg() != null) {
                        ToastUitl.showShort(mContext, feeSetBean.getMsg());
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }


}
