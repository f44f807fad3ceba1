/*
 * Draws a code-entry EditText as fixed cells instead of its normal text. count and spacing set the
 * cell width that onMeasure and onDraw share, and the length filter keeps the text no longer than
 * count. onSelectionChanged pins the caret to the end. onDraw paints each cell's background and
 * typed character, and, while focused, a frame on the next empty cell. initStyle replaces the
 * defaults and requests a new layout, since cell size depends on count and spacing.
 */
package com.telbenix.tutuyoudian.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.util.TypedValue;

import androidx.appcompat.widget.AppCompatEditText;
import androidx.core.content.ContextCompat;

/**
 * Code entry shown as a row of cells, one character per cell. It is an EditText underneath, so
 * the keyboard and text changes work as usual; only the drawing differs. When every cell is filled
 * the OnTextFinishListener gets the whole code.
 */
public class PasswordView extends AppCompatEditText {

    /**
     * The number of cells and the maximum code length. The default matches the length filter set
     * in the constructor.
     */
    private int count = 6;
    /**
     * Gap between cells as a fraction of a cell's width.
     */
    private float spacing = 0.33f;
    private Drawable cellBg;
    private int focusColor = Color.GRAY;
    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint focusPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private OnTextFinishListener onTextFinishListener;

    public PasswordView(Context context) {
        this(context, null);
    }

    public PasswordView(Context context, AttributeSet attrs) {
        this(context, attrs, android.R.attr.editTextStyle);
    }

    public PasswordView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // A transparent background hides the EditText's default background behind the cells.
        setBackgroundColor(Color.TRANSPARENT);
        // The focus frame on the next cell takes the caret's place.
        setCursorVisible(false);
        // With no long click, no selection or paste menu appears.
        setLongClickable(false);
        setFilters(new InputFilter[]{new InputFilter.LengthFilter(count)});
        textPaint.setColor(Color.BLACK);
        textPaint.setTextAlign(Paint.Align.CENTER);
        textPaint.setTextSize(getTextSize());
        focusPaint.setStyle(Paint.Style.STROKE);
        focusPaint.setStrokeWidth(getResources().getDisplayMetrics().density * 1.5f);
        addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                invalidate();
                // count here is the field, since afterTextChanged has no parameter of that name.
                // The listener fires each time the text reaches full length, including through
                // setText.
                if (s.length() == count && onTextFinishListener != null) {
                    onTextFinishListener.onFinish(s.toString());
                }
            }
        });
    }

    /**
     * @param bgRes      background drawable of each cell
     * @param count      number of cells (length of the code)
     * @param spacing    gap between cells as a fraction of a cell's width
     * @param textColor  colour resource of the characters
     * @param focusColor colour resource of the frame around the cell to fill next
     * @param textSize   character size in sp
     * @param textStyle  Typeface style of the characters (0 normal, 1 bold)
     */
    public void initStyle(int bgRes, int count, float spacing, int textColor, int focusColor, int textSize, int textStyle) {
        this.cellBg = ContextCompat.getDrawable(getContext(), bgRes);
        this.count = count;
        this.spacing = spacing;
        this.focusColor = ContextCompat.getColor(getContext(), focusColor);
        textPaint.setColor(ContextCompat.getColor(getContext(), textColor));
        textPaint.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, textSize, getResources().getDisplayMetrics()));
        textPaint.setTypeface(Typeface.defaultFromStyle(textStyle));
        // The filter is rebuilt because LengthFilter keeps its own limit.
        setFilters(new InputFilter[]{new InputFilter.LengthFilter(count)});
        // Cell width, and with it the wrapped height, depends on count and spacing.
        requestLayout();
        invalidate();
    }

    public String getPwdText() {
        // Returns an empty string for null text, so callers and onDraw never need a null check.
        return getText() == null ? "" : getText().toString();
    }

    public void clearText() {
        setText("");
    }

    public void setOnTextFinishListener(OnTextFinishListener onTextFinishListener) {
        this.onTextFinishListener = onTextFinishListener;
    }

    private float cellWidth(int width) {
        // Splits the inner width into count cells and count - 1 gaps, each gap being spacing times
        // a cell. For example, width 600 with no padding, 6 cells and 0.33 gives 600 / 7.65 = 78.4
        // per cell and 25.9 per gap.
        return (width - getPaddingLeft() - getPaddingRight()) / (count + (count - 1) * spacing);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        if (MeasureSpec.getMode(heightMeasureSpec) != MeasureSpec.EXACTLY) {
            // Square cells across the measured width.
            int width = getMeasuredWidth();
            // The height becomes one cell plus vertical padding, e.g. 78 for the width above.
            setMeasuredDimension(width, (int) cellWidth(width) + getPaddingTop() + getPaddingBottom());
        }
    }

    @Override
    protected void onSelectionChanged(int selStart, int selEnd) {
        super.onSelectionChanged(selStart, selEnd);
        // Characters are always added at the end.
        int length = getText() == null ? 0 : getText().length();
        if (selStart != length || selEnd != length) {
            // Moving the caret back to the end means typing always appends and delete always
            // removes the last character.
            setSelection(length);
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float cell = cellWidth(getWidth());
        float gap = cell * spacing;
        int top = getPaddingTop();
        int bottom = getHeight() - getPaddingBottom();
        String text = getPwdText();
        Paint.FontMetrics fm = textPaint.getFontMetrics();
        // ascent is negative, so subtracting the mean of ascent and descent centres the glyphs
        // between top and bottom.
        float baseline = (top + bottom) / 2f - (fm.ascent + fm.descent) / 2f;
        for (int i = 0; i < count; i++) {
            float left = getPaddingLeft() + i * (cell + gap);
            if (cellBg != null) {
                cellBg.setBounds((int) left, top, (int) (left + cell), bottom);
                cellBg.draw(canvas);
            }
            // The frame marks the cell the next character fills. Once all cells are full, no index
            // equals the length, so no frame is drawn.
            if (i == text.length() && isFocused()) {
                focusPaint.setColor(focusColor);
                canvas.drawRect(left, top, left + cell, bottom, focusPaint);
            }
            if (i < text.length()) {
                canvas.drawText(String.valueOf(text.charAt(i)), left + cell / 2f, baseline, textPaint);
            }
        }
    }

    public interface OnTextFinishListener {
        void onFinish(String str);
    }
}
