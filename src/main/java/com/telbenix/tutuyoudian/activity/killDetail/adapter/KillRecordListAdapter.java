/*
 * Shows a list of seckill participants, one row per map, with a running number, an avatar, a
 * nickname and an order status.
 */
package com.telbenix.tutuyoudian.activity.killDetail.adapter;

import android.view.View;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.telbenix.tutuyoudian.R;
import com.telbenix.tutuyoudian.widget.CircleImageView;

import java.util.Map;

public class KillRecordListAdapter extends BaseQuickAdapter<Map<String, String>, KillRecordListAdapter.ViewHolder> {


    public KillRecordListAdapter(){
        super(R.layout.item_kill_record_list);
    }

    class ViewHolder extends BaseViewHolder {

        TextView tvNum;
        CircleImageView ivHeadImage;
        TextView tvName;
        TextView tvStatus;

        /**
         * The four views are looked up once per holder, so convert only fills them when a row is
         * recycled.
         */
        public ViewHolder(View view) {
            super(view);

            tvNum = view.findViewById(R.id.tvNum);
            ivHeadImage = view.findViewById(R.id.ivHeadImage);
            tvName = view.findViewById(R.id.tvName);
            tvStatus = view.findViewById(R.id.tvStatus);
        }
    }

    @Override
    protected void convert(ViewHolder helper, Map<String, String> item) {
        // The holder position plus one gives a 1-based number, so position 0 shows "1". Appending
        // "" makes it a String, because setText with an int would be read as a resource id.
        helper.tvNum.setText(helper.getAdapterPosition() + 1 + "");
        // The values come from the map keys "image", "nickName" and "orderStatus".
        Glide.with(getContext()).load(item.get("image")).into(helper.ivHeadImage);
        helper.tvName.setText(item.get("nickName"));
        helper.tvStatus.setText(item.get("orderStatus"));
    }

}
