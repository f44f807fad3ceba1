/*
 * Builds a home screen that shows the user's income, bound shops and order lists, and reloads it
 * whenever it is shown, refreshed or told to by a bus event. The presenter is asked for a summary,
 * and showDriverMainInfo spreads the answer over the income figures, badges, the shop strip, the
 * order-taking switch and several prompts. Two DriverOrderFragment pages sit in a ViewPager tied
 * to a two-tab segment, and pull-to-refresh, load-more and bus events are forwarded to whichever
 * of them the pager really holds. Clicks open other screens or send presenter requests whose
 * answers return through the other show* callbacks. The shop click stores shopId and shopInfoVo
 * for the later share-poster result, and matching request codes tie each startActivityForResult
 * call to a branch of onActivityResult.
 */
package com.telbenix.tutuyoudian.fragment.driver.home;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Switch;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;
import androidx.core.widget.NestedScrollView;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentStatePagerAdapter;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import cn.jpush.android.api.JPushInterface;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.animation.ScaleInAnimation;
import com.chad.library.adapter.base.listener.OnItemChildClickListener;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.google.gson.Gson;
import com.hjq.permissions.OnPermissionCallback;
import com.hjq.permissions.XXPermissions;
import com.qmuiteam.qmui.util.QMUIResHelper;
import com.qmuiteam.qmui.widget.dialog.QMUIBottomSheet;
import com.qmuiteam.qmui.widget.roundwidget.QMUIRoundButton;
import com.qmuiteam.qmui.widget.tab.QMUITab;
import com.qmuiteam.qmui.widget.tab.QMUITabSegment;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;
import com.telbenix.tutuyoudian.BaseApplication;
import com.telbenix.tutuyoudian.R;
import com.telbenix.tutuyoudian.activity.driver.addressset.AddressSetActivty;
import com.telbenix.tutuyoudian.activity.driver.batchGetGoods.BatchGetGoodsActivity;
import com.telbenix.tutuyoudian.activity.driver.driverOrderByTime.DriverOrderByTimeActivity;
import com.telbenix.tutuyoudian.activity.driver.getGoodsValidation.GetGoodsValidationActivity;
import com.telbenix.tutuyoudian.activity.driver.joinshop.JoinActivity;
import com.telbenix.tutuyoudian.activity.driver.orderdetail.OrderDetailActivity;
import com.telbenix.tutuyoudian.activity.driver.promoteOrder.PromoteOrderActivity;
import com.telbenix.tutuyoudian.activity.driver.robotAssistant.RobotAssistantActivity;
import com.telbenix.tutuyoudian.activity.driver.shopFeeUpdateInfo.ShopFeeUpdateInfoActivity;
import com.telbenix.tutuyoudian.base.BaseFragment;
import com.telbenix.tutuyoudian.bean.BaseBeanResult;
import com.telbenix.tutuyoudian.bean.BaseList;
import com.telbenix.tutuyoudian.bean.BaseObject;
import com.telbenix.tutuyoudian.bean.ShopInfoVoList;
import com.telbenix.tutuyoudian.constant.Constants;
import com.telbenix.tutuyoudian.fragment.driver.driverOrder.DriverOrderFragment;
import com.telbenix.tutuyoudian.fragment.driver.home.adapter.DriverShopAdapter;
import com.telbenix.tutuyoudian.fragment.driver.home.adapter.LivePosterAdapter;
import com.telbenix.tutuyoudian.utils.AppletUtils;
import com.telbenix.tutuyoudian.utils.BitmapUtil;
import com.telbenix.tutuyoudian.utils.ConstantsUtils;
import com.telbenix.tutuyoudian.utils.DownLoadImgUtils;
import com.telbenix.tutuyoudian.utils.PreferencesUtils;
import com.telbenix.tutuyoudian.widget.AutofitViewPager;
import com.telbenix.tutuyoudian.widget.CustomDialog;
import com.telbenix.tutuyoudian.widget.DriverEnterShopDialog;
import com.telbenix.tutuyoudian.widget.MoveImageView;
import com.telbenix.tutuyoudian.widget.ToastUitl;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.shareboard.SnsPlatform;
import com.umeng.socialize.utils.ShareBoardlistener;
import com.yzq.zxinglibrary.android.CaptureActivity;

import java.math.BigDecimal;
import java.text.DecimalFormat;
import java.text.Format;
import java.util.ArrayList;
import java.util.List;

import rx.functions.Action1;

public class DriverHomeFragment extends BaseFragment<DriverHomePresenter, DriverHomeModel> implements DriverHomeContract.View {

    /**
     * Formats money to exactly two decimals; with the default half-even rounding, "12.5" shows as
     * 12.50 and "3.145" as 3.14. Values are wrapped in BigDecimal first, so the server's decimal
     * string is formatted without passing through a double.
     */
    private Format numberFormat = new DecimalFormat("0.00");
    private TextView tvTodayMoney, tvYesterdayMoney;//今日收入 昨日收入

    private LinearLayout ll_content;

    private RecyclerView recyclerHorizontal;
    private TextView tvAddShop;
    private LinearLayout linearEmpty;
    private LinearLayout ll_headView_suspension;
    private QMUITabSegment qmTabSegment;
    private AutofitViewPager viewPager;
    private ImageView ivSearchOrder;
    private TextView tvOpen;
    private LinearLayout ll_scanCode, ll_inputCode, ll_assistant, ll_liveShare;//扫码取货，验证取货，售后处理，直播分享
    private ImageView ivLiveShare;
    private NestedScrollView nestedScrollView;

    private TextView tvNum;
    private RelativeLayout linearNotice;
    private ClipboardManager cm;
    private ClipData mClipData;
    private MoveImageView iv_kefu;

    private RelativeLayout rl_view;

    /**
     * Backing list for the shop strip. It is cleared and refilled on every successful summary
     * load, so its contents always match the latest response plus one extra trailing entry.
     */
    private List<ShopInfoVoList> lists = new ArrayList<>();

    private RelativeLayout relaToolbar;
    private SmartRefreshLayout smartRefreshLayout;

    private CardView cardViewPromoteOrder;
    private TextView tvPromotionOrderNum;
    private RelativeLayout ll_batchGetGoods;
    private QMUIRoundButton qmBtnBatchGetGoodsCount;//批量取货  待取货条数

