/*
 * Binds ShopInfoVoList items to item_driver_shop rows, where each row holds both a shop card and
 * an add entry and shows exactly one of them. An item whose name equals the literal 添加更多店铺 turns
 * the row into the add entry. Any other item fills the card with its image, name, order count and
 * commission. The custom ViewHolder looks up the views once and registers linearAdd for
 * child-click events, so taps on it reach the child-click listener set on the adapter.
 */
package com.telbenix.tutuyoudian.fragment.driver.home.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.telbenix.tutuyoudian.R;
import com.telbenix.tutuyoudian.bean.ShopInfoVoList;

public class DriverShopAdapter extends BaseQuickAdapter<ShopInfoVoList, DriverShopAdapter.ViewHolder> {
    public DriverShopAdapter() {
        super(R.layout.item_driver_shop);
    }

    @Override
    protected void convert(ViewHolder viewHolder, ShopInfoVoList shopInfoVoList) {
        // Putting the constant first in the comparison means a null name simply falls into the
        // shop-card branch.
        if ("添加更多店铺".equals(shopInfoVoList.getName())) {
            viewHolder.linearItem.setVisibility(View.GONE);
            viewHolder.linearAdd.setVisibility(View.VISIBLE);
        } else {
            viewHolder.linearItem.setVisibility(View.VISIBLE);
            viewHolder.linearAdd.setVisibility(View.GONE);
            if (shopInfoVoList.getImagePath() != null) {
                String iamPath = "";
                // A path containing http anywhere is used as a full URL. Any other path, for
                // example img/a.png, is appended to a fixed base address, giving that base
                // followed by img/a.png.
                if (shopInfoVoList.getImagePath().contains("http")) {
                    iamPath = shopInfoVoList.getImagePath();
                } else {
                    iamPath = "https://management.shop.example/" + shopInfoVoList.getImagePath();
                }
                Glide.with(getContext()).load(iamPath).centerCrop().into(viewHolder.ivImg);
            }
            if (shopInfoVoList.getName() != null) {
                viewHolder.tvShopName.setText(shopInfoVoList.getName());
            }
            // A missing order count or commission is shown as 0 rather than leaving the label
            // without a number.
            if (shopInfoVoList.getOrderNum() != null) {
                viewHolder.tvOrderNum.setText("订单：" + shopInfoVoList.getOrderNum());
            } else {
                viewHolder.tvOrderNum.setText("订单：" + "0");
            }
            if (shopInfoVoList.getShopMoney() != null) {
                viewHolder.tvOrderFee.setText("佣金：" + shopInfoVoList.getShopMoney());
            } else {
                viewHolder.tvOrderFee.setText("佣金：" + "0");
            }
        }
    }

    protected class ViewHolder extends BaseViewHolder {
        LinearLayout linearAdd;
        LinearLayout linearItem;
        ImageView ivImg;
        TextView tvShopName;
        TextView tvOrderNum;
        TextView tvOrderFee;
        TextView tvAdd;

        public ViewHolder(View view) {
            super(view);
            linearAdd = (LinearLayout) view.findViewById(R.id.linearAdd);
            linearItem = (LinearLayout) view.findViewById(R.id.linearItem);
            ivImg = (ImageView) view.findViewById(R.id.ivImg);
            tvShopName = (TextView) view.findViewById(R.id.tvShopName);
            tvOrderNum = (TextView) view.findViewById(R.id.tvOrderNum);
            tvOrderFee = (TextView) view.findViewById(R.id.tvOrderFee);
            tvAdd = (TextView) view.findViewById(R.id.tvAdd);
            addChildClickViewIds(R.id.linearAdd);
        }
    }
}
