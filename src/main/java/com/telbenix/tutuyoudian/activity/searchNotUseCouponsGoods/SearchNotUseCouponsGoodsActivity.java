/*
 * Searches goods by keyword within one of two coupon groups and lets the user add or delete a row
 * after confirming in a dialog. Text edits, pull-to-refresh and load-more call the presenter's
 * search, whose answer lands in showSearchNotUseCouponsGoods. Add and delete answers land in their
 * own show methods, which reload the list and post bus events. The isRefresh flag set before each
 * search decides whether results replace or extend the list and which indicator showErrorTip ends;
 * type, read once from the intent, is sent with every search.
 */
package com.telbenix.tutuyoudian.activity.searchNotUseCouponsGoods;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemChildClickListener;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;
import com.telbenix.tutuyoudian.R;
import com.telbenix.tutuyoudian.activity.notUseCouponsGoods.adapter.NotUseCouponsGoodsListAdapter;
import com.telbenix.tutuyoudian.base.BaseActivity;
import com.telbenix.tutuyoudian.bean.BaseBeanResult;
import com.telbenix.tutuyoudian.widget.CustomDialog;
import com.telbenix.tutuyoudian.widget.ToastUitl;

public class SearchNotUseCouponsGoodsActivity extends BaseActivity<SearchNotUseCouponsGoodsPresenter, SearchNotUseCouponsGoodsModel> implements SearchNotUseCouponsGoodsContract.View{

    private SmartRefreshLayout smartRefreshLayout ;
    private RecyclerView recyclerView;
    private NotUseCouponsGoodsListAdapter notUseCouponsGoodsListAdapter;

    /**
     * Last page requested; a new keyword resets it to 1 and each load-more adds one.
     */
    private int defaultCurrent = 1;
    private int pageSize = 10;
    /**
     * Server-reported item count, kept from the last response that carried one; 0 until then.
     */
    private int total;

    private LinearLayout ll_empty;

    private EditText etKeyword;
    private String keyword;
    private boolean isRefresh;
    /**
     * Read from the intent and given to the adapter as is, then flipped for requests: "1" becomes
     * "0" and any other value becomes "1".
     */
    private String type;

    @Override
    public void initPresenter() {
        mPresenter.setVM(this, mModel);
    }

    @Override
    public void initView() {

        smartRefreshLayout = findViewById(R.id.smartRefreshLayout);
        recyclerView = findViewById(R.id.recyclerView);
        ll_empty = findViewById(R.id.ll_empty);
        etKeyword = findViewById(R.id.etKeyword);


        // The intent must carry this extra, since equals is called on it directly below.
        type = getIntent().getStringExtra("type");
        recyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        // The adapter gets the intent's value, while search requests use the flipped one set
        // below.
        notUseCouponsGoodsListAdapter = new NotUseCouponsGoodsListAdapter(type);
        recyclerView.setAdapter(notUseCouponsGoodsListAdapter);

        // Example: an intent type of "1" titles the screen as a search of coupon-usable goods and
        // sends type "0" with each search; any other value sends "1".
        if (type.equals("1")){
            setHeadTitle("搜索可用券商品");
            type = "0";
        }else {
            setHeadTitle("搜索不可用券商品");
            type = "1";
        }


        initListener();
    }

