// Stand-in for Android-PickerView: collects the OptionsPickerView settings the app chains and builds it.
package com.bigkoo.pickerview.builder;

import android.content.Context;

import com.bigkoo.pickerview.listener.OnOptionsSelectListener;
import com.bigkoo.pickerview.view.OptionsPickerView;

/**
 * Only the title reaches the built view; divider color, center text color and text size are
 * dropped, unlike Android-PickerView, which applies them.
 */
public class OptionsPickerBuilder {

    private final Context context;
    private final OnOptionsSelectListener optionsSelectListener;
    private String titleText = "";
    private int dividerColor;
    private int textColorCenter;
    private int contentTextSize;

    public OptionsPickerBuilder(Context context, OnOptionsSelectListener listener) {
        this.context = context;
        this.optionsSelectListener = listener;
    }

    public OptionsPickerBuilder setTitleText(String titleText) {
        this.titleText = titleText;
        return this;
    }

    public OptionsPickerBuilder setDividerColor(int dividerColor) {
        this.dividerColor = dividerColor;
        return this;
    }

    public OptionsPickerBuilder setTextColorCenter(int textColorCenter) {
        this.textColorCenter = textColorCenter;
        return this;
    }

    public OptionsPickerBuilder setContentTextSize(int contentTextSize) {
        this.contentTextSize = contentTextSize;
        return this;
    }

    public <T> OptionsPickerView<T> build() {
        return new OptionsPickerView<T>(context, optionsSelectListener, titleText);
    }
}
