/*
 * Requests one page of the shop's list (page "1", 50 rows) and shows each entry's message and
 * creation time in a RecyclerView. After every answer, tvEmpty is shown when the adapter holds no
 * rows.
 */
package com.telbenix.tutuyoudian.activity.announce;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.telbenix.tutuyoudian.R;
import com.telbenix.tutuyoudian.base.BaseActivity;
import com.telbenix.tutuyoudian.bean.BaseBeanResult;
import com.telbenix.tutuyoudian.bean.BaseList;
import com.telbenix.tutuyoudian.utils.PreferencesUtils;

import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * 公告（首页通告栏进入）
 */
public class AnnounceActivity extends BaseActivity<AnnouncePresenter, AnnounceModel> implements AnnounceContract.View {
    private TextView tvEmpty;
    private BaseQuickAdapter<BaseList, BaseViewHolder> adapter;

    @Override
    public int getLayoutId() {
        return R.layout.activity_announce;
    }

    @Override
    public void initPresenter() {
        mPresenter.setVM(this, mModel);
    }

    @Override
    public void initView() {
        setHeadTitle("公告");
        tvEmpty = findViewById(R.id.tvEmpty);
        RecyclerView recyclerView = findViewById(R.id.recyclerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        // One formatter serves all rows and uses the device's default time zone.
        final SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm");
        adapter = new BaseQuickAdapter<BaseList, BaseViewHolder>(R.layout.item_announce) {
            @Override
            protected void convert(BaseViewHolder holder, BaseList item) {
                holder.setText(R.id.tvMessage, item.getMessage());
                try {
                    // createTime is read as epoch milliseconds and shown as yyyy-MM-dd HH:mm. A
                    // null or non-numeric value makes parseLong throw, and the raw text is shown
                    // instead.
                    holder.setText(R.id.tvTime, format.format(new Date(Long.parseLong(item.getCreateTime()))));
                } catch (Exception e) {
                    holder.setText(R.id.tvTime, item.getCreateTime());
                }
            }
        };
        recyclerView.setAdapter(adapter);
        // Only this first page is ever requested; nothing pages beyond it.
        mPresenter.getAnnounceList(PreferencesUtils.getString(mContext, "SHOP_ID"), "1", "50");
    }

    @Override
    public void showAnnounceList(BaseBeanResult result) {
        if (result == null) {
            return;
        }
        // A failed answer keeps the rows already shown, which are none on first load, and toasts
        // the server message if one came.
        if ("1".equals(result.getCode()) && result.getData() != null && result.getData().getList() != null) {
            adapter.setNewInstance(result.getData().getList());
        } else if (result.getMsg() != null) {
            showShortToast(result.getMsg());
        }
        tvEmpty.setVisibility(adapter.getData().isEmpty() ? View.VISIBLE : View.GONE);
    }

    @Override
    public void showLoading(String title) {

    }

    @Override
    public void stopLoading() {

    }

    @Override
    public void showErrorTip(String msg) {
        // Network errors are only toasted; tvEmpty is not updated on this path.
        showShortToast(msg);
    }
}