    private void initListener() {

        etKeyword.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Whitespace-only text is ignored, so clearing the box keeps the last keyword and
                // rows.
                if (!TextUtils.isEmpty(s.toString().trim())) {
                    keyword = s.toString().trim();
                    isRefresh = true;
                    // A new keyword restarts paging at page 1.
                    defaultCurrent = 1;
                    mPresenter.searchNotUseCouponsGoods(keyword, defaultCurrent + "", pageSize + "",type);
                }
            }
        });

        smartRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                isRefresh = true;
                // Example: after page 3 with pageSize 10 this asks for page 1 with size 30, and
                // the result replaces the list.
                mPresenter.searchNotUseCouponsGoods(keyword, "1", (defaultCurrent * pageSize) + "",type);
            }
        });

        smartRefreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                isRefresh = false;
                // The page counter is advanced before the request; if the request fails,
                // showErrorTip ends the load-more as failed.
                defaultCurrent++;
                mPresenter.searchNotUseCouponsGoods(keyword,defaultCurrent+"",pageSize+"",type);
            }
        });

        notUseCouponsGoodsListAdapter.setOnItemChildClickListener(new OnItemChildClickListener() {
            @Override
            public void onItemChildClick(@NonNull BaseQuickAdapter adapter, @NonNull View view, int position) {
                // A dialog is created for every child click but shown only for the add and delete
                // icons.
                CustomDialog customDialog = new CustomDialog(mContext);
                switch (view.getId()) {
                    case R.id.ivAdd:
                        customDialog.setMessage("您确定要添加?");
                        customDialog.setPositiveButton("确定", new CustomDialog.OnPositiveClickListener() {
                            @Override
                            public void click(CustomDialog customDialog) {
                                // The goods id is looked up by position when the user confirms,
                                // not when the icon is tapped; the answer arrives in
                                // showAddNotUseCouponsGoods.
                                mPresenter.addNotUseCouponsGoods( notUseCouponsGoodsListAdapter.getData().get(position).getGoodsId());

                            }
                        });
                        customDialog.setNegativeButton("取消", null);
                        customDialog.show();


                        break;

                    case R.id.ivDelete:
                        customDialog.setMessage("您确定要删除么");
                        customDialog.setPositiveButton("确定", new CustomDialog.OnPositiveClickListener() {
                            @Override
                            public void click(CustomDialog customDialog) {
                                // The answer arrives in showDeleteNotUseCouponsGoods.
                                mPresenter.deleteNotUseCouponsGoods( notUseCouponsGoodsListAdapter.getData().get(position).getGoodsId());
                            }
                        });
                        customDialog.setNegativeButton("取消", null);
                        customDialog.show();
                        break;
                }
            }
        });

    }

    @Override
    public void showSearchNotUseCouponsGoods(BaseBeanResult baseBeanResult) {
        if (baseBeanResult != null){
            try{
                // Only code "1" updates the list; other codes only show the server message.
                if ("1".equals(baseBeanResult.getCode())){
                    if (baseBeanResult.getData() != null){
                        if (baseBeanResult.getData().getTotal() != null){
                            // A non-numeric total throws into the catch, which just prints the
                            // trace and skips the list update.
                            total = Integer.parseInt(baseBeanResult.getData().getTotal());
                        }
                        if (baseBeanResult.getData().getList() != null){
                            // Refresh requests, including the reloads after add or delete, replace
                            // all rows; load-more appends.
                            if (isRefresh){
                                notUseCouponsGoodsListAdapter.setNewData(baseBeanResult.getData().getList());
                                smartRefreshLayout.finishRefresh(true);
                            }else {
                                notUseCouponsGoodsListAdapter.addData(baseBeanResult.getData().getList());
                                smartRefreshLayout.finishLoadMore(true);
                            }

                            // Example: with total 25 and pages of 10, the third page brings 5
                            // rows, the adapter holds 25 and load-more is shut off. If no total
                            // ever arrived, total is 0 and an empty list matches as well.
                            if (notUseCouponsGoodsListAdapter.getData().size() == total){
                                smartRefreshLayout.finishLoadMoreWithNoMoreData();
                            }

                            if (notUseCouponsGoodsListAdapter.getData().size() > 0) {
                                ll_empty.setVisibility(View.GONE);
                            } else {
                                ll_empty.setVisibility(View.VISIBLE);
                            }
                        }

                    }
                } else {
                    if (baseBeanResult.getMsg() != null){
                        ToastUitl.showShort(mContext,baseBeanResult.getMsg());
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void showAddNotUseCouponsGoods(BaseBeanResult baseBeanResult) {
        if (baseBeanResult != null){
            try{
                // The server message is shown before the code is checked, so it appears on success
                // and failure alike.
                if (baseBeanResult.getMsg() != null){
                    ToastUitl.showShort(mContext,baseBeanResult.getMsg());
                }

                if ("1".equals(baseBeanResult.getCode())){
                    isRefresh = true;
                    // On success the list reloads from page 1 with room for every page loaded so
                    // far, e.g. 2 pages of 10 reload as one page of 20, replacing the rows.
                    mPresenter.searchNotUseCouponsGoods(keyword,"1",(defaultCurrent * pageSize) + "",type);
                    // Empty-string events on these two tags let subscribers registered under them
                    // reload as well.
                    mRxManager.post("NotUseCouponsGoodsActivity","");
                    mRxManager.post("CanUseCouponsGoodsLibraryActivity","");

                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void showDeleteNotUseCouponsGoods(BaseBeanResult baseBeanResult) {
        if (baseBeanResult != null){
            try{
                if (baseBeanResult.getMsg() != null){
                    ToastUitl.showShort(mContext,baseBeanResult.getMsg());
                }

                if ("1".equals(baseBeanResult.getCode())){
                    // Same reload as after adding: page 1 with size defaultCurrent *
                    // pageSize, replacing the list.
                    isRefresh = true;

                    mPresenter.searchNotUseCouponsGoods(keyword,"1",(defaultCurrent * pageSize) + "",type);
                    // Notifies the same two tags as after adding.
                    mRxManager.post("NotUseCouponsGoodsActivity","");
                    mRxManager.post("CanUseCouponsGoodsLibraryActivity","");

                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }


    @Override
    public int getLayoutId() {
        return R.layout.activity_search_goods;
    }

    @Override
    public void showLoading(String msg) {

    }

    @Override
    public void stopLoading() {

    }

    @Override
    public void showErrorTip(String msg) {
        // The failed indicator matches the request that was running: refresh when isRefresh is
        // true, load-more otherwise.
        if (isRefresh){
            smartRefreshLayout.finishRefresh(false);
        }else {
            smartRefreshLayout.finishLoadMore(false);
        }
        if (msg != null){
            ToastUitl.showShort(mContext,msg);
        }
    }
}
