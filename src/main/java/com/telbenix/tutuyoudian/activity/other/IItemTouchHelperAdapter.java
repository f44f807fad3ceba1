package com.telbenix.tutuyoudian.activity.other;

/**
 * RecyclerView 拖拽接口
 */
public interface IItemTouchHelperAdapter {

    /**
     * 拖动排序
     * @param fromPosition
     * @param toPosition
     */
    void onItemMove(int fromPosition, int toPosition);

    /**
     * 侧滑删除
     * @param position
     */
    void onItemDismiss(int position);

}
