package com.lorvovo.driver.bean;

//刷新消息列表
public class ReFreMessageBean {
}
