/*
 * Finds which of three external map apps can be used on the device, then hands a place or a route
 * to the chosen one. It does this through an ACTION_VIEW intent whose URI follows that app's own
 * scheme. The install checks feed two paths: the open methods, which each re-check the app and
 * return false instead of launching, and the two chooser methods, which list every usable app by
 * its display string. openInMapApp and openRouteInMapApp map a display string back to the matching
 * open method, so the chooser labels and the dispatch compare against the same string resources.
 * No state is kept between calls, since every member is static.
 */
package com.tencent.yiya.event;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.widget.CheckBox;
import android.widget.LinearLayout;

import com.tencent.qlauncher.PackageManagerUtils;
import com.tencent.qlauncher.R;
import com.tencent.tencentmap.mapsdk.map.GeoPoint;
import com.tencent.yiya.CustomDialog2;
import com.tencent.yiya.manager.NetworkManager;
import com.tencent.yiya.manager.StatisticsReporter;
import com.tencent.yiya.overlay.GeoCoordinate;

import java.io.UnsupportedEncodingException;
import java.net.URISyntaxException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;

public final class MapAppLauncher {

    /**
     * Short-circuits in the order of the three checks below, so later checks and their package
     * lookups are skipped once one app counts as usable.
     */
    public static boolean isAnyMapAppInstalled(Context context){
        return isTencentMapInstalled(context) ||isBaiduMapInstalled(context) || isGaodeMapInstalled(context);
    }

    private static boolean isTencentMapInstalled(Context context){
        return NetworkManager.isAppInstalled(context, "com.tencent.map");
    }

    /**
     * Being installed is not enough: the package's versionCode must also reach 386. An older
     * install, or a failed package lookup (logged), yields false.
     */
    private static boolean isBaiduMapInstalled(Context context){
        if(NetworkManager.isAppInstalled(context, "com.baidu.BaiduMap")) {
            try {
                PackageInfo info = PackageManagerUtils.getPackageInfo2("com.baidu.BaiduMap", 0);
                if (info.versionCode >= 386) {
                    return true;
                }
            } catch (PackageManager.NameNotFoundException e) {
                e.printStackTrace();
            }
        }
        return false;
    }

    /**
     * Same rule as isBaiduMapInstalled, with this package and a minimum versionCode of 161.
     */
    private static boolean isGaodeMapInstalled(Context context){
        if(NetworkManager.isAppInstalled(context, "com.autonavi.minimap")){
            try {
                PackageInfo info = PackageManagerUtils.getPackageInfo2("com.autonavi.minimap", 0);
                if(info.versionCode >= 161){
                    return true;
                }
            } catch (PackageManager.NameNotFoundException e) {
                e.printStackTrace();
            }
        }
        return false;
    }

    /**
     * Returns false without launching when the app is absent. Otherwise the coord comes from
     * GeoCoordinate.toString(), and name and address are URL-encoded as UTF-8 so spaces and
     * reserved characters survive the query string. setPackage keeps the intent from resolving to
     * any other handler of the sosomap scheme.
     */
    public static boolean openTencentMapDetail(Context context, GeoPoint geoPoint, String name, String address) {
        try {
            if (!isTencentMapInstalled(context)) {
                return false;
            }
            GeoCoordinate geoPointFormatter = new GeoCoordinate(geoPoint);
            Uri uri = Uri.parse("sosomap://map/detail?coord=" + geoPointFormatter.toString() + "&name="
                    + URLEncoder.encode(name, "utf8") + "&addr=" + URLEncoder.encode(address, "utf8"));
            Intent intent = new Intent(Intent.ACTION_VIEW, uri);
            intent.setPackage("com.tencent.map");
            context.startActivity(intent);
            return true;
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
            return false;
        }
    }

    /**
     * Compares appName with equals against the same resource strings the chooser puts in its list,
     * so the label a user picks leads back here. An unmatched name returns false, and the
     * openGaodeViewMap branch receives no address.
     */
    public static boolean openInMapApp(Context context, GeoPoint geoPoint, String name, String address, String appName){
        if (appName.equals(context.getResources().getString(R.string.yiya_map_app_tencent))) {
            return openTencentMapDetail(context, geoPoint, name, address);
        } else if (appName.equals(context.getResources().getString(R.string.yiya_map_app_baidu))) {
            return openBaiduMarker(context, geoPoint, name, address);
        } else if (appName.equals(context.getResources().getString(R.string.yiya_map_app_gaode))) {
            return openGaodeViewMap(context, geoPoint, name);
        }
        return false;
    }

