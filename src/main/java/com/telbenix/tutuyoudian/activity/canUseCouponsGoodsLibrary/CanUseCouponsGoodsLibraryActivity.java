/*
 * Shows the goods that coupons can be used on, grouped by category: a list of goods types and a
 * paged list of the goods in the selected type. Loading happens in two stages:
 * getNotUseCouponsGoodsType fills the categories, and its result handler selects the first one and
 * requests page 1 of its goods, which showGetNotUseCouponsGoods then replaces or appends according
 * to isRefresh. The listeners and the result handlers share PAGE, typeId, total and isRefresh, so
 * each listener sets them before calling the presenter. Moving a goods item to the not-usable list
 * reloads everything and posts to the other screen's bus key.
 */
package com.telbenix.tutuyoudian.activity.canUseCouponsGoodsLibrary;

import android.content.Intent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemChildClickListener;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.constant.RefreshState;
import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;
import com.telbenix.tutuyoudian.R;
import com.telbenix.tutuyoudian.activity.goodsLibrary.adapter.CategoryAdapter;
import com.telbenix.tutuyoudian.activity.notUseCouponsGoods.adapter.NotUseCouponsGoodsListAdapter;
import com.telbenix.tutuyoudian.activity.searchNotUseCouponsGoods.SearchNotUseCouponsGoodsActivity;
import com.telbenix.tutuyoudian.base.BaseActivity;
import com.telbenix.tutuyoudian.bean.BaseBeanResult;
import com.telbenix.tutuyoudian.bean.BaseList;
import com.telbenix.tutuyoudian.widget.CustomDialog;
import com.telbenix.tutuyoudian.widget.ToastUitl;

import java.util.List;

import rx.functions.Action1;

public class CanUseCouponsGoodsLibraryActivity extends BaseActivity<CanUseCouponsGoodsLibraryPresenter, CanUseCouponsGoodsLibraryModel> implements CanUseCouponsGoodsLibraryContract.View {
    private RecyclerView recyclerCategory;
    private CategoryAdapter categoryAdapter;
    private RecyclerView recyclerView;

    private LinearLayout ll_empty;
    private SmartRefreshLayout smartRefreshLayout;   //自定义top刷新
    private TextView tvNotUseCouponsGoodsCount;

    /**
     * Categories from the last successful type response; item clicks index into it, so it must
     * match what categoryAdapter shows.
     */
    private List<BaseList> categoryList;
    private NotUseCouponsGoodsListAdapter notUseCouponsGoodsListAdapter;

    private CardView cardViewSearch;

    /**
     * Selected category id, sent as goodsTypeId; null until a type response with at least one
     * category arrives.
     */
    private String typeId;
    /**
     * Server's total goods count for the current category; keeps its old value (0 at start) when a
     * response omits it.
     */
    private int total;
    /**
     * One-based page number sent as pageStart; incremented before a load-more request and rolled
     * back if that request fails.
     */
    private int PAGE = 1;
    private int PAGESIZE = 10;
    /**
     * Chooses whether the next goods response replaces the list (true) or is appended (false);
     * must be set before every goods request, including the one chained from the type response.
     */
    private boolean isRefresh = true;

    /**
     * Passed to both adapters, the search screen and every request, so all of them work on the
     * same goods library.
     */
    private String type = "1";  //（1为可用券商品库）


    @Override
    public int getLayoutId() {
        return R.layout.activity_can_use_coupons_goods_library;
    }

    @Override
    public void initPresenter() {
        mPresenter.setVM((CanUseCouponsGoodsLibraryContract.View) this, mModel);
    }

