/*
 * Lists the orders awaiting shipment, grouped into foldable sections, within a chosen time range.
 * The user can check single orders, whole sections or everything, and then ship the checked orders
 * in one request. Single orders can also be shipped or cancelled through a confirmation dialog.
 * Each fetch goes through the presenter and lands in showGetWaitDeliveryOrder, which rebuilds
 * `list` and hands it to the adapter. The click and check callbacks turn adapter positions into
 * section and item indexes on that same `list`, keep `checkedCount` in step with the items'
 * checked flags, and print it on the batch button. Successful ship or cancel results post "order"
 * and "change" events through mRxManager, and this screen reloads itself on "order".
 */
package com.telbenix.tutuyoudian.activity.batchDelivery;

import android.content.Intent;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.qmuiteam.qmui.widget.roundwidget.QMUIRoundButton;
import com.qmuiteam.qmui.widget.section.QMUISection;
import com.qmuiteam.qmui.widget.section.QMUIStickySectionAdapter;
import com.qmuiteam.qmui.widget.section.QMUIStickySectionLayout;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;
import com.telbenix.tutuyoudian.R;
import com.telbenix.tutuyoudian.activity.batchDelivery.adapter.QDGridSectionAdapter;
import com.telbenix.tutuyoudian.activity.batchDelivery.custom.SectionHeader;
import com.telbenix.tutuyoudian.activity.batchDelivery.custom.SectionItem;
import com.telbenix.tutuyoudian.activity.order.detail.OrderDetailActivity;
import com.telbenix.tutuyoudian.base.BaseActivity;
import com.telbenix.tutuyoudian.bean.BaseBeanResult;
import com.telbenix.tutuyoudian.bean.BaseList;
import com.telbenix.tutuyoudian.bean.OrderList;
import com.telbenix.tutuyoudian.constant.Constants;
import com.telbenix.tutuyoudian.listener.OnCancelListener;
import com.telbenix.tutuyoudian.listener.OnGetListener;
import com.telbenix.tutuyoudian.widget.CustomDialog;
import com.telbenix.tutuyoudian.widget.CustomRangeTimePicker;
import com.telbenix.tutuyoudian.widget.ToastUitl;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import org.json.JSONArray;

import rx.functions.Action1;

/**
 * mPresenter, mModel and mRxManager are not declared here, so they come from BaseActivity. The
 * presenter calls back into the show* methods of BatchDeliveryContract.View.
 */
public class BatchDeliveryActivity extends BaseActivity<BatchDeliveryPresenter, BatchDeliveryModel> implements BatchDeliveryContract.View {


    private QMUIStickySectionLayout section_layout;
    private QDGridSectionAdapter qdGridSectionAdapter;
    private ImageView iv_check_all;
    /**
     * Mirrors the select-all icon. It is flipped by ll_check_all and recomputed by the
     * checked-item listener whenever a header or item changes.
     */
    private boolean isCheckAll = false;
    private QMUIRoundButton qmBtnBatchDelivery;
    private TextView tvStartTime, tvEndTime;
    private SmartRefreshLayout smartRefreshLayout;
    private LinearLayout ll_check_all, ll_rangeTime, ll_empty, ll_batchOperation;
    /**
     * Minute precision only; callers append ":00" for the seconds, so 14:05 becomes "14:05:00". On
     * parse, SimpleDateFormat ignores trailing text, so a value that already ends in ":00" still
     * parses.
     */
    private SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm");
    /**
     * Holds the sections in the same order as the adapter's data, so adapter section indexes can
     * be used on it directly. It is null until the first successful load, and the handlers that
     * index into it assume such a load has happened.
     */
    private List<QMUISection<SectionHeader, SectionItem>> list;
    /**
     * Adapter position of the order last confirmed for single shipment, read back in
     * showBatchReceiptOrder to remove that row.
     */
    private int clickPosition;
    /**
     * Count of checked items across all sections, shown in the button label. The listeners adjust
     * it only when an item's flag actually changes, and it is recounted from the flags after each
     * load or shipment.
     */
    private int checkedCount=0;
    public static final int ITEM_INDEX_UNKNOWN = -1;
    public static final int ITEM_INDEX_LOAD_BEFORE = -3;
    public static final int ITEM_INDEX_LOAD_AFTER = -4;
    /**
     * Compared against qdGridSectionAdapter.getItemIndex in onItemClick to tell a header row from
     * an order row.
     */
    public static final int ITEM_INDEX_SECTION_HEADER = -2;


