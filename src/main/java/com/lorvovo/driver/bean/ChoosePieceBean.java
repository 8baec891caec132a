package com.lorvovo.driver.bean;

/**
 * RxBus event: the filter value picked in ChoosePieceActivity. type 1 is a car type, 2 a goods
 * name.
 */
public class ChoosePieceBean {

    private int type;
    private String content;

    public ChoosePieceBean(int type, String content) {
        this.type = type;
        this.content = content;
    }

    public int getType() {
        return type;
    }

    public String getContent() {
        return content;
    }
}
