package com.telbenix.tutuyoudian.activity.driverinfo;

import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.telbenix.tutuyoudian.R;
import com.telbenix.tutuyoudian.base.BaseActivity;
import com.telbenix.tutuyoudian.bean.BaseBeanResult;
import com.telbenix.tutuyoudian.bean.BaseObject;
import com.telbenix.tutuyoudian.utils.PreferencesUtils;
import com.telbenix.tutuyoudian.widget.CustomDialog;
import com.telbenix.tutuyoudian.widget.ToastUitl;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

/**
 * @desc 跑腿详情 小区长
 *
 */

public class DriverInfoNewActivity extends BaseActivity<DriverInfoNewPresenter, DriverInfoNewModel> implements DriverInfoNewContract.View {

    private TextView tvUserName, tvPhone, tvAdd, tvRefuse, tvUpdate, tvRinght, tvRate, tvFee, tvFeeText;
    private LinearLayout linearOper, linearOrderInfo, linearItem, ll_update, ll_address, ll_fee;
    private View viewLine;
    /**
     * relationId starts as the intent extra and is replaced by the server's runnerShopRelationId
     * in initData when that is non-null. rate and fee hold the runner's current values.
     * defaultRate and defaultFee hold the basic commission.
     */
    private String relationId = "", id = "",fee,rate,defaultRate,defaultFee;
    private BaseObject bean,userInfo;
    /**
     * These stay empty until a date is picked. The labels that initDate fills with today's date do
     * not set them, so a query before any pick sends empty strings.
     */
    private String startTime = "", endTime = "";
    private TextView tvOrderNum, tvRecommandFee, tvRunnerFee, tvAllFee, tvStartTime, tvEndTime, tvQuery, tvAddress;
    /**
     * These are the picker's seed values. Month is zero-based as in Calendar.MONTH, so January is
     * 0.
     */
    private int startYear, endYear, startMonth, endMonth, startDay, endDay;
    /**
     * 动态声明Calendar类的时间对象
     */
    Calendar c = Calendar.getInstance();

    @Override
    protected void doBeforeSetcontentView() {
        super.doBeforeSetcontentView();
        // Both ids must be read before initView, which sends the runner-info request with id.
        id = getIntent().getStringExtra("id");
        relationId = getIntent().getStringExtra("relationId");
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_driver_info_new;
    }

    @Override
    public void initPresenter() {
        mPresenter.setVM(this, mModel);
    }

    @Override
    public void initView() {
        setHeadTitle("小区长");
        startYear = c.get(Calendar.YEAR);
        endYear = c.get(Calendar.YEAR);
        startMonth = c.get(Calendar.MONTH);
        endMonth = c.get(Calendar.MONTH);
        startDay = c.get(Calendar.DAY_OF_MONTH);
        endDay = c.get(Calendar.DAY_OF_MONTH);
        linearOper = findViewById(R.id.linearOper);
        linearOrderInfo = findViewById(R.id.linearOrderInfo);
        linearItem = findViewById(R.id.linearItem);
        tvUserName = findViewById(R.id.tvUserName);
        tvPhone = findViewById(R.id.tvPhone);
        tvAdd = findViewById(R.id.tvAdd);
        tvRefuse = findViewById(R.id.tvRefuse);
        tvUpdate = findViewById(R.id.tvUpdate);
        ll_update = findViewById(R.id.ll_update);
        ll_address = findViewById(R.id.ll_address);
        tvRate = findViewById(R.id.tvRate);
        tvFee = findViewById(R.id.tvFee);
        ll_fee = findViewById(R.id.ll_fee);
        tvFeeText = findViewById(R.id.tvFeeText);
        viewLine = findViewById(R.id.viewLine);
        tvOrderNum = findViewById(R.id.tvOrderNum);
        tvRecommandFee = findViewById(R.id.tvRecommandFee);
        tvRunnerFee = findViewById(R.id.tvRunnerFee);
        tvAllFee = findViewById(R.id.tvAllFee);
        tvStartTime = findViewById(R.id.tvStartTime);
        tvEndTime = findViewById(R.id.tvEndTime);
        tvQuery = findViewById(R.id.tvQuery);
        tvAddress = findViewById(R.id.tvAddress);

        // The cached user info decides which commission dialog showPopupWindow opens.
        userInfo = getUserInfo();
        // The response arrives in showRunnerInfo, which fills the page and then starts the account
        // query.
        mPresenter.getRunnerInfo(id, PreferencesUtils.getString(mContext, "SHOP_ID"));

        initDate();
        initListener();
    }