    @Override
    public void initPresenter() {
        // Hands the presenter this view and the model, so its results come back through the show*
        // callbacks below.
        mPresenter.setVM(this, mModel);
    }

    @Override
    public void initView() {
        setHeadTitle("一键发货");
        section_layout = (QMUIStickySectionLayout) findViewById(R.id.section_layout);
        iv_check_all = (ImageView) findViewById(R.id.iv_check_all);
        qmBtnBatchDelivery = (QMUIRoundButton) findViewById(R.id.qmBtnBatchDelivery);
        ll_check_all = (LinearLayout) findViewById(R.id.ll_check_all);
        tvStartTime = (TextView) findViewById(R.id.tvStartTime);
        tvEndTime = (TextView) findViewById(R.id.tvEndTime);
        smartRefreshLayout = (SmartRefreshLayout) findViewById(R.id.smartRefreshLayout);
        ll_rangeTime = (LinearLayout) findViewById(R.id.ll_rangeTime);
        ll_empty = (LinearLayout) findViewById(R.id.ll_empty);
        ll_batchOperation = (LinearLayout) findViewById(R.id.ll_batchOperation);

        //下拉刷新
        smartRefreshLayout.setEnableRefresh(true);
        // Load-more stays off because each successful fetch replaces `list` entirely instead of
        // appending pages.
        smartRefreshLayout.setEnableLoadMore(false);
        qdGridSectionAdapter = new QDGridSectionAdapter(mContext);
        section_layout.setLayoutManager(new LinearLayoutManager(mContext));
        section_layout.setAdapter(qdGridSectionAdapter, false);
        Date date = new Date(System.currentTimeMillis());
        // The default start is the account's createTime, or Constants.tutuCreateTime when that is
        // empty. The end is the current minute with ":00" added.
        if (!TextUtils.isEmpty(getUserInfo().getCreateTime())) {
            tvStartTime.setText(getUserInfo().getCreateTime());
        } else {
            tvStartTime.setText(Constants.tutuCreateTime);
        }
        tvEndTime.setText(sdf.format(date) + ":00");
        // The first request passes null bounds instead of the displayed range; every later reload
        // sends the text of tvStartTime and tvEndTime.
        mPresenter.getWaitDeliveryOrder(null, null);
        // Runs after the adapter exists, because initListener registers its callbacks on
        // qdGridSectionAdapter.
        initListener();
        initBus();
    }

    private void initBus() {
        //收到通知后重新刷新订单页面
        mRxManager.on("order", new Action1<String>() {
            @Override
            public void call(String s) {
                String startTime = tvStartTime.getText().toString().trim();
                String endTime = tvEndTime.getText().toString().trim();
                mPresenter.getWaitDeliveryOrder(startTime, endTime);
            }
        });
    }

