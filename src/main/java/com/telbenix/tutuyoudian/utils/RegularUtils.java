/*
 * Static text checks used on form input.
 */
package com.telbenix.tutuyoudian.utils;

import java.util.regex.Pattern;

/**
 * Input checks.
 */
public class RegularUtils {

    private static final Pattern EMAIL = Pattern.compile("^[A-Za-z0-9._%+-]+@[A-Za-z0-9-]+(\\.[A-Za-z0-9-]+)*\\.[A-Za-z]{2,}$");

    public static boolean isEmail(String email) {
        return email != null && EMAIL.matcher(email).matches();
    }

    /**
     * True when the text's length is at most max, counting each Chinese character as 2 and any
     * other character as 1. So max 28 allows 14 Chinese characters.
     */
    public static boolean textUnderMax(String text, int max) {
        int length = 0;
        for (int i = 0; i < text.length(); i++) {
            char c = text.charAt(i);
            // Only the basic CJK ideograph range counts as 2. CJK punctuation, full-width letters
            // and characters outside this range count as 1. A null text throws.
            length += (c >= '\u4e00' && c <= '\u9fa5') ? 2 : 1;
        }
        return length <= max;
    }
}
