package com.lorvovo.driver.bean;

//刷新货主轮播图列表
public class ReFreOwnerBean {
}