    /**
     * Holds the two order pages in tab order, index 0 for the first tab and 1 for the second.
     * Handlers index it with viewPager.getCurrentItem(), so it must always hold exactly as many
     * entries as the pager has pages.
     */
    private List<DriverOrderFragment> listFragment;

    /**
     * Direct references to the two order pages, used by the bus events that refresh both.
     * instantiateItem keeps them pointed at the instances the pager actually attached.
     */
    private DriverOrderFragment driverOrderFragment0;
    private DriverOrderFragment driverOrderFragment1;

    private Switch tool_switch;

    private CustomDialog customDialog;
    private CustomDialog setAddressDialog;
    private DriverShopAdapter driverShopAdapter;
    /**
     * Id and data of the shop the user last tapped. showGetShareAppletPosterResult reads both, so
     * a share result always uses the most recently tapped shop, even if the tap came after the
     * request was sent.
     */
    private String shopId;
    private ShopInfoVoList shopInfoVo;

    private LinearLayout ll_message;
    private QMUIRoundButton qmBtnFocus;
    private ImageView ivClose;

    /**
     * Used both as the request code for JoinActivity and as the result code it must return; only a
     * result of 100 for request 100 triggers a reload.
     */
    private int RESULT_CODE = 100;
    /**
     * Becomes true only when the follow prompt from showDriverMainInfo is dismissed. After that,
     * later loads still show the message bar but never pop the prompt again for this fragment
     * instance.
     */
    private boolean isPushedPublicDialog = false;

    /**
     * Request code for the QR scanner activity, matched in onActivityResult to read the scanned
     * text.
     */
    private static final int REQUEST_CODE_SCAN = 888;

    @Override
    public void initPresenter() {
        // Hands this view and the model to the presenter; every mPresenter request below needs
        // this binding in place.
        mPresenter.setVM(this, mModel);
    }

    @Override
    protected void initView(View rootView) {
        linearNotice = rootView.findViewById(R.id.linearNotice);
        tvNum = rootView.findViewById(R.id.tvNum);
        viewPager = rootView.findViewById(R.id.viewPager);//订单列表
        smartRefreshLayout = rootView.findViewById(R.id.smartRefreshLayout);
        iv_kefu = rootView.findViewById(R.id.iv_kefu);
        rl_view = rootView.findViewById(R.id.rl_view);
        tvOpen = rootView.findViewById(R.id.tvOpen);

        nestedScrollView = rootView.findViewById(R.id.nestedScrollView);

        ll_headView_suspension = rootView.findViewById(R.id.ll_headView_suspension);
        ll_content = rootView.findViewById(R.id.ll_content);
        relaToolbar = rootView.findViewById(R.id.relaToolbar);

        cardViewPromoteOrder = rootView.findViewById(R.id.cardViewPromoteOrder);
        tvPromotionOrderNum = rootView.findViewById(R.id.tvPromotionOrderNum);

        qmBtnBatchGetGoodsCount = rootView.findViewById(R.id.qmBtnBatchGetGoodsCount);

        ll_message = rootView.findViewById(R.id.ll_message);
        qmBtnFocus = rootView.findViewById(R.id.qmBtnFocus);
        ivClose = rootView.findViewById(R.id.ivClose);

        tvTodayMoney = rootView.findViewById(R.id.tvTodayMoney);
        tvYesterdayMoney = rootView.findViewById(R.id.tvYesterdayMoney);
        tool_switch = rootView.findViewById(R.id.tool_switch);

        ll_scanCode = rootView.findViewById(R.id.ll_scanCode);
        ll_inputCode = rootView.findViewById(R.id.ll_inputCode);
        ll_assistant = rootView.findViewById(R.id.ll_assistant);
        ll_liveShare = rootView.findViewById(R.id.ll_liveShare);
        ll_batchGetGoods = rootView.findViewById(R.id.ll_batchGetGoods);
        ivLiveShare = rootView.findViewById(R.id.ivLiveShare);

        recyclerHorizontal = rootView.findViewById(R.id.recyclerHorizontal);

        linearEmpty = rootView.findViewById(R.id.linearEmpty);
        tvAddShop = rootView.findViewById(R.id.tvAddShop);
        ivSearchOrder = rootView.findViewById(R.id.ivSearchOrder);
        qmTabSegment = rootView.findViewById(R.id.qmTabSegment);

        //设置布局管理器
        recyclerHorizontal.setLayoutManager(new LinearLayoutManager(getActivity()));
        //设置适配器
        driverShopAdapter = new DriverShopAdapter();
        //设置横向滑动
        LinearLayoutManager manager = new LinearLayoutManager(getActivity());
        // This horizontal manager replaces the vertical one set a few lines above, so shops scroll
        // sideways in a single row.
        manager.setOrientation(RecyclerView.HORIZONTAL);
        recyclerHorizontal.setLayoutManager(manager);

        //设置动画
        driverShopAdapter.setAdapterAnimation(new ScaleInAnimation());
        recyclerHorizontal.setAdapter(driverShopAdapter);

        //直播分享图标
        Glide.with(getActivity()).asGif().load(R.mipmap.tt_localhead_live)
                .diskCacheStrategy(DiskCacheStrategy.RESOURCE).into(ivLiveShare);

        // The pager and its adapter must exist before the tab segment is bound to it, and
        // listFragment must be filled before initRxBus and initListener register handlers that
        // read it.
        initViewPager();
        initQMUITabSegment();
        Log.e("小区长首页刷新", "111");
        // Starts the first summary load; the answer arrives in showDriverMainInfo.
        mPresenter.getDriverMainInfo();
        initRxBus();
        initListener();
    }

