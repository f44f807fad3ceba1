/*
 * Shows a merchant's goods that are excluded from coupons, grouped by category, and lets the user
 * add and delete them. Loading is a chain: the category request runs first, and its response
 * selects the first category and asks for page 1 of that category's goods. Pull-to-refresh,
 * load-more and category taps request further pages through the same presenter call. The shared
 * fields PAGE, isRefresh, typeId and total decide whether a response replaces or extends the list
 * and when paging stops. A successful add or delete, or a bus event, restarts the chain from the
 * category request.
 */
package com.telbenix.tutuyoudian.activity.notUseCouponsGoods;

import android.content.Intent;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemChildClickListener;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.google.gson.Gson;
import com.qmuiteam.qmui.widget.dialog.QMUIBottomSheet;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;
import com.telbenix.tutuyoudian.R;
import com.telbenix.tutuyoudian.activity.canUseCouponsGoodsLibrary.CanUseCouponsGoodsLibraryActivity;
import com.telbenix.tutuyoudian.activity.goodsLibrary.adapter.CategoryAdapter;
import com.telbenix.tutuyoudian.activity.killHistory.KillHistoryActivity;
import com.telbenix.tutuyoudian.activity.notUseCouponsGoods.adapter.NotUseCouponsGoodsListAdapter;
import com.telbenix.tutuyoudian.activity.searchNotUseCouponsGoods.SearchNotUseCouponsGoodsActivity;
import com.telbenix.tutuyoudian.base.BaseActivity;
import com.telbenix.tutuyoudian.bean.BaseBeanResult;
import com.telbenix.tutuyoudian.bean.BaseList;
import com.telbenix.tutuyoudian.widget.CustomDialog;
import com.telbenix.tutuyoudian.widget.ToastUitl;

import java.util.List;

import rx.functions.Action1;

/**
 * 不可用券商品活动页面
 */
public class NotUseCouponsGoodsActivity extends BaseActivity<NotUseCouponsGoodsPresenter, NotUseCouponsGoodsModel> implements NotUseCouponsGoodsContract.View {

    private TextView tvRight, tvNotUseCouponsGoodsCount;

    private RecyclerView recyclerCategory, recyclerView;

    private List<BaseList> categoryList;

    private CategoryAdapter categoryAdapter;

    private NotUseCouponsGoodsListAdapter notUseCouponsGoodsListAdapter;

    private SmartRefreshLayout smartRefreshLayout;

    private CardView cardViewSearch;

    private LinearLayout ll_empty;

    /**
     * One-based page number sent with each goods request; load-more raises it before the request
     * and finishFailedLoad lowers it again if that request fails.
     */
    private int PAGE = 1;

    private int PAGESIZE = 10;

    /**
     * Example: with total 23 and pages of 10, pages 1 and 2 bring the adapter to 20 and page 3
     * brings it to 23, which stops load-more.
     */
    private int total;//不可用券商品列表总条数
    /**
     * Set to true by every path that starts from page 1 (category reload, pull-to-refresh,
     * category tap) and to false only by load-more.
     */
    private boolean isRefresh = true;//是否是刷新

    /**
     * Passed unchanged to the list adapter, every presenter call and the search screen.
     */
    private String type = "0";

    /**
     * Goods type id of the selected category; filled from the category response, so it stays null
     * until that response arrives.
     */
    private String typeId;

    @Override
    public int getLayoutId() {
        return R.layout.activity_not_use_coupons;
    }

    @Override
    public void initPresenter() {
        mPresenter.setVM(this, mModel);
    }

    @Override
    public void showLoading(String title) {

    }

    @Override
    public void stopLoading() {

    }

    @Override
    public void showErrorTip(String msg) {
        // The guard keeps PAGE from being decremented by a failed category, add or delete request,
        // which fail while no refresh or load-more is running.
        if (smartRefreshLayout.isRefreshing() || smartRefreshLayout.isLoading()) {
            finishFailedLoad();
        }
    }

    @Override
    public void initView() {
        setHeadTitle("不可用券商品");
        tvRight = setToolBarViewStubText("添加");
        recyclerCategory = findViewById(R.id.recyclerCategory);
        recyclerView = findViewById(R.id.recyclerView);
        smartRefreshLayout = findViewById(R.id.smartRefreshLayout);
        tvNotUseCouponsGoodsCount = findViewById(R.id.tvNotUseCouponsGoodsCount);
        cardViewSearch = findViewById(R.id.cardViewSearch);
        ll_empty = findViewById(R.id.ll_empty);

        recyclerCategory.setLayoutManager(new LinearLayoutManager(mContext));
        categoryAdapter = new CategoryAdapter("1");
        recyclerCategory.setAdapter(categoryAdapter);

        recyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        notUseCouponsGoodsListAdapter = new NotUseCouponsGoodsListAdapter(type);
        recyclerView.setAdapter(notUseCouponsGoodsListAdapter);

        // Only the categories are requested here; the first goods page is requested from
        // showGetNotUseCouponsGoodsType once a category id is known.
        mPresenter.getNotUseCouponsGoodsType(type);

        initListener();

        initBus();
    }

