/*
 * Pairs two text values, expenditure and money. The sample shows display text, with a currency
 * sign in money, so neither field is a number ready for arithmetic.
 */
package com.lorvovo.driver.bean;

public class FindMonthBean {
    /**
     * expenditure : 支出
     * money : 消费￥
     */

    private String expenditure;
    private String money;

    public String getExpenditure() {
        return expenditure;
    }

    public void setExpenditure(String expenditure) {
        this.expenditure = expenditure;
    }

    public String getMoney() {
        return money;
    }

    public void setMoney(String money) {
        this.money = money;
    }
}
