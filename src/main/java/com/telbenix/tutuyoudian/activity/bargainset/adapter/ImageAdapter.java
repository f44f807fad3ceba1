/*
 * Lists goods images as thumbnails loaded with Glide and cropped to fill each ImageView; deletion
 * is left to whoever handles the child click.
 */
package com.telbenix.tutuyoudian.activity.bargainset.adapter;

import android.view.View;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.telbenix.tutuyoudian.R;
import com.telbenix.tutuyoudian.constant.Constants;

/**
 * Goods images, each with a delete button that reaches the adapter's child-click listener.
 * Items are URLs, local file paths, or stored names relative to Constants.qinHost.
 */
public class ImageAdapter extends BaseQuickAdapter<String, ImageAdapter.ViewHolder> {

    public ImageAdapter() {
        super(R.layout.item_image);
    }

    @Override
    protected void convert(ViewHolder helper, String item) {
        // For example an item starting with http or https, or a path like /storage/x.jpg, loads as
        // is, while a.jpg loads from Constants.qinHost followed by a.jpg.
        String path = item.startsWith("http") || item.startsWith("/") ? item : Constants.qinHost + item;
        Glide.with(getContext()).load(path).centerCrop().into(helper.ivImage);
    }

    class ViewHolder extends BaseViewHolder {
        ImageView ivImage;

        public ViewHolder(View view) {
            super(view);
            ivImage = view.findViewById(R.id.ivImage);
            addChildClickViewIds(R.id.ivDelete);
        }
    }
}
