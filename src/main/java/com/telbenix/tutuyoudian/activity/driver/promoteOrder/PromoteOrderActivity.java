/*
 * Builds four promote-order pages in a ViewPager and turns tv1 to tv4 into page switches. Each
 * fragment gets its type index together with the same shopId and shopName. Clicking a TextView
 * only changes the page. Nothing here follows swipes, so any tab highlighting has to happen
 * elsewhere.
 */
package com.telbenix.tutuyoudian.activity.driver.promoteOrder;

import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentStatePagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.telbenix.tutuyoudian.R;
import com.telbenix.tutuyoudian.base.BaseActivity;
import com.telbenix.tutuyoudian.fragment.driver.driverPromoteOrder.DriverPromoteOrderFragment;

import java.util.ArrayList;
import java.util.List;

/**
 * Promote orders in four tabs (all, ongoing, done, cancelled), one DriverPromoteOrderFragment each.
 * The fragments write their counts into tv1-tv4 of this layout. Started with no extras from the driver
 * home (all shops) or with shopId and shopName from a bound shop's detail.
 */
public class PromoteOrderActivity extends BaseActivity {

    private ViewPager viewPager;

    @Override
    public void initPresenter() {

    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_promote_order;
    }

    @Override
    public void initView() {
        setHeadTitle("推广订单");
        String shopId = getIntent().getStringExtra("shopId");
        String shopName = getIntent().getStringExtra("shopName");
        // Missing extras become "", so every fragment always gets non-null shop arguments.
        shopId = shopId == null ? "" : shopId;
        shopName = shopName == null ? "" : shopName;
        viewPager = findViewById(R.id.viewPager);
        TextView[] tabs = {findViewById(R.id.tv1), findViewById(R.id.tv2), findViewById(R.id.tv3), findViewById(R.id.tv4)};
        final List<Fragment> fragments = new ArrayList<>();
        // generalizeType "0" all, "1" ongoing, "2" done, "3" cancelled, in the order of tv1-tv4.
        for (int i = 0; i < tabs.length; i++) {
            // i + "" turns the index into the type string "0" to "3".
            fragments.add(DriverPromoteOrderFragment.newInstance(i + "", shopId, shopName));
            // The loop variable is copied into a final local so each click listener keeps its own
            // page index.
            final int index = i;
            tabs[i].setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    viewPager.setCurrentItem(index);
                }
            });
        }
        // Every page stays loaded, so each tab's count shows without visiting it.
        viewPager.setOffscreenPageLimit(fragments.size());
        viewPager.setAdapter(new FragmentStatePagerAdapter(getSupportFragmentManager()) {
            @Override
            public Fragment getItem(int position) {
                return fragments.get(position);
            }

            @Override
            public int getCount() {
                return fragments.size();
            }
        });
    }
}
