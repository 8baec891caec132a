package com.lorvovo.driver.bean;

//刷新集合点位广播
public class ReFreCollectionBean {
}
