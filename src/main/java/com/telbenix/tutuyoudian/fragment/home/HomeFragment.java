/*
 * Drives a shop owner's home screen as the view half of a presenter/model pair. It reads the
 * cached shop profile and cached function-icon JSON from preferences so the header and grids can
 * fill at once, then asks the presenter for dashboard figures, function icons, member photos and
 * banner entries. Those results arrive in the show* overrides of the view contract, which render
 * them. Some results also write status values back into preferences, and a later dashboard load
 * reads those values. Grid taps, dialogs and bottom sheets either open other screens for a result
 * or call presenter actions, and the outcome comes back through further show* callbacks. Event-bus
 * messages and unhiding the fragment repeat the same loads.
 */
package com.telbenix.tutuyoudian.fragment.home;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Build;
import android.text.Html;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Switch;
import android.widget.TextView;

import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.animation.ScaleInAnimation;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.google.gson.Gson;
import com.hjq.permissions.OnPermissionCallback;
import com.hjq.permissions.XXPermissions;
import com.qmuiteam.qmui.alpha.QMUIAlphaTextView;
import com.qmuiteam.qmui.layout.QMUILinearLayout;
import com.qmuiteam.qmui.layout.QMUIRelativeLayout;
import com.qmuiteam.qmui.widget.dialog.QMUIBottomSheet;
import com.qmuiteam.qmui.widget.popup.QMUIPopup;
import com.qmuiteam.qmui.widget.popup.QMUIPopups;
import com.qmuiteam.qmui.widget.roundwidget.QMUIRoundButton;
import com.telbenix.tutuyoudian.R;
import com.telbenix.tutuyoudian.activity.ShareWebActivity;
import com.telbenix.tutuyoudian.activity.addshop.AddShopActivity;
import com.telbenix.tutuyoudian.activity.announce.AnnounceActivity;
import com.telbenix.tutuyoudian.activity.bargain.BargainActivity;
import com.telbenix.tutuyoudian.activity.bindcode.BindCodeActivity;
import com.telbenix.tutuyoudian.activity.cash.withdraw.CashWithDrawActivity;
import com.telbenix.tutuyoudian.activity.collageset.CollageSetActivity;
import com.telbenix.tutuyoudian.activity.couponsManagement.CouponsManagementActivity;
import com.telbenix.tutuyoudian.activity.driverList.DriverListNewActivity;
import com.telbenix.tutuyoudian.activity.extend.ExtendActivity;
import com.telbenix.tutuyoudian.activity.getGoodsCode.GetGoodsCodeActivity;
import com.telbenix.tutuyoudian.activity.killSet.KillSetActivity;
import com.telbenix.tutuyoudian.activity.learn.LearnActivity;
import com.telbenix.tutuyoudian.activity.live.LiveActivity;
import com.telbenix.tutuyoudian.activity.order.OrderSelActivity;
import com.telbenix.tutuyoudian.activity.order.adapter.PopMenuListAdapter;
import com.telbenix.tutuyoudian.activity.order.detail.OrderDetailActivity;
import com.telbenix.tutuyoudian.activity.shoplibrary.ShopLibraryActivity;
import com.telbenix.tutuyoudian.activity.shopmanager.ShopManagerActivity;
import com.telbenix.tutuyoudian.activity.storesendset.StoreSendSet2Activity;
import com.telbenix.tutuyoudian.activity.storesendset.StoreSendSetActivity;
import com.telbenix.tutuyoudian.activity.storeusernew.StoreUserNewActivity;
import com.telbenix.tutuyoudian.activity.verify.VerifyActivity;
import com.telbenix.tutuyoudian.activity.wxgroup.WXGroupActivity;
import com.telbenix.tutuyoudian.base.BaseActivity;
import com.telbenix.tutuyoudian.base.BaseFragment;
import com.telbenix.tutuyoudian.bean.BaseBeanResult;
import com.telbenix.tutuyoudian.bean.BaseObject;
import com.telbenix.tutuyoudian.bean.PushBean;
import com.telbenix.tutuyoudian.bean.RedRecordBean;
import com.telbenix.tutuyoudian.constant.Constants;
import com.telbenix.tutuyoudian.fragment.home.adapter.HomeAdapter;
import com.telbenix.tutuyoudian.fragment.home.adapter.HomeFansAdapter;
import com.telbenix.tutuyoudian.fragment.home.adapter.TextBannerAdapter;
import com.telbenix.tutuyoudian.redbag.CustomRedPacketDialog;
import com.telbenix.tutuyoudian.redbag.OnRedPacketDialogClickListener;
import com.telbenix.tutuyoudian.redbag.RedPacketEntity;
import com.telbenix.tutuyoudian.redbag.RedPacketViewHolder;
import com.telbenix.tutuyoudian.utils.AppletUtils;
import com.telbenix.tutuyoudian.utils.PreferencesUtils;
import com.telbenix.tutuyoudian.widget.CircleImageView;
import com.telbenix.tutuyoudian.widget.CustomDialog;
import com.telbenix.tutuyoudian.widget.NoScrollRecyclerView;
import com.telbenix.tutuyoudian.widget.ToastUitl;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.youth.banner.Banner;
import com.yzq.zxinglibrary.android.CaptureActivity;

import java.math.BigDecimal;
import java.text.DecimalFormat;
import java.text.Format;
import java.util.ArrayList;
import java.util.List;

import rx.functions.Action1;

/**
 * The generic arguments bind this fragment to HomePresenter and HomeModel. mPresenter, mModel and
 * mRxManager are inherited, not declared here, and initPresenter must wire the presenter to this
 * view and the model before any presenter call in initView.
 */
public class HomeFragment extends BaseFragment<HomePresenter, HomeModel> implements HomeContract.View {
    /**
     * rvFunction shows the marketing icon grid, rvManage shows the management icon grid, and
     * rvContent is the horizontal strip of member avatars.
     */
    private RecyclerView rvFunction, rvManage, rvContent;
    private HomeAdapter adapterHome, adapterManage;
    private HomeFansAdapter fansAdapter;
    private LinearLayout ll_message;
    /**
     * tvSendStatus shows the current delivery mode as one of the labels in list. initMainData and
     * showCallResult both pick that label by index.
     */
    private TextView tvTitle, tvNum, tvTodayMoney, tvTodayNum, tvYesterdayNum, tvTips, tvSendStatus, tvFans, tvCode;
    private ImageView ivClose;
    private Banner textbanner;
    private QMUIRelativeLayout linearNotice;//轮播通告
    private Switch tool_switch;
    private QMUIRoundButton qmBtnFocus;
    private LinearLayout llIsBus;
    private QMUILinearLayout qmll_sendStatus;
    private Context mContext;
    /**
     * Shop profile parsed from the USER_INFO preference. It is reassigned in initView and
     * initData, and it is null when that preference is missing or cannot be parsed as JSON.
     */
    private BaseObject userInfo;
    /**
     * Renders amounts with exactly two decimals. For example, a BigDecimal built from "12.5"
     * formats as "12.50" and one from "3" formats as "3.00".
     */
    public Format numberFormat = new DecimalFormat("0.00");
    /**
     * Request code for the QR scanner screen. onActivityResult matches it, together with
     * RESULT_OK, to read the scanned text.
     */
    private static final int REQUEST_CODE_SCAN = 888;
    /**
     * Despite its name, this value is passed as the request code when most screens are started for
     * a result. onActivityResult has no branch that matches it.
     */
    private static final int RESULT_CODE = 100;
    private AlertDialog dialog;
    /**
     * Amount of the red packet record currently on screen. The list-based showRedPacketDialog sets
     * it, and showReceiverResult formats it once the claim returns. If it is still empty then, the
     * BigDecimal constructor throws and that method's catch swallows the error.
     */
    private String receiveRedPacketMoney = "";
    /**
     * Delivery-mode labels, in an order that matters. The fixed type id gets two entries and every
     * other type gets three. Popup positions and sendStatus codes are mapped onto these indexes in
     * initListener, showCallResult and initMainData.
     */
    private ArrayList<String> list = new ArrayList<>();
    /**
     * The red packet dialog, its inflated view and its view holder are created together on first
     * use. Both showRedPacketDialog overloads then reuse them, and mRedPacketDialogView == null is
     * the test for "not yet built".
     */
    private CustomRedPacketDialog mRedPacketDialog;
    private View mRedPacketDialogView;
    private RedPacketViewHolder mRedPacketViewHolder;
    private CircleImageView ivShopImg;
    /**
     * Red packet records taken from the latest dashboard result when its red count is above zero.
     */
    private List<RedRecordBean> redRecordList;
    /**
     * Page number sent to getUserPhoto. showUserPhotoResult replaces the avatar list when it is 1
     * and appends when it is higher.
     */
    private int PAGE = 1;
    /**
     * These two flags become true only when the related dialog is dismissed. showMainData checks
     * them, so a dismissed focus or renewal dialog is not shown again by later dashboard refreshes
     * while this fragment instance lives.
     */
    private boolean isPushedPublicDialog = false;
    private boolean isPayRemindDialog = false;

