/*
 * The screen-side calls for a loading indicator and an error text.
 */
package com.telbenix.tutuyoudian.base;

/**
 * What every MVP screen offers its presenter.
 */
public interface BaseView {
    void showLoading(String title);

    void stopLoading();

    void showErrorTip(String msg);
}
