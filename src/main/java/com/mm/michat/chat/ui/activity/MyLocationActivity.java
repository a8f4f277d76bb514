/*
 * Lets the user pick a place on a Tencent map and sends it back as the activity result. initView
 * wires the map, two lists and a search box, then starts a reverse-geocode and a location request.
 * A location fix or a tapped suggestion moves the marker and the camera. Each finished camera move
 * reverse-geocodes the map centre into a list of nearby places. poiList and selectedPosition are
 * shared by the place list, its rows and the send button, and together they decide which place is
 * returned. A search mode swaps the map and list for a text box and suggestion list, and
 * isSearching records which mode is on screen.
 */
package com.mm.michat.chat.ui.activity;

import android.Manifest;
import android.content.Intent;
import android.graphics.Color;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.mm.framework.easyrecyclerview.EasyRecyclerView;
import com.mm.michat.R;
import com.mm.michat.app.MiChatApplication;
import com.mm.michat.chat.bean.LocationInfoBean;
import com.mm.michat.common.base.MichatBaseActivity;
import com.tencent.lbssearch.TencentSearch;
import com.tencent.lbssearch.httpresponse.BaseObject;
import com.tencent.lbssearch.httpresponse.HttpResponseListener;
import com.tencent.lbssearch.object.Location;
import com.tencent.lbssearch.object.param.Geo2AddressParam;
import com.tencent.lbssearch.object.param.SuggestionParam;
import com.tencent.lbssearch.object.result.Geo2AddressResultObject;
import com.tencent.lbssearch.object.result.SuggestionResultObject;
import com.tencent.map.geolocation.TencentLocation;
import com.tencent.map.geolocation.TencentLocationListener;
import com.tencent.map.geolocation.TencentLocationManager;
import com.tencent.map.geolocation.TencentLocationRequest;
import com.tencent.mapsdk.raster.model.BitmapDescriptorFactory;
import com.tencent.mapsdk.raster.model.CameraPosition;
import com.tencent.mapsdk.raster.model.Circle;
import com.tencent.mapsdk.raster.model.CircleOptions;
import com.tencent.mapsdk.raster.model.LatLng;
import com.tencent.mapsdk.raster.model.Marker;
import com.tencent.mapsdk.raster.model.MarkerOptions;
import com.tencent.tencentmap.mapsdk.map.MapView;
import com.tencent.tencentmap.mapsdk.map.TencentMap;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import unnamed.MessageDialog;
import unnamed.BaseViewHolder2;
import unnamed.RecyclerAdapter;
import unnamed.Logger;
import unnamed.PermissionUtil;
import unnamed.SchemeRouter;
import unnamed.DensityUtil;
import unnamed.PrefStore;

/**
 * Location fixes arrive through the TencentLocationListener callbacks below. The
 * SensorEventListener callbacks have empty bodies.
 */
public class MyLocationActivity extends MichatBaseActivity implements SensorEventListener, TencentLocationListener {

    public static final int REQUEST_CODE = 1111;

    @BindView(R.id.ibShowLocation)
    public ImageButton ibShowLocation;
    @BindView(R.id.map)
    public MapView mMap;
    @BindView(R.id.rvPOI)
    public EasyRecyclerView mRvPOI;
    @BindView(R.id.pb)
    public ProgressBar mPb;
    @BindView(R.id.rlMap)
    public RelativeLayout mRlMap;
    @BindView(R.id.tv_centertitle)
    public TextView tvCentertitle;
    @BindView(R.id.iv_topback)
    public ImageView ivTopback;
    @BindView(R.id.iv_openserach)
    public ImageView ivOpenserach;
    @BindView(R.id.tv_right)
    public TextView tvRight;
    @BindView(R.id.rl_titlebar)
    public RelativeLayout rlTitlebar;
    @BindView(R.id.ll_map)
    public LinearLayout llMap;
    @BindView(R.id.rl_normaltitle)
    public RelativeLayout rlNormaltitle;
    @BindView(R.id.et_search)
    public EditText etSearch;
    @BindView(R.id.iv_cleantext)
    public ImageView ivCleantext;
    @BindView(R.id.ll_sarchtitle)
    public LinearLayout llSarchtitle;
    @BindView(R.id.rv_locationresult)
    public EasyRecyclerView rvLocationresult;
    @BindView(R.id.ll_searchresult)
    public LinearLayout llSearchresult;
    @BindView(R.id.rl_locationdetaillist)
    public RelativeLayout rlLocationdetaillist;
    @BindView(R.id.ll_search)
    public LinearLayout llSearch;

