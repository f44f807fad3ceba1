/*
 * Binds each withdrawal record to an item_record row, turning the type and status codes into
 * labels and the audit and submit times into "yyyy-MM-dd HH:mm" text through DateUtils. ViewHolder
 * looks up the five text views once for each row view, so convert can set them directly.
 */
package com.telbenix.tutuyoudian.activity.cash.record.adapter;

import android.view.View;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.telbenix.tutuyoudian.R;
import com.telbenix.tutuyoudian.bean.BaseList;
import com.telbenix.tutuyoudian.utils.DateUtils;

public class RecordAdapter extends BaseQuickAdapter<BaseList, RecordAdapter.ViewHolder> {
    public RecordAdapter() {
        super(R.layout.item_record);
    }

    @Override
    protected void convert(ViewHolder helper, BaseList item) {
        // Only the string "0" shows WeChat, and any other value, null included, shows bank card.
        if("0".equals(item.getWithdrawType())){
            helper.tvType.setText("微信");
        }else{
            helper.tvType.setText("银行卡");
        }
        // Visibility is set in both branches because a reused row may still show the audit line
        // from an earlier item.
        if(item.getAuditTime()!=null){
            helper.tvOrder.setVisibility(View.VISIBLE);
            helper.tvOrder.setText("审核时间:"+DateUtils.getStringToDate(item.getAuditTime(), "yyyy-MM-dd HH:mm"));
        }else{
            helper.tvOrder.setVisibility(View.GONE);
        }
        helper.tvMoney.setText("￥"+item.getWithdrawMoney());
        // Status "0" means in progress and "1" means success, and every other value, null
        // included, falls through to failure.
        if("0".equals(item.getWithdrawStatus())){
            helper.tvStatus.setText("提现中");
        }else if("1".equals(item.getWithdrawStatus())){
            helper.tvStatus.setText("提现成功");
        }else{
            helper.tvStatus.setText("提现失败");
        }
        if(item.getCreateTime()!=null){
            helper.tvTime.setText("提交时间:"+DateUtils.getStringToDate(item.getCreateTime(),"yyyy-MM-dd HH:mm"));
        }
    }

    protected class ViewHolder extends BaseViewHolder {
        TextView tvType,tvTime,tvOrder,tvMoney,tvStatus;
        public ViewHolder(View view) {
            super(view);
            tvType = (TextView) view.findViewById(R.id.tvType);
            tvTime = (TextView) view.findViewById(R.id.tvTime);
            tvOrder = (TextView) view.findViewById(R.id.tvOrder);
            tvMoney = (TextView) view.findViewById(R.id.tvMoney);
            tvStatus = (TextView) view.findViewById(R.id.tvStatus);
        }
    }
}
