/*
 * Wraps one OrderList as a QMUI section item and adds a checked flag that callers can change. New
 * instances, including diff clones, always start unchecked.
 */
package com.telbenix.tutuyoudian.activity.batchDelivery.custom;

import com.qmuiteam.qmui.widget.section.QMUISection;
import com.telbenix.tutuyoudian.bean.OrderList;

public class SectionItem implements QMUISection.Model<SectionItem> {

    private final OrderList orderList;
    private boolean isChecked;

    public boolean isChecked() {
        return isChecked;
    }

    public void setChecked(boolean checked) {
        isChecked = checked;
    }

    public SectionItem(OrderList orderList) {
        this.orderList = orderList;
        isChecked = false;
    }

    public OrderList getOrderList() {
        return orderList;
    }

    @Override
    public SectionItem cloneForDiff() {
        // The clone keeps the same OrderList reference, and the constructor resets the flag, so
        // the checked state is not carried over.
        return new SectionItem(getOrderList());
    }

    @Override
    public boolean isSameContent(SectionItem model) {
        // Content always compares equal, while item identity never matches, whatever the argument.
        return true;
    }

    @Override
    public boolean isSameItem(SectionItem model) {
        return false;
    }

}
