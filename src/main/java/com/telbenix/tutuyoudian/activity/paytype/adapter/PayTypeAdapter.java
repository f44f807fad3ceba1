/*
 * Lists BaseList items with a name and a select icon. The icon compares each row's position with
 * selectPos, so a new selectPos only shows after the rows are bound again.
 */
package com.telbenix.tutuyoudian.activity.paytype.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.telbenix.tutuyoudian.R;
import com.telbenix.tutuyoudian.bean.BaseList;

/**
 * Payee accounts (WeChat accounts by name); the selected one is ticked.
 */
public class PayTypeAdapter extends BaseQuickAdapter<BaseList, PayTypeAdapter.ViewHolder> {

    /**
     * -1 until the user picks an account.
     */
    private int selectPos = -1;

    public PayTypeAdapter() {
        super(R.layout.item_pay_type);
    }

    /**
     * The caller refreshes the list afterwards.
     */
    public void setSelectPos(int selectPos) {
        this.selectPos = selectPos;
    }

    @Override
    protected void convert(ViewHolder helper, BaseList item) {
        if (item.getBankName() != null) {
            helper.tvName.setText(item.getBankName());
        }
        // With selectPos at -1 no row matches, so every row shows the unselected icon. For
        // example, selectPos 2 ticks only the third row.
        helper.ivSelect.setImageResource(helper.getAbsoluteAdapterPosition() == selectPos ? R.mipmap.iv_select : R.mipmap.iv_noselect);
    }

    class ViewHolder extends BaseViewHolder {
        TextView tvName;
        ImageView ivSelect;

        public ViewHolder(View view) {
            super(view);
            tvName = view.findViewById(R.id.tvName);
            ivSelect = view.findViewById(R.id.ivSelect);
        }
    }
}
