/*
 * Lists the shop's bargains for one of two states, 20 at a time, with pull-to-refresh, load-more,
 * and per-item delete, edit and share actions. PAGE and type are the shared state: every list
 * request reads them along with the shop id stored under SHOP_ID, and showBargainResult replaces
 * the adapter data when PAGE is 1 and appends it otherwise. Refresh, tab switches, a successful
 * delete, and the addChangeBargain and addBargain events all reset PAGE to 1 first. After a failed
 * load-more, showErrorTip steps PAGE back so that the same page is requested again.
 */
package com.telbenix.tutuyoudian.activity.bargain;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.animation.ScaleInAnimation;
import com.chad.library.adapter.base.listener.OnItemChildClickListener;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;
import com.telbenix.tutuyoudian.R;
import com.telbenix.tutuyoudian.activity.WebActivity;
import com.telbenix.tutuyoudian.activity.bargain.adapter.BargainAdapter;
import com.telbenix.tutuyoudian.activity.bargaindelete.BargainDeleteAcitvity;
import com.telbenix.tutuyoudian.activity.bargainset.BargainSetActivity;
import com.telbenix.tutuyoudian.base.BaseActivity;
import com.telbenix.tutuyoudian.bean.BaseBeanResult;
import com.telbenix.tutuyoudian.bean.BaseList;
import com.telbenix.tutuyoudian.bean.BaseObject;
import com.telbenix.tutuyoudian.utils.AppletUtils;
import com.telbenix.tutuyoudian.utils.PreferencesUtils;
import com.telbenix.tutuyoudian.widget.ToastUitl;

import rx.functions.Action1;

public class BargainActivity extends BaseActivity<BargainPresenter, BargainModel> implements BargainContract.View {

    /**
     * Page number sent with each list request; at 1 the list is replaced, and at higher values
     * rows are appended.
     */
    private int PAGE = 1;
    private String type = "1";//1进行中 0未开始或者已结束
    private RecyclerView rvContent;
    private BargainAdapter bargainAdapter;
    private SmartRefreshLayout smartRefreshLayout;
    /**
     * Kept as a string because the list request takes every parameter as a string.
     */
    private String PAGESIZE = "20";
    private TextView tvBargain,tvBargaining, tvEnd;
    private LinearLayout linearEmpty;
    /**
     * Read once in initView; only its name is used, for the share title.
     */
    private BaseObject userInfo;

    @Override
    public int getLayoutId() {
        return R.layout.activity_bargain;
    }

    @Override
    public void initPresenter() {
        mPresenter.setVM(this, mModel);
    }

    @Override
    public void initView() {
        setHeadTitle("砍价设置");
        userInfo = getUserInfo();
        linearEmpty = findViewById(R.id.linearEmpty);
        tvBargain = findViewById(R.id.tvBargain);
        tvBargaining = findViewById(R.id.tvBargaining);
        tvEnd = findViewById(R.id.tvEnd);
        initRecyclerView();
        initListener();
        initBus();
        // The first page loads as soon as the views and listeners are set up, with type starting
        // at "1".
        mPresenter.getBargainList(PreferencesUtils.getString(mContext,"SHOP_ID"),PAGE+"",PAGESIZE,type);
    }

    /**
     * Subscribes to three event names through mRxManager. Two of them reload page 1 of the current
     * tab; deleteBargain only redraws the adapter and shows a toast when the code is "1".
     */
    private void initBus() {
        mRxManager.on("addChangeBargain", new Action1<String>() {
            @Override
            public void call(String addBargain) {
                PAGE = 1;
                mPresenter.getBargainList(PreferencesUtils.getString(mContext,"SHOP_ID"),PAGE+"",PAGESIZE,type);
            }
        });
        mRxManager.on("addBargain", new Action1<BaseBeanResult>() {
            @Override
            public void call(BaseBeanResult addBargain) {
                PAGE = 1;
                mPresenter.getBargainList(PreferencesUtils.getString(mContext,"SHOP_ID"),PAGE+"",PAGESIZE,type);
            }
        });
        mRxManager.on("deleteBargain", new Action1<String>() {
            @Override
            public void call(String code) {
                if("1".equals(code)){
                    // Redraws the rows already held without fetching; the list is not reloaded for
                    // this event.
                    bargainAdapter.notifyDataSetChanged();
                    showShortToast("提交成功");
                }
            }
        });
    }

