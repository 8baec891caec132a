/*
 * Shows one waybill on a map: the vehicle's track points as timed markers joined by a polyline,
 * plus up to four markers for the shipping, receiving, pickup and unloading points. All
 * coordinates arrive as intent extras that default to 0. Any tested value not greater than 0
 * counts as missing and opens a full-screen notice through showDia. The camera then centers on the
 * shipping point at zoom 11, and the MapView receives each lifecycle call after the matching super
 * call.
 */
package com.lorvovo.driver.ui.activity;

import android.app.Dialog;
import android.graphics.Color;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.amap.api.maps.AMap;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.MapView;
import com.amap.api.maps.MapsInitializer;
import com.amap.api.maps.model.BitmapDescriptorFactory;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.MarkerOptions;
import com.amap.api.maps.model.PolylineOptions;
import com.amap.api.trace.LBSTraceClient;
import com.lorvovo.driver.R;
import com.lorvovo.driver.bean.CarAddressBean;
import com.vondear.rxtool.RxTimeTool;

import java.util.ArrayList;
import java.util.List;

public class MapActivity extends AppCompatActivity {

    AMap aMap;
    MapView mapView = null;
    private LBSTraceClient mTraceClient;
    private String tag;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_map_way);
        // Privacy agreement and display are both set before mapView.onCreate and getMap run.
        MapsInitializer.updatePrivacyAgree(MapActivity.this, true);
        MapsInitializer.updatePrivacyShow(MapActivity.this, true, true);
        mapView = findViewById(R.id.map);
        mapView.onCreate(savedInstanceState);// 此方法必须重写
        tag = getIntent().getStringExtra("tag");
        // In the LatLng calls below, fr, sr, sendr and getr are used as latitudes and fd, sd,
        // sendd and getd as longitudes.
        double fd = getIntent().getDoubleExtra("fd",0);//发货
        double fr = getIntent().getDoubleExtra("fr",0);
        double sd = getIntent().getDoubleExtra("sd",0);//收货
        double sr = getIntent().getDoubleExtra("sr",0);
        double sendd = getIntent().getDoubleExtra("sendd",0);//取货
        double sendr = getIntent().getDoubleExtra("sendr",0);
        double getd = getIntent().getDoubleExtra("getd",0);//卸货
        double getr = getIntent().getDoubleExtra("getr",0);
        // The caller must pass the track list under "car"; an empty list only opens the notice.
        List<CarAddressBean> now_car = (List<CarAddressBean>) getIntent().getSerializableExtra("car");
        if (aMap == null) {
            aMap = mapView.getMap();
        }
        List<LatLng> latLngs =new ArrayList<LatLng>();
        if (now_car.size()>0){
            // Each point extends the polyline list and gets its own marker, titled with the plate
            // number. utc is parsed as epoch milliseconds for the snippet, so it must be a decimal
            // number.
            for (int i = 0; i < now_car.size(); i++) {
                latLngs.add(new LatLng(now_car.get(i).getLatitude(),now_car.get(i).getLongitude()));
                aMap.addMarker(new MarkerOptions().position(latLngs.get(i))
                        .icon(BitmapDescriptorFactory.fromResource(R.mipmap.now_car)).title(now_car.get(i).getPlateNum())
                        .snippet(RxTimeTool.milliseconds2String(Long.parseLong(now_car.get(i).getUtc()))));
            }
            // The line joins the points in list order, 10 pixels wide and opaque near-black.
            aMap.addPolyline(new PolylineOptions()
                    .addAll(latLngs)
                    .width(10)
                    .color(Color.argb(255, 1, 1, 1)));
        }else {
            showDia("暂无车辆运输轨迹点数据。");
        }
        // The shipping and receiving points are tested by latitude, pickup and unloading by
        // longitude. Each missing point opens its own dialog, so several dialogs can stack.
        if (fr>0){
            LatLng latLng = new LatLng(fr,fd);
            aMap.addMarker(new MarkerOptions().position(latLng).icon(BitmapDescriptorFactory.fromResource(R.mipmap.send_back)));
        }else {
            showDia("暂无发货点数据。");
        }
        if (sr>0){
            LatLng latLng = new LatLng(sr,sd);
            aMap.addMarker(new MarkerOptions().position(latLng).icon(BitmapDescriptorFactory.fromResource(R.mipmap.get_back)));
        }else {
            showDia("暂无收货点数据。");
        }
        if (sendd>0){
            LatLng latLng = new LatLng(sendr,sendd);
            aMap.addMarker(new MarkerOptions().position(latLng).icon(BitmapDescriptorFactory.fromResource(R.mipmap.get_address)));
        }else {
            showDia("暂无提货点数据。");
        }
        if (getd>0){
            LatLng latLng = new LatLng(getr,getd);
            aMap.addMarker(new MarkerOptions().position(latLng).icon(BitmapDescriptorFactory.fromResource(R.mipmap.xie_back)));
        }else {
            // For a missing unloading point, the notice appears only for a non-null tag other than
            // 4 to 7; a null tag shows nothing.
            if (tag!=null&&!tag.equals("4")&&!tag.equals("5")&&!tag.equals("6")&&!tag.equals("7")){
                showDia("暂无车辆运输轨迹点数据。");
            }
        }

        // This centers on the shipping point even when it was reported missing; with both extras
        // absent, the camera goes to latitude 0, longitude 0.
        LatLng latLng = new LatLng(fr,fd);
        aMap.moveCamera(CameraUpdateFactory.newLatLngZoom(latLng,11));


    }

    /**
     * Each call builds a new dialog in the fullscreen_dialog style and stretches its window to the
     * full screen. The close button, the back key or a touch outside dismisses it.
     */
    private void showDia(String msg) {
        final Dialog dialog = new Dialog(MapActivity.this, R.style.fullscreen_dialog);
        View view = LayoutInflater.from(MapActivity.this).inflate(R.layout.not_have_address, null, false);
        TextView tvAddressText = view.findViewById(R.id.tvAddressText);
        Button btnClose = view.findViewById(R.id.btnClose);
        dialog.setContentView(view);
        //获得dialog的window窗口
        Window window = dialog.getWindow();
        //设置dialog居中显示
        window.setGravity(Gravity.CENTER);
        // 点击窗口外可取消
        dialog.setCanceledOnTouchOutside(true);
        dialog.setCancelable(true);
        //获得window窗口的属性
        WindowManager.LayoutParams lp = window.getAttributes();
        //设置窗口宽度为充满全屏
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        //设置窗口高度为充满全屏
        lp.height = WindowManager.LayoutParams.MATCH_PARENT;
        //将属性设置给窗口
        window.setAttributes(lp);
        tvAddressText.setText(msg);
        btnClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });
        dialog.show();//显示对话框
    }

    /**
     * 方法必须重写
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        mapView.onDestroy();
    }

    /**
     * 方法必须重写
     */
    @Override
    protected void onPause() {
        super.onPause();
        mapView.onPause();
    }

    /**
     * 方法必须重写
     */
    @Override
    protected void onResume() {
        super.onResume();
        mapView.onResume();
    }

    /**
     * 方法必须重写
     */
    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // The MapView writes its state into the same bundle that onCreate later passes back to
        // mapView.onCreate.
        mapView.onSaveInstanceState(outState);
    }
}
