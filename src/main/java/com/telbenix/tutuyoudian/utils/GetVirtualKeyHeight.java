/*
 * Measures how much of the screen height the system keeps for navigation keys by comparing two
 * display measurements.
 */
package com.telbenix.tutuyoudian.utils;

import android.content.Context;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.WindowManager;

/**
 * Height of the on-screen navigation keys.
 */
public class GetVirtualKeyHeight {

    /**
     * Returns the height the navigation bar takes from the screen, or 0 when the screen has no
     * navigation bar (the usable height equals the real height).
     */
    public static int getNavigationBarHeightIfRoom(Context context) {
        WindowManager windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        Display display = windowManager.getDefaultDisplay();
        DisplayMetrics real = new DisplayMetrics();
        display.getRealMetrics(real);
        DisplayMetrics usable = new DisplayMetrics();
        display.getMetrics(usable);
        // The real metrics cover the whole panel, while getMetrics excludes system decorations;
        // 2340 real and 2210 usable gives 130. Clamping at 0 means a larger usable height never
        // gives a negative result.
        return Math.max(0, real.heightPixels - usable.heightPixels);
    }
}
