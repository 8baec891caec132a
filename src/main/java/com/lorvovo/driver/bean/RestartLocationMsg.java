package com.lorvovo.driver.bean;

//重新定位的消息
public class RestartLocationMsg {
}
