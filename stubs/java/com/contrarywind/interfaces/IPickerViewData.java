// Stand-in for Android-PickerView's wheel-item interface: an item that gives the text its wheel shows.
package com.contrarywind.interfaces;

public interface IPickerViewData {
    String getPickerViewText();
}
