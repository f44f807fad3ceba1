/*
 * Shows the user's live-broadcast list with pull-to-refresh and paged loading, acting as the view
 * side of the contract. initView builds the adapter and requests page 1. Pull-to-refresh,
 * load-more and a "FragmentMylive" bus event each call the presenter, and the answers come back to
 * showGetLiveListResult or showErrorTip. The isRefresh flag, set just before each request, decides
 * whether the answer replaces or appends the list and which spinner to finish. defaultCurrent
 * counts the pages loaded so far.
 */
package com.telbenix.tutuyoudian.fragment.myLive;

import android.content.Intent;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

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
import com.telbenix.tutuyoudian.activity.ShareWebActivity;
import com.telbenix.tutuyoudian.activity.liveDetail.LiveDetailNewActivity;
import com.telbenix.tutuyoudian.base.BaseFragment;
import com.telbenix.tutuyoudian.bean.BaseBeanResult;
import com.telbenix.tutuyoudian.bean.BaseList;
import com.telbenix.tutuyoudian.fragment.myLive.adapter.LiveListAdapter;
import com.telbenix.tutuyoudian.widget.ToastUitl;

import rx.functions.Action1;

public class MyLiveFragment extends BaseFragment <MyLivePresenter, MyLiveModel>implements MyLiveContract.View{

    private LinearLayout ll_applylive;
    private Button btn_applylive;
    private RecyclerView recyclerView;
    private SmartRefreshLayout refreshLayout;
    /**
     * True when the pending request reloads from page 1 and false for a load-more; it is read when
     * the response or error arrives.
     */
    private boolean isRefresh;
    /**
     * Highest page number fetched so far, starting at 1. Load-more raises it before requesting,
     * and a failed load-more lowers it back.
     */
    private int defaultCurrent = 1;
    private int pageSize=10;
    private LiveListAdapter liveListAdapter;

    @Override
    public void initPresenter() {
        mPresenter.setVM(this, mModel);
    }

    @Override
    protected void initView(View view) {
        ll_applylive = view.findViewById(R.id.ll_applylive);
        btn_applylive = view.findViewById(R.id.btn_applylive);
        recyclerView = view.findViewById(R.id.recyclerView);
        refreshLayout = view.findViewById(R.id.refreshLayout);
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        liveListAdapter=new LiveListAdapter();
        recyclerView.setAdapter(liveListAdapter);
        // The first load counts as a refresh, so its response replaces the adapter's empty list
        // and finishes the refresh spinner.
        isRefresh=true;
        mPresenter.getLiveListResult(defaultCurrent+"",pageSize+"");
        initListener();
        initBus();
    }

    private void initBus() {
        // Another screen can post on the "FragmentMylive" channel to force a reload, which is
        // handled the same way as pull-to-refresh.
        mRxManager.on("FragmentMylive", new Action1<String>() {
            @Override
            public void call(String s) {
                isRefresh=true;
                // Same single-request reload of every loaded page as pull-to-refresh below.
                mPresenter.getLiveListResult("1",pageSize*defaultCurrent+"");
            }
        });
    }

    private void initListener() {
        btn_applylive.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Passes the host activity's "image" extra, if any, on to the tutorial page.
                String backGroundUrl = getActivity().getIntent().getStringExtra("image");
                Intent intent=new Intent(getActivity(), ShareWebActivity.class);
                intent.putExtra("title","兔兔直播申请教程");
                intent.putExtra("url","https://management.shop.example//mp/fuwenben.html?id=297e5e0e6e3b64ad016e3b5443r34r3");
                intent.putExtra("image",backGroundUrl);
                startActivity(intent);
            }
        });
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                isRefresh=true;
                // Reloads everything shown so far in one request: page 1 with a size of pageSize
                // times the pages loaded. For example, after two load-mores defaultCurrent is 3,
                // so it asks for 30 items and the counter stays right for the next load-more.
                mPresenter.getLiveListResult("1",pageSize*defaultCurrent+"");
            }
        });
        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                isRefresh=false;
                // The page counter moves before the request, and onLiveListFailed undoes this if
                // the request fails.
                defaultCurrent=defaultCurrent+1;
                mPresenter.getLiveListResult(defaultCurrent+"",pageSize+"");
            }
        });
        liveListAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // The tapped item is serialised with Gson so the detail screen can rebuild it from
                // the "baseList" string extra.
                BaseList baseList = (BaseList) liveListAdapter.getData().get(position);
                Intent intent = new Intent(getActivity(),LiveDetailNewActivity.class);
                intent.putExtra("baseList",new Gson().toJson(baseList));
                startActivity(intent);
            }
        });
    }

    @Override
    protected int getLayoutResource() {
        return R.layout.fragment_mylive;
    }

    @Override
    public void showLoading(String message) {

    }

    @Override
    public void stopLoading() {

    }

    @Override
    public void showErrorTip(String msg) {
        // Network and subscriber errors take the same rollback path as a non-success response
        // code.
        onLiveListFailed();
    }

    /**
     * Stops whichever spinner the pending request started and marks it failed. For a failed
     * load-more it also steps the page counter back, for example from 3 to 2, so the next
     * load-more retries that page.
     */
    private void onLiveListFailed() {
        if (isRefresh) {
            refreshLayout.finishRefresh(false);
        } else {
            defaultCurrent = defaultCurrent - 1;
            refreshLayout.finishLoadMore(false);
        }
    }

    @Override
    public void showGetLiveListResult(BaseBeanResult res) {
        try {
            Log.e("直播列表", "" + new Gson().toJson(res));
            if (res != null) {
                // Only code "1" counts as success; any other code fails the request and shows the
                // server message as a toast when one is present.
                if ("1".equals(res.getCode())) {
                    if (res.getData() != null && res.getData().getList() != null) {
                        if (isRefresh) {
                            liveListAdapter.setNewData(res.getData().getList());
                            refreshLayout.finishRefresh(true);
                        } else {
                            liveListAdapter.addData(res.getData().getList());
                            refreshLayout.finishLoadMore(true);
                        }
                        // Once the adapter holds as many items as the server's total, load-more is
                        // switched off; for example, a total of "25" is reached after pages of 10,
                        // 10 and 5. A total that is not an integer throws, and the catch below
                        // swallows it, skipping the visibility update.
                        if (res.getData().getTotal() != null && liveListAdapter.getData().size() == Integer.parseInt(res.getData().getTotal())) {
                            refreshLayout.finishLoadMoreWithNoMoreData();
                        }
                        // The apply-for-live panel appears only when the list is empty.
                        if (liveListAdapter.getData().size() > 0) {
                            ll_applylive.setVisibility(View.GONE);
                        } else {
                            ll_applylive.setVisibility(View.VISIBLE);
                        }
                    }

                } else {
                    onLiveListFailed();
                    if (res.getMsg() != null) {
                        ToastUitl.showShort(mContext, res.getMsg());
                    }
                }
            }
        }catch (Exception e){
            e.printStackTrace();
        }

    }
}
