/*
 * Shows a promoted order's details. initView binds the views, sets up the goods list and asks the
 * presenter to load the order whose id comes in the orderId intent extra. The presenter calls back
 * showOrderDetail with the server result, which fills each text field only when its value is
 * non-null and turns the order status code into a label. The presenter can only call back here
 * because initPresenter has passed this view and the model to setVM.
 */
package com.telbenix.tutuyoudian.activity.driver.orderDetailPromote;

import android.util.Log;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.animation.ScaleInAnimation;
import com.google.gson.Gson;
import com.telbenix.tutuyoudian.R;
import com.telbenix.tutuyoudian.activity.order.detail.adapter.OrderShopAdapter;
import com.telbenix.tutuyoudian.base.BaseActivity;
import com.telbenix.tutuyoudian.bean.BaseBeanResult;
import com.telbenix.tutuyoudian.bean.BaseObject;
import com.telbenix.tutuyoudian.utils.DateUtils;

//推广订单详情
public class OrderDetailPromoteActivity extends BaseActivity<OrderDetailPromotePresenter, OrderDetailPromoteModel> implements OrderDetailPromoteContract.View {

    private TextView tvStatus,tvStoreName,tvTime,
            tvOrderNum,tvAddress,tvDriverFee,tvPrice,tvPayType,tvRemark,
            tvUserName,tvPhone;
    private RecyclerView rvContent;
    private OrderShopAdapter adapter;
    /**
     * Stays empty until initView reads the intent. If the extra is missing, getStringExtra returns
     * null, and that null is passed straight to the presenter.
     */
    private String orderId="";

    @Override
    public void initPresenter() {
        mPresenter.setVM(this, mModel);
    }

    @Override
    public void initView() {
        setHeadTitle("订单详情");
        tvStatus=findViewById(R.id.tvStatus);
        tvStoreName=findViewById(R.id.tvStoreName);
        tvTime=findViewById(R.id.tvTime);
        tvOrderNum=findViewById(R.id.tvOrderNum);
        tvAddress=findViewById(R.id.tvAddress);
        tvDriverFee=findViewById(R.id.tvDriverFee);
        tvPrice=findViewById(R.id.tvPrice);
        tvPayType=findViewById(R.id.tvPayType);
        tvRemark=findViewById(R.id.tvRemark);
        tvUserName=findViewById(R.id.tvUserName);
        tvPhone=findViewById(R.id.tvPhone);
        rvContent=findViewById(R.id.rv_content);
        adapter=new OrderShopAdapter();
        rvContent.setLayoutManager(new LinearLayoutManager(mContext));
        adapter.setAdapterAnimation(new ScaleInAnimation());
        rvContent.setAdapter(adapter);
        // The id must be read here, before the request below, because the fetch is started at once
        // from initView.
        orderId=getIntent().getStringExtra("orderId");
        mPresenter.getOrderDetail(orderId);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_order_detail_promote;
    }

    @Override
    public void showLoading(String message) {

    }

    @Override
    public void stopLoading() {

    }

    @Override
    public void showErrorTip(String msg) {

    }

    @Override
    public void showOrderDetail(BaseBeanResult baseBeanResult) {
        try {
            // Dumps the whole response as JSON at error level, so the raw server fields can be
            // checked in the log.
            Log.e("订单详情",""+new Gson().toJson(baseBeanResult));
            // If data or object is missing, every view keeps its layout text. Each field below
            // also has its own null guard, so one absent value does not blank the others.
            if (baseBeanResult.getData()!=null) {
                if (baseBeanResult.getData().getObject()!=null) {
                    BaseObject object = baseBeanResult.getData().getObject();
                    if (object.getShopName() != null) {
                        tvStoreName.setText(object.getShopName());
                    }
                    if (object.getCreateTime() != null) {
                        tvTime.setText(DateUtils.getStringToDate(object.getCreateTime(),"yyyy-MM-dd HH:mm"));
                    }
                    if (object.getOrderNum() != null) {
                        tvOrderNum.setText("订单号："+object.getOrderNum());
                    }
                    if (object.getAddress() != null) {
                        tvAddress.setText("送货地址："+object.getAddress());
                    }
                    if (object.getRunnerFee()!= null) {
                        tvDriverFee.setText("推广佣金："+object.getRunnerFee());
                    }
                    if (object.getTotalPrice()!= null) {
                        tvPrice.setText("￥"+object.getPrice());
                    }
                    if (object.getRemark()!= null) {
                        tvRemark.setText(object.getRemark());
                    }
                    if (object.getConsignee()!= null) {
                        tvUserName.setText(object.getConsignee());
                    }
                    if (object.getPhone()!= null) {
                        tvPhone.setText(object.getPhone());
                    }
                    // The goods list is replaced only when there is at least one entry, so an
                    // empty or null list leaves the adapter's current contents.
                    if (object.getGoodsVos() != null && object.getGoodsVos().size() > 0) {
                        adapter.setNewInstance(object.getGoodsVos());
                    }
                    // Status codes 1 to 9 each map to one label, and any other code leaves
                    // tvStatus unchanged. A null status or shipping type throws here, and the
                    // catch below absorbs it after the fields above are already set.
                    if (object.getOrderStatus().equals("3")) {
                        tvStatus.setText("待接单");
                    } else if (object.getOrderStatus().equals("4")) {
                        tvStatus.setText("待提货/消费");
                        // For status 4, shipping type "1" replaces the label set on the line
                        // above. For example, status 4 with shipping type 1 ends up as the
                        // delivery label.
                        if (object.getShippingType().equals("1")) {
                            tvStatus.setText("配送中");
                        }
                    }else if (object.getOrderStatus().equals("5")) {
                        tvStatus.setText("已完成");
                    } else if (object.getOrderStatus().equals("1")) {
                        tvStatus.setText("未付款");
                    } else if (object.getOrderStatus().equals("2")) {
                        tvStatus.setText("付款中");
                    } else if (object.getOrderStatus().equals("6")) {
                        tvStatus.setText("已取消");
                    } else if (object.getOrderStatus().equals("9")) {
                        tvStatus.setText("待收货");
                        // For status 9, shipping type "1" gives the in-store pickup label, and any
                        // other type writes again the same label set just above.
                        if (object.getShippingType().equals("1")) {
                            tvStatus.setText("待到店取货");
                        } else {
                            tvStatus.setText("待收货");
                        }
                    } else if (object.getOrderStatus().equals("7")) {
                        tvStatus.setText("已退款");
                    } else if (object.getOrderStatus().equals("8")) {
                        tvStatus.setText("退款失败");
                    }
                }
            }
        }catch (Exception e){
            // Any exception while filling the views is only printed, so the screen keeps whatever
            // was set before it was thrown.
            e.printStackTrace();
        }
    }
}
