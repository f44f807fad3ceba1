/*
 * Looks up orders by the number typed into a text field and shows the matches in a paged list with
 * pull-to-refresh and load-more. Buttons on each row cancel, receive, delete, deliver, verify or
 * notify an order, some of them only after a confirm dialog. The field defaultCurrent holds the
 * current page and is shared by every listener and callback: it is reset to "1" for a new search,
 * raised by one before a load-more, and lowered again when a load-more fails. After a successful
 * order action the screen posts "order" and "change" events and reloads page "1" for the current
 * text.
 */
package com.telbenix.tutuyoudian.activity.searchOrderByOrderNum;

import android.content.Context;
import android.content.Intent;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.animation.ScaleInAnimation;
import com.chad.library.adapter.base.listener.OnItemChildClickListener;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;
import com.telbenix.tutuyoudian.R;
import com.telbenix.tutuyoudian.activity.order.detail.OrderDetailActivity;
import com.telbenix.tutuyoudian.adapter.NormalOrderAdapter;
import com.telbenix.tutuyoudian.base.BaseActivity;
import com.telbenix.tutuyoudian.bean.BaseBeanResult;
import com.telbenix.tutuyoudian.widget.CustomDialog;
import com.telbenix.tutuyoudian.widget.ToastUitl;

import org.json.JSONArray;

public class SearchOrderByOrderNumActivity extends BaseActivity<SearchOrderByOrderNumPresenter, SearchOrderByOrderNumModel> implements SearchOrderByOrderNumContract.View {

    private EditText etOrderId;
    private SmartRefreshLayout smartRefreshLayout;
    /**
     * The page is kept as a string because the presenter takes strings. The value "1" marks a
     * first page, which replaces the list instead of appending to it. The page size stays fixed at
     * "10".
     */
    private String defaultCurrent="1",pageSize="10";
    /**
     * Empty-state view, shown whenever the list is cleared or a result leaves it empty.
     */
    private LinearLayout ll_empty;
    private RecyclerView recyclerView;
    private NormalOrderAdapter normalOrderAdapter;

    @Override
    public int getLayoutId() {
        return R.layout.activity_search_order_by_order_num;
    }

    @Override
    public void initPresenter() {
        mPresenter.setVM(this, mModel);
    }

    @Override
    public void initView() {
        setHeadTitle("订单查询");
        etOrderId=(EditText) findViewById(R.id.etOrderId);
        smartRefreshLayout=(SmartRefreshLayout) findViewById(R.id.smartRefreshLayout);
        ll_empty=(LinearLayout) findViewById(R.id.ll_empty);
        recyclerView=(RecyclerView) findViewById(R.id.recyclerView);
        normalOrderAdapter=new NormalOrderAdapter();
        recyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        normalOrderAdapter.setAdapterAnimation(new ScaleInAnimation());
        recyclerView.setAdapter(normalOrderAdapter);
        // Listeners are set up last because they use etOrderId, ll_empty and the adapter, which
        // must already be assigned.
        initListener();
    }

