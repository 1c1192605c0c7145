/*
 * Stand-in for GeocodeResult of the AMap search SDK (not served here): the answer to an address
 * to point search. The app only searches from points, so the stand-in never makes one.
 */
package com.amap.api.services.geocoder;

public class GeocodeResult {

    private GeocodeResult() {
    }
}
