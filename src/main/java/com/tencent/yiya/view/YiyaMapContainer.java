/*
 * Wraps a map view with zoom buttons, a my-location button, markers and optional bus/drive route
 * panels inflated from view stubs. A route request goes through startRouteSearch, which fills
 * missing endpoints from the current location and calls doRouteSearch. The asynchronous QSearch
 * result returns in onGetRouteSearchResult, which draws the route overlay, redraws start and end
 * pins and builds the text list shown by the path-select dialog. The searching flag is set when a
 * search starts and cleared when any result arrives, so one search runs at a time. onFinishInflate
 * must have run before the other methods, because nearly all of them use mapView.
 */
package com.tencent.yiya.view;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.location.Location;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.TextAppearanceSpan;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewStub;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.tencent.mapapi.map.GeoPoint;
import com.tencent.mapapi.map.LocationListener;
import com.tencent.mapapi.map.LocationManager;
import com.tencent.mapapi.map.MapView;
import com.tencent.mapapi.map.MyLocationOverlay;
import com.tencent.mapapi.map.QRouteOverlay;
import com.tencent.mapapi.map.QSearch;
import com.tencent.mapapi.poi.QGeocoderInfo;
import com.tencent.mapapi.poi.QPlaceMark;
import com.tencent.mapapi.poi.QPoiResult;
import com.tencent.mapapi.route.QBusLineInfo;
import com.tencent.mapapi.route.QBusRouteInfo;
import com.tencent.mapapi.route.QBusRoutePlan;
import com.tencent.mapapi.route.QBusRouteSegment;
import com.tencent.mapapi.route.QDriveRouteInfo;
import com.tencent.mapapi.route.QDriveRouteSegment;
import com.tencent.mapapi.route.QPlaceInfo;
import com.tencent.mapapi.route.QRouteSearchResult;
import com.tencent.qlauncher.R;
import com.tencent.qube.utils.QubeLog;
import com.tencent.yiya.map.MarkerOverlay;

import java.util.ArrayList;
import java.util.List;

/**
 * 地图封装类。
 */
public final class YiyaMapContainer extends RelativeLayout implements View.OnClickListener, LocationListener, QSearch.QSearchListener {

    MapView mapView = null;
    private View backButton = null;
    private YiyaMapPathSelectDialog pathSelectDialog = null;
    private Toast toast;
    private MyLocationOverlay myLocationOverlay;
    private QSearch search;
    private View busButton;
    private View driveButton;
    private QRouteOverlay routeOverlay;
    GeoPoint startPoint;
    GeoPoint endPoint;
    /**
     * 0 before any search, 1 for bus and 2 for drive; it picks the search call, the dialog title
     * and whether a tab tap needs a new search.
     */
    private int routeType = 0;
    /**
     * True while a my-location request is pending; onLocationChanged recenters the map only in
     * that state.
     */
    private boolean waitingForFix;
    /**
     * Lets only the first route drawn trigger the camera animation to the route start.
     */
    private boolean firstLocate;
    private MarkerOverlay startMarker;
    private MarkerOverlay endMarker;
    /**
     * Lines for the path-select dialog, rebuilt from each successful route result.
     */
    private ArrayList routeDescriptions;
    private boolean searching;
    private String city;

    public YiyaMapContainer(final Context context, final AttributeSet attrs) {
        super(context, attrs);
        waitingForFix = true;
        firstLocate = true;
        searching = false;
    }

    /**
     * Null until getMyLocationOverlay has been called or before a fix exists; callers treat null
     * as unknown.
     */
    private GeoPoint currentLocation() {
        return myLocationOverlay != null ? myLocationOverlay.getMyLocation() : null;
    }

    /**
     * Created on first use so that the QSearch is bound to the inflated mapView and reports to
     * this container.
     */
    private QSearch getSearch() {
        if (search == null) {
            search = new QSearch(mapView, this);
        }
        return search;
    }

    private MarkerOverlay addMarker(final Drawable maker, final GeoPoint... points) {
        final MarkerOverlay overlay = new MarkerOverlay(maker, mapView, points);
        mapView.getOverlays().add(overlay);
        return overlay;
    }

