package com.telbenix.tutuyoudian.activity.driver.shopFeeUpdateInfo.adapter;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.telbenix.tutuyoudian.R;
import com.telbenix.tutuyoudian.bean.BaseList;
import com.telbenix.tutuyoudian.utils.DateUtils;

public class ShopFeeUpdateInfAdapter extends BaseQuickAdapter<BaseList,ShopFeeUpdateInfAdapter.ViewHolder> {

    public ShopFeeUpdateInfAdapter() {
        super(R.layout.item_shop_fee_update_info);
    }

    @Override
    protected void convert(ViewHolder helper, BaseList item) {
        helper.tvShopName.setText(item.getShopName());
        helper.tvOldRatio.setText(item.getRatioBefore());
        helper.tvNewRatio.setText(item.getRatioAfter());
        helper.tvUpdateTime.setText(DateUtils.getStringToDate(item.getCreateTime(),"yyyy-MM-dd HH:mm"));
        helper.tvOldMoney.setText(item.getMoneyBefore());
        helper.tvNewMoney.setText(item.getMoneyAfter());
        // Status "0" shows the red dot. This branch only ever sets it to visible.
        if(item.getStatus().equals("0")){
            helper.tvRedDot.setVisibility(View.VISIBLE);
        }
        // When type is null, ll_money keeps the visibility it already has.
        if (item.getType()!=null) {
            // Exactly this type id hides the money row. Every other non-null type shows it.
            if (item.getType().equals("2c9af35e70536b630170568c66e10880")) {//此类型消息不显示金额
                helper.ll_money.setVisibility(View.GONE);
            } else {
                helper.ll_money.setVisibility(View.VISIBLE);
            }
        }
    }


    /**
     * Looks up each row's views once when the holder is created, so convert only sets their
     * values.
     */
    class ViewHolder extends BaseViewHolder {
        TextView tvShopName;
        TextView tvOldRatio;
        TextView tvNewRatio;
        TextView tvOldMoney;
        TextView tvNewMoney;
        TextView tvUpdateTime;
        TextView tvRedDot;
        LinearLayout ll_money;

        public ViewHolder(View view) {
            super(view);
            tvShopName= view.findViewById(R.id.tvShopName);
            tvOldRatio= view.findViewById(R.id.tvOldRatio);
            tvNewRatio= view.findViewById(R.id.tvNewRatio);
            tvOldMoney= view.findViewById(R.id.tvOldMoney);
            tvNewMoney= view.findViewById(R.id.tvNewMoney);
            tvUpdateTime= view.findViewById(R.id.tvUpdateTime);
            ll_money= view.findViewById(R.id.ll_money);
            tvRedDot= view.findViewById(R.id.tvRedDot);

        }

    }
}
