/*
 * Binds each string of the list to the tvName view of an item_pop_menu_list row through a custom
 * ViewHolder.
 */
package com.telbenix.tutuyoudian.activity.order.adapter;

import android.view.View;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.telbenix.tutuyoudian.R;

/**
 * One text row per menu choice of a popup menu.
 */
public class PopMenuListAdapter extends BaseQuickAdapter<String, PopMenuListAdapter.ViewHolder> {

    public PopMenuListAdapter() {
        super(R.layout.item_pop_menu_list);
    }

    @Override
    protected void convert(ViewHolder helper, String item) {
        helper.tvName.setText(item);
    }

    class ViewHolder extends BaseViewHolder {
        TextView tvName;

        public ViewHolder(View view) {
            super(view);
            // The view is looked up once, when the holder is created, so convert only sets the
            // text on each bind.
            tvName = view.findViewById(R.id.tvName);
        }
    }
}