    /**
     * Each tab click resets PAGE to 1 before setting type, so the new tab starts from its first
     * page; the clicked label turns colorPrimary and the other turns grey3.
     */
    private void initListener() {
        tvBargaining.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                PAGE = 1;
                type = "1";
                tvEnd.setTextColor(ContextCompat.getColor(mContext,R.color.grey3));
                tvBargaining.setTextColor(ContextCompat.getColor(mContext,R.color.colorPrimary));
                mPresenter.getBargainList(PreferencesUtils.getString(mContext,"SHOP_ID"),PAGE+"",PAGESIZE,type);
            }
        });
        tvEnd.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                PAGE = 1;
                type = "0";
                tvEnd.setTextColor(ContextCompat.getColor(mContext,R.color.colorPrimary));
                tvBargaining.setTextColor(ContextCompat.getColor(mContext,R.color.grey3));
                mPresenter.getBargainList(PreferencesUtils.getString(mContext,"SHOP_ID"),PAGE+"",PAGESIZE,type);
            }
        });
        // Starts BargainSetActivity with no extras, which is the add path; editing starts the same
        // screen with an "id" extra.
        setToolBarViewStubText("添加砍价").setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startActivity(BargainSetActivity.class);
            }
        });
        // Opens WebActivity with a fixed title and page address passed as extras.
        tvBargain.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(mContext, WebActivity.class);
                intent.putExtra("title","天天砍价");
                intent.putExtra("url","https://management.example//mp/fuwenben.html?id=297e5e0e6e3afe0e016e3b12c5cb0004");
                startActivity(intent);
            }
        });
    }

    private void initRecyclerView() {
        rvContent = findViewById(R.id.rv_content);
        smartRefreshLayout = findViewById(R.id.smartRefreshLayout);
        bargainAdapter = new BargainAdapter();
        rvContent.setLayoutManager(new LinearLayoutManager(mContext));
        bargainAdapter.setAdapterAnimation(new ScaleInAnimation());
        rvContent.setAdapter(bargainAdapter);
        smartRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                PAGE = 1;
                mPresenter.getBargainList(PreferencesUtils.getString(mContext,"SHOP_ID"),PAGE+"",PAGESIZE,type);
            }
        });
        smartRefreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                // Advancing PAGE before the request makes showBargainResult append. If the request
                // fails, showErrorTip undoes the step, so PAGE 3 goes back to 2.
                PAGE++;
                mPresenter.getBargainList(PreferencesUtils.getString(mContext,"SHOP_ID"),PAGE+"",PAGESIZE,type);
            }
        });
        bargainAdapter.setOnItemChildClickListener(new OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                String shardPath = "";
                switch (view.getId()) {
                    case R.id.tvDelete:
                        // With type "0", the bargain is removed after confirmation in
                        // showDeleteDialog; otherwise its id is handed to BargainDeleteAcitvity
                        // instead.
                        if ("0".equals(type)) {//未开始或者已结算
                            showDeleteDialog(position);
                        } else {//正在进行 拥有取消权限
                            Bundle bundle = new Bundle();
                            bundle.putString("goodsBargainId", bargainAdapter.getItem(position).getGoodsBargainId());
                            startActivity(BargainDeleteAcitvity.class,bundle);
                        }
                        break;
                    case R.id.tvEdit:
                        // Passing the id under "id" separates editing from the toolbar add action,
                        // which opens the same screen without extras.
                        Intent intent = new Intent(mContext, BargainSetActivity.class);
                        intent.putExtra("id", bargainAdapter.getItem(position).getGoodsBargainId());
                        startActivity(intent);
                        break;
                    case R.id.llShare:
                        if (bargainAdapter.getData().get(position).getShardImagePath().contains("http")) {
                            shardPath = ((BaseList) adapter.getData().get(position)).getShardImagePath();
                        } else {
                            shardPath = bargainAdapter.getData().get(position).getShardImagePath();
                        }
                        // The shop name from userInfo is used when it is neither null nor empty;
                        // otherwise a fixed label takes its place.
                        String shareTitle = "@好邻居 快快砍！一起砍！【" + ((userInfo.getName() != null && !"".equals(userInfo.getName())) ? userInfo.getName() : "示例小店") + "】";
                        // The applet page receives the bargain id as goodId, and AppletUtils
                        // shares it with the iv_wx_share image and the title built above.
                        String appletPath = "/pages/kanjia/kanjia?goodId=" + bargainAdapter.getData().get(position).getGoodsBargainId();
                        AppletUtils.getInstance(mContext).shareTuTuApplet(appletPath,R.mipmap.iv_wx_share,shareTitle);
                        break;
                }
            }
        });
    }

    /**
     * Asks for confirmation before deleting; only the confirm button calls deleteBargain, whose
     * reply comes back through showDeleteResult.
     */
    public void showDeleteDialog(int position) {
        AlertDialog.Builder builder = new AlertDialog.Builder(mContext);
        builder.setIcon(R.mipmap.logo);
        builder.setTitle("删除");
        builder.setMessage("是否删除");
        //设置确定按钮
        builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // The id is read from the adapter at click time, at the position captured when the
                // dialog was built.
                mPresenter.deleteBargain(bargainAdapter.getItem(position).getGoodsBargainId());
                dialog.dismiss();
            }
        });
        //设置取消按钮
        builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });
        AlertDialog alertDialog = builder.create();
        //显示对话框
        alertDialog.show();
    }

    /**
     * Left empty, so loading calls from the base view have no visible effect on this screen.
     */
    @Override
    public void showLoading(String message) {

    }

    @Override
    public void stopLoading() {

    }

    /**
     * Ends whichever refresh action is running and marks it as failed. A failed load-more also
     * takes PAGE back by one, so the next load-more asks for the same page. The message itself is
     * not shown here.
     */
    @Override
    public void showErrorTip(String message) {
        if (smartRefreshLayout.isLoading()) {
            PAGE--;
            smartRefreshLayout.finishLoadMore(false);
        }
        if (smartRefreshLayout.isRefreshing()) {
            smartRefreshLayout.finishRefresh(false);
        }
    }

    /**
     * Both refresh and load-more are finished first, whatever the reply holds, so neither spinner
     * keeps running once a reply arrives.
     */
    @Override
    public void showBargainResult(BaseBeanResult result) {
        try {
            smartRefreshLayout.finishRefresh(true);
            smartRefreshLayout.finishLoadMore(true);
            if (result != null) {
                if ("1".equals(result.getCode())) {
                    if (result.getData() != null) {
                        // At PAGE 1 the rows are replaced, so switching tabs or refreshing drops
                        // the old list; later pages append to it.
                        if (PAGE == 1) {
                            bargainAdapter.setNewInstance(result.getData().getList());
                        } else {
                            bargainAdapter.addData(result.getData().getList());
                        }
                        // The empty view follows the adapter's total row count, not the size of
                        // the page just received.
                        if(bargainAdapter.getData().size()>0){
                            linearEmpty.setVisibility(View.GONE);
                        } else{
                            linearEmpty.setVisibility(View.VISIBLE);
                        }
                        // When the server total equals the number of rows held, load-more is
                        // turned off. With a total of 45 and pages of 20, this happens after page
                        // 3 brings the count to 45. A total that is not a number throws here and
                        // is caught below, after the rows have already been set.
                        if (Integer.parseInt(result.getData().getTotal()) == bargainAdapter.getData().size() ) {
                            smartRefreshLayout.finishLoadMoreWithNoMoreData();
                        }
                    }
                } else {
                    // A code other than "1" shows the server message, if there is one, and leaves
                    // the current rows in place.
                    if (result.getMsg() != null) {
                        ToastUitl.showShort(mContext, result.getMsg());
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * The message is shown whatever the code is. On "1" the list is reloaded from page 1 with the
     * current type.
     */
    @Override
    public void showDeleteResult(BaseBeanResult result) {
        if (result != null) {
            try {
                if (result.getMsg() != null) {
                    showShortToast(result.getMsg());
                }
                if ("1".equals(result.getCode())) {
                    PAGE = 1;
                    mPresenter.getBargainList(PreferencesUtils.getString(mContext,"SHOP_ID"),PAGE+"",PAGESIZE,type);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
}