    /**
     * Map panel heights in pixels, converted from 300 dp and 150 dp through DensityUtil. The
     * scroll listener sets the panel to exactly one of these values and compares getHeight() with
     * them using ==, so the two must stay different.
     */
    int maxHeight = DensityUtil.dp2px(MiChatApplication.getInstance(), 300.0F);
    int minHeight = DensityUtil.dp2px(MiChatApplication.getInstance(), 150.0F);
    private SensorManager sensorManager;
    private Sensor orientationSensor;
    private TencentLocationManager locationManager;
    private TencentLocationRequest locationRequest;

    /**
     * 腾讯地图几个重要的控件
     */
    private TencentMap tencentMap;
    /**
     * Created on the first location fix or the first suggestion tap, whichever comes first. After
     * that, onCameraChange keeps it on the map centre while the camera moves.
     */
    private Marker locationMarker;
    /**
     * Created only by a successful location fix, so it is still null if the user taps a suggestion
     * before any fix arrives. Code outside onLocationChanged checks it for null before use.
     */
    private Circle accuracyCircle;
    private TencentSearch search;
    LinearLayoutManager poiLayoutManager;
    /**
     * Places near the current map centre. It always holds the same items as poiAdapter, so index
     * selectedPosition in this list is both the checked row and the place the send button returns.
     */
    private List<Geo2AddressResultObject.ReverseAddressResult.Poi> poiList = new ArrayList<>();
    /**
     * Latest suggestions for the search text. They are copied into searchAdapter after each
     * accepted reply.
     */
    private List<SuggestionResultObject.SuggestionData> searchList = new ArrayList<>();
    RecyclerAdapter<Geo2AddressResultObject.ReverseAddressResult.Poi> poiAdapter;
    RecyclerAdapter<SuggestionResultObject.SuggestionData> searchAdapter;
    /**
     * Index of the chosen row in poiList. It is reset to 0 after every successful reverse-geocode,
     * so the first nearby place is chosen by default. Both row holder types read it.
     */
    private int selectedPosition = 0;
    /**
     * True while the search title and suggestion list replace the map. The back button reads it to
     * leave search mode instead of finishing the activity.
     */
    private boolean isSearching = false;

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_mylocation;
    }
    LinearLayoutManager searchLayoutManager;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onDestroy() {
        // Stops location callbacks so the manager no longer calls back into this activity after it
        // is destroyed.
        if (locationManager != null) {
            locationManager.removeUpdates(this);
        }
        super.onDestroy();
    }

    @Override
    public void initData() {

    }

    @Override
    public void left_1_click(boolean pIsDoubleClick) {
        finish();
    }

    @Override
    protected boolean hasTitleBar() {
        return false;
    }

    /**
     * Listeners and adapters are set up first, because the reverse-geocode and location request at
     * the end deliver their results into them.
     */
    @Override
    public void initView() {
        titleBar.setStatusBarEnabled(this);
        titleBar.setStatusBarResource(this, R.drawable.tpv_statusbar_background);

        // The search icon shows only when the stored "showLocation" value is "Y". A missing value
        // falls back to "N", which hides the icon, and search mode can then not be opened.
        if (new PrefStore(PrefStore.PREF_NAME).getString("showLocation", "N").equals("Y")){
            ivOpenserach.setVisibility(View.VISIBLE);
        }else {
            ivOpenserach.setVisibility(View.GONE);
        }
        titleBar.setLeftImage(R.drawable.ic_top_back);
        titleBar.setTitleBarBackColor(R.color.colorPrimary);
        titleBar.setRightText("发送");
        titleBar.setTitleBarCall(this);

        // Starts with the tall panel. The scroll listener only shrinks the panel when its height
        // equals maxHeight.
        setMapHeight(maxHeight);
        poiLayoutManager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        searchLayoutManager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        searchAdapter = new RecyclerAdapter<SuggestionResultObject.SuggestionData>(this) {

            @Override
            public BaseViewHolder2 onCreateItemViewHolder(ViewGroup parent, int viewType) {
                return new SearchPlaceInfoViewHolder(parent);
            }
        };

        // Tapping a suggestion moves the marker and camera to it and returns to map mode. It also
        // stops location updates so a late fix cannot pull the map back. The camera move ends in
        // onCameraChangeFinish, which reverse-geocodes the new centre, so the place that is sent
        // comes from that refreshed list rather than from the suggestion itself.
        searchAdapter.setOnItemClickListener(new RecyclerAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position) {
                // Any exception in this handler is caught and dropped, which leaves the screen in
                // whatever state it had reached.
                try {
                    double lat = searchAdapter.getAllData().get(position).location.lat;
                    double lng = searchAdapter.getAllData().get(position).location.lng;
                    LatLng latLng = new LatLng(lat, lng);
                    // Anchor (0.5, 0.8) keeps the icon horizontally centred on the point, with the
                    // point near the bottom of the icon.
                    if (locationMarker == null) {
                        locationMarker = tencentMap.addMarker(new MarkerOptions()
                                .position(latLng)
                                .icon(BitmapDescriptorFactory.fromResource(R.drawable.arm))
                                .anchor(0.5f, 0.8f));
                    }
                    locationMarker.setPosition(latLng);
                    // The accuracy circle exists only after a location fix, so it is moved only if
                    // present.
                    if (accuracyCircle != null) {
                        accuracyCircle.setCenter(latLng);
                    }
                    tencentMap.animateTo(latLng);
                    tencentMap.setZoom(16);
                    locationManager.removeUpdates(MyLocationActivity.this);
                    searchAdapter.clear();
                    searchList.clear();
                    isSearching = false;
                    llSarchtitle.setVisibility(View.GONE);
                    llSearchresult.setVisibility(View.GONE);
                    rlNormaltitle.setVisibility(View.VISIBLE);
                    llMap.setVisibility(View.VISIBLE);
                }catch (Exception e){

                }
            }
        });
        rvLocationresult.setAdapter(searchAdapter);
        rvLocationresult.setLayoutManager(searchLayoutManager);
        poiAdapter = new RecyclerAdapter<Geo2AddressResultObject.ReverseAddressResult.Poi>(this) {

            @Override
            public BaseViewHolder2 onCreateItemViewHolder(ViewGroup parent, int viewType) {
                return new PlaceInfoViewHolder(parent);
            }
        };
        // Tapping a place only updates selectedPosition and rebinds every row so that a single
        // check mark shows. Nothing is sent until the right-hand title text is tapped.
        poiAdapter.setOnItemClickListener(new RecyclerAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position) {
                selectedPosition = position;
                poiAdapter.notifyDataSetChanged();
            }
        });
        mRvPOI.setAdapter(poiAdapter);
        mRvPOI.setLayoutManager(poiLayoutManager);


        sensorManager = (SensorManager) getSystemService(SENSOR_SERVICE);
        orientationSensor = sensorManager.getDefaultSensor(Sensor.TYPE_ORIENTATION);
        locationManager = TencentLocationManager.getInstance(this);
        locationRequest = TencentLocationRequest.create();
        tencentMap = mMap.getMap();
        search = new TencentSearch(this);

        // Shrinks the map when the list is pushed up and enlarges it when pulled down. Each branch
        // needs a move of more than 10 px in its direction and the map at the opposite height, so
        // a gesture toggles the height at most once. For example, at maxHeight with row 0 first
        // visible, dy = 25 shrinks the map, while dy = 8 does nothing. Enlarging needs row 1 to be
        // exactly the first visible row. After each change the list jumps back to row 0.
        mRvPOI.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                if (dy > 0 && Math.abs(dy) > 10 && poiLayoutManager.findFirstVisibleItemPosition() <= 1
                        && mRlMap.getHeight() == maxHeight) {
                    Logger.d("上拉缩小");
                    setMapHeight(minHeight);
                    mRvPOI.scrollToPosition(0);
                } else if (dy < 0 && Math.abs(dy) > 10 && poiLayoutManager.findFirstVisibleItemPosition() == 1
                        && mRlMap.getHeight() == minHeight) {
                    Logger.d("下拉放大");
                    setMapHeight(maxHeight);
                    mRvPOI.scrollToPosition(0);
                }
            }
        });
        // Asks for a fresh fix if coarse location is already granted. Otherwise it requests the
        // permission with code 1000, and the result returns through onPermissionsGranted or
        // onPermissionsDenied.
        ibShowLocation.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (PermissionUtil.hasPermissions(MyLocationActivity.this, new String[]{Manifest.permission.ACCESS_COARSE_LOCATION})) {
                    requestLocationUpdate();
                } else {
                    PermissionUtil.requestPermissions(MyLocationActivity.this, "此功能需要访问您的定位权限", 1000, android.Manifest.permission.ACCESS_COARSE_LOCATION);
                }
            }
        });
        // While the camera moves, the marker follows the map centre so it marks the point being
        // picked. When a move finishes, the circle is re-centred and the centre is
        // reverse-geocoded. Dragging, and the animateTo and setZoom calls in this class, therefore
        // end in a new place list.
        tencentMap.setOnMapCameraChangeListener(new TencentMap.OnMapCameraChangeListener() {
            @Override
            public void onCameraChange(CameraPosition cameraPosition) {
                if (locationMarker != null) {
                    locationMarker.setPosition(tencentMap.getMapCenter());
                }
                Logger.d("onCameraChange");
            }

            @Override
            public void onCameraChangeFinish(CameraPosition cameraPosition) {
                if (accuracyCircle != null) {
                    accuracyCircle.setCenter(tencentMap.getMapCenter());
                }
                Logger.d("onCameraChangeFinish");
                searchPoi(tencentMap.getMapCenter());
            }
        });

        etSearch.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            // Each keystroke with non-blank text sends its own suggestion request. Replies may
            // come back out of order, so a reply whose text no longer matches the box is ignored.
            // Blank text sends no request and leaves the old suggestions on screen.
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                final String noteTag = etSearch.getText().toString().trim();
                if (TextUtils.isEmpty(noteTag)) {
                    ivCleantext.setVisibility(View.GONE);
                } else {
                    ivCleantext.setVisibility(View.VISIBLE);
                    SuggestionParam param = new SuggestionParam().keyword(noteTag);
                    search.suggestion(param, new HttpResponseListener() {
                        @Override
                        public void onSuccess(int status, BaseObject result) {
                            if (!noteTag.equals(etSearch.getText().toString().trim())) {
                                return;
                            }
                            if (result == null) {
                                Logger.d("baseObject == null");
                            } else {
                                // The list and adapter are both cleared before refilling, so old
                                // suggestions do not pile up with new ones.
                                searchList.clear();
                                searchAdapter.clear();
                                SuggestionResultObject baseObject = (SuggestionResultObject) result;

                                Logger.d("baseObject == " + baseObject.data.toString());
                                searchList.addAll(baseObject.data);
                                searchAdapter.addAll(searchList);
                            }
                        }

                        @Override
                        public void onFailure(int arg0, String arg1, Throwable arg2) {
                        }
                    });
                }
                // The text colour is reset to black on every change, including changes that leave
                // blank text.
                etSearch.setTextColor(Color.BLACK);
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });






        // Fills the list for the map's starting centre before any fix arrives. A later fix moves
        // the camera, and the finished move triggers another search.
        if (tencentMap != null) {
            searchPoi(tencentMap.getMapCenter());
        }
        // Same permission check as the locate button, run once when the screen opens.
        if (PermissionUtil.hasPermissions(MyLocationActivity.this, new String[]{Manifest.permission.ACCESS_COARSE_LOCATION})) {
            requestLocationUpdate();
        } else {
            PermissionUtil.requestPermissions(MyLocationActivity.this, "此功能需要访问您的定位权限", 1000, android.Manifest.permission.ACCESS_COARSE_LOCATION);
        }
    }

    /**
     * 1000 is the request code used by both permission requests in initView. Other codes are left
     * to the base class.
     */
    @Override
    public void onPermissionsGranted(int requestCode, List<String> perms) {
        super.onPermissionsGranted(requestCode, perms);
        switch (requestCode) {
            case 1000:
                requestLocationUpdate();
                break;
        }
    }

    /**
     * Denial of the location request shows the explanation dialog instead of retrying.
     */
    @Override
    public void onPermissionsDenied(int requestCode, List<String> perms) {
        super.onPermissionsDenied(requestCode, perms);
        switch (requestCode) {
            case 1000:
                showLocationPermissionDialog();
                break;
        }
    }

    /**
     * The dialog cannot be cancelled with setCancelable(false). The positive button passes a
     * scheme string to SchemeRouter and the negative one only dismisses. Any exception while
     * building the dialog is logged, not rethrown.
     */
    public void showLocationPermissionDialog() {
        try {
            final MessageDialog dialog = new MessageDialog(this).builder();
            dialog.setCancelable(false);
            dialog.setTitle("地理位置需要定位权限");
            dialog.setMsg("使用地理位置功能需要定位权限，请前往系统设置设置");
            dialog.setPositiveButton("立即设置", new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    SchemeRouter.handleScheme("in://power?type=sound", MyLocationActivity.this);
                }
            });
            dialog.setNegativeButton("取消", new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    dialog.dismiss();
                }
            });
            dialog.show();
        } catch (Exception e) {
            Logger.e(e.getMessage());
        }
    }

    /**
     * The cast requires the map panel's parent to be a LinearLayout. Setting the params again
     * makes the new height take effect in the layout.
     */
    private void setMapHeight(int height) {
        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) mRlMap.getLayoutParams();
        params.height = height;
        mRlMap.setLayoutParams(params);
    }

    /**
     * One row of the nearby-place list. Its views are looked up with findView when the holder is
     * constructed.
     */
    public class PlaceInfoViewHolder extends BaseViewHolder2 {

        @BindView(R.id.place_name)
        public TextView placeName = (TextView) findView(R.id.place_name);
        @BindView(R.id.place_adress)
        public TextView placeAdress = (TextView) findView(R.id.place_adress);
        @BindView(R.id.place_select)
        public ImageView placeSelect = (ImageView) findView(R.id.place_select);

        @Override
        public void setData(Object o) {
            bindPoi((Geo2AddressResultObject.ReverseAddressResult.Poi) o);
        }

        public PlaceInfoViewHolder(ViewGroup parent) {
            super(parent, R.layout.item_place);
        }

        public void bindPoi(Geo2AddressResultObject.ReverseAddressResult.Poi poi) {
            super.setData(poi);
            placeName.setText(poi.title);
            placeAdress.setText(poi.address);
            // notifyDataSetChanged rebinds every row, so only the row whose position equals
            // selectedPosition shows the check mark.
            if (selectedPosition == getPosition()) {
                placeSelect.setVisibility(View.VISIBLE);
            } else {
                placeSelect.setVisibility(View.GONE);
            }
        }
    }

    /**
     * One row of the suggestion list. It uses the same item layout as the place list.
     */
    public class SearchPlaceInfoViewHolder extends BaseViewHolder2 {

        @BindView(R.id.place_name)
        public TextView placeName = (TextView) findView(R.id.place_name);
        @BindView(R.id.place_adress)
        public TextView placeAdress = (TextView) findView(R.id.place_adress);
        @BindView(R.id.place_select)
        public ImageView placeSelect = (ImageView) findView(R.id.place_select);

        @Override
        public void setData(Object o) {
            bindSuggestion((SuggestionResultObject.SuggestionData) o);
        }

        public SearchPlaceInfoViewHolder(ViewGroup parent) {
            super(parent, R.layout.item_place);
        }

        public void bindSuggestion(SuggestionResultObject.SuggestionData data) {
            super.setData(data);
            placeName.setText(data.title);
            placeAdress.setText(data.address);
            // This holder reads the place list's selectedPosition, so the suggestion at that index
            // also shows the check mark.
            if (selectedPosition == getPosition()) {
                placeSelect.setVisibility(View.VISIBLE);
            } else {
                placeSelect.setVisibility(View.GONE);
            }
        }
    }

    @Override
    public void onSensorChanged(SensorEvent event) {
    }

    @Override
    public void onAccuracyChanged(Sensor sensor, int i) {
    }

    @Override
    public void onLocationChanged(TencentLocation tencentLocation, int error, String reason) {
        Logger.d("onLocationChanged :" + error);
        // Error 0 is treated as a valid fix. Any other value is only logged, and the map stays
        // where it was.
        if (error == 0) {
            LatLng latlng = new LatLng(tencentLocation.getLatitude(), tencentLocation.getLongitude());
            if (locationMarker == null) {
                locationMarker = tencentMap.addMarker(new MarkerOptions()
                        .position(latlng)
                        .icon(BitmapDescriptorFactory.fromResource(R.drawable.arm))
                        .anchor(0.5f, 0.8f));
            }
            if (accuracyCircle == null) {
                // The circle is semi-transparent blue (ARGB 0x44 alpha, 0xFF blue) with no
                // outline. Its radius is the accuracy reported by the fix.
                accuracyCircle = tencentMap.addCircle(new CircleOptions()
                        .center(latlng)
                        .radius(tencentLocation.getAccuracy())
                        .fillColor(0x440000ff)
                        .strokeWidth(0f));
            }
            // Both objects are updated even when just created, so a repeated fix from the locate
            // button moves them and resizes the circle.
            locationMarker.setPosition(latlng);
            accuracyCircle.setCenter(latlng);
            accuracyCircle.setRadius(tencentLocation.getAccuracy());
            tencentMap.animateTo(latlng);
            tencentMap.setZoom(16);
            // Updates stop after this one fix, so another fix needs another requestLocationUpdate
            // call, for example from the locate button.
            locationManager.removeUpdates(this);
        } else {
            Logger.d("location failed:" + error);
        }
    }

    @Override
    public void onStatusUpdate(String s, int status, String s1) {
        // The status is only turned into a log text. Codes outside 0 to 5 log an empty
        // description.
        String desc = "";
        switch (status) {
            case 0:
                desc = "模块关闭";
                break;
            case 1:
                desc = "模块开启";
                break;
            case 2:
                desc = "权限被禁止";
                break;
            case 3:
                desc = "GPS可用，代表GPS开关打开，且搜星定位成功";
                break;
            case 4:
                desc = "GPS不可用，可能 gps 权限被禁止或无法成功搜星";
                break;
            case 5:
                desc = "位置信息开关关闭，在android M系统中，此时禁止进行wifi扫描";
                break;
        }
        Logger.d("location status:" + s + ", " + s1 + " " + desc);
    }

    private void requestLocationUpdate() {
        // Registers this activity with the request created in initView. The returned code is only
        // logged: 0 means the listener was registered, 1 to 3 are set-up failures. After a failure
        // no fix arrives, but the screen keeps working.
        int error = locationManager.requestLocationUpdates(locationRequest, this);
        switch (error) {
            case 0:
                Logger.d("成功注册监听器");
                break;
            case 1:
                Logger.d("设备缺少使用腾讯定位服务需要的基本条件");
                break;
            case 2:
                Logger.d("manifest 中配置的 key 不正确");
                break;
            case 3:
                Logger.d("自动加载libtencentloc.so失败");
                break;
        }
    }

    /**
     * Shows the spinner and hides the list, then reverse-geocodes latlng with POIs requested.
     * Coordinates are narrowed to float for Location. Replies are not matched to requests, so when
     * searches overlap, whichever reply arrives last fills the list.
     */
    private void searchPoi(LatLng latlng) {
        Logger.d("search");
        mPb.setVisibility(View.VISIBLE);
        mRvPOI.setVisibility(View.GONE);
        Location location = new Location().lat((float) latlng.getLatitude())
                .lng((float) latlng.getLongitude());
        Geo2AddressParam param = new Geo2AddressParam()
                .location(location).get_poi(true);
        search.geo2address(param, new HttpResponseListener() {
            @Override
            public void onSuccess(int status, BaseObject result) {
                mPb.setVisibility(View.GONE);
                rlLocationdetaillist.setVisibility(View.VISIBLE);
                mRvPOI.setVisibility(View.VISIBLE);
                // A null result hides the spinner and shows the list, but the previous places stay
                // in it.
                if (result == null) {
                    Logger.d("onSuccess.result==null");
                } else {
                    poiList.clear();
                    poiAdapter.clear();
                    Geo2AddressResultObject baseObject = (Geo2AddressResultObject) result;
                    poiList.addAll(baseObject.result.pois);
                    // Selection returns to the first place of the new list. If the reply has no
                    // places, poiList is empty and the send check 0 > 0 fails, so send does
                    // nothing.
                    selectedPosition = 0;
                    poiAdapter.addAll(poiList);
                }
            }

            @Override
            public void onFailure(int arg0, String arg1, Throwable arg2) {
                // On failure the whole list area is hidden and poiList is emptied, so sending does
                // nothing until a new search succeeds.
                poiList.clear();
                poiAdapter.clear();
                rlLocationdetaillist.setVisibility(View.GONE);
                mPb.setVisibility(View.GONE);
                mRvPOI.setVisibility(View.GONE);
                Logger.d("onFailure.");
            }
        });
    }

    private String buildStaticMapUrl(double lat, double lng) {
        // The four %s slots take lat and lng twice: once for the map centre and once for the
        // marker position.
        String url = "https://apis.map.qq.com/ws/staticmap/v2/?size=708*270&center=%s,%s&zoom=17&markers=size:large|color:0xFFCCFF|label:k|%s,%s&key=YOUR_TENCENT_MAP_KEY";
        return String.format(Locale.US, url, lat, lng, lat, lng);
    }

    @OnClick({R.id.iv_topback, R.id.tv_right, R.id.iv_cleantext, R.id.iv_openserach})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            // Back first leaves search mode. Only a tap outside search mode finishes the activity,
            // without any result.
            case R.id.iv_topback:
                if (isSearching){
                    isSearching = false;
                    llSarchtitle.setVisibility(View.GONE);
                    llSearchresult.setVisibility(View.GONE);
                    rlNormaltitle.setVisibility(View.VISIBLE);
                    llMap.setVisibility(View.VISIBLE);

                }else {
                    finish();
                }


                break;
            case R.id.tv_right:
                // Sends only when poiList has an entry at selectedPosition. The result carries
                // lat, lng, title and the static map URL of the chosen place under the "location"
                // key.
                if (poiList != null && poiList.size() > selectedPosition) {
                    Geo2AddressResultObject.ReverseAddressResult.Poi poi = poiList.get(selectedPosition);
                    Intent intent = new Intent();
                    intent.putExtra("location", new LocationInfoBean(poi.location.lat, poi.location.lng,
                            poi.title, buildStaticMapUrl(poi.location.lat, poi.location.lng)));
                    setResult(RESULT_OK, intent);
                    finish();
                }
                break;
            case R.id.iv_cleantext:
                // Clearing the text fires onTextChanged with blank text, which hides this clear
                // icon but leaves the old suggestions on screen.
                etSearch.setText("");
                break;
            // Opening search keeps any earlier text and suggestions. The map and place list are
            // hidden but keep their state for when search mode closes.
            case R.id.iv_openserach:
                isSearching = true;
                llSarchtitle.setVisibility(View.VISIBLE);
                llSearchresult.setVisibility(View.VISIBLE);
                rlNormaltitle.setVisibility(View.GONE);
                llMap.setVisibility(View.GONE);

                break;
        }
    }
}