    private void initListener() {
        // Refetches the same displayed range; showGetWaitDeliveryOrder or showErrorTip then ends
        // the refresh animation.
        smartRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                String startTime = tvStartTime.getText().toString().trim();
                String endTime = tvEndTime.getText().toString().trim();
                mPresenter.getWaitDeliveryOrder(startTime, endTime);
            }
        });
        //时间控件
        ll_rangeTime.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Calendar selectedDate = Calendar.getInstance();
                Date date = selectedDate.getTime();
                date.setMinutes(0);
                selectedDate.setTime(date);
                Calendar startDate = Calendar.getInstance();
                try {
                    // Uses the same source as the default start text for the lower bound. If
                    // parsing fails, startDate keeps the current time.
                    if (!TextUtils.isEmpty(getUserInfo().getCreateTime())) {
                        startDate.setTime(sdf.parse(getUserInfo().getCreateTime()));
                    } else {
                        startDate.setTime(sdf.parse(Constants.tutuCreateTime));
                    }
                } catch (ParseException e) {
                    e.printStackTrace();
                }

                // The upper bound is the current time, so no later end can be picked.
                Calendar endDate = Calendar.getInstance();

                //时间选择器
                CustomRangeTimePicker customRangeTimePicker = new CustomRangeTimePicker(mContext);

                customRangeTimePicker.getTimePickerBuilder().setRangDate(startDate, endDate);

                customRangeTimePicker.setSubmitClickListener(new CustomRangeTimePicker.SubmitClickListener() {
                    @Override
                    public void click(Date start, Date end, View v) {
                        // The shown text and the request use the same value, so later refreshes
                        // and bus reloads send exactly the range the user picked.
                        String startTime = sdf.format(start) + ":00";
                        String endTime = sdf.format(end) + ":00";
                        tvStartTime.setText(startTime);
                        tvEndTime.setText(endTime);
                        mPresenter.getWaitDeliveryOrder(startTime, endTime);
                    }
                });
                customRangeTimePicker.build();
                customRangeTimePicker.show();
            }
        });


        qdGridSectionAdapter.setCallback(new QMUIStickySectionAdapter.Callback<SectionHeader, SectionItem>() {
            @Override
            public void onItemClick(QMUIStickySectionAdapter.ViewHolder viewHolder, int position) {
                // Returns ITEM_INDEX_SECTION_HEADER for a header row; otherwise it returns the
                // item's index within its own section.
                int globalIndex = qdGridSectionAdapter.getItemIndex(position);
                if (globalIndex == ITEM_INDEX_SECTION_HEADER) {
                    // handle header click
                    qdGridSectionAdapter.toggleFold(position, false);
                } else {
                    int parentIndex = qdGridSectionAdapter.getSectionIndex(position);  // 父下标
                    int positionInParent = qdGridSectionAdapter.getItemIndex(position);  // 在父下标中的子item下标

                    // Works only while `list` matches the adapter's data, since the section index
                    // comes from the adapter.
                    SectionItem sectionItemAt = list.get(parentIndex).getItemAt(positionInParent);
                    String orderId = sectionItemAt.getOrderList().getOrderId();
                    //跳转订单详情
                    Intent intent = new Intent(mContext, OrderDetailActivity.class);
                    intent.putExtra("orderId", orderId);
                    startActivity(intent);
                }
            }

            @Override
            public boolean onItemLongClick(QMUIStickySectionAdapter.ViewHolder vh, int position) {
                // Returning true consumes the long press without any action.
                return true;
            }

            @Override
            public void loadMore(QMUISection<SectionHeader, SectionItem> section, boolean isAfter) {

            }
        });
        //点击全选
        ll_check_all.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Every header and item is set to the new state, but the count moves only for
                // items whose flag differs. For example, with 3 of 5 checked, select-all adds 2
                // and the count becomes 5.
                isCheckAll = !isCheckAll;
                if (isCheckAll) {
                    iv_check_all.setImageResource(R.mipmap.iv_agree);
                } else {
                    iv_check_all.setImageResource(R.mipmap.iv_noagree);
                }
                for (int i = 0; i < list.size(); i++) {
                    QMUISection<SectionHeader, SectionItem> sectionHeaderSectionItemQMUISection = list.get(i);
                    sectionHeaderSectionItemQMUISection.getHeader().setChecked(isCheckAll);
                    for (int j = 0; j < sectionHeaderSectionItemQMUISection.getItemCount(); j++) {
                        if (list.get(i).getItemAt(j).isChecked() != isCheckAll) {
                            list.get(i).getItemAt(j).setChecked(isCheckAll);
                            if (isCheckAll) {
                                checkedCount++;
                            } else {
                                checkedCount--;
                            }
                        }
                    }
                }
                // The flags were changed in place on the section objects, so the whole adapter is
                // redrawn.
                qdGridSectionAdapter.notifyDataSetChanged();
                qmBtnBatchDelivery.setText("一键发货(" + checkedCount + ")");
            }
        });
        qdGridSectionAdapter.setCheckedItemListener(new QDGridSectionAdapter.CheckedItemListener() {
            @Override
            public void checked(boolean checked, boolean isHeaderItem, int position) {
                // For a header row this is the section whose items follow the header's new state.
                int sectionIndex = qdGridSectionAdapter.getSectionIndex(position);
                if (isHeaderItem) {
                    // Pushes the header's state down to each item of the section, counting only
                    // the items that change.
                    for (int j = 0; j < list.get(sectionIndex).getItemCount(); j++) {
                        {
                            if (checked != list.get(sectionIndex).getItemAt(j).isChecked()) {
                                list.get(sectionIndex).getItemAt(j).setChecked(checked);
                                if (checked) {
                                    checkedCount++;
                                } else {
                                    checkedCount--;
                                }
                            }
                        }
                    }
                    // After a section is checked, select-all turns on only if every item in every
                    // section is checked; unchecking a section always clears it.
                    if (checked) {
                        isCheckAll = true;
                        iv_check_all.setImageResource(R.mipmap.iv_agree);
                        for (int i = 0; i < list.size(); i++) {
                            QMUISection<SectionHeader, SectionItem> sectionHeaderSectionItemQMUISection = list.get(i);
                            for (int j = 0; j < sectionHeaderSectionItemQMUISection.getItemCount(); j++) {
                                if (!list.get(i).getItemAt(j).isChecked()) {
                                    isCheckAll = false;
                                    iv_check_all.setImageResource(R.mipmap.iv_noagree);
                                }
                            }
                        }
                    } else {
                        isCheckAll = false;
                        iv_check_all.setImageResource(R.mipmap.iv_noagree);
                    }
                    qdGridSectionAdapter.notifyDataSetChanged();
                } else {
                    Log.e("position", position + "");
                    Log.e("sectionIndex", sectionIndex + "");
                    // The scan treats the clicked item's own flag as already set. An unchecked
                    // item sets allChecked to false and breaks out of that section only, so
                    // select-all is set only on reaching the last item of the last section with
                    // every item checked. The clicked section's header is checked only if its scan
                    // reaches its last item, meaning all its items are checked. For example, with
                    // sections A and B of two items each, checking B's second item after the other
                    // three turns on both select-all and B's header.
                    if (checked) {
                        checkedCount++;
                        boolean allChecked = true;
                        for (int i = 0; i < list.size(); i++) {
                            for (int j = 0; j < list.get(i).getItemCount(); j++) {
                                {
                                    if (list.get(i).getItemAt(j).isChecked()) {
                                        if (allChecked && i == list.size() - 1 && j == list.get(i).getItemCount() - 1) {
                                            isCheckAll = true;
                                            iv_check_all.setImageResource(R.mipmap.iv_agree);
                                        }
                                        if (i == sectionIndex) {
                                            if (j == list.get(i).getItemCount() - 1) {
                                                if (!list.get(i).getHeader().isChecked()) {
                                                    list.get(i).getHeader().setChecked(true);
                                                    qdGridSectionAdapter.notifyDataSetChanged();
                                                }
                                            }
                                        }
                                    } else {
                                        allChecked = false;
                                        break;
                                    }
                                }
                            }
                        }
                    } else {
                        // Unchecking any single item clears select-all and its section's header.
                        checkedCount--;
                        isCheckAll = false;
                        iv_check_all.setImageResource(R.mipmap.iv_noagree);
                        if (list.get(sectionIndex).getHeader().isChecked()) {
                            list.get(sectionIndex).getHeader().setChecked(false);
                            qdGridSectionAdapter.notifyDataSetChanged();
                        }
                    }
                }
                // Runs for both header and item changes, so the label always reflects the adjusted
                // count.
                qmBtnBatchDelivery.setText("一键发货(" + checkedCount + ")");

            }
        });

        //点击发货
        qdGridSectionAdapter.setOnGetListener(new OnGetListener() {
            @Override
            public void onGet(int position) {
                CustomDialog dialog = new CustomDialog(mContext);
                dialog.setMessage("确定该订单已完成发货?");
                dialog.setNegativeButton("取消", null);
                dialog.setPositiveButton("确定", new CustomDialog.OnPositiveClickListener() {
                    @Override
                    public void click(CustomDialog dialog) {
                        // Saved so showBatchReceiptOrder can remove this row after success; the
                        // true flag selects that single-order path.
                        clickPosition = position;
                        int sectionIndex = qdGridSectionAdapter.getSectionIndex(position);
                        int itemIndex = qdGridSectionAdapter.getItemIndex(position);
                        SectionItem sectionItemAt = list.get(sectionIndex).getItemAt(itemIndex);
                        String orderId = sectionItemAt.getOrderList().getOrderId();
                        // The request body is a JSON array of order ids even for one order, such
                        // as ["id"].
                        JSONArray jsonArray = new JSONArray();
                        jsonArray.put(orderId);
                        mPresenter.batchReceiptOrder(jsonArray.toString(), true);
                    }
                });
                dialog.show();
            }
        });

        //点击取消
        qdGridSectionAdapter.setOnCancelListener(new OnCancelListener() {
            @Override
            public void onCancel(int position) {
                CustomDialog dialog = new CustomDialog(mContext);
                dialog.setMessage("确定取消该订单?");
                dialog.setNegativeButton("取消", null);
                dialog.setPositiveButton("确定", new CustomDialog.OnPositiveClickListener() {
                    @Override
                    public void click(CustomDialog dialog) {
                        // Position is mapped to section and item the same way as in the ship
                        // dialog; on success, showCancelResult reloads the range.
                        int sectionIndex = qdGridSectionAdapter.getSectionIndex(position);
                        int itemIndex = qdGridSectionAdapter.getItemIndex(position);
                        SectionItem sectionItemAt = list.get(sectionIndex).getItemAt(itemIndex);
                        String orderId = sectionItemAt.getOrderList().getOrderId();
                        mPresenter.cancelOrder(orderId);
                    }
                });
                dialog.show();
            }
        });

        //一键发货
        qmBtnBatchDelivery.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Collects the ids of checked items in section order. Sending with false makes a
                // successful result refetch the range instead of removing a single row.
                JSONArray jsonArray = new JSONArray();
                for (int i = 0; i < list.size(); i++) {
                    for (int j = 0; j < list.get(i).getItemCount(); j++) {
                        {
                            if (list.get(i).getItemAt(j).isChecked()) {
                                jsonArray.put(list.get(i).getItemAt(j).getOrderList().getOrderId());
                            }
                        }
                    }
                }
                // With nothing checked, only a toast is shown and no request is sent.
                if (jsonArray.length() > 0) {
                    mPresenter.batchReceiptOrder(jsonArray.toString(), false);

                } else {
                    ToastUitl.showShort(mContext, "请勾选待发货订单");
                }
            }
        });

    }

    /**
     * Builds one header wrapping the BaseList and one SectionItem per entry of its order list,
     * each cast to OrderList, in the same order.
     */
    private QMUISection<SectionHeader, SectionItem> createSection(BaseList baseList, boolean isFolded) {
        SectionHeader header = new SectionHeader(baseList);
        List<SectionItem> items = new ArrayList<>();
        for (int i = 0; i < baseList.getOrderList().size(); i++) {
            items.add(new SectionItem((OrderList) baseList.getOrderList().get(i)));
        }
        return new QMUISection<>(header, items, isFolded);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_batch_delivery;
    }

    @Override
    public void showErrorTip(String msg) {
        // A failed request only ends the refresh as failed; `list` and the visible rows stay as
        // they were.
        smartRefreshLayout.finishRefresh(false);
    }

    @Override
    public void stopLoading() {

    }

    @Override
    public void showGetWaitDeliveryOrder(BaseBeanResult result) {
        if (result != null) {
            try {
                // "1" is the success code. Success without data or without a list ends the refresh
                // as failed and keeps the old `list`.
                if ("1".equals(result.getCode())) {
                    if (result.getData() != null && result.getData().getList() != null) {
                        // A new list replaces the old one on every successful load, so earlier
                        // check states are dropped.
                        list = new ArrayList<>();
                        for (int i = 0; i < result.getData().getList().size(); i++) {
                            BaseList baseList = (BaseList) result.getData().getList().get(i);
                            QMUISection<SectionHeader, SectionItem> section = createSection(baseList, true);
                            list.add(section);
                        }
                        qdGridSectionAdapter.setDataWithoutDiff(list, true);
                        smartRefreshLayout.finishRefresh(true);
                        //结束加载
                        if (list.size() > 0) {
                            ll_batchOperation.setVisibility(View.VISIBLE);
                            ll_empty.setVisibility(View.GONE);
                            ll_check_all.setVisibility(View.VISIBLE);
                        } else {
                            ll_empty.setVisibility(View.VISIBLE);
                            ll_check_all.setVisibility(View.GONE);
                            ll_batchOperation.setVisibility(View.GONE);
                        }
                        // Recounted from the new items' flags so the button label matches what the
                        // adapter shows.
                        checkedCount =0;
                        for (int i = 0; i < list.size(); i++) {
                            for(int j = 0;j<list.get(i).getItemCount();j++){
                                if(list.get(i).getItemAt(j).isChecked()){
                                    checkedCount++;
                                }
                            }
                        }
                        qmBtnBatchDelivery.setText("一键发货("+checkedCount+")");
                    } else {
                        smartRefreshLayout.finishRefresh(false);
                    }
                } else {
                    smartRefreshLayout.finishRefresh(false);
                    if (result.getMsg() != null) {
                        ToastUitl.showShort(mContext, result.getMsg());
                    }
                }
            } catch (Exception e) {
                smartRefreshLayout.finishRefresh(false);
                e.printStackTrace();
            }
        }
    }

    @Override
    public void showLoading(String msg) {

    }

    @Override
    public void showBatchReceiptOrder(BaseBeanResult result, boolean isGetOrSecond) {
        if (result != null) {
            try {
                // The server message is shown whatever the result code.
                if (result.getMsg() != null) {
                    showShortToast(result.getMsg());
                }
                if ("1".equals(result.getCode())) {
                    //数据刷新完后发个通知告知订单页面]重新获取数据
                    mRxManager.post("order", "");
                    // "change" is posted alongside "order" for other subscribers on the same bus.
                    mRxManager.post("change", "");
                    // Single path: the section is rebuilt unfolded with the same header and every
                    // item except itemIndex. With 3 orders and itemIndex 1, items 0 and 2 remain,
                    // and the section stays even when it becomes empty. Batch path: the whole
                    // range is refetched.
                    if (isGetOrSecond) {
                        int sectionIndex = qdGridSectionAdapter.getSectionIndex(clickPosition);
                        int itemIndex = qdGridSectionAdapter.getItemIndex(clickPosition);
                        List<SectionItem> items = new ArrayList<>();
                        for (int j = 0; j < list.get(sectionIndex).getItemCount(); j++) {
                            if (j != itemIndex) {
                                items.add(list.get(sectionIndex).getItemAt(j));
                            }
                        }
                        list.set(sectionIndex, new QMUISection<>(list.get(sectionIndex).getHeader(), items, false));
                        qdGridSectionAdapter.setDataWithoutDiff(list, true);
                    } else {
                        String startTime = tvStartTime.getText().toString().trim();
                        String endTime = tvEndTime.getText().toString().trim();
                        mPresenter.getWaitDeliveryOrder(startTime, endTime);
                    }
                    // Select-all is cleared and the count is recomputed from the flags now in
                    // `list`.
                    isCheckAll = false;
                    iv_check_all.setImageResource(R.mipmap.iv_noagree);
                    checkedCount =0;
                    for (int i = 0; i < list.size(); i++) {
                        for(int j = 0;j<list.get(i).getItemCount();j++){
                            if(list.get(i).getItemAt(j).isChecked()){
                                checkedCount++;
                            }
                        }
                    }
                    qmBtnBatchDelivery.setText("一键发货("+checkedCount+")");
                    // The red-packet amount arrives as a string and the dialog opens only when it
                    // parses above 0. A value that fails to parse throws into the catch below
                    // after the list updates are already done.
                    if (result.getData() != null
                            && result.getData().getObject() != null
                            && result.getData().getObject().getReceiveRedPacketMoney() != null
                            && Double.parseDouble(result.getData().getObject().getReceiveRedPacketMoney()) > 0) {
                        Log.i("asdfasdfasdf","接口获取红包价格 = "+ result.getData().getObject().getReceiveRedPacketMoney());
                        showRedbagDialog(result.getData().getObject().getReceiveRedPacketMoney());
                    }

                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void showCancelResult(BaseBeanResult result) {
        if (result != null) {
            try {
                if (result.getMsg() != null) {
                    showShortToast(result.getMsg());
                }
                // Success posts the same two events and reloads the displayed range, which drops
                // the cancelled order.
                if ("1".equals(result.getCode())) {
                    //数据刷新完后发个通知告知订单页面]重新获取数据
                    mRxManager.post("order", "");
                    mRxManager.post("change", "");
                    String startTime = tvStartTime.getText().toString().trim();
                    String endTime = tvEndTime.getText().toString().trim();
                    mPresenter.getWaitDeliveryOrder(startTime, endTime);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
}
