/*
 * Shows the detail screen for one seckill item. initView binds the views, sets up the two lists
 * and the countdown style, reads seckillGoodsId from the launching Intent and asks the presenter
 * for the detail. The presenter hands the response to showKillDetail, which fills in the status,
 * prices, stock, dates, countdown, description images and seckill records. Listeners open the
 * applet's seckill page, expand or collapse the detail images, and open an order's detail from a
 * record row. The isOpening flag and showHeight are shared between initView and the expand toggle.
 */
package com.telbenix.tutuyoudian.activity.killDetail;

import android.content.Intent;
import android.graphics.Paint;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.iwgang.countdownview.CountdownView;
import cn.iwgang.countdownview.DynamicConfig;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.telbenix.tutuyoudian.R;
import com.telbenix.tutuyoudian.activity.killDetail.adapter.ImageDetailListAdapter;
import com.telbenix.tutuyoudian.activity.killDetail.adapter.KillRecordListAdapter;
import com.telbenix.tutuyoudian.activity.order.detail.OrderDetailActivity;
import com.telbenix.tutuyoudian.base.BaseActivity;
import com.telbenix.tutuyoudian.bean.BaseBeanResult;
import com.telbenix.tutuyoudian.bean.BaseObject;
import com.telbenix.tutuyoudian.bean.GoodsImagesVo;
import com.telbenix.tutuyoudian.utils.AppletUtils;
import com.telbenix.tutuyoudian.utils.DateUtils;
import com.telbenix.tutuyoudian.widget.ToastUitl;

import java.util.Date;
import java.util.List;
import java.util.Map;

public class KillDetailActivity extends BaseActivity<KillDetailPresenter, KillDetailModel> implements KillDetailContract.View {

    private TextView tvStatus, tvGoodsName, tvPrice, tvOrignPrice, tvEnterApplet, tvSpecifications,
            tvInternationalCode, tvInventory, tvLimitCount, tvStartTime, tvEndTime, tvKillExplain,
            tvOpen, tvEmpty;
    private ImageView ivGoodsMain, ivStatus, iv_open;
    private RecyclerView recyclerView_imageDetail, recyclerView_record;
    private ImageDetailListAdapter imageDetailListAdapter;
    private KillRecordListAdapter killRecordListAdapter;
    private CountdownView countView;
    /**
     * Read from the launching Intent and used both for the detail request and in the applet page
     * path, so the two always refer to the same item.
     */
    private String seckillGoodsId;
    private LinearLayout ll_detail, ll_open;
    /**
     * True while the detail-image list is expanded to its full content height; only the ll_open
     * click handler flips it.
     */
    private boolean isOpening = false;
    /**
     * Collapsed height of the detail-image list, in pixels because it is assigned straight to
     * LayoutParams.height; applied at start and on every collapse.
     */
    private int showHeight = 350;

    @Override
    public void initPresenter() {
        mPresenter.setVM(this, mModel);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_kill_detail;
    }

    @Override
    public void initView() {
        setHeadTitle("秒杀详情");
        tvStatus = findViewById(R.id.tvStatus);
        ivGoodsMain = findViewById(R.id.ivGoodsMain);
        tvGoodsName = findViewById(R.id.tvGoodsName);
        tvPrice = findViewById(R.id.tvPrice);
        tvOrignPrice = findViewById(R.id.tvOrignPrice);
        tvEnterApplet = findViewById(R.id.tvEnterApplet);
        tvSpecifications = findViewById(R.id.tvSpecifications);
        tvInternationalCode = findViewById(R.id.tvInternationalCode);
        tvInventory = findViewById(R.id.tvInventory);
        tvLimitCount = findViewById(R.id.tvLimitCount);
        tvStartTime = findViewById(R.id.tvStartTime);
        tvEndTime = findViewById(R.id.tvEndTime);
        tvKillExplain = findViewById(R.id.tvKillExplain);
        recyclerView_imageDetail = findViewById(R.id.recyclerView_imageDetail);
        tvOpen = findViewById(R.id.tvOpen);
        recyclerView_record = findViewById(R.id.recyclerView_record);
        countView = findViewById(R.id.countView);
        ll_detail = findViewById(R.id.ll_detail);
        ll_open = findViewById(R.id.ll_open);
        iv_open = findViewById(R.id.ivOpen);
        tvEmpty = findViewById(R.id.tvEmpty);
        ivStatus = findViewById(R.id.ivStatus);

        recyclerView_imageDetail.setLayoutManager(new LinearLayoutManager(mContext));
        imageDetailListAdapter = new ImageDetailListAdapter();
        recyclerView_imageDetail.setAdapter(imageDetailListAdapter);
        recyclerView_imageDetail.setNestedScrollingEnabled(false);  //不可滑动
        // Starts collapsed, which matches isOpening's initial false, so the first toggle click
        // expands.
        recyclerView_imageDetail.getLayoutParams().height = showHeight;  //默认收起高度

        recyclerView_record.setLayoutManager(new LinearLayoutManager(mContext));
        killRecordListAdapter = new KillRecordListAdapter();
        recyclerView_record.setAdapter(killRecordListAdapter);
        recyclerView_record.setNestedScrollingEnabled(false);  //不可滑动

        DynamicConfig.BackgroundInfo backgroundInfo = new DynamicConfig.BackgroundInfo();
        // Countdown cells get the primary colour background, size 30 and square corners.
        backgroundInfo
                .setColor(getResources().getColor(R.color.colorPrimary))
                .setSize(30f)
                .setRadius(0f)
                .setShowTimeBgDivisionLine(false);     // 隐藏冒号两边背景边界线

        // 创建一个动态配置类
        DynamicConfig.Builder dynamicConfigBuilder = new DynamicConfig.Builder();
        dynamicConfigBuilder.setBackgroundInfo(backgroundInfo);

        // .dynamicShow()在显示之前调用
        countView.dynamicShow(dynamicConfigBuilder.build());

        // getStringExtra yields null if the launcher omitted the extra; the request below is still
        // sent with that value.
        seckillGoodsId = getIntent().getStringExtra("seckillGoodsId");
        // Fires the request at once; the result arrives later through showKillDetail.
        mPresenter.getKillDetail(seckillGoodsId);

        initListener();
    }