    private void initRxBus() {
        // Each handler is registered on mRxManager under an event name that other screens post.
        // This one reloads the summary and refreshes only the order page currently on screen.
        mRxManager.on("driverHomeFragment", new Action1<String>() {
            @Override
            public void call(String o) {
                mPresenter.getDriverMainInfo();
                listFragment.get(viewPager.getCurrentItem()).refreshing();
            }
        });

        // The order-detail and notice events refresh both order pages, not just the visible one,
        // since a change can affect either tab.
        mRxManager.on("orderDetail", new Action1<String>() {
            @Override
            public void call(String o) {
                Log.e("JIGUANG-Example", "orderDetail");
                mPresenter.getDriverMainInfo();
                driverOrderFragment0.refreshing();
                driverOrderFragment1.refreshing();
            }
        });
        mRxManager.on("notice", new Action1<String>() {
            @Override
            public void call(String o) {
                mPresenter.getDriverMainInfo();
                driverOrderFragment0.refreshing();
                driverOrderFragment1.refreshing();
            }
        });
        // Moves one unit of the badge count from the first tab to the second without a server
        // round trip. For example, badges of 3 and 5 become 2 and 6; a first-tab badge of 1 drops
        // to 0 and is cleared rather than showing zero.
        mRxManager.on("size", new Action1<String>() {
            @Override
            public void call(String o) {

                int totalSizeWaitDeliver = qmTabSegment.getTab(0).getSignCount() - 1;

                if (totalSizeWaitDeliver == 0) {
                    qmTabSegment.getTab(0).clearSignCountOrRedPoint();
                } else {
                    qmTabSegment.getTab(0).setSignCount(totalSizeWaitDeliver);
                }

                int totalSizeWaitConfirm = qmTabSegment.getTab(1).getSignCount() + 1;
                if (totalSizeWaitConfirm == 0) {
                    qmTabSegment.getTab(1).clearSignCountOrRedPoint();
                } else {
                    qmTabSegment.getTab(1).setSignCount(totalSizeWaitConfirm);
                }
                // Tab badge changes only appear on screen after notifyDataChanged redraws the
                // segment.
                qmTabSegment.notifyDataChanged();
            }
        });
    }

