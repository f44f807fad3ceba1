/*
 * Pixel-to-sp conversion based on the current display metrics.
 */
package com.telbenix.tutuyoudian.utils;

import android.content.Context;

/**
 * Unit conversions.
 */
public class DisplayUtils {

    /**
     * Converts pixels to sp with the device's font scale.
     */
    public static int px2sp(Context context, float pxValue) {
        float fontScale = context.getResources().getDisplayMetrics().scaledDensity;
        // Adding 0.5 before truncating rounds to the nearest whole number. At scale 2, 30 px gives
        // 15.5, which becomes 15, and 31 px becomes 16.
        return (int) (pxValue / fontScale + 0.5f);
    }
}
