/*
 * Shows the shop's goods in two lists: categories, and the selected category's goods paged ten at
 * a time. loadCategories fetches the categories for the stored SHOP_ID, and showCategory selects
 * the first one and calls loadGoods(1). loadGoods records the wanted page in requestPage, and
 * showGoodsResult copies it into page only after a successful reply. The categories are fetched
 * again when the category settings screen returns or when the "ShopManagerActivity" event is
 * posted.
 */
package com.telbenix.tutuyoudian.activity.shopmanager;

import android.content.Intent;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.telbenix.tutuyoudian.R;
import com.telbenix.tutuyoudian.activity.categorySet.CategorySetActivity;
import com.telbenix.tutuyoudian.activity.goodsLibrary.GoodsLibraryContract;
import com.telbenix.tutuyoudian.activity.goodsLibrary.GoodsLibraryModel;
import com.telbenix.tutuyoudian.activity.goodsLibrary.GoodsLibraryPresenter;
import com.telbenix.tutuyoudian.activity.goodsLibrary.adapter.CategoryAdapter;
import com.telbenix.tutuyoudian.activity.goodsLibrary.adapter.GoodsListAdapter;
import com.telbenix.tutuyoudian.base.BaseActivity;
import com.telbenix.tutuyoudian.bean.BaseBeanResult;
import com.telbenix.tutuyoudian.bean.BaseList;
import com.telbenix.tutuyoudian.utils.PreferencesUtils;

import java.util.List;

import rx.functions.Action1;

/**
 * The shop's goods by category (the same calls as the goods picker). The bar leads to the category
 * settings; the categories load again when those come back or when their order is saved
 * (event "ShopManagerActivity").
 */
public class ShopManagerActivity extends BaseActivity<GoodsLibraryPresenter, GoodsLibraryModel> implements GoodsLibraryContract.View {
    private CategoryAdapter categoryAdapter;
    private GoodsListAdapter goodsListAdapter;
    private SmartRefreshLayout smartRefreshLayout;
    /**
     * Holds the last successful category list. Click positions index into it, so it must match
     * what categoryAdapter shows.
     */
    private List<BaseList> categoryList;
    /**
     * The category whose goods are shown; every loadGoods call sends it.
     */
    private String typeId;
    /**
     * The last page that loaded successfully; load more asks for page + 1.
     */
    private int page = 1;
    /**
     * The page of the request in flight, copied into page only when its reply succeeds. Example:
     * page 2 is loaded and load more sets requestPage to 3. If that request fails, page stays 2,
     * and the next load more asks for 3 again.
     */
    private int requestPage = 1;
    private static final int PAGE_SIZE = 10;

    @Override
    public int getLayoutId() {
        return R.layout.activity_goods_libray;
    }

    @Override
    public void initPresenter() {
        mPresenter.setVM(this, mModel);
    }

    @Override
    public void initView() {
        setHeadTitle("商品管理");
        // 666 is the request code that onActivityResult checks.
        setToolBarViewStubText("分类管理").setOnClickListener(v -> startActivityForResult(CategorySetActivity.class, 666));
        RecyclerView recyclerCategory = findViewById(R.id.recyclerCategory);
        RecyclerView recyclerView = findViewById(R.id.recyclerView);
        smartRefreshLayout = findViewById(R.id.smartRefreshLayout);
        recyclerCategory.setLayoutManager(new LinearLayoutManager(mContext));
        categoryAdapter = new CategoryAdapter("1");
        recyclerCategory.setAdapter(categoryAdapter);
        recyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        goodsListAdapter = new GoodsListAdapter();
        recyclerView.setAdapter(goodsListAdapter);
        categoryAdapter.setOnItemClickListener((adapter, view, position) -> {
            categoryAdapter.setSelectPos(position);
            // Choosing a category always restarts at page 1, which replaces the goods list.
            typeId = categoryList.get(position).getGoodsTypeId();
            loadGoods(1);
        });
        smartRefreshLayout.setOnRefreshListener(refreshLayout -> loadGoods(1));
        smartRefreshLayout.setOnLoadMoreListener(refreshLayout -> loadGoods(page + 1));
        mRxManager.on("ShopManagerActivity", (Action1<String>) s -> loadCategories());
        loadCategories();
    }

    private void loadCategories() {
        mPresenter.getCategory(PreferencesUtils.getString(mContext, "SHOP_ID"), "1");
    }

    private void loadGoods(int toPage) {
        requestPage = toPage;
        // Page number and page size are sent as strings; the size is always PAGE_SIZE.
        mPresenter.getGoods(PreferencesUtils.getString(mContext, "SHOP_ID"), typeId, "1", "", requestPage + "", PAGE_SIZE + "", "");
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // resultCode is not checked, so leaving the settings screen in any way, including back,
        // reloads the categories.
        if (requestCode == 666) {
            loadCategories();
        }
    }

    @Override
    public void showCategory(BaseBeanResult result) {
        // On failure only the message is shown; the previous categories and goods stay.
        if (result == null || !"1".equals(result.getCode()) || result.getData() == null || result.getData().getList() == null) {
            if (result != null && result.getMsg() != null) {
                showShortToast(result.getMsg());
            }
            return;
        }
        categoryList = result.getData().getList();
        categoryAdapter.setNewInstance(categoryList);
        // Clears the goods before the first category's page arrives, so an empty category list
        // leaves an empty goods pane.
        goodsListAdapter.setNewInstance(null);
        if (!categoryList.isEmpty()) {
            categoryAdapter.setSelectPos(0);
            typeId = categoryList.get(0).getGoodsTypeId();
            loadGoods(1);
        }
    }

    @Override
    public void showGoodsResult(BaseBeanResult result) {
        // Both finish calls run whichever gesture started the load, so the refresh or load-more
        // indicator stops even on a bad reply.
        smartRefreshLayout.finishRefresh(true);
        smartRefreshLayout.finishLoadMore(true);
        if (result == null || !"1".equals(result.getCode()) || result.getData() == null || result.getData().getList() == null) {
            return;
        }
        page = requestPage;
        // Page 1 (a refresh or a new category) replaces the list; higher pages append.
        if (page == 1) {
            goodsListAdapter.setNewInstance(result.getData().getList());
        } else {
            goodsListAdapter.addData(result.getData().getList());
        }
        // The total arrives as a string and is compared as text with the loaded count. Example: 20
        // rows loaded and a total of "20" turns load more off; any mismatch leaves it on.
        if (String.valueOf(goodsListAdapter.getData().size()).equals(result.getData().getTotal())) {
            smartRefreshLayout.finishLoadMoreWithNoMoreData();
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
        // Finishing with false marks the gesture as failed; page is left unchanged, so the same
        // page is asked for again.
        smartRefreshLayout.finishRefresh(false);
        smartRefreshLayout.finishLoadMore(false);
    }
}
