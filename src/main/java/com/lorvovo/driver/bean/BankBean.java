/*
 * Pairs the bank's display name with its code; both are plain strings with no lookup or validation
 * here.
 */
package com.lorvovo.driver.bean;

/**
 * Bank of a card number.
 */
public class BankBean {

    private String bankName;
    private String bankCode;

    public String getBankName() {
        return bankName;
    }

    public void setBankName(String bankName) {
        this.bankName = bankName;
    }

    public String getBankCode() {
        return bankCode;
    }

    public void setBankCode(String bankCode) {
        this.bankCode = bankCode;
    }
}
