/*
 * Binds each Marketing item to a cell with an icon, a label and a count badge. The image path is
 * loaded with Glide and the name is set as text. The number, together with remark, decides which
 * of the two badge views is visible and what the first one shows. A null field leaves its view as
 * it was last bound, since cells are reused.
 */
package com.telbenix.tutuyoudian.fragment.home.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.telbenix.tutuyoudian.R;
import com.telbenix.tutuyoudian.bean.Marketing;

import java.util.List;

public class HomeAdapter extends BaseQuickAdapter<Marketing, HomeAdapter.ViewHolder> {

    public HomeAdapter(int layoutResId, List<Marketing> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(ViewHolder helper, Marketing marketing) {
        if (marketing.getImagePath() != null) {
            // A path containing "http" is used as-is; any other path, for example "img/a.png", is
            // appended to a fixed base address. RESOURCE caching stores the decoded, transformed
            // image on disk rather than the original download.
            Glide.with(getContext())
                    .load((marketing.getImagePath().contains("http") ? marketing.getImagePath() : "https://management.example/" + marketing.getImagePath()))
                    .diskCacheStrategy(DiskCacheStrategy.RESOURCE)
                    .into(helper.ivFunction);
        }
        if (marketing.getName() != null) {
            helper.tvFunction.setText(marketing.getName());
        }
        if (marketing.getNumber() != null) {
            // A count of "0" hides both badges: tv_jd_point becomes INVISIBLE and keeps its space,
            // while tv_jd_point2 becomes GONE.
            if (!"0".equals(marketing.getNumber())) {
                if (marketing.getRemark()!=null) {
                    // A remark other than ORDER or TUTULIVE still shows tv_jd_point, with whatever
                    // text it already holds.
                    helper.tv_jd_point.setVisibility(View.VISIBLE);
                    if ("ORDER".equals(marketing.getRemark())) {
                        // Counts below 99 show as they are, and 99 or more show "99+": "98" gives
                        // "98", "99" gives "99+". Integer.parseInt throws NumberFormatException
                        // for a non-numeric count.
                        if (99 > Integer.parseInt(marketing.getNumber())) {
                            helper.tv_jd_point.setText(marketing.getNumber());
                        } else {
                            helper.tv_jd_point.setText("99+");
                        }
                    }
                    if ("TUTULIVE".equals(marketing.getRemark())) {

                        // For TUTULIVE the numeric badge is swapped for the second badge view.
                        helper.tv_jd_point.setVisibility(View.GONE);
                        helper.tv_jd_point2.setVisibility(View.VISIBLE);

                    }


                }
            } else {
                helper.tv_jd_point.setVisibility(View.INVISIBLE);
                helper.tv_jd_point2.setVisibility(View.GONE);
            }
        }

    }
    /**
     * Looks up the four views once per cell, so convert does not call findViewById on every bind.
     */
    protected class ViewHolder extends BaseViewHolder {
        ImageView ivFunction;
        TextView tvFunction;
        TextView tv_jd_point;
        TextView tv_jd_point2;
        public ViewHolder(View view) {
            super(view);
            ivFunction = view.findViewById(R.id.ivFunction);
            tvFunction = view.findViewById(R.id.tvFunction);
            tv_jd_point = view.findViewById(R.id.tv_jd_point);
            tv_jd_point2 = view.findViewById(R.id.tv_jd_point2);

        }
    }

}
