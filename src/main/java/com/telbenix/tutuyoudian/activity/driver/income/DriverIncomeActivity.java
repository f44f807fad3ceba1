/*
 * Shows a paged income list that can be filtered by fee type and by store. The shared fields PAGE,
 * type and shopId drive every call to the presenter's getIncomeDetail. That call is made on start,
 * on pull-to-refresh, on load-more, on a fee-type tap and on a store pick. Results come back
 * through showIncomeDetail, which replaces the list on page 1, appends on later pages, and stops
 * load-more once the item count reaches the server's total. Tapping the store label seeds
 * storeList with an all-stores entry, fetches the stores, and opens a bottom sheet whose pick sets
 * shopId and reloads page 1. Request failures go to showErrorTip, which closes whichever spinner
 * is running.
 */
package com.telbenix.tutuyoudian.activity.driver.income;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.animation.ScaleInAnimation;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.qmuiteam.qmui.widget.dialog.QMUIBottomSheet;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;
import com.telbenix.tutuyoudian.R;
import com.telbenix.tutuyoudian.activity.driver.income.adapter.DriverIncomeAdapter;
import com.telbenix.tutuyoudian.activity.driver.income.adapter.StoreAdapter;
import com.telbenix.tutuyoudian.base.BaseActivity;
import com.telbenix.tutuyoudian.bean.BaseBeanResult;
import com.telbenix.tutuyoudian.bean.BaseList;
import com.telbenix.tutuyoudian.widget.ToastUitl;

import java.util.ArrayList;
import java.util.List;

/**
 * 收入明细
 */
public class DriverIncomeActivity extends BaseActivity<DriverIncomePresenter, DriverIncomeModel> implements DriverIncomeContract.View{

    private TextView tvStore, tvRunnerFee, tvRecommandFee, tvEmpty;
    private RecyclerView rvContent;
    private SmartRefreshLayout smartRefreshLayout;
    private DriverIncomeAdapter adapter;
    private StoreAdapter storeAdapter;
    /**
     * PAGE is 1-based and shared by every request. Each filter change resets it to 1, so that
     * showIncomeDetail replaces the list instead of appending to it.
     */
    private int PAGE = 1;
    /**
     * Kept as a string because the contract passes all paging arguments as strings.
     */
    private String PAGESIZE = "10";
    /**
     * The empty value is the same shopId that the all-stores entry carries, so the first load and
     * picking that entry send the same request.
     */
    private String shopId = "";
    /**
     * Rebuilt on each tap of tvStore (cleared, then seeded with the all-stores entry, then filled
     * by showStoreList), and handed directly to the bottom sheet's adapter.
     */
    private List<BaseList> storeList = new ArrayList<>();
    /**
     * Only the two values named in the trailing comment are ever assigned, and each fee-type tap
     * sets one of them.
     */
    private String type = "COMMISSION"; //跑腿费FREIGHT  推荐费COMMISSION

    @Override
    public void initPresenter() {
        mPresenter.setVM(this,mModel);
    }

    @Override
    public void initView() {
        setHeadTitle("收入明细");
        tvStore = findViewById(R.id.tvStore);
        tvRunnerFee = findViewById(R.id.tvRunnerFee);
        tvRecommandFee = findViewById(R.id.tvRecommandFee);
        tvEmpty = findViewById(R.id.tvEmpty);

        initRecyclerView();

        initListener();

        // Runs after initRecyclerView, because showIncomeDetail uses adapter and
        // smartRefreshLayout when the response arrives.
        mPresenter.getIncomeDetail(shopId,type,PAGE+"",PAGESIZE);
    }

