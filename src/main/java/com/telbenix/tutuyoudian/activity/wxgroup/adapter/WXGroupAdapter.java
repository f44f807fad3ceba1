/*
 * Binds each BaseList entry to an item_wx_group row through a custom ViewHolder that finds its
 * views once. A type of "1" shows the shop section with the WeChat name, and "0" shows the
 * password section with the code. A null or other type changes nothing, so a recycled row keeps
 * the sections it was last given. Taps on the copy-password button are passed on to the activity's
 * child-click listener.
 */
package com.telbenix.tutuyoudian.activity.wxgroup.adapter;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.telbenix.tutuyoudian.R;
import com.telbenix.tutuyoudian.bean.BaseList;

public class WXGroupAdapter extends BaseQuickAdapter<BaseList, WXGroupAdapter.ViewHolder> {

    public WXGroupAdapter() {
        super(R.layout.item_wx_group);
    }

    @Override
    protected void convert(ViewHolder helper, BaseList item) {
        // With a null type the row's visibility and text are left as they were, which matters
        // because rows are reused.
        if (item.getType() != null) {
            if ("1".equals(item.getType())) {
                //店家群号
                helper.llShop.setVisibility(View.VISIBLE);
                helper.llPwd.setVisibility(View.GONE);
                helper.tvCopyGroupNum.setText(item.getWeChatName());
            } else if ("0".equals(item.getType())) {
                //店家群口令
                helper.llShop.setVisibility(View.GONE);
                helper.llPwd.setVisibility(View.VISIBLE);
                helper.tvGroupPwd.setText(item.getCode());
            }
        }
    }

    protected class ViewHolder extends BaseViewHolder {
        private TextView tvCopyGroupNum, tvGroupPwd, tvCopyPwd;
        private LinearLayout llShop, llPwd;

        public ViewHolder(View view) {
            super(view);
            tvCopyGroupNum = (TextView) view.findViewById(R.id.tvCopyGroupNum);
            tvGroupPwd = (TextView) view.findViewById(R.id.tvGroupPwd);
            tvCopyPwd = (TextView) view.findViewById(R.id.tvCopyPwd);
            llShop = (LinearLayout) view.findViewById(R.id.llShop);
            llPwd = (LinearLayout) view.findViewById(R.id.llPwd);

            // Registering the id is what makes the adapter call the activity's
            // OnItemChildClickListener with this row's position.
            addChildClickViewIds(R.id.tvCopyPwd);
        }
    }
}
