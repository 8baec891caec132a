// Stand-in for the AMap trace SDK (not rebuilt): the app only declares a field of this type.
package com.amap.api.trace;

public class LBSTraceClient {
}
