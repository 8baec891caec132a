/*
 * Reads up to two positions from the intent extras, adds a marker for each one that passes the
 * check, and collects the shown ones in a list that decides the camera move. init must run first,
 * because initEventAndData draws on aMap. Each lifecycle override calls the base class, then hands
 * the same step to the MapView.
 */
package com.lorvovo.driver.ui.activity

import android.os.Bundle
import com.amap.api.maps.AMap
import com.amap.api.maps.CameraUpdateFactory
import com.amap.api.maps.MapView
import com.amap.api.maps.MapsInitializer
import com.amap.api.maps.model.BitmapDescriptorFactory
import com.amap.api.maps.model.LatLng
import com.amap.api.maps.model.LatLngBounds
import com.amap.api.maps.model.MarkerOptions
import com.lorvovo.driver.R
import com.lorvovo.driver.base.BaseActivity
import com.lorvovo.driver.base.BasePresenterImpl
import com.lorvovo.driver.base.BaseView

/**
 * Shows the vehicle (doubles "cart" latitude, "cars" longitude) and the pickup ("tag" "send") or
 * unloading point (strings "s" longitude, "t" latitude) on the map, with the camera on both.
 * A point whose values are missing or not above 0 is not shown.
 */
class MapMakerActivity : BaseActivity<BaseView, BasePresenterImpl<BaseView>?>() {

    /**
     * Assigned in init; reading it or aMap before then throws
     * UninitializedPropertyAccessException.
     */
    lateinit var mapView: MapView
    lateinit var aMap: AMap

    override fun getLayout(): Int = R.layout.activity_map_maker

    override fun initPresenter(): BasePresenterImpl<BaseView>? = null

    override fun getTitleStr(): String = "车辆位置"

    override fun init(savedInstanceState: Bundle?) {
        // Privacy consent is given before the map is created, as the AMap SDK requires.
        MapsInitializer.updatePrivacyAgree(this, true)
        MapsInitializer.updatePrivacyShow(this, true, true)
        mapView = findViewById(R.id.map)
        // onCreate, with any saved state, runs before the AMap is read.
        mapView.onCreate(savedInstanceState)
        aMap = mapView.map
    }

    override fun initEventAndData() {
        // A missing or unparsable string becomes 0.0, which the check below treats as no point;
        // for example, "s" = "abc" gives 0.0.
        val targetLon = intent.getStringExtra("s")?.toDoubleOrNull() ?: 0.0
        val targetLat = intent.getStringExtra("t")?.toDoubleOrNull() ?: 0.0
        // Missing double extras also default to 0.0.
        val carLat = intent.getDoubleExtra("cart", 0.0)
        val carLon = intent.getDoubleExtra("cars", 0.0)
        // A null or any other tag selects the get_back icon below.
        val tag = intent.getStringExtra("tag")
        val points = arrayListOf<LatLng>()
        // Both values must be above 0, so latitude 30.5 with longitude 0.0 is skipped, as is any
        // point with a negative coordinate.
        if (targetLat > 0 && targetLon > 0) {
            val target = LatLng(targetLat, targetLon)
            val icon = if (tag == "send") R.mipmap.send_back else R.mipmap.get_back
            aMap.addMarker(MarkerOptions().position(target).icon(BitmapDescriptorFactory.fromResource(icon)))
            points.add(target)
        }
        // The vehicle is added after the target, so it is the last entry in points.
        if (carLat > 0 && carLon > 0) {
            val car = LatLng(carLat, carLon)
            aMap.addMarker(MarkerOptions().position(car).icon(BitmapDescriptorFactory.fromResource(R.mipmap.now_car)))
            points.add(car)
        }
        // With no points the camera is not moved; with one it is centred at zoom 15; with two it
        // is fitted to both with 150 pixels of padding.
        if (points.size == 1) {
            aMap.moveCamera(CameraUpdateFactory.newLatLngZoom(points[0], 15f))
        } else if (points.size > 1) {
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
