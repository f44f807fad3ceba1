/*
 * Searches a list of entries by keyword and shows them in a pull-to-refresh list, opening a detail
 * screen when a row is tapped. A non-blank edit of the search box, a pull-to-refresh or a
 * "driverList" bus event each call the presenter, which answers through showSearchDriver or
 * showErrorTip. The isRefresh flag is set just before each request and tells showSearchDriver
 * whether to replace the adapter's rows or append to them. keyword, defaultCurrent and pageSize
 * are the shared state every request is built from.
 */
package com.telbenix.tutuyoudian.activity.searchDriver;

import android.content.Intent;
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
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;
import com.telbenix.tutuyoudian.R;
import com.telbenix.tutuyoudian.activity.driverList.adapter.DriverListNewAdapter;
import com.telbenix.tutuyoudian.activity.driverinfo.DriverInfoNewActivity;
import com.telbenix.tutuyoudian.base.BaseActivity;
import com.telbenix.tutuyoudian.bean.BaseBeanResult;
import com.telbenix.tutuyoudian.bean.BaseList;
import com.telbenix.tutuyoudian.widget.ToastUitl;

import rx.functions.Action1;

//搜索店铺小区长界面
public class SearchDriverActivity extends BaseActivity<SearchDriverPresenter, SearchDriverModel> implements SearchDriverContract.View{

    private SmartRefreshLayout smartRefreshLayout ;
    private RecyclerView recyclerView;
    private DriverListNewAdapter driverListNewAdapter;

    /**
     * Page number of the latest request; a new keyword resets it to 1 and each load-more adds one.
     */
    private int defaultCurrent = 1;
    private int pageSize = 10;
    /**
     * Item count reported by the server for the current search, kept from the last response that
     * carried one; it starts at 0.
     */
    private int total;

    private LinearLayout ll_empty;

    private EditText etKeyword;
    /**
     * Last non-blank, trimmed search text; it stays null until the user types something, and that
     * null is what a refresh or bus event sends before then.
     */
    private String keyword;
    /**
     * Set before each request and read when the answer arrives: true makes the result replace the
     * list, false appends it.
     */
    private boolean isRefresh;

    @Override
    public void initPresenter() {
        mPresenter.setVM(this, mModel);
    }

    @Override
    public void initView() {
        setHeadTitle("店铺小区长");

        smartRefreshLayout = findViewById(R.id.smartRefreshLayout);
        recyclerView = findViewById(R.id.recyclerView);
        ll_empty = findViewById(R.id.ll_empty);
        etKeyword = findViewById(R.id.etKeyword);

        // Load-more is switched off at setup, while its listener below is still registered.
        smartRefreshLayout.setEnableLoadMore(false);
        recyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        // The adapter's last flag is false only for this one user type and true for every other,
        // a null type included.
        if ("2c9af35e70536b630170568c66e10880".equals(getUserInfo().getType())){
            driverListNewAdapter = new DriverListNewAdapter(R.layout.item_driver_new,null,false);
        } else {
            driverListNewAdapter = new DriverListNewAdapter(R.layout.item_driver_new,null,true);
        }
        recyclerView.setAdapter(driverListNewAdapter);

        // Listeners are set up only after the adapter exists, since the item-click listener is
        // attached to it.
        initListener();
        initRxBus();
    }

