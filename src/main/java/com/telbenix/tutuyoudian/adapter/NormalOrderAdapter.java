/*
 * Binds one order record (BaseList) to a card row in a list built on BaseQuickAdapter. convert
 * maps the order's string status code to a label, icon, colour scheme and set of visible action
 * buttons. It then fills the customer, time, order number, order type, first goods item's price
 * and name, totals and coupon fields. The ViewHolder constructor looks up every view, reads the
 * stored user info to set the adapter-wide isShop flag that convert later reads, wires the
 * copy-order-number icon, and registers the action buttons as child click targets for whoever
 * listens on the adapter. Several later steps in convert overwrite texts and visibility chosen
 * earlier, so their order decides what the row finally shows.
 */
package com.telbenix.tutuyoudian.adapter;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.google.gson.Gson;
import com.telbenix.tutuyoudian.R;
import com.telbenix.tutuyoudian.bean.BaseList;
import com.telbenix.tutuyoudian.bean.BaseObject;
import com.telbenix.tutuyoudian.utils.DateUtils;
import com.telbenix.tutuyoudian.utils.PreferencesUtils;
import com.telbenix.tutuyoudian.utils.TvUtils;
import com.telbenix.tutuyoudian.widget.ToastUitl;
import com.telbenix.tutuyoudian.widget.VerticalImageSpan;

public class NormalOrderAdapter extends BaseQuickAdapter<BaseList, NormalOrderAdapter.ViewHolder> {
    /**
     * Role flag shared by every row: written in each ViewHolder constructor from the stored user
     * info and read by convert, which always receives an already built holder. True labels the
     * first button 接单 and shows the consignee line; false labels it 发货 and shows the runner line.
     */
    private boolean isShop;

    /**
     * Inflates item_normal_order_new for every row; each view the binding needs is looked up once
     * in ViewHolder.
     */
    public NormalOrderAdapter() {
        super(R.layout.item_normal_order_new);
    }