    /**
     * Old pins are removed first, so repeated searches do not pile up markers. Bounds put the
     * pin's bottom centre on the point: a 30 px wide pin gets left -15, right 15, bottom 0.
     */
    private void showEndpoints(final GeoPoint start, final GeoPoint end) {
        final Resources res = getResources();

        final List overlays = mapView.getOverlays();
        if (startMarker != null) {
            overlays.remove(startMarker);
        }
        if (endMarker != null) {
            overlays.remove(endMarker);
        }

        final Drawable s = res.getDrawable(R.drawable.yiya_map_startpoint);
        final int pinWidth = s.getIntrinsicWidth();
        s.setBounds(-pinWidth / 2, -s.getIntrinsicHeight(), pinWidth / 2, 0);
        startMarker = addMarker(s, start);

        final Drawable e = res.getDrawable(R.drawable.yiya_map_endpoint);
        final int pinWidth1 = e.getIntrinsicWidth();
        e.setBounds(-pinWidth1 / 2, -e.getIntrinsicHeight(), pinWidth1 / 2, 0);
        endMarker = addMarker(e, end);
    }

    /**
     * Segments that are null or have empty text are skipped, so the list can be shorter than the
     * route or empty.
     */
    private void collectDriveDescriptions(final QDriveRouteInfo info) {
        final ArrayList arr = new ArrayList();
        for (final QDriveRouteSegment segment : (List<QDriveRouteSegment>) info.routeSegmentList) {
            if (segment != null && !TextUtils.isEmpty(segment.description)) {
                arr.add(new SpannableStringBuilder(segment.description));
            }
        }
        this.routeDescriptions = arr;
    }

    /**
     * Empty city values are ignored, so a later search without a city reuses the last one given.
     */
    private void setCity(final String city) {
        if (!TextUtils.isEmpty(city)) {
            this.city = city;
        }
    }

    /**
     * At least one endpoint must be given, and a running search makes the call a silent no-op. A
     * null endpoint is replaced by the current location; if that is unknown too, locationListener
     * is registered with the LocationManager instead of searching, and no search starts in this
     * call.
     */
    private void startRouteSearch(final String city, final GeoPoint fromPoint, final GeoPoint toPoint, final int type) {
        if ((fromPoint != null || toPoint != null) && !searching) {
            setCity(city);
            routeType = type;
            final GeoPoint me = currentLocation();
            startPoint = fromPoint != null ? fromPoint : me;
            endPoint = toPoint != null ? toPoint : me;
            if (startPoint == null || endPoint == null) {
                LocationManager.getInstance().requestLocationUpdates(this.locationListener);
            } else {
                doRouteSearch();
            }
        }
    }

    /**
     * One route overlay is created and reused; each call replaces its node list and invalidates
     * the map to redraw it.
     */
    private void showRouteOverlay(final List path) {
        if (routeOverlay == null) {
            routeOverlay = new QRouteOverlay(mapView);
            mapView.getOverlays().add(routeOverlay);
        }
        routeOverlay.setRouteNodeList(path);
        if (firstLocate) {
            routeOverlay.animateTo(0);
            firstLocate = false;
        }
        mapView.invalidate();
    }

    /**
     * Reuses one Toast, so fast repeated taps update its text instead of queuing many toasts.
     */
    private void showToast(final int resId) {
        if (toast == null) {
            toast = Toast.makeText(getContext(), resId, Toast.LENGTH_SHORT);
        } else {
            toast.setText(resId);
        }
        toast.show();
    }

