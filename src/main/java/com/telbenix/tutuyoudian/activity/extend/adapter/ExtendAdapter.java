/*
 * Binds each BaseList row to the item_extend layout, showing its shop name, monthly income and
 * total revenue. BaseQuickAdapter supplies the data list and creates the holder, and the holder
 * looks up its three TextViews once.
 */
package com.telbenix.tutuyoudian.activity.extend.adapter;

import android.view.View;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.telbenix.tutuyoudian.R;
import com.telbenix.tutuyoudian.bean.BaseList;

public class ExtendAdapter extends BaseQuickAdapter<BaseList, ExtendAdapter.ViewHolder> {
    public ExtendAdapter() {
        super(R.layout.item_extend);
    }
    @Override
    protected void convert(ViewHolder vh,  BaseList item) {

        // Each null field is set to "" rather than skipped because holders are reused, and
        // skipping it would leave the previous row's text showing.
        if (item.getShopName() != null) {
            vh.shopName.setText(item.getShopName());
        } else {
            vh.shopName.setText("");
        }
        if (item.getMonthIncome() != null) {
            vh.monthIncome.setText(item.getMonthIncome());
        } else {
            vh.monthIncome.setText("");
        }
        if (item.getTotalRevenue() != null) {
            vh.totalRevenue.setText(item.getTotalRevenue());
        } else {
            vh.totalRevenue.setText("");
        }

    }
    /**
     * Looks up the three TextViews once when the holder is created, so convert only sets text.
     */
    protected class ViewHolder extends BaseViewHolder {
        TextView shopName ;
        TextView monthIncome ;
        TextView totalRevenue ;

        public ViewHolder(View view) {
            super(view);
            shopName = view.findViewById(R.id.shopName);
            monthIncome = view.findViewById(R.id.monthIncome);
            totalRevenue = view.findViewById(R.id.totalRevenue);
        }
    }
}
