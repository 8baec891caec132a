package com.lorvovo.driver.bean;

/**
 * RxBus event: switch the main screen to tab index; tag picks the waybill list tab ("waitGet",
 * "waitTake", "all", "finish").
 */
public class CheckOutFragmentBean {

    private int index;
    private String tag;

    public CheckOutFragmentBean(int index, String tag) {
        this.index = index;
        this.tag = tag;
    }

    public int getIndex() {
        return index;
    }

    public String getTag() {
        return tag;
    }
}
