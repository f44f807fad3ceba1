/*
 * Shows shops returned by getBindShop as a paged list with pull-to-refresh and load-more, always
 * passing work status "1". Each request path first sets isRefresh. The callback
 * showBindShopResult, or showErrorTip when the call itself fails, reads that flag to decide
 * whether to replace or append rows and which indicator to finish. PAGE holds the highest page
 * loaded. The refresh paths keep it by asking for page 1 with PAGE*PAGESIZE rows, while a matching
 * result from the detail screen resets it to 1. Tapping a row opens ShopDetailActivity, and
 * tapping its phone text places a call.
 */
package com.telbenix.tutuyoudian.fragment.driver.shopManagement;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemChildClickListener;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;
import com.telbenix.tutuyoudian.BaseApplication;
import com.telbenix.tutuyoudian.R;
import com.telbenix.tutuyoudian.activity.driver.joinshop.JoinActivity;
import com.telbenix.tutuyoudian.activity.driver.shopDetail.ShopDetailActivity;
import com.telbenix.tutuyoudian.base.BaseFragment;
import com.telbenix.tutuyoudian.bean.BaseBeanResult;
import com.telbenix.tutuyoudian.fragment.driver.shopManagement.adapter.BindShopAdapter;
import com.telbenix.tutuyoudian.utils.ConstantsUtils;
import com.telbenix.tutuyoudian.widget.ToastUitl;

public class ShopManagementFragment extends BaseFragment<ShopManagementPresenter, ShopManagementModel> implements ShopManagementContract.View {
    private RecyclerView rv_content;
    private BindShopAdapter bindShopAdapter;
    /**
     * Highest page requested so far, starting at 1; load-more increments it and a failed load-more
     * decrements it again.
     */
    private int PAGE = 1;
    private int PAGESIZE = 10;
    private SmartRefreshLayout smartRefreshLayout;
    private TextView tvEmpty;
    /**
     * True when the pending response should replace the list, false when it should be appended;
     * set before every request.
     */
    private boolean isRefresh;

    @Override
    public void initPresenter() {
        mPresenter.setVM(this, mModel);
    }

