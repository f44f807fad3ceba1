/*
 * Binds a list of BaseList entries to rows of item_logistics_num_list, showing each entry's
 * logistics number on a button.
 */
package com.telbenix.tutuyoudian.activity.orderAddLogistics.adapter;

import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.qmuiteam.qmui.widget.roundwidget.QMUIRoundButton;
import com.telbenix.tutuyoudian.R;
import com.telbenix.tutuyoudian.bean.BaseList;

public class LogisticsNumListAdapter extends BaseQuickAdapter<BaseList, LogisticsNumListAdapter.ViewHolder> {

    public LogisticsNumListAdapter() {
        super(R.layout.item_logistics_num_list);
    }

    @Override
    protected void convert(ViewHolder helper, BaseList item) {
        helper.qmBtnLogisticsNum.setText(item.getLogisticsNum());
    }

    class ViewHolder extends BaseViewHolder {
        QMUIRoundButton qmBtnDelete, qmBtnLogisticsNum;

        public ViewHolder(View itemView) {
            super(itemView);
            qmBtnLogisticsNum = itemView.findViewById(R.id.qmBtnLogisticsNum);
            qmBtnDelete = itemView.findViewById(R.id.qmBtnDelete);
            // Both the number and delete buttons are registered as child-click views, so the
            // owning screen receives taps on either through the adapter's child-click listener and
            // must tell them apart by view id.
            addChildClickViewIds(R.id.qmBtnDelete, R.id.qmBtnLogisticsNum);
        }
    }
}
