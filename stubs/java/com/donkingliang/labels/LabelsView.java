// Stand-in for LabelsView: a wrapping row of TextView labels, selectable as the layout's app:selectType says.
package com.donkingliang.labels;

import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.lorvovo.driver.R;

import java.util.ArrayList;
import java.util.List;

public class LabelsView extends ViewGroup implements View.OnClickListener {

    private static final int SELECT_NONE = 1;
    private static final int SELECT_SINGLE = 2;
    private static final int SELECT_SINGLE_IRREVOCABLY = 3;
    private static final int SELECT_MULTI = 4;

    private int selectType = SELECT_NONE;
    private int labelBackgroundResource;
    private int labelBackgroundColor;
    private ColorStateList labelTextColor;
    private float labelTextSize;
    private int paddingLeft;
    private int paddingTop;
    private int paddingRight;
    private int paddingBottom;
    private int wordMargin;
    private int lineMargin;

    private final List<Object> labelData = new ArrayList<>();
    private final List<Integer> selectedPositions = new ArrayList<>();
    private OnLabelSelectChangeListener labelSelectChangeListener;

    public LabelsView(Context context) {
        this(context, null);
    }

    public LabelsView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public LabelsView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.LabelsView, defStyleAttr, 0);
        selectType = a.getInt(R.styleable.LabelsView_selectType, SELECT_NONE);
        TypedValue background = a.peekValue(R.styleable.LabelsView_labelBackground);
        if (background != null) {
            if (background.resourceId != 0) {
                labelBackgroundResource = background.resourceId;
            } else {
                labelBackgroundColor = background.data;
            }
        }
        labelTextColor = a.getColorStateList(R.styleable.LabelsView_labelTextColor);
        labelTextSize = a.getDimension(R.styleable.LabelsView_labelTextSize, 0);
        paddingLeft = a.getDimensionPixelSize(R.styleable.LabelsView_labelTextPaddingLeft, 0);
        paddingTop = a.getDimensionPixelSize(R.styleable.LabelsView_labelTextPaddingTop, 0);
        paddingRight = a.getDimensionPixelSize(R.styleable.LabelsView_labelTextPaddingRight, 0);
        paddingBottom = a.getDimensionPixelSize(R.styleable.LabelsView_labelTextPaddingBottom, 0);
        wordMargin = a.getDimensionPixelSize(R.styleable.LabelsView_wordMargin, 0);
        lineMargin = a.getDimensionPixelSize(R.styleable.LabelsView_lineMargin, 0);
        a.recycle();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int maxWidth = MeasureSpec.getSize(widthMeasureSpec) - getPaddingLeft() - getPaddingRight();
        boolean unbounded = MeasureSpec.getMode(widthMeasureSpec) == MeasureSpec.UNSPECIFIED;
        int lineWidth = 0;
        int lineHeight = 0;
        int contentWidth = 0;
        int contentHeight = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            measureChild(child, widthMeasureSpec, heightMeasureSpec);
            int childWidth = child.getMeasuredWidth();
            if (lineWidth > 0 && !unbounded && lineWidth + wordMargin + childWidth > maxWidth) {
                contentWidth = Math.max(contentWidth, lineWidth);
                contentHeight += lineHeight + lineMargin;
                lineWidth = 0;
                lineHeight = 0;
            }
            lineWidth += (lineWidth > 0 ? wordMargin : 0) + childWidth;
            lineHeight = Math.max(lineHeight, child.getMeasuredHeight());
        }
        contentWidth = Math.max(contentWidth, lineWidth);
        contentHeight += lineHeight;
        setMeasuredDimension(
                resolveSize(contentWidth + getPaddingLeft() + getPaddingRight(), widthMeasureSpec),
                resolveSize(contentHeight + getPaddingTop() + getPaddingBottom(), heightMeasureSpec));
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int right = r - l - getPaddingRight();
        int x = getPaddingLeft();
        int y = getPaddingTop();
        int lineHeight = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            int childWidth = child.getMeasuredWidth();
            if (x > getPaddingLeft() && x + childWidth > right) {
                x = getPaddingLeft();
                y += lineHeight + lineMargin;
                lineHeight = 0;
            }
            child.layout(x, y, x + childWidth, y + child.getMeasuredHeight());
            x += childWidth + wordMargin;
            lineHeight = Math.max(lineHeight, child.getMeasuredHeight());
        }
    }

    public void setLabels(List<String> labels) {
        setLabels(labels, new LabelTextProvider<String>() {
            @Override
            public CharSequence getLabelText(TextView label, int position, String data) {
                return data;
            }
        });
    }

    public <T> void setLabels(List<T> labels, LabelTextProvider<T> provider) {
        removeAllViews();
        labelData.clear();
        selectedPositions.clear();
        if (labels == null) {
            return;
        }
        for (int i = 0; i < labels.size(); i++) {
            T data = labels.get(i);
            TextView label = new TextView(getContext());
            label.setGravity(Gravity.CENTER);
            label.setPadding(paddingLeft, paddingTop, paddingRight, paddingBottom);
            if (labelTextSize > 0) {
                label.setTextSize(TypedValue.COMPLEX_UNIT_PX, labelTextSize);
            }
            if (labelTextColor != null) {
                label.setTextColor(labelTextColor);
            }
            if (labelBackgroundResource != 0) {
                label.setBackgroundResource(labelBackgroundResource);
            } else if (labelBackgroundColor != 0) {
                label.setBackgroundColor(labelBackgroundColor);
            }
            label.setTag(i);
            label.setText(provider.getLabelText(label, i, data));
            label.setOnClickListener(this);
            labelData.add(data);
            addView(label, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        }
    }

    /** The texts of the labels shown. */
    public List<String> getLabels() {
        List<String> texts = new ArrayList<>();
        for (int i = 0; i < getChildCount(); i++) {
            texts.add(((TextView) getChildAt(i)).getText().toString());
        }
        return texts;
    }

    public void setOnLabelSelectChangeListener(OnLabelSelectChangeListener listener) {
        this.labelSelectChangeListener = listener;
    }

    /** Selects the labels at these positions and clears the others; a single select type keeps only the first. */
    public void setSelects(int... positions) {
        for (Integer position : new ArrayList<>(selectedPositions)) {
            setLabelSelected(position, false);
        }
        // Under SELECT_NONE this stub still selects the first valid position given, while
        // LabelsView ignores setSelects when its select type is NONE.
        for (int position : positions) {
            if (position >= 0 && position < getChildCount()) {
                setLabelSelected(position, true);
                if (selectType != SELECT_MULTI) {
                    break;
                }
            }
        }
    }

    @Override
    public void onClick(View v) {
        int position = (Integer) v.getTag();
        boolean selected = selectedPositions.contains(position);
        switch (selectType) {
            case SELECT_SINGLE:
            case SELECT_SINGLE_IRREVOCABLY:
                if (selected) {
                    if (selectType == SELECT_SINGLE) {
                        setLabelSelected(position, false);
                    }
                } else {
                    for (Integer other : new ArrayList<>(selectedPositions)) {
                        setLabelSelected(other, false);
                    }
                    setLabelSelected(position, true);
                }
                break;
            case SELECT_MULTI:
                setLabelSelected(position, !selected);
                break;
            default:
                break;
        }
    }

    private void setLabelSelected(int position, boolean selected) {
        TextView label = (TextView) getChildAt(position);
        if (selectedPositions.contains(position) == selected) {
            return;
        }
        if (selected) {
            selectedPositions.add(position);
        } else {
            selectedPositions.remove(Integer.valueOf(position));
        }
        label.setSelected(selected);
        if (labelSelectChangeListener != null) {
            labelSelectChangeListener.onLabelSelectChange(label, labelData.get(position), selected, position);
        }
    }

    public interface LabelTextProvider<T> {
        CharSequence getLabelText(TextView label, int position, T data);
    }

    public interface OnLabelSelectChangeListener {
        void onLabelSelectChange(TextView label, Object data, boolean isSelect, int position);
    }
}
