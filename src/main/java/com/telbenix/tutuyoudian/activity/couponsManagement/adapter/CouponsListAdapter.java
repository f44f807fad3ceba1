/*
 * Binds each BaseList coupon record to a row built from item_coupons_list, filling in the amount,
 * name and validity range and switching the row's look by status and coupon type. BaseQuickAdapter
 * calls convert for every bound position with a ViewHolder whose child views were looked up once
 * in its constructor, so convert only writes values.
 */
package com.telbenix.tutuyoudian.activity.couponsManagement.adapter;

import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.telbenix.tutuyoudian.R;
import com.telbenix.tutuyoudian.bean.BaseList;

public class CouponsListAdapter extends BaseQuickAdapter<BaseList, CouponsListAdapter.ViewHolder> {


    /**
     * The layout id given to the superclass is inflated for each row and wrapped in a ViewHolder.
     */
    public CouponsListAdapter() {
        super(R.layout.item_coupons_list);
    }

    @Override
    protected void convert(ViewHolder helper, BaseList item) {
        // Each field is written only when it is non-null, so a null value leaves whatever the row
        // already shows; an amount of "10" renders as "10元".
        if (item.getDiscountAmount() != null)
            helper.tvDiscountAmount.setText(item.getDiscountAmount() + "元");
        if (item.getStockName() != null)
            helper.tvTransactionMinimum.setText(item.getStockName());
        if (item.getAvailableBeginTime() != null && item.getAvailableEndTime() != null) {
            helper.tvRangeTime.setText(item.getAvailableBeginTime() + "——" + item.getAvailableEndTime());
        }
        // Status "0" sets the card to half opacity with one head background, and "1" restores full
        // opacity with the other; any other value leaves both as they were.
        if (item.getStatus() != null) {
            if ("0".equals(item.getStatus())) {
                helper.ll_coupons.setAlpha(0.5f);
                helper.ll_coupons_head.setBackgroundResource(R.mipmap.bg_coupons_not);
            } else if ("1".equals(item.getStatus())) {
                helper.ll_coupons.setAlpha(1.0f);
                helper.ll_coupons_head.setBackgroundResource(R.mipmap.bg_coupons);
            }
        }

        // "NEW_USER" shows the tag image and "WECHAT" hides it; an empty or other type keeps the
        // current visibility.
        if (!TextUtils.isEmpty(item.getCouponType())) {
            if (item.getCouponType().equals("NEW_USER")) {
                helper.ivNewTag.setVisibility(View.VISIBLE);
            } else if (item.getCouponType().equals("WECHAT")) {
                helper.ivNewTag.setVisibility(View.GONE);
            }
        }

    }

    /**
     * Caches the six child views so convert does no findViewById lookups.
     */
    class ViewHolder extends BaseViewHolder {

        TextView tvDiscountAmount;
        TextView tvTransactionMinimum;
        TextView tvRangeTime;
        LinearLayout ll_coupons;
        LinearLayout ll_coupons_head;
        ImageView ivNewTag;

        public ViewHolder(View view) {
            super(view);
            tvDiscountAmount = (TextView) view.findViewById(R.id.tvDiscountAmount);
            tvTransactionMinimum = (TextView) view.findViewById(R.id.tvTransactionMinimum);
            tvRangeTime = (TextView) view.findViewById(R.id.tvRangeTime);
            ll_coupons = (LinearLayout) view.findViewById(R.id.ll_coupons);
            ll_coupons_head = (LinearLayout) view.findViewById(R.id.ll_coupons_head);
            ivNewTag = (ImageView) view.findViewById(R.id.ivNewTag);
        }
    }
}
