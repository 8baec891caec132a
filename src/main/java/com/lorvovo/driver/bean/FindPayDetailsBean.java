package com.lorvovo.driver.bean;

/**
 * One wallet entry. type tells income, withdrawal or frozen; pymoney and money are in fen;
 * createTime is epoch milliseconds.
 */
public class FindPayDetailsBean {

    private String type;
    private String title;
    private double pymoney;
    private double money;
    private long createTime;

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public double getPymoney() {
        return pymoney;
    }

    public void setPymoney(double pymoney) {
        this.pymoney = pymoney;
    }

    public double getMoney() {
        return money;
    }

    public void setMoney(double money) {
        this.money = money;
    }

    public long getCreateTime() {
        return createTime;
    }

    public void setCreateTime(long createTime) {
        this.createTime = createTime;
    }
}
