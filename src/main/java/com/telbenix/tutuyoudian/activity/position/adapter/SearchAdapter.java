/*
 * Binds search results into item_position rows and shows each result's title and address. The
 * nested ViewHolder looks up the two TextViews once per row view, so convert only sets their text
 * when a row is bound or reused.
 */
package com.telbenix.tutuyoudian.activity.position.adapter;

import android.view.View;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.telbenix.tutuyoudian.R;
import com.telbenix.tutuyoudian.bean.BaseSearchResult;

public class SearchAdapter extends BaseQuickAdapter<BaseSearchResult.SearchData, SearchAdapter.ViewHolder> {
    public SearchAdapter() {
        super(R.layout.item_position);
    }

    @Override
    protected void convert(ViewHolder helper, BaseSearchResult.SearchData item) {
        helper.tvPos.setText(item.getTitle());
        helper.tvAddress.setText(item.getAddress());
    }

    protected class ViewHolder extends BaseViewHolder {
        TextView tvPos;
        TextView tvAddress;
        public ViewHolder(View itemView) {
            super(itemView);
            // tvPos holds the result title and tvAddress holds its address; both ids must exist in
            // item_position, or convert will fail on a null view.
            tvPos=itemView.findViewById(R.id.tvPos);
            tvAddress=itemView.findViewById(R.id.tvAddress);
        }
    }
}