    @Override
    public void initPresenter() {
        // Hands this view and the inherited model to the presenter. Every mPresenter call in this
        // class relies on that wiring.
        mPresenter.setVM(this, mModel);
    }

    @Override
    protected int getLayoutResource() {
        return R.layout.fragment_home;
    }

    @Override
    protected boolean hasHeadTitle() {
        return false;
    }

    @Override
    protected void initView(View rootView) {
        // mContext must be set before anything reads preferences. getUserInfo and every
        // PreferencesUtils call below go through it.
        mContext = getActivity();
        linearNotice = rootView.findViewById(R.id.linearNotice);
        linearNotice.setChangeAlphaWhenPress(true);
        linearNotice.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                //公告新界面
                startActivityForResult(AnnounceActivity.class, RESULT_CODE);
            }
        });
        // The profile is loaded before initRecyclerView, because that method reads userInfo's type
        // to decide which delivery labels go into list.
        userInfo = getUserInfo();
        tvTitle = rootView.findViewById(R.id.tvTitle);
        tvSendStatus = rootView.findViewById(R.id.tvSendStatus);
        ivShopImg = rootView.findViewById(R.id.ivShopImg);
        tvNum = rootView.findViewById(R.id.tvNum);
        tvTodayMoney = rootView.findViewById(R.id.tvTodayMoney);
        tvTodayNum = rootView.findViewById(R.id.tvTodayNum);
        tvYesterdayNum = rootView.findViewById(R.id.tvYesterdayNum);
        tvTips = rootView.findViewById(R.id.tvTips);
        tvFans = rootView.findViewById(R.id.tvFans);
        tvCode = rootView.findViewById(R.id.tvCode);
        textbanner = rootView.findViewById(R.id.textbanner);
        llIsBus = rootView.findViewById(R.id.llIsBus);
        tool_switch = rootView.findViewById(R.id.tool_switch);
        qmBtnFocus = rootView.findViewById(R.id.qmBtnFocus);
        ivClose = rootView.findViewById(R.id.ivClose);
        ll_message = rootView.findViewById(R.id.ll_message);
        qmll_sendStatus = rootView.findViewById(R.id.qmll_sendStatus);
        // The steps below run in order. The views must be found before initData writes to them,
        // and initRecyclerView must create adapterHome and adapterManage before the cached icon
        // JSON is pushed into them.
        qmll_sendStatus.setChangeAlphaWhenPress(true);
        /**
         * 初始化布局
         */
        initRecyclerView(rootView);
        /**
         * 初始化数据
         */
        initData();
        /**
         * 初始化监听器
         */
        initListener();
        // The event-bus subscriptions are registered before the first loads are sent, so refresh
        // messages posted from now on reach this fragment.
        initRxBus();
        // 功能列表
        String function = PreferencesUtils.getString(mContext, Constants.HOME_MANAGE);
        if (!TextUtils.isEmpty(function)) {
            Gson gson = new Gson();
            BaseObject baseObject = gson.fromJson(function, BaseObject.class);
            adapterManage.setNewInstance(baseObject.getManage());
            adapterHome.setNewInstance(baseObject.getMarketing());
        }
        // Sets the dim-behind flag on the host activity's window. The four requests that follow
        // each use the shop id from preferences: dashboard data, function icons, page PAGE of
        // member photos with 30 per page, and page 1 of banner entries with 25 per page.
        getActivity().getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        // 首页数据
        mPresenter.getMainData(PreferencesUtils.getString(mContext, "SHOP_ID"));
        // 首页功能按钮
        mPresenter.getShopIcon(PreferencesUtils.getString(mContext, "SHOP_ID"));
        // 获取用户列表
        mPresenter.getUserPhoto(PreferencesUtils.getString(mContext, "SHOP_ID"), "" + PAGE, "30");
        // 获取我店铺的会员用戶
        mPresenter.getUserBanner(PreferencesUtils.getString(mContext, "SHOP_ID"), "1", "25");
        // Sets the static isMain flag on BaseActivity, which every BaseActivity user shares.
        BaseActivity.isMain = true;
        // Users whose type equals the fixed type id have the llIsBus block hidden, and all other
        // types have it shown. The same id check appears in initRecyclerView, the popups,
        // showSendDialog and initMainData.
        if ("2c9af35e70536b630170568c66e10880".equals(userInfo.getType())) {
            llIsBus.setVisibility(View.GONE);
        } else {
            llIsBus.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Fills the delivery labels for the user type, then builds two four-column icon grids and the
     * horizontal avatar strip. Both grid adapters start with no data, and their click handlers
     * dispatch on each item's remark string.
     */
    private void initRecyclerView(View rootView) {
        // The two label sets map to different send codes. For the fixed type, index 0 goes with
        // code "3" and index 1 with code "4". For other types, the index equals the code, from 0
        // to 2.
        if ("2c9af35e70536b630170568c66e10880".equals(userInfo.getType())) {
            list.add("配送至团长");
            list.add("快递到家");
        } else {
            list.add("店家自送");
            list.add("和小区长一起送");
            list.add("到店自提/消费");
        }
        rvFunction = rootView.findViewById(R.id.rvFunction);
        adapterHome = new HomeAdapter(R.layout.item_home_function, null);
        // A four-span vertical staggered grid. GAP_HANDLING_MOVE_ITEMS_BETWEEN_SPANS lets the
        // layout move items across spans to close gaps that appear after data changes.
        StaggeredGridLayoutManager manager = new StaggeredGridLayoutManager(4, StaggeredGridLayoutManager.VERTICAL);
        manager.setGapStrategy(StaggeredGridLayoutManager.GAP_HANDLING_MOVE_ITEMS_BETWEEN_SPANS);
        rvFunction.setLayoutManager(manager);
        rvFunction.setAdapter(adapterHome);
        rvFunction.setItemAnimator(new DefaultItemAnimator());
        // Chooses the target by the tapped item's remark. MESSAGE, SUPERSELL and any remark not
        // listed show the not-yet-open toast rather than doing nothing. Some targets are started
        // for a result with RESULT_CODE, and the others use a plain start.
        adapterHome.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter<?, ?> adapter, View view, int position) {
                if ("BARGAIN".equals(adapterHome.getItem(position).getRemark())) {
                    //直播砍价
                    startActivityForResult(BargainActivity.class, RESULT_CODE);
                } else if ("GROUP".equals(adapterHome.getItem(position).getRemark())) {
                    //直播拼团
                    startActivityForResult(CollageSetActivity.class, RESULT_CODE);
                } else if ("ERRAND".equals(adapterHome.getItem(position).getRemark())) {

                    //同城跑腿
                    startActivityForResult(DriverListNewActivity.class, RESULT_CODE);
                } else if ("MESSAGE".equals(adapterHome.getItem(position).getRemark())) {
                    showShortToast("暂未开放");
                } else if ("SUPERSELL".equals(adapterHome.getItem(position).getRemark())) {
                    //super超级销售
                    showShortToast("暂未开放");
                } else if ("QRCODE".equals(adapterHome.getItem(position).getRemark())) {
                    //小程序码绑定合伙人
                    startActivity(BindCodeActivity.class);
                } else if ("EXTEND".equals(adapterHome.getItem(position).getRemark())) {
                    //推广中心
                    startActivity(ExtendActivity.class);
                } else if ("WECHAT".equals(adapterHome.getItem(position).getRemark())) {
                    //微信群拉新
                    Intent intent = new Intent(mContext, WXGroupActivity.class);
                    // The WeChat group screen receives the item's display name under the "name"
                    // extra.
                    intent.putExtra("name", adapterHome.getItem(position).getName());
                    startActivity(intent);
                } else if ("JUMP".equals(adapterHome.getItem(position).getRemark())) {
                    // 跳转到小程序
                    String AcctID = adapterHome.getItem(position).getContent();
                    String url = adapterHome.getItem(position).getUrl();
                    AppletUtils.getInstance(mContext).enterWXApplet(AcctID, url);
                } else if ("NEWSECKILL".equals(adapterHome.getItem(position).getRemark())) {
                    //直播秒杀
                    startActivity(KillSetActivity.class);
                } else if ("NEWSETCOUPON".equals(adapterHome.getItem(position).getRemark())) {
                    //优惠券
                    startActivity(CouponsManagementActivity.class);
                } else {
                    showShortToast("暂未开放");
                }
            }
        });
        rvManage = rootView.findViewById(R.id.rvManage);
        // A second grid with the same four-span layout but a different item layout. Its click
        // handler has no fallback branch, so a remark that is not listed does nothing.
        adapterManage = new HomeAdapter(R.layout.item_home_manage, null);
        StaggeredGridLayoutManager mG = new StaggeredGridLayoutManager(4, StaggeredGridLayoutManager.VERTICAL);
        mG.setGapStrategy(StaggeredGridLayoutManager.GAP_HANDLING_MOVE_ITEMS_BETWEEN_SPANS);
        rvManage.setLayoutManager(mG);
        rvManage.setAdapter(adapterManage);
        rvManage.setItemAnimator(new DefaultItemAnimator());
        adapterManage.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter<?, ?> adapter, View view, int position) {
                if ("VERIFY".equals(adapterManage.getItem(position).getRemark())) {
                    //核销订单
                    showVerifyPopup();
                } else if ("ORDER".equals(adapterManage.getItem(position).getRemark())) {
                    //订单管理
                    startActivityForResult(OrderSelActivity.class, RESULT_CODE);
                } else if ("GOODS".equals(adapterManage.getItem(position).getRemark())) {
                    //商品管理
                    startActivityForResult(ShopManagerActivity.class, RESULT_CODE);
                } else if ("ADDGOODS".equals(adapterManage.getItem(position).getRemark())) {
                    //快捷上架
                    showAddGoodsPopup();
                } else if ("DATA".equals(adapterManage.getItem(position).getRemark())) {
                    //数据统计
                    Intent intent = new Intent(mContext, ShareWebActivity.class);
                    intent.putExtra("title", "数据统计");
                    intent.putExtra("share", false);
                    // Opens the statistics web page with sharing turned off. The shop id comes
                    // from a fresh parse of USER_INFO rather than from the userInfo field.
                    intent.putExtra("url", "https://management.example/dist/new/index.html#/?shopId=" + getUserInfo().getShopId());
                    startActivity(intent);
                } else if ("WITHDRAWAL".equals(adapterManage.getItem(position).getRemark())) {
                    //我的钱包
                    startActivityForResult(CashWithDrawActivity.class, RESULT_CODE);
                } else if ("TUTUSCHOOL".equals(adapterManage.getItem(position).getRemark())) {
                    //兔兔学堂
                    startActivity(LearnActivity.class);
                } else if ("TUTULIVE".equals(adapterManage.getItem(position).getRemark())) {
                    //今日直播
                    Intent intent = new Intent(mContext, LiveActivity.class);
                    // The live screen receives the tapped item's image path under the "image"
                    // extra.
                    intent.putExtra("image", adapterManage.getItem(position).getImagePath());
                    startActivity(intent);
                }
            }
        });
        // 粉丝列表
        rvContent = rootView.findViewById(R.id.rv_content);
        // Avatar strip scrolling left to right. New items animate in with a scale effect, and
        // showUserPhotoResult fills it.
        fansAdapter = new HomeFansAdapter();
        rvContent.setLayoutManager(new LinearLayoutManager(mContext, LinearLayoutManager.HORIZONTAL, false));
        fansAdapter.setAdapterAnimation(new ScaleInAnimation());
        rvContent.setAdapter(fansAdapter);
    }

    /**
     * Parses USER_INFO again on every call, so each caller sees the latest stored profile,
     * including the values showMainData writes back. Any exception during the parse is printed and
     * swallowed, and the method then returns null.
     */
    protected BaseObject getUserInfo() {
        BaseObject userInfo = null;
        try {
            String user_info = PreferencesUtils.getString(mContext, "USER_INFO");
            Gson gson = new Gson();
            userInfo = gson.fromJson(user_info, BaseObject.class);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return userInfo;
    }

    @Override
    public void showShortToast(String message) {
        // Both overloads send the message to ToastUitl with this fragment's context. One takes
        // text and the other an int.
        ToastUitl.showShort(mContext, message);
    }

    @Override
    public void showShortToast(int message) {
        ToastUitl.showShort(mContext, message);
    }

    /**
     * Builds the red packet dialog once, then refreshes its content and listener on every call
     * before showing it. On open, it waits one second and then shows the given amount formatted to
     * two decimals. For example, money "5" is shown as "5.00".
     */
    public void showRedPacketDialog(RedPacketEntity redPacketEntity, String money) {
        if (mRedPacketDialogView == null) {
            mRedPacketDialogView = View.inflate(mContext, R.layout.dialog_red_packet, null);
            mRedPacketViewHolder = new RedPacketViewHolder(mContext, mRedPacketDialogView);
            // R.style.custom_dialog为dialog指定style
            mRedPacketDialog = new CustomRedPacketDialog(mContext, mRedPacketDialogView, R.style.custom_dialog);
            // Back presses and outside taps do not close the dialog. Only the close handler below
            // dismisses it.
            mRedPacketDialog.setCancelable(false);
        }
        mRedPacketViewHolder.setData(redPacketEntity);
        // The listener is replaced on each call so that the open handler uses the money value
        // passed to this call.
        mRedPacketViewHolder.setOnRedPacketDialogClickListener(new OnRedPacketDialogClickListener() {
            @Override
            public void onCloseClick() {
                mRedPacketDialog.dismiss();
            }

            @Override
            public void onOpenClick() {
                try {
                    // Blocks the calling thread for one second before the amount is displayed. An
                    // interrupt only prints the stack trace, and the amount is still shown
                    // afterwards.
                    Thread.sleep(1000L);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }

                mRedPacketViewHolder.getMoney(numberFormat.format(new BigDecimal(money)));
            }
        });
        mRedPacketDialog.show();
    }

    /**
     * Shows a red packet with a fixed sender name, logo and greeting, then reveals the given
     * amount when opened.
     */
    public void showRedbagDialog(String money) {
        showRedPacketDialog(new RedPacketEntity("兔兔优店", R.mipmap.logo, "给您送了一个红包"), money);
    }

    /**
     * Subscribes to four event-bus tags, and every handler ignores its payload. "HomeFragment" and
     * "notice" reload the header from preferences and then request the dashboard and icons.
     * "shopHomeFragment" requests the dashboard and icons only, and "dialog" requests the icons
     * only.
     */
    private void initRxBus() {
        mRxManager.on("HomeFragment", new Action1<String>() {
            @Override
            public void call(String t) {
                initData();
                mPresenter.getMainData(PreferencesUtils.getString(mContext, "SHOP_ID"));
                mPresenter.getShopIcon(PreferencesUtils.getString(mContext, "SHOP_ID"));
            }
        });
        mRxManager.on("shopHomeFragment", new Action1<String>() {
            @Override
            public void call(String t) {
                mPresenter.getMainData(PreferencesUtils.getString(mContext, "SHOP_ID"));
                mPresenter.getShopIcon(PreferencesUtils.getString(mContext, "SHOP_ID"));
            }
        });
        mRxManager.on("notice", new Action1<String>() {
            @Override
            public void call(String t) {
                initData();
                mPresenter.getMainData(PreferencesUtils.getString(mContext, "SHOP_ID"));
                mPresenter.getShopIcon(PreferencesUtils.getString(mContext, "SHOP_ID"));
            }
        });
        // Unlike the other three tags, this one carries a PushBean. The handler still uses only
        // the shop id from preferences.
        mRxManager.on("dialog", new Action1<PushBean>() {
            @Override
            public void call(PushBean t) {
                mPresenter.getShopIcon(PreferencesUtils.getString(mContext, "SHOP_ID"));
            }
        });
    }

    /**
     * Re-reads the stored profile into the userInfo field and shows the shop name and logo. Any
     * field that is null is left as it is on screen, and any exception is printed and swallowed.
     */
    private void initData() {
        try {
            userInfo = getUserInfo();
            if (userInfo != null) {
                if (userInfo.getName() != null) {
                    tvTitle.setText(userInfo.getName());
                }
                if (userInfo.getImagePath() != null) {
                    // An image path that contains "http" is used as it stands, and any other path
                    // has the management host prefixed. For example, "img/a.png" becomes the host
                    // followed by "img/a.png".
                    Glide.with(mContext).load(userInfo.getImagePath().contains("http")
                            ? userInfo.getImagePath()
                            : "https://management.example/" + userInfo.getImagePath()).into(ivShopImg);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Wires the header controls: the bind-code link, the follow button, the message-bar close
     * button, the delivery-mode popup and the operating switch.
     */
    private void initListener() {

        tvCode.setOnClickListener(new View.OnClickListener() {//兔兔绑定码
            @Override
            public void onClick(View v) {
                // 小程序打开
                String url = "/pages/index/index?shopId=" + PreferencesUtils.getString(getActivity(), "SHOP_ID") + "&type=" + "1";
                AppletUtils.getInstance(getActivity()).enterTuTuApplet(url);
            }
        });

        // 关注公众号
        qmBtnFocus.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Opens the five-step guide for following the official account.
                showFocusPublicDialog();
            }
        });
        ivClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Hides the message bar for now. A later dashboard result with the attention flag
                // set to "1" makes it visible again.
                ll_message.setVisibility(View.GONE);
            }
        });

        qmll_sendStatus.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The popup is built again on each tap, filled from list and shown above the
                // status row that was tapped.
                View popView = getLayoutInflater().inflate(R.layout.latout_pop_menu, null);
                RecyclerView recyclerView = popView.findViewById(R.id.recyclerView);
                recyclerView.setLayoutManager(new LinearLayoutManager(mContext));
                recyclerView.addItemDecoration(new DividerItemDecoration(mContext, DividerItemDecoration.VERTICAL));
                PopMenuListAdapter popMenuListAdapter = new PopMenuListAdapter();
                recyclerView.setAdapter(popMenuListAdapter);
                popMenuListAdapter.setNewInstance(list);
                QMUIPopup qmuiPopup = QMUIPopups.popup(mContext)
                        .view(popView)
                        .preferredDirection(QMUIPopup.DIRECTION_TOP);
                popMenuListAdapter.setOnItemClickListener(new OnItemClickListener() {
                    @Override
                    public void onItemClick(BaseQuickAdapter<?, ?> adapter, View view, int position) {
                        qmuiPopup.dismiss();
                        // Records the tapped index before the request is sent, so that
                        // showCallResult can show list at that index once the call succeeds. For
                        // the fixed type, position 0 sends code 3 and any other position sends 4.
                        // For other types, the position itself is sent, so position 2 sends "2".
                        clickSendStatus = position;
                        if("2c9af35e70536b630170568c66e10880".equals(userInfo.getType())){
                            if(position==0){
                                mPresenter.callRunner(PreferencesUtils.getString(mContext, "SHOP_ID"), String.valueOf(3));
                            }else{
                                mPresenter.callRunner(PreferencesUtils.getString(mContext, "SHOP_ID"), String.valueOf(4));
                            }
                        }else{
                            mPresenter.callRunner(PreferencesUtils.getString(mContext, "SHOP_ID"), String.valueOf(position));
                        }


                    }
                });
                qmuiPopup.show(view);
            }
        });

        tool_switch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {   //兔兔呼叫/开启关闭工具
                // Only changes made by the user's own touch are sent to the server. When
                // initMainData or showChangeResult calls setChecked, the button is not pressed, so
                // no changeStatus request and no loop follows.
                if (buttonView.isPressed()) {
                    if (isChecked) {
                        mPresenter.changeStatus(userInfo.getShopId(), "1");
                    } else {
                        mPresenter.changeStatus(userInfo.getShopId(), "0");
                    }
                }
            }
        });
    }

    /**
     * Shows a dialog with a pager of five guide images. Each page change updates the step caption
     * and the indicator dots. The next button sends a WeChat authorization request and closes the
     * dialog. The indicator list must hold at least as many images as there are pages, because
     * onPageSelected indexes it by position.
     */
    private void showFocusPublicDialog() {
        //图片资源
        List<String> images = new ArrayList<>();
        images.add(Constants.qinHost + "76a388eb226ab8ff95366e4d82e7b1b.png");
        images.add(Constants.qinHost + "b408d38f48e41bd98997a72f7de2dd5.png");
        images.add(Constants.qinHost + "c08a9eeb423f8170bf906c0ace0ecb4.png");
        images.add(Constants.qinHost + "0d583f0fdace4f853eebe36857545b8.png");
        images.add(Constants.qinHost + "b238c3d05c24ecec08969326365a7c7.png");
        View pushView = getLayoutInflater().inflate(R.layout.item_push_banner, null);
        ViewPager viewPager = pushView.findViewById(R.id.viewPager);
        TextView tvNext = pushView.findViewById(R.id.tvNext);
        TextView tvMessage = pushView.findViewById(R.id.tvMessage);
        List<ImageView> list_ivIndicator = new ArrayList<>();
        ImageView ivIndicator0 = pushView.findViewById(R.id.ivIndicator0);
        ImageView ivIndicator1 = pushView.findViewById(R.id.ivIndicator1);
        ImageView ivIndicator2 = pushView.findViewById(R.id.ivIndicator2);
        ImageView ivIndicator3 = pushView.findViewById(R.id.ivIndicator3);
        ImageView ivIndicator4 = pushView.findViewById(R.id.ivIndicator4);
        list_ivIndicator.add(ivIndicator0);
        list_ivIndicator.add(ivIndicator1);
        list_ivIndicator.add(ivIndicator2);
        list_ivIndicator.add(ivIndicator3);
        list_ivIndicator.add(ivIndicator4);
        // Setting the offscreen limit to the page count keeps all five pages attached. The adapter
        // below does not override destroyItem, and PagerAdapter's default destroyItem throws, so
        // pages must never be torn down.
        viewPager.setOffscreenPageLimit(images.size());
        viewPager.setAdapter(new PagerAdapter() {
            @Override
            public int getCount() {
                return images.size();
            }

            @Override
            public Object instantiateItem(ViewGroup container, int position) {
                ImageView view = new ImageView(getActivity());
                Glide.with(getActivity()).load(images.get(position)).into(view);
                container.addView(view);
                return view;
            }

            @Override
            public boolean isViewFromObject(View view, Object object) {
                return view == object;
            }
        });
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // ViewPager does not call onPageSelected for the first page shown. Until the user
                // swipes, the caption is whatever the layout sets, and positions 0 to 4 map to
                // steps one to five.
                switch (position) {
                    case 0:
                        tvMessage.setText("第一步：微信授权");
                        break;
                    case 1:
                        tvMessage.setText("第二步：点击确认接收");
                        break;
                    case 2:
                        tvMessage.setText("第三步：打开微信，点击服务通知");
                        break;
                    case 3:
                        tvMessage.setText("第四步：点击服务通知里的关注信息");
                        break;
                    case 4:
                        tvMessage.setText("第五步：点击关注公众号，操作完成");
                        break;
                }
                // Every dot is reset to the normal image first, then the selected position gets
                // the highlighted one, so exactly one dot is highlighted.
                for (int i = 0; i < list_ivIndicator.size(); i++) {
                    list_ivIndicator.get(i).setImageResource(R.mipmap.indicator_normal);
                }
                list_ivIndicator.get(position).setImageResource(R.mipmap.indicator_selected);
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
        AlertDialog.Builder builder = new AlertDialog.Builder(mContext);
        builder.setView(pushView);
        // show() both builds and displays the dialog. The returned instance is kept so the next
        // button can dismiss it.
        Dialog dialog_focus = builder.show();
        tvNext.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Requests WeChat authorization with the snsapi_userinfo scope and a fixed state
                // string, then closes the guide. This code does not read the authorization result.
                final IWXAPI api = WXAPIFactory.createWXAPI(mContext, "YOUR_WECHAT_APP_ID");
                final SendAuth.Req req = new SendAuth.Req();
                req.scope = "snsapi_userinfo";
                req.state = "wechat_sdk_demo_test";
                api.sendReq(req);
                dialog_focus.dismiss();
            }
        });
    }

    /**
     * 核销订单
     */
    private void showVerifyPopup() {
        // Bottom sheet for verifying orders. It offers buyer verification (VerifyActivity with
        // type "0"), driver verification (type "1"), the pickup-code screen, and cancel. Each
        // option closes the sheet after starting its screen.
        View layout = getLayoutInflater().inflate(R.layout.dialog_verify_type, null, false);
        QMUIBottomSheet qmuiBottomSheet = new QMUIBottomSheet(mContext);
        qmuiBottomSheet.addContentView(layout);
        QMUILinearLayout tvBuyer = layout.findViewById(R.id.tvBuyer);
        QMUILinearLayout tvDriver = layout.findViewById(R.id.tvDriver);
        QMUILinearLayout tvlook = layout.findViewById(R.id.ll_lookCode);
        QMUIAlphaTextView qmTvCancel = layout.findViewById(R.id.tvCancel);
        tvBuyer.setChangeAlphaWhenPress(true);
        tvDriver.setChangeAlphaWhenPress(true);
        tvlook.setChangeAlphaWhenPress(true);
        // The pickup-code row is made visible only when the stored profile's type differs from the
        // fixed type id. Otherwise it keeps the visibility set in its layout.
        if (!"2c9af35e70536b630170568c66e10880".equals(getUserInfo().getType())) {
            tvlook.setVisibility(View.VISIBLE);
        }

        tvBuyer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(mContext, VerifyActivity.class);
                intent.putExtra("type", "0");
                startActivityForResult(intent, RESULT_CODE);
                qmuiBottomSheet.dismiss();
            }
        });
        tvDriver.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(mContext, VerifyActivity.class);
                intent.putExtra("type", "1");
                startActivityForResult(intent, RESULT_CODE);
                qmuiBottomSheet.dismiss();
            }
        });
        tvlook.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //取货码
                startActivity(GetGoodsCodeActivity.class);
                qmuiBottomSheet.dismiss();
            }
        });
        qmTvCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                qmuiBottomSheet.dismiss();
            }
        });
        qmuiBottomSheet.show();
    }

    /**
     * Activation prompt that initMainData shows when the stored user status is "3". Close and
     * refuse only dismiss it, while confirm opens StoreUserNewActivity for a result.
     */
    private void showActivateWindow() {
        View inflate = getLayoutInflater().inflate(R.layout.dialog_use_open, null, false);
        QMUIBottomSheet qmuiBottomSheet = new QMUIBottomSheet(mContext);
        qmuiBottomSheet.addContentView(inflate);
        ImageView ivClose = inflate.findViewById(R.id.ivClose);
        TextView tvRefuse = inflate.findViewById(R.id.tvRefuse);
        TextView tvSure = inflate.findViewById(R.id.tvSure);
        ivClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                qmuiBottomSheet.dismiss();
            }
        });
        tvRefuse.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                qmuiBottomSheet.dismiss();
            }
        });
        tvSure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivityForResult(StoreUserNewActivity.class, RESULT_CODE);
                qmuiBottomSheet.dismiss();
            }
        });
        qmuiBottomSheet.show();
    }

    /**
     * 快捷上架
     */
    private void showAddGoodsPopup() {
        // Quick-listing sheet with three ways to add goods. Pick from the shop library, scan a
        // barcode through initQRCode, or open AddShopActivity with type "0" for manual entry. Each
        // option closes the sheet.
        View layout = getLayoutInflater().inflate(R.layout.pop_add, null, false);
        QMUIBottomSheet qmuiBottomSheet = new QMUIBottomSheet(mContext);
        qmuiBottomSheet.addContentView(layout);
        TextView tvCancel = layout.findViewById(R.id.tvCancel);
        TextView tvShopSelect = layout.findViewById(R.id.tvShopSelect);
        TextView tvScan = layout.findViewById(R.id.tvScan);
        TextView tvUpload = layout.findViewById(R.id.tvUpload);

        tvShopSelect.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivityForResult(ShopLibraryActivity.class, RESULT_CODE);
                qmuiBottomSheet.dismiss();
            }
        });
        tvScan.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                initQRCode();
                qmuiBottomSheet.dismiss();
            }
        });
        tvUpload.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(mContext, AddShopActivity.class);
                intent.putExtra("type", "0");
                startActivityForResult(intent, RESULT_CODE);
                qmuiBottomSheet.dismiss();
            }
        });
        tvCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                qmuiBottomSheet.dismiss();
            }
        });
        qmuiBottomSheet.show();
    }

    private void initQRCode() {
        // Asks for the camera permission before starting the scanner with REQUEST_CODE_SCAN. A
        // permanent denial shows a dialog whose positive button opens the permission settings
        // page. Any other denial only shows a toast. The return from the settings page is handled
        // in onActivityResult.
        XXPermissions.with(this)
                .permission(Manifest.permission.CAMERA)
                .request(new OnPermissionCallback() {
                    @Override
                    public void onGranted(List<String> permissions, boolean allGranted) {
                        Intent intent = new Intent(mContext, CaptureActivity.class);
                        startActivityForResult(intent, REQUEST_CODE_SCAN);
                    }

                    @Override
                    public void onDenied(List<String> permissions, boolean doNotAskAgain) {
                        if (doNotAskAgain) {
                            CustomDialog dialog = new CustomDialog(mContext);
                            dialog.setMessage("获取相机权限失败，该功能无法使用，请到权限设置页面，开启相机权限");
                            dialog.setNegativeButton("取消", null);
                            dialog.setPositiveButton("去设置", new CustomDialog.OnPositiveClickListener() {
                                @Override
                                public void click(CustomDialog dialog) {
                                    // 跳转到应用设置界面
                                    XXPermissions.startPermissionActivity(mContext, permissions);
                                }
                            });
                            dialog.show();
                        } else {
                            ToastUitl.showShort(mContext, "获取相机权限失败，该功能无法使用");
                        }
                    }
                });
    }

    @Override
    public void showNoticeResult(BaseBeanResult o) {
        try {
            if (null != o && "1".equals(o.getCode())) {
                if (null != o.getData() && null != o.getData().getObject()) {
                    showNoticeDialog(o.getData().getObject());
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Shows a notice dialog whose body is a WebView. If the object or its content is null, the
     * WebView is left unloaded but the dialog is still shown.
     */
    private void showNoticeDialog(BaseObject object) {
        AlertDialog.Builder builder = new AlertDialog.Builder(mContext);
        final View mView = LayoutInflater.from(mContext).inflate(R.layout.dialog_notice, null);
        ImageView ivClose = mView.findViewById(R.id.ivClose);
        WebView webView = mView.findViewById(R.id.webView);
        if (null != object && null != object.getContent()) {
            initWvSetting(webView, object);
        }
        Dialog dialog = builder.create();
        dialog.show();
        // The custom view is set after show(). AlertDialog installs its own layout when first
        // shown, so a content view set earlier would be replaced.
        dialog.getWindow().setContentView(mView);
        ivClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
    }

    /**
     * Turns on JavaScript and loads the content as an HTML string in UTF-8 with no base URL. An
     * empty content string is skipped.
     */
    private void initWvSetting(WebView wv, BaseObject object) {
        WebSettings webSettings = wv.getSettings();
        webSettings.setJavaScriptEnabled(true);
        if (!TextUtils.isEmpty(object.getContent())) {
            wv.loadDataWithBaseURL(null, object.getContent(), "text/html", "utf-8", null);
        }
    }

    @Override
    public void showChangeResult(BaseBeanResult objectBaseBean) {
        try {
            if (objectBaseBean != null) {
                if (objectBaseBean.getMsg() != null) {
                    showShortToast(objectBaseBean.getMsg());
                }
                if (!"1".equals(objectBaseBean.getCode())) {
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                        // 修改失败时恢复开关状态
                        tool_switch.setChecked(!tool_switch.isChecked());
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void showMainData(BaseBeanResult o) {
        try {
            Log.e("店铺首页数据", "" + new Gson().toJson(o));
            if (userInfo != null && userInfo.getShopId() != null) {
                // The login notice is requested on every dashboard result, even one with a failing
                // code, as long as a shop id is known. Its result arrives in showNoticeResult.
                mPresenter.getLoginNotice(userInfo.getShopId());
            }
            if ("1".equals(o.getCode())) {
                if (null != o.getData() && null != o.getData().getObject()) {
                    // Shown when payShow is "1" and the reminder has not yet been dismissed. The
                    // day count is highlighted with an HTML font tag, so a dayNum of 7 renders 7
                    // in the accent color between the surrounding text.
                    if (o.getData().getObject().getPayShow() != null && "1".equals(o.getData().getObject().getPayShow())) {//续费提醒弹窗
                        if (!isPayRemindDialog) {
                            AlertDialog.Builder builder_remind = new AlertDialog.Builder(mContext, R.style.TransparentDialog);
                            View view_remind = getLayoutInflater().inflate(R.layout.dialog_renewal_remind, null);
                            ImageView ivClose = view_remind.findViewById(R.id.ivClose);
                            TextView tvMessage = view_remind.findViewById(R.id.tvMessage);
                            if (o.getData().getObject().getDayNum() != null) {
                                tvMessage.setText(Html.fromHtml("距离兔兔服务过期仅剩<font color='#FF8E29'>" + o.getData().getObject().getDayNum() + "</font>天"));
                            }
                            QMUIRoundButton qmBtnFocus = view_remind.findViewById(R.id.qmBtnFocus);
                            builder_remind.setView(view_remind);
                            Dialog dialog_remind = builder_remind.show();
                            ivClose.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {
                                    dialog_remind.dismiss();
                                }
                            });
                            qmBtnFocus.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {
                                    // The renew button closes the reminder before opening
                                    // StoreUserNewActivity. That dismissal also sets
                                    // isPayRemindDialog.
                                    dialog_remind.dismiss();
                                    startActivity(StoreUserNewActivity.class);
                                }
                            });
                            dialog_remind.setOnDismissListener(new DialogInterface.OnDismissListener() {
                                @Override
                                public void onDismiss(DialogInterface dialog) {
                                    isPayRemindDialog = true;
                                }
                            });
                        }
                    }
                    // Attention flag "1" shows the message bar and, the first time only, the
                    // follow dialog. Any other non-null value hides the bar, and null leaves it
                    // unchanged.
                    if (o.getData().getObject().getIsAttentionShow() != null) {
                        if ("1".equals(o.getData().getObject().getIsAttentionShow())) {
                            ll_message.setVisibility(View.VISIBLE);
                            if (!isPushedPublicDialog) {
                                AlertDialog.Builder builder = new AlertDialog.Builder(mContext, R.style.TransparentDialog);
                                View view = getLayoutInflater().inflate(R.layout.dialog_focus_public, null);
                                ImageView ivClose = view.findViewById(R.id.ivClose);
                                QMUIRoundButton qmBtnFocus = view.findViewById(R.id.qmBtnFocus);
                                builder.setView(view);
                                Dialog dialog = builder.show();
                                ivClose.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View view) {
                                        dialog.dismiss();
                                    }
                                });
                                qmBtnFocus.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View view) {
                                        dialog.dismiss();
                                        showFocusPublicDialog();
                                    }
                                });
                                dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                                    @Override
                                    public void onDismiss(DialogInterface dialog) {
                                        isPushedPublicDialog = true;
                                    }
                                });
                            }
                        } else {
                            ll_message.setVisibility(View.GONE);
                        }
                    }
                    // This local shadows the userInfo field. The two server values are merged into
                    // a fresh parse of the stored profile and saved back, so later getUserInfo
                    // calls see them, but the field keeps its older copy.
                    BaseObject userInfo = getUserInfo();

                    userInfo.setSendStatus(o.getData().getObject().getSendStatus());
                    userInfo.setIsNot(o.getData().getObject().getIsNot());
                    PreferencesUtils.putString(mContext, "USER_INFO", new Gson().toJson(userInfo));
                    initMainData(o.getData().getObject());
                    // Only the first record is offered. Its money and id feed the claim flow in
                    // the list-based showRedPacketDialog.
                    if (o.getData().getObject().getRedNum()>0) {                    //红包
                        redRecordList = o.getData().getObject().getRedEnvelopeRecordList();
                        if (null != redRecordList && redRecordList.size() > 0) {
                            showRedbagDialog(redRecordList, 0);
                        }
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void showUpload(BaseBeanResult o) {
        try {
            if (o != null) {
                if (o.getMsg() != null) {
                    showShortToast(o.getMsg());
                }
                if ("1".equals(o.getCode())) {
                    Intent intent = new Intent(mContext, AddShopActivity.class);
                    if (o.getData() != null && o.getData().getObject() != null) {
                        intent.putExtra("bean", o.getData().getObject());
                    }
                    startActivityForResult(intent, RESULT_CODE);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void showGradResult(BaseBeanResult o) {
        try {
            if (o != null) {
                if (o.getMsg() != null) {
                    showShortToast(o.getMsg());
                }
                if ("1".equals(o.getCode())) {
                    Intent intent = new Intent(mContext, OrderDetailActivity.class);
                    intent.putExtra("orderId", o.getData().getObject().getId());
                    startActivity(intent);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void showCallResult(BaseBeanResult objectBaseBean) {
        if (objectBaseBean != null) {
            if ("1".equals(objectBaseBean.getCode())) {
                tvSendStatus.setText(list.get(clickSendStatus));
            } else if ("2".equals(objectBaseBean.getCode())) {
                showSendDialog();
            } else {
                if (objectBaseBean.getMsg() != null) {
                    showShortToast(objectBaseBean.getMsg());
                }
            }
        }
    }

    /**
     * 配送设置弹窗
     */
    private void showSendDialog() {
        // Prompt shown when a delivery-mode change returns code "2". Confirm opens one of two
        // delivery-setup screens, chosen by whether the user's type is the fixed type id.
        AlertDialog.Builder builder = new AlertDialog.Builder(mContext);
        @SuppressLint("InflateParams")
        View rootView = View.inflate(mContext, R.layout.dialog_send_set, null);
        builder.setView(rootView);
        builder.setCancelable(true);
        TextView tvCancel = rootView.findViewById(R.id.tvCancel);
        TextView tvSure = rootView.findViewById(R.id.tvSure);
        AlertDialog dialog = builder.create();
        if (!dialog.isShowing()) {
            dialog.show();
        }
        tvCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });
        tvSure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                //设置最佳送货地址
                if("2c9af35e70536b630170568c66e10880".equals(userInfo.getType())){
                    startActivity(StoreSendSet2Activity.class);
                }else{
                    startActivity(StoreSendSetActivity.class);
                }
                dialog.dismiss();
            }
        });
    }

    /**
     * 绑定码弹窗
     */
    private void showSaveCodeDialog() {
        // Prompt that initMainData shows for promotion type "4". Confirm opens the bind-code
        // screen and cancel only closes it.
        AlertDialog.Builder builder = new AlertDialog.Builder(mContext);
        @SuppressLint("InflateParams")
        View rootView = View.inflate(mContext, R.layout.dialog_save_code, null);
        builder.setView(rootView);
        builder.setCancelable(true);
        TextView tvCancel = rootView.findViewById(R.id.tvCancel);
        TextView tvSure = rootView.findViewById(R.id.tvSure);
        AlertDialog dialog = builder.create();
        dialog.show();
        tvCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });
        tvSure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                //小程序绑定码
                startActivity(BindCodeActivity.class);
                dialog.dismiss();
            }
        });
    }

    @Override
    public void showReceiverResult(BaseBeanResult baseBeanResult) {
        try {
            if (baseBeanResult.getMsg() != null) {
                showShortToast(baseBeanResult.getMsg());
            }
            mRedPacketViewHolder.getMoney(numberFormat.format(new BigDecimal(receiveRedPacketMoney)));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 首页会员列表
     */
    @Override
    public void showUserPhotoResult(BaseBeanResult o) {
        // Replaces the avatar list on page 1 and appends on later pages. A failing code only shows
        // the message, and a null result is ignored.
        if (null == o) return;
        try {
            if ("1".equals(o.getCode())) {
                if (null != o.getData()) {
                    if (PAGE == 1) {
                        fansAdapter.setNewInstance(o.getData().getList());
                    } else {
                        fansAdapter.addData(o.getData().getList());
                    }
                }
            } else {
                if (null != o.getMsg()) {
                    ToastUitl.showShort(mContext, o.getMsg());
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void showUserResult(BaseBeanResult o) {
        if (null == o || null == o.getCode())
            return;
        if ("1".equals(o.getCode())) {
            if (null == o.getData().getList() || o.getData().getList().size() == 0) {

            } else {
                textbanner.setOrientation(Banner.VERTICAL);
                textbanner.setAdapter(new TextBannerAdapter(o.getData().getList()));
            }
        } else {
            if (null != o.getMsg()) {
                ToastUitl.showShort(mContext, o.getMsg());
            }
        }
    }

    @Override
    public void showShopIconResult(BaseBeanResult o) {
        Log.e("首页功能图标", "" + new Gson().toJson(o));
        if (null == o || null == o.getCode()) {
            return;
        }
        if ("1".equals(o.getCode())) {
            if (null != o.getData().getObject()) {
                PreferencesUtils.putString(mContext, Constants.HOME_MANAGE, new Gson().toJson(o.getData().getObject()));
                if (o.getData().getObject().getMarketing() == null || o.getData().getObject().getMarketing().size() == 0) {
                } else {
                    adapterHome.setNewData(o.getData().getObject().getMarketing());
                }
                if (o.getData().getObject().getManage() == null || o.getData().getObject().getManage().size() == 0) {
                } else {
                    adapterManage.setNewData(o.getData().getObject().getManage());
                }
            }
        } else {
            if (null != o.getMsg()) {
                ToastUitl.showShort(mContext, o.getMsg());
            }
        }
    }

    /**
     * Copies dashboard values into the header views and preferences, then shows whatever promotion
     * or status prompt applies. USE_STATUS is read here before this result stores its own
     * userStatus further down, so the tips reflect the value saved by an earlier load.
     */
    private void initMainData(BaseObject resultObject) {
        try {
            if (resultObject.getTodayMoney() != null && !"".equals(resultObject.getTodayMoney())) {
                // The money string is parsed as a BigDecimal and shown with two decimals, so "3.5"
                // becomes "3.50". A value that is not numeric throws, and the catch then skips
                // every step after it.
                tvTodayMoney.setText(numberFormat.format(new BigDecimal(resultObject.getTodayMoney())));
            }
            if (resultObject.getTodayOrderNum() != null) {
                tvTodayNum.setText(resultObject.getTodayOrderNum());
            }
            if (resultObject.getYesterdayOrderNum() != null) {
                tvYesterdayNum.setText("昨日" + resultObject.getYesterdayOrderNum());
            }
            if (resultObject.getShopFans() != null) {
                tvFans.setText(resultObject.getShopFans());
            }
            // The unread badge is made visible only for a count that is non-empty and not "0".
            if (resultObject.getNoRead() != null && !"".equals(resultObject.getNoRead()) && !"0".equals(resultObject.getNoRead())) {
                tvNum.setVisibility(View.VISIBLE);
                tvNum.setText(resultObject.getNoRead());
            }
            if (resultObject.getValidityPeriod() != null && !"".equals(resultObject.getValidityPeriod())) {
                PreferencesUtils.putString(mContext, "validityPeriod", resultObject.getValidityPeriod());
                mRxManager.post("validityPeriod", resultObject.getValidityPeriod());
            }
            // Stored statuses "1", "2" and "4" hide the tips line. "3" shows the trial-ended text
            // and the activation sheet, and "5" shows the expired text. Any other value leaves the
            // tips unchanged.
            if (PreferencesUtils.getString(mContext, Constants.USE_STATUS) != null) {
                if ("1".equals(PreferencesUtils.getString(mContext, Constants.USE_STATUS))) {  //用户状态正常
                    tvTips.setVisibility(View.GONE);
                    tvTips.setSelected(true);
                } else if ("2".equals(PreferencesUtils.getString(mContext, Constants.USE_STATUS))) {
                    tvTips.setVisibility(View.GONE);
                    tvTips.setSelected(true);
                } else if ("3".equals(PreferencesUtils.getString(mContext, Constants.USE_STATUS))) {  //免费试用状态已结束
                    tvTips.setVisibility(View.VISIBLE);
                    tvTips.setSelected(true);
                    tvTips.setText("您的店铺试用已结束，请激活                        您的店铺试用已结束，请激活");
                    showActivateWindow();
                } else if ("4".equals(PreferencesUtils.getString(mContext, Constants.USE_STATUS))) {
                    tvTips.setVisibility(View.GONE);
                } else if ("5".equals(PreferencesUtils.getString(mContext, Constants.USE_STATUS))) {  //用户状态过期
                    tvTips.setVisibility(View.VISIBLE);
                    tvTips.setSelected(true);
                    tvTips.setText("您的店铺已到期，请重新续费                        您的店铺已到期，请重新续费");
                }
            }
            if (resultObject.getName() != null) { //店铺名
                tvTitle.setText(resultObject.getName());
            }
            // For the fixed type, sendStatus "3" shows label 0 and any other value shows label 1.
            // For other types, codes "0" to "2" pick the label with the same index, and other
            // codes leave the text unchanged. These mappings must stay in step with the codes sent
            // in initListener.
            if("2c9af35e70536b630170568c66e10880".equals(userInfo.getType())){
                if (null != resultObject.getSendStatus()) {
                    if ("3".equals(resultObject.getSendStatus())) {
                        tvSendStatus.setText(list.get(0));
                    } else {
                        tvSendStatus.setText(list.get(1));
                    }
                }
            }else{
                if (null != resultObject.getSendStatus()) {
                    if ("0".equals(resultObject.getSendStatus())) {
                        tvSendStatus.setText(list.get(0));
                    } else if ("1".equals(resultObject.getSendStatus())) {
                        tvSendStatus.setText(list.get(1));
                    } else if ("2".equals(resultObject.getSendStatus())) {
                        tvSendStatus.setText(list.get(2));
                    }
                }
            }

            if (null != resultObject.getOperatingStatus()) { //运营状态
                // Syncs the switch with the server's operating status, where "1" means checked.
                // The isPressed guard in the switch listener keeps this from sending a
                // changeStatus request.
                if (resultObject.getOperatingStatus().equals("1")) {
                    tool_switch.setChecked(true);
                } else {
                    tool_switch.setChecked(false);
                }
            }
            // These values are written for later reads. USE_STATUS in particular is what the
            // status branch above reads on the next dashboard load.
            if (null != resultObject.getUserStatus()) { //用户状态
                PreferencesUtils.putString(mContext, Constants.USE_STATUS, resultObject.getUserStatus());
            }
            if (null != resultObject.getPayStatus()) { //付款状态
                PreferencesUtils.putString(mContext, Constants.PAY_STATUS, resultObject.getPayStatus());
            }
            if (null != resultObject.getCouponPower()) {
                // Boolean.parseBoolean gives true only for "true", ignoring case, and false for
                // anything else. A missing value is also stored as false.
                PreferencesUtils.putBoolean(mContext, Constants.COUPON, Boolean.parseBoolean(resultObject.getCouponPower()));
            } else {
                PreferencesUtils.putBoolean(mContext, Constants.COUPON, false);
            }
            if (null != resultObject.getIsShowDate()) {
                PreferencesUtils.putString(mContext, Constants.SHOWDATA, resultObject.getIsShowDate());
            }
            if (null != resultObject.getPromotionType()) {
                // Types "1" to "3" open the promotion sheet with the matching artwork, and "4"
                // opens the bind-code prompt. Any other type shows nothing.
                if ("1".equals(resultObject.getPromotionType())) {  //秒杀
                    showBargainWindow(resultObject.getPromotionType());
                } else if ("2".equals(resultObject.getPromotionType())) {  //砍价
                    showBargainWindow(resultObject.getPromotionType());
                } else if ("3".equals(resultObject.getPromotionType())) {  //拼团
                    showBargainWindow(resultObject.getPromotionType());
                } else if ("4".equals(resultObject.getPromotionType())) {  //兔兔绑定码
                    showSaveCodeDialog();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        try {
            if (requestCode == REQUEST_CODE_SCAN && resultCode == Activity.RESULT_OK) {
                if (data != null) {
                    String content = data.getStringExtra("codedContent");
                    mPresenter.codeUpload(PreferencesUtils.getString(mContext, "SHOP_ID"), content);
                }
            }
            // 从权限设置页面返回
            if (requestCode == 1025 && XXPermissions.isGranted(mContext, Manifest.permission.CAMERA)) {
                Intent intent = new Intent(mContext, CaptureActivity.class);
                startActivityForResult(intent, REQUEST_CODE_SCAN);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Bottom sheet for promoting one campaign type. Types "1", "2" and "3" each set a background
     * and a settings screen to open. For any other type, the sheet has no background and the
     * settings button only closes it.
     */
    private void showBargainWindow(String type) {
        View inflate = getLayoutInflater().inflate(R.layout.dialog_bargain, null, false);
        QMUIBottomSheet qmuiBottomSheet = new QMUIBottomSheet(mContext);  //BottomSheet底部列表弹窗
        qmuiBottomSheet.addContentView(inflate);

        LinearLayout llBg = inflate.findViewById(R.id.llBg);

        ImageView ivClose = inflate.findViewById(R.id.ivClose);
        ImageView ivSet = inflate.findViewById(R.id.ivSet);

        if ("1".equals(type)) {
            llBg.setBackgroundResource(R.mipmap.iv_miaosha_main);
        } else if ("2".equals(type)) {
            llBg.setBackgroundResource(R.mipmap.iv_bargain_main);
        } else if ("3".equals(type)) {
            llBg.setBackgroundResource(R.mipmap.iv_pintuan_main);
        }

        ivSet.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if ("1".equals(type)) {
                    startActivityForResult(KillSetActivity.class, RESULT_CODE);
                } else if ("2".equals(type)) {
                    startActivityForResult(BargainActivity.class, RESULT_CODE);
                } else if ("3".equals(type)) {
                    startActivityForResult(CollageSetActivity.class, RESULT_CODE);
                }

                qmuiBottomSheet.dismiss();
            }
        });
        ivClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                qmuiBottomSheet.dismiss();
            }
        });
        qmuiBottomSheet.show();
    }

    /**
     * Index of the delivery mode tapped last in the popup. It is read when the change succeeds and
     * is 0 before any tap.
     */
    private int clickSendStatus;

    /**
     * Shows the red packet for the record at index, with the fixed sender name, logo and greeting.
     */
    public void showRedbagDialog(List<RedRecordBean> redRecordBeans, int index) {
        showRedPacketDialog(new RedPacketEntity("兔兔优店", R.mipmap.logo, "给您送了一个红包"), redRecordBeans, index);
    }

    /**
     * Records the chosen record's money for showReceiverResult, then shows the shared dialog.
     * Opening it waits one second, stops the animation and asks the presenter to claim the record
     * by id. The amount appears only after the claim returns.
     */
    public void showRedPacketDialog(RedPacketEntity redPacketEntity, final List<RedRecordBean> redRecordBeans, final int index) {
        // index must be within the list. The only caller passes 0 after checking that the list is
        // not empty.
        receiveRedPacketMoney = redRecordBeans.get(index).getMoney();
        if (mRedPacketDialogView == null) {
            mRedPacketDialogView = View.inflate(mContext, R.layout.dialog_red_packet, null);
            mRedPacketViewHolder = new RedPacketViewHolder(mContext, mRedPacketDialogView);
            // R.style.custom_dialog为dialog指定style
            mRedPacketDialog = new CustomRedPacketDialog(mContext, mRedPacketDialogView, R.style.custom_dialog);
            mRedPacketDialog.setCancelable(false);

        }
        mRedPacketViewHolder.setData(redPacketEntity);
        mRedPacketViewHolder.setOnRedPacketDialogClickListener(new OnRedPacketDialogClickListener() {
            @Override
            public void onCloseClick() {
                mRedPacketDialog.dismiss();
            }

            @Override
            public void onOpenClick() {
                try {
                    Thread.sleep(1000L);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
                mRedPacketViewHolder.stopAnim();
                mPresenter.receiverRedbag(redRecordBeans.get(index).getId());

            }
        });

        mRedPacketDialog.show();


    }

    /**
     * Set to true in onPause. Nothing in this class resets it.
     */
    boolean isPause = false;

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
        isPause = true;
    }

    @Override
    public void onStop() {
        super.onStop();
    }


    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (!hidden) {
            mPresenter.getMainData(PreferencesUtils.getString(mContext, "SHOP_ID"));
            mPresenter.getShopIcon(PreferencesUtils.getString(mContext, "SHOP_ID"));
            mPresenter.getUserPhoto(PreferencesUtils.getString(mContext, "SHOP_ID"), "" + PAGE, "30");
        }
    }

    /**
     * Errors and loading states are ignored by this view: these three contract methods do nothing.
     */
    @Override
    public void showErrorTip(String msgStr) {
    }

    @Override
    public void showLoading(String title) {
    }

    @Override
    public void stopLoading() {
    }
}
