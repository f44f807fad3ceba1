/*
 * Binds each goods entry of a live-stream product list to a row inflated from
 * item_live_goods_list. The adapter calls convert for every visible position with a holder whose
 * views were looked up once in its constructor. convert fills the image, name, stock, spec and
 * prices, then switches the layout between a seckill mode and a regular live-price mode depending
 * on whether a seckill id is present. It then colours the audit status button through
 * setBgColorForQMUIRB and decides whether the update button and the rejection reason are shown.
 */
package com.telbenix.tutuyoudian.activity.liveDetail.adapter;

import android.content.res.ColorStateList;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ImageSpan;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.ColorInt;
import androidx.annotation.NonNull;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.qmuiteam.qmui.widget.roundwidget.QMUIRoundButton;
import com.qmuiteam.qmui.widget.roundwidget.QMUIRoundButtonDrawable;
import com.telbenix.tutuyoudian.R;
import com.telbenix.tutuyoudian.bean.BaseList;
import com.telbenix.tutuyoudian.widget.VerticalImageSpan;

public class LiveGoodsListAdapter extends BaseQuickAdapter<BaseList, LiveGoodsListAdapter.ViewHolder> {

    public LiveGoodsListAdapter() {
        super(R.layout.item_live_goods_list);
    }

    @Override
    protected void convert(@NonNull ViewHolder holder, BaseList baseList) {
        // Recycled holders may still show a rejection reason from an earlier row, so it is hidden
        // first and only the audit status "3" branch can show it again.
        holder.tvBroadTurnDown.setVisibility(View.GONE);
        if (baseList != null) {
            if (baseList.getImagePath() != null) {
                // A path containing "http" is loaded as given; any other path is treated as
                // relative and a fixed host prefix is prepended before Glide loads it.
                Glide.with(getContext()).load(
                        baseList.getImagePath().contains("http") ? baseList.getImagePath() : "https://management.example/" + baseList.getImagePath())
                        .centerCrop()
                        .into(holder.imageView);
            }
            if (baseList.getName() != null) {
                holder.tvGoodsName.setText(baseList.getName());
            }
            // In seckill mode the name set just above is overwritten with a spanned copy, so the
            // order of these two blocks matters.
            if (baseList.getSeckillId() != null){
                // Three leading spaces give the span room: the first character is replaced by the
                // icon and the other two act as a gap before the name.
                SpannableString spannableString = new SpannableString("   " + baseList.getName());
                Drawable drawable = getContext().getResources().getDrawable(R.drawable.kill_goods_icon);
                // ImageSpan draws the drawable at its bounds, so without this call the icon would
                // have zero size; here it is fixed at 120 by 50 pixels.
                drawable.setBounds(0,0,120,50);
                ImageSpan imageSpan = new VerticalImageSpan(drawable);
                // SpannableString对象设置图片
                spannableString.setSpan(imageSpan,0,1,Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                holder.tvGoodsName.setText(spannableString);
                holder.tvMessage.setText("(秒杀开始自动生效)");
                // Seckill rows hide the regular price row and change the hint and price label
                // texts; the else branch restores all three for rows that are reused.
                holder.ll_price.setVisibility(View.GONE);
                holder.tvLivePriceMessage.setText("直播秒杀价：");

            }else{
                holder.tvMessage.setText("(直播开始商品售价自动调整为直播价)");
                holder.ll_price.setVisibility(View.VISIBLE);
                holder.tvLivePriceMessage.setText("直播间价格：");
            }
            // Null or empty stock and spec values fall back to a dash so the label never appears
            // alone.
            if (!TextUtils.isEmpty(baseList.getStock())) {
                holder.tvInventory.setText("库存 " + baseList.getStock());
            } else {
                holder.tvInventory.setText("库存 -");
            }
            if (!TextUtils.isEmpty(baseList.getSpecifications())) {
                holder.tvSpecifications.setText("规格 " + baseList.getSpecifications());
            } else {
                holder.tvSpecifications.setText("规格 -");
            }
            // The price and VIP price views are only written when a value exists; otherwise they
            // keep whatever text they already hold.
            if (baseList.getPrice() !=null){
                holder.tvPrice.setText("¥"+baseList.getPrice());
            }
            if (baseList.getVipPrice() != null) {
                holder.tvVipPrice.setText("¥" + baseList.getVipPrice());
            }
            if (baseList.getAuditStatus() != null) {
                // Statuses "0" and "1" share orange, "2" is green and hides the update button, and
                // "3" is red. Any other value leaves the button as it was last bound.
                switch (baseList.getAuditStatus()) {
                    case "0"://未审核
                        holder.qmBtnStatus.setText("未审核");
                        holder.qmBtnStatus.setTextColor(Color.parseColor("#FE8C00"));
                        setBgColorForQMUIRB(holder.qmBtnStatus, Color.parseColor("#FE8C00"));
                        holder.qmBtnUpdate.setVisibility(View.VISIBLE);
                        break;
                    case "1"://审核中
                        holder.qmBtnStatus.setText("审核中");
                        holder.qmBtnStatus.setTextColor(Color.parseColor("#FE8C00"));
                        setBgColorForQMUIRB(holder.qmBtnStatus, Color.parseColor("#FE8C00"));
                        holder.qmBtnUpdate.setVisibility(View.VISIBLE);
                        break;
                    case "2"://审核通过
                        holder.qmBtnStatus.setText("审核通过");
                        holder.qmBtnStatus.setTextColor(Color.parseColor("#429721"));
                        setBgColorForQMUIRB(holder.qmBtnStatus, Color.parseColor("#429721"));
                        holder.qmBtnUpdate.setVisibility(View.GONE);
                        break;
                    case "3"://审核拒绝
                        holder.qmBtnStatus.setText("审核拒绝");
                        holder.qmBtnStatus.setTextColor(Color.parseColor("#FB574E"));
                        setBgColorForQMUIRB(holder.qmBtnStatus, Color.parseColor("#FB574E"));
                        holder.qmBtnUpdate.setVisibility(View.VISIBLE);
                        // The rejection reason appears only for status "3" when the reason text is
                        // non-empty.
                        if (!TextUtils.isEmpty(baseList.getBroadTurnDown())) {
                            holder.tvBroadTurnDown.setText(baseList.getBroadTurnDown());
                            holder.tvBroadTurnDown.setVisibility(View.VISIBLE);
                        }
                        break;
                }
            }
        }

    }
    /**
     * Holds the row's views, looked up once per inflated row so that convert does no findViewById
     * calls.
     */
    class ViewHolder extends BaseViewHolder{
        ImageView imageView;
        TextView tvGoodsName,tvVipPrice, tvSpecifications,tvInventory,tvBroadTurnDown,tvPrice,tvMessage,tvLivePriceMessage;
        LinearLayout ll_price;
        QMUIRoundButton qmBtnDelete, qmBtnStatus,qmBtnUpdate;

        public ViewHolder(View itemView) {
            super(itemView);
            imageView = itemView.findViewById(R.id.imageView);
            tvGoodsName = itemView.findViewById(R.id.tvGoodsName);
            tvVipPrice = itemView.findViewById(R.id.tvVipPrice);
            tvSpecifications = itemView.findViewById(R.id.tvSpecifications);
            tvInventory = itemView.findViewById(R.id.tvInventory);
            qmBtnDelete = itemView.findViewById(R.id.qmBtnDelete);
            qmBtnStatus = itemView.findViewById(R.id.qmBtnStatus);
            qmBtnUpdate = itemView.findViewById(R.id.qmBtnUpdate);
            tvBroadTurnDown = itemView.findViewById(R.id.tvBroadTurnDown);
            tvPrice = itemView.findViewById(R.id.tvPrice);
            tvMessage = itemView.findViewById(R.id.tvMessage);
            ll_price = itemView.findViewById(R.id.ll_price);
            tvLivePriceMessage = itemView.findViewById(R.id.tvLivePriceMessage);
            // Registers the delete and update buttons as child-click views, so taps on them are
            // passed to the child click handling instead of the row click.
            addChildClickViewIds(R.id.qmBtnDelete,R.id.qmBtnUpdate);
        }
    }

    /**
     * Only the 1-pixel border is recoloured; the fill is left unchanged. The cast requires the
     * button's background to be a QMUIRoundButtonDrawable.
     */
    private void setBgColorForQMUIRB(QMUIRoundButton qmuiRoundButton, @ColorInt int color) {
        QMUIRoundButtonDrawable bd = (QMUIRoundButtonDrawable) qmuiRoundButton.getBackground();
        bd.setStrokeData(1, ColorStateList.valueOf(color));
    }

}
