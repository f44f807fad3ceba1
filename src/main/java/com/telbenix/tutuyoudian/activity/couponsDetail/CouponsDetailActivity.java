/*
 * Shows one cash coupon's details and lets the merchant end it. initView reads the wxCouponId
 * intent extra and asks CouponsDetailPresenter for the detail. The result arrives in
 * showGetCouponsDetailResult, which fills the text views and shows the finish button only for
 * status "1". Confirming the finish dialog sends stopCoupons with the same stored id.
 * showStopCouponsResult toasts the server message and, on code "1", posts a "CouponsListFragment"
 * bus event and closes the screen; the id is the one piece of state both requests share.
 */
package com.telbenix.tutuyoudian.activity.couponsDetail;

import android.util.Log;
import android.view.View;
import android.widget.TextView;

import com.google.gson.Gson;
import com.qmuiteam.qmui.widget.roundwidget.QMUIRoundButton;
import com.telbenix.tutuyoudian.R;
import com.telbenix.tutuyoudian.activity.notUseCouponsGoods.NotUseCouponsGoodsActivity;
import com.telbenix.tutuyoudian.base.BaseActivity;
import com.telbenix.tutuyoudian.bean.BaseBeanResult;
import com.telbenix.tutuyoudian.widget.CustomDialog;
import com.telbenix.tutuyoudian.widget.ToastUitl;

/**
 * <p>
 * 现金券详情
 * </p>
 */
public class CouponsDetailActivity extends BaseActivity<CouponsDetailPresenter, CouponsDetailModel> implements CouponsDetailContract.View {

    //结束按钮
    private QMUIRoundButton qmBtnFinish;

    //现金券面值
    private TextView tvDiscountAmount;

    //现金券名称
    private TextView tvStockName;

    //发放上限 （张）
    private TextView tvMaxCoupons;

    //累计发放（张）
    private TextView tvTotalSendNum;

    //累计使用（张）
    private TextView tvTotalUseNum;

    //开始时间
    private TextView tvAvailableBeginTime;

    //结束时间
    private TextView tvAvailableEndTime;

    //每人限领（张）
    private TextView tvMaxCouponsPerUser;

    //查看不可用券商品
    private TextView tvLookNotUseCouponsGoods;



    //现金券ID
    private String wxCouponId;



    @Override
    public int getLayoutId() {
        return R.layout.activity_coupons_detail;
    }

    @Override
    public void initPresenter() {
        // Gives the presenter this activity as its view and mModel as its model; the presenter's
        // results come back into showGetCouponsDetailResult and showStopCouponsResult through this
        // binding.
        mPresenter.setVM(this, mModel);
    }

    @Override
    public void initView() {
        setHeadTitle("现金券详情");
        qmBtnFinish = findViewById(R.id.qmBtnFinish);
        tvDiscountAmount = findViewById(R.id.tvDiscountAmount);
        tvStockName = findViewById(R.id.tvStockName);
        tvMaxCoupons = findViewById(R.id.tvMaxCoupons);
        tvTotalSendNum = findViewById(R.id.tvTotalSendNum);
        tvTotalUseNum = findViewById(R.id.tvTotalUseNum);
        tvAvailableBeginTime = findViewById(R.id.tvAvailableBeginTime);
        tvAvailableEndTime = findViewById(R.id.tvAvailableEndTime);
        tvMaxCouponsPerUser = findViewById(R.id.tvMaxCouponsPerUser);
        tvLookNotUseCouponsGoods = findViewById(R.id.tvLookNotUseCouponsGoods);
        // getStringExtra yields null when the caller passed no "wxCouponId" extra; the value is
        // sent unchanged to both the detail request and the stop request.
        wxCouponId = getIntent().getStringExtra("wxCouponId");
        // The detail request goes out before the listeners are attached; its answer is handled
        // asynchronously in showGetCouponsDetailResult.
        mPresenter.getCouponsDetail(wxCouponId);
        initListener();
    }

