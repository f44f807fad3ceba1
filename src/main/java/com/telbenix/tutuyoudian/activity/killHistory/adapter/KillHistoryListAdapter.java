/*
 * Adapter that fills each row of the item_kill_history_good list layout from one BaseList item.
 * The custom ViewHolder looks up its views once, and convert then writes the image, name, start
 * and end times, prices and release status into them on every bind. The ViewHolder also registers
 * the ll_copy view for child clicks, so the host screen can react to taps on it through the
 * adapter's child-click listener.
 */
package com.telbenix.tutuyoudian.activity.killHistory.adapter;

import android.graphics.Color;
import android.graphics.Paint;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.telbenix.tutuyoudian.R;
import com.telbenix.tutuyoudian.bean.BaseList;
import com.telbenix.tutuyoudian.utils.DateUtils;

/**
 * Binds one history row per BaseList item. Each text or image field is written when its value
 * is non-null; otherwise the view is cleared.
 */
public class KillHistoryListAdapter extends BaseQuickAdapter<BaseList, KillHistoryListAdapter.ViewHolder> {

    /**
     * Passes the row layout to BaseQuickAdapter, which inflates it once for each row it creates.
     */
    public KillHistoryListAdapter() {
        super(R.layout.item_kill_history_good);
    }


    @Override
    protected void convert(ViewHolder helper, BaseList item) {
        // Glide loads the image asynchronously; a null path clears the view instead.
        if (item.getImagePath() != null) {
            Glide.with(getContext()).load(item.getImagePath()).into(helper.ivImg);

        } else {
            Glide.with(getContext()).clear(helper.ivImg);
        }
        if (item.getName() != null) {
            helper.tvName.setText(item.getName());
        } else {
            helper.tvName.setText("");
        }
        if (item.getStartDate() != null) {
            // The raw start date and the pattern go to DateUtils.getStringToDate, and the result
            // is shown after a start-time label. The end date below follows the same path with an
            // end-time label.
            helper.tvStartTime.setText("开始时间：" + DateUtils.getStringToDate(item.getStartDate(), "yyyy-MM-dd HH:mm:ss"));
        } else {
            helper.tvStartTime.setText("");
        }
        if (item.getEndDate() != null) {
            helper.tvEndTime.setText("结束时间：" + DateUtils.getStringToDate(item.getEndDate(), "yyyy-MM-dd HH:mm:ss"));

        } else {
            helper.tvEndTime.setText("");
        }
        // Unlike the other fields, the VIP price is written on every bind without a null check,
        // and getVipPrice's value is joined to the currency sign as it is.
        helper.tvPrice.setText("￥" + item.getVipPrice());
        try {
            if(item.getPrice()!=null) {
                helper.tvOrignPrice.setText("￥" + item.getPrice());
                // Paint.setFlags replaces the paint's flag set with the strike-through flag, so
                // the original price shows crossed out.
                helper.tvOrignPrice.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
            } else {
                helper.tvOrignPrice.setText("");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Constant-first equals keeps a null release state from throwing. "2" is ended (black),
        // "1" running and "0" not started (both primary colour). Any other value clears the status
        // text and background.
        if ("2".equals(item.getReleaseState())) {
            helper.tvStatus.setText("已结束");
            helper.tvStatus.setBackgroundColor(Color.parseColor("#000000"));

        } else if ("1".equals(item.getReleaseState())) {
            helper.tvStatus.setText("进行中");
            helper.tvStatus.setBackgroundColor(getContext().getResources().getColor(R.color.colorPrimary));
        } else if ("0".equals(item.getReleaseState())) {
            helper.tvStatus.setText("未开始");
            helper.tvStatus.setBackgroundColor(getContext().getResources().getColor(R.color.colorPrimary));
        } else {
            helper.tvStatus.setText("");
            helper.tvStatus.setBackgroundColor(Color.TRANSPARENT);
        }

    }


    /**
     * Holds the row's views so that convert does not search the layout again on each bind.
     */
    class ViewHolder extends BaseViewHolder {

        TextView tvName;
        TextView tvStatus;
        TextView tvOrignPrice;
        ImageView ivImg;
        TextView tvPrice;
        TextView tvStartTime;
        TextView tvEndTime;

        public ViewHolder(View view) {
            super(view);
            tvName = view.findViewById(R.id.tvName);
            tvStatus = view.findViewById(R.id.tvStatus);
            tvOrignPrice = view.findViewById(R.id.tvOrignPrice);
            ivImg = view.findViewById(R.id.ivImg);
            tvPrice = view.findViewById(R.id.tvPrice);
            tvStartTime = view.findViewById(R.id.tvStartTime);
            tvEndTime = view.findViewById(R.id.tvEndTime);
            // Only ll_copy is registered for child clicks, so other views in the row do not reach
            // the child-click listener.
            addChildClickViewIds(R.id.ll_copy);
        }
    }

}
