/*
 * Keeps a foreground service that, on each start, reports the current waybill's position through
 * LocationOpenApi and schedules its own next start. onStartCommand hands the send to a worker
 * thread and, without waiting for it, sets a one-shot wakeup alarm. That alarm's broadcast reaches
 * AlarmReceive, which calls startUseService and so runs onStartCommand again. The waybill is the
 * "NowOrder" JSON string from shared preferences, and every send result is reported to two HTTP
 * endpoints. The static ONE_Miniute delay is rewritten from the interval the send returns, so
 * later alarms follow that interval.
 */
package com.lorvovo.driver.service;

import android.annotation.SuppressLint;
import android.app.AlarmManager;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.IBinder;
import android.os.Looper;
import android.os.SystemClock;
import android.util.Log;

import androidx.core.app.NotificationCompat;

import com.blankj.rxbus.RxBus;
import com.google.gson.Gson;
import com.hdgq.locationlib.LocationOpenApi;
import com.hdgq.locationlib.entity.ShippingNoteInfo;
import com.hdgq.locationlib.listener.OnSendResultListener;
import com.lorvovo.driver.api.ServiceManager;
import com.lorvovo.driver.base.AppConstant;
import com.lorvovo.driver.bean.RestartLocationMsg;
import com.lorvovo.driver.http.HttpCallBack;
import com.lorvovo.driver.http.OkHttp;
import com.vondear.rxtool.RxSPTool;

import java.util.List;

/**
 * Android calls onCreate once while the service lives and onStartCommand for every start request,
 * so one instance serves all alarm cycles.
 */
public class AlarmService extends Service {

    /**
     * 1分钟执行一次
     */
    private static long ONE_Miniute = 1 * 1 * 60 * 1000;
    /**
     * The request code and explicit intent are the same every cycle, so each cycle gets the same
     * PendingIntent and AlarmManager.set replaces the pending alarm rather than adding a second
     * one.
     */
    private static final int PENDING_REQUEST = 0;
    /**
     * The waybill for the current send: set from the stored JSON before sending, then replaced by
     * the first entry the send returns.
     */
    private ShippingNoteInfo shippingNoteInfo;

    @Override
    public ComponentName startForegroundService(Intent service) {
        return super.startForegroundService(service);
    }

    @SuppressLint("WrongConstant")
    @Override
    public void onCreate() {
        super.onCreate();
        // On Android 8 and later, a service started with startForegroundService must soon call
        // startForeground, so the channel and notification are built here once per instance.
        if (Build.VERSION.SDK_INT >= 26) {
            String id = "40";
            NotificationManager messageNotificationManager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
            //用户可见的通道名称
            String channelName = "App Service";
            //通道的重要程度
            int importance = NotificationManager.IMPORTANCE_DEFAULT;
            NotificationChannel notificationChannel = new NotificationChannel(id, channelName, importance);
            //创建通知通道
            messageNotificationManager.createNotificationChannel(notificationChannel);

            //创建服务通知
            Notification notification = new NotificationCompat.Builder(this, id)
                    .build();
            //开启前台服务
            startForeground(2, notification);
        }

    }

