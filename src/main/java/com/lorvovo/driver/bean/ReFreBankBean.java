package com.lorvovo.driver.bean;

//刷新银行卡数据广播
public class ReFreBankBean {
}
