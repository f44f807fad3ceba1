/*
 * Binds each BaseList item to one list row, putting its day, money total and order count into
 * three text views. The adapter is built with a single row layout, and each row's views are looked
 * up once by the holder and reused when convert fills them.
 */
package com.telbenix.tutuyoudian.activity.driver.incomeStatistics.adapter;

import android.view.View;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.telbenix.tutuyoudian.R;
import com.telbenix.tutuyoudian.bean.BaseList;

public class IncomeStatisticsListAdapter extends BaseQuickAdapter<BaseList, IncomeStatisticsListAdapter.ViewHolder> {

    public IncomeStatisticsListAdapter() {
        super(R.layout.item_income_statistics_list);
    }


    /**
     * Fields that are null are cleared, so a recycled row does not keep the text from
     * the item it last showed.
     */
    @Override
    protected void convert(ViewHolder helper, BaseList item) {
        if (item.getDayTime() != null)
            helper.tvTime.setText(item.getDayTime());
        else
            helper.tvTime.setText("");
        if (item.getTodaySumMoney() != null)
            helper.tvTodaySumMoney.setText(item.getTodaySumMoney());
        else
            helper.tvTodaySumMoney.setText("");
        if (item.getTodayOrder() != null)
            helper.tvTodayOrder.setText(item.getTodayOrder());
        else
            helper.tvTodayOrder.setText("");

    }


    /**
     * Looks up the row's three text views once when the holder is created, so convert only sets
     * text and does no view lookups. The ids must exist in item_income_statistics_list, or the
     * fields stay null and convert fails on them.
     */
    class ViewHolder extends BaseViewHolder {


        TextView tvTime, tvTodaySumMoney,tvTodayOrder;

        public ViewHolder(View view) {
            super(view);

            tvTime=view.findViewById(R.id.tvTime);
            tvTodaySumMoney=view.findViewById(R.id.tvTodaySumMoney);
            tvTodayOrder=view.findViewById(R.id.tvTodayOrder);

        }
    }
}
