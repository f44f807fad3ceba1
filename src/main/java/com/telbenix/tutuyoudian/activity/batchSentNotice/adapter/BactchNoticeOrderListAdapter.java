/*
 * Turns a list of BaseList orders into checkable order cards for a batch-notice screen, built on
 * BaseQuickAdapter with one item layout. For each row, convert maps the order's status, shipping
 * type, first goods entry and order type to labels, colours, icons and which action buttons show.
 * The checked flag stored on each BaseList item is the only selection state: checkedAll and
 * clearStatus write it and refresh the list, convert draws it as the check icon, and
 * getCheckedOrderIds reads it back. A caller sets the selection through those methods and then
 * collects the chosen order IDs as a JSONArray.
 */
package com.telbenix.tutuyoudian.activity.batchSentNotice.adapter;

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
import com.telbenix.tutuyoudian.R;
import com.telbenix.tutuyoudian.bean.BaseList;
import com.telbenix.tutuyoudian.utils.DateUtils;
import com.telbenix.tutuyoudian.utils.TvUtils;
import com.telbenix.tutuyoudian.widget.VerticalImageSpan;

import org.json.JSONArray;

public class BactchNoticeOrderListAdapter extends BaseQuickAdapter<BaseList, BactchNoticeOrderListAdapter.ViewHolder> {

    /**
     * Chooses between the two label sets used in convert, such as the accept wording versus the
     * ship wording. It is private and only assigned here, so convert always takes the isShop
     * branches.
     */
    private boolean isShop = true;

    /**
     * Passes the row layout to the base adapter, then clears the checked flag on every item the
     * base adapter already holds, so no row starts out selected.
     */
    public BactchNoticeOrderListAdapter() {
        super(R.layout.item_sent_notice_order_check);
        for (int i = 0; i < getData().size(); i++) {
            getData().get(i).setChecked(false);
        }

    }

    /**
     * Walks the current data in list order and adds getOrderId of each checked item. With an empty
     * list or nothing checked the result is an empty JSONArray. Items sharing an ID are each
     * added, so the array can repeat values.
     */
    public JSONArray getCheckedOrderIds() {
        JSONArray jsonArray = new JSONArray();
        for (int i = 0; i < getData().size(); i++) {
            if (getData().get(i).isChecked()) {
                jsonArray.put(getData().get(i).getOrderId());
            }
        }
        return jsonArray;
    }

    /**
     * Sets the flag on every item and then calls notifyDataSetChanged so every visible row
     * rebinds. Without that call the flags change but the check icons drawn in convert stay stale
     * until the rows scroll.
     */
    public void checkedAll() {
        for (int i = 0; i < getData().size(); i++) {
            getData().get(i).setChecked(true);
        }
        notifyDataSetChanged();
    }

    /**
     * Mirror of checkedAll: clears every flag, then refreshes so every row redraws with the
     * unchecked icon.
     */
    public void clearStatus() {
        for (int i = 0; i < getData().size(); i++) {
            getData().get(i).setChecked(false);
        }
        notifyDataSetChanged();
    }

