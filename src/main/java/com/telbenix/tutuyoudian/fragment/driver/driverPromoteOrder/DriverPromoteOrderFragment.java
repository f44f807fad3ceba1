/*
 * Shows the promote orders of one type in a paged, pull-to-refresh list, filtered by a start and
 * end time and by shop. The arguments set the type and can fix the shop. initView fills the time
 * fields, then fires the first order query and the shop-list query through the presenter. The
 * search button, refresh and load-more each reissue the same query from the current field texts
 * and shopId, and the shared PAGE counter decides whether a result replaces the list or extends
 * it. The error callback undoes the page step of a failed load-more.
 */
package com.telbenix.tutuyoudian.fragment.driver.driverPromoteOrder;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bigkoo.pickerview.builder.TimePickerBuilder;
import com.bigkoo.pickerview.listener.OnTimeSelectListener;
import com.bigkoo.pickerview.view.TimePickerView;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.google.gson.Gson;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;
import com.telbenix.tutuyoudian.R;
import com.telbenix.tutuyoudian.activity.driver.orderDetailPromote.OrderDetailPromoteActivity;
import com.telbenix.tutuyoudian.activity.driver.shopDetail.adapter.DriverOrderListAdapter;
import com.telbenix.tutuyoudian.base.BaseFragment;
import com.telbenix.tutuyoudian.bean.BaseBeanResult;
import com.telbenix.tutuyoudian.bean.BaseList;
import com.telbenix.tutuyoudian.bean.BaseObject;
import com.telbenix.tutuyoudian.constant.Constants;
import com.telbenix.tutuyoudian.utils.PreferencesUtils;
import com.telbenix.tutuyoudian.widget.CustomStringPicker;
import com.telbenix.tutuyoudian.widget.ToastUitl;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

public class DriverPromoteOrderFragment extends BaseFragment<DriverPromoteOrderPresenter, DriverPromoteOrderModel> implements DriverPromoteOrderContract.View{
    private RecyclerView recyclerView;
    private TextView tvEmpty;
    private TextView tvStartTime;
    private TextView tvEndTime;
    private TextView tvShop;
    private Button btnSearch;
    private DriverOrderListAdapter driverOrderListAdapter;
    /**
     * Order-type filter sent as the generalize type; it is set only from the arguments and sent
     * unchanged with every order query.
     */
    private String type="";
    private String shopName="";
    /**
     * One-based page number shared by all order queries: reset to 1 for a fresh list, raised by
     * load-more and lowered again when that load fails.
     */
    private int PAGE=1;
    private int PAGESIZE=10;

    private SmartRefreshLayout smartRefreshLayout;
    private List<BaseList> list_shop;
    private String shopId="";
    /**
     * Adapter index that the grab, confirm and goods callbacks read and change.
     */
    private int clickPosition;

