// Stand-in for the Android-PickerView library (not served here): receives the app layout given to
// setLayoutRes once it is inflated (at build()), so the app can find its own views in it.
package com.bigkoo.pickerview.listener;

import android.view.View;

public interface CustomListener {
    void customLayout(View v);
}