    /**
     * 明细
     */
    private void initRecyclerView(){
        rvContent = findViewById(R.id.rv_content);
        smartRefreshLayout = findViewById(R.id.smartRefreshLayout);

        adapter = new DriverIncomeAdapter();

        rvContent.setLayoutManager(new LinearLayoutManager(mContext));
        adapter.setAdapterAnimation(new ScaleInAnimation());
        rvContent.setAdapter(adapter);


        smartRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                //刷新
                PAGE = 1;
                // Resetting PAGE to 1 makes the response replace the current list.
                mPresenter.getIncomeDetail(shopId,type,PAGE+"",PAGESIZE);
            }
        });
        smartRefreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshlayout) {
                //加载更多
                PAGE++;
                mPresenter.getIncomeDetail(shopId,type,PAGE+"",PAGESIZE);
            }
        });
    }

    private void initListener() {

        tvStore.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //选择店铺
                storeList.clear();
                BaseList baseList = new BaseList();
                baseList.setShopId("");
                baseList.setName("全部店铺");
                storeList.add(baseList);
                mPresenter.getStoreList();
            }
        });

        tvRunnerFee.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                tvRunnerFee.setTextColor(ContextCompat.getColor(mContext, R.color.colorPrimary));
                tvRecommandFee.setTextColor(ContextCompat.getColor(mContext, R.color.grey3));
                // Switching fee type restarts paging at page 1 with the current shopId kept.
                type = "FREIGHT";
                PAGE = 1;
                mPresenter.getIncomeDetail(shopId,type,PAGE+"",PAGESIZE);
            }
        });
        tvRecommandFee.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                tvRunnerFee.setTextColor(ContextCompat.getColor(mContext, R.color.grey3));
                tvRecommandFee.setTextColor(ContextCompat.getColor(mContext, R.color.colorPrimary));
                type = "COMMISSION";
                PAGE = 1;
                mPresenter.getIncomeDetail(shopId,type,PAGE+"",PAGESIZE);
            }
        });
    }

    @Override
    public void showIncomeDetail(BaseBeanResult result) {
        try {
            // Both spinners are closed whatever gesture started the request, since this method
            // cannot tell which one did.
            smartRefreshLayout.finishRefresh(true);
            smartRefreshLayout.finishLoadMore(true);
            if (result != null) {
                if ("1".equals(result.getCode())) {
                    if (result.getData() != null) {
                        // PAGE is read when the response arrives. Page 1 (initial load, refresh or
                        // filter change) replaces the data; any later page appends.
                        if (PAGE == 1) {
                            adapter.setNewInstance(result.getData().getList());
                        } else {
                            adapter.addData(result.getData().getList());
                        }
                        // The total arrives as a string. For example, a total of "23" with page
                        // size 10: after pages 1 to 3 the adapter holds 23 items and load-more is
                        // marked finished. A null or non-numeric total throws and is caught below.
                        if (adapter.getData().size() == Integer.parseInt(result.getData().getTotal())) {
                            // 完成加载并标记没有更多数据
                            smartRefreshLayout.finishLoadMoreWithNoMoreData();
                        }
                    }
                } else {
                    if (result.getMsg() != null) {
                        ToastUitl.showShort(mContext,result.getMsg());
                    }
                }
            }
        }catch (Exception e){
            // Any exception is only printed, so the list keeps whatever it already showed.
            e.printStackTrace();
        }
    }

    @Override
    public void showStoreList(BaseBeanResult result) {
        try {
            // Unlike showIncomeDetail, result is not null-checked here; a null result throws and
            // is caught below.
            if ("1".equals(result.getCode())) {
                if (result.getData().getList() != null  && result.getData().getList().size() > 0){
                    tvEmpty.setVisibility(View.GONE);
                    // Stores are appended after the all-stores entry seeded by the click handler,
                    // so that entry always sits at index 0.
                    storeList.addAll(result.getData().getList());
                    //跳转弹窗
                    showPopupWindow();
                }else {
                    showShortToast("暂无绑定店铺");
                    tvEmpty.setVisibility(View.VISIBLE);
                }
            } else {
                if (result.getMsg() != null) {
                    ToastUitl.showShort(mContext,result.getMsg());
                }
            }
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    private void showPopupWindow() {
        View view = getLayoutInflater().inflate(R.layout.pop_store, null, false);
        QMUIBottomSheet qmuiBottomSheet = new QMUIBottomSheet(mContext);
        qmuiBottomSheet.addContentView(view);
        RecyclerView recyclerView = view.findViewById(R.id.recyclerView);

        recyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        storeAdapter = new StoreAdapter();
        recyclerView.setAdapter(storeAdapter);
        // The adapter gets storeList itself, so positions in the sheet match indexes in storeList.
        storeAdapter.setNewInstance(storeList);

        storeAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(@NonNull BaseQuickAdapter<?, ?> adapter, @NonNull View view, int i) {
                // Picking position 0 sets an empty shopId. Any pick updates the label, resets
                // PAGE, reloads and then closes the sheet.
                shopId = storeAdapter.getItem(i).getShopId();
                tvStore.setText(storeAdapter.getItem(i).getName());
                PAGE = 1;
                mPresenter.getIncomeDetail(shopId,type,PAGE+"",PAGESIZE);
                qmuiBottomSheet.dismiss();
            }
        });

        qmuiBottomSheet.show();
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_driver_income;
    }

    @Override
    public void showErrorTip(String msg) {
        // Only a running load-more undoes its PAGE++. The error message itself is not shown by
        // this method, and failures from getStoreList also arrive here.
        if (smartRefreshLayout.isLoading()) {
            PAGE--;
            smartRefreshLayout.finishLoadMore(false);
        }
        if (smartRefreshLayout.isRefreshing()) {
            smartRefreshLayout.finishRefresh(false);
        }
    }

    /**
     * Left empty, so no loading indicator appears beyond the refresh layout's own.
     */
    @Override
    public void showLoading(String title) {

    }

    @Override
    public void stopLoading() {

    }

}
