/*
 * Fills one order-goods row with image, name, spec, prices and quantity. The price shown comes
 * from a priority order: sellPrice, or price when sellPrice is null, then vipPrice, which
 * overrides either one. Name decoration follows the same kind of order, where a bargain icon is
 * replaced by a seckill icon when both apply. ViewHolder looks up the row's views once, and
 * convert writes into them for each bound item.
 */
package com.telbenix.tutuyoudian.activity.order.detail.adapter;

import android.graphics.drawable.Drawable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.telbenix.tutuyoudian.R;
import com.telbenix.tutuyoudian.bean.GoodsVos;
import com.telbenix.tutuyoudian.utils.TvUtils;
import com.telbenix.tutuyoudian.widget.VerticalImageSpan;

/**
 * Binds one GoodsVos to a row of item_order_shop. A field whose value is null leaves its view
 * untouched; the original price is cleared first.
 */
public class OrderShopAdapter extends BaseQuickAdapter<GoodsVos, OrderShopAdapter.ViewHolder> {

    public OrderShopAdapter() {
        super(R.layout.item_order_shop);
    }


    @Override
    protected void convert(ViewHolder helper, GoodsVos item) {
        if (item.getImagePath() != null) {
            String imagePath = item.getImagePath();
            // Any path containing "http" anywhere is treated as a full URL. Anything else gets the
            // host prefix, so "img/a.png" becomes the prefixed address.
            if (!imagePath.contains("http")) {
                imagePath = "https://management.shop.example/" + imagePath;
            }
            Glide.with(getContext()).load(imagePath).centerCrop().into(helper.ivImg);
        }

        // An empty or null spec still writes text, so a reused row never keeps the previous item's
        // spec.
        if(!TextUtils.isEmpty(item.getSpecifications())){
            helper.tvSpecifications.setText("规格: "+item.getSpecifications());
        }else{
            helper.tvSpecifications.setText("规格: -");
        }

        helper.tvOrignPrice.setText("");
        if (item.getSellPrice() != null) {
            helper.tvPrice.setText("￥" + item.getSellPrice());
            if (item.getPrice() != null) {
                helper.tvOrignPrice.setText("￥" + item.getPrice());
                TvUtils.setLine(helper.tvOrignPrice);
            }

            if (item.getName() != null) {
                // The three leading spaces give the span room. It covers only index 0, so the
                // first space is drawn as the 120×50 bargain icon and the name starts after the
                // remaining gap.
                SpannableString spannableString = new SpannableString("   " + item.getName());
                Drawable drawable = getContext().getResources().getDrawable(R.drawable.bargain_goods_icon);
                drawable.setBounds(0, 0, 120, 50);
                VerticalImageSpan imageSpan = new VerticalImageSpan(drawable);
                spannableString.setSpan(imageSpan, 0, 1, Spanned.SPAN_INCLUSIVE_INCLUSIVE);
                helper.tvName.setText(spannableString);
            }
        } else {
            // Without a sell price, the list price becomes the main price and no original price is
            // shown. The name is written only on this path when a price exists.
            if (item.getPrice() != null) {
                helper.tvPrice.setText("￥" + item.getPrice());
                if (item.getName() != null) {
                    helper.tvName.setText(item.getName());
                }
            }
        }



        // VIP price is applied last and wins. For example, sellPrice 80, price 100 and vipPrice 70
        // gives ￥70 as the price and ￥100 as the original price.
        if(item.getVipPrice()!=null){
            helper.tvPrice.setText("￥" + item.getVipPrice());
            if (item.getPrice() != null) {
                helper.tvOrignPrice.setText("￥" + item.getPrice());
                TvUtils.setLine(helper.tvOrignPrice);
            }
        }

        // This runs after the bargain-icon step, so a seckill item shows the seckill icon in its
        // name even when it also has a sell price.
        if("1".equals(item.getSeckillGoods())){
            SpannableString spannableString = new SpannableString("   " + item.getName());
            Drawable drawable = getContext().getResources().getDrawable(R.drawable.kill_goods_icon);
            drawable.setBounds(0, 0, 120, 50);
            VerticalImageSpan imageSpan = new VerticalImageSpan(drawable);
            spannableString.setSpan(imageSpan, 0, 1, Spanned.SPAN_INCLUSIVE_INCLUSIVE);
            helper.tvName.setText(spannableString);
        }

        // The quantity is shown as "x" plus the number, for example "x3".
        if (item.getNum() != null) {
            helper.tvNum.setText("x" + item.getNum());
        }
    }

    /**
     * Caches the row's child views at construction, so convert reaches them through fields instead
     * of repeated lookups.
     */
    protected class ViewHolder extends BaseViewHolder {
        ImageView ivImg;
        TextView tvName;
        TextView tvPrice;
        TextView tvOrignPrice;
        TextView tvNum;
        TextView tvSpecifications;

        public ViewHolder(View itemView) {
            super(itemView);
            ivImg = (ImageView)itemView.findViewById(R.id.ivImg);
            tvName = (TextView)itemView.findViewById(R.id.tvName);
            tvPrice = (TextView)itemView.findViewById(R.id.tvPrice);
            tvOrignPrice = (TextView)itemView.findViewById(R.id.tvOrignPrice);
            tvNum = (TextView)itemView.findViewById(R.id.tvNum);
            tvSpecifications = (TextView)itemView.findViewById(R.id.tvSpecifications);

        }
    }
}