    /**
     * Builds one two-line entry per bus plan. Line one lists the names of segments with type 1 or
     * 2; line two holds distance, summed station count and time, each followed by its unit string
     * and styled smaller. Example: segments "A" (3 stations) and "B" (5 stations) give "A B \n",
     * then the distance, "8" stations, then the time.
     */
    private void collectBusDescriptions(final List busRouteList) {
        if (busRouteList != null) {
            final ArrayList arr = new ArrayList();
            final int count = busRouteList.size();
            final CharSequence tail1, tail2, tail3;
            final Resources res = getResources();
            tail1 = res.getString(R.string.yiya_map_path_distance);
            tail2 = res.getString(R.string.yiya_map_path_stationcount);
            tail3 = res.getString(R.string.yiya_map_path_time);
            int count2 = 0;
            final TextAppearanceSpan smallAPStyle = new TextAppearanceSpan(getContext(), R.style.YiyaTextAppearanceMedium);
            for (int i = 0; i < count; ++i) {
                final SpannableStringBuilder item = new SpannableStringBuilder();
                final QBusRouteInfo info = (QBusRouteInfo) busRouteList.get(i);
                final List segments = info.routeSegmentList;

                final int segCount = segments.size();
                // Reset for each plan so station counts do not carry over between plans.
                count2 = 0;
                for (int j = 0; j < segCount; ++j) {
                    final QBusRouteSegment segment = (QBusRouteSegment) segments.get(j);
                    if (segment != null && (segment.busRouteSegmentType == 1 || segment.busRouteSegmentType == 2)) {
                        item.append(segment.name);
                        item.append(" ");
                        count2 += segment.stationNum;
                    }
                }

                item.append("\n");
                int start = item.length();
                item.append("" + info.distance);
                item.append(tail1);
                item.append(String.valueOf(count2));
                item.append(tail2);
                item.append("" + info.time);
                item.append(tail3);
                // The span covers only the second line, starting at the index saved just after the
                // newline.
                item.setSpan(smallAPStyle, start, item.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);

                arr.add(item);
            }
            this.routeDescriptions = arr;
        }
    }

    /**
     * With a known fix the map recenters at once; otherwise updates are requested and
     * onLocationChanged does the recentering when a fix arrives.
     */
    private void locateMe() {
        final GeoPoint location = currentLocation();
        if (location == null) {
            waitingForFix = true;
            LocationManager.getInstance().requestLocationUpdates(this);
        } else {
            moveTo(location);
            waitingForFix = false;
        }
    }

    /**
     * Requires startPoint and endPoint to be set. Pins are drawn immediately and then redrawn from
     * the returned result; only type 1 and 2 start a search.
     */
    final void doRouteSearch() {
        searching = true;
        showEndpoints(startPoint, endPoint);

        final QPlaceInfo start = new QPlaceInfo();
        start.point = startPoint;

        final QPlaceInfo end = new QPlaceInfo();
        end.point = endPoint;

        switch (routeType) {
            case 1:
                getSearch().busRouteSearchWithLocation(city, start, end);
                break;
            case 2:
                getSearch().driveRouteSearchWithLocation(city, start, city, end);
                break;
        }
    }

    /**
     * Does nothing until a successful result has filled routeDescriptions. The dialog view is
     * inflated once and reused; removing it before adding prevents adding a view that already has
     * this parent.
     */
    private void showPathSelectDialog() {
        if (this.routeDescriptions != null && this.routeDescriptions.size() > 0) {
            if (pathSelectDialog == null) {
                pathSelectDialog = (YiyaMapPathSelectDialog) View.inflate(getContext(), R.layout.yiya_map_path_select_dialog, null);
            }

            final LayoutParams params = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
            pathSelectDialog.setPathList(this.routeDescriptions);
            CharSequence startPointText = "";
            final Resources res = getResources();
            switch (this.routeType) {
                case 1:
                    startPointText = res.getText(R.string.yiya_map_bus_route);
                    break;
                case 2:
                    startPointText = res.getText(R.string.yiya_map_drive_route);
                    break;
            }
            pathSelectDialog.setTitleText(startPointText);

            removeView(pathSelectDialog);
            addView(pathSelectDialog, params);
        }
    }

    public final MapView getMapView() {
        return mapView;
    }