    private void initListener() {
        tvEnterApplet.setOnClickListener(new View.OnClickListener() {
            // The page path carries seckillGoodsId as its id query parameter; a null id would be
            // concatenated as the text null.
            @Override
            public void onClick(View v) {
                //进入小程序秒杀页面
                AppletUtils.getInstance(mContext).enterTuTuApplet("pages/dealerSeckill/dealerSeckill?id=" + seckillGoodsId);
            }
        });

        // 判断是否展开
        ll_open.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Collapsing restores the fixed showHeight, and expanding uses WRAP_CONTENT so
                // every image row is laid out. The label, arrow icon and flag change together so
                // the next click does the opposite.
                if (isOpening) {
                    recyclerView_imageDetail.getLayoutParams().height = showHeight;
                    isOpening = false;
                    tvOpen.setText("展开全部");
                    iv_open.setImageResource(R.mipmap.icon_down);
                } else {
                    recyclerView_imageDetail.getLayoutParams().height = ViewGroup.LayoutParams.WRAP_CONTENT;
                    isOpening = true;
                    tvOpen.setText("收起");
                    iv_open.setImageResource(R.mipmap.icon_up);
                }
            }
        });

        // 秒杀记录点击事件
        killRecordListAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter<?, ?> adapter, View view, int position) {
                // Each record row's data is a raw Map; its orderId is read as a String and passed
                // to OrderDetailActivity under the same extra key.
                Map map = (Map) killRecordListAdapter.getData().get(position);
                String orderId = (String) map.get("orderId");

                Intent intent = new Intent(mContext, OrderDetailActivity.class);
                intent.putExtra("orderId", orderId);
                startActivity(intent);
            }
        });
    }

    /**
     * Left empty, so the message the presenter passes from a failed request is not shown on
     * screen.
     */
    @Override
    public void showErrorTip(String msg) {

    }

    /**
     * The loading hooks do nothing on this screen.
     */
    @Override
    public void showLoading(String title) {

    }

    @Override
    public void stopLoading() {

    }

    /*****************************************
     * Event Processing                      *
     *****************************************/

    @Override
    public void showKillDetail(BaseBeanResult result) {
        // Any exception inside, such as a null getData(), is printed, and every view not yet set
        // keeps its earlier content.
        try {
            if (null != result) {
                // Only code "1" fills the screen; any other code shows the server message as a
                // short toast and changes nothing else.
                if ("1".equals(result.getCode())) {
                    if (null != result.getData().getObject()) {
                        BaseObject detailObject = result.getData().getObject();
                        if (null != detailObject.getReleaseState()) {
                            // "0" and "1" share the running icon; "2" also hides the countdown and
                            // the applet button. Any other value leaves the status views
                            // unchanged.
                            switch (detailObject.getReleaseState()) {
                                case "0":
                                    tvStatus.setText("未开始");
                                    ivStatus.setImageResource(R.mipmap.kill_ing_icon);
                                    break;
                                case "1":
                                    tvStatus.setText("进行中");
                                    ivStatus.setImageResource(R.mipmap.kill_ing_icon);
                                    break;
                                case "2":
                                    tvStatus.setText("已结束");
                                    ivStatus.setImageResource(R.mipmap.kill_over_icon);
                                    countView.setVisibility(View.GONE);
                                    tvEnterApplet.setVisibility(View.GONE);
                                    break;
                            }
                        }

                        if (null != detailObject.getImagePath()) {
                            Glide.with(mContext)
                                    .load(detailObject.getImagePath())
                                    .placeholder(R.mipmap.logo)
                                    .centerCrop()
                                    .into(ivGoodsMain);
                        }

                        if (null != detailObject.getName()) {
                            tvGoodsName.setText(detailObject.getName());
                        }

                        // The price field is drawn struck through, while getVipPrice is written
                        // into tvOrignPrice below.
                        if (null != detailObject.getPrice()) {
                            tvPrice.setText("¥" + detailObject.getPrice());
                            tvPrice.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG); // 设置中划线
                        }

                        if (null != detailObject.getVipPrice()) {
                            tvOrignPrice.setText("¥" + detailObject.getVipPrice());
                        }

                        // These three checks use TextUtils.isEmpty, so an empty string also keeps
                        // the layout's default text, unlike the null-only checks above.
                        if (!TextUtils.isEmpty(detailObject.getSpecifications())) {
                            tvSpecifications.setText(detailObject.getSpecifications());
                        }

                        if (!TextUtils.isEmpty(detailObject.getBarCode())) {
                            tvInternationalCode.setText(detailObject.getBarCode());
                        }

                        if (!TextUtils.isEmpty(detailObject.getStock())) {
                            tvInventory.setText(detailObject.getStock());
                        }

                        // String类型
                        if (null != detailObject.getLimitNum()) {
                            // A limit of "0" is displayed as unlimited; any other string is shown
                            // as it is.
                            if (detailObject.getLimitNum().equals("0")) {
                                tvLimitCount.setText("不限");
                            } else {
                                tvLimitCount.setText(detailObject.getLimitNum());
                            }
                        }

                        // Both dates are formatted through DateUtils.getStringToDate with the
                        // yyyy-MM-dd HH:mm:ss pattern; the end date is also parsed below as a
                        // millisecond timestamp.
                        if (!TextUtils.isEmpty(detailObject.getStartDate())) {
                            tvStartTime.setText(DateUtils.getStringToDate(detailObject.getStartDate(), "yyyy-MM-dd HH:mm:ss"));
                        }

                        if (!TextUtils.isEmpty(detailObject.getEndDate())) {
                            tvEndTime.setText(DateUtils.getStringToDate(detailObject.getEndDate(), "yyyy-MM-dd HH:mm:ss"));
                        }

                        // 设置倒计时
                        try {
                            // The end date string is read as epoch milliseconds, and the countdown
                            // runs for end minus now. For example, end 1,000,000 and now 400,000
                            // give 600,000 ms, which is ten minutes.
                            Date endDate = new Date(Long.parseLong(detailObject.getEndDate()));  // 结束时间
                            // An empty or missing end date throws here and only the countdown is
                            // skipped; the remark, images and records are still set.
                            Date nowDate = new Date(System.currentTimeMillis());        // 当前时间
                            long diff = endDate.getTime() - nowDate.getTime();
                            countView.start(diff); // 毫秒
                        } catch (NumberFormatException e) {
                            e.printStackTrace();
                        }

                        if (!TextUtils.isEmpty(detailObject.getRemark())) {
                            tvKillExplain.setText(detailObject.getRemark());
                        }

                        // An empty list hides both the detail header and the list, and a non-empty
                        // one shows them again. A null list leaves the adapter data and visibility
                        // untouched.
                        if (null != detailObject.getDetailsImages()) {
                            List<GoodsImagesVo> imageDetailList = detailObject.getDetailsImages();
                            imageDetailListAdapter.setNewData(imageDetailList);
                            if (imageDetailList.size() == 0) {
                                ll_detail.setVisibility(View.GONE);
                                recyclerView_imageDetail.setVisibility(View.GONE);
                            } else {
                                ll_detail.setVisibility(View.VISIBLE);
                                recyclerView_imageDetail.setVisibility(View.VISIBLE);
                            }
                        }

                        // tvEmpty is hidden when records exist, and nothing here makes it visible
                        // again. The adapter receives the list even when it is empty.
                        if (null != detailObject.getMapList()) {
                            if(detailObject.getMapList().size() > 0) {
                                tvEmpty.setVisibility(View.GONE);
                            }
                            killRecordListAdapter.setNewData(detailObject.getMapList());
                        }
                    }
                } else
                    ToastUitl.showShort(mContext, result.getMsg());
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
