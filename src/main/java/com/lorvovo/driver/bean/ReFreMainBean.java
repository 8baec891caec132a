package com.lorvovo.driver.bean;

//接到消息刷新待运单数
public class ReFreMainBean {
}
