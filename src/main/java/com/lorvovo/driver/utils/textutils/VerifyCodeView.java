/*
 * Collects a fixed count of digits through one EditText that is drawn invisibly beneath a row of
 * box TextViews, and copies its text into the boxes on every change. The constructor builds a
 * FrameLayout with the EditText first and the boxes on top of it, then attaches a TextWatcher.
 * afterTextChanged is the only path from typing to the boxes and to the listener. lastLength
 * carries the previous text length between changes, so a shorter text can be told apart from a
 * longer one. The digit count and whether digits are masked are fixed at construction.
 */
package com.lorvovo.driver.utils.textutils;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.text.Editable;
import android.text.InputFilter;
import android.text.InputType;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * SMS code boxes: a hidden EditText under a row of boxes that show one digit each. The listener
 * hears inputComplete when every box is filled and invalidContent when a digit is deleted.
 */
public class VerifyCodeView extends LinearLayout {

    /** Number of digits of an SMS code. */
    private static final int CODE_LENGTH = 4;

    /**
     * Sets both the LengthFilter cap and the number of boxes, so the EditText can never hold more
     * characters than there are boxes to show them.
     */
    private final int boxCount;
    private final boolean hidden;

    private final EditText editText;
    private final TextView[] textViews;
    private InputCompleteListener inputCompleteListener;
    private int lastLength;

    public VerifyCodeView(Context context, AttributeSet attrs) {
        this(context, attrs, CODE_LENGTH, false);
    }

    /** boxCount boxes; hidden ones show a dot for each digit instead of the digit. */
    protected VerifyCodeView(Context context, AttributeSet attrs, int boxCount, boolean hidden) {
        super(context, attrs);
        this.boxCount = boxCount;
        this.hidden = hidden;
        textViews = new TextView[boxCount];
        float density = getResources().getDisplayMetrics().density;
        FrameLayout frame = new FrameLayout(context);
        // The EditText lies under the boxes; the boxes take no touches, so a tap reaches it and
        // opens the keyboard. Its own text and cursor are not drawn.
        editText = new EditText(context);
        // The password variation keeps a numeric keyboard while marking the field as secret; the
        // dots in the boxes are drawn separately in afterTextChanged.
        editText.setInputType(hidden ? InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_VARIATION_PASSWORD : InputType.TYPE_CLASS_NUMBER);
        editText.setFilters(new InputFilter[]{new InputFilter.LengthFilter(boxCount)});
        editText.setBackground(null);
        editText.setTextColor(Color.TRANSPARENT);
        editText.setCursorVisible(false);
        frame.addView(editText, new FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        LinearLayout boxes = new LinearLayout(context);
        boxes.setOrientation(HORIZONTAL);
        for (int i = 0; i < boxCount; i++) {
            TextView textView = new TextView(context);
            textView.setGravity(Gravity.CENTER);
            textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 22);
            textView.setTextColor(Color.parseColor("#333333"));
            GradientDrawable box = new GradientDrawable();
            box.setStroke((int) density, Color.parseColor("#999999"));
            box.setCornerRadius(4 * density);
            textView.setBackground(box);
            // Zero width with weight 1 shares the row equally, so the boxCount boxes split
            // whatever width is left after the 6dp margins on each side of every box.
            LayoutParams params = new LayoutParams(0, (int) (48 * density), 1);
            params.setMargins((int) (6 * density), 0, (int) (6 * density), 0);
            boxes.addView(textView, params);
            textViews[i] = textView;
        }
        frame.addView(boxes, new FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        addView(frame, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        editText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                String content = s.toString();
                for (int i = 0; i < boxCount; i++) {
                    // Boxes past the end of the text are cleared, so a deleted digit empties the
                    // last filled box. For example, with four boxes and the text "12", boxes 0 and
                    // 1 show 1 and 2 (or dots when hidden), and boxes 2 and 3 are blank.
                    textViews[i].setText(i >= content.length() ? "" : hidden ? "\u25CF" : String.valueOf(content.charAt(i)));
                }
                int length = content.length();
                if (inputCompleteListener != null) {
                    // inputComplete fires each time an edit leaves the text at boxCount
                    // characters, so it can fire more than once. invalidContent fires only when
                    // the text got shorter than last time. A text that grows but is not yet full
                    // fires neither.
                    if (length == boxCount) {
                        inputCompleteListener.inputComplete();
                    } else if (length < lastLength) {
                        inputCompleteListener.invalidContent();
                    }
                }
                // Updated even when no listener is set, so a listener attached later compares
                // against the real previous length.
                lastLength = length;
            }
        });
    }

    public void setInputCompleteListener(InputCompleteListener inputCompleteListener) {
        this.inputCompleteListener = inputCompleteListener;
    }

    /** The digits entered so far. */
    public String getEditContent() {
        // Read straight from the EditText, so the result can hold fewer than boxCount digits.
        return editText.getText().toString();
    }

    public interface InputCompleteListener {

        void inputComplete();

        void invalidContent();
    }
}
