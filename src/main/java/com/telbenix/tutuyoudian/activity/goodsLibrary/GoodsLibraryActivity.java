/*
 * Lets the user browse a shop's goods by category and pick one to hand back to the calling screen.
 * initView asks the presenter for categories; showCategory selects the first one and requests its
 * goods, which arrive in showGoodsResult. Category taps, pull-to-refresh and load-more all call
 * getGoods and share PAGE, typeId and isRefresh, which showGoodsResult reads to choose between
 * replacing and appending. Failures stop the spinners through finishFailedLoad.
 */
package com.telbenix.tutuyoudian.activity.goodsLibrary;

import android.content.Intent;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.google.gson.Gson;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;
import com.telbenix.tutuyoudian.R;
import com.telbenix.tutuyoudian.activity.goodsLibrary.adapter.CategoryAdapter;
import com.telbenix.tutuyoudian.activity.goodsLibrary.adapter.GoodsListAdapter;
import com.telbenix.tutuyoudian.base.BaseActivity;
import com.telbenix.tutuyoudian.bean.BaseBeanResult;
import com.telbenix.tutuyoudian.bean.BaseList;
import com.telbenix.tutuyoudian.utils.PreferencesUtils;
import com.telbenix.tutuyoudian.widget.ToastUitl;

import java.util.List;

public class GoodsLibraryActivity extends BaseActivity<GoodsLibraryPresenter,GoodsLibraryModel> implements GoodsLibraryContract.View {

    private RecyclerView recyclerCategory,recyclerView;
    private CategoryAdapter categoryAdapter;
    private List<BaseList> categoryList;
    private SmartRefreshLayout smartRefreshLayout;
    /**
     * Last page requested, starting at 1; load-more raises it before the request and
     * finishFailedLoad lowers it again if that load fails.
     */
    private int PAGE=1;
    private int PAGESIZE=10;
    /**
     * Goods count the server reports for the current category, compared with the adapter size to
     * stop load-more.
     */
    private int total;
    private String typeId;
    /**
     * True when the next goods result should replace the list, false when it should be appended;
     * each caller sets it just before getGoods.
     */
    private boolean isRefresh=true;

    private GoodsListAdapter goodsListAdapter;

    @Override
    public int getLayoutId() {
        return R.layout.activity_goods_libray;
    }

    @Override
    public void initPresenter() {
        mPresenter.setVM(this,mModel);
    }

    @Override
    public void initView() {
        setHeadTitle("商品库");
        recyclerCategory=findViewById(R.id.recyclerCategory);
        recyclerView=findViewById(R.id.recyclerView);
        smartRefreshLayout=findViewById(R.id.smartRefreshLayout);

        recyclerCategory.setLayoutManager(new LinearLayoutManager(mContext));
        categoryAdapter=new CategoryAdapter("1");
        recyclerCategory.setAdapter(categoryAdapter);

        recyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        goodsListAdapter=new GoodsListAdapter();
        recyclerView.setAdapter(goodsListAdapter);
        //获取商品类别
        mPresenter.getCategory(PreferencesUtils.getString(mContext,"SHOP_ID"),"1");
        initListener();
    }

