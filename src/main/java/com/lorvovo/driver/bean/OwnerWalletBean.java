/*
 * Holds four wallet amounts as doubles with plain getters and setters. No arithmetic links them,
 * so nothing here makes money equal to a sum of the other three.
 */
package com.lorvovo.driver.bean;

/**
 * Wallet amounts, all in fen.
 */
public class OwnerWalletBean {

    /**
     * Each amount reads 0.0 when unset. For display in yuan, availableMoney / 100 keeps the
     * fraction because the field is a double: 12345.0 / 100 gives 123.45.
     */
    private double availableMoney;
    private double withdrawMoney;
    private double pendingPaymentMoney;
    private double money;

    public double getAvailableMoney() {
        return availableMoney;
    }

    public void setAvailableMoney(double availableMoney) {
        this.availableMoney = availableMoney;
    }

    public double getWithdrawMoney() {
        return withdrawMoney;
    }

    public void setWithdrawMoney(double withdrawMoney) {
        this.withdrawMoney = withdrawMoney;
    }

    public double getPendingPaymentMoney() {
        return pendingPaymentMoney;
    }

    public void setPendingPaymentMoney(double pendingPaymentMoney) {
        this.pendingPaymentMoney = pendingPaymentMoney;
    }

    public double getMoney() {
        return money;
    }

    public void setMoney(double money) {
        this.money = money;
    }
}
