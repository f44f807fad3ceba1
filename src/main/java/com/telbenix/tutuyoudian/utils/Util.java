/*
 * Attaches a drawable to the left of a TextView's text at the drawable's natural size.
 */
package com.telbenix.tutuyoudian.utils;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

/**
 * View helpers.
 */
public class Util {

    /**
     * Puts the drawable, at its own size, on the left of the text.
     */
    public static void setDrawableLeft(Context context, TextView textView, int drawableRes) {
        Drawable drawable = ContextCompat.getDrawable(context, drawableRes);
        // setCompoundDrawables uses the bounds already set, so they are set first from the minimum
        // size.
        drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
        // Clears any top, right or bottom drawable.
        textView.setCompoundDrawables(drawable, null, null, null);
    }
}