    private void initListener() {
        //商品分类
        categoryAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(@NonNull BaseQuickAdapter<?, ?> adapter, @NonNull View view, int position) {
                // Changing category restarts paging at page 1 and marks the result as a
                // replacement, so the old category's items are dropped.
                isRefresh=true;
                PAGE=1;
                typeId=categoryList.get(position).getGoodsTypeId();
                categoryAdapter.setSelectPos(position);
                //获取商品列表
                mPresenter.getGoods(PreferencesUtils.getString(mContext,"SHOP_ID"),typeId,"1","",""+PAGE,""+PAGESIZE,"");
            }
        });
        goodsListAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(@NonNull BaseQuickAdapter<?, ?> adapter, @NonNull View view, int position) {
                // The tapped item is sent back as JSON under "data" with result code 555, then the
                // screen closes.
                BaseList baseList=(BaseList)goodsListAdapter.getData().get(position);
                Intent intent=new Intent();
                intent.putExtra("data",new Gson().toJson(baseList));
                setResult(555,intent);
                finish();
            }
        });
        //下拉刷新
        smartRefreshLayout.setOnRefreshListener(new OnRefreshListener(){
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                isRefresh=true;
                //获取商品列表
                mPresenter.getGoods(PreferencesUtils.getString(mContext,"SHOP_ID"),typeId,"1","","1",""+(PAGE*PAGESIZE),"");
            }
        });

        //上拉加载
        smartRefreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                isRefresh=false;
                // PAGE is raised before the request so it names the page being fetched; from PAGE
                // 2 this requests page 3 of 10 items.
                PAGE++;
                mPresenter.getGoods(PreferencesUtils.getString(mContext,"SHOP_ID"),typeId,"1","",""+PAGE,""+PAGESIZE,"");
            }
        });
    }

    @Override
    public void showErrorTip(String msg) {
        finishFailedLoad();
    }

    /**
     * Stops whichever indicator is running and marks it failed; a failed load-more also steps PAGE
     * back so the next pull retries the same page instead of skipping it.
     */
    private void finishFailedLoad() {
        if (smartRefreshLayout.isLoading()) {
            PAGE--;
            smartRefreshLayout.finishLoadMore(false);
        }
        if (smartRefreshLayout.isRefreshing()) {
            smartRefreshLayout.finishRefresh(false);
        }
    }

    @Override
    public void showCategory(BaseBeanResult result) {
        if(result!=null){
            try {
                // Only a "1" code with a non-empty list is used; the first category becomes the
                // selection and its goods are requested with PAGE, which is still 1 at that point.
                // Other codes show the server message.
                if("1".equals(result.getCode())){
                    if(result.getData()!=null&&result.getData().getList()!=null&&result.getData().getList().size()>0){
                        categoryList =result.getData().getList();
                        categoryAdapter.setNewInstance(categoryList);
                        typeId=categoryList.get(0).getGoodsTypeId();
                        //获取商品列表
                        if(categoryList.size()>0){
                            mPresenter.getGoods(PreferencesUtils.getString(mContext,"SHOP_ID"), typeId,"1","",""+PAGE,""+PAGESIZE,"");
                        }
                    }
                }else{
                    if(result.getMsg()!=null){
                        ToastUitl.showShort(mContext, result.getMsg());
                    }
                }
            }catch (Exception e){
                e.printStackTrace();
            }
        }
    }

    @Override
    public void showGoodsResult(BaseBeanResult result) {
        if(result!=null){
            try {
                if("1".equals(result.getCode())){
                    if(result.getData()!=null){
                        if(result.getData().getTotal()!=null){
                            // total arrives as a string; a non-numeric value throws
                            // NumberFormatException, which the catch below absorbs before the list
                            // is touched.
                            total = Integer.parseInt(result.getData().getTotal());
                        }
                        if(result.getData().getList()!=null){
                            // The matching indicator is finished as succeeded after the data is
                            // set or added.
                            if(isRefresh){
                                goodsListAdapter.setNewData(result.getData().getList());
                                smartRefreshLayout.finishRefresh(true);
                            }else{
                                goodsListAdapter.addData(result.getData().getList());
                                smartRefreshLayout.finishLoadMore(true);
                            }
                            // Load-more is disabled once the list length equals total, e.g. total
                            // 23 loaded as 10, 10 and 3 reaches 23 after the third page.
                            if(goodsListAdapter.getData().size()==total){
                                smartRefreshLayout.finishLoadMoreWithNoMoreData();
                            }
                        }
                    }
                }else{
                    // A non-"1" code is handled like a network failure, so the spinner stops and
                    // PAGE is rolled back.
                    finishFailedLoad();
                    if(result.getMsg()!=null){
                        ToastUitl.showShort(mContext, result.getMsg());
                    }
                }
            }catch (Exception e){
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
}
