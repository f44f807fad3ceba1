/*
 * Keeps an image grid and its trailing add tile in step: a data observer recomputes the tile's
 * visibility whenever the item count changes, a long press passes the holder to the drag listener,
 * and the touch-helper callbacks onItemMove and onItemDismiss then reorder or remove entries of
 * getData(). Tile clicks go to whatever AddClickListener is set at the moment of the click.
 */
package com.telbenix.tutuyoudian.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.telbenix.tutuyoudian.R;
import com.telbenix.tutuyoudian.activity.other.IItemTouchHelperAdapter;
import com.telbenix.tutuyoudian.activity.other.MyItemTouchHelperCallback;

import java.util.Collections;

/**
 * Grid of uploaded image URLs followed by an "add" tile. A long press on an image starts a drag
 * (through the OnStartDragListener) to reorder the list. The add tile is hidden once the list
 * holds maxCount images.
 */
public class UpImagesStringListAdapter extends BaseQuickAdapter<String, UpImagesStringListAdapter.ViewHolder> implements IItemTouchHelperAdapter {

    private MyItemTouchHelperCallback.OnStartDragListener mDragListener;
    /**
     * Compared with getData().size(); a value of zero or less keeps the add tile hidden for every
     * list.
     */
    private int maxCount;
    /**
     * May stay null, in which case tile clicks do nothing.
     */
    private AddClickListener addClickListener;
    private View addView;

    public UpImagesStringListAdapter(Context context, MyItemTouchHelperCallback.OnStartDragListener dragListener, int maxCount) {
        super(R.layout.item_up_images_string_list);
        this.mDragListener = dragListener;
        this.maxCount = maxCount;

        // The add tile is a footer that takes one grid cell.
        addView = LayoutInflater.from(context).inflate(R.layout.item_up_images_add, null);
        addView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (addClickListener != null) {
                    addClickListener.click(v);
                }
            }
        });
        setFooterViewAsFlow(true);
        addFooterView(addView);
        // Moves are not observed because they leave the count unchanged; inserts, removals and
        // full changes are the only events that can cross maxCount.
        registerAdapterDataObserver(new RecyclerView.AdapterDataObserver() {
            @Override
            public void onChanged() {
                updateAddView();
            }

            @Override
            public void onItemRangeInserted(int positionStart, int itemCount) {
                updateAddView();
            }

            @Override
            public void onItemRangeRemoved(int positionStart, int itemCount) {
                updateAddView();
            }
        });
    }

    private void updateAddView() {
        // With maxCount 9: sizes 0 to 8 show the tile, size 9 hides it, and deleting one image
        // brings it back.
        addView.setVisibility(getData().size() < maxCount ? View.VISIBLE : View.GONE);
    }

    public int getMaxCount() {
        return maxCount;
    }

    public void setAddClickListener(AddClickListener addClickListener) {
        this.addClickListener = addClickListener;
    }

    @Override
    protected void convert(ViewHolder helper, String item) {
        Glide.with(getContext()).load(item).centerCrop().into(helper.ivImage);
    }

    @Override
    public void onItemMove(int fromPosition, int toPosition) {
        // The add tile cannot be moved or swapped with.
        if (fromPosition >= getData().size() || toPosition >= getData().size()) {
            return;
        }
        // Only data positions get here; e.g. with three images, dragging 1 to 0 swaps the first
        // two entries, while any move touching position 3, the tile, already returned above.
        Collections.swap(getData(), fromPosition, toPosition);
        notifyItemMoved(fromPosition, toPosition);
    }

    @Override
    public void onItemDismiss(int position) {
        // Removing an entry notifies a range removal, so the observer shows the add tile again
        // once the list falls below maxCount.
        removeAt(position);
    }

    class ViewHolder extends BaseViewHolder {
        ImageView ivImage;

        public ViewHolder(View view) {
            super(view);
            ivImage = view.findViewById(R.id.ivImage);
            view.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    // Returning true consumes the long press, so no other long-click handling runs
                    // after the drag starts.
                    mDragListener.onStartDrag(ViewHolder.this);
                    return true;
                }
            });
        }
    }

    public interface AddClickListener {
        void click(View v);
    }
}