    /**
     * Runs top to bottom with no early exit: the status switch picks the label, icon, colours and
     * buttons, then the blocks after it fill the data fields and may override choices made above.
     */
    @Override
    protected void convert(NormalOrderAdapter.ViewHolder viewHolder, BaseList baseList) {
        // Hidden on every bind so a recycled row starts clean; only the shop branch of status 4 or
        // a non-null isPush further down can show it again.
        viewHolder.tvSendNotice.setVisibility(View.GONE);
        if (!isShop) {
            viewHolder.tvGet.setText("发货");
        } else {
            viewHolder.tvGet.setText("接单");
        }
        // Each label is written only when its value is non-empty, so an empty name leaves the text
        // the reused view held before.
        if (!TextUtils.isEmpty(baseList.getRunnerName())) {
            viewHolder.tvDriver.setText("小区长：" + baseList.getRunnerName());
        }
        if (!TextUtils.isEmpty(baseList.getConsignee())) {
            viewHolder.tvConsignee.setText("顾客：" + baseList.getConsignee());
        }
        if (isShop) {
            viewHolder.tvConsignee.setVisibility(View.VISIBLE);
            viewHolder.tvDriver.setVisibility(View.GONE);
        } else {
            viewHolder.tvConsignee.setVisibility(View.GONE);
            viewHolder.tvDriver.setVisibility(View.VISIBLE);
        }
        // Status codes are compared as strings, and Java's string switch throws
        // NullPointerException on a null status. Unlisted codes fall to default and change nothing
        // in this block.
        switch (baseList.getOrderStatus()) {
            // Awaiting payment: cancel is the only action shown, with the blue scheme.
            case "1":
                viewHolder.tvGet.setVisibility(View.GONE);
                viewHolder.tvComplete.setVisibility(View.GONE);
                viewHolder.tvVerify.setVisibility(View.GONE);
                viewHolder.tvCancel.setVisibility(View.VISIBLE);
                viewHolder.tvDelete.setVisibility(View.GONE);
                viewHolder.ivStatus.setImageResource(R.mipmap.iv_no_pay);
                viewHolder.tvStatus.setText("待付款");
                viewHolder.cardViewType.setCardBackgroundColor(Color.parseColor("#E6F7FF"));
                viewHolder.tvHeadType.setBackgroundColor(Color.parseColor("#1BA0E5"));
                viewHolder.tvStatus.setTextColor(Color.parseColor("#1BA0E5"));
                break;
            // Payment in progress: same single cancel action as "1", but with the orange scheme.
            case "2":
                viewHolder.ivStatus.setImageResource(R.mipmap.iv_no_pay);
                viewHolder.tvStatus.setText("付款中");
                viewHolder.tvCancel.setVisibility(View.VISIBLE);
                viewHolder.tvGet.setVisibility(View.GONE);
                viewHolder.tvComplete.setVisibility(View.GONE);
                viewHolder.tvVerify.setVisibility(View.GONE);
                viewHolder.tvDelete.setVisibility(View.GONE);
                viewHolder.cardViewType.setCardBackgroundColor(Color.parseColor("#FDF3E6"));

                viewHolder.tvHeadType.setBackgroundColor(Color.parseColor("#E85921"));
                viewHolder.tvStatus.setTextColor(Color.parseColor("#E85921"));
                break;
            // The only status that shows tvGet; the label depends on the role, 待接单 for shops and
            // 待发货 otherwise.
            case "3":
                viewHolder.ivStatus.setImageResource(R.mipmap.iv_order_readytaking);
                viewHolder.tvStatus.setText("待接单");
                if (!isShop) {
                    viewHolder.tvStatus.setText("待发货");
                }
                viewHolder.tvCancel.setVisibility(View.VISIBLE);
                viewHolder.tvGet.setVisibility(View.VISIBLE);
                viewHolder.tvComplete.setVisibility(View.GONE);
                viewHolder.tvVerify.setVisibility(View.GONE);
                viewHolder.tvDelete.setVisibility(View.GONE);
                viewHolder.cardViewType.setCardBackgroundColor(Color.parseColor("#FDF3E6"));
                viewHolder.tvHeadType.setBackgroundColor(Color.parseColor("#E85921"));
                viewHolder.tvStatus.setTextColor(Color.parseColor("#E85921"));
                break;
            // Beyond hiding tvGet and tvDelete and setting the icon, everything here depends on
            // shippingType; when it is null no label, colour or other button is set.
            case "4":
                viewHolder.tvGet.setVisibility(View.GONE);
                viewHolder.tvDelete.setVisibility(View.GONE);
                viewHolder.ivStatus.setImageResource(R.mipmap.iv_order_readyget);
                if (baseList.getShippingType() != null) {
                    // Shipping type "1" shows both cancel and the complete button (bound to id
                    // tvSend) with the primary colour.
                    if ("1".equals(baseList.getShippingType())) {
                        viewHolder.tvStatus.setText("送货中");
                        viewHolder.tvCancel.setVisibility(View.VISIBLE);
                        viewHolder.tvComplete.setVisibility(View.VISIBLE);
                        viewHolder.cardViewType.setCardBackgroundColor(Color.parseColor("#FDF4E6"));
                        viewHolder.tvHeadType.setBackgroundColor(getContext().getResources().getColor(R.color.colorPrimary));
                        viewHolder.tvStatus.setTextColor(getContext().getResources().getColor(R.color.colorPrimary));
                    } else {
                        if (isShop) {
                            viewHolder.tvSendNotice.setVisibility(View.VISIBLE);
                        }
                        // Both branches show the same label; runner-taken orders keep the primary
                        // colour and hide verify, while the others show verify with the red
                        // scheme.
                        if ("1".equals(baseList.getRunnerTake())) {
                            viewHolder.tvStatus.setText("待顾客提货/消费");
                            viewHolder.tvCancel.setVisibility(View.VISIBLE);
                            viewHolder.tvVerify.setVisibility(View.GONE);
                            viewHolder.tvComplete.setVisibility(View.GONE);
                            viewHolder.cardViewType.setCardBackgroundColor(Color.parseColor("#FDF4E6"));
                            viewHolder.tvHeadType.setBackgroundColor(getContext().getResources().getColor(R.color.colorPrimary));
                            viewHolder.tvStatus.setTextColor(getContext().getResources().getColor(R.color.colorPrimary));
                        } else {
                            viewHolder.tvStatus.setText("待顾客提货/消费");
                            viewHolder.tvCancel.setVisibility(View.VISIBLE);
                            viewHolder.tvVerify.setVisibility(View.VISIBLE);
                            viewHolder.tvComplete.setVisibility(View.GONE);
                            viewHolder.cardViewType.setCardBackgroundColor(Color.parseColor("#FDE6E6"));
                            viewHolder.tvHeadType.setBackgroundColor(Color.parseColor("#F13E68"));
                            viewHolder.tvStatus.setTextColor(Color.parseColor("#F13E68"));
                        }
                    }
                }
                break;
            case "5":
                viewHolder.tvGet.setVisibility(View.GONE);
                viewHolder.tvCancel.setVisibility(View.GONE);
                viewHolder.tvComplete.setVisibility(View.GONE);
                viewHolder.tvVerify.setVisibility(View.GONE);
                viewHolder.tvDelete.setVisibility(View.GONE);
                viewHolder.ivStatus.setImageResource(R.mipmap.iv_order_complete);
                viewHolder.tvStatus.setText("已完成");
                viewHolder.cardViewType.setCardBackgroundColor(Color.parseColor("#E6FDF3"));
                viewHolder.tvHeadType.setBackgroundColor(Color.parseColor("#13921F"));
                viewHolder.tvStatus.setTextColor(Color.parseColor("#13921F"));

                break;
            // Both cancelled codes hide every action except delete and use the grey scheme.
            case "6":
            case "7":
                viewHolder.tvGet.setVisibility(View.GONE);
                viewHolder.tvCancel.setVisibility(View.GONE);
                viewHolder.ivStatus.setImageResource(R.mipmap.iv_order_complete);
                viewHolder.tvStatus.setText("已取消");
                viewHolder.tvVerify.setVisibility(View.GONE);
                viewHolder.tvComplete.setVisibility(View.GONE);
                viewHolder.tvDelete.setVisibility(View.VISIBLE);
                viewHolder.cardViewType.setCardBackgroundColor(Color.parseColor("#EFEFEF"));
                viewHolder.tvHeadType.setBackgroundColor(Color.parseColor("#999999"));
                viewHolder.tvStatus.setTextColor(Color.parseColor("#999999"));
                break;
            // tvGet starts hidden and is revealed only when deliverGoods is exactly "0" on an
            // order whose shipping type is not "1"; that case also relabels the status to 待发货.
            case "9":
                viewHolder.tvCancel.setVisibility(View.VISIBLE);
                viewHolder.tvComplete.setVisibility(View.GONE);
                viewHolder.tvVerify.setVisibility(View.GONE);
                viewHolder.tvDelete.setVisibility(View.GONE);
                viewHolder.tvGet.setVisibility(View.GONE);
                viewHolder.ivStatus.setImageResource(R.mipmap.iv_order_complete);

                if ("1".equals(baseList.getShippingType())) {
                    viewHolder.tvStatus.setText("待小区长到店取货");
                } else {
                    viewHolder.tvStatus.setText("待团长收货");
                    if (baseList.getDeliverGoods() != null) {
                        if ("0".equals(baseList.getDeliverGoods())) {
                            viewHolder.tvGet.setVisibility(View.VISIBLE);
                            viewHolder.tvStatus.setText("待发货");
                        }

                    }
                }
                viewHolder.cardViewType.setCardBackgroundColor(Color.parseColor("#FDF4E6"));
                viewHolder.tvHeadType.setBackgroundColor(getContext().getResources().getColor(R.color.colorPrimary));
                viewHolder.tvStatus.setTextColor(getContext().getResources().getColor(R.color.colorPrimary));
                break;
            default:
                break;
        }
        // The phone field shows the consignee value, the same source as the consignee line above.
        if (baseList.getConsignee() != null) {
            viewHolder.tvPhone.setText(baseList.getConsignee());
        }
        if (baseList.getCreateTime() != null) {
            // The raw creation time is passed to DateUtils.getStringToDate together with the given
            // date pattern.
            viewHolder.tvTime.setText(DateUtils.getStringToDate(baseList.getCreateTime(), "yyyy-MM-dd HH:mm:ss"));
        }
        if (baseList.getOrderNum() != null) {
            viewHolder.tvOrder.setText(baseList.getOrderNum());
        }
        // For non-shop users, shipping type "1" also reverses the line visibility set earlier, so
        // those orders show the consignee instead of the runner.
        if (baseList.getShippingType() != null) {
            if ("1".equals(baseList.getShippingType())) {
                if (isShop) {
                    viewHolder.tvType.setText("订单类型：送货上门");
                } else {
                    viewHolder.tvType.setText("订单类型：快递到家");
                    viewHolder.tvConsignee.setVisibility(View.VISIBLE);
                    viewHolder.tvDriver.setVisibility(View.GONE);
                }
            } else {
                if ("1".equals(baseList.getRunnerTake())) {
                    viewHolder.tvType.setText("订单类型：配送至团长");

                } else {
                    viewHolder.tvType.setText("订单类型：到店自提/消费");

                }
            }
        }

        // Stays empty when there are no goods, so tvTotal is cleared for such orders.
        StringBuilder goodsNum = new StringBuilder();
        // Only the first goods entry drives the thumbnail, quantity, price and name; the rest only
        // add to the count below.
        if (baseList.getGoodsVos() != null && baseList.getGoodsVos().size() > 0) {
            if (baseList.getGoodsVos().get(0).getNum() != null) {
                viewHolder.tvNum.setText("x" + baseList.getGoodsVos().get(0).getNum());
            }
            if (baseList.getGoodsVos().get(0).getImagePath() != null) {
                // A path containing "http" anywhere is loaded as given; any other path is treated
                // as relative and prefixed with the fixed management host before Glide
                // centre-crops it into the thumbnail.
                Glide.with(getContext()).load(baseList.getGoodsVos().get(0).getImagePath().contains("http") ? baseList.getGoodsVos().get(0).getImagePath() : "https://management.example/" + baseList.getGoodsVos().get(0).getImagePath()).centerCrop().into(viewHolder.ivImg);
            }
            // With a sell price, that price becomes the main price, and the list price, if
            // present, is shown in tvOrignPrice and passed to TvUtils.setLine.
            if (baseList.getGoodsVos().get(0).getSellPrice() != null) {
                viewHolder.tvOrignPrice.setVisibility(View.VISIBLE);
                viewHolder.tvPrice.setText("￥" + baseList.getGoodsVos().get(0).getSellPrice());
                if (baseList.getGoodsVos().get(0).getPrice() != null) {
                    viewHolder.tvOrignPrice.setText("￥" + baseList.getGoodsVos().get(0).getPrice());
                    TvUtils.setLine(viewHolder.tvOrignPrice);
                }
                if (baseList.getGoodsVos().get(0).getName() != null) {
                    // Three leading spaces: the span below replaces only index 0 with the icon and
                    // leaves two spaces as a gap. For example, "Tea" becomes the icon followed by
                    // "  Tea".
                    SpannableString spannableString = new SpannableString("   " + baseList.getGoodsVos().get(0).getName());
                    Drawable saleGoodsDrawable = getContext().getResources().getDrawable(R.drawable.bargain_goods_icon);
                    // The bounds are fixed at 120 by 50 pixels and are not scaled to the text
                    // size.
                    saleGoodsDrawable.setBounds(0, 0, 120, 50);
                    VerticalImageSpan verticalImageSpan = new VerticalImageSpan(saleGoodsDrawable);
                    spannableString.setSpan(verticalImageSpan, 0, 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                    viewHolder.tvName.setText(spannableString);
                }
            } else {
                // Without a sell price, only the list price is shown and the original-price view
                // is hidden. The name is set here only when a list price exists, and it gets no
                // icon.
                if (baseList.getGoodsVos().get(0).getPrice() != null) {
                    viewHolder.tvOrignPrice.setVisibility(View.GONE);
                    viewHolder.tvPrice.setText("￥" + baseList.getGoodsVos().get(0).getPrice());
                    if (baseList.getGoodsVos().get(0).getName() != null) {
                        viewHolder.tvName.setText(baseList.getGoodsVos().get(0).getName());
                    }
                }
            }
            // Runs after the sell-price block, so a VIP price replaces whichever main price was
            // set and shows the list price again through TvUtils.setLine.
            if (baseList.getGoodsVos().get(0).getVipPrice() != null) {
                viewHolder.tvOrignPrice.setVisibility(View.VISIBLE);
                viewHolder.tvPrice.setText("￥" + baseList.getGoodsVos().get(0).getVipPrice());
                if (baseList.getGoodsVos().get(0).getPrice() != null) {
                    viewHolder.tvOrignPrice.setText("￥" + baseList.getGoodsVos().get(0).getPrice());
                    TvUtils.setLine(viewHolder.tvOrignPrice);
                }
            }

            // Counts entries, not quantities. For example, three goods entries give 共3件商品 合计：,
            // with the order sum shown separately in tvSumPrice.
            goodsNum.append("共" + baseList.getGoodsVos().size() + "件商品 合计：");
        }

        if (baseList.getTotalPrice() != null) {
            viewHolder.tvSumPrice.setText("¥" + baseList.getTotalPrice());
        }
        viewHolder.tvTotal.setText(goodsNum.toString());

        // Order type "4" swaps the goods area for the coupon area and overwrites the type label
        // set above. A null order type leaves these three views as the reused row had them.
        if (baseList.getOrderType() != null) {
            if ("4".equals(baseList.getOrderType())) {
                viewHolder.llOrder.setVisibility(View.GONE);
                viewHolder.tvTotal.setVisibility(View.GONE);
                viewHolder.llCoupon.setVisibility(View.VISIBLE);

                viewHolder.tvType.setText("订单类型：进店消费订单");

                if (baseList.getPrice() != null) {
                    viewHolder.tvCouponPrice.setText("￥" + baseList.getPrice());
                }
                // The discount row appears only when a discount price exists and is hidden
                // otherwise, so reused rows do not keep a stale discount.
                if (baseList.getDiscountPrice() != null) {
                    viewHolder.llCouponMoney.setVisibility(View.VISIBLE);
                    viewHolder.tvCoupon.setText("￥" + baseList.getDiscountPrice());
                } else {
                    viewHolder.llCouponMoney.setVisibility(View.GONE);
                }
            } else {
                viewHolder.llOrder.setVisibility(View.VISIBLE);
                viewHolder.tvTotal.setVisibility(View.VISIBLE);
                viewHolder.llCoupon.setVisibility(View.GONE);
            }
        }

        // Runs after the other name setters, so a seckill flag on the first goods entry replaces
        // any bargain icon or plain name with the kill icon, using the same three-space span
        // layout.
        if (baseList.getGoodsVos() != null && baseList.getGoodsVos().size() > 0 && "1".equals(baseList.getGoodsVos().get(0).getSeckillGoods())) {
            SpannableString spannableString = new SpannableString("   " + baseList.getGoodsVos().get(0).getName());
            Drawable saleGoodsDrawable = getContext().getResources().getDrawable(R.drawable.kill_goods_icon);
            saleGoodsDrawable.setBounds(0, 0, 120, 50);
            VerticalImageSpan verticalImageSpan = new VerticalImageSpan(saleGoodsDrawable);
            spannableString.setSpan(verticalImageSpan, 0, 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            viewHolder.tvName.setText(spannableString);
        }

        // Decides the notice button last: "1" hides it and any other non-null value shows it,
        // whatever the role or status; null keeps the earlier choice.
        if (baseList.getIsPush() != null) {
            if ("1".equals(baseList.getIsPush())) {
                viewHolder.tvSendNotice.setVisibility(View.GONE);
            } else {
                viewHolder.tvSendNotice.setVisibility(View.VISIBLE);
            }
        }

    }

    /**
     * Non-static inner class so its constructor can reach the adapter's context, data, isShop flag
     * and child-click registration; it caches each child view once per created row.
     */
    protected class ViewHolder extends BaseViewHolder {
        LinearLayout linearItem;
        LinearLayout llCoupon;
        LinearLayout llOrder;
        LinearLayout llCouponMoney;
        ImageView ivImg;
        ImageView ivStatus;
        TextView tvPhone;
        TextView tvStatus;
        TextView tvType;
        TextView tvTotal;
        TextView tvPrice;
        TextView tvOrignPrice;
        ImageView ivCopy;
        TextView tvSumPrice;
        TextView tvDriver;
        CardView cardViewType;
        TextView tvHeadType;
        TextView tvCancel;
        TextView tvGet;
        TextView tvComplete;
        TextView tvVerify;
        TextView tvDelete;
        TextView tvCouponPrice;
        TextView tvCoupon;
        TextView tvConsignee;
        TextView tvSendNotice;
        TextView tvTime;
        TextView tvOrder;
        TextView tvNum;
        TextView tvName;

        public ViewHolder(View itemView) {
            super(itemView);

            linearItem = itemView.findViewById(R.id.linearItem);
            llCoupon = itemView.findViewById(R.id.llCoupon);
            llOrder = itemView.findViewById(R.id.llOrder);
            llCouponMoney = itemView.findViewById(R.id.llCouponMoney);
            ivImg = itemView.findViewById(R.id.ivImg);
            ivStatus = itemView.findViewById(R.id.ivStatus);
            tvPhone = itemView.findViewById(R.id.tvPhone);
            tvStatus = itemView.findViewById(R.id.tvStatus);
            tvType = itemView.findViewById(R.id.tvType);
            tvTotal = itemView.findViewById(R.id.tvTotal);
            tvPrice = itemView.findViewById(R.id.tvPrice);
            tvOrignPrice = itemView.findViewById(R.id.tvOrignPrice);
            ivCopy = itemView.findViewById(R.id.ivCopy);
            tvSumPrice = itemView.findViewById(R.id.tvSumPrice);
            tvDriver = itemView.findViewById(R.id.tvDriver);
            cardViewType = itemView.findViewById(R.id.cardViewType);
            tvHeadType = itemView.findViewById(R.id.tvHeadType);
            // The field names differ from the ids: tvCancel, tvGet and tvComplete map to
            // tvCancelOrder, tvGetOrder and tvSend, which are the ids used in the child-click list
            // below.
            tvCancel = itemView.findViewById(R.id.tvCancelOrder);
            tvGet = itemView.findViewById(R.id.tvGetOrder);
            tvComplete = itemView.findViewById(R.id.tvSend);
            tvVerify = itemView.findViewById(R.id.tvVerify);
            tvDelete = itemView.findViewById(R.id.tvDelete);
            tvCouponPrice = itemView.findViewById(R.id.tvCouponPrice);
            tvCoupon = itemView.findViewById(R.id.tvCoupon);
            tvConsignee = itemView.findViewById(R.id.tvConsignee);
            tvSendNotice = itemView.findViewById(R.id.tvSendNotice);
            tvTime = itemView.findViewById(R.id.tvTime);
            tvOrder = itemView.findViewById(R.id.tvOrder);
            tvNum = itemView.findViewById(R.id.tvNum);
            tvName = itemView.findViewById(R.id.tvName);

            // Parses the USER_INFO JSON saved in preferences each time a holder is created. The
            // type comparison below sets the role flag for the whole adapter, not only for this
            // row.
            BaseObject bean = new Gson().fromJson(PreferencesUtils.getString(getContext(), "USER_INFO"), BaseObject.class);
            // users of this type are not shops
            if ("2c9af35e70536b630170568c66e10880".equals(bean.getType())) {
                isShop = false;
            } else {
                isShop = true;
            }


            // Reads the order number from the adapter data at the current layout position when
            // clicked, so it follows rebinding; when that number is null, nothing is copied and no
            // toast appears.
            ivCopy.setOnClickListener(view -> {
                if (getData().get(getLayoutPosition()).getOrderNum() != null) {
                    ClipboardManager cmb = (ClipboardManager) getContext().getSystemService(Context.CLIPBOARD_SERVICE);
                    //创建ClipData对象
                    ClipData clipData = ClipData.newPlainText("订单号", getData().get(getLayoutPosition()).getOrderNum());
                    //添加ClipData对象到剪切板中
                    cmb.setPrimaryClip(clipData);
                    // Confirms the copy to the user only after the clip has been placed on the
                    // clipboard.
                    ToastUitl.showShort(getContext(), "复制成功");
                }

            });
            // Registers the action buttons so their clicks reach the adapter's child click
            // listener, where they are told apart by these ids. The copy icon is not in the list
            // because its click is handled directly above.
            addChildClickViewIds(R.id.tvCancelOrder, R.id.tvGetOrder,  R.id.tvVerify, R.id.tvDelete, R.id.tvSend, R.id.tvSendNotice);
        }
    }
}
