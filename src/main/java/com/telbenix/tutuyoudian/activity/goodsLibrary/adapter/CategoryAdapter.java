/*
 * Binds category names into a list and highlights one selected row. convert fills each row from a
 * BaseList item and colors it by comparing the row's adapter position with selectPos. setSelectPos
 * moves that selection and asks the adapter to rebind only the rows whose look changes. The type
 * given at construction decides whether item counts are shown.
 */
package com.telbenix.tutuyoudian.activity.goodsLibrary.adapter;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.telbenix.tutuyoudian.R;
import com.telbenix.tutuyoudian.bean.BaseList;

public class CategoryAdapter extends BaseQuickAdapter<BaseList, CategoryAdapter.ViewHolder> {
    /**
     * Position of the highlighted row; starting at 0 means the first row is highlighted before any
     * call to setSelectPos.
     */
    private int selectPos = 0;
    private int oldSelectPos = 0;
    private String type;

    public CategoryAdapter(String type) {
        super(R.layout.item_category);
        this.type = type;
    }

    /**
     * Both the previous and the new position are rebound so the old row loses its highlight and
     * the new one gains it; for example moving from 0 to 3 redraws rows 0 and 3 only, and choosing
     * the current row again rebinds that one row twice.
     */
    public void setSelectPos(int selectPos) {
        this.oldSelectPos = this.selectPos;
        this.selectPos = selectPos;
        notifyItemChanged(oldSelectPos);
        notifyItemChanged(this.selectPos);
    }

    @Override
    protected void convert(ViewHolder helper, BaseList item) {
        if (item.getName() != null) {
            helper.tvCategory.setText(item.getName());
        }
        if (item.getNum() != null) {
            // Counts appear in brackets, such as "(5)", only when type is "1".
            if ("1".equals(type)) {
                helper.tvNum.setText("(" + item.getNum() + ")");
            }
        }

        if (helper.getAbsoluteAdapterPosition() == selectPos) {
            helper.linearItem.setBackgroundColor(ContextCompat.getColor(getContext(), R.color.white));
            helper.tvCategory.setTextColor(ContextCompat.getColor(getContext(), R.color.orange));
            helper.tvNum.setTextColor(ContextCompat.getColor(getContext(), R.color.orange));
        } else {
            helper.linearItem.setBackgroundColor(ContextCompat.getColor(getContext(), R.color.backgroundLight));
            helper.tvCategory.setTextColor(ContextCompat.getColor(getContext(), R.color.grey3));
            helper.tvNum.setTextColor(ContextCompat.getColor(getContext(), R.color.grey3));
        }
    }

    protected class ViewHolder extends BaseViewHolder {
        LinearLayout linearItem;
        TextView tvCategory;
        TextView tvNum;

        public ViewHolder(View view) {
            super(view);
            linearItem = view.findViewById(R.id.linearItem);
            tvCategory = view.findViewById(R.id.tvCategory);
            tvNum = view.findViewById(R.id.tvNum);
        }
    }
}