    private void initListener() {

        // Both the bar's focus button and the prompt built in showDriverMainInfo lead to the same
        // step-by-step guide dialog.
        qmBtnFocus.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showFocusPublicDialog();
            }
        });

        //公告消息关闭按钮
        ivClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ll_message.setVisibility(View.GONE);
            }
        });

        //扫码取货
        ll_scanCode.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                initQRCode();
            }
        });

        //验证取货
        ll_inputCode.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startActivity(GetGoodsValidationActivity.class);
            }
        });

        //售后助手
        ll_assistant.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startActivity(RobotAssistantActivity.class);
            }
        });

        //批量取货
        ll_batchGetGoods.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startActivity(BatchGetGoodsActivity.class);
            }
        });

        //点击店铺后面的加入
        driverShopAdapter.setOnItemChildClickListener(new OnItemChildClickListener() {
            @Override
            public void onItemChildClick(@NonNull BaseQuickAdapter adapter, @NonNull View view, int position) {
                // Only taps on the linearAdd child of an item open the join screen; other taps
                // fall through to the item click listener below.
                if (view.getId() == R.id.linearAdd) {
                    startActivityForResult(JoinActivity.class, RESULT_CODE);
                }
            }
        });
        //点击店铺区域
        driverShopAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter<?, ?> adapter, View view, int position) {
                // Stores the tapped shop in fields because the share callback and
                // showGetShareAppletPosterResult run later and need the same shop.
                shopId = driverShopAdapter.getItem(position).getShopId();
                shopInfoVo = driverShopAdapter.getItem(position);
                new DriverEnterShopDialog(getActivity())
                        .setContentData(shopInfoVo.getOrderNum(), shopInfoVo.getShopMoney(),
                                shopInfoVo.getName(),
                                shopInfoVo.getAddress(), shopInfoVo.getBossName(), shopInfoVo.getPhone(), shopInfoVo.getImagePath())
                        .setEnterShopClickListener(new DriverEnterShopDialog.EnterShopClickListener() {
                            @Override
                            public void click() {
                                // Builds the mini-program page path from the tapped shop's id, a
                                // fixed type of 2 and the SHOP_ID saved in preferences. For a shop
                                // "s1" and saved id "r9" it yields
                                // /pages/index/index?shopId=s1&type=2&runnerId=r9.
                                String appletPath = "/pages/index/index?shopId=" + shopId + "&type=" + 2 + "&runnerId=" + PreferencesUtils.getString(getActivity(), "SHOP_ID");
                                AppletUtils.getInstance(getActivity()).enterTuTuApplet(appletPath, shopInfoVo.getIsNot());
                            }
                        }).setShareClickListener(new DriverEnterShopDialog.ShareClickListener() {
                    @Override
                    public void click() {
                        mPresenter.getShareAppletPoster(shopId);
                    }
                }).setShopPhoneClickListener(new DriverEnterShopDialog.ShopPhoneClickListener() {
                    @Override
                    public void click() {
                        // The phone number is trimmed so stray spaces from the server do not reach
                        // the dialer.
                        ConstantsUtils.callPhone(BaseApplication.getAppContext(), shopInfoVo.getPhone().trim());
                    }
                }).show();
            }
        });
        //加入
        tvAddShop.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivityForResult(JoinActivity.class, RESULT_CODE);
            }
        });

        // A pull reloads the summary and refreshes only the visible order page; load-more likewise
        // goes only to the page currently shown.
        smartRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                mPresenter.getDriverMainInfo();
                listFragment.get(viewPager.getCurrentItem()).refreshing();
            }
        });

        smartRefreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                listFragment.get(viewPager.getCurrentItem()).loadMore();
            }
        });

        //点击分享直播海报
        ll_liveShare.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Log.e("点击海报", "启动请求");
                // Requests the poster list; the answer is handled by showSharePosterList.
                mPresenter.getSharePosterList();
            }
        });

        //公告消息
        linearNotice.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(ShopFeeUpdateInfoActivity.class);
            }
        });

        //店家助手
        iv_kefu.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showPopup();
            }
        });

        // Pins the tab segment and search icon under the toolbar once the content scrolls up to
        // it, and puts them back in the content when it scrolls down again.
        nestedScrollView.setOnScrollChangeListener(new NestedScrollView.OnScrollChangeListener() {
            @Override
            public void onScrollChange(NestedScrollView v, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
                //获取平铺控件在屏幕的位置
                int[] location = new int[2];
                ll_content.getLocationOnScreen(location);
                // Subtracts the status bar and toolbar heights from the content's top edge on
                // screen. For example, with a 63 px status bar and a 144 px toolbar, a top edge at
                // y=200 gives 200-63-144 = -7, which is at or above the toolbar, so the header
                // gets pinned.
                if ((location[1] - getStatusBarHeight() - relaToolbar.getHeight()) <= 0) {//小于等于表示已经到顶端了
                    // Checking the child count makes the move happen once per crossing instead of
                    // on every scroll event.
                    if (ll_headView_suspension.getChildCount() == 0) {
                        if (qmTabSegment.getParent() != null) {
                            ((ViewGroup) qmTabSegment.getParent()).removeView(qmTabSegment);
                        }
                        if (ivSearchOrder.getParent() != null) {
                            ((ViewGroup) ivSearchOrder.getParent()).removeView(ivSearchOrder);
                        }

                        ll_headView_suspension.setBackgroundColor(Color.WHITE);
                        // Each view is removed from its current parent first because a View can
                        // only have one parent and addView throws if it already has one.
                        ll_headView_suspension.addView(qmTabSegment);
                        ll_headView_suspension.addView(ivSearchOrder);
                    }
                } else {
                    // A non-empty suspension header means the views are pinned, so crossing back
                    // below the toolbar returns them to ll_content in the same order.
                    if (ll_headView_suspension.getChildCount() > 0) {
                        if (qmTabSegment.getParent() != null) {
                            ((ViewGroup) qmTabSegment.getParent()).removeView(qmTabSegment);
                        }
                        if (ivSearchOrder.getParent() != null) {
                            ((ViewGroup) ivSearchOrder.getParent()).removeView(ivSearchOrder);
                        }
                        // The pinned header gets a white background while in use and a transparent
                        // one when empty, so it does not cover content when nothing is pinned.
                        ll_headView_suspension.setBackgroundResource(R.drawable.bg_transparent);
                        ll_content.addView(qmTabSegment);
                        ll_content.addView(ivSearchOrder);
                    }
                }
            }
        });

        //推广单
        cardViewPromoteOrder.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(PromoteOrderActivity.class);
            }
        });

        //搜索历史订单
        ivSearchOrder.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(DriverOrderByTimeActivity.class);
            }
        });
    }

    private void showFocusPublicDialog() {
        // The five guide images and the five indicator views below must stay the same in number,
        // because onPageSelected indexes indicators by page position.
        List<String> images = new ArrayList<>();
        images.add(Constants.qinHost + "76a388eb226ab8ff95366e4d82e7b1b.png");
        images.add(Constants.qinHost + "b408d38f48e41bd98997a72f7de2dd5.png");
        images.add(Constants.qinHost + "c08a9eeb423f8170bf906c0ace0ecb4.png");
        images.add(Constants.qinHost + "0d583f0fdace4f853eebe36857545b8.png");
        images.add(Constants.qinHost + "b238c3d05c24ecec08969326365a7c7.png");

        View item = getLayoutInflater().inflate(R.layout.item_push_banner, null);

        ViewPager pager = item.findViewById(R.id.viewPager);
        TextView tvNext = item.findViewById(R.id.tvNext);
        TextView tvMessage = item.findViewById(R.id.tvMessage);

        List<ImageView> indicators = new ArrayList<>();
        ImageView ivIndicator0 = item.findViewById(R.id.ivIndicator0);
        ImageView ivIndicator1 = item.findViewById(R.id.ivIndicator1);
        ImageView ivIndicator2 = item.findViewById(R.id.ivIndicator2);
        ImageView ivIndicator3 = item.findViewById(R.id.ivIndicator3);
        ImageView ivIndicator4 = item.findViewById(R.id.ivIndicator4);

        indicators.add(ivIndicator0);
        indicators.add(ivIndicator1);
        indicators.add(ivIndicator2);
        indicators.add(ivIndicator3);
        indicators.add(ivIndicator4);

        // Keeping all five pages alive means the pager never removes a page, and the adapter below
        // defines no destroyItem.
        pager.setOffscreenPageLimit(images.size());
        pager.setAdapter(new PagerAdapter() {
            @Override
            public int getCount() {
                return images.size();
            }

            @Override
            public Object instantiateItem(ViewGroup container, int position) {
                ImageView view = new ImageView(getActivity());
                // Each page is a fresh ImageView filled asynchronously by Glide, with the view
                // itself returned as the page key so isViewFromObject can match it.
                Glide.with(getActivity()).load(images.get(position)).into(view);
                container.addView(view);
                return view;
            }

            @Override
            public boolean isViewFromObject(View view, Object object) {
                return view == object;
            }
        });

        pager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                // Sets the step caption for the chosen page. This listener does not fire for the
                // first page when the dialog opens, so the caption shown then comes from the
                // layout.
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

                // Resets every indicator before marking the selected one, so exactly one dot is
                // highlighted.
                for (int i = 0; i < indicators.size(); i++) {
                    indicators.get(i).setImageResource(R.mipmap.indicator_normal);
                }

                indicators.get(position).setImageResource(R.mipmap.indicator_selected);
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });

        AlertDialog.Builder builder = new AlertDialog.Builder(mContext);
        builder.setView(item);

        // show() both creates and displays the dialog, and the returned reference lets the button
        // below close it.
        Dialog focusDialog = builder.show();

        tvNext.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Sends a WeChat sign-in request asking for the user-info scope, then closes the
                // guide; the reply is delivered outside this fragment.
                IWXAPI iwxapi = WXAPIFactory.createWXAPI(mContext, "YOUR_WX_APP_ID");
                SendAuth.Req req = new SendAuth.Req();
                req.scope = "snsapi_userinfo";
                req.state = "wechat_sdk_demo_test";
                iwxapi.sendReq(req);
                focusDialog.dismiss();
            }
        });
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Runs when the fragment is shown again after being hidden; push delivery is resumed if it
        // was stopped, and the summary and visible order page are reloaded.
        if (!hidden) {
            Log.e("小区长首页刷新", "111");
            if (JPushInterface.isPushStopped(getActivity())) {
                JPushInterface.resumePush(getActivity());
            }
            mPresenter.getDriverMainInfo();
            listFragment.get(viewPager.getCurrentItem()).refreshing();
        }
    }

    public int getStatusBarHeight() {
        int result = 0;
        // Looks up the platform's status_bar_height dimension; a lookup that finds nothing returns
        // 0, so the height falls back to 0 and the pin check in the scroll listener then uses only
        // the toolbar height.
        int resourceId = getResources().getIdentifier("status_bar_height", "dimen", "android");
        if (resourceId > 0) {
            result = getResources().getDimensionPixelSize(resourceId);
        }
        return result;
    }

    private void showPopup() {
        View itemView = getLayoutInflater().inflate(R.layout.dialog_help_type, null);
        TextView tvWX = itemView.findViewById(R.id.tvWX);
        TextView tvPhone = itemView.findViewById(R.id.tvPhone);
        TextView tvCancel = itemView.findViewById(R.id.tvCancel);

        // The bottom sheet offers copying a support WeChat id, calling the support number, or
        // cancelling; every choice dismisses the sheet.
        QMUIBottomSheet qmuiBottomSheet = new QMUIBottomSheet(getActivity());
        qmuiBottomSheet.addContentView(itemView);

        tvWX.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                IWXAPI iwxapi = WXAPIFactory.createWXAPI(mContext, "YOUR_WX_APP_ID");
                // Copies a fixed text to the clipboard, then opens WeChat so the user can paste
                // it.
                cm = (ClipboardManager) getActivity().getSystemService(Context.CLIPBOARD_SERVICE);
                mClipData = ClipData.newPlainText("Label", "support_wx_demo");
                cm.setPrimaryClip(mClipData);
                showShortToast("复制成功");
                iwxapi.openWXApp();
                qmuiBottomSheet.dismiss();
            }
        });
        tvPhone.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ConstantsUtils.callPhone(BaseApplication.getAppContext(), Constants.call);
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

    @Override
    public void showDriverMainInfo(BaseBeanResult result) {
        try {
            // Logs the whole response as JSON before it is applied.
            Log.e("小区长首页", "" + new Gson().toJson(result));
            //小区长首页
            if (result != null) {
                // Only a code of "1" counts as success; any other code shows the server's message,
                // if there is one, and changes nothing else.
                if ("1".equals(result.getCode())) {
                    // Everything below reads one BaseObject. Any exception along the way, such as
                    // a non-numeric count, is caught at the end, and the steps after the failing
                    // one are skipped for this load.
                    if (result.getData() != null && result.getData().getObject() != null) {
                        //获取值对象
                        BaseObject object = result.getData().getObject();
                        // Shows the promotion badge only for a count above zero; a missing or zero
                        // count hides it.
                        if (object.getGeneralizeSize() != null) {
                            //推广单条数
                            if (Integer.parseInt(object.getGeneralizeSize()) > 0) {
                                tvPromotionOrderNum.setVisibility(View.VISIBLE);
                                tvPromotionOrderNum.setText(object.getGeneralizeSize());
                            } else {
                                tvPromotionOrderNum.setVisibility(View.GONE);
                            }
                        } else {
                            tvPromotionOrderNum.setVisibility(View.GONE);
                        }

                        // When the server asks for a follow, the message bar is shown and, until a
                        // prompt has been dismissed once, a prompt dialog is popped. If the flag
                        // is null, neither the bar nor the prompt is changed.
                        if (null != object.getIsAttentionShow()) {
                            if ("1".equals(object.getIsAttentionShow())) {
                                //需要关注
                                ll_message.setVisibility(View.VISIBLE);
                                if (!isPushedPublicDialog) {
                                    AlertDialog.Builder builder = new AlertDialog.Builder(mContext, R.style.TransparentDialog);
                                    View item = getLayoutInflater().inflate(R.layout.dialog_focus_public, null);
                                    ImageView ivClose = item.findViewById(R.id.ivClose);
                                    QMUIRoundButton qmBtnFocus = item.findViewById(R.id.qmBtnFocus);

                                    builder.setView(item);

                                    // The flag is set in the dismiss listener rather than here, so
                                    // a second load that arrives while this prompt is still open
                                    // would build another one.
                                    Dialog dialog = builder.show();

                                    ivClose.setOnClickListener(new View.OnClickListener() {
                                        @Override
                                        public void onClick(View v) {
                                            dialog.dismiss();
                                        }
                                    });

                                    qmBtnFocus.setOnClickListener(new View.OnClickListener() {
                                        @Override
                                        public void onClick(View v) {
                                            dialog.dismiss();
                                            showFocusPublicDialog();
                                        }
                                    });

                                    // Covers every way the prompt closes (close button, focus
                                    // button or back), so any of them stops later loads from
                                    // showing it again.
                                    dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                                        @Override
                                        public void onDismiss(DialogInterface dialog) {
                                            isPushedPublicDialog = true;
                                        }
                                    });
                                }
                            } else {
                                //无需关注
                                ll_message.setVisibility(View.GONE);
                            }
                        }

                        // getNeedShare must not be null here; a null throws and the catch ends the
                        // rest of this update.
                        if (object.getNeedShare().equals("0")) {
                            ll_liveShare.setVisibility(View.GONE);
                        } else {
                            ll_liveShare.setVisibility(View.VISIBLE);
                        }

                        //批量取货
                        if (object.getDeliverNumber() != null) {
                            // The batch pick-up badge is hidden for zero and capped at "99+"; for
                            // example a count of 150 shows "99+", and 42 shows "42".
                            if (Integer.parseInt(object.getDeliverNumber()) == 0) {
                                qmBtnBatchGetGoodsCount.setVisibility(View.GONE);
                            } else {
                                qmBtnBatchGetGoodsCount.setVisibility(View.VISIBLE);
                                if (Integer.parseInt(object.getDeliverNumber()) > 99) {
                                    qmBtnBatchGetGoodsCount.setText("99+");
                                } else {
                                    qmBtnBatchGetGoodsCount.setText(object.getDeliverNumber());
                                }
                            }
                        } else {
                            qmBtnBatchGetGoodsCount.setVisibility(View.GONE);
                        }
                        //公告消息
                        if (object.getCountUnread() != null) {
                            // A positive unread count shows the badge with that number and zero
                            // hides it; a negative value changes neither branch.
                            if (Integer.parseInt(object.getCountUnread()) > 0) {
                                tvNum.setVisibility(View.VISIBLE);
                                tvNum.setText(object.getCountUnread());
                            } else if (Integer.parseInt(object.getCountUnread()) == 0) {
                                tvNum.setVisibility(View.GONE);
                                tvNum.setText(object.getCountUnread());
                            }

                        }
                        //代表被设置了默认服务费
                        if (object.getRemarkcode() != null && "0".equals(object.getRemarkcode())) {
                            //如果弹窗还没有初始化就走此流程
                            if (customDialog == null) {
                                // The commission-change notice is built only once and reused.
                                // Later loads with the same flag re-show it only if it is not
                                // already on screen, so it never stacks.
                                customDialog = new CustomDialog(getActivity())
                                        .setMessage("你有绑定的店铺佣金调整了")
                                        .setNegativeButton("去查看", new CustomDialog.OnNegativeClickListener() {
                                            @Override
                                            public void click(CustomDialog customDialog) {
                                                //去查看的按钮，跳转到一个修改默认服务费的界面
                                                startActivity(ShopFeeUpdateInfoActivity.class);
                                            }
                                        });
                                customDialog.show();
                            } else {
                                //如果已经初始化并且开始展示了就不进行流程
                                if (!customDialog.isShowing()) {
                                    customDialog.show();
                                }

                            }
                        }

                        //判断小区长是否接单 改成开关行为
                        if (object.getReceiptStatus().equals("0")) {
                            // getReceiptStatus must not be null; "0" turns the switch off and any
                            // other value turns it on.
                            tool_switch.setChecked(false);
                        } else {
                            tool_switch.setChecked(true);
                        }

                        // The listener is attached after the state is set, so the first load does
                        // not send a status change. On later loads the previous listener is still
                        // attached when setChecked runs, so a status that differs from the switch
                        // reaches changeReceiptStatus.
                        tool_switch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                            @Override
                            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                                if (isChecked) {
                                    mPresenter.changeReceiptStatus(PreferencesUtils.getString(getActivity(), "SHOP_ID"), "1");
                                } else {
                                    mPresenter.changeReceiptStatus(PreferencesUtils.getString(getActivity(), "SHOP_ID"), "0");
                                }
                            }
                        });

                        //是否要收服务费
                        if (object.getPayStatus() != null) {
                            // Saves the service-fee status to preferences so other screens can
                            // read it; a missing value leaves the earlier stored one in place.
                            PreferencesUtils.putString(getActivity(), Constants.PAY_STATUS, object.getPayStatus());
                        }

                        if (!TextUtils.isEmpty(object.getTodayMoney())) {
                            // Empty money strings leave the previous text on screen; non-empty
                            // ones must parse as BigDecimal or the update stops here.
                            tvTodayMoney.setText(numberFormat.format(new BigDecimal(object.getTodayMoney())));
                        }

                        if (!TextUtils.isEmpty(object.getYesterdayMoney())) {
                            tvYesterdayMoney.setText("昨日  " + numberFormat.format(new BigDecimal(object.getYesterdayMoney())));
                        }

                        // With at least one shop, the strip is shown and the empty state hidden;
                        // with none, the reverse, and the previous list contents are left in the
                        // adapter.
                        if (object.getShopInfoVoList() != null && object.getShopInfoVoList().size() > 0) {
                            recyclerHorizontal.setVisibility(View.VISIBLE);
                            linearEmpty.setVisibility(View.GONE);

                            // The list is refilled rather than replaced, so the same instance is
                            // passed to the adapter on every load.
                            lists.clear();
                            lists.addAll(object.getShopInfoVoList());

                            // Adds one extra entry carrying only a name after the server's shops,
                            // so three shops become four items.
                            ShopInfoVoList list = new ShopInfoVoList();
                            list.setName("添加更多店铺");
                            lists.add(list);

                            driverShopAdapter.setNewInstance(lists);

                            // Shows the open label and the switch if any entry has a non-null type
                            // different from the given value. Entries with a null type are
                            // skipped, and nothing in this loop hides the views again.
                            for (int i = 0; i < lists.size(); i++) {
                                if (lists.get(i).getType() != null && !lists.get(i).getType().equals("2c9af35e70536b630170568c66e10880")) {
                                    tvOpen.setVisibility(View.VISIBLE);
                                    tool_switch.setVisibility(View.VISIBLE);
                                }
                            }
                        } else {
                            recyclerHorizontal.setVisibility(View.GONE);
                            linearEmpty.setVisibility(View.VISIBLE);
                        }

                        // The first tab's badge takes the in-progress count and the second tab's
                        // the finished count; zero clears a badge instead of showing 0, and a
                        // missing count leaves it unchanged.
                        if (object.getUnderwayOrderNum() != null) {
                            //待配送数量
                            if (Integer.parseInt(object.getUnderwayOrderNum()) == 0) {
                                qmTabSegment.getTab(0).clearSignCountOrRedPoint();
                            } else {
                                qmTabSegment.getTab(0).setSignCount(Integer.parseInt(object.getUnderwayOrderNum()));
                            }
                        }

                        if (object.getFinishOrderNum() != null) {
                            //待确认数量
                            if (Integer.parseInt(object.getFinishOrderNum()) == 0) {
                                qmTabSegment.getTab(1).clearSignCountOrRedPoint();
                            } else {
                                qmTabSegment.getTab(1).setSignCount(Integer.parseInt(object.getFinishOrderNum()));
                            }

                        }

                        // One redraw after both badges are set, so the segment shows the final
                        // counts together.
                        qmTabSegment.notifyDataChanged();

                        // A value of "1" asks the user to complete their pick-up address; this
                        // runs last, after the rest of the screen is filled.
                        if ("1".equals(object.getAddress())) {
                            showSaveAddressDialog();
                        }
                    }
                } else {
                    //错误提示
                    if (result.getMsg() != null) {
                        // Shows the server's error message only when it is present.
                        ToastUitl.showShort(mContext, result.getMsg());
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Builds the address prompt once and reuses it on later loads. It is not cancellable and does
     * not close on its own buttons, so it stays up until onActivityResult receives the 555 result
     * from the address screen.
     */
    private void showSaveAddressDialog() {
        if (setAddressDialog == null) {
            setAddressDialog = new CustomDialog(getActivity());
            setAddressDialog.setMessage("请补全/确认自提点信息");
            setAddressDialog.setCancelable(false);
            setAddressDialog.setCanceledOnTouchOutside(false);
            setAddressDialog.setAutoDismiss(false);
            // The positive button opens the address screen with request code 555 and leaves this
            // dialog open behind it.
            setAddressDialog.setPositiveButton("请补全/确认", new CustomDialog.OnPositiveClickListener() {
                @Override
                public void click(CustomDialog dialog) {
                    startActivityForResult(AddressSetActivty.class, 555);
                }
            });
            // Reads the role from the summary saved in preferences; only role "1" gets a second
            // button, which posts clickSwitchToShop on the bus and closes the prompt.
            if ("1".equals(getDriverInfo().getRole())) {
                setAddressDialog.setNegativeButton("返回店铺", new CustomDialog.OnNegativeClickListener() {
                    @Override
                    public void click(CustomDialog push) {
                        mRxManager.post("clickSwitchToShop", "");
                        setAddressDialog.dismiss();
                    }
                });
            }


            setAddressDialog.show();
        } else {
            setAddressDialog.show();
        }
    }

    /**
     * Parses the summary JSON stored under DRIVER_INFO. A parse failure returns null, and Gson
     * also returns null when nothing is stored, so callers must expect null.
     */
    protected BaseObject getDriverInfo() {
        try {
            String s = PreferencesUtils.getString(mContext, "DRIVER_INFO");
            return new Gson().fromJson(s, BaseObject.class);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * Errors and loading states are not shown by this view; responses report their own messages
     * through toasts in the show* callbacks.
     */
    @Override
    public void showErrorTip(String s) {

    }

    @Override
    public void showLoading(String s) {

    }

    @Override
    public void stopLoading() {

    }

    @Override
    public void showChangeReceiptStatusResult(BaseBeanResult result) {
        try {
            // Shows the server's message for a receipt status change; the switch is not reverted
            // here if the request fails.
            if (result != null) {
                if (result.getMsg() != null) {
                    showShortToast(result.getMsg());
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void showSharePosterList(BaseBeanResult result) {
        try {
            // Only a "1" code opens the poster picker; other codes toast the message. Exceptions
            // in this method are caught and ignored.
            if ("1".equals(result.getCode())) {
                Log.e("小区长分享直播海报", "" + new Gson().toJson(result));
                List<BaseList> list = result.getData().getList();
                View itemView = getLayoutInflater().inflate(R.layout.item_liveposter, null);
                // With an empty poster list, nothing is shown.
                if (list.size() > 0) {
                    AlertDialog.Builder builder = new AlertDialog.Builder(getActivity(), R.style.TransparentDialog);
                    builder.setView(itemView);
                    builder.create();
                    // The picker lists the posters horizontally; tapping a poster's share action
                    // closes the picker and opens the share board for that poster's view.
                    Dialog dialog = builder.show();
                    RecyclerView recyclerView = itemView.findViewById(R.id.recyclerView);
                    LivePosterAdapter adapter = new LivePosterAdapter(getActivity(), list);
                    LinearLayoutManager manager = new LinearLayoutManager(getActivity());
                    manager.setOrientation(RecyclerView.HORIZONTAL);
                    recyclerView.setLayoutManager(manager);
                    recyclerView.setAdapter(adapter);

                    adapter.setOnShareClickListener(new LivePosterAdapter.OnShareClickListener() {
                        @Override
                        public void click(int position, View linearRoot) {
                            // The share board offers WeChat, WeChat Moments and a custom
                            // save-to-phone button, which arrives in onclick with a null platform
                            // and is told apart by its keyword.
                            dialog.dismiss();
                            //调用友盟分享
                            new ShareAction(mContext).setDisplayList(SHARE_MEDIA.WEIXIN, SHARE_MEDIA.WEIXIN_CIRCLE)
                                    .addButton("保存到手机", "保存到手机", "small_download", "small_download")
                                    .setShareboardclickCallback(new ShareBoardlistener() {
                                        @Override
                                        public void onclick(SnsPlatform snsPlatform, SHARE_MEDIA share_media) {
                                            //platform是分享的一些平台例如QQ，微信之类的,
                                            if (share_media == null) {

                                                //如果key等于保存到手机
                                                if (snsPlatform.mKeyword.equals("保存到手机")) {
                                                    //保存海报到手机
                                                    String name = System.currentTimeMillis() + "";
                                                    // Saves the poster view as an image named by the
                                                    // current time in milliseconds, so repeated saves
                                                    // get different names.
                                                    DownLoadImgUtils.savePicture(mContext, linearRoot, name);
                                                }
                                            } else {
                                                // For a real platform, the poster view is drawn into
                                                // a bitmap, which is used as both the shared image
                                                // and its own thumbnail.
                                                Bitmap bitmap = BitmapUtil.createViewBitmap(linearRoot);
                                                UMImage thumb = new UMImage(mContext, bitmap);
                                                //压缩图片处理
                                                thumb.setThumb(thumb);
                                                new ShareAction(mContext)
                                                        .setPlatform(share_media)
                                                        .setCallback(null).withMedia(thumb)
                                                        .share();
                                            }
                                        }
                                    })
                                    .setCallback(null)
                                    .open();
                        }
                    });
                }
            } else {
                if (result.getMsg() != null) {
                    ToastUitl.showShort(mContext, result.getMsg());
                }
            }
        } catch (Exception e) {

        }

    }

    @Override
    public void showDriverCheckCodeResult(BaseBeanResult result) {
        try {
            // Logs the pick-up check result as JSON; the server's message is always toasted when
            // present, whether or not the check passed.
            Log.e("小区长提货验证回调", "" + new Gson().toJson(result));
            if (result != null) {
                if (result.getMsg() != null) {
                    ToastUitl.showLong(getActivity(), result.getMsg());
                }
                // On success, four bus events tell other screens to reload, and the order detail
                // screen opens for the first returned order. An empty list throws and is silently
                // caught, so nothing opens.
                if ("1".equals(result.getCode())) {
                    //发送拼单成功通知刷新界面
                    mRxManager.post("collageChange", "");
                    mRxManager.post("change", "");
                    mRxManager.post("order", "");
                    mRxManager.post("collage", "");
                    String orderId = result.getData().getList().get(0).getOrderId();
                    Intent it = new Intent(getActivity(), OrderDetailActivity.class);
                    it.putExtra("orderId", orderId);
                    startActivity(it);
                }
            }
        } catch (Exception e) {
        }
    }

    @Override
    public void showGetShareAppletPosterResult(BaseBeanResult result) {
        if (result != null) {
            try {
                if ("1".equals(result.getCode())) {
                    if (result.getData() != null && result.getData().getObject() != null && result.getData().getObject().getImgUrl() != null) {
                        // Image paths without "http" are relative and get a fixed host prefixed;
                        // full URLs are used as they are.
                        String url = result.getData().getObject().getImgUrl().contains("http") ?
                                result.getData().getObject().getImgUrl() : "https://management.example/" + result.getData().getObject().getImgUrl();
                        //分享店铺小程序
                        String shareUrl = "/pages/index/index?shopId=" + shopId + "&runnerId=" + PreferencesUtils.getString(mContext, "SHOP_ID") + "&type=" + 2;
                        // shopInfoVo comes from the last shop tapped, so this result must follow a
                        // tap; otherwise the field is null and the catch ends the share.
                        String shopName = shopInfoVo.getName();
                        AppletUtils.getInstance(mContext).shareTuTuApplet(shareUrl, url, shopName, shopInfoVo.getIsNot());
                    }
                } else {
                    if (result.getMsg() != null) {
                        ToastUitl.showShort(mContext, result.getMsg());
                    }
                }
            } catch (Exception e) {
            }
        }
    }

    /**
     * 扫描二维码
     */
    private void initQRCode() {
        try {
            // Asks for the camera before opening the scanner. A grant starts the scanner with
            // REQUEST_CODE_SCAN, so its answer reaches onActivityResult.
            XXPermissions.with(this)
                    .permission(Manifest.permission.CAMERA)
                    .request(new OnPermissionCallback() {
                        @Override
                        public void onGranted(List<String> permissions, boolean all) {
                            Intent intent = new Intent(mContext, CaptureActivity.class);
                            startActivityForResult(intent, REQUEST_CODE_SCAN);
                        }

                        @Override
                        public void onDenied(List<String> permissions, boolean never) {
                            // For a permanent denial, a dialog offers the system permission
                            // screen; coming back from it is handled in onActivityResult by the
                            // 1025 branch. A plain denial only shows a toast.
                            if (never) {
                                CustomDialog dialog = new CustomDialog(mContext);
                                dialog.setMessage("获取相机权限失败，该功能无法使用，请到权限设置页面，开启相机权限");
                                dialog.setNegativeButton("取消", null);
                                dialog.setPositiveButton("去设置", new CustomDialog.OnPositiveClickListener() {
                                    @Override
                                    public void click(CustomDialog positiveDig) {
                                        XXPermissions.startPermissionActivity(mContext, permissions);
                                    }
                                });
                                dialog.show();
                            } else {
                                ToastUitl.showShort(mContext, "获取相机权限失败，该功能无法使用");
                            }
                        }
                    });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        try {
            // Only a successful scan with data is used; the scanned text is read from the
            // codedContent extra and checked, with an empty first argument, through
            // driverCheckCode, whose answer arrives in showDriverCheckCodeResult.
            if (requestCode == REQUEST_CODE_SCAN) {
                if (resultCode == Activity.RESULT_OK) {
                    if (data != null) {
                        String res = data.getStringExtra("codedContent");
                        //刷新界面并且处理搜索到的订单
                        mPresenter.driverCheckCode("", res);
                    }
                }
            }
            //加入店铺返回
            if (requestCode == RESULT_CODE && resultCode == RESULT_CODE) {
                // Runs only when JoinActivity returns the same code 100, and reloads the summary
                // so a newly joined shop shows in the strip.
                mPresenter.getDriverMainInfo();
            }
            //自提点设置返回
            if (resultCode == 555 && requestCode == 555) {
                // The address prompt is made cancellable first so that the dismiss takes effect on
                // a dialog that was locked open.
                if (setAddressDialog != null) {
                    setAddressDialog.setCancelable(true);
                    setAddressDialog.dismiss();
                }
            }
            // On return with request code 1025, the scanner opens only if the camera is now
            // granted.
            if (requestCode == 1025 && XXPermissions.isGranted(mContext, Manifest.permission.CAMERA)) {
                startActivityForResult(new Intent(mContext, CaptureActivity.class), REQUEST_CODE_SCAN);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void initQMUITabSegment() {
        // Both tabs use the same colours from the theme, the black config colour when not selected
        // and the primary colour when selected.
        int normalColor = QMUIResHelper.getAttrColor(mContext, R.attr.qmui_config_color_black);
        int selectColor = QMUIResHelper.getAttrColor(mContext, R.attr.colorPrimary);
        QMUITab tab1 = qmTabSegment.tabBuilder().setText("进行中")
                .setNormalColor(normalColor).setSelectColor(selectColor).build(mContext);

        QMUITab tab2 = qmTabSegment.tabBuilder().setText("已完成")
                .setNormalColor(normalColor).setSelectColor(selectColor).build(mContext);
        // Tab order must match listFragment: the first tab drives page 0 and the second page 1.
        qmTabSegment.addTab(tab1);
        qmTabSegment.addTab(tab2);

        // Passing false keeps the two tabs built above instead of taking titles from the pager
        // adapter.
        qmTabSegment.setupWithViewPager(viewPager, false);
    }

    private void initViewPager() {
        // The two pages get different first arguments, "1" for the first tab and "0" for the
        // second, and the same empty second argument.
        driverOrderFragment0 = DriverOrderFragment.newInstance("1", "");
        driverOrderFragment1 = DriverOrderFragment.newInstance("0", "");

        listFragment = new ArrayList<>();
        listFragment.add(driverOrderFragment0);
        listFragment.add(driverOrderFragment1);

        // A limit of 2 keeps both order pages alive, so refreshing() can be called on either at
        // any time.
        viewPager.setOffscreenPageLimit(listFragment.size());

        viewPager.setAdapter(new FragmentStatePagerAdapter(getChildFragmentManager()) {
            @NonNull
            @Override
            public Object instantiateItem(@NonNull ViewGroup container, int position) {
                // After a state restore the manager may hand back a restored fragment instead of
                // the one from getItem; writing it back into listFragment and the two fields makes
                // later refresh calls reach the page actually shown.
                DriverOrderFragment fragment = (DriverOrderFragment) super.instantiateItem(container, position);
                listFragment.set(position, fragment);
                if (position == 0) {
                    driverOrderFragment0 = fragment;
                } else {
                    driverOrderFragment1 = fragment;
                }
                return fragment;
            }
            @NonNull
            @Override
            public Fragment getItem(int position) {
                // Used only when the manager has no saved instance for this position.
                return listFragment.get(position);
            }

            @Override
            public int getCount() {
                return listFragment.size();
            }
        });
    }

    @Override
    protected int getLayoutResource() {
        // Layout that holds every view looked up in initView.
        return R.layout.fragment_driver_main;
    }

    @Override
    protected boolean hasHeadTitle() {
        // This screen draws its own toolbar, so the base class adds no title bar.
        return false;
    }
}
