/*
 * Hosts the cash-coupon management screen: two tabs over a ViewPager, each page a
 * CouponsListFragment built with a status argument, plus a card showing how many goods coupons
 * cannot be used on. initView requests that count with type "0", and showGetNotUseCouponsGoodsType
 * writes it into the card on code "1" or toasts the message otherwise. initBus repeats the request
 * whenever a "NotUseCouponsGoodsActivity" event is posted, so the count follows changes made on
 * other screens. The toolbar's 添加 action opens the add screen and the card opens the goods list.
 */
package com.telbenix.tutuyoudian.activity.couponsManagement;

import android.util.Log;
import android.view.View;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentStatePagerAdapter;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.google.gson.Gson;
import com.qmuiteam.qmui.util.QMUIResHelper;
import com.qmuiteam.qmui.widget.tab.QMUITab;
import com.qmuiteam.qmui.widget.tab.QMUITabBuilder;
import com.qmuiteam.qmui.widget.tab.QMUITabSegment;
import com.telbenix.tutuyoudian.R;
import com.telbenix.tutuyoudian.activity.couponsAdd.CouponsAddActivity;
import com.telbenix.tutuyoudian.activity.couponsManagement.adapter.CouponsListAdapter;
import com.telbenix.tutuyoudian.activity.notUseCouponsGoods.NotUseCouponsGoodsActivity;
import com.telbenix.tutuyoudian.base.BaseActivity;
import com.telbenix.tutuyoudian.bean.BaseBeanResult;
import com.telbenix.tutuyoudian.bean.BaseList;
import com.telbenix.tutuyoudian.fragment.couponsList.CouponsListFragment;
import com.telbenix.tutuyoudian.widget.ToastUitl;

import java.util.ArrayList;
import java.util.List;

import rx.functions.Action1;

/**
 * <p>
 * 现金券管理
 * </p>
 */
public class CouponsManagementActivity extends BaseActivity<CouponsManagementPresenter, CouponsManagementModel> implements CouponsManagementContract.View {


    private QMUITabSegment qmTabSegment;

    private ViewPager viewPager;

    private RecyclerView recyclerView;

    //卡片
    private CardView cardViewLookNotUseCouponsGoods;

    //查看不可用券商品数量
    private TextView tvNotUseCouponsGoodsCount;



    @Override
    public int getLayoutId() {
        return R.layout.activity_coupons_management;
    }

    @Override
    public void initPresenter() {
        mPresenter.setVM(this, mModel);
    }

    @Override
    public void initView() {
        setHeadTitle("现金券管理");
        setToolBarViewStubText("添加").setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivityForResult(CouponsAddActivity.class, 666);
            }
        });
        qmTabSegment = findViewById(R.id.qmTabSegment);
        viewPager = findViewById(R.id.viewPager);
        cardViewLookNotUseCouponsGoods = findViewById(R.id.cardViewLookNotUseCouponsGoods);
        tvNotUseCouponsGoodsCount = findViewById(R.id.tvNotUseCouponsGoodsCount);

        recyclerView = new RecyclerView(mContext);
        recyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        CouponsListAdapter couponsListAdapter = new CouponsListAdapter();
        recyclerView.setAdapter(couponsListAdapter);

        // First fetch of the goods count; type already holds "0" here because field initializers
        // run at construction, even though the field is declared further down.
        mPresenter.getNotUseCouponsGoodsType(type);

        couponsListAdapter.addData(new BaseList());


        int normalColor = QMUIResHelper.getAttrColor(mContext, R.attr.qmui_config_color_gray_8);
        int selectedColor = QMUIResHelper.getAttrColor(mContext, R.attr.colorPrimary);

        QMUITabBuilder builder = qmTabSegment.tabBuilder();

        QMUITab firstTab = builder
                .setText("发放中")
                .setNormalColor(normalColor)
                .setSelectColor(selectedColor)
                .build(mContext);

        QMUITab secondTab = builder
                .setText("已结束")
                .setNormalColor(normalColor)
                .setSelectColor(selectedColor)
                .build(mContext);
        qmTabSegment.addTab(firstTab);
        qmTabSegment.addTab(secondTab);


        // Argument "1" feeds the 发放中 tab and "0" feeds the 已结束 tab, the same "1" the detail screen
        // requires before showing its finish button. Pages pair with tabs by position, so this
        // order must match the addTab order above.
        List<CouponsListFragment> couponsListFragmentList = new ArrayList<>();
        couponsListFragmentList.add(CouponsListFragment.newInstance("1"));
        couponsListFragmentList.add(CouponsListFragment.newInstance("0"));
        //需要定义一个适配器来管理要显示的fragment对象
        FragmentStatePagerAdapter fragmentStatePagerAdapter =  new FragmentStatePagerAdapter(getSupportFragmentManager()){
            @Override
            public Fragment getItem(int position) {
                // Returns the prebuilt instance for each position, so a page the adapter recreates
                // reuses the same fragment object.
                return couponsListFragmentList.get(position);
            }

            @Override
            public int getCount() {
                return couponsListFragmentList.size();
            }
        };

        viewPager.setAdapter(fragmentStatePagerAdapter);
        initListener();
        initBus();
        //将QMUITabSegment与ViewPager产生关联
        qmTabSegment.setupWithViewPager(viewPager, false);

    }


    private void initBus() {
        mRxManager.on("NotUseCouponsGoodsActivity", new Action1<String>() {
            @Override
            public void call(String s) {
                // The payload is ignored; the event only triggers a fresh count request with the
                // same type.
                mPresenter.getNotUseCouponsGoodsType(type);
            }
        });
    }

    private void initListener() {
        /**
         * 查看不可用券商品
         */
        cardViewLookNotUseCouponsGoods.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens the goods list with no extras.
                startActivity(NotUseCouponsGoodsActivity.class);
            }
        });




    }

    /**
     * 查询不可用券商品数量时传递的类型
     */
    private String type = "0";

    @Override
    public void showGetNotUseCouponsGoodsType(BaseBeanResult baseBeanResult) {
        try {
            Log.e("不可用券商品分类", "" + new Gson().toJson(baseBeanResult));
            if (baseBeanResult != null){
                // Only code "1" updates the count, e.g. a totalNum of 3 shows 已添加3件. A null data,
                // object or totalNum leaves the previous text, and any other code toasts the
                // server message instead.
                if ("1".equals(baseBeanResult.getCode())){
                    if (baseBeanResult.getData() != null){
                        if (baseBeanResult.getData().getObject() != null){
                            if (baseBeanResult.getData().getObject().getTotalNum() != null){
                                tvNotUseCouponsGoodsCount.setText("已添加" + baseBeanResult.getData().getObject().getTotalNum() + "件");
                            }
                        }
                    }
                }else {
                    if (baseBeanResult.getMsg() != null){
                        ToastUitl.showShort(mContext, baseBeanResult.getMsg());
                    }
                }
            }

        }catch (Exception e){
            // Exceptions while rendering are only printed, leaving the card text unchanged.
            e.printStackTrace();
        }
    }

    @Override
    public void showErrorTip(String msg) {

    }

    @Override
    public void showLoading(String title) {

    }

    @Override
    public void stopLoading() {

    }
}
