/*
 * Binds each income record (BaseList) into a row of the item_store layout. The nested ViewHolder
 * looks up the five text views once per row. convert then copies the record's fields into those
 * views, skipping fields that are null, and maps the record's type code to one of two labels.
 */
package com.telbenix.tutuyoudian.activity.driver.income.adapter;

import android.view.View;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.telbenix.tutuyoudian.R;
import com.telbenix.tutuyoudian.bean.BaseList;

public class DriverIncomeAdapter extends BaseQuickAdapter<BaseList, DriverIncomeAdapter.ViewHolder> {
    public DriverIncomeAdapter() {
        super(R.layout.item_store);
    }

    @Override
    protected void convert(final ViewHolder holder, BaseList listBean) {
        if(listBean.getShopName()!= null){
            holder.tvStoreName.setText(listBean.getShopName());
        }
        if(listBean.getOrderNum()!= null){
            holder.tvOrderNum.setText("订单号："+listBean.getOrderNum());
        }
        if(listBean.getMoney()!= null){
            holder.tvMoney.setText(listBean.getMoney());
        }
        if(listBean.getCreateTime()!= null){
            holder.tvTime.setText(listBean.getCreateTime());
        }
        if("FREIGHT".equals(listBean.getType())){
            holder.tvType.setText("跑腿");
        }else if("COMMISSION".equals(listBean.getType())){
            holder.tvType.setText("推广");
        }
    }

    /**
     * Holds the row's views so that convert does not search the layout on every bind.
     */
    protected class ViewHolder extends BaseViewHolder {

        TextView tvStoreName;
        TextView tvOrderNum;
        TextView tvMoney;
        TextView tvTime;
        TextView tvType;

        public ViewHolder(View itemView) {
            super(itemView);
            tvStoreName = (TextView) itemView.findViewById(R.id.tvStoreName);
            tvOrderNum = (TextView) itemView.findViewById(R.id.tvOrderNum);
            tvMoney = (TextView) itemView.findViewById(R.id.tvMoney);
            tvTime = (TextView) itemView.findViewById(R.id.tvTime);
            tvType = (TextView) itemView.findViewById(R.id.tvType);
        }
    }
}
