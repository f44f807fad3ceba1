/*
 * Binds each BaseList row into the item layout. It fills name, commission ratio with a percent
 * suffix, fee and phone text, and loads the image with Glide, prefixing paths that lack "http"
 * with a fixed image host. The inner ViewHolder looks up the row's child views once and registers
 * the phone text for child clicks, which the fragment's child-click listener turns into a call. A
 * matching type hides the fee view.
 */
package com.telbenix.tutuyoudian.fragment.driver.shopManagement.adapter;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.telbenix.tutuyoudian.R;
import com.telbenix.tutuyoudian.bean.BaseList;

public class BindShopAdapter extends BaseQuickAdapter<BaseList, BindShopAdapter.ViewHolder> {
    public BindShopAdapter() {
        super(R.layout.item_bind_shop_new);
    }

    @Override
    protected void convert(ViewHolder holder, BaseList item) {
        // A null name, ratio, money or phone is shown as empty text; a null image leaves
        // whatever the recycled holder last showed.
        if (item.getName() != null) {
            holder.tvStoreName.setText(item.getName());
        } else {
            holder.tvStoreName.setText("");
        }
        if (item.getRatio() != null) {
            holder.tvRate.setText("佣金" + item.getRatio() + "%");
        } else {
            holder.tvRate.setText("");
        }
        if (item.getMoney() != null) {
            holder.tvRunnerFee.setText("跑腿费" + item.getMoney() + "元");
        } else {
            holder.tvRunnerFee.setText("");
        }
        if (item.getImagePath() != null) {
            // Example: a path without "http" such as "a/b.jpg" is appended to the image host; a
            // full URL is loaded as it is, cropped to fill the view.
            Glide.with(getContext()).
                    load(item.getImagePath().contains("http") ? item.getImagePath() : "https://shop-images.example/" + item.getImagePath()).
                    centerCrop().
                    into(holder.ivImg);
        }
        if (item.getPhone() != null) {
            holder.tvShopPhone.setText(item.getPhone());
        } else {
            holder.tvShopPhone.setText("");
        }
        // the runner fee is hidden for this shop type
        if (item.getType() != null) {
            // Only a non-null type reaches here; with a null type, the visibility stays as the
            // recycled holder last set it. INVISIBLE still keeps the view's space in the row
            // layout.
            if (item.getType().equals("2c9af35e70536b630170568c66e10880")) {
                holder.tvRunnerFee.setVisibility(View.INVISIBLE);
            } else {
                holder.tvRunnerFee.setVisibility(View.VISIBLE);
            }
        }
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return super.onCreateViewHolder(parent, viewType);
    }

    class ViewHolder extends BaseViewHolder {
        ImageView ivImg;
        TextView tvStoreName;
        TextView tvRate;
        TextView tvRunnerFee;
        TextView tvEnterShop;
        TextView tvShopPhone;

        public ViewHolder(View itemView) {
            super(itemView);
            ivImg = itemView.findViewById(R.id.ivImg);
            tvStoreName = itemView.findViewById(R.id.tvStoreName);
            tvRate = itemView.findViewById(R.id.tvRate);
            tvRunnerFee = itemView.findViewById(R.id.tvRunnerFee);
            tvEnterShop = itemView.findViewById(R.id.tvEnterShop);
            tvShopPhone = itemView.findViewById(R.id.tvShopPhone);
            // Registering the id lets the adapter deliver taps on the phone text to the fragment's
            // OnItemChildClickListener rather than as a row click.
            addChildClickViewIds(R.id.tvShopPhone);
        }


    }
}
