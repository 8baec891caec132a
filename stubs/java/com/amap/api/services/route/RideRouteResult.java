// Stand-in for the AMap search SDK (the vendor's route server, not rebuilt): a ride route answer, which the stand-in never gives.
package com.amap.api.services.route;

public class RideRouteResult {
}
