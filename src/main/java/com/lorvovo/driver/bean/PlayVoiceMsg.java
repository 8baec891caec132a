package com.lorvovo.driver.bean;

//播放开启语音的消息
public class PlayVoiceMsg {

}
