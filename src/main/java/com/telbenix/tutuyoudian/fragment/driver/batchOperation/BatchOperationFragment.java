/*
 * Shows orders of one type, read from the fragment arguments, as foldable sections. The user can
 * check single orders, a whole section through its header, or everything at once. The shared
 * fields list, checkedCount and isCheckAll change in every listener, and the count appears on the
 * batch button. Checked order ids go as a JSON array string to the presenter. Type "0" calls
 * batchGetGoods straight away; other types call batchConfirmComplete after a confirm dialog.
 * Results come back through the show methods, which reload the list and recount the checked
 * orders.
 */
package com.telbenix.tutuyoudian.fragment.driver.batchOperation;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.qmuiteam.qmui.widget.roundwidget.QMUIRoundButton;
import com.qmuiteam.qmui.widget.section.QMUISection;
import com.qmuiteam.qmui.widget.section.QMUIStickySectionAdapter;
import com.qmuiteam.qmui.widget.section.QMUIStickySectionLayout;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;
import com.telbenix.tutuyoudian.R;
import com.telbenix.tutuyoudian.activity.batchDelivery.custom.SectionHeader;
import com.telbenix.tutuyoudian.activity.batchDelivery.custom.SectionItem;
import com.telbenix.tutuyoudian.activity.driver.batchGetGoods.adapter.BatchGetGoodsListAdapter;
import com.telbenix.tutuyoudian.activity.driver.orderdetail.OrderDetailActivity;
import com.telbenix.tutuyoudian.base.BaseFragment;
import com.telbenix.tutuyoudian.bean.BaseBeanResult;
import com.telbenix.tutuyoudian.bean.BaseList;
import com.telbenix.tutuyoudian.bean.OrderList;
import com.telbenix.tutuyoudian.widget.CustomDialog;
import com.telbenix.tutuyoudian.widget.ToastUitl;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;

import rx.functions.Action1;

public class BatchOperationFragment extends BaseFragment<BatchOperationPresenter, BatchOperationModel> implements BatchOperationContact.View{
    private LinearLayout ll_check_all;
    private LinearLayout ll_batchOperation;
    private LinearLayout ll_empty;
    /**
     * True when the listeners find every item in every section checked; iv_check_all shows
     * iv_agree while true and iv_noagree while false.
     */
    private boolean isCheckAll = false;//是否全选

    private SmartRefreshLayout smartRefreshLayout;
    private BatchGetGoodsListAdapter batchGetGoodsListAdapter;
    private String qmBtnMessage;
    private QMUIRoundButton qmBtnBatchGetGoods;
    private QMUIStickySectionLayout section_layout;
    private ImageView iv_check_all;
    /**
     * Goes up or down by one for each item whose state changes, and is recounted from the items
     * after each load and each successful batch call; e.g. three checked orders give the button
     * text 批量收货(3).
     */
    private int checkedCount = 0;//选中个数
    private String type;
    /**
     * Argument key under which newInstance stores the type and initView reads it back.
     */
    private static String TYPE = "TYPE";
    /**
     * These values are compared with batchGetGoodsListAdapter.getItemIndex results; this fragment
     * only uses ITEM_INDEX_SECTION_HEADER.
     */
    public static final int ITEM_INDEX_UNKNOWN = -1;
    public static final int ITEM_INDEX_SECTION_HEADER = -2;
    public static final int ITEM_INDEX_LOAD_BEFORE = -3;
    public static final int ITEM_INDEX_LOAD_AFTER = -4;

    /**
     * Set only in showGetWaitGetGoodsOrder, where each successful load replaces it with new
     * sections; the click and check listeners index into it with section and item indexes from the
     * adapter.
     */
    private List<QMUISection<SectionHeader, SectionItem>> list;
    /**
     * The type travels in the arguments bundle, so initView can read it again whenever the
     * fragment's view is built.
     */
    public static BatchOperationFragment newInstance(String type){
        BatchOperationFragment fragment = new BatchOperationFragment();
        Bundle args = new Bundle();
        args.putString(TYPE,type);
        fragment.setArguments(args);
        return fragment;
    }
    @Override
    protected int getLayoutResource() {
        return R.layout.fragment_batch_operation;
    }

    @Override
    protected boolean hasHeadTitle() {
        return false;
    }

    @Override
    public void initPresenter() {
        mPresenter.setVM(this, mModel);
    }

