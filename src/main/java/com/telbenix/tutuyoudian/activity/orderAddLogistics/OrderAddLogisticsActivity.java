/*
 * Manages the list of logistics tracking numbers for one order, whose id arrives as the "orderId"
 * intent extra. A toolbar icon opens a dialog that adds a number. Each row's buttons edit that
 * number in the same dialog layout or delete it. Every change goes through the presenter. The
 * matching show callback toasts the server message and, when the code is "1", reloads the whole
 * list for orderId, so the list is only refreshed after a successful change.
 */
package com.telbenix.tutuyoudian.activity.orderAddLogistics;

import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemChildClickListener;
import com.telbenix.tutuyoudian.R;
import com.telbenix.tutuyoudian.activity.orderAddLogistics.adapter.LogisticsNumListAdapter;
import com.telbenix.tutuyoudian.base.BaseActivity;
import com.telbenix.tutuyoudian.bean.BaseBeanResult;
import com.telbenix.tutuyoudian.widget.CustomDialog;
import com.telbenix.tutuyoudian.widget.ToastUitl;

public class OrderAddLogisticsActivity extends BaseActivity<OrderAddLogisticsPresenter, OrderAddLogisticsModel> implements OrderAddLogisticsContract.View{

    private RecyclerView recyclerView;
    private LinearLayout ll_empty;
    /**
     * This is read in initView and reused for the first load, for every add, and for every reload
     * after a change.
     */
    private String orderId;
    private LogisticsNumListAdapter logisticsNumListAdapter;
    @Override
    public int getLayoutId() {
        return R.layout.activity_order_add_logistics;
    }

    @Override
    public void initPresenter() {
        // The presenter calls made in initView depend on the view and model being attached here.
        mPresenter.setVM(this, mModel);
    }

