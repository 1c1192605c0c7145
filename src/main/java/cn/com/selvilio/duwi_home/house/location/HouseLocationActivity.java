/*
 * Lets the user choose and save the map position of a house. onCreate reads the House from the
 * intent and sets up the map, the address list and the search box. onResume either asks for
 * location permissions or starts a one-shot location client. Each fix centres the map on the
 * house's stored "lng,lat" or on the device, then runs a nearby POI search that fills the list
 * with its first entry selected. Dragging the map leads to a reverse geocode and a fresh POI
 * search, typing runs input-tip searches, and saving sends the chosen address to the server before
 * returning it to the caller.
 */
package cn.com.selvilio.duwi_home.house.location;

import android.Manifest;
import android.animation.ValueAnimator;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.os.Message;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.GestureDetector;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.Guideline;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.home.ui.house.location.search.MapSearchTouchListener;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.com.selvilio.duwi_home.R;
import cn.com.selvilio.duwi_home.adapter.map.AddressAdapter;
import cn.com.selvilio.duwi_home.base.BaseActivity;
import cn.com.selvilio.duwi_home.util.SoftKeyInputHidWidget;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;
import com.amap.api.maps.AMap;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.LocationSource;
import com.amap.api.maps.MapView;
import com.amap.api.maps.model.BitmapDescriptorFactory;
import com.amap.api.maps.model.CameraPosition;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.MyLocationStyle;
import com.amap.api.services.core.AMapException;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.core.PoiItem;
import com.amap.api.services.geocoder.GeocodeResult;
import com.amap.api.services.geocoder.GeocodeSearch;
import com.amap.api.services.geocoder.RegeocodeAddress;
import com.amap.api.services.geocoder.RegeocodeQuery;
import com.amap.api.services.geocoder.RegeocodeResult;
import com.amap.api.services.help.Inputtips;
import com.amap.api.services.help.InputtipsQuery;
import com.amap.api.services.help.Tip;
import com.amap.api.services.poisearch.PoiResult;
import com.amap.api.services.poisearch.PoiSearch;
import com.selvilio.basemodule.utils.DensityUtils;
import com.selvilio.basemodule.utils.ToastUtils;
import com.selvilio.networkmodule.bean.Address;
import com.selvilio.networkmodule.bean.House;
import com.selvilio.networkmodule.network.MyObserver;
import com.selvilio.networkmodule.network.request.HouseRequestUtils;
import com.google.gson.JsonObject;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;

/**
 * The public static helpers at the end of the class take an instance and read or write its private
 * fields directly.
 */
@SuppressLint("NonConstantResourceId")
public class HouseLocationActivity extends BaseActivity implements LocationSource, AMapLocationListener, Inputtips.InputtipsListener, GeocodeSearch.OnGeocodeSearchListener {
    /**
     * Request code passed to requestPermissions in checkPermissions.
     */
    private static final int PERMISSION_REQUEST_CODE = 0;
    /**
     * Only the initial value; onCreate replaces it with a list that also names background
     * location.
     */
    public String[] permissions = {Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION,
            Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.READ_PHONE_STATE};
    /**
     * Kept as a plain string and compared in findDeniedPermissions, which leaves it out of every
     * request even though onCreate lists it.
     */
    private static String BACKGROUND_LOCATION_PERMISSION = "android.permission.ACCESS_BACKGROUND_LOCATION";
    /**
     * Last fix from the location client. It is stored before the error code is checked, so it can
     * hold a failed fix, and it is null until the first callback.
     */
    private AMapLocation aMapLocation;
    @BindView(R.id.mv_location)
    public MapView mvLocation;
    private AMap map;
    /**
     * Given by the map through activate. Passing successful fixes to it is how the my-location
     * layer gets positions.
     */
    private LocationSource.OnLocationChangedListener mListener;
    private AMapLocationClient locationClient;
    private AMapLocationClientOption locationOption;