    /**
     * routeMode is passed through unchanged as type. An endpoint equal to the my-location string
     * is sent as a CurrentLocation coordinate instead of a name. The from check runs first, so
     * when both ends equal that string only the origin becomes CurrentLocation and to is still
     * sent as encoded text.
     */
    public static boolean openTencentMapRoute(Context context, String from, String to, String routeMode) {
        try {
            if (!isTencentMapInstalled(context)) {
                return false;
            }
            Uri uri;
            // 使用URLEncoder.encode对特殊和不可见字符进行编码
            if (from.equals(context.getResources().getString(R.string.yiya_map_my_location))) {
                uri = Uri.parse("sosomap://map/routeplan?type=" + routeMode +
                        "&fromcoord=CurrentLocation&to=" + URLEncoder.encode(to, "utf8"));
            }
            else if (to.equals(context.getResources().getString(R.string.yiya_map_my_location))) {
                uri = Uri.parse("sosomap://map/routeplan?type=" + routeMode + "&from=" + URLEncoder.encode(from, "utf8") +
                        "&tocoord=CurrentLocation");
            } else {
                uri = Uri.parse("sosomap://map/routeplan?type=" + routeMode + "&from=" + URLEncoder.encode(from, "utf8") +
                        "&to=" + URLEncoder.encode(to, "utf8"));
            }
            Intent intent = new Intent(Intent.ACTION_VIEW, uri);
            intent.setPackage("com.tencent.map");
            context.startActivity(intent);
            return true;
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
            return false;
        }
    }

    /**
     * Same dispatch as openInMapApp; currentLocation is only used by the two branches that must
     * put the coordinates into their URIs themselves.
     */
    public static boolean openRouteInMapApp(Context context, String from, String to, GeoPoint currentLocation, String appName, String routeMode){
        if (appName.equals(context.getResources().getString(R.string.yiya_map_app_tencent))) {
            return openTencentMapRoute(context, from, to, routeMode);
        } else if (appName.equals(context.getResources().getString(R.string.yiya_map_app_baidu))) {
            return openBaiduRoute(context, from, to, currentLocation, routeMode);
        } else if (appName.equals(context.getResources().getString(R.string.yiya_map_app_gaode))) {
            return openGaodeRoute(context, from, to, currentLocation, routeMode);
        }
        return false;
    }

    /**
     * The raw name plus the latitude and longitude from GeoCoordinate go into a viewMap URI; the
     * only false result comes from isGaodeMapInstalled rejecting the app.
     */
    public static boolean openGaodeViewMap(Context context, GeoPoint geoPoint, String name){
        if(!isGaodeMapInstalled(context)){
            return false;
        }
        GeoCoordinate geoPointFormatter = new GeoCoordinate(geoPoint);

        Intent intent = new Intent(Intent.ACTION_VIEW, android.net.Uri.parse("androidamap://viewMap?sourceApplication=YIYA&poiname="
                +name+"&lat="+geoPointFormatter.getLatitude()+"&lon="+geoPointFormatter.getLongitude()+"&dev=0"));
        intent.setPackage("com.autonavi.minimap");
        context.startActivity(intent);
        return true;
    }

    public static boolean openGaodeRoute(Context context, String from, String to, GeoPoint currentLocation, String routeMode){
        boolean opened = false;
        if(isGaodeMapInstalled(context)) {
            int routeType;
            // routeType is 1 for routeMode "bus" and 2 for every other mode.
            if(routeMode.equals("bus")){
                routeType = 1;
            } else {
                routeType = 2;
            }

            // currentLocation is converted even when neither end uses it; its values reach the URI
            // only when an endpoint matches the my-location string.
            GeoCoordinate geoPointFormatter = new GeoCoordinate(currentLocation);

            // 当定位为当前地时，要修改请求的参数
            if(from.equals(context.getResources().getString(R.string.yiya_map_my_location))){
                // from的定位为当前地时
                from += ("&slat="+geoPointFormatter.getLatitude() + "&slon="+geoPointFormatter.getLongitude());
            }
            if(to.equals(context.getResources().getString(R.string.yiya_map_my_location))){
                // to的定位为当前地时
                to += ("&dlat="+geoPointFormatter.getLatitude() + "&dlon="+geoPointFormatter.getLongitude());
            }
            // Example: with from equal to the my-location label, sname becomes that label followed
            // by &slat=…&slon=…, so the start coordinates arrive as extra query parameters while
            // dname stays a plain name.
            Intent intent = new Intent(Intent.ACTION_VIEW, android.net.Uri.parse("androidamap://route?" +
                    "sourceApplication=YIYA&sname=" + from +
                    "&dname=" + to + "&dev=0&m=0&t=" + routeType + "&showType=1"));
            intent.setPackage("com.autonavi.minimap");
            // Any exception from startActivity, such as no activity answering the intent, becomes
            // a false result instead of propagating.
            try {
                context.startActivity(intent);
                opened = true;
            } catch (Exception e) {
                opened = false;
            }
        }
        return opened;
    }

