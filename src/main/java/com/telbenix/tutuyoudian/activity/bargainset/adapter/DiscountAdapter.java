/*
 * Draws a row of option labels and highlights the one at a single stored position; setSelectPos
 * changes the choice and restyles every row.
 */
package com.telbenix.tutuyoudian.activity.bargainset.adapter;

import android.view.View;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.telbenix.tutuyoudian.R;

/**
 * The lowest-price options ("1元", "1折" ... "5折"); the selected one is highlighted.
 */
public class DiscountAdapter extends BaseQuickAdapter<String, DiscountAdapter.ViewHolder> {

    /**
     * Starts at 0, so the first option is highlighted before any choice is made; a value outside
     * the list highlights nothing.
     */
    private int selectPos = 0;

    public DiscountAdapter() {
        super(R.layout.item_discount);
    }

    public void setSelectPos(int selectPos) {
        this.selectPos = selectPos;
        notifyDataSetChanged();
    }

    @Override
    protected void convert(ViewHolder helper, String item) {
        helper.tvDiscount.setText(item);
        // Both branches set the background and the text color, because a recycled view may still
        // carry the selected style from another row.
        if (helper.getAbsoluteAdapterPosition() == selectPos) {
            helper.tvDiscount.setBackgroundResource(R.drawable.bg_orange);
            helper.tvDiscount.setTextColor(ContextCompat.getColor(getContext(), R.color.white));
        } else {
            helper.tvDiscount.setBackgroundResource(R.drawable.bg_grey_new);
            helper.tvDiscount.setTextColor(ContextCompat.getColor(getContext(), R.color.grey3));
        }
    }

    class ViewHolder extends BaseViewHolder {
        TextView tvDiscount;

        public ViewHolder(View view) {
            super(view);
            tvDiscount = view.findViewById(R.id.tvDiscount);
        }
    }
}
