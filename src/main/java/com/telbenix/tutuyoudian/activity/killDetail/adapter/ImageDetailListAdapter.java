/*
 * Shows a list of goods images: each GoodsImagesVo becomes one row from item_image_detail_list,
 * and Glide loads its image path into that row's ImageView.
 */
package com.telbenix.tutuyoudian.activity.killDetail.adapter;

import android.view.View;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.telbenix.tutuyoudian.R;
import com.telbenix.tutuyoudian.bean.GoodsImagesVo;

public class ImageDetailListAdapter extends BaseQuickAdapter<GoodsImagesVo, ImageDetailListAdapter.ViewHolder> {


    public ImageDetailListAdapter(){
        super(R.layout.item_image_detail_list);
    }

    class ViewHolder extends BaseViewHolder {

        private ImageView imageView;

        public ViewHolder(View view) {
            super(view);
            // The ImageView is looked up once per holder, so convert only reuses it when a row is
            // recycled.
            imageView = view.findViewById(R.id.imageView);
        }
    }

    @Override
    protected void convert(ViewHolder helper, GoodsImagesVo item) {

        Glide.with(getContext()).load(item.getImagePath()).into(helper.imageView);

    }

}
