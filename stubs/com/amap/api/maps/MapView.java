/*
 * Stand-in for MapView of the AMap map SDK (not served here): a plain view with no map tiles. It
 * fills its area with a flat colour and marks the device's position when the map shows it.
 * Dragging pans the camera (at the zoom's scale, 256 px tiles), telling the map's touch listener
 * of each touch and the camera listener of each move; the move finishes when the finger lifts.
 */
package com.amap.api.maps;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.location.Location;
import android.os.Bundle;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.amap.api.maps.model.BitmapDescriptor;
import com.amap.api.maps.model.CameraPosition;
import com.amap.api.maps.model.LatLng;

/**
 * Unlike the AMap MapView, which renders map tiles, this stub draws only a flat background and the
 * my-location dot or icon. Its onCreate, onResume, onPause and onSaveInstanceState do nothing,
 * although the AMap view needs them called to manage the map's lifecycle. Only onDestroy has an
 * effect here: it deactivates the location source.
 */
public class MapView extends View {

    private static final double METERS_PER_PIXEL_AT_ZOOM_0 = 156543.03392;
    private static final double METERS_PER_DEGREE = 111320.0;

    private final AMap map;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private float lastX;
    private float lastY;
    private boolean moved;

    public MapView(Context context) {
        this(context, null);
    }

    public MapView(Context context, AttributeSet attrs) {
        super(context, attrs);
        map = new AMap(this);
        setBackgroundColor(Color.rgb(0xF2, 0xEF, 0xE9));
    }

    public AMap getMap() {
        return map;
    }

    public void onCreate(Bundle savedInstanceState) {
    }

    public void onResume() {
    }

    public void onPause() {
    }

    public void onSaveInstanceState(Bundle outState) {
    }

    public void onDestroy() {
        map.destroy();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        map.dispatchMapTouch(event);
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                lastX = event.getX();
                lastY = event.getY();
                moved = false;
                return true;
            case MotionEvent.ACTION_MOVE:
                float dx = event.getX() - lastX;
                float dy = event.getY() - lastY;
                lastX = event.getX();
                lastY = event.getY();
                if (dx != 0 || dy != 0) {
                    moved = true;
                    CameraPosition position = map.getCameraPosition();
                    // dragging right shows what lies west, dragging down what lies north
                    double degreesPerPixel = metersPerPixel(position) / METERS_PER_DEGREE;
                    double cos = Math.max(0.01, Math.cos(Math.toRadians(position.target.latitude)));
                    double latitude = clamp(position.target.latitude + dy * degreesPerPixel, -85, 85);
                    double longitude = position.target.longitude - dx * degreesPerPixel / cos;
                    map.moveCamera(new CameraPosition(new LatLng(latitude, wrap(longitude)), position.zoom));
                }
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (moved) {
                    moved = false;
                    map.finishCameraMove();
                }
                return true;
            default:
                return true;
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        Location location = map.getMyLocation();
        if (location == null || !map.getMyLocationStyle().isMyLocationShowing()) {
            return;
        }
        CameraPosition position = map.getCameraPosition();
        double pixelsPerDegree = METERS_PER_DEGREE / metersPerPixel(position);
        double cos = Math.max(0.01, Math.cos(Math.toRadians(position.target.latitude)));
        float x = (float) (getWidth() / 2f + (location.getLongitude() - position.target.longitude) * pixelsPerDegree * cos);
        float y = (float) (getHeight() / 2f - (location.getLatitude() - position.target.latitude) * pixelsPerDegree);
        BitmapDescriptor icon = map.getMyLocationStyle().getMyLocationIcon();
        Bitmap bitmap = icon != null ? icon.getBitmap() : null;
        if (bitmap != null) {
            canvas.drawBitmap(bitmap, x - bitmap.getWidth() / 2f, y - bitmap.getHeight() / 2f, paint);
        } else {
            paint.setColor(Color.rgb(0x1E, 0x88, 0xE5));
            canvas.drawCircle(x, y, 8 * getResources().getDisplayMetrics().density, paint);
        }
    }

    private double metersPerPixel(CameraPosition position) {
        double cos = Math.max(0.01, Math.cos(Math.toRadians(position.target.latitude)));
        float density = getResources().getDisplayMetrics().density;
        return METERS_PER_PIXEL_AT_ZOOM_0 * cos / Math.pow(2, position.zoom) / Math.max(1f, density);
    }

    private static double clamp(double value, double min, double max) {
        return Math.max(min, Math.min(max, value));
    }

    private static double wrap(double longitude) {
        while (longitude > 180) {
            longitude -= 360;
        }
        while (longitude < -180) {
            longitude += 360;
        }
        return longitude;
    }
}