    // 当前选中定位点poi的信息
    private List<Address> addressList;
    /**
     * Built with the activity's handler. mainHandlerMessage reads each message as a row selection:
     * arg1 is the row index and obj is the Address.
     */
    private AddressAdapter addressAdapter;
    @BindView(R.id.rv_location)
    public RecyclerView rvLocation;
    private LinearLayoutManager linearLayoutManager;
    // 是否是用户手动移动屏幕
    private boolean isMoveByUser = false;
    // 当前居中的坐标经纬度
    private LatLng centerLatLng;
    // 当前需要保存的房屋编号
    private String houseNo;
    /**
     * Zoom reused by every animateCamera call. onCameraChange updates it once a fix exists,
     * currentLocation recomputes it from fenceRadius, and setZoom overwrites it.
     */
    private float zoom = 17.0f;
    private PoiSearch poiSearch;
    /**
     * Latest POI query. onPoiSearched ignores any result whose query does not equal this one, so
     * results from superseded searches are dropped.
     */
    private PoiSearch.Query poiQuery;
    /**
     * One listener shared by every POI search. searchPoi sets its camera-move flag before each
     * request.
     */
    private onPoiSearchListener onPoiSearchListener;
    /**
     * Top edge of the list panel: 0.625 when collapsed and 0.3 when expanded, animated by
     * closeAnim and expendAnim.
     */
    @BindView(R.id.gl)
    public Guideline gl;
    /**
     * Map split guideline, moved to 0.5 on expand and back to 0.625 on collapse, each 200 ms after
     * the animation starts.
     */
    @BindView(R.id.gl_map)
    public Guideline glMap;
    /**
     * Fed every touch on the list. Its onScroll decides whether to expand or collapse the panel.
     */
    private GestureDetector gestureDetector;
    @BindView(R.id.et_map)
    public EditText etMap;
    // 地址列表是否展开
    private boolean isExpend;
    // 当前的房屋信息
    private House currentHouse;
    // 围栏半径
    private int fenceRadius;

