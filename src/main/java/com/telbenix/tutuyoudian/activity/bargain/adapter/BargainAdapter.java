/*
 * Binds each BaseList item to an item_bargain row: convert copies image, name, original price,
 * sell price and stock into views that the inner ViewHolder looks up once per row. Each field is
 * written only when it is non-null, so a null field leaves that view as it was. The holder also
 * registers the edit, delete and share views as child-click targets, so taps on them reach
 * whatever item-child listener the owner sets on the adapter.
 */
package com.telbenix.tutuyoudian.activity.bargain.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.telbenix.tutuyoudian.R;
import com.telbenix.tutuyoudian.bean.BaseList;
import com.telbenix.tutuyoudian.utils.TvUtils;

public class BargainAdapter extends BaseQuickAdapter<BaseList, BargainAdapter.ViewHolder> {

    public BargainAdapter() {
        super(R.layout.item_bargain);
    }

    @Override
    protected void convert(ViewHolder holder, BaseList bargainBean) {
        // A path containing "http" is used as given; any other path, such as "img/a.png", gets a
        // fixed base address prefixed before Glide loads it center-cropped.
        if(bargainBean.getImagePath()!=null){
            Glide.with(getContext()).load(bargainBean.getImagePath().contains("http")?
                    bargainBean.getImagePath():"https://shop.example/"+bargainBean.getImagePath()).centerCrop().into(holder.ivImg);
        }
        if(bargainBean.getName()!=null){
            holder.tvTitle.setText(bargainBean.getName());
        }
        if(bargainBean.getPrice()!=null){
            holder.tvOrignPrice.setText(bargainBean.getPrice());
            // TvUtils.setLine is applied only to the original-price view, and only after its text
            // has been set.
            TvUtils.setLine(holder.tvOrignPrice);
        }
        if(bargainBean.getSellPrice()!=null){
            // The sell price gets a leading "￥", while the original price above is shown without
            // it.
            holder.tvPrice.setText("￥"+bargainBean.getSellPrice());
        }
        if(bargainBean.getStock()!=null){
            // Stock is wrapped as "剩余" + count + "件", so a stock of 5 shows "剩余5件".
            holder.tvRest.setText("剩余"+bargainBean.getStock()+"件");
        }

    }

    protected class ViewHolder extends BaseViewHolder {
        ImageView ivImg;
        TextView tvTitle;
        TextView tvPrice;
        TextView tvOrignPrice;
        TextView tvRest;
        TextView tvEdit;
        TextView tvDelete;
        LinearLayout llShare;

        public ViewHolder(View itemView) {
            super(itemView);
            ivImg = itemView.findViewById(R.id.ivImg);
            tvTitle = itemView.findViewById(R.id.tvTitle);
            tvPrice = itemView.findViewById(R.id.tvPrice);
            tvOrignPrice = itemView.findViewById(R.id.tvOrignPrice);
            tvRest = itemView.findViewById(R.id.tvRest);
            tvEdit = itemView.findViewById(R.id.tvEdit);
            tvDelete = itemView.findViewById(R.id.tvDelete);
            llShare = itemView.findViewById(R.id.llShare);

            // Registering these three ids is what lets taps on them reach the adapter's item-child
            // click listener; taps on other views in the row are not reported that way.
            addChildClickViewIds(R.id.tvEdit,R.id.tvDelete,R.id.llShare);

        }
    }
}
