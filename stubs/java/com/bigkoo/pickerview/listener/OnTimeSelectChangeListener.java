// Stand-in for Android-PickerView: called whenever a wheel of a TimePickerView moves.
package com.bigkoo.pickerview.listener;

import java.util.Date;

public interface OnTimeSelectChangeListener {
    void onTimeSelectChanged(Date date);
}