    @Override
    protected void initView(View view) {
        section_layout = view.findViewById(R.id.section_layout);
        iv_check_all = view.findViewById(R.id.iv_check_all);
        qmBtnBatchGetGoods = view.findViewById(R.id.qmBtnBatchGetGoods);
        ll_check_all = view.findViewById(R.id.ll_check_all);
        smartRefreshLayout = view.findViewById(R.id.smartRefreshLayout);
        ll_empty = view.findViewById(R.id.ll_empty);
        ll_batchOperation = view.findViewById(R.id.ll_batchOperation);

        // The type picks the button label ("0" batch receive, "1" batch complete). It is also sent
        // with every load request and added to the bus key used for the total count.
        type = getArguments().getString(TYPE);
        if (type.equals("0")){
            qmBtnMessage = "批量收货";
        }else if (type.equals("1")){
            qmBtnMessage = "批量完成";
        }
        // Load-more is off because each load replaces the whole list rather than adding pages.
        smartRefreshLayout.setEnableRefresh(true);
        smartRefreshLayout.setEnableLoadMore(false);
        batchGetGoodsListAdapter = new BatchGetGoodsListAdapter(mContext);

        //设置LayoutManager
        section_layout.setLayoutManager(new LinearLayoutManager(mContext));
        //设置Adapter
        section_layout.setAdapter(batchGetGoodsListAdapter,false);
        // The bus subscriptions and listeners are registered before the first request is sent.
        initRxBus();
        initListener();
        mPresenter.getWaitGetGoodsOrder(type);
    }

    private void initRxBus() {
         // An "orderDetail" event reloads the list with isAppendData false.
         mRxManager.on("orderDetail", new Action1<String>() {
             @Override
             public void call(String s) {
                 mPresenter.getWaitGetGoodsOrder(type,false);
             }
         });
         // showBatchGetGoods posts to this same key, so every subscriber reloads after a
         // successful batch receive, this fragment included.
         mRxManager.on("BatchOperationFragment" + "1", new Action1<String>() {
             @Override
             public void call(String s) {
                 mPresenter.getWaitGetGoodsOrder(type,false);
             }
         });

    }

