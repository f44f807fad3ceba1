// Stand-in for the Android-PickerView library (not served here): called each time the user turns a wheel of
// the time picker.
package com.bigkoo.pickerview.listener;

import java.util.Date;

public interface OnTimeSelectChangeListener {
    void onTimeSelectChanged(Date date);
}