    private void initListener(){
        smartRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                String orderNum = etOrderId.getText().toString().trim();
                // With no text there is nothing to search: the list is cleared, and the spinner is
                // closed after a 1000 ms delay because no request will close it.
                if (TextUtils.isEmpty(orderNum)){
                    ll_empty.setVisibility(View.VISIBLE);
                    smartRefreshLayout.finishRefresh(1000);
                    normalOrderAdapter.getData().clear();
                    normalOrderAdapter.notifyDataSetChanged();
                }else {
                    // A refresh always starts again from page "1", so the result handler replaces
                    // the list.
                    defaultCurrent="1";
                    mPresenter.searchOrderByOrderNum(orderNum,defaultCurrent,pageSize);
                }
            }
        });
        smartRefreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                String orderNum = etOrderId.getText().toString().trim();
                if (TextUtils.isEmpty(orderNum)){
                    ll_empty.setVisibility(View.VISIBLE);
                    // Same empty-text handling as refresh, but it ends the load-more spinner
                    // instead.
                    smartRefreshLayout.finishLoadMore(1000);
                    normalOrderAdapter.getData().clear();
                    normalOrderAdapter.notifyDataSetChanged();
                }else {
                    // The page is raised before the request, for example "2" becomes "3".
                    // showSearchOrderByOrderNum or showErrorTip lowers it again if the request
                    // fails.
                    defaultCurrent= String.valueOf(Integer.parseInt(defaultCurrent)+1);
                    mPresenter.searchOrderByOrderNum(orderNum,defaultCurrent,pageSize);
                }
            }
        });
        etOrderId.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Only the search or unspecified actions that come with a non-null KeyEvent are
                // handled. Any other case returns false and leaves the event to the default
                // handling.
                if ((actionId == EditorInfo.IME_ACTION_UNSPECIFIED
                        || actionId == EditorInfo.IME_ACTION_SEARCH) && event != null) {
                    //处理事件
                    String orderNum =v.getText().toString().trim();
                    if (TextUtils.isEmpty(orderNum)){
                        ll_empty.setVisibility(View.VISIBLE);
                        normalOrderAdapter.getData().clear();
                        normalOrderAdapter.notifyDataSetChanged();
                        // The keyboard is hidden even when the text is empty, and returning true
                        // marks the action as consumed.
                        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);       //软键盘工具类
                        if (imm != null) {
                            imm.hideSoftInputFromWindow(getWindow().getDecorView().getWindowToken(), 0);
                        }
                        return true;
                    }
                    // A search from the keyboard starts a new result set, so the page goes back to
                    // "1".
                    defaultCurrent="1";
                    mPresenter.searchOrderByOrderNum(orderNum,defaultCurrent,pageSize);
                    InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);       //软键盘工具类
                    if (imm != null) {
                        imm.hideSoftInputFromWindow(getWindow().getDecorView().getWindowToken(), 0);
                    }
                    return true;
                }
                return false;
            }
        });
        etOrderId.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                String orderNum=s.toString().trim();
                if (TextUtils.isEmpty(orderNum)){
                    ll_empty.setVisibility(View.VISIBLE);
                    normalOrderAdapter.getData().clear();
                    normalOrderAdapter.notifyDataSetChanged();
                }else {
                    defaultCurrent="1";
                    mPresenter.searchOrderByOrderNum(orderNum,defaultCurrent,pageSize);
                }
            }
        });
        normalOrderAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter<?, ?> adapter, View view, int position) {
                Intent intent = new Intent(mContext,OrderDetailActivity.class);
                // The detail screen receives the tapped row's order id under the "orderId" extra.
                intent.putExtra("orderId",normalOrderAdapter.getItem(position).getOrderId());
                startActivity(intent);
            }
        });
        normalOrderAdapter.setOnItemChildClickListener(new OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                // Each button on a row is told apart by its view id. Cancel, delete and deliver
                // ask for confirmation first; receive, verify and notice act at once.
                switch (view.getId()){
                    case R.id.tvCancelOrder:
                        CustomDialog dialog = new CustomDialog(mContext);
                        dialog.setMessage("是否取消订单");
                        dialog.setNegativeButton("取消", null);
                        dialog.setPositiveButton("确定", new CustomDialog.OnPositiveClickListener() {
                            @Override
                            public void click(CustomDialog customDialog) {
                                // The row is looked up by the captured position only when the
                                // dialog is confirmed, not when it opens.
                                mPresenter.cancelOrder(normalOrderAdapter.getItem(position).getOrderId());
                            }
                        });
                        dialog.show();
                        break;
                    case R.id.tvGetOrder:
                        // Receiving takes a list of ids, so the single id is wrapped in a
                        // one-element JSON array and sent as its text.
                        JSONArray jsonArray = new JSONArray();
                        jsonArray.put(normalOrderAdapter.getItem(position).getOrderId());
                        mPresenter.batchReceiptOrder(jsonArray.toString());
                        break;
                    case R.id.tvDelete:
                        CustomDialog dialogDelete = new CustomDialog(mContext);
                        dialogDelete.setMessage("是否删除订单");
                        dialogDelete.setNegativeButton("取消", null);
                        dialogDelete.setPositiveButton("确定", new CustomDialog.OnPositiveClickListener() {
                            @Override
                            public void click(CustomDialog customDialog) {
                                mPresenter.delOrder(normalOrderAdapter.getItem(position).getOrderId());
                            }
                        });
                        dialogDelete.show();
                        break;
                    case R.id.tvSend:
                        CustomDialog dialogConfirm = new CustomDialog(mContext);
                        dialogConfirm.setMessage("订单送达");
                        dialogConfirm.setNegativeButton("取消", null);
                        dialogConfirm.setPositiveButton("确定", new CustomDialog.OnPositiveClickListener() {
                            @Override
                            public void click(CustomDialog customDialog) {
                                mPresenter.confirmOrder(normalOrderAdapter.getItem(position).getOrderId());
                            }
                        });
                        dialogConfirm.show();
                        break;
                    case R.id.tvVerify:
                       // Verify sends the request directly, with no dialog.
                       mPresenter.confirmVerify(normalOrderAdapter.getItem(position).getOrderId());
                        break;
                    case R.id.tvSendNotice:
                        // Built the same way as the receive array, for the batch notice call.
                        JSONArray jsonArray2 = new JSONArray();
                        jsonArray2.put(normalOrderAdapter.getItem(position).getOrderId());
                        mPresenter.batchSentNotice(jsonArray2.toString());
                        break;
                }
            }
        });
    }

    @Override
    public void showSearchOrderByOrderNum(BaseBeanResult data) {
        try{
            if (data!=null){
                // Only code "1" updates the list. Other codes end both spinners and step a
                // load-more page back; a null result leaves everything as it was.
                if ("1".equals(data.getCode())){
                    smartRefreshLayout.finishRefresh(true);
                    smartRefreshLayout.finishLoadMore(true);
                    if (data.getData()!=null){
                        if (data.getData().getList()!=null){
                            // Page "1" replaces the list. Any later page appends, so load-more
                            // grows the list in page order.
                            if (defaultCurrent.equals("1")){
                                normalOrderAdapter.setNewInstance(data.getData().getList());
                            }else {
                                normalOrderAdapter.addData(data.getData().getList());
                            }
                        }
                        // Visibility follows the adapter's size after the update, so an empty page
                        // "1" shows the empty view.
                        if (normalOrderAdapter.getData().size()>0){
                            ll_empty.setVisibility(View.GONE);
                        }else {
                            ll_empty.setVisibility(View.VISIBLE);
                        }
                        // Load-more stops once the loaded rows match the server total. For
                        // example, with total "25" and pageSize "10", page 3 brings the list to 25
                        // and further loading is disabled. A total that cannot be parsed throws
                        // and ends in the catch below.
                        if (Integer.parseInt(data.getData().getTotal()) == normalOrderAdapter.getData().size()){
                            smartRefreshLayout.finishLoadMoreWithNoMoreData();
                        }
                    }
                }else {
                    smartRefreshLayout.finishRefresh(false);
                    smartRefreshLayout.finishLoadMore(false);
                    // A failed load-more gives back the page it used, for example "3" becomes "2",
                    // so the next attempt asks for the same page again.
                    if (!defaultCurrent.equals("1")){
                        defaultCurrent= String.valueOf(Integer.parseInt(defaultCurrent)-1);
                    }
                }
            }
        }catch (Exception e){
            // Any exception, such as a bad total, is only printed. The list and spinners stay as
            // they were at that point.
            e.printStackTrace();
        }
    }

    @Override
    public void showCancelResult(BaseBeanResult data) {
        try{
            if (data!=null){
                if (data.getMsg()!=null){
                    showShortToast(data.getMsg());
                }
                if ("1".equals(data.getCode())){
                    // These events are posted under the keys "order" and "change" through
                    // mRxManager.
                    mRxManager.post("order","");
                    mRxManager.post("change","");

                    // The reload uses the text that is in the field now, from page "1", so the
                    // cancelled order's new state appears.
                    String orderNum = etOrderId.getText().toString().trim();
                    defaultCurrent="1";
                    mPresenter.searchOrderByOrderNum(orderNum,defaultCurrent,pageSize);
                }
            }
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    @Override
    public void showBatchReceiptOrder(BaseBeanResult data) {
        try{
            if (data!=null){
                if (data.getMsg()!=null){
                    showShortToast(data.getMsg());
                }
                if ("1".equals(data.getCode())){
                    mRxManager.post("order","");
                    mRxManager.post("change","");

                    String orderNum = etOrderId.getText().toString().trim();
                    defaultCurrent="1";
                    mPresenter.searchOrderByOrderNum(orderNum,defaultCurrent,pageSize);
                }
            }
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    @Override
    public void showDeleteResult(BaseBeanResult data) {
        try{
            if (data!=null){
                if (data.getMsg()!=null){
                    showShortToast(data.getMsg());
                }
                if ("1".equals(data.getCode())){
                    mRxManager.post("order","");
                    mRxManager.post("change","");

                    String orderNum = etOrderId.getText().toString().trim();
                    defaultCurrent="1";
                    mPresenter.searchOrderByOrderNum(orderNum,defaultCurrent,pageSize);
                }
            }
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    @Override
    public void showConfirmResult(BaseBeanResult data) {
        try{
            if (data!=null){
                if (data.getMsg()!=null){
                    showShortToast(data.getMsg());
                }
                if ("1".equals(data.getCode())){
                    mRxManager.post("order","");
                    mRxManager.post("change","");

                    String orderNum = etOrderId.getText().toString().trim();
                    defaultCurrent="1";
                    mPresenter.searchOrderByOrderNum(orderNum,defaultCurrent,pageSize);
                }
            }
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    @Override
    public void showConfirmVerify(BaseBeanResult data) {
        try{
            if (data!=null){
                if (data.getMsg()!=null){
                    showShortToast(data.getMsg());
                }
                if ("1".equals(data.getCode())){
                    mRxManager.post("order","");
                    mRxManager.post("change","");

                    String orderNum = etOrderId.getText().toString().trim();
                    defaultCurrent="1";
                    mPresenter.searchOrderByOrderNum(orderNum,defaultCurrent,pageSize);
                }
            }
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    @Override
    public void showBatchSentNotice(BaseBeanResult data) {
        if (data!=null){
            if (data.getMsg()!=null){
                ToastUitl.showShort(mContext,data.getMsg());
            }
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
        // The page is lowered only while a load-more is running, for example "2" back to "1". A
        // failed refresh leaves it at "1".
        if (smartRefreshLayout.isLoading()){
            defaultCurrent= String.valueOf(Integer.parseInt(defaultCurrent)-1);
        }
        smartRefreshLayout.finishRefresh(false);
        smartRefreshLayout.finishLoadMore(false);
    }
}
