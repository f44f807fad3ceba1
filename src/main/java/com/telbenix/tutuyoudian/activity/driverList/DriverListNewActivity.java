/*
 * Shows the shop's list of 小区长 with pull-to-refresh, plus entry points for search, QR scanning and
 * invitation. initView finds the widgets, hides one section according to the user type, builds the
 * list and requests page 1 with size 10, then wires the listeners and a "driverList" event that
 * reloads page 1. showRunnersResult fills the adapter and counts entries, and tapping an entry
 * opens DriverInfoNewActivity. The invite button first asks the presenter for the commission
 * setting, and showGetBasisCommission picks the next screen from it. Scanning asks for camera
 * permission, opens CaptureActivity under REQUEST_CODE_SCAN, and onActivityResult opens the
 * scanned id.
 */
package com.telbenix.tutuyoudian.activity.driverList;

import android.Manifest;
import android.content.Intent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.animation.ScaleInAnimation;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.hjq.permissions.OnPermissionCallback;
import com.hjq.permissions.XXPermissions;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;
import com.telbenix.tutuyoudian.R;
import com.telbenix.tutuyoudian.activity.WebActivity;
import com.telbenix.tutuyoudian.activity.basisCommissionSet.BasisCommissionSetActivity;
import com.telbenix.tutuyoudian.activity.driverList.adapter.DriverListNewAdapter;
import com.telbenix.tutuyoudian.activity.driverinfo.DriverInfoNewActivity;
import com.telbenix.tutuyoudian.activity.inviteDriver.InviteDriverActivity;
import com.telbenix.tutuyoudian.activity.searchDriver.SearchDriverActivity;
import com.telbenix.tutuyoudian.base.BaseActivity;
import com.telbenix.tutuyoudian.bean.BaseBeanResult;
import com.telbenix.tutuyoudian.bean.BaseList;
import com.telbenix.tutuyoudian.widget.CustomDialog;
import com.telbenix.tutuyoudian.widget.ToastUitl;
import com.yzq.zxinglibrary.android.CaptureActivity;

import java.util.List;

import rx.functions.Action1;

//  司机列表(店铺小区长)

public class DriverListNewActivity extends BaseActivity<DriverListNewPresenter, DriverListNewModel> implements DriverListNewContract.View{

    @Override
    public void initPresenter() {
        mPresenter.setVM(this, mModel);
    }

    private TextView tvDriver,tvAddressStatus,tvDriverCount;
    private LinearLayout linearEmpty;
    private CardView cardViewSearch,cardViewScan,cardViewInvitation;
    private RecyclerView rvContent;
    private SmartRefreshLayout smartRefreshLayout;
    private DriverListNewAdapter adapter;
    /**
     * Page number sent to queryRunners as a string. The shown code only ever sets it to 1 and
     * load-more is turned off, so only the first page of 10 is requested.
     */
    private int PAGE = 1;
    /**
     * Picks how showRunnersResult applies a non-empty list: true replaces the adapter data and
     * false appends to it. The shown code sets it to true before its requests.
     */
    private boolean isRefresh;
    private LinearLayout ll_invite,ll_money;

