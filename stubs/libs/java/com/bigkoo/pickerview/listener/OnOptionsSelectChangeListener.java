// Stand-in for the Android-PickerView library (not served here): called each time the user turns the options
// wheel.
package com.bigkoo.pickerview.listener;

public interface OnOptionsSelectChangeListener {
    void onOptionsSelectChanged(int options1, int options2, int options3);
}
