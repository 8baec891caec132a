package com.lorvovo.driver.bean;

//保存计划成功的Message消息
public class SaveSucessBean {
}
