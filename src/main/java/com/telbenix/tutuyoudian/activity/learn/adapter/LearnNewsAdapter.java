/*
 * Binds each BaseList article to one row of item_learn_news. The list library gives convert a
 * row's ViewHolder, whose fields hold that row's views, and convert fills them from the item. Each
 * field is written only when its getter returns non-null, so a null value leaves the view showing
 * whatever it held before.
 */
package com.telbenix.tutuyoudian.activity.learn.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.telbenix.tutuyoudian.R;
import com.telbenix.tutuyoudian.bean.BaseList;

public class LearnNewsAdapter extends BaseQuickAdapter<BaseList, LearnNewsAdapter.ViewHolder> {

    public LearnNewsAdapter() {
        super(R.layout.item_learn_news);
    }

    @Override
    protected void convert(ViewHolder holder, BaseList item) {
        if (item.getArticleImages() != null) {
            // Values without "http" in them are treated as relative paths and appended to the
            // fixed host prefix, e.g. "img/1.jpg" is loaded from that host's img/1.jpg. Any value
            // containing "http" anywhere is loaded unchanged. centerCrop fills the image view and
            // trims overflow.
            Glide.with(getContext())
                    .load(item.getArticleImages().contains("http")?item.getArticleImages()
                                        :"https://management.shop.example/"+item.getArticleImages())
                    .centerCrop()
                    .into(holder.ivImg);

        }
        if (item.getArticleTitel() != null) {
            holder.tvTitle.setText(item.getArticleTitel());
        }
        if (item.getIntro() != null) {
            holder.tvContent.setText(item.getIntro());
        }
        if (item.getCreateDate() != null) {
            holder.tvTime.setText(item.getCreateDate());
        }
        if (item.getReadNumber() != null) {
            // The read count is shown after the fixed label by string concatenation, so any type
            // of value prints as text.
            holder.tvBrowse.setText("浏览量 "+item.getReadNumber());
        }
    }

    /**
     * Holds the row's views, looked up once by id when the holder is built, so convert only sets
     * their contents.
     */
    protected class ViewHolder extends BaseViewHolder {

        ImageView ivImg;
        TextView tvTitle;
        TextView tvContent;
        TextView tvTime;
        TextView tvBrowse;
        LinearLayout linearItem;

        public ViewHolder(View view) {
            super(view);
            ivImg = view.findViewById(R.id.ivImg);
            tvTitle = view.findViewById(R.id.tvTitle);
            tvContent = view.findViewById(R.id.tvContent);
            tvTime = view.findViewById(R.id.tvTime);
            tvBrowse = view.findViewById(R.id.tvBrowse);
            linearItem = view.findViewById(R.id.linearItem);

        }
    }
}
