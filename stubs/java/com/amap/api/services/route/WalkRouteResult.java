// Stand-in for the AMap search SDK (the vendor's route server, not rebuilt): a walk route answer, which the stand-in never gives.
package com.amap.api.services.route;

public class WalkRouteResult {
}
