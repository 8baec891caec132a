package com.lorvovo.driver.bean;

//刷新提现界面数据
public class ReFreWithBean {
}
