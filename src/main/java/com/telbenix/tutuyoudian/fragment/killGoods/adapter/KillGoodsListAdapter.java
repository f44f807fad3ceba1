/*
 * Binds each BaseList item into one row of the item_kill_good layout, with a ViewHolder that looks
 * up the row's views once and registers three action rows for child clicks. convert fills the
 * image, name, prices, status label, sold count and start and end times. Each field has an else
 * branch that blanks it, because RecyclerView reuses holders and a row would otherwise keep the
 * previous item's content.
 */
package com.telbenix.tutuyoudian.fragment.killGoods.adapter;

import android.graphics.Color;
import android.graphics.Paint;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.telbenix.tutuyoudian.R;
import com.telbenix.tutuyoudian.bean.BaseList;
import com.telbenix.tutuyoudian.utils.DateUtils;

public class KillGoodsListAdapter extends BaseQuickAdapter<BaseList, KillGoodsListAdapter.ViewHolder> {
    /**
     * Runs for every bind, including on reused holders, so each view is written on every path.
     */
    @Override
    protected void convert(ViewHolder helper, BaseList item) {

        if (item.getImagePath() != null) {
            Glide.with(getContext())
                    .load(item.getImagePath())
                    .into(helper.ivImg);
        } else {
            // Clearing cancels any pending load for this ImageView and empties it, so a recycled
            // row does not show the last item's picture.
            Glide.with(getContext()).clear(helper.ivImg);
        }
        if (item.getName() != null) {
            helper.tvName.setText(item.getName());
        } else {
            helper.tvName.setText("");
        }
        helper.tvPrice.setText("￥" + item.getVipPrice());
        try {
            if (item.getPrice() != null) {
                // The original price is prefixed with the same currency sign as the VIP price
                // shown beside it.
                helper.tvOrignPrice.setText("￥" + item.getPrice());
                // Strikes through the original price so it reads as the pre-discount figure next
                // to tvPrice.
                helper.tvOrignPrice.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG); // 删除线
            } else {
                helper.tvOrignPrice.setText("");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        // Each releaseState value, "2", "1" or "0", sets the label, its colour and which action
        // links show. Any other value clears the label and its colour and hides the links.
        if ("2".equals(item.getReleaseState())) {
            helper.tvStatus.setText("已结束");
            helper.tvStatus.setBackgroundColor(Color.parseColor("#000000"));

            helper.ll_delete.setVisibility(View.VISIBLE);
            helper.ll_over.setVisibility(View.GONE);
            helper.ll_share.setVisibility(View.GONE);
        } else if ("1".equals(item.getReleaseState())) {
            helper.tvStatus.setText("进行中");
            helper.tvStatus.setBackgroundColor(Color.parseColor("#e7790e"));

            helper.ll_delete.setVisibility(View.GONE);
            helper.ll_over.setVisibility(View.VISIBLE);
            helper.ll_share.setVisibility(View.VISIBLE);
        } else if ("0".equals(item.getReleaseState())) {
            helper.tvStatus.setText("未开始");
            helper.tvStatus.setBackgroundColor(Color.parseColor("#2bee11"));

            helper.ll_delete.setVisibility(View.GONE);
            helper.ll_over.setVisibility(View.VISIBLE);
            helper.ll_share.setVisibility(View.VISIBLE);
        } else {
            helper.tvStatus.setText("");
            helper.tvStatus.setBackgroundColor(Color.TRANSPARENT);

            helper.ll_delete.setVisibility(View.GONE);
            helper.ll_over.setVisibility(View.GONE);
            helper.ll_share.setVisibility(View.GONE);
        }

        // The sold count is the total quantity minus the remaining stock. For example, totalNum
        // "50" and stock "12" give 38, shown as "已秒杀38件". Both fields are expected to hold integer
        // strings.
        int sumNum = Integer.parseInt(item.getTotalNum()) - Integer.parseInt(item.getStock());
        helper.tvTotalNum.setText("已秒杀" + sumNum + "件");

        if (item.getStartDate() != null) {
            // startDate is converted for display through DateUtils with the given pattern. A null
            // date leaves the field empty.
            helper.tvStartTime.setText(DateUtils.getStringToDate(item.getStartDate(), "yyyy-MM-dd HH:mm:ss"));
        } else {
            helper.tvStartTime.setText("");
        }
        if (item.getEndDate() != null) {
            helper.tvEndTime.setText(DateUtils.getStringToDate(item.getEndDate(), "yyyy-MM-dd HH:mm:ss"));
        } else {
            helper.tvEndTime.setText("");
        }

    }

    public KillGoodsListAdapter() {
        // BaseQuickAdapter inflates this layout for each row, and convert then fills it.
        super(R.layout.item_kill_good);
    }

    /**
     * Caches each row's views so convert does not repeat findViewById on every bind.
     */
    class ViewHolder extends BaseViewHolder {
        TextView tvName, tvStatus, tvOrignPrice,tvTotalNum,tvStartTime,tvEndTime;
        ImageView ivImg;
        TextView tvPrice;
        LinearLayout ll_delete, ll_over, ll_share;

        public ViewHolder(View view) {
            super(view);
            tvName = view.findViewById(R.id.tvName);
            tvStatus = view.findViewById(R.id.tvStatus);
            tvOrignPrice = view.findViewById(R.id.tvOrignPrice);
            ivImg = view.findViewById(R.id.ivImg);
            tvPrice = view.findViewById(R.id.tvPrice);
            ll_delete = view.findViewById(R.id.ll_delete);
            ll_over = view.findViewById(R.id.ll_over);
            ll_share = view.findViewById(R.id.ll_share);
            tvTotalNum = view.findViewById(R.id.tvTotalNum);
            tvStartTime = view.findViewById(R.id.tvStartTime);
            tvEndTime = view.findViewById(R.id.tvEndTime);
            // Taps on the end, delete and share rows go to the adapter's child-click listener
            // rather than its item click, so the host can tell which action was chosen.
            addChildClickViewIds(R.id.ll_over, R.id.ll_delete, R.id.ll_share);
        }

    }


}
