/*
 * Callback passing a position and a price held as a string.
 */
package com.telbenix.tutuyoudian.listener;

public interface OnUpdatePriceListener {
    void onUpdatePrice(int position, String priceString);
}
