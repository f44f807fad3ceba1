/*
 * Binds each BaseList item of the live list to an item_livelist row: a cover image loaded with
 * Glide, a status badge, the title, the anchor name and the start time. The nested ViewHolder
 * looks up the row's views in its constructor so convert can set them directly. The badge's text
 * and colours are chosen first by the application status and, for approved items, by the live
 * status.
 */
package com.telbenix.tutuyoudian.fragment.myLive.adapter;

import android.graphics.Color;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.cardview.widget.CardView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.telbenix.tutuyoudian.R;
import com.telbenix.tutuyoudian.bean.BaseList;

public class LiveListAdapter  extends BaseQuickAdapter<BaseList, LiveListAdapter.ViewHolder> {
    public LiveListAdapter() {
        super(R.layout.item_livelist);
    }

    @Override
    protected void convert(ViewHolder helper, BaseList item) {


        String url;
        // Cover paths containing "http" are used as full URLs; anything else is treated as a
        // relative path and prefixed with the server's base address.
        if (item.getCoverImage().contains("http")) {
            url = item.getCoverImage();
        } else {
            url = "https://management.shop.example/" + item.getCoverImage();
        }
        Glide.with(getContext()) //配置上下文
                .load(url)    //设置图片路径
                .placeholder(R.mipmap.placeholder)  //设置占位图
                .error(R.mipmap.placeholder)  //设置错误图片
                .into(helper.ivCover);

        // Application statuses "0", "1" and "2" each get their own badge; any other value sets
        // nothing, so the recycled row keeps its previous badge.
        if("0".equals(item.getApplyStatus())){
            helper.tvType.setText("审核中");
            helper.tvType.setTextColor(Color.parseColor("#FE8C00"));
            helper.cardViewType.setCardBackgroundColor(Color.parseColor("#FEEDD8"));
        }else if("1".equals(item.getApplyStatus())){
            // Approved items start with white text on a grey card. Only live statuses 101 and 102
            // replace those colours; the later branches change just the label.
            helper.tvType.setTextColor(Color.parseColor("#FFFFFF"));
            helper.cardViewType.setCardBackgroundColor(Color.parseColor("#D0D0D0"));
            // A live status outside 101 to 107 leaves the label text from the row's previous
            // binding.
            if (item.getLiveStatus().equals("101")){
                helper.tvType.setText("直播中");
                helper.tvType.setTextColor(Color.parseColor("#3454CB"));
                helper.cardViewType.setCardBackgroundColor(Color.parseColor("#E1EAFF"));
            }else if (item.getLiveStatus().equals("102")){
                helper.tvType.setText("未开始");
                helper.tvType.setTextColor(Color.parseColor("#134400"));
                helper.cardViewType.setCardBackgroundColor(Color.parseColor("#E1FFE4"));
            }else if (item.getLiveStatus().equals("103")){
                helper.tvType.setText("已结束");
            }else if (item.getLiveStatus().equals("104")){
                helper.tvType.setText("禁播");
            }else if (item.getLiveStatus().equals("105")){
                helper.tvType.setText("暂停中");
            }else if (item.getLiveStatus().equals("106")){
                helper.tvType.setText("异常");
            }else if (item.getLiveStatus().equals("107")){
                helper.tvType.setText("已过期");
            }
        }else if("2".equals(item.getApplyStatus())){
            helper.tvType.setText("审核拒绝");
            helper.tvType.setTextColor(Color.parseColor("#FB574E"));
            helper.cardViewType.setCardBackgroundColor(Color.parseColor("#FFE3E1"));
        }

        helper.tvTitle.setText(item.getTitle());
        helper.tvAnchorName.setText(item.getAnchorName());
        helper.tvTime.setText(item.getStartTime());
    }

    /**
     * Holds direct references to the row's views, found when the holder is constructed, so each
     * bind skips the findViewById lookups.
     */
    class ViewHolder extends BaseViewHolder {
        ImageView ivCover;
        TextView tvType,tvAnchorName,tvTitle,tvTime;
        CardView cardViewType;
        public ViewHolder(View view) {
            super(view);
            this.ivCover = (ImageView) view.findViewById(R.id.ivCover);
            this.tvType = (TextView) view.findViewById(R.id.tvType);
            this.tvAnchorName = (TextView) view.findViewById(R.id.tvAnchorName);
            this.tvTitle = (TextView) view.findViewById(R.id.tvTitle);
            this.tvTime = (TextView) view.findViewById(R.id.tvTime);
            this.cardViewType = (CardView) view.findViewById(R.id.cardViewType);
        }
    }
}
