/*
 * A single date-time picker over the bigkoo TimePickerView. The constructor creates the builder
 * with the current time as both the default date and the lower range bound. setDate, setHours,
 * setMinute and setSeconds change defaultSelectCalendar. build() attaches the change listener and
 * the custom layout and creates pvTime, so show() needs build() to have run first. The header
 * shows the formatted time, with the weekday added when showWeek is true, and follows the wheels.
 * Finish delivers the Date and its formatted string to submitClickListener.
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
import com.bigkoo.pickerview.listener.OnTimeSelectChangeListener;
import com.bigkoo.pickerview.listener.OnTimeSelectListener;
import com.bigkoo.pickerview.view.TimePickerView;
import com.telbenix.tutuyoudian.R;
import com.telbenix.tutuyoudian.utils.GetVirtualKeyHeight;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

public class CustomTimePicker {
    private TimePickerView pvTime;
    private Context context;
    private TimePickerBuilder timePickerBuilder;
    private TextView tv_finish;
    private TextView iv_cancel;
    private TextView tv_selectTime;
    private Calendar defaultSelectCalendar;
    private SubmitClickListener submitClickListener;
    /**
     * Set by the constructors (true by default). When true, the header text is followed by three
     * spaces and the weekday from dateToWeek.
     */
    private boolean showWeek;

    public void setSimpleDateFormat(SimpleDateFormat simpleDateFormat) {
        this.simpleDateFormat = simpleDateFormat;
    }

    /**
     * Used for both the header text and the string given to submitClickListener.
     * setSimpleDateFormat replaces it, and later formatting uses the new pattern.
     */
    private SimpleDateFormat simpleDateFormat=new SimpleDateFormat("yyyy-MM-dd HH:mm");

    public TimePickerBuilder getTimePickerBuilder() {
        return timePickerBuilder;
    }

    public void setSubmitClickListener(SubmitClickListener submitClickListener) {
        this.submitClickListener = submitClickListener;
    }

    public interface SubmitClickListener{
        void click(Date date,String newDate,View view);
    }

    public CustomTimePicker(Context context) {
        this.context=context;
        this.showWeek=true;
        initView();
    }
    public CustomTimePicker(Context context, boolean showWeek) {
        this.context=context;
        this.showWeek=showWeek;
        initView();
    }

    private void initView() {
        //时间选择器
        timePickerBuilder = new TimePickerBuilder(context, new OnTimeSelectListener() {
            @Override
            public void onTimeSelect(Date date, View v) {
                // The picker is closed before the callback runs, so the callback sees it already
                // dismissed.
                pvTime.dismiss();
                if (submitClickListener!=null){
                    submitClickListener.click(date,simpleDateFormat.format(date),v);
                }
            }

        });//初始化选择器
        // The same Calendar instance is passed as the default date and as the range start, with no
        // upper bound (null).
        defaultSelectCalendar = Calendar.getInstance();
        // The flags show year, month, day, hour and minute wheels and hide seconds.
        boolean[] type=new boolean[]{true,true,true,true,true,false};
        timePickerBuilder
                .setType(type)
                .setDate(defaultSelectCalendar)
                .setRangDate(defaultSelectCalendar,null);
    }

    public void show(){
        hideInput();
        pvTime.show();
    }
    /**
     * Sets the hour of day on defaultSelectCalendar through Date.setHours in local time. The
     * argument is an hour, despite its name.
     */
    public void setHours(int Minute){
        Date date = defaultSelectCalendar.getTime();
        date.setHours(Minute);
        defaultSelectCalendar.setTime(date);
    }
    /**
     * Date.setMinutes is lenient, so out-of-range values roll over. Example: setMinute(75) at
     * 10:xx gives 11:15.
     */
    public void setMinute(int Minute){
        Date date = defaultSelectCalendar.getTime();
        date.setMinutes(Minute);
        defaultSelectCalendar.setTime(date);
    }
    /**
     * Seconds roll over the same way. The seconds wheel is hidden, so this changes only the stored
     * time.
     */
    public void setSeconds(int Seconds){
        Date date = defaultSelectCalendar.getTime();
        date.setSeconds(Seconds);
        defaultSelectCalendar.setTime(date);
    }
    public void build(){
        // Attaches the listener and layout, then creates pvTime. Nothing is shown until show().
        timePickerBuilder
                .setTimeSelectChangeListener(new OnTimeSelectChangeListener() {
                    @Override
                    public void onTimeSelectChanged(Date date) {
                        if (showWeek)
                        {
                            tv_selectTime.setText(simpleDateFormat.format(date)+"   "+dateToWeek(date));
                        }else{
                            tv_selectTime.setText(simpleDateFormat.format(date));
                        }


                    }
                })
                .setLayoutRes(
                        R.layout.item_date_selecter2, new CustomListener() {
                    @Override
                    public void customLayout(View v) {
                        LinearLayout llKeyboard = v.findViewById(R.id.ll_keyboard);
                        tv_finish = v.findViewById(R.id.tv_finish);
                        iv_cancel = v.findViewById(R.id.iv_cancel);
                        tv_selectTime=v.findViewById(R.id.tv_selectTime);
                        if (showWeek) {
                            // The initial header text comes from defaultSelectCalendar, because
                            // the change listener fires only after the wheels move.
                            tv_selectTime.setText(simpleDateFormat.format(defaultSelectCalendar.getTime())+"   "+dateToWeek(defaultSelectCalendar.getTime()));
                        }else{
                            tv_selectTime.setText(simpleDateFormat.format(defaultSelectCalendar.getTime()));
                        }


                        llKeyboard.setPadding(0,0,0,GetVirtualKeyHeight.getNavigationBarHeightIfRoom(context));

                        tv_finish.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // returnData runs onTimeSelect, which closes the picker and calls
                                // the listener.
                                pvTime.returnData();
                                pvTime.dismiss();
                            }
                        });

                        iv_cancel.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                pvTime.dismiss();
                            }
                        });
                    }
                })

        ;
        pvTime=timePickerBuilder.build();
    }
    /**
     * A null date keeps the current default. The builder gets a separate Calendar holding the same
     * time.
     */
    public void setDate(Date date){
        if(date != null){
            defaultSelectCalendar.setTime(date);
        }
        Calendar endCalendar = Calendar.getInstance();
        endCalendar.setTime(defaultSelectCalendar.getTime());
        timePickerBuilder.setDate(endCalendar);
    }

    /**
     * 根据日期获取周
     *
     * @param date
     * @return
     */
    public static String dateToWeek(Date date) {
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd");
        String[] weeks = {"周日", "周一", "周二", "周三", "周四", "周五", "周六"};
        Calendar calendar = Calendar.getInstance(); //获得一个日历
        calendar.setTime(date); //设置当前日期
        int week_index = calendar.get(Calendar.DAY_OF_WEEK) - 1; //获取指定日期转换成星期几(像周日、周一、周二...)
        if (week_index < 0) {
            week_index = 0;
        }
        return weeks[week_index];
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
