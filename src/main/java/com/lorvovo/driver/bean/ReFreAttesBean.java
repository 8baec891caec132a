package com.lorvovo.driver.bean;

//刷新施工证书
public class ReFreAttesBean {
}
