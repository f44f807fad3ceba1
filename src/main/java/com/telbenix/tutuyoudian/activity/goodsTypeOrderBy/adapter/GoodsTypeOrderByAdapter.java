/*
 * Lists goods types in a reorderable list and applies drag and swipe gestures to the list it was
 * given. Each bound row shows the type name, and pressing its move icon asks the drag listener to
 * start dragging that row. The touch helper then reports moves and dismissals through onItemMove
 * and onItemDismiss, which change the stored list and notify the view.
 */
package com.telbenix.tutuyoudian.activity.goodsTypeOrderBy.adapter;

import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.telbenix.tutuyoudian.R;
import com.telbenix.tutuyoudian.activity.other.IItemTouchHelperAdapter;
import com.telbenix.tutuyoudian.activity.other.MyItemTouchHelperCallback;
import com.telbenix.tutuyoudian.bean.BaseList;

import java.util.Collections;
import java.util.List;

public class GoodsTypeOrderByAdapter extends BaseQuickAdapter<BaseList, GoodsTypeOrderByAdapter.ViewHolder> implements IItemTouchHelperAdapter {

    private MyItemTouchHelperCallback.OnStartDragListener mDragListener;
    /**
     * The list that onItemMove and onItemDismiss change; it is null until setNewInstance runs, so
     * both need that call first.
     */
    private List<BaseList> data;

    public GoodsTypeOrderByAdapter(MyItemTouchHelperCallback.OnStartDragListener dragListener) {
        super(R.layout.item_goods_type_order_by);
        this.mDragListener = dragListener;
    }

    @Override
    public void setNewInstance(List<BaseList> list) {
        super.setNewInstance(list);
        data = list;
    }

    @Override
    protected void convert(final ViewHolder helper, BaseList item) {
        helper.tvName.setText(item.getTypeName());
        // The listener is set again on each bind, so a recycled holder always drags its current
        // row; returning false leaves the touch unconsumed.
        helper.ivMove.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent event) {
                if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    mDragListener.onStartDrag(helper);
                }
                return false;
            }
        });

    }


    @Override
    public void onItemMove(int fromPosition, int toPosition) {
        // The two entries trade places, so moving from 1 to 2 in [A, B, C] gives [A, C, B].
        Collections.swap(data, fromPosition, toPosition);
        notifyItemMoved(fromPosition, toPosition);
    }

    @Override
    public void onItemDismiss(int position) {
        //直接移除数据
        data.remove(position);
        // Notifying after the removal keeps the adapter's count in step with the list.
        notifyItemRemoved(position);
    }

    /**
     * Looks up the name and move views once per holder rather than on every bind.
     */
    class ViewHolder extends BaseViewHolder {
        TextView tvName;
        ImageView ivMove;

        public ViewHolder(View convertView) {
            super(convertView);
            tvName = convertView.findViewById(R.id.tvName);
            ivMove = convertView.findViewById(R.id.ivMove);
        }
    }

}
