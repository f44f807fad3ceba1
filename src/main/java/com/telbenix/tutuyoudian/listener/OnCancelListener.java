/*
 * Callback interface reporting a cancel event tagged by an int type.
 */
package com.telbenix.tutuyoudian.listener;

public interface OnCancelListener {
    void onCancel(int type);
}