    private void initListener() {
        /**
         * 结束
         */
        qmBtnFinish.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Ending is guarded by a confirm dialog; the negative button has no listener, so
                // cancelling sends no request.
                CustomDialog dialog = new CustomDialog(mContext);
                dialog.setMessage("您确定要结束?");
                dialog.setNegativeButton("取消", null);
                dialog.setPositiveButton("确定", new CustomDialog.OnPositiveClickListener() {
                    @Override
                    public void click(CustomDialog dialog) {
                        // Reuses the id read in initView; the outcome arrives in
                        // showStopCouponsResult.
                        mPresenter.stopCoupons(wxCouponId);
                    }
                });
                dialog.show();
            }
        });

        /**
         * 查看不可用券商品
         */
        tvLookNotUseCouponsGoods.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens the goods screen with no extras, so the coupon id is not passed on.
                startActivity(NotUseCouponsGoodsActivity.class);
            }
        });
    }

    @Override
    public void showGetCouponsDetailResult(BaseBeanResult baseBeanResult) {
        // Any exception thrown while filling the views is caught and only printed, so views set
        // before it keep their new text and later ones keep their old text.
        try {
            // Logs the whole result as JSON at error level before any null check; Gson writes a
            // null result as null.
            Log.e("优惠券详情", "" + new Gson().toJson(baseBeanResult));
            if (baseBeanResult != null){
                if (baseBeanResult.getData() != null){
                    if (baseBeanResult.getData().getObject() != null){
                        //状态为 1 时才显示结束按钮
                        if (baseBeanResult.getData().getObject().getStatus() != null){
                            if ("1".equals(baseBeanResult.getData().getObject().getStatus())){
                                qmBtnFinish.setVisibility(View.VISIBLE);
                            }else {
                                qmBtnFinish.setVisibility(View.GONE);
                            }
                        }

                        if (baseBeanResult.getData().getObject().getDiscountAmount() != null){
                            // Appends the yuan unit, so an amount of 10 reads 10元; each field
                            // below is skipped when null and keeps the text it already had.
                            tvDiscountAmount.setText(baseBeanResult.getData().getObject().getDiscountAmount() + "元");
                        }

                        if (baseBeanResult.getData().getObject().getStockName() != null){
                            tvStockName.setText(baseBeanResult.getData().getObject().getStockName());
                        }

                        if (baseBeanResult.getData().getObject().getMaxCoupons() != null){
                            // Counts get the 张 suffix the same way, e.g. a limit of 100 shows as
                            // 100张.
                            tvMaxCoupons.setText(baseBeanResult.getData().getObject().getMaxCoupons() + "张");
                        }

                        if (baseBeanResult.getData().getObject().getTotalSendNum() != null){
                            tvTotalSendNum.setText(baseBeanResult.getData().getObject().getTotalSendNum() + "张");
                        }

                        if (baseBeanResult.getData().getObject().getTotalUseNum() != null){
                            tvTotalUseNum.setText(baseBeanResult.getData().getObject().getTotalUseNum() + "张");
                        }

                        // Begin and end times are shown exactly as the server sends them, without
                        // parsing or formatting.
                        if (baseBeanResult.getData().getObject().getAvailableBeginTime() != null){
                            tvAvailableBeginTime.setText(baseBeanResult.getData().getObject().getAvailableBeginTime());
                        }


                        if (baseBeanResult.getData().getObject().getAvailableEndTime() != null){
                            tvAvailableEndTime.setText(baseBeanResult.getData().getObject().getAvailableEndTime());
                        }

                        if (baseBeanResult.getData().getObject().getMaxCouponsPerUser() != null){
                            //（不限制的话=每批优惠券发放数量）
                            if (baseBeanResult.getData().getObject().getMaxCoupons().equals(baseBeanResult.getData().getObject().getMaxCouponsPerUser())){
                                tvMaxCouponsPerUser.setText("不限");
                            }else {
                                tvMaxCouponsPerUser.setText(baseBeanResult.getData().getObject().getMaxCouponsPerUser() + "张");
                            }
                        }

                    }
                }
            }
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    @Override
    public void showStopCouponsResult(BaseBeanResult baseBeanResult) {
        try {
            // The server message is toasted whatever the code; only code "1" counts as success.
            if (baseBeanResult != null){
                if (baseBeanResult.getMsg() != null){
                    ToastUitl.showShort(mContext, baseBeanResult.getMsg());
                }
                if ("1".equals(baseBeanResult.getCode())){
                    // Posts an empty payload under the "CouponsListFragment" tag so listeners
                    // registered on that tag can refresh, then closes this screen.
                    mRxManager.post("CouponsListFragment", "");
                    finish();
                }
            }
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    @Override
    public void showErrorTip(String msg) {

    }

    @Override
    public void showLoading(String title) {

    }

    @Override
    public void stopLoading() {

    }
}
