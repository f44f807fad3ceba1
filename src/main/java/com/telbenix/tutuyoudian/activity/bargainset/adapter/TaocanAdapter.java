/*
 * Edits package rows in place and reports each change through OnEtListener instead of writing it
 * to the TaoCanBean, so the listener must store the value or the next rebind shows the old text.
 * Each ViewHolder gets its watchers and delete listener once, when it is created, and looks up its
 * row position at event time, so a recycled holder reports the row it currently shows.
 */
package com.telbenix.tutuyoudian.activity.bargainset.adapter;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.telbenix.tutuyoudian.R;
import com.telbenix.tutuyoudian.bean.TaoCanBean;
import com.telbenix.tutuyoudian.listener.OnEtListener;

/**
 * Editable package rows (name and price). Edits are reported through OnEtListener.onEt with
 * type 0 for the name and 1 for the price; the delete button reports onDelete(position, "").
 */
public class TaocanAdapter extends BaseQuickAdapter<TaoCanBean, TaocanAdapter.ViewHolder> {

    /**
     * May be null; every callback checks it before use.
     */
    private OnEtListener onEtListener;

    public TaocanAdapter() {
        super(R.layout.item_taocan);
    }

    public void setOnEtListener(OnEtListener onEtListener) {
        this.onEtListener = onEtListener;
    }

    @Override
    protected void convert(ViewHolder helper, TaoCanBean item) {
        // The watchers ignore the text set here; they report only the user's edits.
        helper.binding = true;
        helper.etName.setText(item.getName());
        helper.etPrice.setText(item.getPrice());
        // Cleared right after binding so that the next keystroke is reported again.
        helper.binding = false;
    }

    class ViewHolder extends BaseViewHolder {
        EditText etName;
        EditText etPrice;
        TextView tvDelete;
        /**
         * True only while convert writes the row's stored text into the fields.
         */
        boolean binding;

        public ViewHolder(View view) {
            super(view);
            etName = view.findViewById(R.id.etName);
            etPrice = view.findViewById(R.id.etPrice);
            tvDelete = view.findViewById(R.id.tvDelete);
            etName.addTextChangedListener(new EtWatcher(0));
            etPrice.addTextChangedListener(new EtWatcher(1));
            tvDelete.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    int pos = getAbsoluteAdapterPosition();
                    // NO_POSITION occurs while the row is being removed or is not yet laid out;
                    // skipping then avoids reporting an index that names no row.
                    if (onEtListener != null && pos != RecyclerView.NO_POSITION) {
                        onEtListener.onDelete(pos, "");
                    }
                }
            });
        }

        class EtWatcher implements TextWatcher {
            private final int tag;

            EtWatcher(int tag) {
                this.tag = tag;
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Read here rather than stored at bind time, because the holder moves between rows
                // as the list scrolls.
                int pos = getAbsoluteAdapterPosition();
                if (!binding && onEtListener != null && pos != RecyclerView.NO_POSITION) {
                    onEtListener.onEt(tag, pos, s.toString());
                }
            }
        }
    }
}
