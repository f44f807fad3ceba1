/*
 * Lets a user pick a start and end time and an order status, enter an email address, and request
 * an export of orders to that address. initView binds the views and shows the batch-delivery
 * button for one user type. It then derives createTime, asks the presenter for the stored email
 * and status list, and wires the listeners. showEmail later fills in the email and the status
 * choices that the picker and the save handler use. Save checks its inputs before calling
 * exportOrder, and the reply comes back as a toast through showResult.
 */
package com.telbenix.tutuyoudian.activity.export;

import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.bigkoo.pickerview.builder.TimePickerBuilder;
import com.bigkoo.pickerview.listener.OnTimeSelectListener;
import com.google.gson.Gson;
import com.telbenix.tutuyoudian.R;
import com.telbenix.tutuyoudian.activity.batchDelivery.BatchDeliveryActivity;
import com.telbenix.tutuyoudian.base.BaseActivity;
import com.telbenix.tutuyoudian.bean.BaseBeanResult;
import com.telbenix.tutuyoudian.bean.BaseList;
import com.telbenix.tutuyoudian.bean.BaseObject;
import com.telbenix.tutuyoudian.utils.PreferencesUtils;
import com.telbenix.tutuyoudian.utils.RegularUtils;
import com.telbenix.tutuyoudian.widget.CustomStringPicker;
import com.telbenix.tutuyoudian.widget.ToastUitl;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/**
 * 导出订单
 */
public class ExportActivity extends BaseActivity<ExportPresenter, ExportModel> implements ExportContract.View {
    private TextView tvStartTime;
    private TextView tvEndTime;
    private TextView tvSave;
    private EditText etEmilAddress;
    private TextView tvOrderStatus;
    private Button btnBatchDelivery;
    /**
     * Status value sent with the export. showEmail replaces it with the first server entry, and a
     * pick in the status picker replaces it again.
     */
    private String status = "0";
    /**
     * Each entry supplies a row name for the picker and the status value sent for that row, in the
     * same order.
     */
    private List<BaseList> list_status;
    /**
     * Four-digit year of the account's creation date. It keeps "2000" if parsing throws
     * ParseException.
     */
    private String createTime = "2000";

    @Override
    public void initPresenter() {
        mPresenter.setVM(this, mModel);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_export_order;
    }

    @Override
    public void initView() {
        setHeadTitle("导出订单");
        tvStartTime = (TextView) findViewById(R.id.tvStartTime);
        tvEndTime = (TextView) findViewById(R.id.tvEndTime);
        tvSave = (TextView) findViewById(R.id.tvSave);
        etEmilAddress = (EditText) findViewById(R.id.etEmilAddress);
        tvOrderStatus = (TextView) findViewById(R.id.tvOrderStatus);
        btnBatchDelivery = (Button) findViewById(R.id.btnBatchDelivery);
        // Only users whose type equals this fixed identifier get the batch-delivery button. For
        // everyone else the button keeps its layout visibility.
        if ("2c9af35e70536b630170568c66e10880".equals(getUserInfo().getType())) {
            btnBatchDelivery.setVisibility(View.VISIBLE);
        }
        BaseObject userInfo = getUserInfo();
        try {
            Log.i("xxxxxx", "userInfo.getCreateTime() = " + userInfo.getCreateTime());

            // The creation time is parsed with pattern yyyy-MM-dd and reformatted as the year
            // alone. DateFormat.parse(String) ignores trailing text, so a value shaped yyyy-MM-dd
            // HH:mm:ss still parses and yields its yyyy part.
            createTime = new SimpleDateFormat("yyyy", Locale.getDefault()).format(new SimpleDateFormat("yyyy-MM-dd").parse(userInfo.getCreateTime()));
            Log.i("xxxxxx", "createTime = " + createTime);
        } catch (ParseException e) {
            e.printStackTrace();
        }

        // The email and status list arrive asynchronously in showEmail. The listeners are wired
        // straight after, so the user can tap before that data exists.
        mPresenter.getEmail();
        initListener();

    }