    /**
     * Order matters here. ButterKnife.bind must run before the bound views are used, and
     * mvLocation.onCreate must run before initMap asks it for the map. The intent must carry a
     * House under "house", because its house number is read straight away.
     */
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_house_location);
        ButterKnife.bind(this);
        SoftKeyInputHidWidget.assistActivity(this);

        mvLocation.onCreate(savedInstanceState);
        // Adds background location to the list. findDeniedPermissions still filters it out, so it
        // never reaches requestPermissions.
        permissions = new String[]{Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.READ_PHONE_STATE, BACKGROUND_LOCATION_PERMISSION};

        currentHouse = getIntent().getParcelableExtra("house");
        houseNo = currentHouse.getHouseNo();

        initMap();

        isExpend = false;
        initEvent();

        // 50 dp converted to pixels, so the value depends on screen density. currentLocation turns
        // it into a zoom level.
        fenceRadius = DensityUtils.dip2px(this, 50);
    }

    @SuppressLint("ClickableViewAccessibility")
    private void initEvent() {
        gestureDetector = new GestureDetector(this, gestureListener);

        // Typing focus is dropped on any list touch. Every event goes to the gesture detector.
        // Returning !isExpend consumes the event while the panel is collapsed, so the list does
        // not scroll, and a swipe can only expand the panel. Once the panel is expanded, events
        // reach the RecyclerView normally.
        rvLocation.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                etMap.setCursorVisible(false);
                etMap.clearFocus();
                gestureDetector.onTouchEvent(event);
                return !isExpend;
            }
        });

        addressAdapter = new AddressAdapter(this, handler);
        linearLayoutManager = new LinearLayoutManager(this);
        rvLocation.setLayoutManager(linearLayoutManager);
        rvLocation.setAdapter(addressAdapter);

        etMap.setOnTouchListener(new MapSearchTouchListener(this));
        // Each edit of the search text requests input tips; see EditChangedListener.
        etMap.addTextChangedListener(new EditChangedListener());
        // The keyboard search action hides the keyboard and runs a POI search with camera movement
        // on, so the map jumps to the first result.
        etMap.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    hideInputMethod(HouseLocationActivity.this, etMap);
                    etMap.setCursorVisible(false);
                    etMap.clearFocus();
                    String keyword = etMap.getText().toString().trim();
                    // getAMapLocation returns null until the first location callback, so a search
                    // submitted before then runs without a city or search bound.
                    if (getAMapLocation(HouseLocationActivity.this) == null) {
                        searchPoi(true, keyword, "", null);
                        return true;
                    }
                    // With a fix, the search is limited to the fix's city and to a bound around
                    // the device position.
                    searchPoi(true, keyword, getAMapLocation(HouseLocationActivity.this).getCity(), new LatLonPoint(getAMapLocation(HouseLocationActivity.this).getLatitude(), getAMapLocation(HouseLocationActivity.this).getLongitude()));
                    return true;
                }
                return false;
            }
        });
    }

    /**
     * Registers the activity as the map's LocationSource, so the location layer only moves when
     * onLocationChanged passes a fix on. The POI listener is created at the end, before any search
     * can start.
     */
    private void initMap() {
        map = mvLocation.getMap();
        map.getUiSettings().setRotateGesturesEnabled(false);
        map.setLocationSource(this);
        // 非定位中心是否显示定位按钮
        map.getUiSettings().setMyLocationButtonEnabled(false);
        // 是否显示缩放按钮
        map.getUiSettings().setZoomControlsEnabled(false);
        // 是否显示比例尺
        map.getUiSettings().setScaleControlsEnabled(true);
        MyLocationStyle myLocationStyle = new MyLocationStyle();
        myLocationStyle.interval(2000);
        Bitmap bitmap = BitmapFactory.decodeResource(getResources(), R.mipmap.icon_now_positioning);
        myLocationStyle.myLocationIcon(BitmapDescriptorFactory.fromBitmap(bitmap));
        myLocationStyle.strokeColor(Color.TRANSPARENT);
        myLocationStyle.strokeWidth(0f);
        myLocationStyle.radiusFillColor(Color.TRANSPARENT);
        myLocationStyle.myLocationType(6);
        // 是否显示定位小蓝点
        myLocationStyle.showMyLocation(true);
        map.setMyLocationStyle(myLocationStyle);
        // 是否可触发定位并显示定位层
        map.setMyLocationEnabled(true);

        // Hides the scale bar 2 s after setup. onCameraChange shows it again, and each camera stop
        // schedules another hide 2 s later, so it is visible only during movement and shortly
        // after.
        mvLocation.postDelayed(new Runnable() {
            @Override
            public void run() {
                getMap(HouseLocationActivity.this).getUiSettings().setScaleControlsEnabled(false);
            }
        }, 2000);

        map.setOnCameraChangeListener(new AMap.OnCameraChangeListener() {
            @Override
            public void onCameraChange(CameraPosition position) {
                getMap(HouseLocationActivity.this).getUiSettings().setScaleControlsEnabled(true);
                // Zoom follows the camera only once a fix exists, so the initial 17 is kept until
                // then.
                if (getAMapLocation(HouseLocationActivity.this) != null && position != null) {
                    zoom = position.zoom;
                }
            }

            @Override
            public void onCameraChangeFinish(CameraPosition position) {
                mvLocation.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        getMap(HouseLocationActivity.this).getUiSettings().setScaleControlsEnabled(false);
                    }
                }, 2000);
                LatLng latlng = position.target;
                // A drag sets the flag, and only a list tap or the locate button clears it. Until
                // then every camera stop, animated ones included, reverse-geocodes the new centre,
                // and that leads to a new POI list.
                if (isMoveByUser) {
                    Geo(latlng);
                }
            }
        });
        map.setOnMapTouchListener(new AMap.OnMapTouchListener() {
            @Override
            public void onTouch(MotionEvent motionEvent) {
                // Any finger movement on the map counts as a user move; plain taps do not.
                if (motionEvent.getAction() == MotionEvent.ACTION_MOVE) {
                    isMoveByUser = true;
                }
            }
        });

        onPoiSearchListener = new onPoiSearchListener();
    }

    /**
     * checkSelfPermission returns 0 when granted. If either location permission is missing, the
     * request is made; otherwise a location client starts. This runs on every resume, so each
     * return to the screen with permissions granted creates and starts a new one-shot client and
     * produces a fresh fix.
     */
    @Override
    public void onResume() {
        super.onResume();
        mvLocation.onResume();
        // 检查权限
        if (checkSelfPermission(Manifest.permission.ACCESS_COARSE_LOCATION) != 0 || checkSelfPermission(Manifest.permission.ACCESS_FINE_LOCATION) != 0) {
            checkPermissions(permissions);
        } else {
            initLocation();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        mvLocation.onPause();
    }

    @Override
    public void onSaveInstanceState(@NonNull Bundle outState) {
        super.onSaveInstanceState(outState);
        mvLocation.onSaveInstanceState(outState);
    }

    /**
     * Location is stopped before the map is torn down, and the client is released last.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        if (locationClient != null) {
            locationClient.stopLocation();
        }
        mvLocation.onDestroy();
        if (poiSearch != null) {
            poiSearch = null;
        }
        if (locationClient != null) {
            locationClient.onDestroy();
        }
    }

    /**
     * Calls requestPermissions through reflection, and only when the target SDK is M or newer. Any
     * failure is swallowed, in which case no request is made and the location client does not
     * start on this resume.
     */
    private void checkPermissions(String... permissions) {
        try {
            if (getApplicationInfo().targetSdkVersion >= Build.VERSION_CODES.M) {
                List<String> needRequestPermissonList = findDeniedPermissions(permissions);
                if (null != needRequestPermissonList
                        && needRequestPermissonList.size() > 0) {
                    String[] array = needRequestPermissonList.toArray(new String[needRequestPermissonList.size()]);
                    Method method = getClass().getMethod("requestPermissions", new Class[]{String[].class, int.class});
                    method.invoke(this, array, PERMISSION_REQUEST_CODE);
                }
            }
        } catch (Throwable ignored) {
        }
    }

    /**
     * A permission is added when it is not granted, or when a rationale should be shown for it.
     * Background location is never added. Example: if fine location is granted but storage is
     * denied, only the storage permissions are returned. If reflection throws partway through, the
     * permissions collected so far are returned.
     */
    private List<String> findDeniedPermissions(String[] permissions) {
        List<String> needRequestPermissonList = new ArrayList<>();
        if (getApplicationInfo().targetSdkVersion >= Build.VERSION_CODES.M) {
            try {
                for (String perm : permissions) {
                    Method checkSelfMethod = getClass().getMethod("checkSelfPermission", new Class[]{String.class});
                    Method shouldShowRequestPermissionRationaleMethod = getClass().getMethod("shouldShowRequestPermissionRationale", new Class[]{String.class});
                    if ((Integer) checkSelfMethod.invoke(this, new Object[]{perm}) != PackageManager.PERMISSION_GRANTED
                            || (Boolean) shouldShowRequestPermissionRationaleMethod.invoke(this, new Object[]{perm})) {
                        if (!BACKGROUND_LOCATION_PERMISSION.equals(perm)) {
                            needRequestPermissonList.add(perm);
                        }
                    }
                }
            } catch (Throwable ignored) {
            }
        }
        return needRequestPermissonList;
    }

    /**
     * Asks for a single high-accuracy fix that includes address data. That data supplies the
     * getCity, getDistrict and getAddress values used by searches and by saving. The protocol is
     * set through a static call on the option class, not on this instance.
     */
    private AMapLocationClientOption getDefaultOption() {
        AMapLocationClientOption mOption = new AMapLocationClientOption();
        mOption.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);
        mOption.setGpsFirst(false);
        mOption.setHttpTimeOut(30000);
        mOption.setInterval(2000);
        mOption.setNeedAddress(true);
        mOption.setOnceLocation(true);
        mOption.setOnceLocationLatest(false);
        AMapLocationClientOption.setLocationProtocol(AMapLocationClientOption.AMapLocationProtocol.HTTP);
        mOption.setSensorEnable(false);
        mOption.setWifiScan(true);
        mOption.setLocationCacheEnable(true);
        mOption.setGeoLanguage(AMapLocationClientOption.GeoLanguage.DEFAULT);
        return mOption;
    }

    /**
     * Registers onLocationChanged as the callback and starts locating at once.
     */
    private void initLocation() {
        locationClient = new AMapLocationClient(getApplicationContext());
        locationOption = getDefaultOption();
        locationClient.setLocationOption(locationOption);
        locationClient.setLocationListener(this);
        locationClient.startLocation();
    }

    /**
     * Called by the map when its location layer is enabled. The listener is kept so fixes can be
     * forwarded to it.
     */
    @Override
    public void activate(LocationSource.OnLocationChangedListener listener) {
        mListener = listener;
    }

    @Override
    public void deactivate() {
        mListener = null;
    }

    /**
     * Every callback re-centres the map. A house with both an address and a location uses its
     * stored "lng,lat" string, where index 0 is longitude and index 1 is latitude. Example:
     * "120.1,30.2" gives lat 30.2 and lng 120.1, the same order saveHouseLocation writes.
     * Otherwise the device fix is used. In both cases the nearby search runs without moving the
     * camera, because the camera is animated here.
     */
    @Override
    public void onLocationChanged(AMapLocation aMapLocation) {
        this.aMapLocation = aMapLocation;
        if (mListener != null && aMapLocation != null) {
            if (aMapLocation.getErrorCode() == 0) {
                mListener.onLocationChanged(aMapLocation);
            }
        }
        String houseAddress = currentHouse.getAddress();
        String houseLoc = currentHouse.getLocation();
        if (houseAddress == null || houseAddress.isEmpty() || houseLoc == null || houseLoc.isEmpty()) {
            moveToNowLocation();
        } else {
            double lat = Double.parseDouble(houseLoc.split(",")[1]);
            double lng = Double.parseDouble(houseLoc.split(",")[0]);
            centerLatLng = new LatLng(lat, lng);
            // Searches without a city, within the bound around the saved point.
            searchPoi(false, "", "", new LatLonPoint(lat, lng));
            map.animateCamera(CameraUpdateFactory.newLatLngZoom(centerLatLng, zoom));
        }
    }

    /**
     * Does nothing until a fix has arrived.
     */
    private void moveToNowLocation() {
        if (aMapLocation != null) {
            centerLatLng = new LatLng(aMapLocation.getLatitude(), aMapLocation.getLongitude());
            searchPoi(false, "", aMapLocation.getCity(), new LatLonPoint(aMapLocation.getLatitude(), aMapLocation.getLongitude()));
            map.animateCamera(CameraUpdateFactory.newLatLngZoom(centerLatLng, zoom));
        }
    }

    /**
     * Only afterTextChanged acts. Empty text, such as text cleared by the locate button, sends no
     * tip request.
     */
    private class EditChangedListener implements TextWatcher {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
        }

        @Override
        public void afterTextChanged(Editable s) {
            if (!s.toString().isEmpty()) {
                searchInputTips(HouseLocationActivity.this, s.toString());
            }
        }
    }

    /**
     * Static entry point that runs initInputTips on the given activity.
     */
    public static void searchInputTips(HouseLocationActivity houseLocationActivity, String s) {
        houseLocationActivity.initInputTips(s);
    }

    /**
     * An empty city leaves tips unrestricted by city. The type filter is the same string searchPoi
     * uses.
     */
    private void initInputTips(String keyword) {
        InputtipsQuery inputQuery = new InputtipsQuery(keyword, "");
        inputQuery.setType("120000|130000|170000|180000|190000|200000");
        Inputtips inputtips = new Inputtips(this, inputQuery);
        inputtips.setInputtipsListener(this);
        inputtips.requestInputtipsAsyn();
    }

    /**
     * rCode is not checked. Tips without a point, or with neither name nor address, are dropped.
     * If none remain, the list and the camera stay as they were.
     */
    @Override
    public void onGetInputtips(List<Tip> tipList, int rCode) {
        if (addressAdapter != null) {
            ArrayList<Tip> newTips = new ArrayList<>();
            for (Tip tip : tipList) {
                if (tip.getPoint() == null) {
                    continue;
                }
                if (TextUtils.isEmpty(tip.getAddress()) && TextUtils.isEmpty(tip.getName())) {
                    continue;
                }
                newTips.add(tip);
            }
            if (newTips.size() == 0) {
                return;
            }

            ArrayList<Address> addressList = new ArrayList<Address>();
            for (Tip tip : newTips) {
                Address address = new Address();
                String s1 = tip.getAddress();
                address.setTitle(tip.getName());
                address.setAddress(s1);
                address.setRegion(tip.getDistrict());
                address.setLatitude(tip.getPoint().getLatitude());
                address.setLongitude(tip.getPoint().getLongitude());
                address.setSelected(false);
                addressList.add(address);
            }

            // The loop marks only the first address selected and then stops.
            boolean isFirst = true;
            for (Address address : addressList) {
                if (isFirst) {
                    address.setSelected(true);
                    break;
                }
            }
            addressAdapter.setAddressList(addressList);
            addressAdapter.notifyDataSetChanged();
            // The camera moves to the first tip. addressList is non-empty here because newTips
            // was.
            Address address = addressList.get(0);
            centerLatLng = new LatLng(address.getLatitude(), address.getLongitude());
            map.animateCamera(CameraUpdateFactory.newLatLngZoom(centerLatLng, zoom));
        }
    }

    /**
     * Handles a row tap: arg1 is the tapped index, and only that row ends up selected.
     * isMoveByUser is cleared first, so the camera stop that follows does not reverse-geocode and
     * replace the list the user just picked from.
     */
    @Override
    public void mainHandlerMessage(Message message) {
        isMoveByUser = false;
        int itemIndex = message.arg1;
        Address address = (Address) message.obj;
        List<Address> addressList = addressAdapter.getAddressList();
        for (int i = 0; i < addressList.size(); i++) {
            addressList.get(i).setSelected(itemIndex == i);
        }
        addressAdapter.notifyDataSetChanged();

        try {
            centerLatLng = new LatLng(address.getLatitude(), address.getLongitude());
            map.animateCamera(CameraUpdateFactory.newLatLngZoom(centerLatLng, zoom));
            mvLocation.postDelayed(new Runnable() {
                @Override
                public void run() {
                    getMap(HouseLocationActivity.this).getUiSettings().setScaleControlsEnabled(false);
                }
            }, 2000);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Each call replaces poiSearch and poiQuery. It asks for page 1 with up to 30 results. With a
     * point, the search is bounded to a 10000 m radius around it. isMoveCamera decides whether
     * updateAddressData moves the map to the first result.
     */
    public void searchPoi(boolean isMoveCamera, String keyword, String city, LatLonPoint point) {
        poiQuery = new PoiSearch.Query(keyword, "120000|130000|170000|180000|190000|200000", city);
        poiQuery.setPageSize(30);
        poiQuery.setPageNum(1);
        poiSearch = new PoiSearch(HouseLocationActivity.this, poiQuery);
        onPoiSearchListener.isMove(isMoveCamera);
        poiSearch.setOnPoiSearchListener(onPoiSearchListener);
        if (point != null) {
            poiSearch.setBound(new PoiSearch.SearchBound(point, 10000, true));
        }
        poiSearch.searchPOIAsyn();
    }

    /**
     * Named in lower case; a single instance is shared by all searches.
     */
    public class onPoiSearchListener implements PoiSearch.OnPoiSearchListener {

        private boolean isMove;

        public void isMove(boolean isMoveCamera) {
            isMove = isMoveCamera;
        }

        /**
         * POI信息查询回调方法
         */
        @Override
        public void onPoiSearched(PoiResult result, int rCode) {
            // Failed searches, and results for a query other than the latest poiQuery, are
            // ignored.
            if (rCode == AMapException.CODE_AMAP_SUCCESS) {
                if (result != null && result.getQuery() != null) {  // 搜索poi的结果
                    if (result.getQuery().equals(poiQuery)) {   // 是否是同一条
                        updateAddressData(isMove, result);
                    }
                }
            }
        }

        @Override
        public void onPoiItemSearched(PoiItem poiItem, int i) {
        }
    }

    /**
     * Builds a fresh list from the POIs. The address is province + city + district + snippet, and
     * the region is the same without the snippet. The first entry is selected and the list scrolls
     * to the top. An empty result leaves the adapter's previous list in place.
     */
    private void updateAddressData(boolean isMoveCamera, PoiResult result) {
        if (addressList == null) {
            addressList = new ArrayList<>();
        }
        addressList.clear();

        List<PoiItem> poiItemList = result.getPois();
        ArrayList<Address> addressList = new ArrayList<>();
        for (PoiItem poiItem : poiItemList) {
            Address address = new Address();
            String s1 = poiItem.getProvinceName() + poiItem.getCityName() + poiItem.getAdName() + poiItem.getSnippet();
            address.setTitle(poiItem.getTitle());
            address.setAddress(s1);
            address.setRegion(poiItem.getProvinceName() + poiItem.getCityName() + poiItem.getAdName());
            address.setLatitude(poiItem.getLatLonPoint().getLatitude());
            address.setLongitude(poiItem.getLatLonPoint().getLongitude());
            address.setSelected(false);
            addressList.add(address);
        }

        if (addressAdapter != null && !addressList.isEmpty()) {
            Address firstAddress = addressList.get(0);
            firstAddress.setSelected(true);
            addressAdapter.setAddressList(addressList);
            rvLocation.smoothScrollToPosition(0);
            // Only keyword searches pass true. Location and reverse-geocode searches already have
            // the camera on the point.
            if (isMoveCamera) {
                centerLatLng = new LatLng(firstAddress.getLatitude(), firstAddress.getLongitude());
                map.animateCamera(CameraUpdateFactory.newLatLngZoom(centerLatLng, zoom));
            }
        }
    }

    @Override
    public void onGeocodeSearched(GeocodeResult geocodeResult, int i) {
    }

    /**
     * After a drag, searches POIs around the geocoded point with its city code and no camera move,
     * so the map stays where the user left it.
     */
    @Override
    public void onRegeocodeSearched(RegeocodeResult regeocodeResult, int rCode) {
        if (rCode == AMapException.CODE_AMAP_SUCCESS) {
            if (regeocodeResult != null && regeocodeResult.getRegeocodeAddress() != null &&
                    regeocodeResult.getRegeocodeAddress().getFormatAddress() != null) {
                RegeocodeQuery query = regeocodeResult.getRegeocodeQuery();
                RegeocodeAddress mRegeocodeAddress = regeocodeResult.getRegeocodeAddress();
                mRegeocodeAddress.getFormatAddress();
                searchPoi(false, "", mRegeocodeAddress.getCityCode(), query.getPoint());
            }
        }
    }

    /**
     * 逆地理编码
     */
    public void Geo(LatLng latLng) {
        GeocodeSearch geocoderSearch = new GeocodeSearch(this);
        geocoderSearch.setOnGeocodeSearchListener(this);
        RegeocodeQuery query = new RegeocodeQuery(new LatLonPoint(latLng.latitude, latLng.longitude),
                200, GeocodeSearch.AMAP);
        geocoderSearch.getFromLocationAsyn(query);
    }

    /**
     * On a touch-down outside the focused EditText, the keyboard is hidden and focus cleared.
     * Returning false keeps that tap from reaching the map or list. The cast is sound because
     * isShouldHideInput is true only for an EditText.
     */
    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            View v = this.getCurrentFocus();
            if (isShouldHideInput(v, ev)) {
                hideInputMethod(this, v);
                EditText et = (EditText) v;
                et.setCursorVisible(false);
                et.clearFocus();
                return false;
            }
        }
        return super.dispatchTouchEvent(ev);
    }

    /**
     * Compares the touch with the field's window bounds, widened 100 px to the right. Example: a
     * field at left 40 and 600 wide keeps focus for taps with x between 40 and 740. Returns false
     * when the view is not an EditText.
     */
    @Override
    public boolean isShouldHideInput(View v, MotionEvent event) {
        if (v != null && (v instanceof EditText)) {
            int[] leftTop = {0, 0};
            //获取输入框当前的location位置
            v.getLocationInWindow(leftTop);
            int left = leftTop[0];
            int top = leftTop[1];
            int bottom = top + v.getHeight();
            int right = left + v.getWidth() + 100;
            if (event.getX() > left && event.getX() < right
                    && event.getY() > top && event.getY() < bottom) {
                // 点击的是输入框区域，保留点击EditText的事件
                return false;
            } else {
                return true;
            }
        }
        return false;
    }

    /**
     * Returns the InputMethodManager result, or false when the service is unavailable.
     */
    public static Boolean hideInputMethod(Context context, View v) {
        InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            return imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
        }
        return false;
    }

    /**
     * Also used as the exit after a successful save, so both paths close with the same slide
     * animation.
     */
    @Override
    public void onBackPressed() {
        finish();
        overridePendingTransition(R.anim.anim_top_enter_300, R.anim.anim_bottom_exit_300);
    }

    @OnClick({R.id.iv_location, R.id.tv_cancel, R.id.tv_finished})
    public void onClickedView(View v) {
        switch (v.getId()) {
            case R.id.tv_finished: { // 保存位置
                saveHouseLocation();
                break;
            }
            case R.id.tv_cancel: { // 取消
                onBackPressed();
                break;
            }
            case R.id.iv_location: { // 当前定位
                // Clearing the flag stops the coming camera move from reverse-geocoding. Clearing
                // the text sends no tip request, because the text is empty.
                isMoveByUser = false;
                etMap.setText("");
                hideInputMethod(this, etMap);
                etMap.setCursorVisible(false);
                etMap.clearFocus();
                currentLocation();
                break;
            }
        }
    }

    /**
     * Like moveToNowLocation, but it first resets zoom from the fence radius and schedules the
     * scale bar to hide.
     */
    private void currentLocation() {
        // 尚未获取到定位时不处理
        if (aMapLocation == null) {
            return;
        }
        // Zoom is derived from the fence radius in pixels: 17 - sqrt((fenceRadius - 100) / 100).
        // For example, a fenceRadius of 200 px gives 17 - 1 = 16, and 500 px gives 17 - 2 = 15. A
        // fenceRadius under 100 is treated as 100, so the square root argument is never negative
        // and the zoom stays at 17.
        zoom = (float) (17 - Math.sqrt(Math.max(0, fenceRadius - 100) * 1.f / 100));
        mvLocation.postDelayed(new Runnable() {
            @Override
            public void run() {
                getMap(HouseLocationActivity.this).getUiSettings().setScaleControlsEnabled(false);
            }
        }, 2000);
        centerLatLng = new LatLng(aMapLocation.getLatitude(), aMapLocation.getLongitude());
        searchPoi(false, "", aMapLocation.getCity(), new LatLonPoint(aMapLocation.getLatitude(), aMapLocation.getLongitude()));
        map.animateCamera(CameraUpdateFactory.newLatLngZoom(centerLatLng, zoom));
    }

    /**
     * The location is written as "lng,lat", the format onLocationChanged parses. The wait dialog
     * is hidden in onFinish. On failure only a toast is shown and the screen stays open.
     */
    private void saveHouseLocation() {
        showWaitDialog();

        String title, location, region;
        // With no selected entry, the device's current fix is saved. If no location has arrived
        // yet, nothing is saved.
        Address selectedAddress = addressAdapter.getSelectedAddress();
        if (selectedAddress == null) {
            if (aMapLocation == null) {
                hideWaitDialog();
                return;
            }
            title = aMapLocation.getAddress();
            location = aMapLocation.getLongitude() + "," + aMapLocation.getLatitude();
            region = aMapLocation.getCity() + aMapLocation.getDistrict();
        } else {
            title = selectedAddress.getTitle();
            location = selectedAddress.getLongitude() + "," + selectedAddress.getLatitude();
            region = selectedAddress.getRegion();
        }

        String finalTitle = title;
        String finalLocation = location;
        // houseNo comes from the House read in onCreate. On success the title and location are
        // returned to the caller.
        HouseRequestUtils.putHouseAddress(houseNo, title, location, region, new MyObserver() {
            @Override
            public void onSuccess(JsonObject datas) {
                applyAddress(HouseLocationActivity.this, finalTitle, finalLocation);
            }

            @Override
            public void onFail(Throwable e, String errorCode, String msg) {
                ToastUtils.myToast(msg);
            }

            @Override
            public void onFinish() {
                hideWaitDialog();
            }
        });
    }

    /**
     * Static entry point that runs updateAddress on the given activity.
     */
    public static void applyAddress(HouseLocationActivity houseLocationActivity, String address, String location) {
        houseLocationActivity.updateAddress(address, location);
    }

    /**
     * Returns the saved title under "address" and the "lng,lat" string under "location" with
     * RESULT_OK, then closes the screen.
     */
    private void updateAddress(String address, String location) {
        Intent intent = new Intent();
        intent.putExtra("address", address);
        intent.putExtra("location", location);
        setResult(Activity.RESULT_OK, intent);
        onBackPressed();
    }

    /**
     * Animates the panel guideline from 0.3 to 0.625 over 200 ms and moves the map guideline after
     * 200 ms. The list is reset to the top and isExpend cleared only after 1000 ms, so the panel
     * counts as expanded until then.
     */
    private void closeAnim() {
        ValueAnimator anim = ValueAnimator.ofFloat(0.3f, 0.625f);
        anim.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                Float value = (Float) animation.getAnimatedValue();
                gl.setGuidelinePercent(value);
            }
        });
        glMap.postDelayed(new Runnable() {
            @Override
            public void run() {
                glMap.setGuidelinePercent(0.625f);
            }
        }, 200);
        anim.setDuration(200);
        anim.start();

        rvLocation.postDelayed(new Runnable() {
            @Override
            public void run() {
                rvLocation.scrollToPosition(0);
                isExpend = false;
            }
        }, 1000);
    }

    /**
     * Does nothing when already expanded. isExpend becomes true 1000 ms later, so until then the
     * list's touch listener keeps consuming events and the list does not scroll.
     */
    private void expendAnim() {
        if (!isExpend) {
            ValueAnimator anim = ValueAnimator.ofFloat(0.625f, 0.3f);
            anim.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                @Override
                public void onAnimationUpdate(ValueAnimator animation) {
                    Float value = (Float) animation.getAnimatedValue();
                    gl.setGuidelinePercent(value);
                }
            });
            anim.setDuration(200);
            anim.start();

            glMap.postDelayed(new Runnable() {
                @Override
                public void run() {
                    glMap.setGuidelinePercent(0.5f);
                }
            }, 200);

            rvLocation.postDelayed(new Runnable() {
                @Override
                public void run() {
                    isExpend = true;
                }
            }, 1000);
        }
    }

    /**
     * distanceY is the previous y minus the current y, so a positive value means the finger moved
     * up. Example: an upward step of 25 px with the list at row 0 and the panel collapsed expands
     * it. A downward step beyond 10 px while expanded, with the list at row 0, collapses it. The
     * other overrides only defer to the default behaviour.
     */
    private final GestureDetector.OnGestureListener gestureListener = new GestureDetector.SimpleOnGestureListener() {
        @Override
        public boolean onDown(MotionEvent e) {
            return super.onDown(e);
        }

        @Override
        public void onLongPress(MotionEvent e) {
            super.onLongPress(e);
        }

        @Override
        public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
            int firstItemIndex = linearLayoutManager.findFirstVisibleItemPosition();
            if (distanceY > 10 && distanceY < 200 && !isExpend && firstItemIndex == 0) {
                expendAnim();
            } else if (distanceY < -10 && isExpend && firstItemIndex == 0) {
                closeAnim();
            }
            return super.onScroll(e1, e2, distanceX, distanceY);
        }

        @Override
        public boolean onSingleTapUp(MotionEvent e) {
            return super.onSingleTapUp(e);
        }
    };

    /**
     * Null until the first location callback.
     */
    public static AMapLocation getAMapLocation(HouseLocationActivity houseLocationActivity) {
        return houseLocationActivity.aMapLocation;
    }

    public static AMap getMap(HouseLocationActivity houseLocationActivity) {
        return houseLocationActivity.map;
    }

    public static void applyPoiResult(HouseLocationActivity houseLocationActivity, boolean isMove, PoiResult result) {
        houseLocationActivity.updateAddressData(isMove, result);
    }

    public static PoiSearch.Query getPoiQuery(HouseLocationActivity houseLocationActivity) {
        return houseLocationActivity.poiQuery;
    }

    public static void startExpend(HouseLocationActivity houseLocationActivity) {
        houseLocationActivity.expendAnim();
    }

    public static void startClose(HouseLocationActivity houseLocationActivity) {
        houseLocationActivity.closeAnim();
    }

    public static LinearLayoutManager getLinearLayoutManager(HouseLocationActivity houseLocationActivity) {
        return houseLocationActivity.linearLayoutManager;
    }

    public static GestureDetector getGestureDetector(HouseLocationActivity houseLocationActivity) {
        return houseLocationActivity.gestureDetector;
    }

    /**
     * The next animateCamera call uses the new zoom. The argument is returned unchanged.
     */
    public static float setZoom(HouseLocationActivity houseLocationActivity, float zoom) {
        houseLocationActivity.zoom = zoom;
        return zoom;
    }

    public static boolean isExpend(HouseLocationActivity houseLocationActivity) {
        return houseLocationActivity.isExpend;
    }

    public static boolean isMoveByUser(HouseLocationActivity houseLocationActivity) {
        return houseLocationActivity.isMoveByUser;
    }

    /**
     * Setting true makes the next camera stop reverse-geocode its centre.
     */
    public static boolean setMoveByUser(HouseLocationActivity houseLocationActivity, boolean isMoveByUser) {
        houseLocationActivity.isMoveByUser = isMoveByUser;
        return isMoveByUser;
    }

    /**
     * Changes whether the list's touch listener consumes events and which way onScroll animates
     * the panel.
     */
    public static boolean setExpend(HouseLocationActivity houseLocationActivity, boolean isExpend) {
        houseLocationActivity.isExpend = isExpend;
        return isExpend;
    }
}
