/*
 * Supplies a banner of single text lines, one page per BaseList item, each showing that item's
 * message. Holders are built in code rather than from a layout, as a full-size TextView styled
 * once at creation, and binding only swaps the text.
 */
package com.telbenix.tutuyoudian.fragment.home.adapter;

import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.telbenix.tutuyoudian.R;
import com.telbenix.tutuyoudian.bean.BaseList;
import com.telbenix.tutuyoudian.utils.DisplayUtils;
import com.youth.banner.adapter.BannerAdapter;

import java.util.List;

public class TextBannerAdapter extends BannerAdapter<BaseList, TextBannerAdapter.ViewHolder> {

    public TextBannerAdapter(List<BaseList> data) {
        super(data);
    }

    @Override
    public TextBannerAdapter.ViewHolder onCreateHolder(ViewGroup parent, int viewType) {
        TextView textView = new TextView(parent.getContext());
        textView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        // Vertical centering keeps the single line in the middle of the banner's height, while the
        // text stays at the start horizontally.
        textView.setGravity(Gravity.CENTER_VERTICAL);
        textView.setTextColor(parent.getContext().getResources().getColor(R.color.colorPrimary));
        // getDimension returns pixels, while setTextSize(float) takes sp, so px2sp converts the
        // sp_12 dimension back to sp to get the intended size.
        textView.setTextSize(DisplayUtils.px2sp(parent.getContext(), parent.getContext().getResources().getDimension(R.dimen.sp_12)));
        return new ViewHolder(textView);
    }

    @Override
    public void onBindView(ViewHolder holder, BaseList data, int position, int size) {
        // position and size are not needed, because each page shows only its own item's message.
        holder.textView.setText(data.getMessage());
    }

    protected class ViewHolder extends RecyclerView.ViewHolder {
        TextView textView;

        public ViewHolder(TextView textView) {
            super(textView);
            this.textView = textView;
        }
    }
}
