/*
 * Screen with two KillGoodsFragment pages in a ViewPager, linked to a two-tab QMUITabSegment.
 * initView finds the views, then builds the pager, then the tabs, then the listeners. The back
 * icon closes the screen. The viewStub text opens a bottom sheet with two options: one starts
 * AddKillActivity and the other starts KillHistoryActivity. No presenter is set up, and
 * onActivityResult only passes the call up to the superclass.
 */
package com.telbenix.tutuyoudian.activity.killSet;

import android.content.Intent;
import android.graphics.Color;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentStatePagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.qmuiteam.qmui.widget.dialog.QMUIBottomSheet;
import com.qmuiteam.qmui.widget.tab.QMUITab;
import com.qmuiteam.qmui.widget.tab.QMUITabBuilder;
import com.qmuiteam.qmui.widget.tab.QMUITabSegment;
import com.telbenix.tutuyoudian.R;
import com.telbenix.tutuyoudian.activity.killAdd.AddKillActivity;
import com.telbenix.tutuyoudian.activity.killHistory.KillHistoryActivity;
import com.telbenix.tutuyoudian.base.BaseActivity;
import com.telbenix.tutuyoudian.fragment.killGoods.KillGoodsFragment;

import java.util.ArrayList;
import java.util.List;

public class KillSetActivity extends BaseActivity {

    private ImageView ivLeft;
    /**
     * Despite its name, this is a TextView that opens the add-options sheet when tapped.
     */
    private TextView viewStub;

    private ViewPager viewPager;
    private QMUITabSegment qmTabSegment;
    /**
     * Pages in pager order. The adapter reads position i from this list, and tab i maps to it.
     */
    private List<KillGoodsFragment> listFragment;
    private KillGoodsFragment killGoodsFragment0;
    private KillGoodsFragment killGoodsFragment1;

    @Override
    public void initView() {
        viewStub = findViewById(R.id.viewStub);
        ivLeft = findViewById(R.id.ivLeft);
        viewPager = findViewById(R.id.viewPager);
        qmTabSegment = (QMUITabSegment) findViewById(R.id.qmTabSegment);
        // The pager must get its adapter before initQmTabSegment calls setupWithViewPager, because
        // the tab segment binds to that pager.
        initViewPager();
        initQmTabSegment();
        initListener();
    }

    private void initListener() {
        ivLeft.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        viewStub.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A new sheet and content view are built on every tap, so no state carries over
                // between openings.
                View view = getLayoutInflater().inflate(R.layout.item_pop_add_kill, null);
                LinearLayout ll_new = view.findViewById(R.id.ll_new);
                LinearLayout ll_old = view.findViewById(R.id.ll_old);
                final QMUIBottomSheet qmuiBottomSheet = new QMUIBottomSheet(mContext);
                qmuiBottomSheet.addContentView(view);
                ll_new.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Each option opens its screen first and then dismisses the sheet it was
                        // chosen from.
                        startActivity(AddKillActivity.class);
                        qmuiBottomSheet.dismiss();
                    }
                });
                ll_old.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        startActivity(KillHistoryActivity.class);
                        qmuiBottomSheet.dismiss();
                    }
                });
                qmuiBottomSheet.show();
            }

        });
    }

    @Override
    public void initPresenter() {

    }


    @Override
    protected boolean hasHeadTitle() {
        return false;
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_kill_set;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

    }

    private void initViewPager() {
        // Page 0 gets the argument "0" and page 1 gets "1". By index these match the in-progress
        // tab and the completed tab built below.
        killGoodsFragment0 = KillGoodsFragment.newInstance("0");
        killGoodsFragment1 = KillGoodsFragment.newInstance("1");
        listFragment = new ArrayList<>();
        listFragment.add(killGoodsFragment0);
        listFragment.add(killGoodsFragment1);

        // A limit equal to the page count (2) keeps both fragments alive while the user swipes
        // between them.
        viewPager.setOffscreenPageLimit(listFragment.size());
        viewPager.setAdapter((new FragmentStatePagerAdapter(getSupportFragmentManager()) {
            @NonNull
            @Override
            public Fragment getItem(int position) {
                // Returns the instances built above rather than creating new ones, so the fields
                // killGoodsFragment0 and killGoodsFragment1 refer to the fragments on screen.
                return listFragment.get(position);
            }

            @Override
            public int getCount() {
                return listFragment.size();
            }

        }));
    }


    private void initQmTabSegment() {

        // 普通状态和选中状态都设置白色字体
        QMUITabBuilder builder = qmTabSegment.tabBuilder();
        // The same builder is reused. Each tab sets its own text and colours before build, so the
        // second tab overrides the values of the first.
        QMUITab qmuiTab1 = builder
                .setText("进行中")
                .setNormalColor(Color.parseColor("#FFFFFF"))
                .setSelectColor(Color.parseColor("#FFFFFF"))
                .build(mContext);

        QMUITab qmuiTab2 = builder
                .setText("已完成")
                .setNormalColor(Color.parseColor("#FFFFFF"))
                .setSelectColor(Color.parseColor("#FFFFFF"))
                .build(mContext);
        qmTabSegment.addTab(qmuiTab1);
        qmTabSegment.addTab(qmuiTab2);
        // Passing false keeps the two tabs added above instead of replacing them with titles from
        // the adapter, so tab order must match listFragment order.
        qmTabSegment.setupWithViewPager(viewPager, false);
    }


}
