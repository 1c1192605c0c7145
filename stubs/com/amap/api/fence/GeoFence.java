/*
 * Stand-in for GeoFence of the AMap location SDK (not served here): a round fence, known to the
 * app by the custom id it was added with.
 */
package com.amap.api.fence;

import com.amap.api.location.DPoint;

public class GeoFence {

    /** Fence status and broadcast event values, as GeoFenceReceiver reads them under "event". */
    static final int STATUS_UNKNOWN = 0;
    static final int STATUS_IN = 1;
    static final int STATUS_OUT = 2;

    private final String fenceId;
    private final String customId;
    private final DPoint center;
    private final float radius;
    private final int activatesAction;
    private int status = STATUS_UNKNOWN;

    GeoFence(String fenceId, String customId, DPoint center, float radius, int activatesAction) {
        this.fenceId = fenceId;
        this.customId = customId;
        this.center = center;
        this.radius = radius;
        this.activatesAction = activatesAction;
    }

    public String getCustomId() {
        return customId;
    }

    String getFenceId() {
        return fenceId;
    }

    DPoint getCenter() {
        return center;
    }

    float getRadius() {
        return radius;
    }

    int getActivatesAction() {
        return activatesAction;
    }

    int getStatus() {
        return status;
    }

    void setStatus(int status) {
        this.status = status;
    }
}
