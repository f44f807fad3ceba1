/*
 * Binds a sticky, foldable section list in which each header groups a runner's orders and each
 * item shows one order row with a check box and action buttons. QMUI calls the two create methods
 * to inflate the header and item layouts, then calls the bind methods for each row. Item binding
 * sets the check state and hands the rest to initView, which reads the OrderList from the section
 * and fills the row by order status, shipping type and goods. Check taps flip the flag on the
 * SectionHeader or SectionItem and report through CheckedItemListener, while get and cancel taps
 * go to OnGetListener and OnCancelListener with the adapter position. The three listeners are set
 * through setters after construction, and the isShop flag switches several labels.
 */
package com.telbenix.tutuyoudian.activity.batchDelivery.adapter;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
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
import com.qmuiteam.qmui.widget.section.QMUIStickySectionAdapter;
import com.telbenix.tutuyoudian.R;
import com.telbenix.tutuyoudian.activity.batchDelivery.custom.SectionHeader;
import com.telbenix.tutuyoudian.activity.batchDelivery.custom.SectionItem;
import com.telbenix.tutuyoudian.bean.OrderList;
import com.telbenix.tutuyoudian.listener.OnCancelListener;
import com.telbenix.tutuyoudian.listener.OnGetListener;
import com.telbenix.tutuyoudian.utils.DateUtils;
import com.telbenix.tutuyoudian.utils.TvUtils;
import com.telbenix.tutuyoudian.widget.VerticalImageSpan;

/**
 * 自定义列表适配器
 */
public class QDGridSectionAdapter extends QMUIDefaultStickySectionAdapter<SectionHeader, SectionItem> {

    /**
     * Used for Glide loads and for resolving colors and drawables in initView; the two inflaters
     * use the parent view's context instead.
     */
    private Context context;
    /**
     * Called with no null check when a row's cancel button is tapped, so it must be set before any
     * cancel button can be tapped.
     */
    private OnCancelListener onCancelListener;
    /**
     * Called with no null check when a row's get button is tapped, so it must be set before any
     * get button can be tapped.
     */
    private OnGetListener onGetListener;
    /**
     * Optional: every check tap tests it for null before calling it.
     */
    private CheckedItemListener checkedItemListener;

    /**
     * Starts false; when true it changes the get button label, the status 3 text and the
     * home-delivery type label in initView.
     */
    private boolean isShop = false;

    /**
     * Only stores the context; the listeners are attached afterwards through the setters.
     */
    public QDGridSectionAdapter(Context context) {
        this.context = context;
    }

    public void setOnCancelListener(OnCancelListener onCancelListener){
        this.onCancelListener = onCancelListener;
    }

    public void setOnGetListener(OnGetListener onGetListener){
        this.onGetListener = onGetListener;
    }

    public void setCheckedItemListener(CheckedItemListener checkedItemListener){
        this.checkedItemListener = checkedItemListener;
    }

