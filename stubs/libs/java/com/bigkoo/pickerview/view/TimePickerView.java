// Stand-in for the Android-PickerView library (not served here): a date-time picker made of NumberPicker
// columns, one for each of year / month / day / hour / minute / second that the type array turns on.
// Each column offers only the values inside the range (setRangDate; 1900-01-01 .. 2100-12-31 23:59:59
// when a bound is not given) and starts at setDate (now when not given). Hidden columns keep the values of
// that start date. Turning a wheel calls OnTimeSelectChangeListener; returnData() calls OnTimeSelectListener.
package com.bigkoo.pickerview.view;

import android.content.Context;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.NumberPicker;

import com.bigkoo.pickerview.listener.CustomListener;
import com.bigkoo.pickerview.listener.OnTimeSelectChangeListener;
import com.bigkoo.pickerview.listener.OnTimeSelectListener;

import java.util.Calendar;

public class TimePickerView extends BasePickerView {
    private static final int[] FIELDS = {Calendar.YEAR, Calendar.MONTH, Calendar.DAY_OF_MONTH,
            Calendar.HOUR_OF_DAY, Calendar.MINUTE, Calendar.SECOND};
    /** Added to a Calendar value to get the number a wheel shows (months show 1..12). */
    private static final int[] SHOWN_OFFSET = {0, 1, 0, 0, 0, 0};

    private final NumberPicker[] wheels = new NumberPicker[6];
    private final Calendar current;
    private final Calendar start;
    private final Calendar end;
    private final OnTimeSelectListener selectListener;
    private final OnTimeSelectChangeListener changeListener;

    public TimePickerView(Context context, boolean[] type, Calendar date, Calendar startDate, Calendar endDate,
                          int layoutRes, CustomListener customListener,
                          OnTimeSelectListener selectListener, OnTimeSelectChangeListener changeListener) {
        super(context);
        this.selectListener = selectListener;
        this.changeListener = changeListener;
        start = copyOr(startDate, 1900, 0, 1, 0, 0, 0);
        end = copyOr(endDate, 2100, 11, 31, 23, 59, 59);
        current = (Calendar) (date != null ? date : Calendar.getInstance()).clone();

        LinearLayout strip = new LinearLayout(context);
        strip.setGravity(Gravity.CENTER);
        NumberPicker.OnValueChangeListener onChange = new NumberPicker.OnValueChangeListener() {
            @Override
            public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
                settle(wheelValues());
                if (TimePickerView.this.changeListener != null) {
                    TimePickerView.this.changeListener.onTimeSelectChanged(current.getTime());
                }
            }
        };
        for (int i = 0; i < FIELDS.length; i++) {
            if (type != null && i < type.length && type[i]) {
                wheels[i] = new NumberPicker(context);
                wheels[i].setOnValueChangedListener(onChange);
                strip.addView(wheels[i], new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
            }
        }
        int[] values = new int[FIELDS.length];
        for (int i = 0; i < FIELDS.length; i++) {
            values[i] = current.get(FIELDS[i]);
        }
        settle(values);
        init(layoutRes, customListener, strip);
    }

    private static Calendar copyOr(Calendar given, int year, int month, int day, int hour, int minute, int second) {
        if (given != null) {
            return (Calendar) given.clone();
        }
        Calendar c = Calendar.getInstance();
        c.set(year, month, day, hour, minute, second);
        return c;
    }

    /** The shown wheels' values, Calendar-based; hidden fields keep current's. */
    private int[] wheelValues() {
        int[] values = new int[FIELDS.length];
        for (int i = 0; i < FIELDS.length; i++) {
            values[i] = wheels[i] != null ? wheels[i].getValue() - SHOWN_OFFSET[i] : current.get(FIELDS[i]);
        }
        return values;
    }

    /**
     * Puts the values into current field by field, each cut to what the range and the fields before it
     * allow (while the fields before it sit on a bound of the range, that bound limits it; the day is cut
     * to the month's length). Then sets each wheel's bounds and value to match.
     */
    private void settle(int[] values) {
        current.set(Calendar.DAY_OF_MONTH, 1);
        boolean atStart = true;
        boolean atEnd = true;
        for (int i = 0; i < FIELDS.length; i++) {
            int field = FIELDS[i];
            int min = atStart ? start.get(field) : current.getActualMinimum(field);
            int max = atEnd ? end.get(field) : current.getActualMaximum(field);
            int value = Math.max(min, Math.min(max, values[i]));
            current.set(field, value);
            if (wheels[i] != null) {
                wheels[i].setMinValue(0);
                wheels[i].setMaxValue(max + SHOWN_OFFSET[i]);
                wheels[i].setMinValue(min + SHOWN_OFFSET[i]);
                wheels[i].setValue(value + SHOWN_OFFSET[i]);
            }
            atStart = atStart && value == start.get(field);
            atEnd = atEnd && value == end.get(field);
        }
    }

    @Override
    public void returnData() {
        settle(wheelValues());
        if (selectListener != null) {
            selectListener.onTimeSelect(current.getTime(), contentView);
        }
    }
}
