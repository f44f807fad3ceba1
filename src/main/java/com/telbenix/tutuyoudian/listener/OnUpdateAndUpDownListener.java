/*
 * Callback passing a position plus a data string and an operation string.
 */
package com.telbenix.tutuyoudian.listener;

public interface OnUpdateAndUpDownListener {

    void onUpdateAndUpDownListener(int position, String data, String operation);

}
