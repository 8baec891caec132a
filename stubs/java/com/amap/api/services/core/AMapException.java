// Stand-in for the AMap search SDK (the vendor's route server, not rebuilt): its error type and the success code of its answers.
package com.amap.api.services.core;

public class AMapException extends Exception {

    public static final int CODE_AMAP_SUCCESS = 1000;
}
