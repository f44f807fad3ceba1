/*
 * A two-step start/end date-time picker built on the bigkoo TimePickerView with a custom layout.
 * The active step is kept only in the visibility of the two underline views. While viewLine_start
 * is visible, confirming stores the wheel value as start_date and switches to end mode. In end
 * mode, confirming writes the end label, closes the picker and hands the two dates to the
 * listener, earliest first. pvTime exists only after build(), so builder options such as
 * setRangeDate or setDate must be set before build(), and show() works only after it. The context
 * must be an Activity because hideInput casts it to one.
 */
package com.telbenix.tutuyoudian.widget;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bigkoo.pickerview.builder.TimePickerBuilder;
import com.bigkoo.pickerview.listener.CustomListener;
import com.bigkoo.pickerview.listener.OnTimeSelectListener;
import com.bigkoo.pickerview.view.TimePickerView;
import com.telbenix.tutuyoudian.R;
import com.telbenix.tutuyoudian.utils.GetVirtualKeyHeight;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

public class CustomRangeTimePicker {
    private TimePickerView pvTime;
    private Context context;
    private TextView tvStartTime_dialog;
    private TextView tvEndTime_dialog;
    private TextView tvConfirm;
    private View viewLine_start;
    private View viewLine_end;
    private TimePickerBuilder timePickerBuilder;
    /**
     * Holds the first selection between the two confirm steps. It is assigned only in start mode
     * and read when the end time arrives.
     */
    private Date start_date;
    private SubmitClickListener submitClickListener;


    /**
     * Exposes the builder so callers can add library options before build() creates pvTime from
     * it.
     */
    public TimePickerBuilder getTimePickerBuilder() {
        return timePickerBuilder;
    }

    public void setSubmitClickListener(SubmitClickListener submitClickListener) {
        this.submitClickListener = submitClickListener;
    }

    public interface SubmitClickListener{
        void click(Date start_date,Date end_date,View view);
    }

    public CustomRangeTimePicker(Context context) {
        this.context=context;
        initView();
    }

    private void initView() {
        //时间选择器
        timePickerBuilder = new TimePickerBuilder(context, new OnTimeSelectListener() {
            @Override
            public void onTimeSelect(Date date, View v) {
                SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                String newDate=formatter.format(date);
                if (viewLine_start.getVisibility()==View.VISIBLE){//选择开始时间
                    tvStartTime_dialog.setText(newDate);
                    start_date=date;
                }else {//选择结束时间
                    tvEndTime_dialog.setText(newDate);
                    pvTime.dismiss();
                    if (submitClickListener!=null){
                        // The listener always gets the earlier date first. Example: start 14:00
                        // and end 09:00 on the same day are delivered as (09:00, 14:00).
                        if (start_date.after(date)){
                            submitClickListener.click(date,start_date,v);
                        }else{
                            submitClickListener.click(start_date,date,v);
                        }
                    }
                }
            }
        });//初始化选择器
        Calendar defaultSelectCalendar = Calendar.getInstance();
        Date date = defaultSelectCalendar.getTime();
        // The default wheel position is the current time with minutes set to zero (Date.setMinutes
        // works in local time). Seconds are left as they are, but the seconds wheel is hidden.
        date.setMinutes(0);
        defaultSelectCalendar.setTime(date);
        // The flags show year, month, day, hour and minute wheels and hide seconds.
        boolean[] type=new boolean[]{true,true,true,true,true,false};
        timePickerBuilder
                .setType(type)
                .setDate(defaultSelectCalendar)
                .setLayoutRes(R.layout.item_date_selecter, new CustomListener() {

                    @Override
                    public void customLayout(View v) {
                        tvStartTime_dialog = v.findViewById(R.id.tvStartTime);
                        tvEndTime_dialog = v.findViewById(R.id.tvEndTime);
                        tvConfirm=v.findViewById(R.id.tvConfirm);
                        viewLine_start=v.findViewById(R.id.viewLine_start);
                        viewLine_end=v.findViewById(R.id.viewLine_end);
                        LinearLayout ll_head = v.findViewById(R.id.ll_head);
                        LinearLayout llKeyboard = v.findViewById(R.id.ll_keyboard);
                        // Bottom padding comes from
                        // GetVirtualKeyHeight.getNavigationBarHeightIfRoom for this context.
                        llKeyboard.setPadding(0,0,0, GetVirtualKeyHeight.getNavigationBarHeightIfRoom(context));

                        // Alpha marks the active step: the end label stays dimmed until the start
                        // is confirmed, then the two labels swap brightness.
                        tvEndTime_dialog.setAlpha(0.3f);
                        // A click listener that does nothing makes the header clickable, so taps
                        // on it are consumed there instead of reaching the views behind it.
                        ll_head.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                            }
                        });
                        tvConfirm.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                // In start mode this keeps the picker open and moves to end mode.
                                // In end mode, returnData delivers the result and the picker
                                // closes.
                                if (viewLine_start.getVisibility()==View.VISIBLE){
                                    pvTime.returnData();
                                    tvStartTime_dialog.setAlpha(0.3f);
                                    tvEndTime_dialog.setAlpha(1);
                                    tvConfirm.setText("完成");
                                    viewLine_start.setVisibility(View.INVISIBLE);
                                    viewLine_end.setVisibility(View.VISIBLE);
                                }else {
                                    pvTime.returnData();
                                    tvEndTime_dialog.setAlpha(0.3f);
                                    pvTime.dismiss();
                                }
                            }
                        });
                    }
                })
        ;
    }

    public void show(){
        hideInput();
        pvTime.show();

    }
    public void build(){
        pvTime=timePickerBuilder.build();
    }
    /**
     * Converts both Dates to Calendars for the builder's bounds. This only affects a picker built
     * by a later build() call.
     */
    public void setRangeDate(Date start,Date end){
        Calendar startCalendar = Calendar.getInstance();
        startCalendar.setTime(start);
        Calendar endCalendar = Calendar.getInstance();
        endCalendar.setTime(end);
        timePickerBuilder.setRangDate(startCalendar,endCalendar);
    }
    /**
     * Sets the builder's initial wheel position. Like setRangeDate, it matters only before
     * build().
     */
    public void setDate(Date date){
        Calendar endCalendar = Calendar.getInstance();
        endCalendar.setTime(date);
        timePickerBuilder.setDate(endCalendar);
    }
    /**
     * peekDecorView does not create the decor view. If the window has none yet, nothing is hidden.
     */
    protected void hideInput() {
        InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        View v = ((Activity) context).getWindow().peekDecorView();
        if (null != v) {
            imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
        }
    }
}
