/*
 * Shows one shop's details for a driver: header fields come from intent extras, and today's sales
 * total and order count come from the presenter. Two order-list fragments sit in a pager below a
 * tab bar. initView reads the extras, builds the pager and tabs, registers listeners and requests
 * today's statistics, and responses return through showSalesStatisticsResult and showUnBindResult.
 * Pull-to-refresh reloads the statistics and the visible fragment, while load-more goes only to
 * the visible fragment. A scroll listener moves the tab bar between the content and a pinned
 * header, and several child screens are opened with the same shopId.
 */
package com.telbenix.tutuyoudian.activity.driver.shopDetail;

import android.content.Intent;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;
import androidx.core.widget.NestedScrollView;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentStatePagerAdapter;

import com.bumptech.glide.Glide;
import com.google.gson.Gson;
import com.qmuiteam.qmui.util.QMUIResHelper;
import com.qmuiteam.qmui.widget.tab.QMUITab;
import com.qmuiteam.qmui.widget.tab.QMUITabBuilder;
import com.qmuiteam.qmui.widget.tab.QMUITabSegment;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;
import com.telbenix.tutuyoudian.BaseApplication;
import com.telbenix.tutuyoudian.R;
import com.telbenix.tutuyoudian.activity.driver.incomeStatistics.IncomeStatisticsActivity;
import com.telbenix.tutuyoudian.activity.driver.promoteOrder.PromoteOrderActivity;
import com.telbenix.tutuyoudian.activity.driver.todaySaleDetail.TodaySaleDetailActivity;
import com.telbenix.tutuyoudian.base.BaseActivity;
import com.telbenix.tutuyoudian.bean.BaseBeanResult;
import com.telbenix.tutuyoudian.fragment.driver.driverOrder.DriverOrderFragment;
import com.telbenix.tutuyoudian.utils.ConstantsUtils;
import com.telbenix.tutuyoudian.widget.AutofitViewPager;
import com.telbenix.tutuyoudian.widget.CircleImageView;
import com.telbenix.tutuyoudian.widget.CustomDialog;
import com.telbenix.tutuyoudian.widget.ToastUitl;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class ShopDetailActivity extends BaseActivity<ShopDetailPresenter, ShopDetailModel> implements ShopDetailContract.View {


    private TextView tvUnBind;
    private SmartRefreshLayout smartRefreshLayout;
    private TextView tvEmpty;
    private AutofitViewPager viewPager;
    private TextView tvOrderSize;
    private TextView tvSale;
    private TextView tvPhone;
    private TextView tvShopAddress;
    private CardView cardViewToday;
    private CircleImageView ivShopCover;
    private TextView tvShopName;
    private CardView cardViewPromoteOrder;
    private QMUITabSegment qmTabSegment;
    private NestedScrollView nestedScrollView;
    private LinearLayout ll_headView_suspension;
    private LinearLayout ll_content;
    private View toolbar;
    /**
     * Holds the pager pages in tab order; refresh and load-more index it by the pager's current
     * item, so its order must match the adapter's.
     */
    private List<DriverOrderFragment> listFragment;
    private DriverOrderFragment driverOrderFragment0;
    private DriverOrderFragment driverOrderFragment1;
    /**
     * Read from the intent in initView before the fragments are built, since the fragments receive
     * it when they are created.
     */
    private String shopId;

    @Override
    public int getLayoutId() {
        return R.layout.activity_shop_detail;
    }

    @Override
    public void initPresenter() {
        mPresenter.setVM(this, mModel);
    }

    @Override
    public void initView() {
        tvUnBind = findViewById(R.id.tvUnBind);
        smartRefreshLayout = findViewById(R.id.smartRefreshLayout);
        tvEmpty = findViewById(R.id.tvEmpty);
        tvShopAddress = findViewById(R.id.tvShopAddress);
        tvPhone = findViewById(R.id.tvPhone);
        tvSale = findViewById(R.id.tvSale);
        tvOrderSize = findViewById(R.id.tvOrderSize);
        viewPager = findViewById(R.id.viewPager);
        cardViewToday = findViewById(R.id.cardViewToday);
        ivShopCover = findViewById(R.id.ivShopCover);
        tvShopName = findViewById(R.id.tvShopName);
        cardViewPromoteOrder = findViewById(R.id.cardViewPromoteOrder);
        qmTabSegment = findViewById(R.id.qmTabSegment);
        nestedScrollView = findViewById(R.id.nestedScrollView);
        ll_headView_suspension = findViewById(R.id.ll_headView_suspension);
        ll_content = findViewById(R.id.ll_content);
        toolbar = findViewById(R.id.toolbar);
        String shopName = getIntent().getStringExtra("shopName");
        setHeadTitle(shopName);

        // The toolbar stub opens income statistics; shopId is read at click time, so setting it a
        // few lines later is enough.
        View viewStub = setToolBarViewStubText("收益统计");

        viewStub.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(mContext, IncomeStatisticsActivity.class);
                intent.putExtra("shopId", shopId);
                startActivity(intent);
            }
        });
        tvShopName.setText(shopName);
        tvShopAddress.setText(getIntent().getStringExtra("shopAddress"));
        tvPhone.setText(getIntent().getStringExtra("shopPhone"));
        // Must be set before initViewPager, which passes it to both fragments; a missing extra
        // leaves it null.
        shopId = getIntent().getStringExtra("shopId");
        // The logo placeholder shows until the cover image is ready.
        Glide.with(mContext).load(getIntent().getStringExtra("shopCover")).dontAnimate().placeholder(R.mipmap.logo).into(ivShopCover);

        // With this off, load-more is triggered only by an explicit pull, not automatically at the
        // end of the list.
        smartRefreshLayout.setEnableAutoLoadMore(false);
        initViewPager();
        initQmTabSegment();
        initListener();

        SimpleDateFormat sim = new SimpleDateFormat("yyyy-MM-dd 00:00:00");//这个是你要转成后的时间的格式
        SimpleDateFormat sim1 = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");//这个是你要转成后的时间的格式
        Date date = new Date(System.currentTimeMillis());
        // The range covers today so far: at 14:05:09 the start is that day's 00:00:00 and the end
        // is that day at 14:05:09, both in the device's default time zone.
        String start = sim.format(date);
        String end = sim1.format(date);
        // The last argument is true here and false on refresh; the other arguments match the
        // refresh call.
        mPresenter.getSalesStatistics(start, end, shopId, "1", "1", true);
    }


    private void initListener() {
        tvUnBind.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                new CustomDialog(mContext).setMessage("是否解绑").setPositiveButton("确定",
                        new CustomDialog.OnPositiveClickListener() {
                            @Override
                            public void click(CustomDialog customDialog) {
                                // Reads the intent extra again rather than using shopId; without
                                // the extra, confirming does nothing.
                                if (getIntent().hasExtra("shopId")) {
                                    mPresenter.unBindShop(getIntent().getStringExtra("shopId"));
                                }
                            }
                        }).setNegativeButton("取消", null).show();
            }
        });

        smartRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                SimpleDateFormat sim = new SimpleDateFormat("yyyy-MM-dd 00:00:00");//这个是你要转成后的时间的格式
                SimpleDateFormat sim1 = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");//这个是你要转成后的时间的格式
                Date date = new Date(System.currentTimeMillis());
                String start = sim.format(date);
                String end = sim1.format(date);
                // Recomputes the range at refresh time, so the end moves to the current moment.
                mPresenter.getSalesStatistics(start, end, shopId, "1", "1", false);
                // Only the visible page is refreshed; the other page keeps its current list.
                listFragment.get(viewPager.getCurrentItem()).refreshing();
            }
        });

        smartRefreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                // Paging goes to the visible fragment alone.
                listFragment.get(viewPager.getCurrentItem()).loadMore();
            }
        });

        cardViewToday.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(mContext, TodaySaleDetailActivity.class);
                intent.putExtra("shopId", shopId);
                startActivity(intent);
            }
        });


        tvPhone.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Dials only when the phone text is non-empty.
                if (!TextUtils.isEmpty(tvPhone.getText().toString()))
                    ConstantsUtils.callPhone(BaseApplication.getAppContext(), tvPhone.getText().toString());
            }
        });

        // Moves the tab bar into the pinned header once the content reaches the toolbar, and back again
        nestedScrollView.setOnScrollChangeListener(new NestedScrollView.OnScrollChangeListener() {
            @Override
            public void onScrollChange(NestedScrollView v, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
                int[] locations = new int[2];
                ll_content.getLocationOnScreen(locations);
                int locationY = locations[1];
                int statusBarHeight = getStatusBarHeight();
                // Gives the distance between the content's top and the toolbar's bottom. With the
                // content at y 300, a 60 px status bar and a 140 px toolbar, it is 100, so the
                // tabs stay in the content; at y 180 it is -20, and the tabs move to the pinned
                // header.
                int otherHeight = locationY - statusBarHeight - toolbar.getHeight();
                if (otherHeight <= 0) {
                    // The child-count checks make each move happen once per crossing instead of on
                    // every scroll event.
                    if (ll_headView_suspension.getChildCount() == 0) {
                        // A view can have only one parent, so the tabs are detached before being
                        // added elsewhere; otherwise addView would throw.
                        if (qmTabSegment.getParent() != null)
                            ((ViewGroup) qmTabSegment.getParent()).removeView(qmTabSegment);
                        ll_headView_suspension.addView(qmTabSegment);
                        Log.e("悬浮", "1111");
                    }
                } else {
                    if (ll_headView_suspension.getChildCount() > 0) {
                        if (qmTabSegment.getParent() != null)
                            ((ViewGroup) qmTabSegment.getParent()).removeView(qmTabSegment);
                        // addView without an index appends, so the tabs return as the last child
                        // of the content layout.
                        ll_content.addView(qmTabSegment);
                        Log.e("取消悬浮", "1111");
                    }
                }
            }
        });


        cardViewPromoteOrder.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(mContext, PromoteOrderActivity.class);
                intent.putExtra("shopId", shopId);
                intent.putExtra("shopName", tvShopName.getText().toString());
                startActivity(intent);
            }
        });
    }


    /**
     * Looks up the platform's status bar dimension by name and returns 0 when the resource is not
     * found, which makes the pinning threshold the toolbar height alone.
     */
    public int getStatusBarHeight() {
        int result = 0;
        int resourceId = getResources().getIdentifier("status_bar_height", "dimen", "android");
        if (resourceId > 0) {
            result = getResources().getDimensionPixelSize(resourceId);
        }
        return result;
    }

    @Override
    public void showUnBindResult(BaseBeanResult result) {
        try {
            if (result.getMsg() != null) {
                // The message is shown for success and failure alike.
                showShortToast(result.getMsg());
            }
            if ("1".equals(result.getCode())) {
                // Result code 666 tells the opening screen that the unbind went through; it is set
                // before finish so that it is delivered.
                setResult(666);
                finish();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void showSalesStatisticsResult(BaseBeanResult result) {
        try {
            Log.e("小区长销售额统计", new Gson().toJson(result) + "");
            // A null result is ignored, and any exception inside the try is dropped without a log.
            if (result != null) {
                if ("1".equals(result.getCode())) {
                    // Fields are written only when present, so a missing field keeps the earlier
                    // text; the total gets a ¥ prefix.
                    if (result.getData().getObject() != null) {
                        if (result.getData().getObject().getOrderCountMonery() != null) {
                            tvSale.setText("¥" + result.getData().getObject().getOrderCountMonery());
                        }
                        if (result.getData().getObject().getOrderCount() != null) {
                            tvOrderSize.setText(result.getData().getObject().getOrderCount());
                        }
                    }
                } else {
                    if (result.getMsg() != null) {
                        ToastUitl.showShort(mContext, result.getMsg());
                    }
                }
            }
        } catch (Exception e) {

        }
    }


    /**
     * Errors reported by the presenter are not shown on this screen.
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

    private void initViewPager() {
        // The first fragment pairs with the first tab and the second with the second tab; both get
        // the same shopId.
        driverOrderFragment0 = DriverOrderFragment.newInstance("1", shopId);
        driverOrderFragment1 = DriverOrderFragment.newInstance("0", shopId);
        listFragment = new ArrayList<>();
        listFragment.add(driverOrderFragment0);
        listFragment.add(driverOrderFragment1);
        // A limit of 2 keeps both pages alive, so switching tabs does not recreate the fragments.
        viewPager.setOffscreenPageLimit(listFragment.size());
        viewPager.setAdapter(new FragmentStatePagerAdapter(getSupportFragmentManager()) {

            @Override
            public Fragment getItem(int i) {
                // Returns the prebuilt instances from listFragment instead of creating new ones.
                return listFragment.get(i);
            }

            @Override
            public int getCount() {
                return listFragment.size();
            }

        });
    }

    private void initQmTabSegment() {

        int normalColor = QMUIResHelper.getAttrColor(mContext, R.attr.qmui_config_color_gray_8);
        int selectColor = QMUIResHelper.getAttrColor(mContext, R.attr.colorPrimary);
        QMUITabBuilder tabBuilder = qmTabSegment.tabBuilder();
        // Both tabs come from one builder; each setText before build gives that tab its own label
        // with the same colours.
        QMUITab tab00 = tabBuilder.setText("进行中").setNormalColor(normalColor).setSelectColor(selectColor).build(mContext);
        QMUITab tab11 = tabBuilder.setText("已完成").setNormalColor(normalColor).setSelectColor(selectColor).build(mContext);
        qmTabSegment.addTab(tab00);
        qmTabSegment.addTab(tab11);
        // Passing false keeps the two tabs added above instead of taking titles from the pager
        // adapter, which defines none.
        qmTabSegment.setupWithViewPager(viewPager, false);

    }
}
