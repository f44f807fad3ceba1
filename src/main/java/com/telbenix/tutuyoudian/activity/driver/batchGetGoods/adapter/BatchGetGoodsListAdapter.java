/*
 * Binds a sticky, foldable section list in which each header is a shop with its order count and a
 * select-all checkbox, and each item is one order with its own checkbox. Order data is read from
 * the item's OrderList and drawn through initView. Tapping a checkbox flips the checked flag on
 * the header or item object itself, swaps the icon and reports to CheckedItemListener with the
 * adapter position and a header/item flag. The take-goods and confirm-complete buttons report the
 * adapter position to their own listeners. All three listeners are optional and each call is
 * skipped while the listener is null.
 */
package com.telbenix.tutuyoudian.activity.driver.batchGetGoods.adapter;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ImageSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;

import com.bumptech.glide.Glide;
import com.qmuiteam.qmui.widget.section.QMUIDefaultStickySectionAdapter;
import com.qmuiteam.qmui.widget.section.QMUISection;
import com.telbenix.tutuyoudian.R;
import com.telbenix.tutuyoudian.activity.batchDelivery.custom.SectionHeader;
import com.telbenix.tutuyoudian.activity.batchDelivery.custom.SectionItem;
import com.telbenix.tutuyoudian.bean.OrderList;
import com.telbenix.tutuyoudian.utils.DateUtils;
import com.telbenix.tutuyoudian.utils.TvUtils;
import com.telbenix.tutuyoudian.widget.VerticalImageSpan;

public class BatchGetGoodsListAdapter extends QMUIDefaultStickySectionAdapter<SectionHeader, SectionItem> {
    /**
     * Used to load drawables for the name badges and as the Glide context.
     */
    private Context context;
    /**
     * Optional; every call site checks it for null first.
     */
    private CheckedItemListener checkedItemListener;

    private OnConfirmCompleteClickListener onConfirmCompleteClickListener;

    public void setOnConfirmCompleteClickListener(OnConfirmCompleteClickListener onConfirmCompleteClickListener) {
        this.onConfirmCompleteClickListener = onConfirmCompleteClickListener;
    }

    public void setOnGetGoodsClickListener(OnGetGoodsClickListener onGetGoodsClickListener) {
        this.onGetGoodsClickListener = onGetGoodsClickListener;
    }

    private OnGetGoodsClickListener onGetGoodsClickListener;

    public BatchGetGoodsListAdapter(Context context) {
        this.context = context;
    }

    public void setCheckedItemListener(CheckedItemListener checkedItemListener) {
        this.checkedItemListener = checkedItemListener;
    }