    /**
     * Runs on every bind of a recycled row, so each visible property has to be set again from the
     * item. The status switch, type label, goods block, order-type block and check icon run in
     * that order, and later steps overwrite earlier ones.
     */
    @Override
    protected void convert(ViewHolder holder, BaseList item) {
        //订单状态：1待付款；2付款中；3待发货；4送货中/待提货；5已完成；6、7已取消；9待团长收货
        if (!isShop) {
            holder.tvGet.setText("发货");
        } else {
            holder.tvGet.setText("接单");
        }

        if (!TextUtils.isEmpty(item.getConsignee())) {
            holder.tvConsignee.setText("顾客：" + item.getConsignee());
        }

        // Status codes follow the comment above. Each branch sets the icon, status text, card
        // background, header strip colour and status text colour together so they stay matched.
        switch (item.getOrderStatus()) {
            case "1":
                holder.tvGet.setVisibility(View.GONE);
                holder.tvComplete.setVisibility(View.GONE);
                holder.tvDelete.setVisibility(View.GONE);
                holder.ivStatus.setImageResource(R.mipmap.iv_no_pay);
                holder.tvStatus.setText("待付款");
                holder.cardViewType.setCardBackgroundColor(Color.parseColor("#E6F7FF"));
                holder.tvHeadType.setBackgroundColor(Color.parseColor("#1BA0E5"));
                holder.tvStatus.setTextColor(Color.parseColor("#1BA0E5"));
                break;
            case "2":
                holder.ivStatus.setImageResource(R.mipmap.iv_no_pay);
                holder.tvStatus.setText("付款中");
                holder.tvGet.setVisibility(View.GONE);
                holder.tvComplete.setVisibility(View.GONE);
                holder.tvDelete.setVisibility(View.GONE);
                holder.cardViewType.setCardBackgroundColor(Color.parseColor("#FDF3E6"));
                holder.tvHeadType.setBackgroundColor(Color.parseColor("#E85921"));
                holder.tvStatus.setTextColor(Color.parseColor("#E85921"));
                break;
            // Only this status shows the accept/ship button unconditionally. The status label also
            // depends on isShop.
            case "3":
                holder.ivStatus.setImageResource(R.mipmap.iv_order_readytaking);
                if (!isShop) {
                    holder.tvStatus.setText("待发货");
                } else {
                    holder.tvStatus.setText("待接单");
                }
                holder.tvGet.setVisibility(View.VISIBLE);
                holder.tvComplete.setVisibility(View.GONE);
                holder.tvDelete.setVisibility(View.GONE);
                holder.cardViewType.setCardBackgroundColor(Color.parseColor("#FDF3E6"));
                holder.tvHeadType.setBackgroundColor(Color.parseColor("#E85921"));
                holder.tvStatus.setTextColor(Color.parseColor("#E85921"));
                break;
            // For shipping type "1" the order counts as being delivered and the complete button is
            // shown. Otherwise it is a pickup: both pickup cases use the same text, and runnerTake
            // "1" picks the primary colour while any other value picks the pink-red scheme. With a
            // null shipping type only the icon and the hidden buttons are set.
            case "4":
                holder.tvGet.setVisibility(View.GONE);
                holder.tvDelete.setVisibility(View.GONE);
                holder.ivStatus.setImageResource(R.mipmap.iv_order_readyget);
                if (item.getShippingType() != null) {
                    if ("1".equals(item.getShippingType())) {
                        holder.tvStatus.setText("送货中");
                        holder.tvComplete.setVisibility(View.VISIBLE);
                        holder.cardViewType.setCardBackgroundColor(Color.parseColor("#FDF4E6"));
                        holder.tvHeadType.setBackgroundColor(getContext().getResources().getColor(R.color.colorPrimary));
                        holder.tvStatus.setTextColor(getContext().getResources().getColor(R.color.colorPrimary));
                    } else {
                        if ("1".equals(item.getRunnerTake())) {
                            holder.tvStatus.setText("待顾客提货/消费");
                            holder.tvComplete.setVisibility(View.GONE);
                            holder.cardViewType.setCardBackgroundColor(Color.parseColor("#FDF4E6"));
                            holder.tvHeadType.setBackgroundColor(getContext().getResources().getColor(R.color.colorPrimary));
                            holder.tvStatus.setTextColor(getContext().getResources().getColor(R.color.colorPrimary));
                        } else {
                            holder.tvStatus.setText("待顾客提货/消费");
                            holder.tvComplete.setVisibility(View.GONE);
                            holder.cardViewType.setCardBackgroundColor(Color.parseColor("#FDE6E6"));
                            holder.tvHeadType.setBackgroundColor(Color.parseColor("#F13E68"));
                            holder.tvStatus.setTextColor(Color.parseColor("#F13E68"));
                        }
                    }
                }
                break;
            case "5":
                holder.tvGet.setVisibility(View.GONE);
                holder.tvComplete.setVisibility(View.GONE);
                holder.tvDelete.setVisibility(View.GONE);
                holder.ivStatus.setImageResource(R.mipmap.iv_order_complete);
                holder.tvStatus.setText("已完成");
                holder.cardViewType.setCardBackgroundColor(Color.parseColor("#E6FDF3"));
                holder.tvHeadType.setBackgroundColor(Color.parseColor("#13921F"));
                holder.tvStatus.setTextColor(Color.parseColor("#13921F"));
                break;
            // Statuses 6 and 7 share the grey cancelled styling, and only they show the delete
            // button.
            case "6":
            case "7":
                holder.tvGet.setVisibility(View.GONE);
                holder.ivStatus.setImageResource(R.mipmap.iv_order_complete);
                holder.tvStatus.setText("已取消");
                holder.tvDelete.setVisibility(View.VISIBLE);
                holder.cardViewType.setCardBackgroundColor(Color.parseColor("#EFEFEF"));
                holder.tvHeadType.setBackgroundColor(Color.parseColor("#999999"));
                holder.tvStatus.setTextColor(Color.parseColor("#999999"));
                break;
            // Starts from the awaiting-leader-receipt defaults with the accept button hidden. Only
            // a non-null deliverGoods equal to "0" switches to the to-ship label and shows the
            // button. A null or other value keeps the defaults.
            case "9":
                holder.tvComplete.setVisibility(View.GONE);
                holder.tvDelete.setVisibility(View.GONE);
                holder.ivStatus.setImageResource(R.mipmap.iv_order_complete);
                holder.tvStatus.setText("待团长收货");
                holder.tvGet.setVisibility(View.GONE);
                if (item.getDeliverGoods() != null) {
                    //是否发货，0为未发货
                    if ("0".equals(item.getDeliverGoods())) {
                        holder.tvGet.setVisibility(View.VISIBLE);
                        holder.tvStatus.setText("待发货");
                    }
                }
                holder.cardViewType.setCardBackgroundColor(Color.parseColor("#FDF4E6"));
                holder.tvHeadType.setBackgroundColor(getContext().getResources().getColor(R.color.colorPrimary));
                holder.tvStatus.setTextColor(getContext().getResources().getColor(R.color.colorPrimary));
                break;
            default:
                break;
        }
        // Puts the consignee value here as well, without the prefix used for tvConsignee above.
        if (item.getConsignee() != null) {
            holder.tvPhone.setText(item.getConsignee());
        }
        if (item.getCreateTime() != null) {
            // Formats createTime through DateUtils with the given pattern. A null time leaves the
            // text as it was.
            holder.tvTime.setText(DateUtils.getStringToDate(item.getCreateTime(), "yyyy-MM-dd HH:mm:ss"));
        }
        if (item.getOrderNum() != null) {
            holder.tvOrder.setText(item.getOrderNum());
        }
        // Shipping type "1" picks home delivery when isShop is true and express delivery
        // otherwise. Any other shipping type picks delivery to the group leader when runnerTake is
        // "1", or in-store pickup/consumption otherwise.
        if (item.getShippingType() != null) {
            if ("1".equals(item.getShippingType())) {
                if (isShop) {
                    holder.tvType.setText("订单类型：送货上门");
                } else {
                    holder.tvType.setText("订单类型：快递到家");
                }

            } else {
                if (("1").equals(item.getRunnerTake())) {
                    holder.tvType.setText("订单类型：配送至团长");
                } else {
                    holder.tvType.setText("订单类型：到店自提/消费");
                }
            }
        }

        // Stays empty when there are no goods, so tvTotal is then set to an empty string.
        StringBuilder stringBuilder = new StringBuilder();
        // Only the first goods entry drives the thumbnail, quantity, prices and name. The other
        // entries appear only in the count.
        if ((item.getGoodsVos() != null) && (item.getGoodsVos().size() > 0)) {

            //首个商品的数量和图片
            if (item.getGoodsVos().get(0).getNum() != null) {
                holder.tvNum.setText("x" + item.getGoodsVos().get(0).getNum());
            }
            if (item.getGoodsVos().get(0).getImagePath() != null) {
                // A path containing "http" is loaded as given. Any other path is appended to a
                // fixed base address. Glide centre-crops the image into ivImg.
                Glide.with(getContext()).load(item.getGoodsVos().get(0).getImagePath().contains("http") ? item.getGoodsVos().get(0).getImagePath() : "https://management.example/" + item.getGoodsVos().get(0).getImagePath()
                ).centerCrop().into(holder.ivImg);
            }
            //售价，原价，商品名称
            if (item.getGoodsVos().get(0).getSellPrice() != null) {
                //有售价
                holder.tvOrignPrice.setVisibility(View.VISIBLE);
                // When a sell price exists it becomes the shown price, and the list price, if
                // present, is shown struck through by TvUtils.setLine.
                holder.tvPrice.setText("￥" + item.getGoodsVos().get(0).getSellPrice());

                if (item.getGoodsVos().get(0).getPrice() != null) {
                    holder.tvOrignPrice.setText("￥" + item.getGoodsVos().get(0).getPrice());
                    TvUtils.setLine(holder.tvOrignPrice);
                }
                if (item.getGoodsVos().get(0).getName() != null) {
                    // The three leading spaces reserve room for the icon span set below.
                    SpannableString spanableInfo = new SpannableString("   " + item.getGoodsVos().get(0).getName());
                    Drawable drawable = getContext().getResources().getDrawable(R.drawable.bargain_goods_icon);
                    drawable.setBounds(0, 0, 120, 50);//前两个0是距左、距上的距离，120、50分别是宽高
                    VerticalImageSpan span = new VerticalImageSpan(drawable);
                    // The span covers index 0 to 1, so the icon replaces only the first space and
                    // the other two give a gap before the name.
                    spanableInfo.setSpan(span, 0, 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                    holder.tvName.setText(spanableInfo);
                }
            } else if (item.getGoodsVos().get(0).getPrice() != null) {
                //无售价
                holder.tvOrignPrice.setVisibility(View.GONE);
                // With no sell price the list price becomes the shown price, the original-price
                // view is hidden and the name is plain text.
                holder.tvPrice.setText("￥" + item.getGoodsVos().get(0).getPrice());

                if (item.getGoodsVos().get(0).getName() != null) {
                    holder.tvName.setText(item.getGoodsVos().get(0).getName());
                }
            }
            //会员价
            if (item.getGoodsVos().get(0).getVipPrice() != null) {
                holder.tvOrignPrice.setVisibility(View.VISIBLE);
                // A member price overrides whatever the price branch above set and brings the
                // struck-through list price back. Example: sell 8, list 10, member 7 gives ¥7
                // shown and ¥10 struck through, and the name keeps the icon from the sell-price
                // branch.
                holder.tvPrice.setText("￥" + item.getGoodsVos().get(0).getVipPrice());

                if (item.getGoodsVos().get(0).getPrice() != null) {
                    holder.tvOrignPrice.setText("￥" + item.getGoodsVos().get(0).getPrice());
                    TvUtils.setLine(holder.tvOrignPrice);
                }
            }
            // For example, three goods entries produce the count text for 3 items. The sum itself
            // goes in tvSumPrice, not in this text.
            stringBuilder.append("共" + item.getGoodsVos().size() + "件商品 合计：");
        }
        if (item.getTotalPrice() != null) {
            holder.tvSumPrice.setText("¥" + item.getTotalPrice());
        }
        holder.tvTotal.setText(stringBuilder.toString());
        //进店消费订单
        if (item.getOrderType() != null) {
            // Order type "4" is the in-store consumption order. It hides the goods row and count,
            // shows the coupon panel, and replaces the type label set earlier. The discount row
            // shows only when discountPrice is non-null.
            if ("4".equals(item.getOrderType())) {
                holder.llOrder.setVisibility(View.GONE);
                holder.tvTotal.setVisibility(View.GONE);
                holder.llCoupon.setVisibility(View.VISIBLE);
                holder.tvType.setText("订单类型：进店消费订单");
                if (item.getPrice() != null) {
                    holder.tvCouponPrice.setText("￥" + item.getPrice());
                }
                if (item.getDiscountPrice() != null) {
                    holder.llCouponMoney.setVisibility(View.VISIBLE);
                    holder.tvCoupon.setText("￥" + item.getDiscountPrice());
                } else {
                    holder.llCouponMoney.setVisibility(View.GONE);
                }
                // Sets a click listener with no action on the row, so taps on it do nothing.
                holder.linearItem.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                    }
                });
            } else {
                // Any other non-null order type restores the goods row and count and hides the
                // coupon panel. A null order type leaves these views as they were.
                holder.llOrder.setVisibility(View.VISIBLE);
                holder.tvTotal.setVisibility(View.VISIBLE);
                holder.llCoupon.setVisibility(View.GONE);
            }
        }
        //秒杀
        if (item.getGoodsVos() != null && item.getGoodsVos().size() > 0) {
            // Runs after the price block, so a flash-sale "1" flag replaces the name with the
            // flash-sale icon version, overriding the bargain icon or plain name set earlier.
            if ("1".equals(item.getGoodsVos().get(0).getSeckillGoods())) {
                SpannableString spanableInfo = new SpannableString("   " + item.getGoodsVos().get(0).getName());
                Drawable drawable = getContext().getResources().getDrawable(R.drawable.kill_goods_icon);
                drawable.setBounds(0, 0, 120, 50);//前两个0是距左、距上的距离，120、50分别是宽高
                VerticalImageSpan span = new VerticalImageSpan(drawable);
                spanableInfo.setSpan(span, 0, 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                holder.tvName.setText(spanableInfo);
            }
        }

        // Draws the stored checked flag. Flags change through checkedAll and clearStatus, which
        // refresh the list so this runs again.
        if (item.isChecked()) {
            holder.iv_check.setImageResource(R.mipmap.iv_agree);
        } else {
            holder.iv_check.setImageResource(R.mipmap.iv_noagree);
        }
    }

    /**
     * Looks up every view once when a row is inflated, so convert can reuse the references on each
     * bind.
     */
    class ViewHolder extends BaseViewHolder {
        private LinearLayout linearItem;
        private LinearLayout llCoupon;
        private LinearLayout llOrder;
        private LinearLayout llCouponMoney;
        private ImageView ivImg;
        private ImageView ivStatus;
        private TextView tvPhone;
        private TextView tvStatus;
        private TextView tvType;
        private TextView tvTotal;
        private TextView tvPrice;
        private TextView tvOrignPrice;
        private TextView tvSumPrice;
        private TextView tvConsignee;
        private CardView cardViewType;
        private TextView tvHeadType;
        private TextView tvGet;
        private TextView tvComplete;
        private TextView tvDelete;
        private TextView tvCouponPrice;
        private TextView tvCoupon;
        private TextView tvName;
        private TextView tvNum;
        private TextView tvTime;
        private TextView tvOrder;
        private ImageView iv_check;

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
            tvSumPrice = itemView.findViewById(R.id.tvSumPrice);
            tvConsignee = itemView.findViewById(R.id.tvConsignee);
            cardViewType = itemView.findViewById(R.id.cardViewType);
            tvHeadType = itemView.findViewById(R.id.tvHeadType);
            // Field names differ from the layout ids here: tvGet is bound to tvGetOrder and
            // tvComplete to tvSend.
            tvGet = itemView.findViewById(R.id.tvGetOrder);
            tvComplete = itemView.findViewById(R.id.tvSend);
            tvDelete = itemView.findViewById(R.id.tvDelete);
            tvCouponPrice = itemView.findViewById(R.id.tvCouponPrice);
            tvCoupon = itemView.findViewById(R.id.tvCoupon);
            tvName = itemView.findViewById(R.id.tvName);
            tvNum = itemView.findViewById(R.id.tvNum);
            tvTime = itemView.findViewById(R.id.tvTime);
            tvOrder = itemView.findViewById(R.id.tvOrder);
            iv_check = (ImageView) itemView.findViewById(R.id.iv_check);

        }
    }
}