    @Override
    public void initView() {
        setHeadTitle("可用券商品");

        recyclerCategory = findViewById(R.id.recyclerCategory);
        recyclerView = findViewById(R.id.recyclerView);
        smartRefreshLayout = findViewById(R.id.smartRefreshLayout);
        tvNotUseCouponsGoodsCount = findViewById(R.id.tvNotUseCouponsGoodsCount);
        cardViewSearch = findViewById(R.id.cardViewSearch);
        ll_empty = findViewById(R.id.ll_empty);

        recyclerCategory.setLayoutManager(new LinearLayoutManager(mContext));
        categoryAdapter = new CategoryAdapter(type);
        recyclerCategory.setAdapter(categoryAdapter);

        recyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        notUseCouponsGoodsListAdapter = new NotUseCouponsGoodsListAdapter(type);
        recyclerView.setAdapter(notUseCouponsGoodsListAdapter);

        // The type response chains a page-1 goods request that reads this flag, so it must be true
        // here to replace rather than append.
        isRefresh = true;
        mPresenter.getNotUseCouponsGoodsType(type);  //获取可用券商品商品类型

        initListener();

        initBus();
    }

    private void initBus() {
        // Any post on this key triggers the same full reload as opening the screen; the payload
        // string is ignored.
        mRxManager.on("CanUseCouponsGoodsLibraryActivity", new Action1<String>() {
            @Override
            public void call(String s) {
                isRefresh = true;
                mPresenter.getNotUseCouponsGoodsType(type);
            }
        });
    }

    private void initListener() {
        smartRefreshLayout.setOnRefreshListener(new OnRefreshListener() {    //刷新
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                isRefresh = true;
                // Pull-to-refresh restarts the selected category at page 1; typeId is reused as it
                // stands, so it may still be null before categories load.
                PAGE = 1;
                mPresenter.getNotUseCouponsGoods(typeId, PAGE + "", PAGESIZE + "", type);
            }
        });

        smartRefreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {  //加载更多
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                isRefresh = false;
                // Increment first so the request asks for the next page; if it fails the page is
                // rolled back, e.g. PAGE 2 becomes 3, fails, returns to 2, so the next pull asks
                // for page 3 again.
                PAGE++;
                mPresenter.getNotUseCouponsGoods(typeId, PAGE + "", PAGESIZE + "", type);
            }
        });

        categoryAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter<?, ?> adapter, View view, int position) {
                isRefresh = true;
                PAGE = 1;
                // Switching category resets paging and replaces the goods list with page 1 of the
                // chosen type.
                typeId = categoryList.get(position).getGoodsTypeId();
                categoryAdapter.setSelectPos(position);

                mPresenter.getNotUseCouponsGoods(typeId, PAGE + "", PAGESIZE + "", type);
            }
        });

        notUseCouponsGoodsListAdapter.setOnItemChildClickListener(new OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                switch (view.getId()) {
                    case R.id.ivAdd:   //移入不可用券商品
                        CustomDialog customDialog = new CustomDialog(mContext);
                        customDialog.setMessage("您确定要添加?");
                        customDialog.setPositiveButton("确定", new CustomDialog.OnPositiveClickListener() {
                            @Override
                            public void click(CustomDialog dialog) {
                                // The item is looked up when the dialog is confirmed, using the
                                // position captured at click time.
                                mPresenter.addNotUseCouponsGoods(notUseCouponsGoodsListAdapter.getData().get(position).getGoodsId());
                            }
                        });
                        customDialog.setNegativeButton("取消", null);
                        customDialog.show();
                        break;
                }
            }
        });


        cardViewSearch.setOnClickListener(new View.OnClickListener() {   //搜索
            @Override
            public void onClick(View v) {
                // The search screen gets the same type value so it searches this library.
                Intent intent = new Intent(mContext, SearchNotUseCouponsGoodsActivity.class);
                intent.putExtra("type", type);
                startActivity(intent);
            }
        });
    }


    @Override
    public void showGetNotUseCouponsGoodsType(BaseBeanResult result) {
        //获取可用券商品商品类型
        if (result != null) {
            try {
                if ("1".equals(result.getCode())) {  //1成功
                    if (result.getData() != null) {
                        // The count label is updated only when the response carries a total;
                        // otherwise it keeps its previous text.
                        if (result.getData().getObject() != null && result.getData().getObject().getTotalNum() != null) {
                            tvNotUseCouponsGoodsCount.setText("当前可用券商品：" + result.getData().getObject().getTotalNum() + "件");
                        }

                        if (result.getData().getList() != null) {
                            categoryList = result.getData().getList();
                            categoryAdapter.setNewInstance(categoryList);

                            if (categoryList.size() > 0) {  //有数据
                                ll_empty.setVisibility(View.GONE);

                                // The first category is selected automatically; the goods request
                                // that follows relies on the caller having set isRefresh to true.
                                typeId = categoryList.get(0).getGoodsTypeId();
                                PAGE = 1;
                                //可用券商品商品列表
                                mPresenter.getNotUseCouponsGoods(typeId, PAGE + "", PAGESIZE + "", type);
                            } else {
                                // With no categories the empty view is shown and the goods list
                                // cleared; typeId keeps its previous value.
                                ll_empty.setVisibility(View.VISIBLE);
                                notUseCouponsGoodsListAdapter.setNewInstance(null);
                            }
                        }
                    }
                } else {
                    if (result.getMsg() != null) {
                        ToastUitl.showShort(mContext, result.getMsg());
                    }
                }
            } catch (Exception e) {
                // Any exception while handling is printed and the rest of the update is skipped.
                e.printStackTrace();
            }
        }
    }

    @Override
    public void showGetNotUseCouponsGoods(BaseBeanResult result) {
        // 可用券商品商品列表
        if (result != null) {
            try {
                if ("1".equals(result.getCode())) {  //1成功
                    if (result.getData() != null) {
                        if (result.getData().getTotal() != null) {
                            // parseInt throws on a non-numeric total, which the catch below
                            // swallows before the list is touched.
                            total = Integer.parseInt(result.getData().getTotal());
                        }

                        if (result.getData().getList() != null) {
                            if (isRefresh) {   //刷新
                                notUseCouponsGoodsListAdapter.setNewData(result.getData().getList());
                                smartRefreshLayout.finishRefresh(true);
                            } else {    //更多
                                notUseCouponsGoodsListAdapter.addData(result.getData().getList());
                                smartRefreshLayout.finishLoadMore(true);
                            }

                            // Loading stops once the adapter holds exactly total items, e.g. total
                            // 23 with page size 10 ends after the third page (10+10+3).
                            if (notUseCouponsGoodsListAdapter.getData().size() == total) {   //数据全部加载完毕
                                smartRefreshLayout.finishLoadMoreWithNoMoreData();
                            }
                        }
                    }
                } else {
                    // A Loading state means a load-more request was in flight, so its page
                    // increment is undone here.
                    if (smartRefreshLayout.getState() == RefreshState.Loading) {
                        PAGE--;
                    }
                    // Both indicators are finished with failure, since either kind of request may
                    // have been pending.
                    smartRefreshLayout.finishRefresh(false);
                    smartRefreshLayout.finishLoadMore(false);
                    if (result.getMsg() != null) {
                        ToastUitl.showShort(mContext, result.getMsg());
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void showAddNotUseCouponsGoods(BaseBeanResult result) {
        //移入不可用券商品
        if (result != null) {
            try {
                if (result.getMsg() != null) {
                    ToastUitl.showShort(mContext, result.getMsg());
                }

                if ("1".equals(result.getCode())) {  //1成功
                    //移入成功
                    isRefresh = true;
                    // On success the categories, count label and page 1 of the first category are
                    // all reloaded, and the not-usable screen's bus key is posted so that screen
                    // can reload too.
                    mPresenter.getNotUseCouponsGoodsType(type);

                    mRxManager.post("NotUseCouponsGoodsActivity","");
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void showLoading(String title) {

    }

    @Override
    public void stopLoading() {

    }

    @Override
    public void showErrorTip(String msg) {
        // Called by the presenter for any failed request, including the category request; the
        // message itself is not displayed here.
        if (smartRefreshLayout.getState() == RefreshState.Loading) {
            PAGE--;
        }
        smartRefreshLayout.finishRefresh(false);
        smartRefreshLayout.finishLoadMore(false);
    }
}
