/*
 * Keeps a map whose centre is the fence centre: the camera listener records centerLatLng after
 * every move, and only a finger drag, flagged by the touch listener, starts a reverse geocode
 * whose point feeds a nearby POI search. POI results, input tips and the locate button all end in
 * showAddressList, which fills AddressAdapter and selects its first entry; taps on the list come
 * back through mainHandlerMessage. Fixes come from a one-shot AMapLocationClient, started once a
 * location permission is granted, and reach the map's my-location layer through the LocationSource
 * callbacks. finished packs the selected address, or else the centre, into the result.
 */
package cn.com.selvilio.duwi_home.scene;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Message;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.com.selvilio.duwi_home.R;
import cn.com.selvilio.duwi_home.adapter.map.AddressAdapter;
import cn.com.selvilio.duwi_home.base.BaseActivity;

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
import com.amap.api.services.geocoder.RegeocodeQuery;
import com.amap.api.services.geocoder.RegeocodeResult;
import com.amap.api.services.help.Inputtips;
import com.amap.api.services.help.InputtipsQuery;
import com.amap.api.services.help.Tip;
import com.amap.api.services.poisearch.PoiResult;
import com.amap.api.services.poisearch.PoiSearch;
import com.selvilio.basemodule.view.LocationRadiusView;
import com.selvilio.networkmodule.bean.Address;

import java.util.ArrayList;
import java.util.List;

/**
 * Picks the place of a location trigger or condition: the fence is the circle over the centre of
 * the map (its radius dragged on lrvCircle, 100 to 1000 m), placed on a nearby address from the
 * list, a search result or the current position. Extras "address", "location"
 * ("latitude,longitude", the order MapGeoFenceManager reads scene fences in) and "radius" preset
 * it; the result carries the same three.
 */
