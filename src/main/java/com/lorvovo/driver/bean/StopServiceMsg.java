package com.lorvovo.driver.bean;

//停止定位服务的消息
public class StopServiceMsg {
}
