/*
 * Renders a view into an off-screen ARGB bitmap, for example to save or share what is on screen.
 */
package com.telbenix.tutuyoudian.utils;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

/**
 * Bitmap helpers.
 */
public class BitmapUtil {

    /**
     * Draws a laid-out view, as it is on screen, into a new bitmap of the view's size.
     */
    public static Bitmap createViewBitmap(View view) {
        // createBitmap rejects a width or height of 0, so this throws for a view that has not been
        // laid out yet.
        Bitmap bitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        view.draw(canvas);
        return bitmap;
    }
}