    /**
     * 收到刷新事件后重新加载分类和商品
     */
    private void initBus() {
        // Any post under this key reloads the categories, and with them page 1 of the first
        // category.
        mRxManager.on("NotUseCouponsGoodsActivity", new Action1<String>() {
            @Override
            public void call(String s) {
                isRefresh = true;
                mPresenter.getNotUseCouponsGoodsType(type);
            }
        });
    }

    private void initListener() {
        tvRight.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The bottom sheet offers two ways to add: picking from the seckill history or
                // from the goods library.
                View view = getLayoutInflater().inflate(R.layout.item_select_goods_type_bottom, null);
                LinearLayout ll_kill = view.findViewById(R.id.ll_kill);
                LinearLayout ll_ordinary = view.findViewById(R.id.ll_ordinary);
                //实例化qmuiBottomSheet
                QMUIBottomSheet qmuiBottomSheet = new QMUIBottomSheet(mContext);
                //把创建的view加入qmuiBottomSheet
                qmuiBottomSheet.addContentView(view);
                qmuiBottomSheet.show();

                ll_kill.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        qmuiBottomSheet.dismiss();
                        // Request code 5551 is the one onActivityResult below reacts to, and only
                        // when the result code is 555.
                        Intent intent = new Intent(mContext, KillHistoryActivity.class);
                        intent.putExtra("coupons", "1");
                        startActivityForResult(intent, 5551);
                    }
                });
                ll_ordinary.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        qmuiBottomSheet.dismiss();
                        // onActivityResult in this class has no branch for request code 555.
                        startActivityForResult(CanUseCouponsGoodsLibraryActivity.class, 555);
                    }
                });

            }
        });

        smartRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                isRefresh = true;
                // Reset to page 1 so the response replaces the list instead of being appended.
                PAGE = 1;
                mPresenter.getNotUseCouponsGoods(typeId, PAGE + "", PAGESIZE + "", type);
            }
        });

        smartRefreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                isRefresh = false;
                // Example: after page 2 PAGE becomes 3; if that request fails, finishFailedLoad
                // sets it back to 2 so the next pull asks for page 3 again.
                PAGE++;
                mPresenter.getNotUseCouponsGoods(typeId, PAGE + "", PAGESIZE + "", type);
            }
        });

        categoryAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(@NonNull BaseQuickAdapter<?, ?> adapter, @NonNull View view, int position) {
                isRefresh = true;
                PAGE = 1;
                // categoryList holds the same list the adapter shows, so the tapped position maps
                // directly to a category id.
                typeId = categoryList.get(position).getGoodsTypeId();
                categoryAdapter.setSelectPos(position);
                mPresenter.getNotUseCouponsGoods(typeId, PAGE + "", PAGESIZE + "", type);

            }
        });

        notUseCouponsGoodsListAdapter.setOnItemChildClickListener(new OnItemChildClickListener() {
            @Override
            public void onItemChildClick(@NonNull BaseQuickAdapter adapter, @NonNull View view, int position) {
                if (view.getId() == R.id.ivDelete) {//删除
                    CustomDialog customDialog = new CustomDialog(mContext);
                    customDialog.setMessage("您确定要删除?");
                    customDialog.setPositiveButton("确定",
                            new CustomDialog.OnPositiveClickListener() {
                                @Override
                                public void click(CustomDialog dialog) {
                                    // The row is read by its position when the user confirms, not
                                    // when the delete icon was tapped.
                                    mPresenter.deleteNotUseCouponsGoods(notUseCouponsGoodsListAdapter.getData().get(position).getGoodsId());
                                }
                            });
                    customDialog.setNegativeButton("取消", null);
                    customDialog.show();
                }
            }
        });

        cardViewSearch.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(mContext, SearchNotUseCouponsGoodsActivity.class);
                intent.putExtra("type", type);
                startActivity(intent);
            }
        });
    }

    @Override
    public void showGetNotUseCouponsGoodsType(BaseBeanResult result) {
        try {
            Log.e("不可用券商品分类", "" + new Gson().toJson(result));
            if (result != null) {
                // "1" is the success code checked by all four response handlers.
                if ("1".equals(result.getCode())) {
                    if (result.getData() != null) {
                        if (result.getData().getObject() != null && result.getData().getObject().getTotalNum() != null) {
                            // The total shown comes from the category response, so it updates
                            // whenever categories are reloaded.
                            tvNotUseCouponsGoodsCount.setText("当前不可用券商品：" + result.getData().getObject().getTotalNum() + "件");
                        }
                        if (result.getData().getList() != null) {
                            categoryList = result.getData().getList();
                            categoryAdapter.setNewInstance(categoryList);

                            if (categoryList.size() > 0) {
                                ll_empty.setVisibility(View.GONE);

                                // The first category is picked each time categories arrive,
                                // including reloads after add or delete.
                                typeId = categoryList.get(0).getGoodsTypeId();
                                PAGE = 1;
                                mPresenter.getNotUseCouponsGoods(typeId, PAGE + "", PAGESIZE + "", type);
                            } else {
                                // With no categories no goods request is made, so the list is
                                // cleared here and the empty view shown.
                                notUseCouponsGoodsListAdapter.setNewInstance(null);
                                ll_empty.setVisibility(View.VISIBLE);
                            }
                        }
                    }
                } else {
                    if (result.getMsg() != null) {
                        ToastUitl.showShort(mContext, result.getMsg());
                    }
                }
            }
        } catch (Exception e) {
            // Exceptions are printed and swallowed, so the screen keeps whatever it showed before.
            e.printStackTrace();
        }
    }

    @Override
    public void showGetNotUseCouponsGoods(BaseBeanResult result) {
        // Stays false on a null result, a non-"1" code, a missing list or any exception (such as a
        // non-numeric total in parseInt), and then the running refresh or load-more is closed as
        // failed.
        boolean loaded = false;
        if (result != null) {
            try {
                if ("1".equals(result.getCode())) {
                    if (result.getData() != null) {
                        if (result.getData().getTotal() != null) {
                            // When the response has no total, the value from an earlier page is
                            // kept.
                            total = Integer.parseInt(result.getData().getTotal());
                        }
                        if (result.getData().getList() != null) {
                            // The finish call matches the gesture that started the request: a
                            // refresh closes the header, load-more closes the footer.
                            if (isRefresh) {
                                notUseCouponsGoodsListAdapter.setNewData(result.getData().getList());
                                smartRefreshLayout.finishRefresh(true);
                            } else {
                                notUseCouponsGoodsListAdapter.addData(result.getData().getList());
                                smartRefreshLayout.finishLoadMore(true);
                            }
                            loaded = true;
                            // Exact equality with total decides the end of paging; if the count
                            // never matches total, load-more stays enabled.
                            if (notUseCouponsGoodsListAdapter.getData().size() == total) {
                                smartRefreshLayout.finishLoadMoreWithNoMoreData();
                            }
                        }
                    }
                } else {
                    if (result.getMsg() != null) {
                        ToastUitl.showShort(mContext, result.getMsg());
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        if (!loaded) {
            finishFailedLoad();
        }
    }

    /**
     * Closes a failed request the same way it started: a refresh just stops, while load-more also
     * undoes the PAGE increment.
     */
    private void finishFailedLoad() {
        if (isRefresh) {
            smartRefreshLayout.finishRefresh(false);
        } else {
            PAGE--;
            smartRefreshLayout.finishLoadMore(false);
        }
    }

    @Override
    public void showAddNotUseCouponsGoods(BaseBeanResult result) {
        // The server message is shown whatever the code; only on success are the categories and
        // count reloaded.
        if (result != null) {
            try {
                if (result.getMsg() != null) {
                    ToastUitl.showShort(mContext, result.getMsg());
                }
                if ("1".equals(result.getCode())) {
                    isRefresh = true;
                    mPresenter.getNotUseCouponsGoodsType(type);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void showDeleteNotUseCouponsGoods(BaseBeanResult result) {
        // As with add, a successful delete reloads categories, so the list goes back to page 1 of
        // the first category.
        if (result != null) {
            try {
                if (result.getMsg() != null) {
                    ToastUitl.showShort(mContext, result.getMsg());
                }
                if ("1".equals(result.getCode())) {
                    isRefresh = true;
                    mPresenter.getNotUseCouponsGoodsType(type);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The seckill history screen returns the chosen item as JSON under "data"; its seckill
        // goods id is what gets added.
        if (requestCode == 5551 && resultCode == 555) {//秒杀活动商品选中返回
            Gson gson = new Gson();
            BaseList baseList = gson.fromJson(data.getStringExtra("data"), BaseList.class);
            mPresenter.addNotUseCouponsGoods(baseList.getSeckillGoodsId());
        }
    }


}