    public static boolean openBaiduMarker(Context context, GeoPoint geoPoint, String name, String address){
        if (isBaiduMapInstalled(context)) {
            String uri = buildBaiduMarkerUri(MapUriType.MARKER, geoPoint, name, address);
            try {
                Intent intent = Intent.getIntent(uri);
                context.startActivity(intent); // 启动调用
                return true;
            } catch (URISyntaxException e) {
                e.printStackTrace();
            }
        }
        return false;
    }

    public static boolean openBaiduRoute(Context context, String from, String to, GeoPoint currentLocation, String routeMode){
        if (isBaiduMapInstalled(context)) {
            // mode为driving / transit
            if (routeMode.equals("bus")) {
                routeMode = "transit";
            } else {
                routeMode = "driving";
            }

            if(from.equals(context.getResources().getString(R.string.yiya_map_my_location))){
                // An endpoint equal to the my-location label is rewritten as
                // "latlng:<coordinate>|name:<label>", so the route starts or ends at
                // currentLocation while still showing the label. Each end is checked separately,
                // so both can be rewritten.
                from = "latlng:" + (new GeoCoordinate(currentLocation)).toString() + "|name:" + context.getResources().getString(R.string.yiya_map_my_location);
            }
            if(to.equals(context.getResources().getString(R.string.yiya_map_my_location))){
                to = "latlng:" + (new GeoCoordinate(currentLocation)).toString() + "|name:" + context.getResources().getString(R.string.yiya_map_my_location);
            }

            String uri = buildBaiduRouteUri(MapUriType.DIRECTION, from, to, currentLocation, routeMode);
            try {
                Intent intent = Intent.getIntent(uri);
                context.startActivity(intent); // 启动调用
                return true;
            } catch (URISyntaxException e) {
                e.printStackTrace();
            }
        }
        return false;
    }

    /**
     * Returns null for a null context. Otherwise it creates the dialog first so the adapter can be
     * given it, and fills the list in the fixed order of the three install checks. Then it decides
     * by count: two or more entries show the dialog and return it; exactly one opens that app at
     * once and returns null; none returns null without showing anything.
     */
    public static CustomDialog2 showMapAppChooser(Context context, GeoPoint geoPoint, String name,
                                                  String address, final StatisticsReporter statisticsReporter){
        CustomDialog2 dialog = null;
        if(context == null){
            return null;
        } else {
            dialog = CustomDialog2.create(context, CustomDialog2.COMPONENT_TITLE
                    | CustomDialog2.COMPONENT_CHECK_BOX | CustomDialog2.COMPONENT_LIST_VIEW);
            final List list = new ArrayList<String>();
            if (MapAppLauncher.isTencentMapInstalled(context)) {
                list.add(context.getResources().getString(R.string.yiya_map_app_tencent));
            }
            if (MapAppLauncher.isBaiduMapInstalled(context)) {
                list.add(context.getResources().getString(R.string.yiya_map_app_baidu));
            }
            if (MapAppLauncher.isGaodeMapInstalled(context)) {
                list.add(context.getResources().getString(R.string.yiya_map_app_gaode));
            }
            // The adapter is handed the dialog, the place arguments and the reporter, and the same
            // object fills both arguments of setListAdapter.
            final MapAppAdapter adapter = new MapAppAdapter(context, list, dialog, geoPoint, name, address, statisticsReporter);
            dialog.setTitleText(context.getResources().getString(R.string.yiya_map_open_by));
            dialog.setListAdapter(adapter, adapter);
            CheckBox checkBox = dialog.setCheckBoxText(R.string.yiya_map_remeber_choose);
            // 调整复选框的下边距
            LinearLayout.LayoutParams checkBoxParams = (LinearLayout.LayoutParams) checkBox.getLayoutParams();
            checkBoxParams.bottomMargin = context.getResources().getDimensionPixelSize(R.dimen.yiya_map_dialog_marginbottom);
            checkBox.setLayoutParams(checkBoxParams);
            if (list.size() > 1) {
                //有选项
                dialog.show();
            } else if(list.size() == 1){
                // With a single usable app, the dialog already built is dropped unshown, so the
                // caller gets null here just as when no app is usable.
                openInMapApp(context, geoPoint, name, address, (String) list.get(0));
                dialog = null;
            } else{
                //没有合适的地图
                dialog = null;
            }
        }
        return dialog;
    }

