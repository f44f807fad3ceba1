/*
 * Binds BaseList orders into rows of item_driver_order_list. convert first resets every action
 * card and goods view, because holders are reused. It then fills the text fields and shows only
 * the first goods entry, choosing the price layout by that entry's flags. Next it colours and
 * labels the status badge and turns on action cards according to orderStatus and shippingType. A
 * promoter-mode flag, fixed at construction, finally hides all action cards. ViewHolder looks up
 * the row's views once and registers the tappable ones for child-click events.
 */
package com.telbenix.tutuyoudian.activity.driver.shopDetail.adapter;

import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.cardview.widget.CardView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.telbenix.tutuyoudian.R;
import com.telbenix.tutuyoudian.bean.BaseList;
import com.telbenix.tutuyoudian.utils.DateUtils;
import com.telbenix.tutuyoudian.utils.TvUtils;
import com.telbenix.tutuyoudian.widget.VerticalImageSpan;

public class DriverOrderListAdapter extends BaseQuickAdapter<BaseList, DriverOrderListAdapter.ViewHolder> {

    //是否是推广员
    private boolean isPromote = false;

    public DriverOrderListAdapter() {
        super(R.layout.item_driver_order_list);
    }

    /**
     * Passing true gives the promoter view: rows show order data and status, but no action card
     * stays visible.
     */
    public DriverOrderListAdapter(boolean isPromote) {
        super(R.layout.item_driver_order_list);
        this.isPromote = isPromote;
    }


