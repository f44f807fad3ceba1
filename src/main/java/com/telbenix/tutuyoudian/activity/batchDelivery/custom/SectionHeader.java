/*
 * Wraps one BaseList as a QMUI section header and adds a checked flag that callers can change. New
 * instances, including diff clones, always start unchecked.
 */
package com.telbenix.tutuyoudian.activity.batchDelivery.custom;

import com.qmuiteam.qmui.widget.section.QMUISection;
import com.telbenix.tutuyoudian.bean.BaseList;

public class SectionHeader implements QMUISection.Model<SectionHeader> {

    private final BaseList baseList;
    private boolean isChecked;

    public boolean isChecked() {
        return isChecked;
    }

    public void setChecked(boolean checked) {
        isChecked = checked;
    }

    public SectionHeader(BaseList baseList) {
        this.baseList = baseList;
        isChecked = false;
    }

    public BaseList getBaseList() {
        return baseList;
    }

    @Override
    public SectionHeader cloneForDiff() {
        // The clone shares the same BaseList reference but does not copy isChecked, so a checked
        // header's clone starts unchecked.
        return new SectionHeader(getBaseList());
    }

    @Override
    public boolean isSameContent(SectionHeader model) {
        // Every pair of headers reports equal content, and no pair reports the same item.
        return true;
    }

    @Override
    public boolean isSameItem(SectionHeader model) {
        return false;
    }

}
