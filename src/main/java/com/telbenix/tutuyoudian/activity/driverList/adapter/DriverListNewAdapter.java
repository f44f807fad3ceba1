/*
 * Binds BaseList rows for a driver list. Each row shows a name, a fee ratio, a bind status, and
 * either a money figure or an address-status label. The constructor's isStore flag chooses which
 * of those last two columns is shown. The relation code decides the status text and colour, and it
 * can override fee and money with "-".
 */
package com.telbenix.tutuyoudian.activity.driverList.adapter;

import android.graphics.Color;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.telbenix.tutuyoudian.R;
import com.telbenix.tutuyoudian.bean.BaseList;

import java.util.List;

public class DriverListNewAdapter extends BaseQuickAdapter<BaseList, DriverListNewAdapter.ViewHolder> {

    /**
     * Fixed at construction. true hides the address-status column and false hides the money
     * column, so every row bound by this adapter shows the same column set.
     */
    private boolean isStore;

    public DriverListNewAdapter(int layoutResId, List data, boolean isStore) {
        super(layoutResId, data);
        this.isStore = isStore;
    }

    @Override
    protected void convert(DriverListNewAdapter.ViewHolder helper, BaseList item) {

        if (isStore) {
            helper.tvAddressStatus.setVisibility(View.GONE);
        }
        else {
            helper.tvMoney.setVisibility(View.GONE);
        }

        // Any value other than "0" reads as set. equals is called on the value itself, so a null
        // address status throws here.
        if(item.getAddressStatus().equals("0")){
            helper.tvAddressStatus.setText("未设置");
        }else{
            helper.tvAddressStatus.setText("已设置");
        }
        if(item.getMoney()==null||item.getMoney().equals("")){
            helper.tvMoney.setText("-");
        }else{
            helper.tvMoney.setText(item.getMoney());
        }

        // Only null falls back to "-". An empty user name is shown as an empty string.
        if(item.getUserName()!=null){
            helper.tvName.setText(item.getUserName());
        }else{
            helper.tvName.setText("-");
        }

        // The ratio is shown as a percentage, e.g. "5" becomes "5%". Null or empty shows "-".
        if (item.getRatio() == null || item.getRatio().equals("")) {
            helper.tvFee.setText("-");
        } else {
            helper.tvFee.setText(item.getRatio() + "%");
        }

        // Codes: "2" is applying, "3" is bound, "4" is refused, and any other non-null value is
        // unbound. For every code except "3", fee and money are overwritten with "-". This block
        // must therefore run after the fee and money assignments above.
        if (item.getRelation() != null) {
            if ("2".equals(item.getRelation())) {
                helper.tvStatus.setText("申请中");
                helper.tvStatus.setTextColor(Color.parseColor("#f99800"));
                helper.tvFee.setText("-");
                helper.tvMoney.setText("-");
            } else if ("3".equals(item.getRelation())) {
                helper.tvStatus.setText("已绑定");
                helper.tvStatus.setTextColor(Color.parseColor("#0fa400"));
            } else if ("4".equals(item.getRelation())) {
                helper.tvStatus.setText("已拒绝");
                helper.tvStatus.setTextColor(Color.parseColor("#e33d3d"));
                helper.tvFee.setText("-");
                helper.tvMoney.setText("-");
            }else {
                helper.tvStatus.setText("已解绑");
                helper.tvStatus.setTextColor(Color.parseColor("#a0a0a0"));
                helper.tvFee.setText("-");
                helper.tvMoney.setText("-");
            }
        } else {
            // With no relation, only the status text is cleared. Fee and money keep the values set
            // above.
            helper.tvStatus.setText("");
        }
    }
    /**
     * Resolves each child view once when the holder is created, so convert reads fields instead of
     * searching the layout on every bind.
     */
    class ViewHolder extends BaseViewHolder {
        TextView tvName;
        TextView  tvFee;
        TextView tvStatus;
        LinearLayout ll_item;
        TextView tvMoney;
        TextView tvAddressStatus;

        public ViewHolder(View view) {
            super(view);
            tvName = (TextView) view.findViewById(R.id.tvName);
            tvFee = (TextView) view.findViewById(R.id.tvFee);
            tvStatus = (TextView) view.findViewById(R.id.tvStatus);
            ll_item = (LinearLayout) view.findViewById(R.id.ll_item);
            tvMoney = (TextView) view.findViewById(R.id.tvMoney);
            tvAddressStatus = (TextView) view.findViewById(R.id.tvAddressStatus);
        }
    }
}
