/*
 * Two no-argument callbacks, one for an open click and one for a close click.
 */
package com.telbenix.tutuyoudian.redbag;

/**
 * 拆红包按钮点击回调
 */
public interface OnRedPacketDialogClickListener {
    void onOpenClick();
    void onCloseClick();
}
