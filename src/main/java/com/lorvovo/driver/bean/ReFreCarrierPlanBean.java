package com.lorvovo.driver.bean;

//刷新承运计划广播
public class ReFreCarrierPlanBean {
}
