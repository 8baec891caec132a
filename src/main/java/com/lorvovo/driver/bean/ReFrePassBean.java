package com.lorvovo.driver.bean;

//刷新修改密码界面获取验证码位置
public class ReFrePassBean {
}
