/*
 * Single-method callback passing one int position to its implementer.
 */
package com.telbenix.tutuyoudian.listener;

public interface OnGetListener {
    void onGet(int position);
}
