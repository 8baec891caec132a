/*
 * Opens driving directions to a destination in the first installed map app it finds, trying Amap,
 * then Baidu Maps, then Tencent Maps. setUpMapByMine runs the whole chain and returns as soon as
 * one app is started. Before the Baidu step the coordinates go through gaoDeToBaidu, and
 * openTencentMap builds the Tencent route URI.
 */
package com.lorvovo.driver.utils

import android.content.Context
import android.content.Intent
import android.net.Uri
import com.hjq.permissions.OnPermission
import com.hjq.permissions.Permission
import com.hjq.permissions.XXPermissions
import com.vondear.rxtool.RxAppTool
import com.vondear.rxtool.view.RxToast
import java.net.URISyntaxException

object MapUtils {
    fun setUpMapByMine(context: Context, name: String, lat: String, lon: String) {
        // Only coarse location is checked. Without it nothing opens and permissions are requested,
        // and since hasPermission below is empty the caller must invoke this again after a grant.
        val hasLocationPermission = XXPermissions.hasPermission(context, Permission.ACCESS_COARSE_LOCATION)
        if (hasLocationPermission) {
            var goIntent: Intent
            try {
                // lat and lon go in unencoded while name is Uri.encode'd. The intent is built
                // before the install check, so a URISyntaxException moves straight on to Baidu.
                goIntent = Intent.getIntent("androidamap://route?sourceApplication=softname&sname=我的位置&dlat=" + lat + "&dlon=" + lon + "&dname=" + Uri.encode(name) + "&dev=0&m=0&t=0")
                if (RxAppTool.isInstallApp(context, "com.autonavi.minimap")) {
                    context.startActivity(goIntent)
                    return
                }
            } catch (e: URISyntaxException) {
                e.printStackTrace()
            }
            try {
                val baidu_result = gaoDeToBaidu(lon.toDouble(), lat.toDouble())
                goIntent = Intent()
                goIntent.setData(
                    Uri.parse(
                        "baidumap://map/direction?destination=latlng:"
                                + baidu_result[1] + "," + baidu_result[0] + "|name:" + Uri.encode(name) +
                                "&mode=driving&src=" + RxAppTool.getAppPackageName(context)
                    )
                )
                if (RxAppTool.isInstallApp(context, "com.baidu.BaiduMap")) {
                    context.startActivity(goIntent)
                    return
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
            if (RxAppTool.isInstallApp(context, "com.tencent.map")) {
                // Passing 0.0 as slat tells openTencentMap to send no start point.
                openTencentMap(context, 0.0, 0.0, null, lat, lon, name)
            } else RxToast.info("您手机上没有地图软件")
        } else {
            XXPermissions.with(context)
                .permission(Permission.ACCESS_COARSE_LOCATION)
                .permission(Permission.ACCESS_FINE_LOCATION)
                .permission("android.permission.QUERY_ALL_PACKAGES")
                .request(object : OnPermission {
                    override fun hasPermission(
                        granted: MutableList<String>,
                        isAll: Boolean
                    ) {

                    }

                    override fun noPermission(
                        denied: MutableList<String>,
                        quick: Boolean
                    ) {
                        // Only when quick is true are the denied permissions handed to
                        // startPermissionActivity; otherwise the denial is dropped.
                        if (quick) {
                            XXPermissions.startPermissionActivity(context, denied)
                        }
                    }
                })
        }
    }

    /**
     * 调起腾讯地图路线规划
     */
    fun openTencentMap(
        context: Context, slat: Double, slon: Double, sname: String?,
        dlat: String, dlon: String, dname: String
    ) {
        val url = StringBuilder("qqmap://map/routeplan?type=drive&policy=0&referer=demoapp")
        // A slat of exactly 0.0 means no start point. sname is appended unencoded.
        if (slat != 0.0) {
            url.append("&from=").append(sname).append("&fromcoord=").append(slat).append(",")
                .append(slon)
        }
        url.append("&to=").append(Uri.encode(dname)).append("&tocoord=").append(dlat).append(",").append(dlon)
        val intent = Intent(Intent.ACTION_VIEW)
        // Because the package is pinned, startActivity throws ActivityNotFoundException without
        // Tencent Maps, so callers check installation first.
        intent.setPackage("com.tencent.map")
        intent.data = Uri.parse(url.toString())
        context.startActivity(intent)
    }

    /**
     * Takes longitude first and returns [lon, lat]. The angle and radius each get a small sine or
     * cosine correction, then fixed offsets are added. For example, (0, 0) gives z = 0 and theta =
     * 0.000003, so the result is (0.0065, 0.006).
     */
    private fun gaoDeToBaidu(gd_lon: Double, gd_lat: Double): DoubleArray {
        val bd_lat: Double
        val bd_lon: Double
        val PI = 3.14159265358979324 * 3000.0 / 180.0
        val x = gd_lon
        val y = gd_lat
        val z = Math.sqrt(x * x + y * y) + 0.00002 * Math.sin(y * PI)
        val theta = Math.atan2(y, x) + 0.000003 * Math.cos(x * PI)
        bd_lon = z * Math.cos(theta) + 0.0065
        bd_lat = z * Math.sin(theta) + 0.006
        return doubleArrayOf(bd_lon, bd_lat)
    }
}
