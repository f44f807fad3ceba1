/*
 * A generic contract with the same shape as the section models: two comparisons against another T
 * and a copy method.
 */
package com.telbenix.tutuyoudian.activity.batchDelivery.interfaces;

public interface Model<T> {
    boolean isSameItem(T diffable);

    boolean isSameContent(T diffable);

    T cloneForDiff();
}
