/*
 * Shows one tab of seckill goods as a paged list, loading pages through the presenter and drawing
 * each result in the show callbacks. Pull-to-refresh reloads every row loaded so far in one
 * request, while load-more appends the next page; the shared flag isRefresh tells the list
 * callback which of the two to do. Row buttons delete, end or share a goods item, and delete and
 * end use the clickPosition saved when the button is tapped. Ending an item posts an event that
 * makes the tab whose type is "1" reload. Failed list requests end the running animation through
 * finishFailedLoad, which also steps PAGE back after a failed load-more.
 */
package com.telbenix.tutuyoudian.fragment.killGoods;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemChildClickListener;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.google.gson.Gson;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;
import com.telbenix.tutuyoudian.R;
import com.telbenix.tutuyoudian.activity.WebActivity;
import com.telbenix.tutuyoudian.activity.killDetail.KillDetailActivity;
import com.telbenix.tutuyoudian.base.BaseFragment;
import com.telbenix.tutuyoudian.bean.BaseBeanResult;
import com.telbenix.tutuyoudian.bean.BaseList;
import com.telbenix.tutuyoudian.bean.BaseObject;
import com.telbenix.tutuyoudian.fragment.killGoods.adapter.KillGoodsListAdapter;
import com.telbenix.tutuyoudian.utils.AppletUtils;
import com.telbenix.tutuyoudian.utils.PreferencesUtils;
import com.telbenix.tutuyoudian.widget.CustomDialog;
import com.telbenix.tutuyoudian.widget.ToastUitl;

import rx.functions.Action1;

/**
 * 描述：秒杀商品列表的某一tab
 */
public class KillGoodsFragment extends BaseFragment<KillGoodsPresenter, KillGoodsModel> implements KillGoodsContract.View {


    /**
     * Argument key under which newInstance stores the tab type that initView reads back.
     */
    private static final String TYPE = "TYPE";

    private RecyclerView recyclerView;
    private SmartRefreshLayout smartRefreshLayout;
    private LinearLayout linearEmpty;
    private TextView tvKill;
    /**
     * Highest page requested so far; it starts at 1 and, together with PAGESIZE, sets how many
     * rows a refresh reloads.
     */
    private int PAGE = 1;
    private int PAGESIZE = 10;
    private KillGoodsListAdapter killGoodsListAdapter;
    private String type = "";
    /**
     * Total row count as the server's string; it is compared with the adapter size to detect the
     * last page.
     */
    private String total;
    /**
     * Adapter position of the last tapped row button; delete and end results remove the row at
     * this position.
     */
    private int clickPosition;
    /**
     * True when the next list result should replace the adapter data, false when it should be
     * appended.
     */
    private boolean isRefresh = true;

