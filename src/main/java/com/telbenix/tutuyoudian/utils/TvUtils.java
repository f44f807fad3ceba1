/*
 * Small helpers that change how a TextView draws or what an EditText accepts.
 */
package com.telbenix.tutuyoudian.utils;

import android.graphics.Paint;
import android.text.InputFilter;
import android.text.Spanned;
import android.widget.EditText;
import android.widget.TextView;

import java.util.Arrays;

/**
 * TextView helpers.
 */
public class TvUtils {

    /**
     * Strikes through the text (an original price next to the sale price).
     */
    public static void setLine(TextView textView) {
        // OR-ing keeps any flags already set, such as underline, and anti-aliasing keeps the
        // struck text smooth.
        textView.setPaintFlags(textView.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG | Paint.ANTI_ALIAS_FLAG);
    }

    /**
     * Refuses input that would leave more than two digits after the decimal point.
     */
    public static void setTwoDecimal(EditText editText) {
        // Appends to the existing filters rather than replacing them, so a length filter, for
        // example, still applies. Calling this twice adds a second identical filter.
        InputFilter[] old = editText.getFilters();
        InputFilter[] filters = Arrays.copyOf(old, old.length + 1);
        filters[old.length] = new InputFilter() {
            @Override
            public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
                // Builds the text as it would be after the edit, so the whole result is tested,
                // not only the typed part; this also covers pasting and replacing a selection.
                String result = dest.subSequence(0, dstart).toString() + source.subSequence(start, end)
                        + dest.subSequence(dend, dest.length());
                int dot = result.indexOf('.');
                // "3.14" plus "5" would give "3.145", which has three digits after the dot and is
                // rejected. "12." and "12.5" pass, and text without a dot is never limited.
                if (dot >= 0 && result.length() - dot - 1 > 2) {
                    // Returning the span being replaced keeps the old text, so the edit is
                    // dropped; returning null accepts the edit unchanged.
                    return dest.subSequence(dstart, dend);
                }
                return null;
            }
        };
        editText.setFilters(filters);
    }
}