    private void initDate() {
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
        tvStartTime.setText(sdf.format(new Date()));
        tvEndTime.setText(sdf.format(new Date()));
    }

    private void initListener() {
        // The toolbar action is created here, and initData later shows or hides it. That works
        // only because this runs in initView before any runner-info response is handled.
        tvRinght = setToolBarViewStubText("解绑");
        tvRinght.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                new CustomDialog(mContext)
                        .setMessage("是否解绑")
                        .setNegativeButton("取消", null)
                        .setPositiveButton("确定", new CustomDialog.OnPositiveClickListener(){

                            @Override
                            public void click(CustomDialog dialog) {
                                // Relation "5" is sent for unbinding. Ratio and money come from
                                // the launching intent and are null if those extras were not
                                // passed.
                                mPresenter.saveRunnerBind(relationId,
                                        getIntent().getStringExtra("ratio"),
                                        getIntent().getStringExtra("money"), "5");
                            }
                        })
                        .show();
            }
        });

        tvStartTime.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showDatePick(0);
            }
        });
        tvEndTime.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showDatePick(1);
            }
        });

        tvQuery.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Log.i("xxxxxxxx", "startTime = " + startTime + "   endTime = " + endTime);
                Log.i("xxxxxxxx", "relationId = " + relationId);
                Log.i("xxxxxxxx", "id = " + id);
                mPresenter.getRunnerAccount(id, startTime, endTime);
            }
        });

        tvAdd.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // This uses the basic commission from getBasisCommission. Until that response
                // arrives both values are null and the dialog opens with empty fields.
                showPopupWindow(defaultRate,defaultFee);
            }
        });

        tvRefuse.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Refusing sends relation "4" with empty ratio and money.
                mPresenter.saveRunnerBind(relationId, "", "", "4");
            }
        });

        tvUpdate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The dialog is prefilled with the runner's current rate and fee from initData.
                showPopupWindow(rate,fee);
            }
        });

    }

    /**
     * 点击选择日期
     */
    private void showDatePick(int type) {
        DatePickerDialog dialog = new DatePickerDialog(mContext, new DatePickerDialog.OnDateSetListener() {
            @Override
            public void onDateSet(DatePicker view, int year, int month, int dayOfMonth) {
                // The picker's month is zero-based, so 1 is added for display. Picking March 5
                // gives month 2 and the text "yyyy-3-5", with no zero padding, unlike the
                // "yyyy-MM-dd" set by initDate.
                if (type == 0) {
                    tvStartTime.setText(year + "-" + (month + 1) + "-" + dayOfMonth);
                    startTime = year + "-" + (month + 1) + "-" + dayOfMonth;
                    startYear = year;
                    startMonth = month;
                    startDay = dayOfMonth;
                } else {
                    tvEndTime.setText(year + "-" + (month + 1) + "-" + dayOfMonth);
                    endTime = year + "-" + (month + 1) + "-" + dayOfMonth;
                    endYear = year;
                    endMonth = month;
                    endDay = dayOfMonth;
                }
            }
        }, type == 0 ? startYear : endYear, type == 0 ? startMonth : endMonth, type == 0 ? startDay : endDay);

        dialog.show();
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

    @Override
    public void showRunnerInfo(BaseBeanResult res) {
        // This runs whatever the outcome, even when res is null. It then queries the account by
        // the runner's id. Any exception is printed and the page is left as it was.
        try {
            if (res != null) {
                if ("1".equals(res.getCode())) {
                    if (res.getData().getObject() != null) {
                        // bean must be set before initData, which reads the name, phone and
                        // relation from it.
                        bean = res.getData().getObject();
                        initData(res.getData().getObject());
                    }
                } else {
                    if (res.getMsg() != null) {
                        showShortToast(res.getMsg());
                    }

                }
            }

            // startTime and endTime are still empty here unless a date was picked earlier.
            mPresenter.getRunnerAccount(id, startTime, endTime);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void showBindResult(BaseBeanResult res) {
        // The message is shown on failure as well as success. Only code "1" posts the "driverList"
        // event and closes this screen.
        if (res != null) {
            try {
                if (res.getMsg() != null) {
                    showShortToast(res.getMsg());
                }
                if ("1".equals(res.getCode())) {
                    mRxManager.post("driverList","");
                    finish();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void showAccount(BaseBeanResult res) {
        // A null field leaves its label unchanged.
        if (res != null) {
            try {
                if ("1".equals(res.getCode())) {
                    if (res.getData().getObject() != null) {
                        // This local bean shadows the field, so the runner loaded by
                        // showRunnerInfo is not replaced.
                        BaseObject bean = res.getData().getObject();
                        if (bean.getOrderNum() != null) {
                            tvOrderNum.setText(bean.getOrderNum());
                        }
                        if (bean.getPromotionMoney() != null) {
                            tvRecommandFee.setText(bean.getPromotionMoney());
                        }
                        if (bean.getRunnerMoney() != null) {
                            tvRunnerFee.setText(bean.getRunnerMoney());
                        }
                        if (bean.getTotalMoney() != null) {
                            tvAllFee.setText(bean.getTotalMoney());
                        }
                    }
                } else {
                    if (res.getMsg() != null) {
                        ToastUitl.showShort(mContext, res.getMsg());
                    }

                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void showGetBasisCommission(BaseBeanResult res) {
        // Defaults are stored only when non-empty, so the add dialog may still open with blank
        // fields. Exceptions here are dropped silently.
        if (res != null) {
            try {
                if ("1".equals(res.getCode())) {
                    if (res.getData() != null) {
                        if (res.getData().getObject() != null) {
                            if (!TextUtils.isEmpty(res.getData().getObject().getRatio())) {
                                defaultRate = res.getData().getObject().getRatio();
                                tvRate.setText(res.getData().getObject().getRatio() + "%");
                            }
                            if (!TextUtils.isEmpty(res.getData().getObject().getMoney())) {
                                defaultFee = res.getData().getObject().getMoney();
                                tvFee.setText(res.getData().getObject().getMoney() + "元");
                            }
                        }
                    }

                } else {
                    if (res.getMsg() != null) {
                        ToastUitl.showShort(mContext, res.getMsg());
                    }

                }
            } catch (Exception e) {

            }
        }
    }

    /**
     * rate and fee are stored even when null or empty. They prefill the update dialog.
     */
    private void initData(BaseObject object) {
        Gson gson = new Gson();
        Log.e("object", "" + gson.toJson(object));
        rate = object.getRatio();
        fee = object.getMoney();

        if (!TextUtils.isEmpty(object.getRatio())) {
            tvRate.setText(object.getRatio() + "%");
        }
        if (!TextUtils.isEmpty(object.getMoney())) {
            tvFee.setText(object.getMoney() + "元");
        }
        if(TextUtils.isEmpty(object.getAddress())){
            tvAddress.setText("暂无自提点地址");
        }else {
            tvAddress.setText(object.getAddress());
        }
        // Every later saveRunnerBind call uses this relationId.
        if (object.getRunnerShopRelationId() != null) {
            relationId = object.getRunnerShopRelationId();
        }
        if (bean.getUserName() != null) {
            tvUserName.setText(bean.getUserName());
        }
        if (bean.getPhone() != null) {
            tvPhone.setText(bean.getPhone());
        }
        if (bean.getRelation() != null) {
            // Relation "3" shows order info, unbind and update. Any other non-null value shows the
            // add/refuse row and loads the basic commission instead.
            if ("3".equals(bean.getRelation())) {
                linearOper.setVisibility(View.GONE);
                linearOrderInfo.setVisibility(View.VISIBLE);
                tvRinght.setVisibility(View.VISIBLE);
                ll_address.setVisibility(View.VISIBLE);
                ll_update.setVisibility(View.VISIBLE);
                // For this fixed type id the fee row is hidden and only the rate is used. Other
                // types hide the address row and show the fee.
                if ("2c9af35e70536b630170568c66e10880".equals(getUserInfo().getType())) {
                    ll_address.setVisibility(View.VISIBLE);
                    ll_fee.setVisibility(View.GONE);
                    tvFeeText.setVisibility(View.GONE);
                    tvRunnerFee.setVisibility(View.GONE);
                } else {
                    viewLine.setVisibility(View.GONE);
                    ll_address.setVisibility(View.GONE);
                    ll_fee.setVisibility(View.VISIBLE);
                }
            } else {
                // The request is async. The "-" set below shows until its response replaces rate
                // and fee with non-empty defaults.
                mPresenter.getBasisCommission();
                tvUpdate.setVisibility(View.GONE);
                linearOper.setVisibility(View.VISIBLE);
                linearOrderInfo.setVisibility(View.GONE);
                tvRinght.setVisibility(View.GONE);
                if ("2c9af35e70536b630170568c66e10880".equals(getUserInfo().getType())) {
                    ll_address.setVisibility(View.VISIBLE);
                    ll_fee.setVisibility(View.GONE);
                    tvRate.setText("-");
                } else {
                    viewLine.setVisibility(View.GONE);
                    ll_address.setVisibility(View.GONE);
                    ll_fee.setVisibility(View.VISIBLE);
                    tvRate.setText("-");
                    tvFee.setText("-");
                }
            }
        }
    }

    private void showPopupWindow(String rate,String fee) {
        // This is the same fixed type id check as in initData. That type gets the rate-only
        // dialog.
        if("2c9af35e70536b630170568c66e10880".equals(userInfo.getType())){
            initSetPopupWindow(rate);
        }else {
            initPopupWindow(rate,fee);
        }

    }

    /**
     * 初始化弹窗，设置推广佣金
     */
    private void initSetPopupWindow(String oldRate) {
        View view = getLayoutInflater().inflate(R.layout.dialog_bind_set, null, false);
        TextView tvRefuse, tvUse;
        ImageView ivClose;
        EditText etRate;
        tvRefuse = view.findViewById(R.id.tvRefuse);
        tvUse = view.findViewById(R.id.tvUse);
        ivClose = view.findViewById(R.id.ivClose);
        etRate = view.findViewById(R.id.etRate);
        AlertDialog.Builder builder = new AlertDialog.Builder(mContext, R.style.TransparentDialog);
        builder.setView(view);
        Dialog dialog = builder.show();

        // An empty old rate leaves the field blank rather than filling it with "".
        if (!TextUtils.isEmpty(oldRate)) {
            etRate.setText(oldRate);
        }

        etRate.setOnFocusChangeListener(onFocusChangeListener);

        ivClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });
        tvRefuse.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });
        tvUse.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                String rate = etRate.getText().toString().trim();
                if (TextUtils.isEmpty(rate)) {
                    showShortToast("请输入推广佣金");
                    return;
                }
                // Only an upper bound is checked. "100" is accepted and "100.5" is rejected.
                float rateValue;
                try {
                    rateValue = Float.parseFloat(rate);
                } catch (NumberFormatException e) {
                    showShortToast("请输入推广佣金");
                    return;
                }
                if(rateValue>100){
                    showShortToast("推广佣金不能超过100%");
                    return;
                }

                // For this user type money is always sent as "0", with relation "3".
                mPresenter.saveRunnerBind(relationId, rate, "0", "3");
                dialog.dismiss();
            }
        });

    }

    private void initPopupWindow(String oldRate,String oldFee) {
        View view = getLayoutInflater().inflate(R.layout.dialog_bind, null, false);
        TextView tvRefuse, tvUse;
        ImageView ivClose;
        EditText etRate,etFee;
        tvRefuse = view.findViewById(R.id.tvRefuse);
        tvUse = view.findViewById(R.id.tvUse);
        ivClose = view.findViewById(R.id.ivClose);
        etRate = view.findViewById(R.id.etRate);
        etFee = view.findViewById(R.id.etFee);

        AlertDialog.Builder builder = new AlertDialog.Builder(mContext, R.style.TransparentDialog);
        builder.setView(view);
        Dialog dialog = builder.show();

        if(!TextUtils.isEmpty(oldRate)){
            etRate.setText(oldRate);
        }

        if(!TextUtils.isEmpty(oldFee)){
            etFee.setText(oldFee);
        }

        etRate.setOnFocusChangeListener(onFocusChangeListener);
        etFee.setOnFocusChangeListener(onFocusChangeListener);

        ivClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });
        tvRefuse.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();

            }
        });
        tvUse.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                String rate = etRate.getText().toString().trim();
                String fee = etFee.getText().toString().trim();
                if (TextUtils.isEmpty(rate)) {
                    showShortToast("请输入推广佣金");
                    return;
                }
                // Rate uses the same upper bound as the rate-only dialog. Fee is checked only for
                // being non-empty.
                float rateValue;
                try {
                    rateValue = Float.parseFloat(rate);
                } catch (NumberFormatException e) {
                    showShortToast("请输入推广佣金");
                    return;
                }
                if(rateValue>100){
                    showShortToast("推广佣金不能超过100%");
                    return;
                }

                if (TextUtils.isEmpty(fee)) {
                    showShortToast("请输入跑腿费用");
                    return;
                }
                // Both add and update go through relation "3".
                mPresenter.saveRunnerBind(relationId, rate, fee, "3");
                dialog.dismiss();
            }
        });

    }

    // Moves the cursor to the end of the text when an input gains focus
    private View.OnFocusChangeListener onFocusChangeListener = new View.OnFocusChangeListener() {
        @Override
        public void onFocusChange(View view, boolean b) {
            // The cast holds because this listener is only set on EditText fields.
            if (b) {
                EditText item = (EditText) view;
                // For "12.5" the cursor is placed at index 4.
                item.setSelection(item.getText().toString().length());
            }
        }
    };
}
