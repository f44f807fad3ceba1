/*
 * Shows goods rows with an image, a title and prices. convert loads the image through Glide and
 * joins name and specification into the title. It then chooses between a member-price layout, with
 * the regular price struck through beside it, and a single-price layout, formatting every amount
 * with the shared two-decimal numberFormat.
 */
package com.telbenix.tutuyoudian.activity.goodsLibrary.adapter;

import android.graphics.Paint;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.telbenix.tutuyoudian.R;
import com.telbenix.tutuyoudian.bean.BaseList;

import java.math.BigDecimal;
import java.text.DecimalFormat;
import java.text.Format;

public class GoodsListAdapter extends BaseQuickAdapter<BaseList, GoodsListAdapter.ViewHolder> {

    /**
     * 格式化数字，规定两位小数
     */
    public Format numberFormat = new DecimalFormat("0.00");

    public GoodsListAdapter() {
        super(R.layout.item_goods_list);
    }

    @Override
    protected void convert(ViewHolder helper, BaseList item) {
        if (item.getImagePath() != null) {
            String imagePath = "";
            // Paths that contain "http" are used unchanged; any other path is treated as relative
            // and prefixed with the fixed server base.
            if (item.getImagePath().contains("http")) {
                imagePath = item.getImagePath();
            } else {
                imagePath = "https://management.shop.example/" + item.getImagePath();
            }
            Glide
                    .with(getContext())
                    .load(imagePath)
                    .centerCrop()
                    .into(helper.ivImg);
        }
        StringBuilder goodsTitle = new StringBuilder();
        if (item.getName() != null) {
            goodsTitle.append(item.getName());
        }
        if (item.getSpecifications() != null) {
            // Name and specification are joined by a dash, e.g. "Cola" and "500ml" give
            // "Cola-500ml"; with no name the title starts with the dash.
            goodsTitle.append("-" + item.getSpecifications());
        }
        helper.tvTitle.setText(goodsTitle.toString());
        // A non-empty member price selects the two-price layout; otherwise the regular price is
        // shown alone, or ¥0.00 when it is missing too. Price strings must parse as numbers, since
        // the BigDecimal constructor throws on anything else.
        if (item.getVipPrice() != null && !"".equals(item.getVipPrice())) {
            helper.tvVipPrice.setText("\u00a5" + numberFormat.format(new BigDecimal(item.getVipPrice())));
            helper.tvPrice.setText("\u00a5" + numberFormat.format(new BigDecimal(item.getPrice() != null && !"".equals(item.getPrice()) ? item.getPrice() : "0")));
            helper.tvPrice.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG); // 添加删除线
            helper.tvPrice.setVisibility(View.VISIBLE);
        } else {
            if (item.getPrice() != null && !"".equals(item.getPrice())) {
                helper.tvVipPrice.setText("\u00a5" + numberFormat.format(new BigDecimal(item.getPrice())));
            } else {
                helper.tvVipPrice.setText("\u00a5" + numberFormat.format(new BigDecimal("0")));
            }
            helper.tvPrice.setVisibility(View.GONE);
        }
    }

    class ViewHolder extends BaseViewHolder {

        ImageView ivImg;
        TextView tvTitle;
        TextView tvVipPrice;
        TextView tvPrice;

        public ViewHolder(View view) {
            super(view);
            ivImg = view.findViewById(R.id.ivImg);
            tvTitle = view.findViewById(R.id.tvTitle);
            tvPrice = view.findViewById(R.id.tvPrice);
            tvVipPrice = view.findViewById(R.id.tvVipPrice);
        }
    }

}