    private void initListener() {
        //下拉刷新
        smartRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // Pull-to-refresh goes through the same reload; showGetWaitGetGoodsOrder or
                // showErrorTip then ends the refresh animation.
                mPresenter.getWaitGetGoodsOrder(type,false);
            }
        });
        //设置header被点击状态改变时的监听
        batchGetGoodsListAdapter.setCallback(new QMUIStickySectionAdapter.Callback<SectionHeader, SectionItem>() {
            @Override
            public void onItemClick(QMUIStickySectionAdapter.ViewHolder holder, int position) {
                // A header position folds or unfolds its section; any other position opens that
                // order's details.
                if(batchGetGoodsListAdapter.getItemIndex(position) == ITEM_INDEX_SECTION_HEADER){
                    //点击了headerView
                    batchGetGoodsListAdapter.toggleFold(position, false);
                }else{
                    //点击非headerView
                    int sectionIndex = batchGetGoodsListAdapter.getSectionIndex(position);
                    // The adapter position becomes a section index plus an index inside that
                    // section, so the order can be found in list.
                    int pos = batchGetGoodsListAdapter.getItemIndex(position);
                    String orderId = list.get(sectionIndex).getItemAt(pos).getOrderList().getOrderId();

                    //查看详情
                    Intent intent = new Intent(mContext, OrderDetailActivity.class);
                    intent.putExtra("orderId",orderId);
                    startActivity(intent);
                }
            }

            @Override
            public boolean onItemLongClick(QMUIStickySectionAdapter.ViewHolder holder, int position) {
                return true;
            }

            @Override
            public void loadMore(QMUISection<SectionHeader, SectionItem> section, boolean isLoadMoreBefore) {

            }
        });
        //全选
        ll_check_all.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Each tap flips the select-all state and then forces every header and item to
                // match it.
                isCheckAll = !isCheckAll;
                if (isCheckAll){
                    iv_check_all.setImageResource(R.mipmap.iv_agree);
                }else {
                    iv_check_all.setImageResource(R.mipmap.iv_noagree);
                }
                // Only items whose state actually changes adjust checkedCount. E.g. with 5 items
                // and 1 already checked, selecting all adds 4, giving 5; clearing them all then
                // takes 5 away, giving 0.
                for (int i = 0; i < list.size(); i++) {
                    list.get(i).getHeader().setChecked(isCheckAll);
                    for (int j = 0; j < list.get(i).getItemCount(); j++) {
                        if (!(list.get(i).getItemAt(j).isChecked() == isCheckAll)){
                            list.get(i).getItemAt(j).setChecked(isCheckAll);
                            if (isCheckAll){
                                checkedCount++;
                            }else {
                                checkedCount--;
                            }

                        }
                    }
                }
                // One full refresh is needed because every header and item may have changed.
                batchGetGoodsListAdapter.notifyDataSetChanged();
                qmBtnBatchGetGoods.setText(qmBtnMessage + "(" + checkedCount + ")");
            }
        });
        // The adapter reports a checkbox change with the adapter position and whether it came from
        // a section header.
        batchGetGoodsListAdapter.setCheckedItemListener(new BatchGetGoodsListAdapter.CheckedItemListener() {
            @Override
            public void checked(boolean isChecked, boolean isHeader, int position) {
                int sectionIndex = batchGetGoodsListAdapter.getSectionIndex(position);
                // A header change spreads to every item in its section, and only items that change
                // adjust the count. E.g. checking a header over 3 items, 1 already checked, adds
                // 2.
                if (isHeader){
                    //header改变
                    for (int i = 0; i < list.get(sectionIndex).getItemCount(); i++) {
                        if (!(isChecked == list.get(sectionIndex).getItemAt(i).isChecked())){
                            list.get(sectionIndex).getItemAt(i).setChecked(isChecked);
                            if (isChecked){
                                checkedCount++;

                            }else {
                                checkedCount--;
                            }
                        }
                    }
                    // When a header is checked, select-all turns on only if a scan of all items
                    // finds none unchecked; when a header is cleared, select-all always turns off.
                    if (isChecked){
                        isCheckAll = true;
                        iv_check_all.setImageResource(R.mipmap.iv_agree);
                        for (int i = 0; i < list.size(); i++) {

                            for (int j = 0; j < list.get(i).getItemCount(); j++) {
                                if (!list.get(i).getItemAt(j).isChecked()){
                                    isCheckAll = false;
                                    iv_check_all.setImageResource(R.mipmap.iv_noagree);
                                }
                            }
                        }
                    }else {
                        isCheckAll = false;
                        iv_check_all.setImageResource(R.mipmap.iv_noagree);
                    }
                    batchGetGoodsListAdapter.notifyDataSetChanged();
                }else {
                    // One item was checked, so the count goes up by one. A full scan then decides
                    // whether select-all and this section's header should turn on.
                    if (isChecked){
                        checkedCount++;
                        // 前面的分组中是否全部选中
                        boolean allChecked = true;
                        // The break leaves only the current section's inner loop, and allChecked
                        // stays false for the rest of the scan. The last item of the last section
                        // turns select-all on only when no unchecked item came before it. The last
                        // item of the clicked section is reached only when every item in that
                        // section is checked, which then checks its header. E.g. with sections A(2
                        // checked) and B(1), checking B's item turns on both select-all and B's
                        // header.
                        for (int i = 0; i < list.size(); i++) {
                            for (int j = 0; j < list.get(i).getItemCount(); j++) {
                                if (!list.get(i).getItemAt(j).isChecked()){
                                    allChecked = false;
                                    break;
                                }else {
                                    if (allChecked && j == list.get(i).getItemCount() - 1 && i == list.size() -1){
                                        isCheckAll = true;
                                        iv_check_all.setImageResource(R.mipmap.iv_agree);
                                    }
                                    if (i == sectionIndex && j == list.get(sectionIndex).getItemCount() - 1 && list.get(sectionIndex).getHeader().isChecked() == false){
                                        list.get(sectionIndex).getHeader().setChecked(true);
                                        batchGetGoodsListAdapter.notifyDataSetChanged();
                                    }
                                }
                            }
                        }
                    }else {
                        // Clearing one item must turn off select-all and the header of its
                        // section; the adapter is refreshed only when the header actually changes.
                        checkedCount--;
                        isCheckAll = false;
                        iv_check_all.setImageResource(R.mipmap.iv_noagree);
                        if (list.get(sectionIndex).getHeader().isChecked() == true){
                            list.get(sectionIndex).getHeader().setChecked(false);
                            batchGetGoodsListAdapter.notifyDataSetChanged();
                        }

                    }
                }
                qmBtnBatchGetGoods.setText(qmBtnMessage + "(" + checkedCount + ")");
            }
        });

        // The per-order receive button sends a one-element batch without asking for confirmation.
        batchGetGoodsListAdapter.setOnGetGoodsClickListener(new BatchGetGoodsListAdapter.OnGetGoodsClickListener() {
            @Override
            public void click(int position) {
                int sectionIndex = batchGetGoodsListAdapter.getSectionIndex(position);
                int pos = batchGetGoodsListAdapter.getItemIndex(position);
                String orderId = list.get(sectionIndex).getItemAt(pos).getOrderList().getOrderId();

                // The server takes a JSON array even for one order, e.g. ["12"].
                JSONArray array = new JSONArray();
                array.put(orderId);
                mPresenter.batchGetGoods(array.toString());
            }
        });
        // The per-order complete button asks for confirmation before it sends a one-element batch.
        batchGetGoodsListAdapter.setOnConfirmCompleteClickListener(new BatchGetGoodsListAdapter.OnConfirmCompleteClickListener() {
            @Override
            public void click(int position) {
                new CustomDialog(getActivity())
                        .setMessage("请确定消费者已完成提货")
                        .setPositiveButton("确定",new CustomDialog.OnPositiveClickListener(){

                            @Override
                            public void click(CustomDialog dialog) {
                                // The position is looked up in list only after the user confirms,
                                // not when the dialog opens.
                                int sectionIndex = batchGetGoodsListAdapter.getSectionIndex(position);
                                int pos = batchGetGoodsListAdapter.getItemIndex(position);
                                String orderId = list.get(sectionIndex).getItemAt(pos).getOrderList().getOrderId();

                                JSONArray array = new JSONArray();
                                array.put(orderId);
                                mPresenter.batchConfirmComplete(array.toString());
                            }
                        })
                        .setNegativeButton("取消",null)
                        .show();

            }
        });
        //批量操作
        qmBtnBatchGetGoods.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Checked orders are collected section by section in display order, e.g. checked
                // ids 12 and 34 give ["12","34"].
                final  JSONArray array = new JSONArray();
                for (int i = 0; i < list.size(); i++) {
                    for (int j = 0; j < list.get(i).getItemCount(); j++) {
                        if (list.get(i).getItemAt(j).isChecked()){
                            array.put(list.get(i).getItemAt(j).getOrderList().getOrderId());
                        }
                    }
                }
                if (array.length() > 0){
                    //批量收货
                    // 0 : 待收货
                    if ("0".equals(type)){
                        mPresenter.batchGetGoods(array.toString());
                    }else {
                        new CustomDialog(getActivity())
                                .setMessage("请确定消费者已完成提货")
                                .setPositiveButton("确定",new CustomDialog.OnPositiveClickListener(){

                                    @Override
                                    public void click(CustomDialog dialog) {
                                        mPresenter.batchConfirmComplete(array.toString());
                                    }
                                })
                                .setNegativeButton("取消",null)
                                .show();

                    }
                }else {
                    // With nothing checked, no request is sent and a toast, chosen by type, asks
                    // the user to select orders.
                    if ("0".equals(type)){
                        ToastUitl.showShort(mContext,"请勾选待收货订单");
                    }else {
                        ToastUitl.showShort(mContext,"请勾选待完成订单");
                    }
                }

            }
        });

    }
    /**
     * Builds one section per BaseList, with that list as the header and one item per order, each
     * cast to OrderList; the fold flag is passed through, and this fragment always passes true, so
     * sections start folded.
     */
    private QMUISection<SectionHeader, SectionItem> createSection(BaseList baseList, boolean fold) {
        //创建分组
        SectionHeader sectionHeader = new SectionHeader(baseList);
        List<SectionItem> sectionItems = new ArrayList<>();
        for (int i = 0; i < baseList.getOrderList().size(); i++) {
            sectionItems.add(new SectionItem((OrderList) baseList.getOrderList().get(i)));
        }
        return new QMUISection<>(sectionHeader, sectionItems, fold);
    }

    @Override
    public void showGetWaitGetGoodsOrder(BaseBeanResult bean) {
        if (bean != null){
            try {
                // A code of "1" means success; any other code ends the refresh as failed and shows
                // the server message if there is one.
                if ("1".equals(bean.getCode())){
                    if (bean.getData() != null){
                        //设置总数量
                        if (bean.getData().getObject() != null && bean.getData().getObject().getTotalNum() != null){
                            // The total from the response is posted under a key that includes the
                            // type, so listeners can tell the types apart.
                            mRxManager.post("BatchGetGoodsActivity" + type,bean.getData().getObject().getTotalNum());
                        }
                        if (bean.getData().getList() != null){
                            // A new list replaces the old one, so any selection state from before
                            // is dropped with the old items.
                            list = new ArrayList<>();
                            for (int i = 0; i < bean.getData().getList().size(); i++) {
                                BaseList baseList = (BaseList) bean.getData().getList().get(i);
                                //创建分组
                                list.add(createSection(baseList,true));
                            }
                            batchGetGoodsListAdapter.setData(list);
                            smartRefreshLayout.finishRefresh(true);

                            // An empty result hides the select-all row and the batch bar and shows
                            // the empty view.
                            if (list.size() > 0){
                                ll_check_all.setVisibility(View.VISIBLE);
                                ll_empty.setVisibility(View.GONE);
                                ll_batchOperation.setVisibility(View.VISIBLE);
                            }else {
                                ll_check_all.setVisibility(View.GONE);
                                ll_empty.setVisibility(View.VISIBLE);
                                ll_batchOperation.setVisibility(View.GONE);
                            }
                            // The count is rebuilt from the new items instead of being carried
                            // over from the old list.
                            checkedCount = 0;
                            for (int i = 0; i < list.size(); i++) {
                                for (int j = 0; j < list.get(i).getItemCount(); j++) {
                                    if (list.get(i).getItemAt(j).isChecked()){
                                        checkedCount++;
                                    }
                                }
                            }
                            qmBtnBatchGetGoods.setText(qmBtnMessage + "(" + checkedCount + ")");
                        }
                    }
                }else {
                    smartRefreshLayout.finishRefresh(false);
                    if (bean.getMsg() != null){
                        ToastUitl.showShort(mContext,bean.getMsg());
                    }
                }
            }catch (Exception e){
                e.printStackTrace();
            }
        }
    }

    @Override
    public void showBatchGetGoods(BaseBeanResult bean) {
        if (bean != null){
            try {
                if (bean.getMsg() != null){
                    ToastUitl.showShort(mContext, bean.getMsg());
                }
                // The server message is shown whatever the code. On success a bus event asks
                // subscribers to reload, a reload is requested, and the count is rebuilt from the
                // current list.
                if ("1".equals(bean.getCode())){
                    mRxManager.post("BatchOperationFragment" + "1","");
                    mPresenter.getWaitGetGoodsOrder(type);
                    checkedCount = 0;
                    for (int i = 0; i < list.size(); i++) {
                        for (int j = 0; j < list.get(i).getItemCount(); j++) {
                            if (list.get(i).getItemAt(j).isChecked()){
                                checkedCount++;
                            }
                        }
                    }
                    qmBtnBatchGetGoods.setText(qmBtnMessage + "(" + checkedCount + ")");
                }
            }catch (Exception e){

            }
        }
    }

    @Override
    public void showBatchConfirmComplete(BaseBeanResult bean) {
        if (bean != null){
            try {
                if (bean.getMsg() != null){
                    ToastUitl.showShort(mContext, bean.getMsg());
                }
                // The same success handling as batch receive, but no bus event is posted.
                if ("1".equals(bean.getCode())){
                    mPresenter.getWaitGetGoodsOrder(type);
                    checkedCount = 0;
                    for (int i = 0; i < list.size(); i++) {
                        for (int j = 0; j < list.get(i).getItemCount(); j++) {
                            if (list.get(i).getItemAt(j).isChecked()){
                                checkedCount++;
                            }
                        }
                    }
                    qmBtnBatchGetGoods.setText(qmBtnMessage + "(" + checkedCount + ")");
                }
            }catch (Exception e){

            }
        }
    }

    @Override
    public void showLoading(String message) {

    }

    @Override
    public void stopLoading() {

    }

    /**
     * Any request error ends a running pull-to-refresh as failed; nothing else in the view
     * changes.
     */
    @Override
    public void showErrorTip(String msg) {
        smartRefreshLayout.finishRefresh(false);
    }
}
