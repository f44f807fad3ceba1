/*
 * Binds each BaseList goods item to a row of item_not_use_coupons_goods_list, loading the image
 * with Glide and showing prices with two decimals. The type given to the constructor applies to
 * every row and decides whether the delete icon or the add icon shows. ViewHolder registers both
 * icons as child click views, so the host's child click listener can tell which row's icon was
 * tapped. Each bind rewrites the spec, title, icon visibility and both price fields from the item.
 */
package com.telbenix.tutuyoudian.activity.notUseCouponsGoods.adapter;

import android.graphics.Paint;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.telbenix.tutuyoudian.R;
import com.telbenix.tutuyoudian.bean.BaseList;

import java.math.BigDecimal;
import java.text.DecimalFormat;
import java.text.Format;

public class NotUseCouponsGoodsListAdapter extends BaseQuickAdapter<BaseList, NotUseCouponsGoodsListAdapter.ViewHolder> {
    /**
     * Pattern 0.00 always prints two decimals, so 3 becomes 3.00 and 12.5 becomes 12.50.
     */
    public Format numberFormat = new DecimalFormat("0.00");
    private String type;

    /**
     * type must not be null, since convert calls equals on it; "0" shows the delete icon and any
     * other value shows the add icon.
     */
    public NotUseCouponsGoodsListAdapter(String type) {
        super(R.layout.item_not_use_coupons_goods_list);
        this.type = type;
    }

    @Override
    protected void convert(@NonNull NotUseCouponsGoodsListAdapter.ViewHolder holder, BaseList item) {
        if (type.equals("0")) {
            holder.ivDelete.setVisibility(View.VISIBLE);
            holder.ivAdd.setVisibility(View.GONE);
        }else{
            holder.ivDelete.setVisibility(View.GONE);
            holder.ivAdd.setVisibility(View.VISIBLE);
        }
        if (item.getSpecifications() != null) {
            holder.tvSpecifications.setText("规格：" + item.getSpecifications());
        }else{
            holder.tvSpecifications.setText("规格：-");
        }
        // A path without "http" gets the fixed server base put in front of it; a null path skips
        // the image load.
        if (item.getImagePath() != null) {
            Glide.with(getContext())
                    .load(item.getImagePath().contains("http") ? item.getImagePath() : "https://management.example/" + item.getImagePath())
                    .centerCrop()
                    .into(holder.ivImg);
        }
        StringBuilder sbBottom = new StringBuilder();
        if (item.getName() != null) {
            sbBottom.append(item.getName());
        }
        holder.tvTitle.setText(String.valueOf(sbBottom));

        // With a VIP price, tvVipPrice shows the VIP price and tvPrice shows the regular price
        // struck through; for example, vip 12.5 and price 20 give ¥12.50 and ¥20.00. Without a VIP
        // price, the regular price moves to tvVipPrice and tvPrice is blanked, and ¥0.00 shows
        // when both are missing. Any non-empty value must be numeric, because new BigDecimal
        // throws otherwise.
        if (item.getVipPrice() != null && !"".equals(item.getVipPrice())) {
            holder.tvVipPrice.setText("¥" + numberFormat.format(new BigDecimal(item.getVipPrice())));
            if (item.getPrice() != null && !"".equals(item.getPrice())) {
                holder.tvPrice.setText("¥" + numberFormat.format(new BigDecimal(item.getPrice())));
            } else {
                holder.tvPrice.setText("");
            }
            holder.tvPrice.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
        } else {
            holder.tvPrice.setText("");
            if (item.getPrice() != null && !"".equals(item.getPrice())) {
                holder.tvVipPrice.setText("¥" + numberFormat.format(new BigDecimal(item.getPrice())));
            }else{
                holder.tvVipPrice.setText("¥" + numberFormat.format(new BigDecimal("0")));
            }
        }
    }

    /**
     * Looks up each row view once per holder; the two icon ids are registered for child clicks
     * here, so taps on them reach the adapter's child click listener instead of the row's item
     * click.
     */
    class ViewHolder extends BaseViewHolder {
        ImageView ivImg;
        TextView tvTitle;
        TextView tvPrice;
        TextView tvVipPrice;
        TextView tvSpecifications;
        ImageView ivDelete,ivAdd;

        public ViewHolder(View view) {
            super(view);
            ivImg = view.findViewById(R.id.ivImg);
            tvTitle = view.findViewById(R.id.tvTitle);
            tvPrice = view.findViewById(R.id.tvPrice);
            tvVipPrice = view.findViewById(R.id.tvVipPrice);
            tvSpecifications = view.findViewById(R.id.tvSpecifications);
            ivDelete = view.findViewById(R.id.ivDelete);
            ivAdd = view.findViewById(R.id.ivAdd);
            addChildClickViewIds(R.id.ivDelete,R.id.ivAdd);
        }
    }
}
