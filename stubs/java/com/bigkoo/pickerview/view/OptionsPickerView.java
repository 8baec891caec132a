// Stand-in for Android-PickerView: one to three linked option wheels; an item shows its IPickerViewData text, else String.valueOf(item).
package com.bigkoo.pickerview.view;

import android.content.Context;
import android.view.View;
import android.widget.NumberPicker;

import com.bigkoo.pickerview.listener.OnOptionsSelectListener;
import com.contrarywind.interfaces.IPickerViewData;

import java.util.List;

public class OptionsPickerView<T> extends BasePickerView {

    private final OnOptionsSelectListener optionsSelectListener;
    /**
     * The wheels are the platform NumberPicker here, while the library draws its own WheelView
     * wheels.
     */
    private final NumberPicker wheel1;
    private final NumberPicker wheel2;
    private final NumberPicker wheel3;
    private List<T> options1Items;
    private List<? extends List<? extends T>> options2Items;
    private List<? extends List<? extends List<? extends T>>> options3Items;

    /** Shown over the activity's content, not in a dialog. */
    public OptionsPickerView(Context context, OnOptionsSelectListener optionsSelectListener, String title) {
        // This stub takes the context, listener and title directly; the library's class is made
        // from PickerOptions, normally through OptionsPickerBuilder.
        super(context, false, title, null);
        this.optionsSelectListener = optionsSelectListener;
        wheel1 = addWheel(null);
        wheel2 = addWheel(null);
        wheel3 = addWheel(null);
        wheel1.setOnValueChangedListener(new NumberPicker.OnValueChangeListener() {
            @Override
            public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
                fillWheel2();
            }
        });
        wheel2.setOnValueChangedListener(new NumberPicker.OnValueChangeListener() {
            @Override
            public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
                fillWheel3();
            }
        });
    }

    public void setPicker(List<T> options1Items, List<? extends List<? extends T>> options2Items,
                          List<? extends List<? extends List<? extends T>>> options3Items) {
        this.options1Items = options1Items;
        this.options2Items = options2Items;
        this.options3Items = options3Items;
        fill(wheel1, options1Items);
        fillWheel2();
    }

    private void fillWheel2() {
        int o1 = wheel1.getValue();
        fill(wheel2, options2Items != null && o1 < options2Items.size() ? options2Items.get(o1) : null);
        fillWheel3();
    }

    private void fillWheel3() {
        int o1 = wheel1.getValue();
        int o2 = wheel2.getValue();
        List<? extends T> items = null;
        if (options3Items != null && o1 < options3Items.size() && o2 < options3Items.get(o1).size()) {
            items = options3Items.get(o1).get(o2);
        }
        fill(wheel3, items);
    }

    /** Puts items on a wheel at index 0; an absent or empty list hides the wheel. */
    private void fill(NumberPicker wheel, List<? extends T> items) {
        wheel.setDisplayedValues(null);
        wheel.setMinValue(0);
        wheel.setValue(0);
        if (items == null || items.isEmpty()) {
            wheel.setMaxValue(0);
            setWheelVisible(wheel, false);
            return;
        }
        String[] texts = new String[items.size()];
        for (int i = 0; i < texts.length; i++) {
            Object item = items.get(i);
            texts[i] = item instanceof IPickerViewData ? ((IPickerViewData) item).getPickerViewText() : String.valueOf(item);
        }
        wheel.setMaxValue(texts.length - 1);
        wheel.setDisplayedValues(texts);
        wheel.setWrapSelectorWheel(false);
        setWheelVisible(wheel, true);
    }

    @Override
    protected void onConfirm(View v) {
        if (optionsSelectListener != null) {
            optionsSelectListener.onOptionsSelect(wheel1.getValue(), wheel2.getValue(), wheel3.getValue(), v);
        }
    }
}
