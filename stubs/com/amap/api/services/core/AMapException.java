/*
 * Stand-in for AMapException of the AMap search SDK (not served here): the result codes the
 * search callbacks report.
 */
package com.amap.api.services.core;

public class AMapException extends Exception {

    /** A search answered. */
    public static final int CODE_AMAP_SUCCESS = 1000;
}
