/*
 * Form screen that creates a cash coupon: face value, minimum spend, issue count, per-person
 * limit, start and end dates and coupon type. initView looks up the views and then wires every
 * click handler; pickers fill the date, limit and type fields, and the plus and minus icons step
 * the limit. The add button checks the inputs in a fixed order, stopping at the first failure with
 * a toast, then hands seven strings to the presenter. The presenter's result comes back to
 * showAddCouponsResult, which on code "1" posts a refresh event for the coupon list and closes the
 * screen.
 */
package com.telbenix.tutuyoudian.activity.couponsAdd;

import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.qmuiteam.qmui.widget.roundwidget.QMUIRoundButton;
import com.telbenix.tutuyoudian.R;
import com.telbenix.tutuyoudian.activity.notUseCouponsGoods.NotUseCouponsGoodsActivity;
import com.telbenix.tutuyoudian.base.BaseActivity;
import com.telbenix.tutuyoudian.bean.BaseBeanResult;
import com.telbenix.tutuyoudian.widget.CustomStringPicker;
import com.telbenix.tutuyoudian.widget.CustomTimePicker;
import com.telbenix.tutuyoudian.widget.ToastUitl;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class CouponsAddActivity extends BaseActivity<CouponsAddPresenter, CouponsAddModel> implements CouponsAddContract.View {
    private EditText etCouponsMoney;
    private EditText etCouponsMax;
    private EditText etCouponsCount;
    private TextView tvSingleCount;
    private TextView tvStartTime;
    private TextView tvEndTime;
    private QMUIRoundButton qmBtnAdd;
    private ImageView ivSubtract;
    private ImageView ivAdd;
    private LinearLayout ll_singleMax;
    private TextView tvLookNotUseCouponsGoods;
    private LinearLayout ll_startTime;
    private LinearLayout ll_endTime;
    private LinearLayout ll_type;
    private TextView tvCouponType;

    /**
     * Shared by both date pickers, so the chosen start and end appear as yyyy-MM-dd text.
     */
    private SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd");
    /**
     * Sent as the coupon type; changed only by the type picker, so it stays WECHAT unless the user
     * picks another type.
     */
    private String couponType = "WECHAT"; //微信WECHAT 新用户NEW_USER

    /**
     * Gives the presenter this view and the model before any request is made.
     */
    @Override
    public void initPresenter() {
        mPresenter.setVM(this, mModel);
    }

    @Override
    public void initView() {
        setHeadTitle("添加现金券");

        etCouponsMoney = (EditText) findViewById(R.id.etCouponsMoney);
        etCouponsMax = (EditText) findViewById(R.id.etCouponsMax);
        etCouponsCount = (EditText) findViewById(R.id.etCouponsCount);
        tvSingleCount = (TextView) findViewById(R.id.tvSingleCount);
        tvStartTime = (TextView) findViewById(R.id.tvStartTime);
        tvEndTime = (TextView) findViewById(R.id.tvEndTime);
        qmBtnAdd = (QMUIRoundButton) findViewById(R.id.qmBtnAdd);
        ivSubtract = (ImageView) findViewById(R.id.ivSubtract);
        ivAdd = (ImageView) findViewById(R.id.ivAdd);
        ll_singleMax = (LinearLayout) findViewById(R.id.ll_singleMax);
        tvLookNotUseCouponsGoods = (TextView) findViewById(R.id.tvLookNotUseCouponsGoods);
        ll_startTime = (LinearLayout) findViewById(R.id.ll_startTime);
        ll_endTime = (LinearLayout) findViewById(R.id.ll_endTime);
        ll_type = (LinearLayout) findViewById(R.id.ll_type);
        tvCouponType = (TextView) findViewById(R.id.tvCouponType);

        initListener();
    }

    /**
     * Called once from initView, after every view field is set, since each handler reads those
     * fields.
     */
    private void initListener() {
        ll_startTime.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                CustomTimePicker timePicker = new CustomTimePicker(mContext);
                timePicker.setSimpleDateFormat(formatter);
                // Only the first three picker columns are enabled, so the user picks a calendar
                // date.
                timePicker.getTimePickerBuilder().setType(new boolean[]{true, true, true, false, false, false});
                timePicker.setSubmitClickListener(new CustomTimePicker.SubmitClickListener() {
                    @Override
                    public void click(Date date, String time, View v) {
                        tvStartTime.setText(time);
                    }
                });
                timePicker.build();
                timePicker.show();
            }
        });
        ll_endTime.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                CustomTimePicker timePicker = new CustomTimePicker(mContext);
                timePicker.setSimpleDateFormat(formatter);
                timePicker.getTimePickerBuilder().setType(new boolean[]{true, true, true, false, false, false});
                timePicker.setSubmitClickListener(new CustomTimePicker.SubmitClickListener() {
                    @Override
                    public void click(Date date, String time, View v) {
                        tvEndTime.setText(time);
                    }
                });
                timePicker.build();
                timePicker.show();
            }
        });
        // Lowers the per-person limit by one but never below 1: at 1 a tap changes nothing.
        ivSubtract.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int num = Integer.parseInt(tvSingleCount.getText().toString().trim());
                if (num > 1) {
                    num--;
                    tvSingleCount.setText(String.valueOf(num));
                }
            }
        });
        // Raises the limit with no upper bound, so 100 plus one tap gives 101, above the picker's
        // range.
        ivAdd.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int num = Integer.parseInt(tvSingleCount.getText().toString().trim());
                num++;
                tvSingleCount.setText(String.valueOf(num));
            }
        });
        // Only the face value is checked as a number; minimum spend and issue count are only
        // checked for being non-empty and are sent as typed.
        qmBtnAdd.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                String money = etCouponsMoney.getText().toString().trim();
                String max = etCouponsMax.getText().toString().trim();
                String count = etCouponsCount.getText().toString().trim();
                String singleCount = tvSingleCount.getText().toString().trim();
                String startTime = tvStartTime.getText().toString().trim();
                String endTime = tvEndTime.getText().toString().trim();
                if (TextUtils.isEmpty(money)) {
                    ToastUitl.showShort(mContext, "券的面额不能为空");
                    return;
                }
                int moneyValue;
                // Face value must be a whole number: "5.5" fails parsing and gets the format
                // message, while "0" parses but is rejected by the next check.
                try {
                    moneyValue = Integer.parseInt(money);
                } catch (NumberFormatException ex) {
                    ToastUitl.showShort(mContext, "券的面额格式不正确");
                    return;
                }
                if (moneyValue < 1) {
                    ToastUitl.showShort(mContext, "券的面额最低为1元");
                    return;
                }
                if (TextUtils.isEmpty(max)) {
                    ToastUitl.showShort(mContext, "使用门槛不能为空");
                    return;
                }
                if (TextUtils.isEmpty(count)) {
                    ToastUitl.showShort(mContext, "发行张数不能为空");
                    return;
                }
                if (TextUtils.isEmpty(singleCount)) {
                    ToastUitl.showShort(mContext, "请选择每人限领张数");
                    return;
                }
                if (TextUtils.isEmpty(startTime)) {
                    ToastUitl.showShort(mContext, "请选择开始时间");
                    return;
                }
                if (TextUtils.isEmpty(endTime)) {
                    ToastUitl.showShort(mContext, "请选择结束时间");
                    return;
                }
                // Rejects an end date before the start date; a start and end on the same day pass,
                // because equal dates are not "after" each other.
                try {
                    SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
                    Date b = sdf.parse(startTime + " 00:00:00");
                    Date e = sdf.parse(endTime + " 23:59:59");
                    if (b.after(e)) {
                        ToastUitl.showShort(mContext, "结束时间要在开始时间之后");
                        return;
                    }
                } catch (ParseException e) {
                    e.printStackTrace();
                }
                // The start gets " 00:00:00" and the end " 23:59:59" so the coupon spans whole
                // days from the first date through the last.
                mPresenter.addCoupons(money, max, startTime + " 00:00:00", endTime + " 23:59:59", singleCount, count, couponType);
            }
        });
        // Offers limits "1" to "100" and copies the chosen string into the limit field that the
        // add button reads.
        ll_singleMax.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                final List<String> list = new ArrayList<>();
                for (int i = 1; i <= 100; i++) {
                    list.add(i + "");
                }
                CustomStringPicker stringPicker = new CustomStringPicker(mContext, list);
                stringPicker.setSubmitClickListener(new CustomStringPicker.SubmitClickListener() {
                    @Override
                    public void click(int position, String t, View v) {
                        tvSingleCount.setText(list.get(position));
                    }
                });
                stringPicker.build();
                stringPicker.show();
            }
        });
        tvLookNotUseCouponsGoods.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(NotUseCouponsGoodsActivity.class);
            }
        });
        // Picker position maps to the value sent: 0 "全场券" gives WECHAT, 1 "新人券" gives NEW_USER.
        ll_type.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                final List<String> list = new ArrayList<>();
                list.add("全场券");
                list.add("新人券");
                CustomStringPicker stringPicker = new CustomStringPicker(mContext, list);
                stringPicker.setSubmitClickListener(new CustomStringPicker.SubmitClickListener() {
                    @Override
                    public void click(int position, String t, View v) {
                        tvCouponType.setText(list.get(position));
                        if (position == 0) {
                            couponType = "WECHAT";
                        } else if (position == 1) {
                            couponType = "NEW_USER";
                        }
                    }
                });
                stringPicker.build();
                stringPicker.show();
            }
        });
    }

    /**
     * Left empty, so errors the presenter routes here show nothing from this method.
     */
    @Override
    public void showErrorTip(String msg) {

    }

    @Override
    public void showLoading(String title) {

    }

    @Override
    public void stopLoading() {

    }


    /**
     * Shows any server message whatever the outcome; only code "1" counts as success.
     */
    @Override
    public void showAddCouponsResult(BaseBeanResult bean) {
        try {
            if (bean != null) {
                if (bean.getMsg() != null) {
                    ToastUitl.showShort(mContext, bean.getMsg());
                }
                if ("1".equals(bean.getCode())) {
                    // Posts an empty payload under the "CouponsListFragment" tag so that receiver
                    // can refresh, then closes this form.
                    mRxManager.post("CouponsListFragment", "");
                    finish();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Layout for this screen, which must contain every id looked up in initView.
     */
    @Override
    public int getLayoutId() {
        return R.layout.activity_coupons_add;
    }
}