    /**
     * Mirrors showMapAppChooser for routes, with the same list order and count rule, using
     * openRouteInMapApp for the single-app case. Its check box keeps its default layout params.
     */
    public static CustomDialog2 showRouteAppChooser(Context context, String from, String to, String routeMode, GeoPoint currentLocation,
                                                    final StatisticsReporter statisticsReporter){
        CustomDialog2 dialog = null;
        if(context == null){
            return null;
        } else {
            dialog = CustomDialog2.create(context, CustomDialog2.COMPONENT_TITLE
                    | CustomDialog2.COMPONENT_CHECK_BOX | CustomDialog2.COMPONENT_LIST_VIEW);
            final List list = new ArrayList<String>();
            if (MapAppLauncher.isTencentMapInstalled(context)) {
                list.add(context.getResources().getString(R.string.yiya_map_app_tencent));
            }
            if (MapAppLauncher.isBaiduMapInstalled(context)) {
                list.add(context.getResources().getString(R.string.yiya_map_app_baidu));
            }
            if (MapAppLauncher.isGaodeMapInstalled(context)) {
                list.add(context.getResources().getString(R.string.yiya_map_app_gaode));
            }
            final MapAppAdapter adapter = new MapAppAdapter(context, list, dialog, from, to, routeMode, currentLocation, statisticsReporter);
            dialog.setTitleText(context.getResources().getString(R.string.yiya_map_open_by));
            dialog.setListAdapter(adapter, adapter);
            dialog.setCheckBoxText(R.string.yiya_map_remeber_choose);
            if (list.size() > 1) {
                //有选项
                dialog.show();
            }else if(list.size() == 1){
                MapAppLauncher.openRouteInMapApp(context, from, to, currentLocation, (String) list.get(0), routeMode);
                dialog = null;
            } else {
                //没有合适的地图
                dialog = null;
            }
        }
        return dialog;
    }

    // 构造百度地图隐式调用URI，用于地点标注
    private static String buildBaiduMarkerUri(MapUriType type, GeoPoint geoPoint, String name, String address) {
        // Returns null unless geoPoint, name and address are all non-null. Name and address are
        // placed into the string as given.
        String result = null;
        if (geoPoint != null && name != null && address != null) {
            GeoCoordinate geoPointFormatter = new GeoCoordinate(geoPoint);
            result = "intent://map/marker?location="
                    + geoPointFormatter.toString();
            result += "&title=" + name;
            result += "&content=" + address;
            // 指定经纬度坐标类型
            result += "&coord_type=gcj02";
            result += "&src=ExampleCompany|YIYA";
            result += "#Intent;scheme=bdapp;package=com.baidu.BaiduMap;end";
        }
        return result;
    }

    // 构造百度地图隐式调用URI，用于驾车/公交线路
    private static String buildBaiduRouteUri(MapUriType type, String from, String to, GeoPoint currentLocation, String routeMode) {
        // Returns null unless both ends are non-null. from and to arrive either as plain text or
        // in the latlng:…|name:… form built by openBaiduRoute, and routeMode is already transit or
        // driving.
        String result = null;
        if (from != null && to != null) {
            result = "intent://map/direction?origin=" + from;
            result += "&destination=" + to;
            result += "&mode=" + routeMode;

            result += "&src=ExampleCompany|YIYA";
            result += "#Intent;scheme=bdapp;package=com.baidu.BaiduMap;end";
        }
        return result;
    }
}
