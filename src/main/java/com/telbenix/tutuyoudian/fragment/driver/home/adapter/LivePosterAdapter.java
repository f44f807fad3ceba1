/*
 * Shows a list of poster images, each loaded with Glide from its BaseList url. Taps on a row's
 * share button are forwarded to an OnShareClickListener, together with the row's position and its
 * cover ImageView. The adapter keeps the list it was given, so the item count and contents are
 * read from that same list.
 */
package com.telbenix.tutuyoudian.fragment.driver.home.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.qmuiteam.qmui.widget.roundwidget.QMUIRoundButton;
import com.telbenix.tutuyoudian.R;
import com.telbenix.tutuyoudian.bean.BaseList;

import java.util.List;

public class LivePosterAdapter extends RecyclerView.Adapter<LivePosterAdapter.ViewHolder> {
    private Context context;
    private List<BaseList> list;
    private OnShareClickListener onShareClickListener;

    /**
     * The click handler calls this listener directly, so it has to be set before any share button
     * can be tapped.
     */
    public void setOnShareClickListener(OnShareClickListener onShareClickListener) {
        this.onShareClickListener = onShareClickListener;
    }

    public LivePosterAdapter(Context context, List<BaseList> list) {
        this.context = context;
        this.list = list;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_liveposterlist, null);

        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        Glide.with(context).load(list.get(position).getUrl()).into(holder.ivCover);
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    class ViewHolder extends RecyclerView.ViewHolder {
        private ImageView ivCover;
        QMUIRoundButton qmBtnShare;

        public ViewHolder(View itemView) {
            super(itemView);
            ivCover = itemView.findViewById(R.id.ivCover);
            qmBtnShare = itemView.findViewById(R.id.qmBtnShare);
            qmBtnShare.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // getLayoutPosition gives the row's position in the current layout, which
                    // indexes the same list used for binding, and ivCover is passed as the view
                    // argument.
                    onShareClickListener.click(getLayoutPosition(), ivCover);
                }
            });
        }
    }

    public interface OnShareClickListener {
        void click(int position, View view);
    }
}