    @Override
    public void initView() {
        setHeadTitle("店铺小区长");

        //  初始化控件
        linearEmpty = (LinearLayout) findViewById(R.id.linearEmpty);
        tvDriver = (TextView) findViewById(R.id.tvDriver);
        tvAddressStatus = (TextView) findViewById(R.id.tvAddressStatus);
        ll_money = (LinearLayout) findViewById(R.id.ll_money);
        tvDriverCount = (TextView) findViewById(R.id.tvDriverCount);
        cardViewSearch = (CardView) findViewById(R.id.cardViewSearch);
        cardViewScan = (CardView) findViewById(R.id.cardViewScan);
        cardViewInvitation = (CardView) findViewById(R.id.cardViewInvitation);
        ll_invite = (LinearLayout) findViewById(R.id.ll_invite);

        //  按用户类型显示
        if ("2c9af35e70536b630170568c66e10880".equals(getUserInfo().getType())) {
            // For the one user type matched by the fixed id the money section is hidden, and every
            // other type loses the address status text instead.
            ll_money.setVisibility(View.GONE);
        } else {
            tvAddressStatus.setVisibility(View.GONE);
        }

        //  初始化RecyclerView
        initRecyclerView();

        //  小区长
        tvDriver.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent=new Intent(mContext, WebActivity.class);
                intent.putExtra("title","小区长");
                intent.putExtra("url","https://management.shop.example//mp/fuwenben.html?id=297e5e0e6e3b64ad016e3b6805190000");
                startActivity(intent);
            }
        });

        // Set before the first request so that its result replaces the adapter data rather than
        // being appended.
        isRefresh = true;

        //  司机列表(店铺小区长)
        mPresenter.queryRunners(PAGE + "",  "10");

        //  列表监听
        initListener();

        //  接收列表数据
        initRxBus();
    }

    //  列表监听
    private void initListener() {
        //  模糊查询小区长列表
        cardViewSearch.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(SearchDriverActivity.class);
            }
        });

        //  刷新监听
        smartRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
            // smartRefreshLayout is assigned in initRecyclerView, which initView calls before
            // initListener; calling them in the reverse order would leave it null here.
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                // isRefresh is not set here, so the reply is handled as a replacement only because
                // it is already true.
                PAGE = 1;
                mPresenter.queryRunners(PAGE + "", "10");
            }
        });

        //  邀请
        cardViewInvitation.setOnClickListener(new View.OnClickListener() {
            // The invite flow does not open a screen directly; the choice is made in
            // showGetBasisCommission from the server reply.
            @Override
            public void onClick(View v) {
                //  跳转到小区长佣金设置
                mPresenter.getBasisCommission();
            }
        });

        //  扫码
        cardViewScan.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                initQRCode();
            }
        });
    }

    /**
     * 申请相机权限后打开扫码页面
     */
    private void initQRCode() {
        // Any exception from building or sending the permission request is printed and otherwise
        // ignored, and the button then does nothing.
        try {
            XXPermissions.with(this).permission(Manifest.permission.CAMERA).request(new OnPermissionCallback() {
                @Override
                public void onGranted(List<String> permissions, boolean allGranted) {
                    Intent intent = new Intent(mContext, CaptureActivity.class);
                    // The scanner's answer comes back to onActivityResult under REQUEST_CODE_SCAN.
                    startActivityForResult(intent, REQUEST_CODE_SCAN);
                }

                @Override
                public void onDenied(List<String> permissions, boolean doNotAskAgain) {
                    // When the user has chosen not to be asked again, a dialog offers the system
                    // permission page; otherwise a short toast reports the denial.
                    if (doNotAskAgain) {
                        CustomDialog dialog = new CustomDialog(mContext);
                        dialog.setMessage("获取相机权限失败，该功能无法使用，请到权限设置页面，开启相机权限");
                        dialog.setNegativeButton("取消", null);
                        dialog.setPositiveButton("去设置", new CustomDialog.OnPositiveClickListener() {
                            @Override
                            public void click(CustomDialog customDialog) {
                                XXPermissions.startPermissionActivity(mContext, permissions);
                            }
                        });
                        dialog.show();
                    } else {
                        ToastUitl.showShort(mContext, "获取相机权限失败，该功能无法使用");
                    }
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Used by both places that start CaptureActivity and by the check in onActivityResult, so
     * changing one use without the others would lose scan results.
     */
    private static final int REQUEST_CODE_SCAN = 888;

    //  接收列表数据
    private void initRxBus() {
        //  司机列表刷新
        mRxManager.on("driverList", new Action1<String>() {
            @Override
            public void call(String s) {
                // The event text is ignored, and any "driverList" event leads to a full reload of
                // page 1.
                isRefresh = true;
                PAGE = 1;

                mPresenter.queryRunners(PAGE + "",  "10");
            }
        });
    }

    @Override
    public void showLoading(String title) {

    }

    @Override
    public void stopLoading() {

    }

    @Override
    public void showErrorTip(String msg) {
        // Ends the pull-to-refresh animation as failed; the message itself is not shown.
        smartRefreshLayout.finishRefresh(false);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_driver_list_new;
    }

    //  初始化RecyclerView
    private void initRecyclerView() {
        rvContent = (RecyclerView) findViewById(R.id.rv_content);
        smartRefreshLayout = (SmartRefreshLayout) findViewById(R.id.smartRefreshLayout);
        // Only pull-to-refresh can start a reload, and there is no swipe to fetch a further page.
        smartRefreshLayout.setEnableLoadMore(false);

        // The adapter's third argument is false for the matched user type and true for every other
        // type.
        if ("2c9af35e70536b630170568c66e10880".equals(getUserInfo().getType())) {
            adapter = new DriverListNewAdapter(R.layout.item_driver_new, null,false);
        } else {
            adapter = new DriverListNewAdapter(R.layout.item_driver_new, null,true);
        }
        rvContent.setLayoutManager(new LinearLayoutManager(mContext));
        adapter.setAdapterAnimation(new ScaleInAnimation());
        rvContent.setAdapter(adapter);

        //  点击事件
        adapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // The tapped row is read both from getData and through getItem at the same
                // position, so both refer to the same BaseList.
                BaseList item = (BaseList) adapter.getData().get(position);
                Intent intent=new Intent(mContext, DriverInfoNewActivity.class);
                intent.putExtra("id", ((BaseList)adapter.getItem(position)).getId());
                intent.putExtra("ratio", item.getRatio());
                intent.putExtra("money", item.getMoney());
                intent.putExtra("relationId", ((BaseList)adapter.getItem(position)).getRunnerShopRelationId());
                // Type "1" is also what the scan path in onActivityResult sends.
                intent.putExtra("type", "1");
                // A missing address is sent as "" so the detail screen receives a non-null string,
                // while the other extras are passed as stored.
                intent.putExtra("address", item.getAddress() == null ? "" : item.getAddress());
                intent.putExtra("runnerType", ((BaseList)adapter.getItem(position)).getRunnerType());
                startActivity(intent);
            }
        });
    }

    @Override
    protected void onResume() {
        // Nothing is reloaded on return to this screen; the list changes only on pull-to-refresh
        // or a "driverList" event.
        super.onResume();
    }

    //  司机列表(店铺小区长)
    @Override
    public void showRunnersResult(BaseBeanResult result) {
        if (result != null) {
            try {
                // Only code "1" counts as success; any other code ends the refresh and shows the
                // server message when there is one.
                if ("1".equals(result.getCode())){
                    if (result.getData() != null) {
                        if (result.getData().getList() != null && result.getData().getList().size() > 0) {
                            //  小区长人数
                            int driverCount = 0;
                            // The count covers only entries in this reply whose relation is "3";
                            // with 10 entries of which 4 have relation "3", the header reads
                            // 小区长(4).
                            for (int j = 0; j < result.getData().getList().size(); j++) {
                                if ("3".equals(result.getData().getList().get(j).getRelation())) {
                                    driverCount += 1;
                                }
                            }
                            tvDriverCount.setText("小区长(" + driverCount + ")");

                            linearEmpty.setVisibility(View.GONE);
                            if (isRefresh) {
                                adapter.setNewData(result.getData().getList());
                                smartRefreshLayout.finishRefresh(true);
                            } else {
                                adapter.addData(result.getData().getList());
                                smartRefreshLayout.finishLoadMore(true);
                            }
                        } else {
                            // An empty or missing list shows the empty view, clears the adapter,
                            // resets the header to 0 and ends both refresh and load-more.
                            linearEmpty.setVisibility(View.VISIBLE);
                            adapter.setNewData(null);
                            tvDriverCount.setText("小区长(0)");
                            smartRefreshLayout.finishRefresh(true);
                            smartRefreshLayout.finishLoadMore(true);
                        }
                    } else {
                        // A success code without data only stops the refresh indicator and leaves
                        // the old rows in place.
                        smartRefreshLayout.finishRefresh();
                    }
                } else {
                    smartRefreshLayout.finishRefresh();
                    if (result.getMsg() != null) {
                        ToastUitl.showShort(mContext, result.getMsg());
                    }
                }
            } catch (Exception e) {
                // Any exception thrown while reading the reply or updating the views is printed
                // and dropped.
                e.printStackTrace();
            }
        }
    }

    //  查询小区长佣金设置
    @Override
    public void showGetBasisCommission(BaseBeanResult result) {
        if (result != null) {
            try {
                if ("1".equals(result.getCode())){
                    if (result.getData() != null) {
                        if (result.getData().getObject() != null) {
                            // A non-null ratio opens InviteDriverActivity and a null ratio opens
                            // BasisCommissionSetActivity instead; if data or object is null,
                            // nothing opens and no message is shown.
                            if (result.getData().getObject().getRatio() != null) {
                                startActivity(InviteDriverActivity.class);
                            } else {
                                startActivity(BasisCommissionSetActivity.class);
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
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        try {
            // All three checks must hold: the scan request code, RESULT_OK and a non-null intent.
            // A cancelled scan returns here and does nothing.
            if (requestCode == REQUEST_CODE_SCAN && resultCode == RESULT_OK && data != null) {
                String codedContent = data.getStringExtra("codedContent");
                Intent intent=new Intent(mContext, DriverInfoNewActivity.class);
                // The scanned text under "codedContent" is used directly as the id, without the
                // ratio, money or other extras a list tap sends, and a missing extra gives null.
                intent.putExtra("id", codedContent);
                intent.putExtra("type", "1");
                startActivity(intent);
            }

            //  从权限设置页返回后，已授权则打开扫码
            if (requestCode == 1025 && XXPermissions.isGranted(mContext, Manifest.permission.CAMERA)) {
                Intent intent = new Intent(mContext, CaptureActivity.class);
                startActivityForResult(intent, REQUEST_CODE_SCAN);
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
