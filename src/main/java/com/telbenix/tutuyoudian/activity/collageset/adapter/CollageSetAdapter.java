/*
 * Binds each group-buy item of a list into one row: cover image, required count, title,
 * description, group price, a struck-through original price, the number already sold, and a status
 * badge with a countdown. The adapter inflates item_collage_set and builds a ViewHolder that looks
 * up every child view once and forwards taps on delete, edit, republish and share to the adapter's
 * child-click handling. When a row's countdown reaches zero, its holder passes the event to the
 * one listener set on the adapter, so a screen can react to an offer ending.
 */
package com.telbenix.tutuyoudian.activity.collageset.adapter;

import android.graphics.Paint;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.iwgang.countdownview.CountdownView;
import cn.iwgang.countdownview.DynamicConfig;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.telbenix.tutuyoudian.R;
import com.telbenix.tutuyoudian.bean.BaseList;

import java.math.BigDecimal;

public class CollageSetAdapter extends BaseQuickAdapter<BaseList, CollageSetAdapter.ViewHolder> {
    /**
     * Read only when a countdown ends, not when holders are built, so it can be set before or
     * after rows first appear.
     */
    private OnCountdownEndListener onCountdownEndListener;
    public void setOnCountdownEndListener(OnCountdownEndListener onCountdownEndListener) {
        this.onCountdownEndListener = onCountdownEndListener;
    }

    public CollageSetAdapter() {
        super(R.layout.item_collage_set);
    }

    /**
     * Runs for every bind, including recycled rows, so each call sets the countdown style and the
     * ended or running state again.
     */
    @Override
    protected void convert(ViewHolder viewHolder, BaseList bean) {
        // Any exception while binding, such as a remaining time that is not a number, is printed
        // and stops the rest of this row's binding.
        try {
            if (bean.getImgPath() != null) {
                // A path already containing "http" is loaded as it is; otherwise the fixed static
                // host is prefixed to it.
                Glide.with(getContext()).load(bean.getImgPath().contains("http") ? bean.getImgPath() : "https://static.example/" + bean.getImgPath()).into(viewHolder.ivImg);
            }
            viewHolder.tvNum.setText(bean.getNeedNum());
            viewHolder.tvTitle.setText(bean.getTitle());
            viewHolder.tvDesc.setText(bean.getGroupDesc());
            viewHolder.tvPrice.setText("￥" + bean.getGroupPrice());
            // Original price is unit price times quantity, done in BigDecimal so decimal text
            // keeps its scale: "12.50" times "3" gives 37.50, shown as "￥37.50".
            if (bean.getPrice() != null && bean.getGoodsNum() != null) {
                viewHolder.tvOrignPrice.setText("￥" + new BigDecimal(bean.getPrice()).multiply(new BigDecimal(bean.getGoodsNum())));
                viewHolder.tvOrignPrice.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG); //中划线
            }
            viewHolder.tvTotalNum.setText("已团" + bean.getSuccessNum() + "件");

            // Countdown cells get the primary colour, size 30, square corners and no divider line,
            // rebuilt on each bind and applied through dynamicShow.
            DynamicConfig.BackgroundInfo backgroundInfo = new DynamicConfig.BackgroundInfo();
            backgroundInfo
                    .setColor(getContext().getResources().getColor(R.color.colorPrimary))
                    .setSize(30f)
                    .setRadius(0f)
                    .setShowTimeBgDivisionLine(false);
            DynamicConfig.Builder dynamicConfig = new DynamicConfig.Builder();
            dynamicConfig.setBackgroundInfo(backgroundInfo);
            viewHolder.countView.dynamicShow(dynamicConfig.build());
            // With no remaining time the status and countdown are left as they were.
            if (bean.getRemainingTime() != null) {
                viewHolder.countView.setVisibility(View.VISIBLE);
                // A remaining time of "0" marks the offer as ended: red "已结束" badge, republish
                // button shown and countdown stopped.
                if("0".equals(bean.getRemainingTime()))
                {
                    viewHolder.tvStatus.setText("已结束");
                    viewHolder.tvStatus.setBackgroundResource(R.drawable.bg_red_nocircle);
                    viewHolder.tvStatus.setTextColor(getContext().getResources().getColor(R.color.red));
                    viewHolder.tvPublish.setVisibility(View.VISIBLE);
                    viewHolder.countView.stop();
                }
                else{
                    viewHolder.tvStatus.setText("拼团中");
                    viewHolder.tvStatus.setBackgroundResource(R.drawable.bg_primary_circle);
                    viewHolder.tvStatus.setTextColor(getContext().getResources().getColor(R.color.colorPrimary));
                    viewHolder.tvPublish.setVisibility(View.GONE);
                    viewHolder.countView.start(Long.parseLong(bean.getRemainingTime()));
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * Holds the row's views so convert reaches them through fields instead of a lookup on each
     * bind.
     */
    protected class ViewHolder extends BaseViewHolder {

        TextView tvStatus;
        TextView tvTips;
        TextView tvOrignPrice;
        TextView tvPublish;
        LinearLayout llShare;
        ImageView ivImg;
        TextView tvNum;
        TextView tvTitle;
        TextView tvDesc;
        TextView tvPrice;
        TextView tvTotalNum;
        CountdownView countView;

        public ViewHolder(View view) {
            super(view);
            tvStatus = (TextView) view.findViewById(R.id.tvStatus);
            tvTips = (TextView) view.findViewById(R.id.tvTips);
            tvOrignPrice = (TextView) view.findViewById(R.id.tvOrignPrice);
            tvPublish = (TextView) view.findViewById(R.id.tvPublish);
            llShare = (LinearLayout) view.findViewById(R.id.llShare);
            ivImg = (ImageView) view.findViewById(R.id.ivImg);
            tvNum = (TextView) view.findViewById(R.id.tvNum);
            tvTitle = (TextView) view.findViewById(R.id.tvTitle);
            tvDesc = (TextView) view.findViewById(R.id.tvDesc);
            tvPrice = (TextView) view.findViewById(R.id.tvPrice);
            tvTotalNum = (TextView) view.findViewById(R.id.tvTotalNum);
            countView = view.findViewById(R.id.countView);

            // Registers these ids with the adapter's child-click handling; tvDelete and tvEdit are
            // handled there even though no field holds them.
            addChildClickViewIds(R.id.tvDelete, R.id.tvEdit, R.id.tvPublish, R.id.llShare);

            // Bridges the library's countdown callback to the adapter's listener, doing nothing
            // while none is set.
            countView.setOnCountdownEndListener(new CountdownView.OnCountdownEndListener() {
                @Override
                public void onEnd(CountdownView cv) {
                    if(onCountdownEndListener != null) {
                        onCountdownEndListener.onEnd(cv);
                    }
                }
            });

        }
    }

    /**
     * Callback for a row whose countdown has reached zero; it receives that row's CountdownView.
     */
    public interface OnCountdownEndListener{
        void onEnd(CountdownView countdownView);
    }
}
