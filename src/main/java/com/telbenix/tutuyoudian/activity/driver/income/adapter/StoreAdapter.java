/*
 * Lists BaseList records in the item_store layout and fills in only each record's name; the nested
 * ViewHolder caches that one view.
 */
package com.telbenix.tutuyoudian.activity.driver.income.adapter;

import android.view.View;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.telbenix.tutuyoudian.R;
import com.telbenix.tutuyoudian.bean.BaseList;

public class StoreAdapter extends BaseQuickAdapter<BaseList, StoreAdapter.ViewHolder> {
    public StoreAdapter() {
        super(R.layout.item_store);
    }

    @Override
    protected void convert(final ViewHolder holder, BaseList listBean) {
        // The name is set without a null check, and no other view in the shared layout is filled.
        holder.tvStoreName.setText(listBean.getName());

    }

    protected class ViewHolder extends BaseViewHolder {

        TextView tvStoreName;

        public ViewHolder(View itemView) {
            super(itemView);
            tvStoreName = (TextView) itemView.findViewById(R.id.tvStoreName);
        }
    }
}