    /**
     * Creates a tab for the given type; the type travels in the fragment arguments, so Android
     * keeps it across fragment recreation.
     */
    public static KillGoodsFragment newInstance(String type) {
        KillGoodsFragment fragment = new KillGoodsFragment();
        Bundle args = new Bundle();
        args.putString(TYPE, type);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void initPresenter() {
        mPresenter.setVM(this, mModel);
    }

    @Override
    protected int getLayoutResource() {
        return R.layout.fragment_kill_goods;
    }

    @Override
    protected void initView(android.view.View view) {
        linearEmpty = (LinearLayout) view.findViewById(R.id.linearEmpty);
        recyclerView = (RecyclerView) view.findViewById(R.id.recyclerView);
        smartRefreshLayout = (SmartRefreshLayout) view.findViewById(R.id.smartRefreshLayout);
        tvKill = (TextView) view.findViewById(R.id.tvKill);
        // Without arguments, type stays the empty string, and that empty string is sent as the
        // list type.
        Bundle bundle = getArguments();
        if (bundle != null) {
            type = bundle.getString(TYPE);
        }
        // The adapter is created before initListener because the listeners are attached to it.
        killGoodsListAdapter = new KillGoodsListAdapter();
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        recyclerView.setAdapter(killGoodsListAdapter);
        initListener();
        // The first load asks for the loading indicator; later loads pass false and rely on the
        // refresh layout animation.
        mPresenter.getKillGoodsList(type, "" + PAGE, "" + PAGESIZE, true);
        initBus();
    }

    private void initBus() {
        // Listens for reload events that carry a tab type. Only the tab whose type equals the
        // event string reloads, from page 1, replacing its data. showOverKillGoodsResult posts "1"
        // here.
        mRxManager.on("KillGoodsFragment", new Action1<String>() {
            @Override
            public void call(String s) {
                if (KillGoodsFragment.this.type.equals(s)) {
                    isRefresh = true;
                    PAGE = 1;
                    mPresenter.getKillGoodsList(type, "" + PAGE, "" + PAGESIZE, false);
                }
            }
        });
    }

    private void initListener() {
        //跳转商品详情
        killGoodsListAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter<?, ?> adapter, android.view.View view, int position) {
                Intent intent = new Intent(getActivity(), KillDetailActivity.class);
                // Opens the detail screen keyed by the tapped row's seckillGoodsId.
                intent.putExtra("seckillGoodsId", killGoodsListAdapter.getData().get(position).getSeckillGoodsId());
                startActivity(intent);
            }
        });

        smartRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                isRefresh = true;
                // Reloads everything shown so far as one page starting at 1, without changing
                // PAGE. With PAGE 3 and PAGESIZE 10 it asks for page 1 of size 30, so the list
                // keeps its length and load-more goes on from page 4.
                mPresenter.getKillGoodsList(type, "1", "" + (PAGE * PAGESIZE), false);
            }
        });
        smartRefreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                isRefresh = false;
                // PAGE advances before the request and is stepped back if the request fails.
                PAGE++;
                mPresenter.getKillGoodsList(type, "" + PAGE, "" + PAGESIZE, false);
            }
        });

        killGoodsListAdapter.setOnItemChildClickListener(new OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, android.view.View view, final int position) {
                // Saved before the dialog opens; the delete or end result later uses it to pick
                // the row to remove.
                clickPosition = position;
                switch (view.getId()) {
                    case R.id.ll_delete://删除
                        final CustomDialog customDialog = new CustomDialog(getActivity());
                        customDialog.setMessage("您确定要删除么");
                        customDialog.setNegativeButton("取消", null);
                        customDialog.setPositiveButton("确定", new CustomDialog.OnPositiveClickListener() {
                            @Override
                            public void click(CustomDialog customDialog) {
                                // The request runs only after the user confirms in the dialog.
                                mPresenter.deleteKillGoods(killGoodsListAdapter.getData().get(position).getSeckillGoodsId());
                            }
                        });
                        customDialog.show();
                        break;
                    case R.id.ll_over://结束
                        final CustomDialog customDialog2 = new CustomDialog(getActivity());
                        customDialog2.setMessage("您确定要结束么");
                        customDialog2.setNegativeButton("取消", null);
                        customDialog2.setPositiveButton("确定", new CustomDialog.OnPositiveClickListener() {
                            @Override
                            public void click(CustomDialog customDialog) {
                                mPresenter.overKillGoods(killGoodsListAdapter.getData().get(position).getSeckillGoodsId());
                            }
                        });
                        customDialog2.show();
                        break;
                    case R.id.ll_share://分享
                        String path = "pages/dealerSeckill/dealerSeckill?id=" + killGoodsListAdapter.getData().get(position).getSeckillGoodsId();
                        // The title puts the stored user name inside 【 】 before the goods name.
                        String title = "【" + getUserInfo().getName() + "】" + killGoodsListAdapter.getData().get(position).getName();
                        String shardImagePath = killGoodsListAdapter.getData().get(position).getShardImagePath();
                        // With no stored share image, the server is asked for one and the share
                        // goes on in showGetKillGoodsShareImageResult; otherwise the share starts
                        // at once.
                        if (TextUtils.isEmpty(shardImagePath)) {
                            mPresenter.getKillGoodsShareImage(killGoodsListAdapter.getData().get(position).getSeckillGoodsId(), title, path);
                        } else {
                            AppletUtils.getInstance(getActivity()).shareTuTuApplet(path, shardImagePath, title);
                        }
                        break;
                }
            }
        });

        tvKill.setOnClickListener(new android.view.View.OnClickListener() {
            @Override
            public void onClick(android.view.View v) {
                Intent intent = new Intent(getActivity(), WebActivity.class);
                intent.putExtra("title", "限时秒杀");
                intent.putExtra("url", "https://management.shop.example//mp/fuwenben.html?id=297e5e0e6e3afe0e016e3b0dbcab0002");
                startActivity(intent);
            }
        });
    }


    /**
     * Handles a list response. Code "1" means success; any other code ends the animation as failed
     * and shows the message. Any exception inside is caught and dropped, so a bad response leaves
     * the list as it was.
     */
    @Override
    public void showGetKillGoodsListResult(BaseBeanResult baseBeanResult) {
        try {
            Log.e("秒杀商品列表", "" + new Gson().toJson(baseBeanResult));
            if (baseBeanResult != null) {//非空

                if ("1".equals(baseBeanResult.getCode())) {//程序ok
                    if (baseBeanResult.getData() != null) {//程序有数据
                        // total keeps the value from the last response that had one, so a later
                        // response without it reuses the old value.
                        if (baseBeanResult.getData().getTotal() != null) {//总数非空
                            total = baseBeanResult.getData().getTotal();
                        }

                        //程序有list数据
                        if (baseBeanResult.getData().getList() != null) {
                            // On code "1" the refresh or load-more animation is closed only on
                            // this path; a response without a list leaves it running.
                            if (isRefresh) {
                                Log.e("baseBeanResult", "" + baseBeanResult.getData().getList().size());
                                killGoodsListAdapter.setNewData(baseBeanResult.getData().getList());
                                smartRefreshLayout.finishRefresh(true);
                            } else {
                                killGoodsListAdapter.addData(baseBeanResult.getData().getList());
                                smartRefreshLayout.finishLoadMore(true);
                            }
                            //如果adapter中的对象数和接口返回字段total相等，表示已加载完成，就提示
                            if (killGoodsListAdapter.getData().size() == Integer.parseInt(total)) {
                                smartRefreshLayout.finishLoadMoreWithNoMoreData();
                            }
                        }
                        //如果adapter中对象数大于0，就隐藏
                        if (killGoodsListAdapter.getData().size() > 0) {
                            linearEmpty.setVisibility(View.GONE);
                        } else {//否则显示
                            linearEmpty.setVisibility(View.VISIBLE);
                        }

                    }

                } else {
                    finishFailedLoad();
                    if (baseBeanResult.getMsg() != null) {//code 不为1时给个提示
                        ToastUitl.showShort(mContext, baseBeanResult.getMsg());
                    }
                }
            }
        } catch (Exception e) {

        }
    }

    /**
     * Shows any message, then on code "1" removes the row at clickPosition and animates only that
     * removal.
     */
    @Override
    public void showDeleteKillGoodsResult(BaseBeanResult baseBeanResult) {
        if (baseBeanResult != null) {//非空
            try {
                if (baseBeanResult.getMsg() != null) {//有提示信息就显示
                    ToastUitl.showShort(getActivity(), baseBeanResult.getMsg());
                }
                if ("1".equals(baseBeanResult.getCode())) {//程序ok
                    killGoodsListAdapter.getData().remove(clickPosition);
                    killGoodsListAdapter.notifyItemRemoved(clickPosition);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void showOverKillGoodsResult(BaseBeanResult baseBeanResult) {
        if (baseBeanResult != null) {//非空
            try {
                if (baseBeanResult.getMsg() != null) {//有提示信息就显示
                    ToastUitl.showShort(getActivity(), baseBeanResult.getMsg());
                }
                if ("1".equals(baseBeanResult.getCode())) {//程序ok
                    killGoodsListAdapter.getData().remove(clickPosition);
                    killGoodsListAdapter.notifyItemRemoved(clickPosition);
                    // After removing the ended row, posts "1" so the tab whose type is "1" reloads
                    // its first page through initBus.
                    mRxManager.post("KillGoodsFragment", "1");
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Completes a share started from a row with no stored image. It uses the image path from the
     * response's object, with the title and path the presenter carried through.
     */
    @Override
    public void showGetKillGoodsShareImageResult(BaseBeanResult baseBeanResult, String title, String path) {
        if (baseBeanResult != null) {
            try {
                if ("1".equals(baseBeanResult.getCode())) {
                    if (baseBeanResult.getData() != null && baseBeanResult.getData().getObject() != null && baseBeanResult.getData().getObject().getShardImagePath() != null) {
                        AppletUtils.getInstance(getActivity()).shareTuTuApplet(path, baseBeanResult.getData().getObject().getShardImagePath(),title);
                    }
                } else {
                    if (baseBeanResult.getMsg() != null) {//code 不为1时给个提示
                        ToastUitl.showShort(mContext, baseBeanResult.getMsg());
                    }
                }
            } catch (Exception e) {

            }
        }
    }

    /**
     * 获取加载用户信息
     */
    protected BaseObject getUserInfo() {
        // Reads the user JSON saved under USER_INFO and parses it into a BaseObject; a parse
        // failure is printed and null is returned.
        try {
            String personStr = PreferencesUtils.getString(getActivity(), "USER_INFO");
            BaseObject baseObject = new Gson().fromJson(personStr, BaseObject.class);
            return baseObject;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Called for any failed request from the presenter. finishFailedLoad acts only while a refresh
     * or load-more is running, so delete, end and share errors change nothing on screen.
     */
    @Override
    public void showErrorTip(String msg) {
        finishFailedLoad();
    }

    /**
     * Ends whichever animation is running as failed. A failed load-more also steps PAGE back, for
     * example from 4 to 3, so the next load-more asks for page 4 again.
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
    public void showLoading(String title) {

    }

    @Override
    public void stopLoading() {

    }
}