    @Override
    public void initView() {

        setHeadTitle("订单物流信息");
        setToolBarViewStubImageRes(R.mipmap.iv_more_operation).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // A fresh dialog view is inflated on each click, so no text carries over from an
                // earlier add.
                View json = getLayoutInflater().inflate(R.layout.dialog_edit_logistics_set, null);
                EditText etLogisticsNum = (EditText) json.findViewById(R.id.etLogisticsNum);
                final CustomDialog customDialog = new CustomDialog(mContext);
                customDialog.setView(json);
                // Auto-dismiss is turned off so the OK handler can reject empty input and keep the
                // dialog open. Each button therefore has to dismiss the dialog itself.
                customDialog.setAutoDismiss(false);
                customDialog.setNegativeButton("取消", new CustomDialog.OnNegativeClickListener() {
                    @Override
                    public void click(CustomDialog dialog) {
                        customDialog.dismiss();
                    }
                });
                customDialog.setPositiveButton("确定", new CustomDialog.OnPositiveClickListener() {
                    @Override
                    public void click(CustomDialog dialog) {
                        // The input is trimmed, so input made only of spaces counts as empty and
                        // is refused.
                        String logisticsNum = etLogisticsNum.getText().toString().trim();

                        if(TextUtils.isEmpty(logisticsNum)){
                            ToastUitl.showShort(mContext,"物流单号不能为空");
                            return;
                        }

                        // The click handler reads orderId only at click time, after initView has
                        // assigned it below. The list refresh happens later, in
                        // showSetLogisticsNum.
                        mPresenter.setLogisticsNum(orderId,logisticsNum);
                        customDialog.dismiss();
                    }
                });
                customDialog.show();
            }
        });
        orderId = getIntent().getStringExtra("orderId");
        recyclerView = (RecyclerView) findViewById(R.id.recyclerView);
        ll_empty = (LinearLayout) findViewById(R.id.ll_empty);
        recyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        logisticsNumListAdapter = new LogisticsNumListAdapter();
        recyclerView.setAdapter(logisticsNumListAdapter);
        // This is the first load. Its result arrives in showGetLogisticsNumList.
        mPresenter.getLogisticsNumList(orderId);


        initListener();
    }

    private void initListener() {
        logisticsNumListAdapter.setOnItemChildClickListener(new OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter baseQuickAdapter, View view, int i) {
                // The row's own id is taken from the adapter data at the clicked position. Both
                // the edit and the delete branch use it.
                String id = logisticsNumListAdapter.getData().get(i).getId();
                switch (view.getId()) {
                    case R.id.qmBtnLogisticsNum:
                        View json = getLayoutInflater().inflate(R.layout.dialog_edit_logistics_set, null);
                        EditText etLogisticsNum = (EditText) json.findViewById(R.id.etLogisticsNum);
                        // The edit dialog starts with the row's current number, unlike the add
                        // dialog, which starts empty.
                        etLogisticsNum.setText(logisticsNumListAdapter.getData().get(i).getLogisticsNum());
                        final CustomDialog customDialog = new CustomDialog(mContext);
                        customDialog.setView(json);
                        customDialog.setAutoDismiss(false);
                        customDialog.setNegativeButton("取消", new CustomDialog.OnNegativeClickListener() {
                            @Override
                            public void click(CustomDialog dialog) {
                                customDialog.dismiss();
                            }
                        });
                        customDialog.setPositiveButton("确定", new CustomDialog.OnPositiveClickListener() {
                            @Override
                            public void click(CustomDialog dialog) {
                                String logisticsNum = etLogisticsNum.getText().toString().trim();

                                if(TextUtils.isEmpty(logisticsNum)){
                                    ToastUitl.showShort(mContext,"物流单号不能为空");
                                    return;
                                }

                                // An update is keyed by the row id, not orderId, but the reload
                                // that follows a success still uses orderId.
                                mPresenter.updateLogisticsNum(id,logisticsNum);

                                customDialog.dismiss();
                            }
                        });
                        customDialog.show();
                        break;

                    case R.id.qmBtnDelete:
                        // Delete is sent straight away, with no confirmation step.
                        mPresenter.deleteLogisticsNum(id);
                        break;
                    default:
                        break;
                }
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

    }

    /**
     * A null list leaves the adapter's previous rows in place. The empty view is then set from
     * whatever data the adapter holds. Any exception is printed and otherwise ignored.
     */
    @Override
    public void showGetLogisticsNumList(BaseBeanResult result) {
        try {
            if (result != null) {
                if (result.getData() != null) {
                    if(result.getData().getList()!=null){
                        logisticsNumListAdapter.setNewData(result.getData().getList());
                    }

                    // For example, zero rows shows ll_empty, and one or more rows hides it.
                    if(logisticsNumListAdapter.getData().size()>0){
                        ll_empty.setVisibility(View.GONE);
                    }else{
                        ll_empty.setVisibility(View.VISIBLE);
                    }
                }
            }
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    @Override
    public void showSetLogisticsNum(BaseBeanResult result) {
        if (result != null) {
            try {
                // The server message is toasted whatever the result code, so failures are reported
                // through the same toast.
                if (result.getMsg() != null) {
                    ToastUitl.showShort(mContext,result.getMsg());
                }

                // Only code "1" triggers a reload. Any other code leaves the list as it was.
                if("1".equals(result.getCode())){
                    mPresenter.getLogisticsNumList(orderId);
                }

            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void showDeleteLogisticsNum(BaseBeanResult result) {
        if (result != null) {
            try {
                // The same pattern as adding: toast the message, then reload only on code "1".
                if (result.getMsg() != null) {
                    ToastUitl.showShort(mContext,result.getMsg());
                }

                if("1".equals(result.getCode())){
                    mPresenter.getLogisticsNumList(orderId);
                }

            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void showUpdateLogisticsNum(BaseBeanResult result) {
        if (result != null) {
            try {
                if (result.getMsg() != null) {
                    ToastUitl.showShort(mContext,result.getMsg());
                }

                // After a successful edit, the whole list is fetched again rather than the one row
                // being patched.
                if("1".equals(result.getCode())){
                    mPresenter.getLogisticsNumList(orderId);
                }

            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
}
