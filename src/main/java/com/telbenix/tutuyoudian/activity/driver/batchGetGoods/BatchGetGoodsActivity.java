/*
 * Shows a two-tab batch-operation screen: tab 0 ("awaiting receipt") and tab 1 ("awaiting
 * completion"), each backed by a BatchOperationFragment created with argument "0" or "1". The tabs
 * are built by hand and then linked to the pager, so tab index, fragment list index and fragment
 * argument all line up. Once the tabs exist, initBus subscribes to two event keys whose trailing
 * digit selects the tab. Each event carries a count as a string, and the handler shows it as that
 * tab's badge or clears the badge.
 */
package com.telbenix.tutuyoudian.activity.driver.batchGetGoods;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentStatePagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.qmuiteam.qmui.util.QMUIResHelper;
import com.qmuiteam.qmui.widget.tab.QMUITab;
import com.qmuiteam.qmui.widget.tab.QMUITabBuilder;
import com.qmuiteam.qmui.widget.tab.QMUITabSegment;
import com.telbenix.tutuyoudian.R;
import com.telbenix.tutuyoudian.base.BaseActivity;
import com.telbenix.tutuyoudian.fragment.driver.batchOperation.BatchOperationFragment;

import java.util.ArrayList;
import java.util.List;

import rx.functions.Action1;

public class BatchGetGoodsActivity extends BaseActivity<BatchGetGoodsPresenter, BatchGetGoodsModel> implements BatchGetGoodsContract.View {

    private ViewPager viewPager;
    private QMUITabSegment qmTabSegment;
    /**
     * Tabs are kept as fields so the event handlers registered in initBus can change their badges
     * after initView returns.
     */
    private QMUITab tab1;
    private QMUITab tab2;

    @Override
    public void initPresenter() {
        // Passes this view and the activity's model into the presenter.
        mPresenter.setVM(this,mModel);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_batch_get_goods;
    }

    @Override
    public void initView() {
        setHeadTitle("批量操作");
        qmTabSegment = findViewById(R.id.qmTabSegment);
        viewPager = findViewById(R.id.viewPager);
        int normalColor = QMUIResHelper.getAttrColor(mContext, R.attr.qmui_config_color_gray_8);
        int selectColor = QMUIResHelper.getAttrColor(mContext, R.attr.colorPrimary);
        QMUITabBuilder builder = qmTabSegment.tabBuilder();
        tab1 = builder.setText("待收货").setNormalColor(normalColor).setSelectColor(selectColor).build(mContext);
        tab2 = builder.setText("待完成").setNormalColor(normalColor).setSelectColor(selectColor).build(mContext);
        qmTabSegment.addTab(tab1);
        qmTabSegment.addTab(tab2);

        // Final because the anonymous adapter below captures it, and list order must match the
        // order the tabs were added.
        final List<Fragment> batchOperationFragmentList = new ArrayList<>();
        batchOperationFragmentList.add(BatchOperationFragment.newInstance("0"));
        batchOperationFragmentList.add(BatchOperationFragment.newInstance("1"));

        viewPager.setAdapter(new FragmentStatePagerAdapter(getSupportFragmentManager()) {
            @Override
            public Fragment getItem(int position) {
                return batchOperationFragmentList.get(position);
            }

            @Override
            public int getCount() {
                return batchOperationFragmentList.size();
            }
        });

        // Passing false keeps the two hand-built tabs rather than deriving tabs from adapter page
        // titles, which this adapter does not supply.
        qmTabSegment.setupWithViewPager(viewPager, false);
        
        // Runs last because both handlers dereference tab1, tab2 and qmTabSegment, which are
        // assigned above.
        initBus();
    }

    private void initBus() {
        mRxManager.on("BatchGetGoodsActivity0", new Action1<String>() {
            @Override
            public void call(String num) {
                // A non-numeric payload makes parseInt throw; a payload of "0" removes the badge,
                // and "3" shows 3.
                int number = Integer.parseInt(num);
                if (number == 0) {
                    tab1.clearSignCountOrRedPoint();
                } else {
                    tab1.setSignCount(number);
                }
                // Changing a tab object does not redraw the segment on its own, so it is told to
                // refresh after each update.
                qmTabSegment.notifyDataChanged();
            }
        });
        mRxManager.on("BatchGetGoodsActivity1", new Action1<String>() {
            @Override
            public void call(String num) {
                int number = Integer.parseInt(num);
                if (number == 0) {
                    tab2.clearSignCountOrRedPoint();
                } else {
                    tab2.setSignCount(number);
                }
                qmTabSegment.notifyDataChanged();
            }
        });
    }

    @Override
    public void showLoading(String message) {

    }

    @Override
    public void stopLoading() {

    }

    @Override
    public void showErrorTip(String msg) {

    }
}