    /**
     * Lazily creates the location overlay with the compass off and location on, and adds it to the
     * map once.
     */
    public final MyLocationOverlay getMyLocationOverlay() {
        if (myLocationOverlay == null) {
            myLocationOverlay = new MyLocationOverlay(getContext(), mapView);
            myLocationOverlay.disableCompass();
            myLocationOverlay.enableMyLocation();
            mapView.getOverlays().add(myLocationOverlay);
        }
        return myLocationOverlay;
    }

    public final void enableMyLocation() {
        // Only overlays already created are re-enabled; this never creates one.
        if (myLocationOverlay != null && !myLocationOverlay.isMyLocationEnabled()) {
            myLocationOverlay.enableMyLocation();
        }
    }


    public final void setZoom(final int i) {
        mapView.getController().setZoom(i);
    }

    /**
     * Needs onFinishInflate to have found backBtn, or backButton is still null.
     */
    public final void setBackClickListener(final OnClickListener listener) {
        backButton.setOnClickListener(listener);

    }

    public final void moveTo(final GeoPoint gpt) {
        if (gpt != null && mapView.getController() != null) {
            mapView.getController().animateTo(gpt);
        }
    }

    public final void searchBusRoute(String city, GeoPoint startPoint, GeoPoint endPoint) {
        startRouteSearch(city, startPoint, endPoint, 1);
    }

    /**
     * true selects the bus tab and deselects the drive tab; false does the reverse.
     */
    public final void setRouteTabSelected(boolean b) {
        if (busButton != null) {
            busButton.setSelected(b);
        }
        if (driveButton != null) {
            driveButton.setSelected(!b);
        }
    }

    /**
     * Unlike the endpoint pins, these bounds start at 0,0, so the image's top-left corner sits on
     * the point.
     */
    public final void addMarkers(GeoPoint... points) {
        if (points != null) {
            final Resources res = getContext().getResources();
            final Drawable pin = res.getDrawable(R.drawable.yiya_map_marker);
            pin.setBounds(0, 0, pin.getIntrinsicWidth(), pin.getIntrinsicHeight());
            addMarker(pin, points);
        }
    }

    /**
     * Also stops location updates aimed at this container from locateMe.
     */
    public final void disableMyLocation() {
        if (myLocationOverlay != null && myLocationOverlay.isMyLocationEnabled()) {
            myLocationOverlay.disableMyLocation();
            LocationManager.getInstance().removeUpdates(this);
        }
    }

    public final void searchDriveRoute(String city, GeoPoint start, GeoPoint end) {
        startRouteSearch(city, start, end, 2);
    }

    /**
     * Inflating replaces the stub, so a second call finds no stub and does nothing.
     */
    public final void initSearchPathView() {
        final ViewStub stub = (ViewStub) findViewById(R.id.mapSearchPathStub);
        if (stub != null) {
            final View view = stub.inflate();
            view.setOnClickListener(this);
        }
    }

    public final void initTrafficLayout() {
        final ViewStub stub = (ViewStub) findViewById(R.id.mapTrafficLayoutStub);
        if (stub != null) {
            final View layout = stub.inflate();
            busButton = layout.findViewById(R.id.mapBusBtn);
            busButton.setOnClickListener(this);
            driveButton = layout.findViewById(R.id.mapDriveBtn);
            driveButton.setOnClickListener(this);
        }
    }

    @Override
    public final void onClick(final View v) {
        switch (v.getId()) {
            case R.id.zoomInBtn:
                // Zoom is kept between levels 3 and 17; at either limit a toast is shown instead
                // of zooming.
                if (mapView.getZoomLevel() >= 17) {
                    showToast(R.string.yiya_map_is_max);
                } else {
                    mapView.getController().zoomIn();
                }
                break;

            case R.id.zoomOutBtn:
                if (mapView.getZoomLevel() <= 3) {
                    showToast(R.string.yiya_map_is_min);
                } else {
                    mapView.getController().zoomOut();
                }
                break;
            case R.id.moveToMyLocationButton:
                locateMe();
                break;
            case R.id.mapSearchPath:
                showPathSelectDialog();
                break;
            case R.id.mapBusBtn:
                setRouteTabSelected(true);
                // Tapping the tab already in use does not search again; otherwise the saved
                // endpoints are searched with the other route type.
                if(routeType != 1){
                    startRouteSearch(city, startPoint, endPoint, 1);
                }
                break;
            case R.id.mapDriveBtn:
                setRouteTabSelected(false);
                if(routeType != 2){
                    startRouteSearch(city, startPoint, endPoint, 2);
                }
                break;
        }
    }