    @Override
    protected void convert(DriverOrderListAdapter.ViewHolder helper, BaseList item) {
        //隐藏部分控件
        helper.tvFreight.setVisibility(View.GONE);
        // Holders are reused for other rows, and the status branches below only ever turn cards
        // on. Without this reset, a card shown for an earlier order would stay visible on this
        // one.
        helper.cardViewRobOrder.setVisibility(View.GONE);
        helper.cardViewConfirmGetGoods.setVisibility(View.GONE);
        helper.cardViewGetGoodsValidation.setVisibility(View.GONE);
        helper.cardViewGetGoods.setVisibility(View.GONE);
        helper.cardViewDeliveryVerify.setVisibility(View.GONE);
        helper.cardViewGoShopGetGoods.setVisibility(View.GONE);
        helper.cardViewLookDetail.setVisibility(View.GONE);

        // The divider is hidden only above the first row. Both branches set visibility explicitly,
        // so a reused holder never keeps the wrong state.
        if (helper.getAdapterPosition() == 0) {
            helper.viewLine.setVisibility(View.GONE);
        } else {
            helper.viewLine.setVisibility(View.VISIBLE);
        }
        // Text fields are set only when their value is non-null. A null value clears the view.
        if (item.getCreateTime() != null) {
            helper.tvTime.setText(DateUtils.getStringToDate(item.getCreateTime(), "yyyy-MM-dd HH:mm:ss"));
        } else {
            helper.tvTime.setText("");
        }
        if (item.getOrderNum() != null) {
            helper.tvOrderNum.setText(item.getOrderNum());
        } else {
            helper.tvOrderNum.setText("");
        }
        if (item.getShopName() != null) {
            helper.tvShopName.setText(item.getShopName());
        } else {
            helper.tvShopName.setText("");
        }
        // Unlike the fields above, the address is checked with TextUtils.isEmpty, so both null and
        // "" hide the whole address line instead of clearing its text.
        if (!TextUtils.isEmpty(item.getAddress())) {
            helper.tvSendAddress.setVisibility(View.VISIBLE);
            helper.tvSendAddress.setText("送货地址：" + item.getAddress());
        } else {
            helper.tvSendAddress.setVisibility(View.GONE);
        }

        // When runnerFee is null, the view keeps its space but shows empty text.
        if (item.getRunnerFee() != null) {
            helper.tvRunnerFee.setText("推广佣金：" + item.getRunnerFee());
        } else {
            helper.tvRunnerFee.setText("");
        }

        // The freight line shows only if all of these hold: type is non-null, type differs from
        // this fixed id, shippingType is "1", and freight is non-null. For example, type "x",
        // shippingType "1", freight 5 shows it. In every other case it stays GONE from the reset
        // at the top. When type passes, getShippingType() must be non-null.
        if (item.getType() != null) {
            if (!item.getType().equals("2c9af35e70536b630170568c66e10880")) {
                if (item.getShippingType().equals("1")) {
                    if (item.getFreight() != null) {
                        helper.tvFreight.setVisibility(View.VISIBLE);
                        helper.tvFreight.setText("跑腿费：" + item.getFreight());
                    }

                }
            }


        }
        // The goods views are blanked before binding for the same reuse reason. Glide's clear
        // cancels any load still pending for this ImageView, so an earlier row's cover cannot
        // arrive late into this row.
        helper.tvOrignPrice.setVisibility(View.INVISIBLE);
        helper.tvGoodsName.setText("");
        helper.tvSinglePrice.setText("");
        helper.tvSingleGoodsNum.setText("");
        Glide.with(getContext()).clear(helper.ivGoodsCover);
        // getGoodsVos() must be non-null. Only the first entry is displayed, and an empty list
        // leaves the goods views blank.
        if (item.getGoodsVos().size() > 0) {

            // A null name skips all name and price binding. The goods name and price then stay
            // blank even when price fields exist.
            if (item.getGoodsVos().get(0).getName() != null) {
                // This plain price is a default. The seckill, sellPrice and vipPrice branches
                // below overwrite tvSinglePrice.
                if (item.getGoodsVos().get(0).getPrice() != null) {
                    helper.tvSinglePrice.setText("¥" + item.getGoodsVos().get(0).getPrice());
                }
                // The branches are checked in order: seckill flag "1", then a non-null sellPrice,
                // then a non-null vipPrice, then the name alone. The first match decides the whole
                // layout.
                if ("1".equals(item.getGoodsVos().get(0).getSeckillGoods())) {
                    // The name gets three leading spaces. Only the first character, span range 0
                    // to 1, is replaced by the icon, so the other two spaces separate the icon
                    // from the name.
                    SpannableString spannableString = new SpannableString("   " + item.getGoodsVos().get(0).getName());
                    Drawable drawable = getContext().getResources().getDrawable(R.drawable.kill_goods_icon);
                    // Bounds of 120 by 50 px size the icon inside the span; a drawable without
                    // bounds would take up no space in the text.
                    drawable.setBounds(0, 0, 120, 50);
                    VerticalImageSpan imageSpan = new VerticalImageSpan(drawable);
                    // SPAN_EXCLUSIVE_EXCLUSIVE keeps the span from growing over text inserted at
                    // either edge, so the icon covers exactly one character.
                    spannableString.setSpan(imageSpan, 0, 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                    helper.tvGoodsName.setText(spannableString);
                    // For a seckill item the current price shown is vipPrice and the second price
                    // is price. For example, price 10 and vipPrice 8 show "¥8" with "¥10" in
                    // tvOrignPrice.
                    helper.tvSinglePrice.setText("¥" + item.getGoodsVos().get(0).getVipPrice());
                    helper.tvOrignPrice.setText("¥" + item.getGoodsVos().get(0).getPrice());
                    TvUtils.setLine(helper.tvOrignPrice);
                    helper.tvOrignPrice.setVisibility(View.VISIBLE);
                } else if (item.getGoodsVos().get(0).getSellPrice() != null) {
                    SpannableString spannableString = new SpannableString("   " + item.getGoodsVos().get(0).getName());
                    Drawable drawable = getContext().getResources().getDrawable(R.drawable.bargain_goods_icon);
                    drawable.setBounds(0, 0, 120, 50);
                    VerticalImageSpan imageSpan = new VerticalImageSpan(drawable);
                    spannableString.setSpan(imageSpan, 0, 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                    helper.tvGoodsName.setText(spannableString);
                    helper.tvSinglePrice.setText("¥" + item.getGoodsVos().get(0).getSellPrice());
                    helper.tvOrignPrice.setText("¥" + item.getGoodsVos().get(0).getPrice());
                    TvUtils.setLine(helper.tvOrignPrice);
                    helper.tvOrignPrice.setVisibility(View.VISIBLE);
                } else if (item.getGoodsVos().get(0).getVipPrice() != null) {
                    helper.tvSinglePrice.setText("¥" + item.getGoodsVos().get(0).getVipPrice());
                    helper.tvOrignPrice.setText("¥" + item.getGoodsVos().get(0).getPrice());
                    TvUtils.setLine(helper.tvOrignPrice);
                    helper.tvOrignPrice.setVisibility(View.VISIBLE);
                    helper.tvGoodsName.setText(item.getGoodsVos().get(0).getName());
                } else {
                    helper.tvGoodsName.setText(item.getGoodsVos().get(0).getName());
                }
            }

            if (item.getGoodsVos().get(0).getImagePath() != null) {
                String url = null;
                // A path containing "http" is used as a full URL. Any other path is appended to
                // the fixed base address, so "img/a.png" is loaded from that host.
                if (item.getGoodsVos().get(0).getImagePath().contains("http")) {
                    url = item.getGoodsVos().get(0).getImagePath();
                } else {
                    url = "https://management.store.example/" + item.getGoodsVos().get(0).getImagePath();
                }
                // The logo mipmap shows while the image loads. A null imagePath leaves the view as
                // cleared above.
                Glide.with(getContext()).load(url).placeholder(R.mipmap.logo).into(helper.ivGoodsCover);
            }
            // The quantity is prefixed with "x", so num 3 shows "x3". A null num leaves the text
            // empty from the reset.
            if (item.getGoodsVos().get(0).getNum() != null) {
                helper.tvSingleGoodsNum.setText("x" + item.getGoodsVos().get(0).getNum());
            }
        }

        if (item.getGoodsNum() != null) {
            helper.tvGoodsNum.setText(item.getGoodsNum());
        } else {
            helper.tvGoodsNum.setText("");
        }
        if (item.getPrice() != null) {
            helper.tvSumPrice.setText("¥" + item.getPrice());
        } else {
            helper.tvSumPrice.setText("");
        }
        if (item.getConsignee() != null) {
            helper.tvCustomer.setText(item.getConsignee());
        } else {
            helper.tvCustomer.setText("");
        }
        // getOrderStatus() must be non-null. Each status code sets the badge background, the label
        // colour, the tvHead colour and the label text. Some codes also turn on the action cards
        // that the reset hid.
        if (item.getOrderStatus().equals("3")) {//待接单
            helper.cardViewType.setCardBackgroundColor(Color.parseColor("#FDF4E6"));
            helper.tvType.setTextColor(Color.parseColor("#FF9204"));
            helper.tvHead.setBackgroundColor(Color.parseColor("#FF9204"));
            helper.tvType.setText("待接单");
            helper.cardViewRobOrder.setVisibility(View.VISIBLE);
        } else if (item.getOrderStatus().equals("4")) {//待提货/消费
            helper.cardViewType.setCardBackgroundColor(Color.parseColor("#FBF0DD"));
            helper.tvType.setTextColor(Color.parseColor("#EC9812"));
            helper.tvHead.setBackgroundColor(Color.parseColor("#EC9812"));
            helper.tvType.setText("待提货/消费");
            // Status 4 with shippingType "1" is relabelled as in delivery and shows only the
            // delivery-verify card. Any other shipping type shows the confirm and validation cards
            // instead.
            if (item.getShippingType().equals("1")) {
                helper.cardViewType.setCardBackgroundColor(Color.parseColor("#FBF0DD"));
                helper.tvType.setTextColor(Color.parseColor("#EC9812"));
                helper.tvHead.setBackgroundColor(Color.parseColor("#EC9812"));
                helper.tvType.setText("配送中");
                helper.cardViewDeliveryVerify.setVisibility(View.VISIBLE);
            } else {
                helper.cardViewConfirmGetGoods.setVisibility(View.VISIBLE);
                helper.cardViewGetGoodsValidation.setVisibility(View.VISIBLE);
            }

        } else if (item.getOrderStatus().equals("5")) {//已完成
            helper.cardViewType.setCardBackgroundColor(Color.parseColor("#DAFFD5"));
            helper.tvType.setTextColor(Color.parseColor("#3FB42F"));
            helper.tvHead.setBackgroundColor(Color.parseColor("#3FB42F"));
            helper.tvType.setText("已完成");
            // Status 5 is the only one that shows the look-detail card.
            helper.cardViewLookDetail.setVisibility(View.VISIBLE);
        } else if (item.getOrderStatus().equals("1")) {//未付款
            helper.cardViewType.setCardBackgroundColor(Color.parseColor("#E6F2FD"));
            helper.tvType.setTextColor(Color.parseColor("#0C62EF"));
            helper.tvHead.setBackgroundColor(Color.parseColor("#0C62EF"));
            helper.tvType.setText("未付款");

        } else if (item.getOrderStatus().equals("2")) {//付款中
            helper.tvType.setText("付款中");
        } else if (item.getOrderStatus().equals("6")) {//已取消
            helper.cardViewType.setCardBackgroundColor(Color.parseColor("#EFEFEF"));
            helper.tvType.setTextColor(Color.parseColor("#999999"));
            helper.tvHead.setBackgroundColor(Color.parseColor("#999999"));
            helper.tvType.setText("已取消");
        } else if (item.getOrderStatus().equals("9")) {//待收货
            helper.cardViewType.setCardBackgroundColor(Color.parseColor("#FDE6E6"));
            helper.tvType.setTextColor(Color.parseColor("#E76767"));
            helper.tvHead.setBackgroundColor(Color.parseColor("#E76767"));
            helper.tvType.setText("待收货");
            // Status 9 with shippingType "1" shows the go-to-shop card and its label. Any other
            // shipping type shows the get-goods card.
            if (item.getShippingType().equals("1")) {
                helper.tvType.setText("待到店取货");
                helper.cardViewGoShopGetGoods.setVisibility(View.VISIBLE);
            } else {
                helper.tvType.setText("待收货");
                helper.cardViewGetGoods.setVisibility(View.VISIBLE);
            }
        } else if (item.getOrderStatus().equals("7")) {//已退款
            helper.cardViewType.setCardBackgroundColor(Color.parseColor("#EFEFEF"));
            helper.tvType.setTextColor(Color.parseColor("#999999"));
            helper.tvHead.setBackgroundColor(Color.parseColor("#999999"));
            helper.tvType.setText("已退款");
        } else if (item.getOrderStatus().equals("8")) {//退款失败
            helper.cardViewType.setCardBackgroundColor(Color.parseColor("#EFEFEF"));
            helper.tvType.setTextColor(Color.parseColor("#999999"));
            helper.tvHead.setBackgroundColor(Color.parseColor("#999999"));
            helper.tvType.setText("退款失败");
        }

        // This must run after the status branches, because it undoes whatever cards they turned
        // on. Moving it earlier would let promoter rows show action buttons.
        if (isPromote) {
            helper.cardViewRobOrder.setVisibility(View.GONE);
            helper.cardViewConfirmGetGoods.setVisibility(View.GONE);
            helper.cardViewGetGoodsValidation.setVisibility(View.GONE);
            helper.cardViewGetGoods.setVisibility(View.GONE);
            helper.cardViewDeliveryVerify.setVisibility(View.GONE);
            helper.cardViewGoShopGetGoods.setVisibility(View.GONE);
            helper.cardViewLookDetail.setVisibility(View.GONE);
        }


    }

    /**
     * Delegates unchanged to BaseQuickAdapter. Only the return type names this adapter's
     * ViewHolder.
     */
    @Override
    public DriverOrderListAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return super.onCreateViewHolder(parent, viewType);
    }

    /**
     * Looks up every view once per inflated row, so convert can bind by field access instead of a
     * fresh findViewById on each bind.
     */
    class ViewHolder extends BaseViewHolder {
        TextView tvTime;
        TextView tvOrderNum;
        TextView tvShopName;
        TextView tvSendAddress;
        TextView tvRunnerFee;
        ImageView ivGoodsCover;
        TextView tvGoodsName;
        TextView tvSinglePrice;
        TextView tvSingleGoodsNum;
        TextView tvGoodsNum;
        TextView tvSumPrice;
        TextView tvCustomer;
        CardView cardViewType;
        TextView tvType;
        CardView cardViewRobOrder;
        CardView cardViewConfirmGetGoods;
        CardView cardViewGetGoodsValidation;
        CardView cardViewGetGoods;
        TextView tvGetGoods;
        TextView tvHead;
        TextView tvFreight;
        CardView cardViewDeliveryVerify;
        CardView cardViewGoShopGetGoods;
        ImageView ivCopy;
        CardView cardViewLookDetail;
        TextView tvOrignPrice;
        View viewLine;


        public ViewHolder(View itemView) {
            super(itemView);
            tvTime = itemView.findViewById(R.id.tvTime);
            tvOrderNum = itemView.findViewById(R.id.tvOrderNum);
            tvShopName = itemView.findViewById(R.id.tvShopName);
            tvSendAddress = itemView.findViewById(R.id.tvSendAddress);
            tvRunnerFee = itemView.findViewById(R.id.tvRunnerFee);
            ivGoodsCover = itemView.findViewById(R.id.ivGoodsCover);
            tvGoodsName = itemView.findViewById(R.id.tvGoodsName);
            tvSinglePrice = itemView.findViewById(R.id.tvSinglePrice);
            tvSingleGoodsNum = itemView.findViewById(R.id.tvSingleGoodsNum);
            tvGoodsNum = itemView.findViewById(R.id.tvGoodsNum);
            tvSumPrice = itemView.findViewById(R.id.tvSumPrice);
            tvCustomer = itemView.findViewById(R.id.tvCustomer);
            cardViewType = itemView.findViewById(R.id.cardViewType);
            tvType = itemView.findViewById(R.id.tvType);
            cardViewRobOrder = itemView.findViewById(R.id.cardViewRobOrder);
            cardViewConfirmGetGoods = itemView.findViewById(R.id.cardViewConfirmGetGoods);
            cardViewGetGoodsValidation = itemView.findViewById(R.id.cardViewGetGoodsValidation);
            cardViewGetGoods = itemView.findViewById(R.id.cardViewGetGoods);
            tvGetGoods = itemView.findViewById(R.id.tvGetGoods);
            tvHead = itemView.findViewById(R.id.tvHead);
            tvFreight = itemView.findViewById(R.id.tvFreight);
            cardViewDeliveryVerify = itemView.findViewById(R.id.cardViewDeliveryVerify);
            cardViewGoShopGetGoods = itemView.findViewById(R.id.cardViewGoShopGetGoods);
            cardViewLookDetail = itemView.findViewById(R.id.cardViewLookDetail);
            tvOrignPrice = itemView.findViewById(R.id.tvOrignPrice);
            viewLine = itemView.findViewById(R.id.viewLine);
            // These ids, the seven action cards and ivCopy, are registered as child-click views. A
            // tap on one of them is reported as a child click with that view's id, not as a click
            // on the whole row.
            addChildClickViewIds(R.id.cardViewRobOrder, R.id.cardViewConfirmGetGoods, R.id.cardViewGetGoodsValidation, R.id.cardViewGetGoods, R.id.cardViewDeliveryVerify, R.id.cardViewGoShopGetGoods, R.id.cardViewLookDetail, R.id.ivCopy);
        }
    }


}
