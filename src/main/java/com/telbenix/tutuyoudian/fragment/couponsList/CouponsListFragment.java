/*
 * Shows a paged, pull-to-refresh list of coupons filtered by one status value, and reloads it on
 * demand. initView builds the list and starts the first request. The refresh, load-more, event-bus
 * and detail-return paths each set isRefresh and the page fields, then call the presenter, whose
 * answer comes back through showGetCouponsResult or showErrorTip. Those callbacks read isRefresh
 * to choose between replacing and appending items and to finish the matching indicator, so
 * isRefresh must be set before each request.
 */
package com.telbenix.tutuyoudian.fragment.couponsList;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;
import com.telbenix.tutuyoudian.R;
import com.telbenix.tutuyoudian.activity.couponsDetail.CouponsDetailActivity;
import com.telbenix.tutuyoudian.activity.couponsManagement.adapter.CouponsListAdapter;
import com.telbenix.tutuyoudian.base.BaseFragment;
import com.telbenix.tutuyoudian.bean.BaseBeanResult;
import com.telbenix.tutuyoudian.widget.ToastUitl;

import rx.functions.Action1;

/**
 *
 * 卡券管理
 */
public class CouponsListFragment extends BaseFragment<CouponsListPresenter, CouponsListModel> implements CouponsListContract.View {

    /**
     * Highest page number loaded so far, counting from 1. Load-more raises it before asking, and
     * finishFailed lowers it again when that page fails.
     */
    private int index = 1;
    private int pageSize = 10;
    private boolean isRefresh = false;
    /**
     * Status filter read from the arguments and sent unchanged as wxStatus with every request.
     */
    private String type;
    private static final String TYPE = "TYPE";
    private SmartRefreshLayout smartRefreshLayout;
    private RecyclerView recyclerView;
    private CouponsListAdapter couponsListAdapter;
    private LinearLayout ll_empty;

    /**
     * Stores the status in the arguments bundle, where initView reads it back, so the fragment
     * should be created through this method.
     */
    public static CouponsListFragment newInstance(String type) {
        CouponsListFragment couponsListFragment = new CouponsListFragment();
        Bundle args = new Bundle();
        args.putString(TYPE,type);
        couponsListFragment.setArguments(args);
        return couponsListFragment;
    }

    @Override
    public void initPresenter() {
        mPresenter.setVM(this, mModel);
    }

    @Override
    protected int getLayoutResource() {
        return R.layout.fragment_coupons_list;
    }

    @Override
    protected boolean hasHeadTitle() {
        return false;
    }

    @Override
    protected void initView(android.view.View view) {

        smartRefreshLayout = view.findViewById(R.id.smartRefreshLayout);
        ll_empty = view.findViewById(R.id.ll_empty);
        recyclerView = view.findViewById(R.id.recyclerView);

        //获取类型
        type = getArguments().getString(TYPE);
        //获取卡券列表
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        couponsListAdapter = new CouponsListAdapter();
        recyclerView.setAdapter(couponsListAdapter);
        isRefresh = true ;
        // The first load asks for page 1 with tip set to true, so it goes through the presenter
        // overload that passes the flag on to its subscriber.
        mPresenter.getCoupons(type,index  + "" , pageSize + "",true);

        initListener();
        initBus();
    }

    private void initBus() {
        //刷新领券
        mRxManager.on("CouponsListFragment", new Action1<String>() {
            @Override
            public void call(String msg) {
                Log.e("刷新", "111");
                isRefresh = true;
                // Reloads everything shown so far in one request: page 1 with size pageSize *
                // index. After three pages that is page 1 with size 30, so the list keeps its
                // length when it is replaced.
                mPresenter.getCoupons(type, 1 + "", pageSize * index + "",true);
            }
        });

    }

    private void initListener() {

        //刷新
        smartRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                isRefresh = true;
                // Same single-request reload as the event handler, but through the overload
                // without the tip flag.
                mPresenter.getCoupons(type, 1 + "", pageSize * index + "");

            }
        });
        //加载更多
        smartRefreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                isRefresh = false;
                // Steps to the next page before asking, so with index 2 this requests page 3 of 10
                // items.
                index++;
                mPresenter.getCoupons(type, index + "", pageSize + "");
            }
        });

        couponsListAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, android.view.View view, int position) {
                Intent intent = new Intent(getActivity(), CouponsDetailActivity.class);
                intent.putExtra("wxCouponId", couponsListAdapter.getData().get(position).getWxCouponId());
                // Request code 666 lets onActivityResult recognise the return from the detail
                // screen.
                startActivityForResult(intent, 666);
            }
        });
    }

    @Override
    public void showLoading(String title) {

    }

    @Override
    public void stopLoading() {

    }

    @Override
    public void showErrorTip(String msg) {
        // The error message itself is not shown; only the indicator is finished as failed.
        finishFailed();
    }

    //获取卡券列表返回值
    @Override
    public void showGetCouponsResult(BaseBeanResult obb) {

        if (obb != null) {
            try {
                // Only code "1" counts as success. Any other code fails the indicator and toasts
                // the server message when there is one.
                if ("1".equals(obb.getCode())) {
                    // With a missing list the refresh or load-more indicator is finished as failed
                    // and the empty view is left as it was.
                    if (obb.getData() != null && obb.getData().getList() != null) {
                        if (isRefresh) {
                            couponsListAdapter.setNewData(obb.getData().getList());
                            smartRefreshLayout.finishRefresh(true);
                        } else {
                            couponsListAdapter.addData(obb.getData().getList());
                            smartRefreshLayout.finishLoadMore(true);

                        }
                        // Stops further load-more once the adapter holds exactly the reported
                        // total, for example 23 items after pages of 10, 10 and 3. A total that is
                        // not a number throws here and is caught below.
                        int total = Integer.parseInt(obb.getData().getTotal());
                        if (couponsListAdapter.getData().size() == total) {
                            smartRefreshLayout.finishLoadMoreWithNoMoreData();
                        }
                        if (couponsListAdapter.getData().size() > 0) {
                            ll_empty.setVisibility(View.GONE);
                        } else {
                            ll_empty.setVisibility(View.VISIBLE);
                        }
                    } else {
                        finishFailed();
                    }

                } else {
                    finishFailed();
                    if (obb.getMsg() != null) {
                        ToastUitl.showShort(mContext, obb.getMsg());
                    }
                }
            } catch (Exception e) {
                // Exceptions are only printed, so the list stays as the steps already done left
                // it.
                e.printStackTrace();
            }

        }


    }

    /**
     * Ends whichever indicator the last request started. A failed load-more also rolls index back,
     * for example from 3 to 2, so the next load-more asks for the same page again and later
     * reloads do not count the missing page.
     */
    private void finishFailed() {
        if (isRefresh) {
            smartRefreshLayout.finishRefresh(false);
        } else {
            index--;
            smartRefreshLayout.finishLoadMore(false);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Reloads all loaded pages only when the detail screen comes back with result code 666 for
        // request 666.
        if( requestCode== 666   && resultCode == 666){
            isRefresh = true;
            mPresenter.getCoupons(type, 1 + "", pageSize * index + "");
        }
    }
}
