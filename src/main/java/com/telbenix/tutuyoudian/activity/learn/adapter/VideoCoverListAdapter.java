/*
 * Fills item_video_cover rows with a BaseList video's cover image, title and read count through
 * the ViewHolder's views. Unlike the news rows, values are set with no null checks.
 */
package com.telbenix.tutuyoudian.activity.learn.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.telbenix.tutuyoudian.R;
import com.telbenix.tutuyoudian.bean.BaseList;

/********************
 * 视频封面列表适配器
 */
public class VideoCoverListAdapter extends BaseQuickAdapter<BaseList, VideoCoverListAdapter.ViewHolder> {

    public VideoCoverListAdapter() {
        super(R.layout.item_video_cover);
    }

    @Override
    protected void convert(VideoCoverListAdapter.ViewHolder helper, BaseList item) {
        // The image value is handed to Glide as is, with no host prefix added, so it must already
        // be a loadable source.
        Glide.with(getContext()).load(item.getImage()).into(helper.iv_video_cover);
        helper.tvTitle.setText(item.getVideosTitle());
        helper.tvPlayCount.setText(item.getReadNumber());
    }

    /**
     * Looks up the cover, title and count views once when the row is created.
     */
    class ViewHolder extends BaseViewHolder {

        ImageView iv_video_cover;
        TextView tvTitle;
        TextView tvPlayCount;

        public ViewHolder(View view) {
            super(view);
            iv_video_cover = view.findViewById(R.id.iv_video_cover);
            tvTitle = view.findViewById(R.id.tvTitle);
            tvPlayCount = view.findViewById(R.id.tvPlayCount);
        }
    }
}
