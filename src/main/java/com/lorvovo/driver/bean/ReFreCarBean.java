package com.lorvovo.driver.bean;

//刷新车辆列表
public class ReFreCarBean {
}