    @SuppressLint("WrongConstant")
    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                // prepare() gives this thread a message queue, and loop() at the end keeps it alive
                // until the send's answer quits it. With no stored order the thread returns before
                // loop() and ends.
                Looper.prepare();
                Gson gson = new Gson();
                // An empty stored order ends the thread before any send, but the alarm below is
                // still set, so the service keeps waking each interval to check again.
                if (RxSPTool.getString(getApplication(),"NowOrder").equals("")){
                    return;
                }
                shippingNoteInfo = gson.fromJson(RxSPTool.getString(getApplication(),"NowOrder"),ShippingNoteInfo.class);
                Log.e("wj","循环执行了，哈哈."+System.currentTimeMillis());
                // The waybill goes out as a one-element array, with its vehicle number and driver
                // name, and an empty string as the fourth argument.
                LocationOpenApi.send(getApplication(), shippingNoteInfo.getVehicleNumber(),shippingNoteInfo.getDriverName(), "", new ShippingNoteInfo[]{shippingNoteInfo}, new OnSendResultListener() {

                    /**
                     * 发送失败
                     * @param errorCode 错误编码
                     * @param errorMsg 错误信息
                     * @param data 错误数据信息
                     */
                    @Override
                    public void onFailure(String errorCode, String errorMsg, List<ShippingNoteInfo> data) {
                        Log.e("wj","发送位置失败了："+errorCode+errorMsg);
                        // The error code is used as the field name and the message as its value.
                        // Both callbacks are empty, so a failed report is silently dropped.
                        OkHttp.post(ServiceManager.INSTANCE.getCarPositionSend())
                                .add("object",RxSPTool.getString(getApplication(),"NowOrder"))
                                .add(errorCode,errorMsg)
                                .buildByJson(new HttpCallBack<String>() {
                                    @Override
                                    public void error(String error) {

                                    }

                                    @Override
                                    public void success(String o) {

                                    }
                                });
                        // A second report goes to the log endpoint, tagged with the waybill number
                        // and the value stored under AppConstant.USERPHONE.
                        OkHttp.post(ServiceManager.INSTANCE.getLogSend())
                                .add("value",RxSPTool.getString(getApplication(),"NowOrder"))
                                .add("msg","send失败了："+errorCode+errorMsg)
                                .add("waybillNum",shippingNoteInfo.getShippingNoteNumber())
                                .add("user", RxSPTool.getString(getApplication(), AppConstant.USERPHONE))
                                .buildByJson(new HttpCallBack<String>() {
                                    @Override
                                    public void error(String error) {

                                    }

                                    @Override
                                    public void success(String o) {

                                    }
                                });
                        // Only code "888884" asks RxBus listeners to restart location; every other
                        // code is just logged and reported.
                        if (errorCode.equals("888884")){
                            //通知重新开启定位
                            RxBus.getDefault().post(new RestartLocationMsg());
                        }
                        // A failure may carry no data, and then the previous waybill and delay
                        // stay. Otherwise the first entry replaces both. For example, an interval
                        // of 30000 makes later alarms fire 30000 ms apart.
                        if (data != null&& data.size()>0) {
                            shippingNoteInfo = data.get(0);
                            ONE_Miniute=shippingNoteInfo.getInterval();
                            Log.e("wj",""+ONE_Miniute);
                        }
                        // quitSafely still delivers messages that are already due before loop()
                        // returns and the thread ends.
                        Looper.myLooper().quitSafely();
                    }
                    /**
                     * 发送成功
                     * @param data 返回信息
                     */
                    @Override
                    public void onSuccess(List<ShippingNoteInfo> data) {
                        Log.e("wj", "发送位置成功" + data.get(0).getInterval());
                        OkHttp.post(ServiceManager.INSTANCE.getCarPositionSend())
                                .add("object",RxSPTool.getString(getApplication(),"NowOrder"))
                                .add("type","success")
                                .buildByJson(new HttpCallBack<String>() {
                                    @Override
                                    public void error(String error) {

                                    }

                                    @Override
                                    public void success(String o) {

                                    }
                                });
                        OkHttp.post(ServiceManager.INSTANCE.getLogSend())
                                .add("value",RxSPTool.getString(getApplication(),"NowOrder"))
                                .add("msg","send成功")
                                .add("waybillNum",shippingNoteInfo.getShippingNoteNumber())
                                .add("user", RxSPTool.getString(getApplication(), AppConstant.USERPHONE))
                                .buildByJson(new HttpCallBack<String>() {
                                    @Override
                                    public void error(String error) {

                                    }

                                    @Override
                                    public void success(String o) {

                                    }
                                });
                        // As on the failure path, the first returned entry sets the delay for the
                        // following alarms.
                        shippingNoteInfo = data.get(0);
                        ONE_Miniute=shippingNoteInfo.getInterval();
                        Log.e("wj", ONE_Miniute+"");
                        Looper.myLooper().quitSafely();
                    }
                });
                Looper.loop();
            }
        }).start();
        // This runs right after the thread starts, not after the send answers, so it uses whatever
        // ONE_Miniute holds now. Usually that is the interval set by the previous cycle: the first
        // run waits 60000 ms, and if that send returns 30000, the next start schedules 30000 ms
        // ahead.
        AlarmManager alarmManager = (AlarmManager) getSystemService(ALARM_SERVICE);
        // ELAPSED_REALTIME_WAKEUP counts time since boot, including sleep, and wakes the device,
        // so wall-clock changes do not shift the cycle.
        long triggerAtTime = SystemClock.elapsedRealtime() + ONE_Miniute;
        //闹钟唤醒broadcast
        Intent i = new Intent(this, AlarmReceive.class);
        PendingIntent pendingIntent = PendingIntent.getBroadcast(this, PENDING_REQUEST, i, 0);
        // set is one-shot; the cycle continues only because each onStartCommand sets the next
        // alarm.
        alarmManager.set(AlarmManager.ELAPSED_REALTIME_WAKEUP, triggerAtTime, pendingIntent);

        return super.onStartCommand(intent, flags, startId);
    }

    @Override
    public IBinder onBind(Intent intent) {
        throw new UnsupportedOperationException("Not yet implemented");
    }

    /**
     * On Android 8 and later, this start requires the service to call startForeground, which
     * AlarmService does in onCreate.
     */
    public static void startUseService(Context mContext, Class serviceClass) {
        Intent intent = new Intent(mContext,serviceClass);
        if (Build.VERSION.SDK_INT >= 26) {
            mContext.startForegroundService(intent);
        } else {
            mContext.startService(intent);
        }
    }

    private void sendLocation() {
    }

    /**
     * Each alarm delivery re-enters AlarmService through startUseService, closing the loop.
     */
    public static class AlarmReceive extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
                startUseService(context, AlarmService.class);
        }
    }

}
