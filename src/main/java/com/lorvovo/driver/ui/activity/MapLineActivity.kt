/*
 * Sets up an AMap map view in init and draws the track in initEventAndData, which reads aMap and
 * so relies on init having run first. The overrides from onResume to onSaveInstanceState each call
 * the base class first, then pass the same lifecycle step to the MapView.
 */
package com.lorvovo.driver.ui.activity

import android.graphics.Color
import android.os.Bundle
import com.amap.api.maps.AMap
import com.amap.api.maps.CameraUpdateFactory
import com.amap.api.maps.MapView
import com.amap.api.maps.MapsInitializer
import com.amap.api.maps.model.BitmapDescriptorFactory
import com.amap.api.maps.model.LatLng
import com.amap.api.maps.model.LatLngBounds
import com.amap.api.maps.model.MarkerOptions
import com.amap.api.maps.model.PolylineOptions
import com.lorvovo.driver.R
import com.lorvovo.driver.base.BaseActivity
import com.lorvovo.driver.base.BasePresenterImpl
import com.lorvovo.driver.base.BaseView
import com.lorvovo.driver.bean.MapLineBean
import com.vondear.rxtool.view.RxToast

/**
 * Draws the track points of the "line" extra as one line, in list order, with a marker at its
 * first point and the vehicle at its last, and fits the camera to the track.
 */
class MapLineActivity : BaseActivity<BaseView, BasePresenterImpl<BaseView>?>() {

    /**
     * Assigned in init; reading it or aMap before then throws
     * UninitializedPropertyAccessException.
     */
    lateinit var mapView: MapView
    lateinit var aMap: AMap

    override fun getLayout(): Int = R.layout.activity_map_line

    /**
     * The screen has no presenter, which the nullable presenter type allows.
     */
    override fun initPresenter(): BasePresenterImpl<BaseView>? = null

    override fun getTitleStr(): String = "运输轨迹"

    override fun init(savedInstanceState: Bundle?) {
        // Privacy consent is given before the map is created, as the AMap SDK requires.
        MapsInitializer.updatePrivacyAgree(this, true)
        MapsInitializer.updatePrivacyShow(this, true, true)
        mapView = findViewById(R.id.map)
        // The MapView gets onCreate, with any saved state, before its AMap is read below.
        mapView.onCreate(savedInstanceState)
        aMap = mapView.map
    }

    @Suppress("UNCHECKED_CAST")
    override fun initEventAndData() {
        // The safe cast turns a missing extra, or one that is not a List, into null; the element
        // type is not checked here, hence the Suppress.
        val line = intent.getSerializableExtra("line") as? List<MapLineBean>
        // Null becomes an empty list, and each bean becomes one LatLng in list order.
        val points = line.orEmpty().map { LatLng(it.latitude, it.longitude) }
        // With no points, only a toast is shown: no line, no markers, and the camera stays where
        // it was.
        if (points.isEmpty()) {
            RxToast.info("暂无车辆运输轨迹点数据。")
            return
        }
        aMap.addPolyline(PolylineOptions()
                .addAll(points)
                .width(10f)
                .color(Color.argb(255, 1, 1, 1)))
        aMap.addMarker(MarkerOptions().position(points.first()).icon(BitmapDescriptorFactory.fromResource(R.mipmap.send_back)))
        // With a single point, both markers sit on the same spot.
        aMap.addMarker(MarkerOptions().position(points.last()).icon(BitmapDescriptorFactory.fromResource(R.mipmap.now_car)))
        // One point gives bounds of zero size, so it is centred at zoom 15 instead; for example,
        // three points are fitted as bounds with 150 pixels of padding.
        if (points.size == 1) {
            aMap.moveCamera(CameraUpdateFactory.newLatLngZoom(points[0], 15f))
        } else {
            val builder = LatLngBounds.builder()
            points.forEach { builder.include(it) }
            aMap.moveCamera(CameraUpdateFactory.newLatLngBounds(builder.build(), 150))
        }
    }

    override fun refreData() {
    }

    override fun loadMore() {
    }

    override fun onResume() {
        super.onResume()
        mapView.onResume()
    }

    override fun onPause() {
        super.onPause()
        mapView.onPause()
    }

    override fun onDestroy() {
        super.onDestroy()
        // The MapView is destroyed after the activity's own teardown.
        mapView.onDestroy()
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        mapView.onSaveInstanceState(outState)
    }
}
