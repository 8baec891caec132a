/*
 * Draws a driving route from a waybill's shipping point to its receiving point. Both coordinate
 * pairs come from intent extras that default to 0. A RouteSearch runs asynchronously, and its
 * listener clears the map and draws the first returned path through DrivingRouteOverLay. Only the
 * drive callback does anything; bus, walk and ride results are ignored.
 */
package com.lorvovo.driver.ui.activity;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.amap.api.maps.AMap;
import com.amap.api.maps.MapView;
import com.amap.api.maps.MapsInitializer;
import com.amap.api.maps.model.Polyline;
import com.amap.api.services.core.AMapException;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.route.BusRouteResult;
import com.amap.api.services.route.DrivePath;
import com.amap.api.services.route.DriveRouteResult;
import com.amap.api.services.route.RideRouteResult;
import com.amap.api.services.route.RouteSearch;
import com.amap.api.services.route.WalkRouteResult;
import com.lorvovo.driver.R;
import com.lorvovo.driver.ui.activity.map.DrivingRouteOverLay;

public class MapShowActivity extends AppCompatActivity {

    AMap aMap;
    MapView mapView = null;
    private RouteSearch routeSearch;
    /**
     * Holds the last successful drive result and is set only inside the callback.
     */
    private DriveRouteResult mDriveRouteResult;
    private Polyline polyline;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_map);
        MapsInitializer.updatePrivacyAgree(MapShowActivity.this, true);
        MapsInitializer.updatePrivacyShow(MapShowActivity.this, true, true);
        mapView = findViewById(R.id.map);
        mapView.onCreate(savedInstanceState);// 此方法必须重写
        double fd = getIntent().getDoubleExtra("fd",0);
        double fr = getIntent().getDoubleExtra("fr",0);
        double sd = getIntent().getDoubleExtra("sd",0);
        double sr = getIntent().getDoubleExtra("sr",0);
        // LatLonPoint takes latitude first, so fr and sr are latitudes and fd and sd are
        // longitudes.
        final LatLonPoint mStartPoint = new LatLonPoint(fr, fd);//起点
        final LatLonPoint mEndPoint = new LatLonPoint(sr, sd);//终点

        if (aMap == null) {
            aMap = mapView.getMap();
        }
        // The constructor can throw AMapException, which is only printed here; the listener and
        // query below assume construction succeeded.
        try {
            routeSearch = new RouteSearch(this);
        } catch (AMapException e) {
            e.printStackTrace();
        }
        routeSearch.setRouteSearchListener(new RouteSearch.OnRouteSearchListener() {
            @Override
            public void onBusRouteSearched(BusRouteResult busRouteResult, int i) {

            }

            @Override
            public void onDriveRouteSearched(DriveRouteResult driveRouteResult, int i) {
                // The map is cleared before the status is checked, so a failed or empty search
                // leaves it blank.
                aMap.clear();//清理地图上的所有覆盖物
                if (i == AMapException.CODE_AMAP_SUCCESS) {
                    if (driveRouteResult != null && driveRouteResult.getPaths() != null) {
                        if (driveRouteResult.getPaths().size() > 0) {

                            mDriveRouteResult = driveRouteResult;
                            // Only the first path is drawn, even when several alternatives come
                            // back.
                            final DrivePath drivePath = mDriveRouteResult.getPaths()
                                    .get(0);
                            DrivingRouteOverLay drivingRouteOverlay = new DrivingRouteOverLay(
                                    getApplicationContext(), aMap, drivePath,
                                    mDriveRouteResult.getStartPos(),
                                    mDriveRouteResult.getTargetPos(), null);
                            drivingRouteOverlay.setNodeIconVisibility(false);//设置节点marker是否显示
                            drivingRouteOverlay.setIsColorfulline(true);//是否用颜色展示交通拥堵情况
                            drivingRouteOverlay.removeFromMap();//移除地图上已有的路线覆盖物
                            drivingRouteOverlay.addToMap();//添加驾车路线添加到地图上显示。
                            drivingRouteOverlay.zoomToSpan();//缩放地图，使所有Overlay都在合适的视野内

                        }


                    }
                }
            }

            @Override
            public void onWalkRouteSearched(WalkRouteResult walkRouteResult, int i) {

            }

            @Override
            public void onRideRouteSearched(RideRouteResult rideRouteResult, int i) {

            }
        });
        RouteSearch.FromAndTo fromAndTo = new RouteSearch.FromAndTo(mStartPoint, mEndPoint);//起点、终点位置
        // Drive mode 0, with no pass-by points, no avoid polygons and an empty avoid road.
        RouteSearch.DriveRouteQuery mDriveQuery = new RouteSearch.DriveRouteQuery(fromAndTo,
                0, null, null, "");
        // This call returns at once, and the route arrives later in onDriveRouteSearched, which is
        // why the listener is set first.
        routeSearch.calculateDriveRouteAsyn(mDriveQuery);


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
        mapView.onSaveInstanceState(outState);
    }
}