    private void initListener() {
        tvStartTime.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                selectStartDate();
            }
        });

        tvEndTime.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                selectEndDate();

            }
        });
        tvOrderStatus.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // status list arrives with getEmail; nothing to pick before that
                if (list_status == null) {
                    return;
                }
                // Rows are added in list order, so the picker position indexes list_status
                // directly when a choice is submitted.
                ArrayList<String> strings = new ArrayList<>();
                for (int i = 0; i < list_status.size(); i++) {
                    strings.add(list_status.get(i).getName());
                }
                CustomStringPicker customStringPicker = new CustomStringPicker(mContext, strings);
                customStringPicker.setSubmitClickListener(new CustomStringPicker.SubmitClickListener() {
                    @Override
                    public void click(int position, String s, View view) {
                        status = list_status.get(position).getStatus();
                        tvOrderStatus.setText(s);
                    }
                });
                customStringPicker.build();
                customStringPicker.show();
            }
        });

        tvSave.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String startTime = tvStartTime.getText().toString().trim();
                String endTime = tvEndTime.getText().toString().trim();
                String emilAddress = etEmilAddress.getText().toString().trim();

                // The checks run in a fixed order: start time, end time, email present, email
                // format. The first one that fails shows its toast and stops the export.
                if (TextUtils.isEmpty(startTime)) {
                    showShortToast("请选择开始时间");
                    return;
                }

                if (TextUtils.isEmpty(endTime)) {
                    showShortToast("请选择截止时间");
                    return;
                }

                if (TextUtils.isEmpty(emilAddress)) {
                    showShortToast("请输入邮箱地址");
                    return;
                }

                if (!RegularUtils.isEmail(emilAddress)){
                    showShortToast("邮箱地址格式错误");
                    return;
                }

                // The times go out exactly as the pickers wrote them, as yyyy-MM-dd HH:mm:ss
                // strings, and status carries the chosen status value.
                mPresenter.exportOrder(startTime, endTime, emilAddress,status);
            }
        });

        btnBatchDelivery.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startActivity(BatchDeliveryActivity.class);
            }
        });

    }

    /**
     * Opens a picker that only allows times from the chosen start time up to now. The start text
     * is parsed with the same pattern the start picker writes. If parsing fails, the lower bound
     * stays at the current time.
     */
    private void selectEndDate() {
        if (tvStartTime.getText().toString().equals("") || tvStartTime.getText().toString() == null) {
            ToastUitl.showShort(mContext, "请先选择开始时间");
            return;
        }
        SimpleDateFormat sim1 = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");

        Calendar startDate = Calendar.getInstance();
        try {
            startDate.setTime(sim1.parse(tvStartTime.getText().toString()));
        } catch (ParseException e) {
            e.printStackTrace();
        }
        Calendar endDate = Calendar.getInstance();

        TimePickerBuilder pickerView = new TimePickerBuilder(mContext, new OnTimeSelectListener() {
            @Override
            public void onTimeSelect(Date date, View v) {
                SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                String dateTime = formatter.format(date);
                tvEndTime.setText(dateTime);
            }
        });
        // The flags show year, month, day, hour and minute columns, and hide seconds.
        boolean[] type = {true, true, true, true, true, false};
        pickerView.setType(type)
                .setRangDate(startDate, endDate)
                .build().show();
    }

    /**
     * The lower bound is the account creation time, read from the user JSON stored under USER_INFO
     * and parsed as yyyy-MM-dd HH:mm:ss. The upper bound is now. If parsing fails, the range
     * starts at the current time.
     */
    private void selectStartDate() {
        String user = PreferencesUtils.getString(mContext, "USER_INFO");
        Gson gson = new Gson();
        BaseObject bean = gson.fromJson(user, BaseObject.class);

        SimpleDateFormat sim1 = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        Calendar startDate = Calendar.getInstance();
        try {
            startDate.setTime(sim1.parse(bean.getCreateTime()));
        } catch (ParseException e) {
            e.printStackTrace();
        }
        Calendar endDate = Calendar.getInstance();

        TimePickerBuilder pickerView = new TimePickerBuilder(mContext, new OnTimeSelectListener() {
            @Override
            public void onTimeSelect(Date date, View v) {
                // Clears the seconds so the shown start time ends in :00. For example, a pick
                // carrying 09:30 and 45 seconds is displayed as 09:30:00.
                date.setSeconds(00);
                SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                String dateTime = formatter.format(date);
                tvStartTime.setText(dateTime);
            }
        });

        boolean[] type = {true, true, true, true, true, false};
        pickerView.setType(type)
                .setRangDate(startDate, endDate)
                .build().show();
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
     * Only the message field is checked, so the toast appears whatever the result code is.
     */
    @Override
    public void showResult(BaseBeanResult baseBeanResult) {
        if (baseBeanResult == null || baseBeanResult.getMsg() == null) {
            return;
        }
        showShortToast(baseBeanResult.getMsg());

    }

    /**
     * Acts only when the reply carries data. With code "1" it fills the email field when an email
     * is present and installs the status list, taking the first entry's status as the default
     * until the user picks another. Any other code shows the server message.
     */
    @Override
    public void showEmail(BaseBeanResult baseBeanResult) {
        try {
            if (baseBeanResult.getData() != null) {
                if ("1".equals(baseBeanResult.getCode())) {
                    if (baseBeanResult.getData().getObject() != null && baseBeanResult.getData().getObject().getEmail() != null) {
                        etEmilAddress.setText(baseBeanResult.getData().getObject().getEmail());
                    }
                    list_status = baseBeanResult.getData().getList();
                    // If the list is empty, get(0) throws. The catch below swallows it, so
                    // list_status is set but status keeps its previous value.
                    status = baseBeanResult.getData().getList().get(0).getStatus();
                } else {
                    if (baseBeanResult.getMsg() != null)
                        ToastUitl.showShort(mContext, baseBeanResult.getMsg());
                }
            }

        } catch (Exception e) {
        }
    }


}
