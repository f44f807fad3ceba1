/*
 * Builds the driver's order history screen from one ViewPager and one QMUITabSegment. TYPES drives
 * everything: for each index it adds a tab, creates a fragment and subscribes to a count event. An
 * event's count becomes its tab's badge. Tabs, fragments and event names share one index, so TYPES
 * and titles must keep the same length and order.
 */
package com.telbenix.tutuyoudian.activity.driver.driverOrderByTime;

import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentStatePagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.qmuiteam.qmui.util.QMUIResHelper;
import com.qmuiteam.qmui.widget.tab.QMUITab;
import com.qmuiteam.qmui.widget.tab.QMUITabBuilder;
import com.qmuiteam.qmui.widget.tab.QMUITabSegment;
import com.telbenix.tutuyoudian.R;
import com.telbenix.tutuyoudian.activity.driver.orderSearch.OrderSearchActivity;
import com.telbenix.tutuyoudian.base.BaseActivity;
import com.telbenix.tutuyoudian.fragment.driver.driverOrder2.DriverOrderFragment2;

import rx.functions.Action1;

/**
 * The driver's orders in a time range: tabs "进行中" (type "1") and "已完成" (type "0"), each a
 * DriverOrderFragment2 of all shops. The fragments post their totals on "DriverOrderByTimeActivity"+type,
 * shown as tab badges. The toolbar's "搜索" opens the search by order number.
 */
public class DriverOrderByTimeActivity extends BaseActivity {

    /**
     * The event name suffix and the fragment type argument both come from this array, so a new
     * type needs a matching entry in titles.
     */
    private static final String[] TYPES = {"1", "0"};
    private QMUITabSegment qmTabSegment;

    @Override
    public void initPresenter() {

    }

    @Override
    public int getLayoutId() {
        // This layout is shared with another screen; it only has to provide qmTabSegment and
        // viewPager.
        return R.layout.activity_batch_get_goods;
    }

    @Override
    public void initView() {
        setHeadTitle("历史订单");
        setToolBarViewStubText("搜索").setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(OrderSearchActivity.class);
            }
        });
        qmTabSegment = findViewById(R.id.qmTabSegment);
        ViewPager viewPager = findViewById(R.id.viewPager);
        int normalColor = QMUIResHelper.getAttrColor(mContext, R.attr.qmui_config_color_gray_8);
        int selectColor = QMUIResHelper.getAttrColor(mContext, R.attr.colorPrimary);
        QMUITabBuilder builder = qmTabSegment.tabBuilder();
        final Fragment[] fragments = new Fragment[TYPES.length];
        String[] titles = {"进行中", "已完成"};
        for (int i = 0; i < TYPES.length; i++) {
            final QMUITab tab = builder.setText(titles[i]).setNormalColor(normalColor).setSelectColor(selectColor).build(mContext);
            qmTabSegment.addTab(tab);
            fragments[i] = DriverOrderFragment2.newInstance(TYPES[i], "");
            // Each subscription captures its own final tab, so the counts for type "1" only ever
            // change the first tab.
            mRxManager.on("DriverOrderByTimeActivity" + TYPES[i], new Action1<String>() {
                @Override
                public void call(String num) {
                    // The count arrives as text; anything that is not an integer makes parseInt
                    // throw. "0" removes the badge rather than showing a zero, and "5" shows 5.
                    int number = Integer.parseInt(num);
                    if (number == 0) {
                        tab.clearSignCountOrRedPoint();
                    } else {
                        tab.setSignCount(number);
                    }
                    // The segment is told to redraw after the badge change.
                    qmTabSegment.notifyDataChanged();
                }
            });
        }
        // With the limit at 2, both fragments stay created, so both can post their totals before
        // their tab is opened.
        viewPager.setOffscreenPageLimit(fragments.length);
        viewPager.setAdapter(new FragmentStatePagerAdapter(getSupportFragmentManager()) {
            @Override
            public Fragment getItem(int position) {
                return fragments[position];
            }

            @Override
            public int getCount() {
                return fragments.length;
            }
        });
        // false keeps the titles built above instead of asking the adapter, which defines no page
        // titles.
        qmTabSegment.setupWithViewPager(viewPager, false);
    }
}