    @Override
    protected final void onFinishInflate() {
        super.onFinishInflate();

        mapView = (MapView) findViewById(R.id.mapView);
        mapView.setBuiltInZoomControls(false);

        backButton = findViewById(R.id.backBtn);
        findViewById(R.id.zoomInBtn).setOnClickListener(this);
        findViewById(R.id.zoomOutBtn).setOnClickListener(this);
        findViewById(R.id.moveToMyLocationButton).setOnClickListener(this);
    }

    @Override
    public final void onGetBusLineSearch(final int i, final QBusLineInfo qBusLineInfo) {
    }

    @Override
    public final void onGetGeocoder(final int i, final QGeocoderInfo qGeocoderInfo) {
    }

    @Override
    public final void onGetPoiSearch(final int i, final QPoiResult qPoiResult) {
    }

    @Override
    public final void onGetReverseGeocoder(final int i, final QPlaceMark qPlaceMark) {
    }

    @Override
    public final void onGetRouteSearchResult(final int i, final QRouteSearchResult qRouteSearchResult) {
        QubeLog.debug("YiyaMapContainer", "onGetRouteSearchResult : resultCode " + i);

        // Result code 0 is handled by result type: 1 is a bus plan whose first route is drawn, 3
        // is a single drive route. Code 2 fails quietly and any other code shows the no-result
        // toast.
        if (i == 0) {
            switch (qRouteSearchResult.routeSearchResultType) {
                case 1:
                    final QBusRoutePlan routePlan = (QBusRoutePlan) qRouteSearchResult.routeSearchResult;
                    if (routePlan != null && routePlan.routeList != null && routePlan.routeList.size() > 0) {
                        routeType = 1;
                        collectBusDescriptions(routePlan.routeList);
                        showRouteOverlay(((QBusRouteInfo) routePlan.routeList.get(0)).routeNodeList);
                        showEndpoints(routePlan.start.point, routePlan.end.point);
                    } else {
                        Toast.makeText(getContext(), R.string.yiya_tips_no_navigation_result, Toast.LENGTH_SHORT).show();
                    }
                    break;
                case 3:
                    final QDriveRouteInfo driveRoute = (QDriveRouteInfo) qRouteSearchResult.routeSearchResult;
                    if (driveRoute != null) {
                        routeType = 2;
                        collectDriveDescriptions(driveRoute);
                        showRouteOverlay(driveRoute.routeNodeList);
                        showEndpoints(driveRoute.start.point, driveRoute.end.point);
                    }
                    break;
            }
        } else if (i != 2) {
            Toast.makeText(getContext(), R.string.yiya_tips_no_navigation_result, Toast.LENGTH_SHORT).show();
        }
        // Cleared for every result, success or not, so the next search can start.
        searching = false;
    }

    @Override
    public final void onGetSmartTrips(final int i, final List list) {
    }


    /**
     * 定位成功回调接口方法
     *
     * @param location 定位到的位置
     */
    @Override
    public final void onLocationChanged(final Location location) {
        // Degrees become integer micro-degrees for GeoPoint: latitude 39.9 becomes 39900000.
        if (location != null) {
            final double lat = location.getLatitude();
            final double lng = location.getLongitude();
            final GeoPoint nextLocation = new GeoPoint((int) (lat * 1E6), (int) (lng * 1E6));

            // Only a pending locateMe request recenters the map, and the updates are then removed
            // so later fixes do not pull the map away.
            if (waitingForFix && mapView != null) {
                moveTo(nextLocation);
                LocationManager.getInstance().removeUpdates(this);
            }

            waitingForFix = false;
        }
    }

    private final LocationListener locationListener = new MapLocationListener(this);
}
