/*
 * Carries six string values and one int id, each set and read independently with no validation.
 */
package com.lorvovo.driver.bean;

public class BindOwnerCardBean {

    /**
     * The string fields keep whatever text is set, null included; nothing here interprets codes or
     * messages, so comparing msghd_rspcode against an expected value is left to the code that
     * reads it.
     */
    private String msghd_rspcode;
    private String msghd_rspmsg;
    private String srl_platsrl;
    private String srl_ptnsrl;
    private String qpy_opion;
    private String qpy_state;
    /**
     * A primitive int, so an object that never had it set reads 0 rather than null, and a caller
     * cannot tell an absent id from a zero id.
     */
    private int bindingCard_id;

    public int getBindingCard_id() {
        return bindingCard_id;
    }

    public void setBindingCard_id(int bindingCard_id) {
        this.bindingCard_id = bindingCard_id;
    }

    public String getMsghd_rspcode() {
        return msghd_rspcode;
    }

    public void setMsghd_rspcode(String msghd_rspcode) {
        this.msghd_rspcode = msghd_rspcode;
    }

    public String getMsghd_rspmsg() {
        return msghd_rspmsg;
    }

    public void setMsghd_rspmsg(String msghd_rspmsg) {
        this.msghd_rspmsg = msghd_rspmsg;
    }

    public String getSrl_platsrl() {
        return srl_platsrl;
    }

    public void setSrl_platsrl(String srl_platsrl) {
        this.srl_platsrl = srl_platsrl;
    }

    public String getSrl_ptnsrl() {
        return srl_ptnsrl;
    }

    public void setSrl_ptnsrl(String srl_ptnsrl) {
        this.srl_ptnsrl = srl_ptnsrl;
    }

    public String getQpy_opion() {
        return qpy_opion;
    }

    public void setQpy_opion(String qpy_opion) {
        this.qpy_opion = qpy_opion;
    }

    public String getQpy_state() {
        return qpy_state;
    }

    public void setQpy_state(String qpy_state) {
        this.qpy_state = qpy_state;
    }
}
