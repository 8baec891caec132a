package com.lorvovo.driver.bean;

//开启扫描蓝牙的广播
public class OpenScanBean {
}
