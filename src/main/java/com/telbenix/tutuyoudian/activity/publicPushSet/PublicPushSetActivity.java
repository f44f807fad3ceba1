/*
 * Screen that lists push entries, reloads them on pull-to-refresh or on a bus event, deletes one
 * after a long press and confirmation, and switches one on or off. Each action goes through the
 * presenter to the model, and the reply comes back to one of the show methods. Whenever a reply
 * should change the list, the code reloads the whole list from the server instead of editing rows
 * locally. The adapter's data list is the only copy of the entries, and the listeners read ids
 * from it by position.
 */
package com.telbenix.tutuyoudian.activity.publicPushSet;

import android.view.View;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemLongClickListener;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;
import com.telbenix.tutuyoudian.R;
import com.telbenix.tutuyoudian.activity.focusPublic.FocusPublicActivity;
import com.telbenix.tutuyoudian.activity.publicPushSet.adapter.PushWeChatListAdapter;
import com.telbenix.tutuyoudian.base.BaseActivity;
import com.telbenix.tutuyoudian.bean.BaseBeanResult;
import com.telbenix.tutuyoudian.widget.CustomDialog;
import com.telbenix.tutuyoudian.widget.ToastUitl;

import rx.functions.Action1;

public class PublicPushSetActivity extends BaseActivity<PublicPushSetPresenter, PublicPushSetModel> implements PublicPushSetContract.View {

    /**
     * Empty-state view; its visibility is set only after a successful load that carries data.
     */
    private LinearLayout ll_empty;
    private SmartRefreshLayout smartRefreshLayout;
    private RecyclerView recyclerView;
    private PushWeChatListAdapter pushWeChatListAdapter;
    private ImageView ivLiveTeaching;

    @Override
    public int getLayoutId() {
        return R.layout.activity_public_push_set;
    }

    @Override
    public void initPresenter() {
        mPresenter.setVM(this, mModel);
    }

    @Override
    public void initView() {
        setHeadTitle("公众号推送设置");
        // The toolbar icon and ivLiveTeaching both open FocusPublicActivity.
        setToolBarViewStubImageRes(R.mipmap.iv_more_operation).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(FocusPublicActivity.class);
            }
        });
        smartRefreshLayout = findViewById(R.id.smartRefreshLayout);
        recyclerView = findViewById(R.id.recyclerView);
        ll_empty = findViewById(R.id.ll_empty);
        ivLiveTeaching = findViewById(R.id.ivLiveTeaching);

        // Only pull-to-refresh is enabled, because every load replaces the whole list and there is
        // no paging.
        smartRefreshLayout.setEnableLoadMore(false);
        smartRefreshLayout.setEnableRefresh(true);
        recyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        pushWeChatListAdapter = new PushWeChatListAdapter();
        recyclerView.setAdapter(pushWeChatListAdapter);
        // Starts the first load; the reply arrives later in showGetPushWeChatList.
        mPresenter.getPushWeChatList();
        initListener();
        initBus();
    }

    private void initBus() {
        // Any event posted under the key "PublicPushSetActivity" reloads the list; the string
        // payload is ignored.
        mRxManager.on("PublicPushSetActivity", new Action1<String>() {
            @Override
            public void call(String s) {
                mPresenter.getPushWeChatList();
            }
        });
    }

    private void initListener() {
        smartRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                mPresenter.getPushWeChatList();
            }
        });

        pushWeChatListAdapter.setOnItemLongClickListener(new OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(BaseQuickAdapter adapter, View view, int position) {
                // Cancel has no listener, so it only closes the dialog. Confirm deletes the entry
                // whose id is at the long-pressed position.
                CustomDialog customDialog = new CustomDialog(mContext);
                customDialog.setMessage("您确定要删除?");
                customDialog.setNegativeButton("取消", null);
                customDialog.setPositiveButton("确定", new CustomDialog.OnPositiveClickListener() {
                    @Override
                    public void click(CustomDialog dialog) {
                        mPresenter.deleteShopUserInfoStatus(pushWeChatListAdapter.getData().get(position).getId());
                    }
                });
                customDialog.show();
                return false;
            }
        });
        pushWeChatListAdapter.setOnCheckedChangeListener(new PushWeChatListAdapter.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked, int position) {
                // The status value is the inverse of the switch: checked sends "0" and unchecked
                // sends "1". For example, turning row 2 on sends its id with "0".
                if (isChecked){
                    mPresenter.setPushWeChatStatus(pushWeChatListAdapter.getData().get(position).getId(), "0");
                }else {
                    mPresenter.setPushWeChatStatus(pushWeChatListAdapter.getData().get(position).getId(), "1");
                }
            }
        });
        ivLiveTeaching.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(FocusPublicActivity.class);
            }
        });
    }

    @Override
    public void showErrorTip(String msg) {
        // Ends the refresh animation and marks it as failed; the message itself is not shown.
        smartRefreshLayout.finishRefresh(false);
    }

    @Override
    public void showLoading(String title) {

    }

    @Override
    public void stopLoading() {

    }

    @Override
    public void showGetPushWeChatList(BaseBeanResult bean) {
        // The refresh ends before the body is read, so the spinner stops even if reading the body
        // throws.
        smartRefreshLayout.finishRefresh();
        try {
            if (bean != null) {
                if ("1".equals(bean.getCode())) {
                    if (bean.getData() != null) {
                        // A null list keeps the old rows, so the empty check below reflects the
                        // earlier data.
                        if (bean.getData().getList() != null){
                            pushWeChatListAdapter.setNewData(bean.getData().getList());
                        }
                        if (pushWeChatListAdapter.getData().size() > 0){
                            ll_empty.setVisibility(View.GONE);
                        } else {
                            ll_empty.setVisibility(View.VISIBLE);
                        }
                    }
                } else {
                    // On a non-"1" code, only the server message is toasted; the list and the
                    // empty view stay as they were.
                    if (bean.getMsg() != null) {
                        ToastUitl.showShort(mContext, bean.getMsg());
                    }
                }
            }
        } catch (Exception e) {
            // Any exception from a malformed reply is only printed, and the screen keeps its
            // current state.
            e.printStackTrace();
        }
    }

    @Override
    public void showDeleteShopUserInfoStatus(BaseBeanResult bean) {
        try {
            if (bean != null) {
                // The server message is toasted whatever the code is.
                if (bean.getMsg() != null) {
                    ToastUitl.showShort(mContext, bean.getMsg());
                }
                // Only on success does the list reload, which removes the deleted row.
                if ("1".equals(bean.getCode())) {
                    mPresenter.getPushWeChatList();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void showSetPushWeChatStatus(BaseBeanResult bean) {
        try {
            if (bean != null) {
                if (bean.getMsg() != null) {
                    ToastUitl.showShort(mContext, bean.getMsg());
                }
                // On failure the list reloads so the switches are reset from server data. On
                // success the switch keeps the position the user set, with no reload.
                if (!"1".equals(bean.getCode())) {
                    mPresenter.getPushWeChatList();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

}
