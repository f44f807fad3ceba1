/*
 * Binds each category item to a row showing its name and cover image. The rows' change-cover,
 * rename and delete views are registered as child-click targets, so a host listener can tell them
 * apart by view id.
 */
package com.telbenix.tutuyoudian.activity.categorySet.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.telbenix.tutuyoudian.R;
import com.telbenix.tutuyoudian.bean.BaseList;

/**
 * Goods categories with their cover, each with "change cover", "rename" and "delete" actions,
 * which reach the adapter's child-click listener.
 */
public class CategoryListAdapter extends BaseQuickAdapter<BaseList, CategoryListAdapter.ViewHolder> {

    public CategoryListAdapter() {
        super(R.layout.item_category_list);
    }

    @Override
    protected void convert(ViewHolder helper, BaseList item) {
        helper.tvName.setText(item.getTypeName());
        // A null image URL falls back to the logo; setting it explicitly also replaces any cover
        // left behind by a recycled row.
        if (item.getGoodsTypeImage() != null) {
            Glide.with(getContext()).load(item.getGoodsTypeImage()).centerCrop().into(helper.ivCover);
        } else {
            helper.ivCover.setImageResource(R.mipmap.logo);
        }
    }

    class ViewHolder extends BaseViewHolder {
        ImageView ivCover;
        TextView tvName;

        public ViewHolder(View view) {
            super(view);
            ivCover = view.findViewById(R.id.ivCover);
            tvName = view.findViewById(R.id.tvName);
            // ViewHolder is an inner class, so this registers the ids on the adapter; it repeats
            // for each holder created, always with the same three ids.
            addChildClickViewIds(R.id.tvUpdateCover, R.id.tvUpdateName, R.id.cardViewDelete);
        }
    }
}