@SuppressLint("NonConstantResourceId")
public class SceneLocationFenceActivity extends BaseActivity implements LocationSource, AMapLocationListener,
        Inputtips.InputtipsListener, GeocodeSearch.OnGeocodeSearchListener, PoiSearch.OnPoiSearchListener {

    /**
     * Matched in onRequestPermissionsResult to recognise the answer to the request made in
     * onResume.
     */
    private static final int PERMISSION_REQUEST_CODE = 0;
    /**
     * Bounds applied both to the preset and to the returned radius: a missing radius extra reads
     * as 0 and becomes 100, a preset of 1500 becomes 1000.
     */
    private static final int MIN_RADIUS = 100;
    private static final int MAX_RADIUS = 1000;
    /**
     * POI kinds offered, as on the home location page.
     */
    private static final String POI_TYPES = "120000|130000|170000|180000|190000|200000";

    @BindView(R.id.cl_fence)
    public ConstraintLayout clFence;
    @BindView(R.id.lrv_circle)
    public LocationRadiusView lrvCircle;
    @BindView(R.id.mv_location)
    public MapView mvLocation;
    @BindView(R.id.gl_map)
    public Guideline glMap;
    @BindView(R.id.gl)
    public Guideline gl;
    @BindView(R.id.et_map)
    public EditText etMap;
    @BindView(R.id.ll_search)
    public LinearLayout llSearch;
    @BindView(R.id.rv_location)
    public RecyclerView rvLocation;

    private AMap map;
    /**
     * Handed over by the map through activate and cleared by deactivate; onLocationChanged
     * forwards each good fix to it so the map can draw the position icon.
     */
    private LocationSource.OnLocationChangedListener mListener;
    private AMapLocationClient locationClient;
    /**
     * Last successful fix, null until the first one arrives; it supplies the city for keyword
     * searches and the address used by finished when no list entry is selected.
     */
    private AMapLocation aMapLocation;
    private AddressAdapter addressAdapter;
    /**
     * The most recent POI query; onPoiSearched compares each reply against it, so only the latest
     * search can fill the list.
     */
    private PoiSearch.Query poiQuery;
    /**
     * searchPoi returns before its result arrives, so the wish to move the camera is stored here
     * and read back in onPoiSearched.
     */
    private boolean isMoveCamera;
    /**
     * True while the user drags the map; the address list then follows the new centre.
     */
    private boolean isMoveByUser;
    /**
     * Updated on every camera change so that programmatic moves keep the zoom level the user last
     * chose instead of snapping back to 16.
     */
    private float zoom = 16.0f;
    /**
     * The location permission is asked for once per screen; a denial is not asked again on resume.
     */
    private boolean isPermissionRequested;
    /**
     * Fence centre: set from the preset, the first fix, a chosen address or the end of any camera
     * move; while it and the list selection are both empty, finished returns nothing.
     */
    private LatLng centerLatLng;
    /**
     * The preset place, or null for a new fence (the camera then goes to the current position).
     */
    private String address;
    /**
     * Preset "latitude,longitude" text from the extras; only read in onCreate.
     */
    private String location;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_scene_location_fence);
        ButterKnife.bind(this);
        // MapView needs each activity lifecycle call forwarded; onResume, onPause,
        // onSaveInstanceState and onDestroy below do the same.
        mvLocation.onCreate(savedInstanceState);

        Bundle extras = getIntent().getExtras();
        // Stays 0 when there are no extras, which the clamp below turns into the minimum of 100
        // metres.
        int radius = 0;
        if (extras != null) {
            address = extras.getString("address");
            location = extras.getString("location");
            radius = extras.getInt("radius");
        }
        lrvCircle.setFenceRadius(Math.max(MIN_RADIUS, Math.min(MAX_RADIUS, radius)));
        lrvCircle.invalidate();

        // The adapter is given the handler; mainHandlerMessage reads arg1 as the tapped index and
        // obj as the tapped Address.
        addressAdapter = new AddressAdapter(this, handler);
        rvLocation.setLayoutManager(new LinearLayoutManager(this));
        rvLocation.setAdapter(addressAdapter);
        initSearch();
        // initMap must run before the preset is parsed, because the preset branch animates map,
        // which initMap assigns.
        initMap();

        // A preset place ("latitude,longitude") is shown at once; a new fence waits for the fix.
        if (location != null && location.contains(",")) {
            // For a preset "30.5,114.3" this gives lat 30.5 and lng 114.3; the same split feeds
            // the LatLonPoint below.
            double lat = Double.parseDouble(location.split(",")[0]);
            double lng = Double.parseDouble(location.split(",")[1]);
            centerLatLng = new LatLng(lat, lng);
            map.animateCamera(CameraUpdateFactory.newLatLngZoom(centerLatLng, zoom));
            // The camera is already placed here, so the search is told not to move it and only
            // fills the nearby list.
            searchPoi(false, "", "", new LatLonPoint(lat, lng));
        }
    }

    @Override
    public boolean isSupportSwipeBack() {
        // Drags belong to the map and the radius handle.
        return false;
    }

    private void initMap() {
        map = mvLocation.getMap();
        map.getUiSettings().setRotateGesturesEnabled(false);
        map.getUiSettings().setMyLocationButtonEnabled(false);
        map.getUiSettings().setZoomControlsEnabled(false);
        // Makes the map call activate and deactivate on this activity, which is how mListener gets
        // set.
        map.setLocationSource(this);
        MyLocationStyle myLocationStyle = new MyLocationStyle();
        Bitmap bitmap = BitmapFactory.decodeResource(getResources(), R.mipmap.icon_now_positioning);
        myLocationStyle.myLocationIcon(BitmapDescriptorFactory.fromBitmap(bitmap));
        // The accuracy ring around the position icon is made transparent, leaving only the icon on
        // the map.
        myLocationStyle.strokeColor(Color.TRANSPARENT);
        myLocationStyle.radiusFillColor(Color.TRANSPARENT);
        myLocationStyle.showMyLocation(true);
        map.setMyLocationStyle(myLocationStyle);
        map.setMyLocationEnabled(true);

        map.setOnCameraChangeListener(new AMap.OnCameraChangeListener() {
            @Override
            public void onCameraChange(CameraPosition position) {
                // Runs repeatedly during a move, so the metres-per-pixel scale given to lrvCircle
                // follows the zoom while the gesture or animation is still going.
                if (position != null) {
                    zoom = position.zoom;
                    lrvCircle.setScalePerPixel(getScalePerPixel(position));
                }
            }

            @Override
            public void onCameraChangeFinish(CameraPosition position) {
                if (position == null) {
                    return;
                }
                // Every finished move updates the centre, whether the user dragged or an address,
                // fix or preset moved the camera.
                centerLatLng = position.target;
                lrvCircle.setScalePerPixel(getScalePerPixel(position));
                // Only a drag by the user looks up the addresses round the new centre.
                if (isMoveByUser) {
                    // Cleared before the lookup so one drag produces exactly one reverse geocode.
                    isMoveByUser = false;
                    geo(position.target);
                }
            }
        });
        map.setOnMapTouchListener(new AMap.OnMapTouchListener() {
            @Override
            public void onTouch(android.view.MotionEvent motionEvent) {
                // Only ACTION_MOVE sets the flag, so a tap without movement ends its camera change
                // without a new address lookup.
                if (motionEvent.getAction() == android.view.MotionEvent.ACTION_MOVE) {
                    isMoveByUser = true;
                }
            }
        });
    }

    /**
     * Metres per screen pixel at the camera's latitude and zoom (256-pixel Web Mercator tiles).
     */
    private float getScalePerPixel(CameraPosition position) {
        // Example: at latitude 0 and zoom 16, 156543.03392 / 2^16 is about 2.389 metres per pixel;
        // on a density of 3.0 the method returns about 0.796.
        double metersPerPixel = 156543.03392 * Math.cos(Math.toRadians(position.target.latitude)) / Math.pow(2, position.zoom);
        return (float) (metersPerPixel / getResources().getDisplayMetrics().density);
    }

    private void initSearch() {
        etMap.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Clearing the box sends no request and leaves the current list in place; each
                // non-empty edit starts a new tips request answered in onGetInputtips.
                if (!s.toString().isEmpty()) {
                    InputtipsQuery inputQuery = new InputtipsQuery(s.toString(), "");
                    inputQuery.setType(POI_TYPES);
                    Inputtips inputtips = new Inputtips(SceneLocationFenceActivity.this, inputQuery);
                    inputtips.setInputtipsListener(SceneLocationFenceActivity.this);
                    inputtips.requestInputtipsAsyn();
                }
            }
        });
        etMap.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    hideInputMethod(etMap);
                    // Before the first fix the city is an empty string, and before any centre
                    // exists the point is null, so searchPoi sets no search bound.
                    String city = aMapLocation == null ? "" : aMapLocation.getCity();
                    LatLonPoint point = centerLatLng == null ? null : new LatLonPoint(centerLatLng.latitude, centerLatLng.longitude);
                    searchPoi(true, etMap.getText().toString().trim(), city, point);
                    // Returning true consumes the search key so the editor does not apply its own
                    // default action.
                    return true;
                }
                return false;
            }
        });
    }

    private void hideInputMethod(View v) {
        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
        }
        // Dropping focus as well as the keyboard stops the edit box from reopening the keyboard
        // when the list is touched.
        etMap.clearFocus();
    }

    @Override
    public void onResume() {
        super.onResume();
        mvLocation.onResume();
        // Either location permission is enough to start the client; with coarse only, the fix is
        // less precise.
        if (checkSelfPermission(Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED
                || checkSelfPermission(Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED) {
            initLocation();
        } else if (!isPermissionRequested) {
            // Set before asking because the permission dialog pauses and resumes the activity;
            // without it onResume would request again straight after a denial.
            isPermissionRequested = true;
            requestPermissions(new String[]{Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION},
                    PERMISSION_REQUEST_CODE);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode == PERMISSION_REQUEST_CODE) {
            // Any single granted entry starts location; if every entry is denied nothing happens
            // and the screen works from search and the list only.
            for (int result : grantResults) {
                if (result == PackageManager.PERMISSION_GRANTED) {
                    initLocation();
                    return;
                }
            }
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

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The client exists only if a permission was granted, so a screen left without permission
        // has nothing to stop here.
        if (locationClient != null) {
            locationClient.stopLocation();
            locationClient.onDestroy();
        }
        mvLocation.onDestroy();
    }

    /**
     * One fix per start; a running client is not started twice.
     */
    private void initLocation() {
        // onResume calls this on every return to the screen, so this guard keeps a single client
        // and one fix per screen.
        if (locationClient != null) {
            return;
        }
        locationClient = new AMapLocationClient(getApplicationContext());
        AMapLocationClientOption option = new AMapLocationClientOption();
        option.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);
        option.setNeedAddress(true);
        // One fix only: the position is not followed afterwards, so the locate button reuses this
        // stored fix.
        option.setOnceLocation(true);
        locationClient.setLocationOption(option);
        locationClient.setLocationListener(this);
        locationClient.startLocation();
    }

    @Override
    public void activate(LocationSource.OnLocationChangedListener listener) {
        mListener = listener;
    }

    @Override
    public void deactivate() {
        mListener = null;
    }

    @Override
    public void onLocationChanged(AMapLocation aMapLocation) {
        if (aMapLocation == null || aMapLocation.getErrorCode() != 0) {
            return;
        }
        // Worked out before the field is overwritten, since the field itself is how a first fix is
        // recognised.
        boolean isFirst = this.aMapLocation == null;
        this.aMapLocation = aMapLocation;
        if (mListener != null) {
            mListener.onLocationChanged(aMapLocation);
        }
        // Without a preset place the first fix centres the fence on the current position.
        if (isFirst && centerLatLng == null) {
            currentLocation();
        }
    }

    private void currentLocation() {
        if (aMapLocation == null) {
            return;
        }
        // The camera move below is not a user drag, so its finished change must not start a
        // reverse geocode.
        isMoveByUser = false;
        centerLatLng = new LatLng(aMapLocation.getLatitude(), aMapLocation.getLongitude());
        map.animateCamera(CameraUpdateFactory.newLatLngZoom(centerLatLng, zoom));
        searchPoi(false, "", aMapLocation.getCity(), new LatLonPoint(aMapLocation.getLatitude(), aMapLocation.getLongitude()));
    }

    /**
     * Nearby places (or places matching keyword), within 10 km of point when one is given.
     */
    private void searchPoi(boolean isMoveCamera, String keyword, String city, LatLonPoint point) {
        this.isMoveCamera = isMoveCamera;
        // An empty keyword asks for places of the POI types near the bound point rather than
        // matching any text.
        poiQuery = new PoiSearch.Query(keyword, POI_TYPES, city);
        // Only the first page of up to 30 places is requested; no further pages are fetched.
        poiQuery.setPageSize(30);
        poiQuery.setPageNum(1);
        PoiSearch poiSearch = new PoiSearch(this, poiQuery);
        poiSearch.setOnPoiSearchListener(this);
        if (point != null) {
            // 10000 metres around the point; without a point the search runs on keyword and city
            // alone.
            poiSearch.setBound(new PoiSearch.SearchBound(point, 10000, true));
        }
        poiSearch.searchPOIAsyn();
    }

    @Override
    public void onPoiSearched(PoiResult result, int rCode) {
        // Replies to an older query are dropped.
        if (rCode != AMapException.CODE_AMAP_SUCCESS || result == null || result.getQuery() == null
                || !result.getQuery().equals(poiQuery)) {
            return;
        }
        // Each POI becomes an Address; the address line is province, city and district names
        // followed by the snippet, and the region is the same without the snippet.
        List<Address> addressList = new ArrayList<>();
        for (PoiItem poiItem : result.getPois()) {
            Address item = new Address();
            item.setTitle(poiItem.getTitle());
            item.setAddress(poiItem.getProvinceName() + poiItem.getCityName() + poiItem.getAdName() + poiItem.getSnippet());
            item.setRegion(poiItem.getProvinceName() + poiItem.getCityName() + poiItem.getAdName());
            item.setLatitude(poiItem.getLatLonPoint().getLatitude());
            item.setLongitude(poiItem.getLatLonPoint().getLongitude());
            // Every entry starts unselected; showAddressList then selects the first.
            item.setSelected(false);
            addressList.add(item);
        }
        showAddressList(addressList, isMoveCamera);
    }

    @Override
    public void onPoiItemSearched(PoiItem poiItem, int i) {
    }

    /**
     * The first address is selected; the camera follows it when asked to.
     */
    private void showAddressList(List<Address> addressList, boolean moveCamera) {
        // An empty result leaves the old list, its selection and the camera as they were.
        if (addressList.isEmpty()) {
            return;
        }
        Address first = addressList.get(0);
        first.setSelected(true);
        addressAdapter.setAddressList(addressList);
        addressAdapter.notifyDataSetChanged();
        // The list jumps to the top so the newly selected first entry is visible.
        rvLocation.scrollToPosition(0);
        if (moveCamera) {
            // Cleared so the animation below does not count as a drag and start another lookup.
            isMoveByUser = false;
            centerLatLng = new LatLng(first.getLatitude(), first.getLongitude());
            map.animateCamera(CameraUpdateFactory.newLatLngZoom(centerLatLng, zoom));
        }
    }

    @Override
    public void onGetInputtips(List<Tip> tipList, int rCode) {
        List<Address> addressList = new ArrayList<>();
        if (tipList != null) {
            for (Tip tip : tipList) {
                // A tip without a point cannot be placed on the map, and one with neither name nor
                // address cannot be shown, so both are skipped.
                if (tip.getPoint() == null || (TextUtils.isEmpty(tip.getAddress()) && TextUtils.isEmpty(tip.getName()))) {
                    continue;
                }
                Address item = new Address();
                item.setTitle(tip.getName());
                item.setAddress(tip.getAddress());
                item.setRegion(tip.getDistrict());
                item.setLatitude(tip.getPoint().getLatitude());
                item.setLongitude(tip.getPoint().getLongitude());
                item.setSelected(false);
                addressList.add(item);
            }
        }
        // Tips move the camera to the first entry, so typing steers the map to the best match; if
        // every tip was skipped nothing changes.
        showAddressList(addressList, true);
    }

    /**
     * 逆地理编码: the addresses round a point the user dragged the map to.
     */
    private void geo(LatLng latLng) {
        GeocodeSearch geocodeSearch = new GeocodeSearch(this);
        geocodeSearch.setOnGeocodeSearchListener(this);
        // Looks for the address within 200 metres of the point, with coordinates given as AMAP
        // ones; the answer comes to onRegeocodeSearched.
        RegeocodeQuery query = new RegeocodeQuery(new LatLonPoint(latLng.latitude, latLng.longitude), 200, GeocodeSearch.AMAP);
        geocodeSearch.getFromLocationAsyn(query);
    }

    @Override
    public void onRegeocodeSearched(RegeocodeResult regeocodeResult, int rCode) {
        if (rCode == AMapException.CODE_AMAP_SUCCESS && regeocodeResult != null && regeocodeResult.getRegeocodeAddress() != null) {
            // The dragged-to point and its city code become an unbounded-keyword nearby search,
            // which refreshes the list without moving the camera.
            searchPoi(false, "", regeocodeResult.getRegeocodeAddress().getCityCode(), regeocodeResult.getRegeocodeQuery().getPoint());
        }
    }

    @Override
    public void onGeocodeSearched(GeocodeResult geocodeResult, int i) {
    }

    /**
     * An address tapped in the list is selected and the map moves to it.
     */
    @Override
    public void mainHandlerMessage(Message message) {
        List<Address> addressList = addressAdapter.getAddressList();
        for (int i = 0; i < addressList.size(); i++) {
            // The flags are rewritten for the whole list, so only the row at arg1 ends up
            // selected; an arg1 outside the list leaves none selected.
            addressList.get(i).setSelected(message.arg1 == i);
        }
        addressAdapter.notifyDataSetChanged();
        // With no Address in the message only the selection changes and the camera stays where it
        // is.
        Address item = (Address) message.obj;
        if (item != null) {
            isMoveByUser = false;
            centerLatLng = new LatLng(item.getLatitude(), item.getLongitude());
            map.animateCamera(CameraUpdateFactory.newLatLngZoom(centerLatLng, zoom));
        }
    }

    @Override
    public void onBackPressed() {
        // Also used by Cancel and by finished, so every exit leaves with the same slide-down
        // animation.
        finish();
        overridePendingTransition(R.anim.anim_top_enter_300, R.anim.anim_bottom_exit_300);
    }

    @OnClick({R.id.iv_location, R.id.tv_cancel, R.id.tv_finished})
    public void onClickedView(View v) {
        switch (v.getId()) {
            case R.id.tv_finished:
                finished();
                break;
            case R.id.tv_cancel:
                onBackPressed();
                break;
            case R.id.iv_location:
                // Empty text sends no tips request, so clearing the box does not overwrite the
                // list that currentLocation is about to fill.
                etMap.setText("");
                hideInputMethod(etMap);
                // Does nothing before the first fix, so an early tap only clears the search box.
                currentLocation();
                break;
            default:
                break;
        }
    }

    /**
     * The fence is the selected address, else the map centre with the current position's (or the
     * preset) address. Nothing is returned before a place is known.
     */
    private void finished() {
        String resultAddress;
        String resultLocation;
        Address selectedAddress = addressAdapter.getSelectedAddress();
        if (selectedAddress != null) {
            // The selected entry's title, not its full address line, becomes the fence address.
            resultAddress = selectedAddress.getTitle();
            // Example: an entry at 30.5, 114.3 gives "30.5,114.3", the same order onCreate splits
            // a preset in.
            resultLocation = selectedAddress.getLatitude() + "," + selectedAddress.getLongitude();
        } else if (centerLatLng != null) {
            // Without a selection the centre is used with the current position's address, or with
            // the preset address when no fix arrived.
            resultAddress = aMapLocation != null ? aMapLocation.getAddress() : address;
            resultLocation = centerLatLng.latitude + "," + centerLatLng.longitude;
        } else {
            return;
        }
        // Clamped again so whatever lrvCircle reports, the result stays within 100 to 1000 metres.
        int radius = Math.max(MIN_RADIUS, Math.min(MAX_RADIUS, lrvCircle.getFenceRadius()));
        Intent intent = new Intent();
        intent.putExtra("address", resultAddress);
        intent.putExtra("location", resultLocation);
        intent.putExtra("radius", radius);
        // The result is set before onBackPressed finishes, so the caller receives it.
        setResult(RESULT_OK, intent);
        onBackPressed();
    }
}