    @Override
    protected ViewHolder onCreateSectionHeaderViewHolder(ViewGroup viewGroup) {
        // Inflating with a null parent means the layout_ attributes on the XML root are not
        // applied to the header view.
        View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_shop_order_list_header, null);
        return new ViewHolder(view);
    }

    @Override
    protected ViewHolder onCreateSectionItemViewHolder(ViewGroup viewGroup) {
        // Uses the same null-parent inflation as the header, here for the order row layout.
        View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_normal_order_new_check, null);
        return new ViewHolder(view);
    }

    @Override
    protected void onBindSectionHeader(ViewHolder viewHolder, final int position, final QMUISection<SectionHeader, SectionItem> section) {
        final TextView tvDriverName = viewHolder.itemView.findViewById(R.id.tvDriverName);
        final TextView tvOrderCount = viewHolder.itemView.findViewById(R.id.tvOrderCount);
        final TextView tvOrderPrice = viewHolder.itemView.findViewById(R.id.tvOrderPrice);
        ImageView ivArrow = viewHolder.itemView.findViewById(R.id.iv_arrow);
        final ImageView iv_check_all = viewHolder.itemView.findViewById(R.id.iv_check_all);
        // Header text comes from the header's base list, e.g. order count 5 and price 12.5 show as
        // 5单 and (12.5元); a null field skips its setText, so the view keeps whatever text it held.
        if (section.getHeader().getBaseList().getRunnerName() != null){
            tvDriverName.setText(section.getHeader().getBaseList().getRunnerName());
        }
        if (section.getHeader().getBaseList().getOrderNum() != null){
            tvOrderCount.setText(section.getHeader().getBaseList().getOrderNum() + "单");
        }
        if (section.getHeader().getBaseList().getPrice() != null){
            tvOrderPrice.setText("(" + section.getHeader().getBaseList().getPrice() + "元)");
        }
        // The arrow follows the fold state the base adapter keeps for this position: right when
        // folded, down when expanded.
        if (isSectionFold(position)){
            ivArrow.setImageResource(R.mipmap.iv_arrow_right_black);
        }else{
            ivArrow.setImageResource(R.mipmap.iv_arrow_down_black);
        }
        if (section.getHeader().isChecked()) {
            iv_check_all.setImageResource(R.mipmap.iv_agree);
        } else {
            iv_check_all.setImageResource(R.mipmap.iv_noagree);
        }
        // The listener is reattached on every bind and captures this bind's section and position.
        iv_check_all.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only the header's own flag is flipped; the items' flags are not touched here,
                // and the listener gets isHead true with the header's adapter position.
                section.getHeader().setChecked(!section.getHeader().isChecked());
                if (section.getHeader().isChecked()) {
                    iv_check_all.setImageResource(R.mipmap.iv_agree);
                    if (checkedItemListener != null){
                        checkedItemListener.checked(true, true,position);
                    }
                } else {
                    iv_check_all.setImageResource(R.mipmap.iv_noagree);
                    if (checkedItemListener != null){
                        checkedItemListener.checked(false, true,position);
                    }
                }
            }
        });
        super.onBindSectionHeader(viewHolder, position, section);
    }

    @Override
    protected void onBindSectionItem(final ViewHolder viewHolder, final int position, final QMUISection<SectionHeader, SectionItem> section, final int itemIndex) {
        final ImageView iv_check = viewHolder.itemView.findViewById(R.id.iv_check);
        LinearLayout llCheck = viewHolder.itemView.findViewById(R.id.ll_check);
        // The check image mirrors the item's flag at bind time, and the whole ll_check area is the
        // tap target.
        if (section.getItemAt(itemIndex).isChecked()) {
            iv_check.setImageResource(R.mipmap.iv_agree);
        } else {
            iv_check.setImageResource(R.mipmap.iv_noagree);
        }
        llCheck.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The listener receives isHead false and the row's adapter position, not
                // itemIndex.
                section.getItemAt(itemIndex).setChecked(!section.getItemAt(itemIndex).isChecked());
                if (section.getItemAt(itemIndex).isChecked()) {
                    iv_check.setImageResource(R.mipmap.iv_agree);
                    if (checkedItemListener != null){
                        checkedItemListener.checked(true,false,position);
                    }
                } else {
                    iv_check.setImageResource(R.mipmap.iv_noagree);
                    if (checkedItemListener != null){
                        checkedItemListener.checked(false,false,position);
                    }
                }
            }
        });

        // initView runs after the check setup and finds the item again from position through
        // getItemIndex rather than from itemIndex.
        initView(viewHolder, position, section);
        super.onBindSectionItem(viewHolder, position, section, itemIndex);
    }

    private void initView(ViewHolder viewHolder, final int position, QMUISection<SectionHeader, SectionItem> section){
        // The order is looked up from the adapter position, so position must belong to an item row
        // of this section.
        final OrderList orderList = section.getItemAt(getItemIndex(position)).getOrderList();
        LinearLayout linearItem = viewHolder.itemView.findViewById(R.id.linearItem);
        LinearLayout llCoupon = viewHolder.itemView.findViewById(R.id.llCoupon);
        LinearLayout llOrder = viewHolder.itemView.findViewById(R.id.llOrder);
        LinearLayout llCouponMoney = viewHolder.itemView.findViewById(R.id.llCouponMoney);
        ImageView ivImg = viewHolder.itemView.findViewById(R.id.ivImg);
        ImageView ivStatus = viewHolder.itemView.findViewById(R.id.ivStatus);
        TextView tvPhone = viewHolder.itemView.findViewById(R.id.tvPhone);
        TextView tvStatus = viewHolder.itemView.findViewById(R.id.tvStatus);
        TextView tvType = viewHolder.itemView.findViewById(R.id.tvType);
        TextView tvTotal = viewHolder.itemView.findViewById(R.id.tvTotal);
        TextView tvPrice = viewHolder.itemView.findViewById(R.id.tvPrice);
        TextView tvOrignPrice = viewHolder.itemView.findViewById(R.id.tvOrignPrice);
        TextView tvSumPrice = viewHolder.itemView.findViewById(R.id.tvSumPrice);
        TextView tvDriver = viewHolder.itemView.findViewById(R.id.tvDriver);
        CardView cardViewType = viewHolder.itemView.findViewById(R.id.cardViewType);
        TextView tvHeadType = viewHolder.itemView.findViewById(R.id.tvHeadType);
        TextView tvCancelOrder = viewHolder.itemView.findViewById(R.id.tvCancelOrder);
        TextView tvGetOrder = viewHolder.itemView.findViewById(R.id.tvGetOrder);
        TextView tvSend = viewHolder.itemView.findViewById(R.id.tvSend);
        TextView tvVerify = viewHolder.itemView.findViewById(R.id.tvVerify);
        TextView tvDelete = viewHolder.itemView.findViewById(R.id.tvDelete);
        TextView tvCouponPrice = viewHolder.itemView.findViewById(R.id.tvCouponPrice);
        TextView tvCoupon = viewHolder.itemView.findViewById(R.id.tvCoupon);

        // Only the get button's label depends on isShop here; its visibility is set per status
        // below.
        if (isShop){
            tvGetOrder.setText("发货");
        } else{
            tvGetOrder.setText("接单");
        }

        // The driver line is made visible only when a runner name is present, and hidden
        // otherwise.
        if (!TextUtils.isEmpty(orderList.getRunnerName())){
            tvDriver.setVisibility(View.VISIBLE);
            tvDriver.setText("小区长：" + orderList.getRunnerName());
        } else {
            tvDriver.setVisibility(View.GONE);
        }

        // orderStatus is a string code; a null value throws from the string switch, and a code
        // outside the listed cases leaves every button, icon and status view as the previous bind
        // set it.
        switch (orderList.getOrderStatus()) {
            // Each case sets together which action buttons show, the status icon and text, and the
            // colors of the card, the header strip and the status text.
            case "1":
                tvGetOrder.setVisibility(View.GONE);
                tvSend.setVisibility(View.GONE);
                tvVerify.setVisibility(View.GONE);
                tvCancelOrder.setVisibility(View.VISIBLE);
                tvDelete.setVisibility(View.GONE);
                ivStatus.setImageResource(R.mipmap.iv_no_pay);
                tvStatus.setText("待付款");

                cardViewType.setCardBackgroundColor(Color.parseColor("#E6F7FF"));
                tvHeadType.setBackgroundColor(Color.parseColor("#1BA0E5"));
                tvStatus.setTextColor(Color.parseColor("#1BA0E5"));
                break;
            case "2":
                ivStatus.setImageResource(R.mipmap.iv_no_pay);
                tvStatus.setText("付款中");
                tvCancelOrder.setVisibility(View.VISIBLE);
                tvGetOrder.setVisibility(View.GONE);
                tvSend.setVisibility(View.GONE);
                tvVerify.setVisibility(View.GONE);
                tvDelete.setVisibility(View.GONE);

                cardViewType.setCardBackgroundColor(Color.parseColor("#FDF3E6"));
                tvHeadType.setBackgroundColor(Color.parseColor("#E85921"));
                tvStatus.setTextColor(Color.parseColor("#E85921"));
                break;
            case "3":
                ivStatus.setImageResource(R.mipmap.iv_order_readytaking);
                // In shop mode status 3 shows "待接单", the row layout's own text.
                if (!isShop){
                    tvStatus.setText("待发货");
                } else {
                    tvStatus.setText("待接单");
                }
                tvCancelOrder.setVisibility(View.VISIBLE);
                tvGetOrder.setVisibility(View.VISIBLE);
                tvSend.setVisibility(View.GONE);
                tvVerify.setVisibility(View.GONE);
                tvDelete.setVisibility(View.GONE);

                cardViewType.setCardBackgroundColor(Color.parseColor("#FDF3E6"));
                tvHeadType.setBackgroundColor(Color.parseColor("#E85921"));
                tvStatus.setTextColor(Color.parseColor("#E85921"));
                break;
            case "4":
                // Status 4 splits on shipping type: 1 shows the send button; any other type is
                // self pickup, where runnerTake 1 hides verify and other values show it. A null
                // shipping type sets only the get and delete buttons and the icon.
                tvGetOrder.setVisibility(View.GONE);
                tvDelete.setVisibility(View.GONE);
                ivStatus.setImageResource(R.mipmap.iv_order_readyget);

                if (orderList.getShippingType() != null){
                    if ("1".equals(orderList.getShippingType())){//外卖
                        tvStatus.setText("送货中");
                        tvCancelOrder.setVisibility(View.VISIBLE);
                        tvSend.setVisibility(View.VISIBLE);

                        cardViewType.setCardBackgroundColor(Color.parseColor("#FDF4E6"));
                        // Uses the app's primary color resource rather than a literal hex value.
                        tvHeadType.setBackgroundColor(context.getResources().getColor(R.color.colorPrimary));
                        tvStatus.setTextColor(context.getResources().getColor(R.color.colorPrimary));
                    }else{//自提
                        if ("1".equals(orderList.getRunnerTake())){
                            tvStatus.setText("待顾客提货/消费");
                            tvCancelOrder.setVisibility(View.VISIBLE);
                            tvVerify.setVisibility(View.GONE);
                            tvSend.setVisibility(View.GONE);

                            cardViewType.setCardBackgroundColor(Color.parseColor("#FDF4E6"));
                            tvHeadType.setBackgroundColor(context.getResources().getColor(R.color.colorPrimary));
                            tvStatus.setTextColor(context.getResources().getColor(R.color.colorPrimary));
                            // This break leaves the whole switch, the same as the outer break
                            // after the shipping-type block.
                            break;
                        }else{
                            tvStatus.setText("待顾客提货/消费");
                            tvCancelOrder.setVisibility(View.VISIBLE);
                            tvVerify.setVisibility(View.VISIBLE);
                            tvSend.setVisibility(View.GONE);

                            cardViewType.setCardBackgroundColor(Color.parseColor("#FDE6E6"));
                            tvHeadType.setBackgroundColor(Color.parseColor("#F13E68"));
                            tvStatus.setTextColor(Color.parseColor("#F13E68"));
                            // Same as above: exits the switch directly from the self-pickup
                            // branch.
                            break;
                        }
                    }

                }
                break;
            case "5":
                tvGetOrder.setVisibility(View.GONE);
                tvCancelOrder.setVisibility(View.GONE);
                tvSend.setVisibility(View.GONE);
                tvVerify.setVisibility(View.GONE);
                tvDelete.setVisibility(View.GONE);
                ivStatus.setImageResource(R.mipmap.iv_order_complete);
                tvStatus.setText("已完成");

                cardViewType.setCardBackgroundColor(Color.parseColor("#E6FDF3"));
                tvHeadType.setBackgroundColor(Color.parseColor("#13921F"));
                tvStatus.setTextColor(Color.parseColor("#13921F"));
                break;
            case "6":
            case "7":
                tvGetOrder.setVisibility(View.GONE);
                tvCancelOrder.setVisibility(View.GONE);
                ivStatus.setImageResource(R.mipmap.iv_order_complete);
                tvStatus.setText("已取消");
                tvVerify.setVisibility(View.GONE);
                tvDelete.setVisibility(View.VISIBLE);

                cardViewType.setCardBackgroundColor(Color.parseColor("#EFEFEF"));
                tvHeadType.setBackgroundColor(Color.parseColor("#999999"));
                tvStatus.setTextColor(Color.parseColor("#999999"));
                break;
            // Status 9 keeps the get button hidden unless deliverGoods is 0, in which case it
            // shows and the status text becomes 待发货 instead.
            case "9"://待团长收货
                tvCancelOrder.setVisibility(View.VISIBLE);
                tvSend.setVisibility(View.GONE);
                tvVerify.setVisibility(View.GONE);
                tvDelete.setVisibility(View.GONE);
                ivStatus.setImageResource(R.mipmap.iv_order_complete);
                tvStatus.setText("待团长收货");
                tvGetOrder.setVisibility(View.GONE);
                if (orderList.getDeliverGoods()!=null && "0".equals(orderList.getDeliverGoods())){
                    tvGetOrder.setVisibility(View.VISIBLE);
                    tvStatus.setText("待发货");
                }

                cardViewType.setCardBackgroundColor(Color.parseColor("#FDF4E6"));
                tvHeadType.setBackgroundColor(context.getResources().getColor(R.color.colorPrimary));
                tvStatus.setTextColor(context.getResources().getColor(R.color.colorPrimary));
                break;
        }

        if (orderList.getConsignee() != null) {
            tvPhone.setText(orderList.getConsignee());
        }

        if (orderList.getCreateTime() != null) {
            TextView tvTime = viewHolder.itemView.findViewById(R.id.tvTime);
            tvTime.setText(DateUtils.getStringToDate(orderList.getCreateTime(), "yyyy-MM-dd HH:mm:ss"));
        }
        if (orderList.getOrderNum() != null) {
            TextView tvOrder = viewHolder.itemView.findViewById(R.id.tvOrder);
            tvOrder.setText(orderList.getOrderNum());
        }
        // Shipping type 1 is home delivery, labelled by isShop; otherwise runnerTake 1 means
        // delivery to the group leader and anything else store pickup. A later orderType 4
        // overwrites this label.
        if (orderList.getShippingType() != null) {
            if ("1".equals(orderList.getShippingType())) {
                if (isShop){
                    tvType.setText("订单类型：送货上门");
                }else{
                    tvType.setText("订单类型：快递到家");
                }
            } else {
                if ("1".equals(orderList.getRunnerTake())){
                    tvType.setText("订单类型：配送至团长");
                }else{
                    tvType.setText("订单类型：到店自提/消费");
                }
            }
        }

        // Holds the goods-count summary; it stays empty when there are no goods, so tvTotal is
        // then set to empty text.
        StringBuilder prams = new StringBuilder();

        // Only the first goods entry drives the image, quantity, name and prices; the other
        // entries only count toward the size in the summary.
        if (orderList.getGoodsVos() != null && orderList.getGoodsVos().size() > 0) {
            if (orderList.getGoodsVos().get(0).getNum() != null) {
                TextView tvNum = viewHolder.itemView.findViewById(R.id.tvNum);
                tvNum.setText("x" + orderList.getGoodsVos().get(0).getNum());
            }
            if (orderList.getGoodsVos().get(0).getImagePath() != null) {
                // A path without http gets the fixed host prefix; centerCrop fills the image view.
                Glide.with(context).load(orderList.getGoodsVos().get(0).getImagePath().contains("http") ? orderList.getGoodsVos().get(0).getImagePath() : "https://management.shop.example/" + orderList.getGoodsVos().get(0).getImagePath()).centerCrop().into(ivImg);
            }
            // Price precedence: sellPrice shows as the main price with price struck through and an
            // icon before the name; otherwise price alone with a plain name; a non-null vipPrice
            // then overrides the main price in either case.
            if (orderList.getGoodsVos().get(0).getSellPrice() != null){
                tvOrignPrice.setVisibility(View.VISIBLE);
                tvPrice.setText("￥" + orderList.getGoodsVos().get(0).getSellPrice());
                if (orderList.getGoodsVos().get(0).getPrice() != null){
                    tvOrignPrice.setText("￥" + orderList.getGoodsVos().get(0).getPrice());
                    TvUtils.setLine(tvOrignPrice);
                }
                if (orderList.getGoodsVos().get(0).getName() != null) {
                    // The three leading spaces reserve room; the span over index 0 replaces the
                    // first space with the 120 by 50 icon drawn by VerticalImageSpan.
                    SpannableString spannableString = new SpannableString("   " + orderList.getGoodsVos().get(0).getName());
                    Drawable drawable = context.getResources().getDrawable(R.drawable.bargain_goods_icon);
                    drawable.setBounds(0, 0, 120, 50);
                    VerticalImageSpan  imageSpan = new VerticalImageSpan(drawable);
                    spannableString.setSpan(imageSpan, 0, 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                    TextView tvName = viewHolder.itemView.findViewById(R.id.tvName);
                    tvName.setText(spannableString);
                }
            }else if (orderList.getGoodsVos().get(0).getPrice() != null){
                tvOrignPrice.setVisibility(View.GONE);
                tvPrice.setText("￥" + orderList.getGoodsVos().get(0).getPrice());

                if (orderList.getGoodsVos().get(0).getName() != null) {
                    TextView tvName = viewHolder.itemView.findViewById(R.id.tvName);
                    tvName.setText(orderList.getGoodsVos().get(0).getName());
                }
            }
            // Runs after the sellPrice branch, so vipPrice wins over sellPrice for the main price
            // text.
            if (orderList.getGoodsVos().get(0).getVipPrice() != null){
                tvOrignPrice.setVisibility(View.VISIBLE);
                tvPrice.setText("￥" + orderList.getGoodsVos().get(0).getVipPrice());
                if (orderList.getGoodsVos().get(0).getPrice() != null){
                    tvOrignPrice.setText("￥" + orderList.getGoodsVos().get(0).getPrice());
                    TvUtils.setLine(tvOrignPrice);
                }
            }
            // E.g. three goods give 共3件商品 合计：; the sum itself is shown separately in tvSumPrice.
            prams.append("共").append(orderList.getGoodsVos().size() + "").append("件商品 合计：");
        }

        if (orderList.getTotalPrice() != null) {
            tvSumPrice.setText("¥" + orderList.getTotalPrice());
        }

        tvTotal.setText(prams.toString());

        // orderType 4 swaps the goods block for the coupon block and overwrites the type label;
        // any other non-null type restores the goods block, and a null type leaves both as the
        // view already had them.
        if (orderList.getOrderType() != null) {
            if ("4".equals(orderList.getOrderType())) {
                llOrder.setVisibility(View.GONE);
                tvTotal.setVisibility(View.GONE);
                llCoupon.setVisibility(View.VISIBLE);
                tvType.setText("订单类型：进店消费订单");
                if (orderList.getPrice() != null) {
                    tvCouponPrice.setText("￥" + orderList.getPrice());
                }
                // The discount row shows only when discountPrice is present.
                if (orderList.getDiscountPrice() != null) {
                    llCouponMoney.setVisibility(View.VISIBLE);
                    tvCoupon.setText("￥" + orderList.getDiscountPrice());
                }else{
                    llCouponMoney.setVisibility(View.GONE);
                }

                linearItem.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                    }
                });
            } else {
                llOrder.setVisibility(View.VISIBLE);
                tvTotal.setVisibility(View.VISIBLE);
                llCoupon.setVisibility(View.GONE);
            }
        }

        //秒杀商品
        if (orderList.getGoodsVos() != null && orderList.getGoodsVos().size() > 0){
            if ("1".equals(orderList.getGoodsVos().get(0).getSeckillGoods())){
                SpannableString spannableString = new SpannableString("   " + orderList.getGoodsVos().get(0).getName());
                Drawable drawable = context.getResources().getDrawable(R.drawable.kill_goods_icon);
                drawable.setBounds(0, 0, 120, 50);
                VerticalImageSpan  imageSpan = new VerticalImageSpan(drawable);
                spannableString.setSpan(imageSpan, 0, 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                TextView tvName = viewHolder.itemView.findViewById(R.id.tvName);
                tvName.setText(spannableString);
            }
        }

        // Both action buttons report the adapter position captured at this bind, not the item
        // index.
        tvGetOrder.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onGetListener.onGet(position);
            }
        });

        tvCancelOrder.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onCancelListener.onCancel(position);
            }
        });
    }

    /**
     * Only delegates to the base fold handling; the header arrow reads the fold state through
     * isSectionFold when the header is bound.
     */
    @Override
    public void toggleFold(int i, boolean isFold) {
        super.toggleFold(i, isFold);
    }

    /**
     * ischecked is the new state after the toggle, isHead tells a header's check-all apart from an
     * item's check, and position is the tapped row's adapter position.
     */
    public interface CheckedItemListener{
        void checked(boolean ischecked,boolean isHead,int position);
    }
}
