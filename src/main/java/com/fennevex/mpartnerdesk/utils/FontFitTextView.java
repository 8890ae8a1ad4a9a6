package com.fennevex.mpartnerdesk.utils;

import android.content.Context;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.TypedValue;

import androidx.appcompat.widget.AppCompatTextView;

/**
 * A one-line TextView that shrinks its text size until the text fits the view's width. It never
 * grows the text beyond the size it was given, and stops shrinking at a quarter of that size.
 */
public class FontFitTextView extends AppCompatTextView {

    private final Paint testPaint = new Paint();
    private float maxTextSize;

    public FontFitTextView(Context context) {
        super(context);
        init();
    }

    public FontFitTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public FontFitTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        setSingleLine();
        maxTextSize = getTextSize();
        testPaint.set(getPaint());
    }

    /**
     * Narrows the text size between a quarter of the original size and the original size until
     * the text fits textWidth.
     */
    private void refitText(String text, int textWidth) {
        if (textWidth <= 0 || text == null) {
            return;
        }
        int targetWidth = textWidth - getPaddingLeft() - getPaddingRight();
        float hi = maxTextSize;
        float lo = maxTextSize / 4f;
        testPaint.set(getPaint());
        testPaint.setTextSize(hi);
        if (testPaint.measureText(text) <= targetWidth) {
            setTextSize(TypedValue.COMPLEX_UNIT_PX, hi);
            return;
        }
        while (hi - lo > 0.5f) {
            float size = (hi + lo) / 2f;
            testPaint.setTextSize(size);
            if (testPaint.measureText(text) >= targetWidth) {
                hi = size;
            } else {
                lo = size;
            }
        }
        setTextSize(TypedValue.COMPLEX_UNIT_PX, lo);
    }

    @Override
    protected void onTextChanged(CharSequence text, int start, int lengthBefore, int lengthAfter) {
        super.onTextChanged(text, start, lengthBefore, lengthAfter);
        refitText(text.toString(), getWidth());
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        if (w != oldw) {
            refitText(getText().toString(), w);
        }
    }
}