    @Override
    protected ViewHolder onCreateSectionHeaderViewHolder(ViewGroup parent) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_shop_order_list_header, null);
        return new ViewHolder(view);
    }

    @Override
    protected ViewHolder onCreateSectionItemViewHolder(ViewGroup parent) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_driver_order_list_check, null);
        return new ViewHolder(view);
    }

    /**
     * position is the adapter position of the header row, and it is also the value handed to
     * CheckedItemListener.
     */
    @Override
    protected void onBindSectionHeader(ViewHolder holder, final int position, final QMUISection<SectionHeader, SectionItem> section) {
        final TextView tvDriverName,tvOrderCount;
        final ImageView ivArrow,iv_check_all;
        tvDriverName = holder.itemView.findViewById(R.id.tvDriverName);
        tvOrderCount = holder.itemView.findViewById(R.id.tvOrderCount);
        ivArrow = holder.itemView.findViewById(R.id.iv_arrow);
        iv_check_all = holder.itemView.findViewById(R.id.iv_check_all);
        // A null shop name or order count leaves whatever text the recycled view already holds.
        if (section.getHeader().getBaseList().getShopName() != null) {
            tvDriverName.setText(section.getHeader().getBaseList().getShopName());
        }
        if (section.getHeader().getBaseList().getOrderNum() != null){
            // The count gets a suffix, so an order count of "5" is displayed as "5" followed by
            // the suffix character.
            tvOrderCount.setText(section.getHeader().getBaseList().getOrderNum() + "单");
        }
        // Folded sections get a right-pointing arrow and expanded ones a downward arrow, redrawn
        // on every bind.
        if (isSectionFold(position)){
            ivArrow.setImageResource(R.mipmap.iv_arrow_right_black);
        }else{
            ivArrow.setImageResource(R.mipmap.iv_arrow_down_black);
        }
        // The icon is set from the header's flag on each bind so that a recycled view does not
        // show another section's state.
        if (section.getHeader().isChecked()){
            iv_check_all.setImageResource(R.mipmap.iv_agree);
        }else {
            iv_check_all.setImageResource(R.mipmap.iv_noagree);
        }
        iv_check_all.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The model flag is flipped before the icon and callback, so the listener already
                // sees the new state; the section's item flags are not touched here.
                section.getHeader().setChecked(!section.getHeader().isChecked());
                if (section.getHeader().isChecked()){
                    iv_check_all.setImageResource(R.mipmap.iv_agree);
                    if (checkedItemListener != null)
                        checkedItemListener.checked(true,true,position);
                }else{
                    iv_check_all.setImageResource(R.mipmap.iv_noagree);
                    if (checkedItemListener != null)
                        checkedItemListener.checked(false,true,position);
                }
            }
        });
        super.onBindSectionHeader(holder, position, section);
    }

    /**
     * itemIndex is the item's index inside its section, while position is its adapter position;
     * the checkbox callback and initView use position.
     */
    @Override
    protected void onBindSectionItem(ViewHolder holder, final int position, final QMUISection<SectionHeader, SectionItem> section, final int itemIndex) {
        final ImageView iv_check;
        final LinearLayout layout;

        iv_check = holder.itemView.findViewById(R.id.iv_check);
        layout = holder.itemView.findViewById(R.id.ll_check);

        // As with headers, the icon comes from the item's own flag so recycled rows stay correct.
        if (section.getItemAt(itemIndex).isChecked()){
            iv_check.setImageResource(R.mipmap.iv_agree);
        }else{
            iv_check.setImageResource(R.mipmap.iv_noagree);
        }
        layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Same toggle as the header, but reported with isHeader false and the item's
                // adapter position.
                section.getItemAt(itemIndex).setChecked(!section.getItemAt(itemIndex).isChecked());
                if (section.getItemAt(itemIndex).isChecked()){
                    iv_check.setImageResource(R.mipmap.iv_agree);
                    if (checkedItemListener != null)
                        checkedItemListener.checked(true,false,position);
                }else{
                    iv_check.setImageResource(R.mipmap.iv_noagree);
                    if (checkedItemListener != null)
                        checkedItemListener.checked(false,false,position);
                }
            }
        });

        // initView works out the item index again from the adapter position through getItemIndex
        // instead of taking itemIndex.
        initView(holder, position, section);
        super.onBindSectionItem(holder, position, section, itemIndex);
    }

    /**
     * Fills one order row from its OrderList. Every conditional view is hidden first, and then
     * only the branches that match this order make theirs visible.
     */
    private void initView(ViewHolder holder, final int position, QMUISection<SectionHeader, SectionItem> section) {
        OrderList mList = section.getItemAt(getItemIndex(position)).getOrderList();
        TextView tvTime, tvOrderNum, tvShopName, tvSendAddress, tvRunnerFee, tvGoodsName, tvSinglePrice, tvSingleGoodsNum,
                tvGoodsNum, tvSumPrice, tvCustomer,tvType,tvHead,tvFreight,tvGetGoods,tvOrignPrice;
        ImageView ivGoodsCover;
        CardView cardViewType, cardViewRobOrder, cardViewConfirmGetGoods, cardViewGetGoodsValidation,cardViewTakeGoods,cardViewDeliveryVerify,cardViewGoShopGetGoods,cardViewLookDetail;
        View viewLine;

        tvTime = holder.itemView.findViewById(R.id.tvTime);
        tvOrderNum = holder.itemView.findViewById(R.id.tvOrderNum);
        tvShopName = holder.itemView.findViewById(R.id.tvShopName);
        tvSendAddress = holder.itemView.findViewById(R.id.tvSendAddress);
        tvRunnerFee = holder.itemView.findViewById(R.id.tvRunnerFee);
        ivGoodsCover = holder.itemView.findViewById(R.id.ivGoodsCover);
        tvGoodsName = holder.itemView.findViewById(R.id.tvGoodsName);
        tvSinglePrice = holder.itemView.findViewById(R.id.tvSinglePrice);
        tvSingleGoodsNum = holder.itemView.findViewById(R.id.tvSingleGoodsNum);
        tvGoodsNum = holder.itemView.findViewById(R.id.tvGoodsNum);
        tvSumPrice = holder.itemView.findViewById(R.id.tvSumPrice);
        tvCustomer = holder.itemView.findViewById(R.id.tvCustomer);
        cardViewType = holder.itemView.findViewById(R.id.cardViewType);
        tvType = holder.itemView.findViewById(R.id.tvType);
        cardViewRobOrder = holder.itemView.findViewById(R.id.cardViewRobOrder);
        cardViewConfirmGetGoods = holder.itemView.findViewById(R.id.cardViewConfirmGetGoods);
        cardViewGetGoodsValidation = holder.itemView.findViewById(R.id.cardViewGetGoodsValidation);
        cardViewTakeGoods = holder.itemView.findViewById(R.id.cardViewGetGoods);
        tvGetGoods = holder.itemView.findViewById(R.id.tvGetGoods);
        tvHead = holder.itemView.findViewById(R.id.tvHead);
        tvFreight = holder.itemView.findViewById(R.id.tvFreight);
        cardViewDeliveryVerify = holder.itemView.findViewById(R.id.cardViewDeliveryVerify);
        cardViewGoShopGetGoods = holder.itemView.findViewById(R.id.cardViewGoShopGetGoods);
        cardViewLookDetail = holder.itemView.findViewById(R.id.cardViewLookDetail);
        tvOrignPrice = holder.itemView.findViewById(R.id.tvOrignPrice);
        viewLine = holder.itemView.findViewById(R.id.viewLine);

        // Rows are recycled, so every optional button and the freight line are reset to GONE
        // before the status logic reveals the ones this order needs.
        tvFreight.setVisibility(View.GONE);
        cardViewRobOrder.setVisibility(View.GONE);
        cardViewConfirmGetGoods.setVisibility(View.GONE);
        cardViewGetGoodsValidation.setVisibility(View.GONE);
        cardViewTakeGoods.setVisibility(View.GONE);
        cardViewDeliveryVerify.setVisibility(View.GONE);
        cardViewGoShopGetGoods.setVisibility(View.GONE);
        cardViewLookDetail.setVisibility(View.GONE);

        // The divider line is hidden only for adapter position 0.
        if (position == 0){
            viewLine.setVisibility(View.GONE);
        }else {
            viewLine.setVisibility(View.VISIBLE);
        }

        // Null fields are skipped, so their views keep any text from a previous binding.
        if (mList.getCreateTime() != null){
            tvTime.setText(DateUtils.getStringToDate(mList.getCreateTime(),"yyyy-MM-dd HH:mm:ss"));
        }
        if (mList.getOrderNum() != null){
            tvOrderNum.setText(mList.getOrderNum());
        }
        if (mList.getShopName() != null) {
            tvShopName.setText(mList.getShopName());
        }
        // Unlike the other fields, the address line is hidden entirely when the address is null or
        // empty.
        if (!TextUtils.isEmpty(mList.getAddress())) {
            tvSendAddress.setVisibility(View.VISIBLE);
            tvSendAddress.setText("送货地址：" + mList.getAddress());
        } else {
            tvSendAddress.setVisibility(View.GONE);
        }
        if (mList.getRunnerFee() != null) {
            tvRunnerFee.setText("推广佣金：" + mList.getRunnerFee());
        }
        // Freight is shown only when the type is non-null and differs from that one fixed type id,
        // the shipping type is "1" and a freight value exists. The shipping type is dereferenced
        // without a null check, so it must be set whenever this branch is reached.
        if (mList.getType() != null){
            if (!mList.getType().equals("2c9af35e70536b630170568c66e10880")){
                if (mList.getShippingType().equals("1")){ //跑腿
                    if (mList.getFreight() != null){
                        tvFreight.setVisibility(View.VISIBLE);
                        tvFreight.setText("跑腿费："+mList.getFreight());
                    }
                }
            }
        }
        // INVISIBLE rather than GONE keeps the original-price slot's space; only the promotional
        // branches below make it visible.
        tvOrignPrice.setVisibility(View.INVISIBLE);
        // Only the first goods entry is displayed. getGoodsVos must be non-null, and an empty list
        // skips price, name, image and quantity.
        if (mList.getGoodsVos().size() > 0) {
            // When the first entry has no name, its price and name are both skipped.
            if (mList.getGoodsVos().get(0).getName() != null) {
                if (mList.getGoodsVos().get(0).getPrice() != null) {
                    tvSinglePrice.setText("¥" + mList.getGoodsVos().get(0).getPrice());
                }
                // Branch precedence is seckill flag "1", then a non-null sell price, then a
                // non-null VIP price, then the plain price. For example, with the flag "0", sell
                // price null, VIP price "9.9" and price "12", the row shows ¥9.9 with ¥12 as the
                // original price.
                if ("1".equals(mList.getGoodsVos().get(0).getSeckillGoods())) {
                    //秒杀标记
                    SpannableString spannableString = new SpannableString("   "+mList.getGoodsVos().get(0).getName());
                    Drawable myImage = context.getResources().getDrawable(R.drawable.kill_goods_icon);
                    // The icon is given fixed 120 by 50 pixel bounds before it is wrapped in the
                    // span.
                    myImage.setBounds(0, 0, 120, 50);
                    ImageSpan imageSpan = new VerticalImageSpan(myImage);
                    spannableString.setSpan(imageSpan, 0, 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                    tvGoodsName.setText(spannableString);
                    // For seckill goods the shown price is the VIP price, and the regular price
                    // moves to the original-price view.
                    tvSinglePrice.setText("¥" + mList.getGoodsVos().get(0).getVipPrice());
                    tvOrignPrice.setText("¥" + mList.getGoodsVos().get(0).getPrice());
                    TvUtils.setLine(tvOrignPrice);
                    tvOrignPrice.setVisibility(View.VISIBLE);
                }else {
                    if (mList.getGoodsVos().get(0).getSellPrice() != null){
                        //商品为砍价商品
                        SpannableString spannableString = new SpannableString("   "+mList.getGoodsVos().get(0).getName());
                        Drawable myImage = context.getResources().getDrawable(R.drawable.bargain_goods_icon);
                        myImage.setBounds(0, 0, 120, 50);
                        ImageSpan imageSpan = new VerticalImageSpan(myImage);
                        spannableString.setSpan(imageSpan, 0, 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                        tvGoodsName.setText(spannableString);
                        // For bargain goods the sell price is shown as the current price, next to
                        // the regular price.
                        tvSinglePrice.setText("¥" + mList.getGoodsVos().get(0).getSellPrice());
                        tvOrignPrice.setText("¥" + mList.getGoodsVos().get(0).getPrice());
                        TvUtils.setLine(tvOrignPrice);
                        tvOrignPrice.setVisibility(View.VISIBLE);
                    }else {
                        if (mList.getGoodsVos().get(0).getVipPrice() != null){
                            tvSinglePrice.setText("¥" + mList.getGoodsVos().get(0).getVipPrice());
                            tvOrignPrice.setText("¥" + mList.getGoodsVos().get(0).getPrice());
                            TvUtils.setLine(tvOrignPrice);
                            tvOrignPrice.setVisibility(View.VISIBLE);
                        }
                        // Without seckill or bargain status the name has no icon, and the original
                        // price appears only when a VIP price exists.
                        tvGoodsName.setText(mList.getGoodsVos().get(0).getName());
                    }
                }
            }

            if (mList.getGoodsVos().get(0).getImagePath() != null) {
                String url = mList.getGoodsVos().get(0).getImagePath();
                // A path that does not contain "http" is treated as relative and gets a fixed base
                // address prepended, so "a/b.jpg" becomes base plus "a/b.jpg".
                if (!mList.getGoodsVos().get(0).getImagePath().contains("http")) {
                    url = "https://assets.example/" + mList.getGoodsVos().get(0).getImagePath();
                }
                // The logo is shown as a placeholder until the image loads.
                Glide.with(context).load(url).placeholder(R.mipmap.logo).into(ivGoodsCover);
            }
            if (mList.getGoodsVos().get(0).getNum() != null) {
                // A quantity of 2 is displayed as "x2".
                tvSingleGoodsNum.setText("x" + mList.getGoodsVos().get(0).getNum());
            }
        }
        if (mList.getGoodsNum() != null) {
            tvGoodsNum.setText(mList.getGoodsNum());
        }
        if (mList.getPrice() != null) {
            tvSumPrice.setText("¥" + mList.getPrice());
        }
        if (mList.getConsignee() != null){
            tvCustomer.setText(mList.getConsignee());
        }

        // getOrderStatus must be non-null. A status not listed below leaves the type label and
        // colours from the view's previous binding, and status "2" sets only the text.
        if (mList.getOrderStatus().equals("3")){
            //待接单
            cardViewType.setCardBackgroundColor(Color.parseColor("#FDF4E6"));
            tvType.setTextColor(Color.parseColor("#FF9204"));
            tvHead.setBackgroundColor(Color.parseColor("#FF9204"));
            tvType.setText("待接单");
            cardViewRobOrder.setVisibility(View.VISIBLE);
        } else if (mList.getOrderStatus().equals("4")){
            //待提货/消费，跑腿时为配送中
            cardViewType.setCardBackgroundColor(Color.parseColor("#FBF0DD"));
            tvType.setTextColor(Color.parseColor("#EC9812"));
            tvHead.setBackgroundColor(Color.parseColor("#EC9812"));
            tvType.setText("待提货/消费");
            // Within status "4", shipping type "1" shows only the delivery-verify button, and any
            // other shipping type shows the confirm-complete and validation buttons.
            if (mList.getShippingType().equals("1")){ //跑腿
                cardViewType.setCardBackgroundColor(Color.parseColor("#FBF0DD"));
                tvType.setTextColor(Color.parseColor("#EC9812"));
                tvHead.setBackgroundColor(Color.parseColor("#EC9812"));
                tvType.setText("配送中");
                cardViewDeliveryVerify.setVisibility(View.VISIBLE);
            }else {
                cardViewConfirmGetGoods.setVisibility(View.VISIBLE); //事后完成
                cardViewGetGoodsValidation.setVisibility(View.VISIBLE); //核销
            }
        }else if (mList.getOrderStatus().equals("5")){
            //已完成
            cardViewType.setCardBackgroundColor(Color.parseColor("#DAFFD5"));
            tvType.setTextColor(Color.parseColor("#3FB42F"));
            tvHead.setBackgroundColor(Color.parseColor("#3FB42F"));
            tvType.setText("已完成");
            cardViewLookDetail.setVisibility(View.VISIBLE);
        }else if (mList.getOrderStatus().equals("1")){
            //未付款
            cardViewType.setCardBackgroundColor(Color.parseColor("#E6F2FD"));
            tvType.setTextColor(Color.parseColor("#0C62EF"));
            tvHead.setBackgroundColor(Color.parseColor("#0C62EF"));
            tvType.setText("未付款");
        }else if (mList.getOrderStatus().equals("2")){
            //付款中
            tvType.setText("付款中");
        }else if (mList.getOrderStatus().equals("6")){
            //已取消
            cardViewType.setCardBackgroundColor(Color.parseColor("#EFEFEF"));
            tvType.setTextColor(Color.parseColor("#999999"));
            tvHead.setBackgroundColor(Color.parseColor("#999999"));
            tvType.setText("已取消");
        }else if (mList.getOrderStatus().equals("9")){
            //待收货
            cardViewType.setCardBackgroundColor(Color.parseColor("#FDE6E6"));
            tvType.setTextColor(Color.parseColor("#E76767"));
            tvHead.setBackgroundColor(Color.parseColor("#E76767"));
            tvType.setText("待收货");
            // Status "9" shows the go-to-shop button for shipping type "1" and the take-goods
            // button otherwise; only the take-goods button is wired to a listener here.
            if (mList.getShippingType().equals("1")){ //跑腿
                tvType.setText("待到店取货");
                cardViewGoShopGetGoods.setVisibility(View.VISIBLE);
            }else {
                tvType.setText("待收货");
                cardViewTakeGoods.setVisibility(View.VISIBLE);
            }
        }else if (mList.getOrderStatus().equals("7")){
            //已退款
            cardViewType.setCardBackgroundColor(Color.parseColor("#EFEFEF"));
            tvType.setTextColor(Color.parseColor("#999999"));
            tvHead.setBackgroundColor(Color.parseColor("#999999"));
            tvType.setText("已退款");
        }else if (mList.getOrderStatus().equals("8")){
            //退款失败
            cardViewType.setCardBackgroundColor(Color.parseColor("#EFEFEF"));
            tvType.setTextColor(Color.parseColor("#999999"));
            tvHead.setBackgroundColor(Color.parseColor("#999999"));
            tvType.setText("退款失败");
        }

        // Listeners are attached on every bind, whether or not the button is visible, and each
        // captures the adapter position from this bind.
        cardViewTakeGoods.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onGetGoodsClickListener != null)
                    onGetGoodsClickListener.click(position);
            }
        });

        // Confirm-complete is the status "4" non-runner button, and it reports the same adapter
        // position as the checkbox callbacks.
        cardViewConfirmGetGoods.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onConfirmCompleteClickListener != null){
                    onConfirmCompleteClickListener.click(position);
                }

            }
        });
    }

    /**
     * isCheck is the new state, isHeader is true for a section's select-all box, and position is
     * the adapter position of the tapped row.
     */
    public interface CheckedItemListener {
        void checked(boolean isCheck, boolean isHeader, int position);
    }

    /**
     * Receives the adapter position of the row whose take-goods button was tapped.
     */
    public interface OnGetGoodsClickListener{
        void click(int position);
    }

    /**
     * Receives the adapter position of the row whose confirm-complete button was tapped.
     */
    public interface OnConfirmCompleteClickListener{
        void click(int position);
    }
}