    /**
     * 接受通知，刷新列表数据
     */
    private void initRxBus() {
        // A post on this tag reloads the list with the current keyword; the request is marked as a
        // refresh, so its rows replace the list.
        mRxManager.on("driverList", new Action1<String>() {
            @Override
            public void call(String s) {
                isRefresh = true;
                mPresenter.searchDriver(keyword, defaultCurrent + "", (defaultCurrent * pageSize) + "");
            }
        });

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
                // Blank or whitespace-only text is ignored, so clearing the box leaves the last
                // keyword and results in place.
                if (!TextUtils.isEmpty(s.toString().trim())) {
                    keyword = s.toString().trim();
                    isRefresh = true;
                    // A new keyword restarts from page 1 with a single page size.
                    defaultCurrent = 1;
                    mPresenter.searchDriver(keyword, defaultCurrent + "", pageSize + "");
                }
            }
        });

        smartRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                isRefresh = true;
                mPresenter.searchDriver(keyword, defaultCurrent + "", (defaultCurrent * pageSize) + "");
            }
        });

        smartRefreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                isRefresh = false;
                // The page is advanced before the request, and the response is appended because
                // isRefresh is false.
                defaultCurrent++;
                mPresenter.searchDriver(keyword,defaultCurrent+"",pageSize+"");
            }
        });

        driverListNewAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(@NonNull BaseQuickAdapter adapter, @NonNull View view, int position) {
                // The row is read from the adapter at the tapped position; its id, ratio, money,
                // relation id and runner type go to the detail screen, and a null address is sent
                // as an empty string.
                BaseList orderInfoBean = (BaseList) adapter.getData().get(position);
                Intent intent = new Intent(mContext, DriverInfoNewActivity.class);
                intent.putExtra("id", ((BaseList) adapter.getItem(position)).getId());
                intent.putExtra("ratio", orderInfoBean.getRatio());
                intent.putExtra("money", orderInfoBean.getMoney());
                intent.putExtra("relationId", ((BaseList) adapter.getItem(position)).getRunnerShopRelationId());
                intent.putExtra("type","1");
                intent.putExtra("address",orderInfoBean.getAddress() == null ? "" : orderInfoBean.getAddress());
                intent.putExtra("runnerType", ((BaseList) adapter.getItem(position)).getRunnerType());
                startActivity(intent);
            }
        });

    }

    @Override
    public void showSearchDriver(BaseBeanResult baseBeanResult) {
        // A null result is ignored; only code "1" counts as success.
        if (baseBeanResult != null){
            try{
                if ("1".equals(baseBeanResult.getCode())){
                    if (baseBeanResult.getData() != null){
                        if (baseBeanResult.getData().getTotal() != null){
                            // A non-numeric total throws here and lands in the catch below, which
                            // only prints the trace, so the list is not updated.
                            total = Integer.parseInt(baseBeanResult.getData().getTotal());
                        }
                        // A response without a list leaves the adapter and the empty view as they
                        // were.
                        if (baseBeanResult.getData().getList() != null){
                            if (isRefresh){
                                driverListNewAdapter.setNewData(baseBeanResult.getData().getList());
                                smartRefreshLayout.finishRefresh(true);
                            }else {
                                driverListNewAdapter.addData(baseBeanResult.getData().getList());
                                smartRefreshLayout.finishLoadMore(true);
                            }

                            // No-more-data is set when the rows held equal the server total; e.g.
                            // total 23 with pages of 10 reaches it when the third page brings 3
                            // rows. If no total was ever received, total is 0, so an empty list
                            // also matches.
                            if (driverListNewAdapter.getData().size() == total){
                                smartRefreshLayout.finishLoadMoreWithNoMoreData();
                            }

                            // The empty placeholder shows only when the adapter holds no rows
                            // after this update.
                            if (driverListNewAdapter.getData().size() > 0) {
                                ll_empty.setVisibility(View.GONE);
                            } else {
                                ll_empty.setVisibility(View.VISIBLE);
                            }
                        }

                    }
                } else {
                    // On a failure code the refresh is ended as failed and the server message, if
                    // any, is shown.
                    smartRefreshLayout.finishRefresh(false);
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
    public int getLayoutId() {
        return R.layout.activity_search_driver;
    }

    @Override
    public void showLoading(String msg) {

    }

    @Override
    public void stopLoading() {

    }

    @Override
    public void showErrorTip(String msg) {
        // Every error ends the refresh as failed, whichever request was running.
        smartRefreshLayout.finishRefresh(false);
        if (msg != null){
            ToastUitl.showShort(mContext,msg);
        }
    }
}