    /**
     * Minute-precision pattern used both to fill the time fields and to parse them back. The
     * fields carry a literal ":00" after it, which parse ignores because it reads only the leading
     * pattern.
     */
    private SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm");
    private static final String TYPE = "TYPE";
    private static final String SHOPID = "SHOPID";
    private static final String SHOPNAME = "SHOPNAME";
    @Override
    protected int getLayoutResource() {
        return R.layout.fragment_driver_promote_order;
    }
    /**
     * Packs the order type and an optional fixed shop into the arguments that initView reads back;
     * an empty shopName leaves the shop picker active.
     */
    public static DriverPromoteOrderFragment newInstance(String status,String shopId,String shopName) {
        DriverPromoteOrderFragment fragment = new DriverPromoteOrderFragment();
        Bundle bundle = new Bundle();
        bundle.putString(TYPE, status);
        bundle.putString(SHOPID, shopId);
        bundle.putString(SHOPNAME, shopName);
        fragment.setArguments(bundle);
        return fragment;
    }
    @Override
    public void initPresenter() {
        mPresenter.setVM(this,mModel);
    }
    @Override
    protected void initView(View view) {
        tvEmpty=(TextView)view.findViewById(R.id.tvEmpty) ;
        recyclerView=(RecyclerView)view.findViewById(R.id.recyclerView) ;
        tvStartTime=(TextView)view.findViewById(R.id.tvStartTime) ;
        tvEndTime=(TextView)view.findViewById(R.id.tvEndTime) ;
        tvShop=(TextView)view.findViewById(R.id.tvShop) ;
        btnSearch=(Button)view.findViewById(R.id.btnSearch) ;
        smartRefreshLayout=(SmartRefreshLayout)view.findViewById(R.id.smartRefreshLayout);

        // Without arguments the fields keep their empty-string defaults, and the empty shopId is
        // the same value the picker's first entry sets.
        Bundle bundle=getArguments();
        if(bundle!=null){
            type=bundle.getString(TYPE) ;
            shopId=bundle.getString(SHOPID);
            shopName=bundle.getString(SHOPNAME);
        }

        // The start field defaults to the driver's stored create time, or to the app-wide constant
        // when that is empty. The end field gets the current minute with ":00" appended, so 14:05
        // shows as 14:05:00.
        Date curDate =  new Date(System.currentTimeMillis());//获取当前时间
        if(!TextUtils.isEmpty(getDriverInfo().getCreateTime())){
            tvStartTime.setText(getDriverInfo().getCreateTime());
        }else{
            tvStartTime.setText(Constants.tutuCreateTime);
        }

        tvEndTime.setText(sdf.format(curDate)+":00");

        //初始化订单列表
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        driverOrderListAdapter =new DriverOrderListAdapter(true);
        recyclerView.setAdapter(driverOrderListAdapter);

        // A shop passed in from outside pins the filter: its name is shown and the picker is
        // disabled, so shopId cannot change.
        if(!shopName.equals("")){
            tvShop.setText(shopName);
            tvShop.setEnabled(false);
        }

        //获取订单列表
        mPresenter.getPromoteOrder(shopId,type,PAGE+"",PAGESIZE+"",tvStartTime.getText().toString(),tvEndTime.getText().toString(),false);
        //获取绑定过的店铺列表
        mPresenter.getShopList();
        initListener();
    }
    private void initListener(){
        tvStartTime.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try{
                    Calendar startDate = Calendar.getInstance();//起始日期
                    // The picker cannot go earlier than the driver's create time (or the constant)
                    // or later than now, and it opens on the value already in the field. If either
                    // time fails to parse, the exception is swallowed and no picker appears.
                    startDate.setTime(sdf.parse(TextUtils.isEmpty(getDriverInfo().getCreateTime())?Constants.tutuCreateTime:getDriverInfo().getCreateTime()));
                    Calendar selectDate = Calendar.getInstance();//默认显示的日期
                    selectDate.setTime(sdf.parse(tvStartTime.getText().toString()));
                    Calendar endDate = Calendar.getInstance();//结束日期
                    TimePickerView timePickerView = new TimePickerBuilder(getActivity(), new OnTimeSelectListener() {
                        @Override
                        public void onTimeSelect(Date date, View v) {//选中事件回调

                            // Seconds are hidden in the picker, so the stored text always ends in
                            // ":00".
                            String s1=sdf.format(date)+":00";
                            tvStartTime.setText(s1);
                        }
                    })
                            //年月日时分秒 的显示与否
                            .setType(new boolean[]{true, true, true, true, true, false})
                            .setDate(selectDate)
                            .setRangDate(startDate, endDate)
                            .build();
                    timePickerView.show();
                }catch (ParseException e){ }

            }
        });
        tvEndTime.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try{
                    Calendar startDate = Calendar.getInstance();//起始日期
                    // The end picker's lower bound is whatever the start field holds at the time
                    // of the tap, so it never offers an end before that start. Changing the start
                    // later does not touch the end field.
                    startDate.setTime(sdf.parse(tvStartTime.getText().toString()));
                    Calendar selectDate = Calendar.getInstance();//默认显示的日期
                    selectDate.setTime(sdf.parse(tvEndTime.getText().toString()));
                    Calendar endDate = Calendar.getInstance();//结束日期
                    TimePickerView timePickerView = new TimePickerBuilder(getActivity(), new OnTimeSelectListener() {
                        @Override
                        public void onTimeSelect(Date date, View v) {//选中事件回调

                            String s1=sdf.format(date)+":00";
                            tvEndTime.setText(s1);
                        }
                    })
                            //年月日时分秒 的显示与否
                            .setType(new boolean[]{true, true, true, true, true, false})
                            .setDate(selectDate)
                            .setRangDate(startDate, endDate)
                            .build();
                    timePickerView.show();
                }catch (ParseException e){ }

            }
        });
        tvShop.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Before the shop list arrives the tap does nothing. The picker list puts its
                // first entry ahead of the shops, so shop i in list_shop shows at position i+1.
                if(list_shop!=null){
                    ArrayList<String> list=new ArrayList<String>();
                    list.add("全部");
                    for(int i=0;i<list_shop.size();i++){
                        list.add(list_shop.get(i).getName());
                    }
                    CustomStringPicker picker = new CustomStringPicker(mContext,list);
                    picker.setSubmitClickListener(new CustomStringPicker.SubmitClickListener() {
                        @Override
                        public void click(int position, String string, View view) {
                            // Position 0 clears shopId, and any other position maps back by one,
                            // so position 2 takes list_shop[1]. Only the filter changes here; the
                            // list reloads on search.
                            if(position==0){
                                tvShop.setText("全部");
                                shopId="";
                            }else{
                                tvShop.setText(list.get(position));
                                shopId=list_shop.get(position-1).getShopId();
                            }
                        }
                    });
                    picker.build();
                    picker.show();
                }
            }
        });
        btnSearch.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Search restarts at page 1 and, unlike refresh and load-more, asks for the
                // loading dialog.
                PAGE=1;
                mPresenter.getPromoteOrder(shopId,type,PAGE+"",PAGESIZE+"",tvStartTime.getText().toString(),tvEndTime.getText().toString(),true);
            }
        });
        //刷新加载监听
        smartRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                //获取订单列表
                PAGE=1;
                mPresenter.getPromoteOrder(shopId,type,PAGE+"",PAGESIZE+"",tvStartTime.getText().toString(),tvEndTime.getText().toString(),false);
            }
        });
        smartRefreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                // The page is raised before the request, and showErrorTip lowers it if this load
                // fails. A failed page 3 leaves PAGE at 2, so the next pull asks for page 3 again.
                PAGE++;
                //获取订单列表
                mPresenter.getPromoteOrder(shopId,type,PAGE+"",PAGESIZE+"",tvStartTime.getText().toString(),tvEndTime.getText().toString(),false);
            }
        });
        //点击子项监听
        driverOrderListAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                //进入订单详情页面
                Intent intent=new Intent(getActivity(), OrderDetailPromoteActivity.class);
                // The tapped row's orderId is the only extra the detail screen receives.
                intent.putExtra("orderId",driverOrderListAdapter.getData().get(position).getOrderId());
                startActivity(intent);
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
        // Only a pending load-more steps PAGE back; a failed refresh keeps PAGE at 1. Both
        // indicators close as failed. Errors from the shop list and the order actions land here
        // too and change nothing when no indicator is active.
        if (smartRefreshLayout.isLoading()) {
            PAGE--;
            smartRefreshLayout.finishLoadMore(false);
        }
        if (smartRefreshLayout.isRefreshing()) {
            smartRefreshLayout.finishRefresh(false);
        }
    }

    @Override
    public void showGetPromoteOrderResult(BaseBeanResult result) {
        try{
            Log.e("获取小区长推广订单"+type,""+new Gson().toJson(result));
            // Both indicators are finished first, whichever one started the request, so they close
            // even when the body is rejected below.
            smartRefreshLayout.finishRefresh();
            smartRefreshLayout.finishLoadMore();
            if (result != null) {
                if("1".equals(result.getCode())){
                    if(result.getData()!=null){
                        if (result.getData().getObject() != null) {
                            // The four counters are looked up in the host activity rather than in
                            // this fragment's view. Each counter is updated only when its count is
                            // present.
                            TextView tv1 = getActivity().findViewById(R.id.tv1);
                            TextView tv2 = getActivity().findViewById(R.id.tv2);
                            TextView tv3 = getActivity().findViewById(R.id.tv3);
                            TextView tv4 = getActivity().findViewById(R.id.tv4);
                            if (result.getData().getObject().getGeneralizeSize1() != null) {
                                tv1.setText("全部" + "(" + result.getData().getObject().getGeneralizeSize1() + ")");
                            }
                            if (result.getData().getObject().getGeneralizeSize2() != null) {
                                tv2.setText("进行中" + "(" + result.getData().getObject().getGeneralizeSize2() + ")");
                            }
                            if (result.getData().getObject().getGeneralizeSize3() != null) {
                                tv3.setText("已完成" + "(" + result.getData().getObject().getGeneralizeSize3() + ")");
                            }
                            if (result.getData().getObject().getGeneralizeSize4() != null) {
                                tv4.setText("已取消" + "(" + result.getData().getObject().getGeneralizeSize4() + ")");
                            }
                        }

                        if(result.getData().getList()!=null){
                            // PAGE 1 replaces the rows and later pages append, so the PAGE value
                            // at the time the response arrives decides which happens.
                            if(PAGE==1){
                                driverOrderListAdapter.setNewData(result.getData().getList());
                            }else{
                                driverOrderListAdapter.addData(result.getData().getList());
                            }
                            // The empty hint depends on the whole list, not on this page, so an
                            // empty later page keeps the earlier rows and hides the hint.
                            if(driverOrderListAdapter.getData().size()==0){
                                tvEmpty.setText("暂无订单");
                                tvEmpty.setVisibility(View.VISIBLE);
                            }else{
                                tvEmpty.setVisibility(View.GONE);
                                tvEmpty.setText("加载中");
                            }
                        }
                    }
                }else {
                    // Any code other than "1" shows the server message as a toast and leaves the
                    // list as it was.
                    if(result.getMsg()!=null){
                        ToastUitl.showShort(mContext,result.getMsg());
                    }
                }
            }

        }catch (Exception e){ }
    }

    @Override
    public void showGetShopListResult(BaseBeanResult result) {
        try{
            Log.e("获取绑定过的店铺列表",""+new Gson().toJson(result));
            if (result != null) {
                if("1".equals(result.getCode())){
                    if(result.getData()!=null){
                        if(result.getData().getList()!=null){
                            // The list is kept only when present. A failed or empty reply leaves
                            // the previous list, so the picker keeps its old entries or stays
                            // inactive.
                            list_shop=result.getData().getList();
                        }
                    }
                }else {
                    if(result.getMsg()!=null){
                        ToastUitl.showShort(mContext,result.getMsg());
                    }
                }
            }

        }catch (Exception e){ }
    }

    @Override
    public void showGradResult(BaseBeanResult result) {
        try{
            if(result.getMsg()!=null){
                showShortToast(result.getMsg());
            }
            if("1".equals(result.getCode())){
                // On code "1" the row at clickPosition gets status "9" and is redrawn in place
                // without a reload.
                driverOrderListAdapter.getData().get(clickPosition).setOrderStatus("9");
                driverOrderListAdapter.notifyItemChanged(clickPosition);
            }
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    @Override
    public void showSureResult(BaseBeanResult result) {
        try{
            if(result.getMsg()!=null){
                showShortToast(result.getMsg());
            }
            if("1".equals(result.getCode())){
                // The row is removed locally, then the list is reloaded from PAGE 1, which
                // replaces it.
                driverOrderListAdapter.getData().remove(clickPosition);
                driverOrderListAdapter.notifyItemRemoved(clickPosition);
                PAGE=1;
                mPresenter.getPromoteOrder(shopId,type,PAGE+"",PAGESIZE+"",tvStartTime.getText().toString(),tvEndTime.getText().toString(),false);
            }
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    @Override
    public void showGetGoodsResult(BaseBeanResult result) {
        // A null result is ignored. On code "1" the row at clickPosition gets status "4" and is
        // redrawn in place.
        if (result != null) {
            try{
                if(result.getMsg()!=null){
                    ToastUitl.showShort(getActivity(),result.getMsg());
                }
                if("1".equals(result.getCode())){
                    driverOrderListAdapter.getData().get(clickPosition).setOrderStatus("4");
                    driverOrderListAdapter.notifyItemChanged(clickPosition);
                }

            }catch (Exception e){ }
        }
    }

    /**
     * Reads the driver record stored as JSON under "DRIVER_INFO" in preferences; a parse exception
     * makes it return null.
     */
    protected BaseObject getDriverInfo() {
        try {
            String loginInfoStr = PreferencesUtils.getString(getActivity(), "DRIVER_INFO");
            return new Gson().fromJson(loginInfoStr, BaseObject.class);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }
}
