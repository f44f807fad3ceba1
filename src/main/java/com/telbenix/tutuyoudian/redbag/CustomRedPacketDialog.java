/*
 * Dialog whose whole content is the view built by the caller, styled by the theme passed in. It
 * adds no behaviour of its own.
 */
package com.telbenix.tutuyoudian.redbag;

import android.app.Dialog;
import android.content.Context;
import android.view.View;

/**
 * Dialog that shows the red packet view given to it, in the given style.
 */
public class CustomRedPacketDialog extends Dialog {

    public CustomRedPacketDialog(Context context, View contentView, int themeResId) {
        super(context, themeResId);
        setContentView(contentView);
    }
}
