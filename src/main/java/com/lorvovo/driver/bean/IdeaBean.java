package com.lorvovo.driver.bean;

/**
 * One feedback label: note is the shown text, type the code sent for it.
 */
public class IdeaBean {

    private String note;
    private String type;

    public IdeaBean(String note, String type) {
        this.note = note;
        this.type = type;
    }

    public String getNote() {
        return note;
    }

    public void setNote(String note) {
        this.note = note;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }
}
