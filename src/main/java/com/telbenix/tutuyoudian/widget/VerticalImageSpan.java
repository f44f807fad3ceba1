/*
 * Image span that centres its drawable on the vertical middle of the text instead of sitting it on
 * the baseline.
 */
package com.telbenix.tutuyoudian.widget;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.text.style.ImageSpan;

public class VerticalImageSpan extends ImageSpan {

    public VerticalImageSpan(Drawable drawable) {
        super(drawable);
    }

    public VerticalImageSpan(Bitmap b) {
        super(b);
    }
    /**
     * 重写draw方法，使图片与文字垂直居中
     */
    @Override
    public void draw(Canvas canvas, CharSequence text, int start, int end,float x, int top, int y, int bottom, Paint paint) {
        Drawable b = getDrawable();
        Paint.FontMetricsInt fmPaint=paint.getFontMetricsInt();
        // Midpoint of ascent and descent around baseline y: with y=100, ascent=-30 and descent=10
        // it is 90, so a 40px-tall drawable shifts to 70 and spans 70 to 110. bounds.bottom stands
        // for the height, which holds when the bounds start at 0.
        int centerY=(fmPaint.descent+y+y+fmPaint.ascent)/2;
        int transY=centerY-(b.getBounds().bottom/2);

        canvas.save();
        canvas.translate(x, transY);
        b.draw(canvas);

        canvas.restore();
    }

}
