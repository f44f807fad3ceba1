/*
 * Callback with two events: a string value at a type and position, and a deletion by type and id.
 */
package com.telbenix.tutuyoudian.listener;

public interface OnEtListener {

    void onEt(int type, int pos, String value);

    void onDelete(int type,String id);
}
