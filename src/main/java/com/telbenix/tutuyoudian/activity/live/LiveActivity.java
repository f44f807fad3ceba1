/*
 * Shows the live home screen: a ViewPager under two tab labels, each with an underline view, and a
 * toolbar action that opens the live application screen. initView binds the views, attaches
 * listeners, then builds the pager from a fragment list. The tab clicks and the page scroll
 * callback both act on the same ViewPager, so the selected page and the visible underline change
 * together.
 */
package com.telbenix.tutuyoudian.activity.live;

import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentStatePagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.telbenix.tutuyoudian.R;
import com.telbenix.tutuyoudian.activity.applyLive.ApplyLiveActivity;
import com.telbenix.tutuyoudian.base.BaseActivity;
import com.telbenix.tutuyoudian.fragment.myLive.MyLiveFragment;

import java.util.ArrayList;
import java.util.List;

/**
 * 我的直播首页
 */
public class LiveActivity extends BaseActivity {

    private TextView tv_mylive;
    private TextView tv_line1;
    private TextView tv_playback;
    private TextView tv_line2;
    private ViewPager viewPager;

    @Override
    public void initView() {
        setHeadTitle("兔兔直播");
        tv_mylive = (TextView) findViewById(R.id.tv_mylive);
        tv_line1 = (TextView) findViewById(R.id.tv_line1);
        tv_playback = (TextView) findViewById(R.id.tv_playback);
        tv_line2 = (TextView) findViewById(R.id.tv_line2);
        viewPager = (ViewPager) findViewById(R.id.viewPager);

        // Must run after the findViewById calls above, because it attaches listeners to those
        // fields.
        initListener();

        // Declared final so the anonymous adapter below can read it; the adapter serves pages
        // straight from this list.
        final List<Fragment> list_fragment = new ArrayList<Fragment>();
        list_fragment.add(new MyLiveFragment());

        // getItem and getCount both read the list, so the page count always equals the number of
        // fragments added to it.
        FragmentStatePagerAdapter adapter = new FragmentStatePagerAdapter(getSupportFragmentManager()) {
            @Override
            public Fragment getItem(int position) {
                return list_fragment.get(position);
            }

            @Override
            public int getCount() {
                return list_fragment.size();
            }
        };
        viewPager.setAdapter(adapter);

        // The toolbar text view returned here becomes the button that opens ApplyLiveActivity.
        setToolBarViewStubText("申请直播").setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startActivity(ApplyLiveActivity.class);
            }
        });
    }

    private void initListener() {
        /*
         * 监听
         */
        tv_mylive.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Each tab label jumps the pager to its page index; the underline then updates
                // from the scroll callback, not here.
                viewPager.setCurrentItem(0);
            }
        });

        tv_playback.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                viewPager.setCurrentItem(1);
            }
        });

        //滑动监听
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                // position is the page at the left edge while scrolling, so dragging from page 0
                // toward page 1 still reports 0 and keeps the first underline until page 1 has
                // fully settled.
                if (position == 0) {
                    tv_line1.setVisibility(View.VISIBLE);
                    tv_line2.setVisibility(View.INVISIBLE);
                } else {
                    tv_line1.setVisibility(View.INVISIBLE);
                    tv_line2.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void onPageSelected(int position) {

            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }

        });
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_live;
    }

    @Override
    public void initPresenter() {

    }

}
