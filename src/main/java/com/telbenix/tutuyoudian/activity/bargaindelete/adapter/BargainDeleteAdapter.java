/*
 * Shows each deletion reason as a CheckBox whose checked state comes from one stored position, so
 * ticking is single-choice by construction rather than by each box's own state.
 */
package com.telbenix.tutuyoudian.activity.bargaindelete.adapter;

import android.view.View;
import android.widget.CheckBox;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.telbenix.tutuyoudian.R;
import com.telbenix.tutuyoudian.bean.Objects;

/**
 * Reasons for deleting a bargain; only one can be ticked at a time.
 */
public class BargainDeleteAdapter extends BaseQuickAdapter<Objects.Lists, BargainDeleteAdapter.ViewHolder> {

    /**
     * -1 while no reason is ticked.
     */
    private int selection = -1;

    public BargainDeleteAdapter() {
        super(R.layout.item_bargain_delete);
    }

    /**
     * Every row is redrawn because the previously ticked row must be unticked too; passing -1
     * clears the tick.
     */
    public void setSelection(int selection) {
        this.selection = selection;
        notifyDataSetChanged();
    }

    @Override
    protected void convert(ViewHolder helper, Objects.Lists item) {
        helper.cb_isthis.setText(item.getName());
        helper.cb_isthis.setChecked(helper.getAbsoluteAdapterPosition() == selection);
    }

    class ViewHolder extends BaseViewHolder {
        CheckBox cb_isthis;

        public ViewHolder(View view) {
            super(view);
            cb_isthis = view.findViewById(R.id.cb_isthis);
            // Clicks on the box go to the adapter's child-click listener; whatever state the box
            // toggles to on a click is replaced from selection at the next rebind.
            addChildClickViewIds(R.id.cb_isthis);
        }
    }
}
