/*
 * Binds each BaseList item to a list row showing a one-based sequence number, alternating white
 * and light grey backgrounds, the nickname, a follow-status label and a push switch. Each holder
 * looks up its views once and hooks its switch once. Only user taps on a switch reach the
 * registered listener, together with the row's current adapter position; the checked state set
 * while binding is not reported.
 */
package com.telbenix.tutuyoudian.activity.publicPushSet.adapter;

import android.graphics.Color;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.Switch;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.telbenix.tutuyoudian.R;
import com.telbenix.tutuyoudian.bean.BaseList;

public class PushWeChatListAdapter extends BaseQuickAdapter<BaseList, PushWeChatListAdapter.ViewHolder> {

    /**
     * Optional; while null, switch taps are ignored. Holders read it at tap time, so it may be set
     * after rows exist.
     */
    private OnCheckedChangeListener onCheckedChangeListener;

    public void setOnCheckedChangeListener(OnCheckedChangeListener onCheckedChangeListener) {
        this.onCheckedChangeListener = onCheckedChangeListener;
    }

    public PushWeChatListAdapter() {
        super(R.layout.item_push_wechat_list);
    }

    @Override
    protected void convert(ViewHolder holder, BaseList item) {
        //sn
        holder.tvNumber.setText(holder.getAdapterPosition() + 1 + "");
        //背景色的添加叭.
        if (holder.getAdapterPosition() % 2 == 0) {
            // Positions are zero-based, so the row numbered 1 (position 0) is white and the row
            // numbered 2 is grey.
            holder.ll_root.setBackgroundColor(Color.parseColor("#FFFFFF"));
        } else {
            holder.ll_root.setBackgroundColor(Color.parseColor("#F8F8F8"));
        }
        //昵称
        if (item.getNickName() != null) {
            holder.tvNickName.setText(item.getNickName());
        }
        //关注情况
        if (item.getIsAttention() != null) {
            // Null or any value other than "0" or "1" leaves the label as the recycled row last
            // showed it.
            if ("0".equals(item.getIsAttention())) {
                //0 已关注|1 未关注
                holder.tvStatus.setText("已关注");
            } else if ("1".equals(item.getIsAttention())) {
                holder.tvStatus.setText("未关注");
            }
        }
        //推送情况
        if (item.getIsPush() != null) {
            // Here "0" means push is on, so the switch is checked. The change listener fires but
            // isPressed() is false, so nothing is reported.
            if ("0".equals(item.getIsPush())) {
                //推送状态 0 开通|1 未开通
                holder.tool_switch.setChecked(true);
            } else if ("1".equals(item.getIsPush())) {
                holder.tool_switch.setChecked(false);
            }
        }
    }


    public interface OnCheckedChangeListener {
        void onCheckedChanged(CompoundButton buttonView, boolean isChecked, int position);
    }

    /**
     * Inner rather than static so the switch callback can read the adapter's listener field.
     */
    class ViewHolder extends BaseViewHolder {

        TextView tvNumber;
        TextView tvNickName;
        TextView tvStatus;
        Switch tool_switch;

        LinearLayout ll_root;

        public ViewHolder(View view) {
            super(view);
            tvNumber = view.findViewById(R.id.tvNumber);
            tvNickName = view.findViewById(R.id.tvNickName);
            tvStatus = view.findViewById(R.id.tvStatus);
            ll_root = view.findViewById(R.id.ll_root);
            tool_switch = view.findViewById(R.id.tool_switch);
            // Attached once per holder rather than on every bind, so the position is read when the
            // tap happens and matches the item bound then.
            tool_switch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                    // only user taps are reported, not programmatic setChecked calls
                    if (buttonView.isPressed()) {
                        if (onCheckedChangeListener != null) {
                            onCheckedChangeListener.onCheckedChanged(buttonView, isChecked, getAdapterPosition());
                        }
                    }
                }
            });
        }
    }
}
