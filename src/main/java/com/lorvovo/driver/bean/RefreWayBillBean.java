package com.lorvovo.driver.bean;

//刷新运单列表的广播
public class RefreWayBillBean {
}
