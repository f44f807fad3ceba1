/*
 * Sizes a ViewPager to the height of its current page instead of the parent's full height.
 * onMeasure measures every child at the page width with unbounded height. It picks the child whose
 * laid-out position matches getCurrentItem, and falls back to the tallest child before the first
 * layout. The page listener asks for a new measure on each page change.
 */
package com.telbenix.tutuyoudian.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import androidx.viewpager.widget.ViewPager;

/**
 * ViewPager for use inside a scrolling parent: it takes the height of its current page, and
 * measures again when another page is selected.
 */
public class AutofitViewPager extends ViewPager {

    public AutofitViewPager(Context context) {
        this(context, null);
    }

    public AutofitViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
        addOnPageChangeListener(new SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                requestLayout();
            }
        });
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int pageWidth = MeasureSpec.getSize(widthMeasureSpec) - getPaddingLeft() - getPaddingRight();
        int current = -1;
        int tallest = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            child.measure(MeasureSpec.makeMeasureSpec(pageWidth, MeasureSpec.EXACTLY),
                    MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
            tallest = Math.max(tallest, child.getMeasuredHeight());
            // Pages are laid out side by side, one page width apart, so a laid-out child's left
            // edge tells its position.
            if (pageWidth > 0 && child.getWidth() > 0
                    && Math.round((child.getLeft() - getPaddingLeft()) / (float) (pageWidth + getPageMargin())) == getCurrentItem()) {
                // Example: a page width of 1000, a margin of 20 and a left of 2040 give round(2040
                // / 1020) = 2, so the child at item 2 sets the height.
                current = child.getMeasuredHeight();
            }
        }
        // When no child is laid out yet, as on the first pass, the tallest page wins so that no
        // page is clipped.
        int height = current >= 0 ? current : tallest;
        // A zero height, as with no children, leaves the parent's spec unchanged.
        if (height > 0) {
            heightMeasureSpec = MeasureSpec.makeMeasureSpec(height + getPaddingTop() + getPaddingBottom(), MeasureSpec.EXACTLY);
        }
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }
}
