/*
 * Shows one fan photo per item_fans cell, loading the photo URL with Glide and center-cropping it
 * into ivFans.
 */
package com.telbenix.tutuyoudian.fragment.home.adapter;

import android.view.View;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.telbenix.tutuyoudian.R;
import com.telbenix.tutuyoudian.bean.BaseList;

public class HomeFansAdapter extends BaseQuickAdapter<BaseList, HomeFansAdapter.ViewHolder> {

    public HomeFansAdapter() {
        super(R.layout.item_fans);
    }

    @Override
    protected void convert(ViewHolder helper, BaseList mainList) {
        // A path without "http" gets a fixed base address prefixed. A null photo skips loading, so
        // a reused cell keeps its previous image.
        if (mainList.getPhotoUrl() != null) {
            Glide.with(getContext())
                    .load(mainList.getPhotoUrl().contains("http") ? mainList.getPhotoUrl() : "https://management.example/"+mainList.getPhotoUrl())
                    .centerCrop()
                    .into(helper.ivFans);
        }
    }

    protected class ViewHolder extends BaseViewHolder {
        ImageView ivFans;


        public ViewHolder(View view) {
            super(view);
            ivFans = view.findViewById(R.id.ivFans);
        }
    }
}