    @Override
    protected void initView(android.view.View view) {
        mIvLeft.setVisibility(View.GONE);
        setHeadTitle("推广管理");
        // The toolbar text action opens JoinActivity.
        setToolBarViewStubText("加入店铺").setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(android.view.View v) {
                startActivity(JoinActivity.class);
            }
        });
        tvEmpty = view.findViewById(R.id.tvEmpty);
        smartRefreshLayout = view.findViewById(R.id.smartRefreshLayout);
        rv_content = view.findViewById(R.id.rv_content);
        rv_content.setLayoutManager(new LinearLayoutManager(mContext));
        bindShopAdapter = new BindShopAdapter();
        rv_content.setAdapter(bindShopAdapter);
        isRefresh = true;
        // The first load is a replace of page 1 with PAGESIZE rows.
        mPresenter.getBindShop("1", PAGE + "", PAGESIZE + "");
        initListener();

    }

    private void initListener() {
        smartRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                isRefresh = true;
                // reload everything loaded so far in a single page
                mPresenter.getBindShop("1", "1", PAGESIZE * PAGE + "");
            }
        });
        smartRefreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                isRefresh = false;
                // Example: with pages 1 and 2 shown, PAGE becomes 3 and rows 21 to 30 are
                // requested.
                PAGE++;
                mPresenter.getBindShop("1", PAGE + "", PAGESIZE + "");
            }
        });

        bindShopAdapter.setOnItemChildClickListener(new OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, android.view.View view, int position) {
                switch (view.getId()) {
                    case R.id.tvShopPhone:
                        // Only the phone view is registered for child clicks, in the adapter's
                        // ViewHolder, so this case is the only one reached.
                        ConstantsUtils.callPhone(BaseApplication.getAppContext(), bindShopAdapter.getData().get(position).getPhone());
                        break;
                }
            }
        });
        bindShopAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, android.view.View view, int position) {
                Intent intent = new Intent(mContext, ShopDetailActivity.class);
                intent.putExtra("shopId", bindShopAdapter.getData().get(position).getShopId());
                intent.putExtra("shopName", bindShopAdapter.getData().get(position).getName());
                intent.putExtra("shopAddress", bindShopAdapter.getData().get(position).getAddress());
                intent.putExtra("shopPhone", bindShopAdapter.getData().get(position).getPhone());
                // Same address rule as the adapter: a path containing "http" is passed as is,
                // otherwise it is prefixed with the fixed image host.
                intent.putExtra("shopCover", bindShopAdapter.getData().get(position).getImagePath().contains("http") ? bindShopAdapter.getData().get(position).getImagePath() : "https://shop-images.example/" + bindShopAdapter.getData().get(position).getImagePath());
                // Request code 666 is what onActivityResult checks, together with a result code of
                // 666.
                startActivityForResult(intent, 666);
            }
        });
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // On becoming visible again, reloads everything shown so far, as pull-to-refresh does; for
        // example, PAGE 3 asks for page 1 with 30 rows.
        if (!hidden) {
            isRefresh = true;
            mPresenter.getBindShop("1", "1", PAGESIZE * PAGE + "");
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 666 && resultCode == 666) {
            // Unlike the refresh paths, this drops back to the first page only.
            PAGE = 1;
            isRefresh = true;
            mPresenter.getBindShop("1", PAGE + "", PAGESIZE + "");
        }
    }

    @Override
    public void showBindShopResult(BaseBeanResult result) {
        try {
            if (result != null) {
                // Code "1" is the success case; any other code finishes the pending indicator as
                // failed.
                if ("1".equals(result.getCode())) {
                    if (result.getData().getList() != null) {
                        if (isRefresh) {
                            bindShopAdapter.setNewData(result.getData().getList());
                            smartRefreshLayout.finishRefresh(true);
                        } else {
                            bindShopAdapter.addData(result.getData().getList());
                            smartRefreshLayout.finishLoadMore();
                        }
                    }
                    // When the adapter holds as many rows as the reported total, load-more is
                    // closed. Example: total 25 with PAGESIZE 10 closes after pages 1 to 3 give
                    // 10+10+5 rows. A non-numeric total throws, and the catch below swallows it,
                    // so the empty view is not updated.
                    if (result.getData().getTotal() != null)
                        if (bindShopAdapter.getData().size() == Integer.parseInt(result.getData().getTotal())) {
                            smartRefreshLayout.finishLoadMoreWithNoMoreData();
                        }
                    // The empty text depends on the adapter's whole list, not on this page alone.
                    if (bindShopAdapter.getData().size() > 0) {
                        tvEmpty.setVisibility(android.view.View.GONE);
                    } else {
                        tvEmpty.setVisibility(android.view.View.VISIBLE);
                    }
                } else {
                    if (isRefresh) {
                        smartRefreshLayout.finishRefresh(false);
                    } else {
                        // Undoes the increment from onLoadMore so the next load-more asks for the
                        // same page again.
                        PAGE--;
                        smartRefreshLayout.finishLoadMore(false);
                    }
                    if (result.getMsg() != null) {
                        ToastUitl.showShort(mContext, result.getMsg());
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected int getLayoutResource() {
        return R.layout.fragment_store_manager;
    }

    @Override
    public void showLoading(String title) {

    }

    @Override
    public void stopLoading() {

    }

    @Override
    public void showErrorTip(String msg) {
        // Handles a failed call like the non-success branch of showBindShopResult, including
        // rolling PAGE back after a failed load-more, but shows no toast.
        if (isRefresh) {
            smartRefreshLayout.finishRefresh(false);
        } else {
            PAGE--;
            smartRefreshLayout.finishLoadMore(false);
        }
    }

}
