/*
 * Shows an embedded map with zoom, back and my-location buttons, and plans bus or driving routes
 * between two points. searchBusRoute or searchDriveRoute records the endpoints, places start and
 * end markers and starts a route request; the result comes back through a(int, k), which draws the
 * first path, rebuilds the per-route text list and clears the searching flag. Location fixes
 * arrive through a(Location) and re-centre the map once per request. The inflated layout must
 * contain the map and button ids read in onFinishInflate, and the hosting Context must be a
 * Launcher.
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
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.tencent.mapapi.b.a_2;
import com.tencent.mapapi.b.b_2;
import com.tencent.mapapi.tiles.MapView;
import com.tencent.qlauncher.R;
import com.tencent.qlauncher.home.Launcher;
import com.tencent.yiya.overlay.MarkerOverlay;

import java.util.ArrayList;
import java.util.List;

public class YiyaSosoMapView extends RelativeLayout implements View.OnClickListener, a_2,
		com.tencent.mapapi.b.f {
	/**
	 * Looked up in onFinishInflate; every method that touches the map needs inflation to have
	 * finished first.
	 */
	private MapView mapView = null;
	private View backButton = null;
	private OnBackButtonClickListener backListener;
	private YiyaMapPathSelectDialog pathSelectDialog = null;
	private Toast toast = null;
	private com.tencent.mapapi.tiles.o locationOverlay;
	private com.tencent.mapapi.b.b.i pathOverlay;
	/**
	 * One CharSequence per route, filled by the route callback and shown in the path-select
	 * dialog.
	 */
	private ArrayList pathDescriptions;
	// 0 表示无路线    1 表示公交路线    2 表示开车路线
	private int routeType =0;
	/**
	 * Last non-empty city passed to a search, reused when the bus or drive button re-runs a
	 * search.
	 */
	private String city;
	private com.tencent.mapapi.tiles.a startPoint;
	private com.tencent.mapapi.tiles.a endPoint;
	private com.tencent.mapapi.b.e routeSearch;
	private MarkerOverlay endMarker;
	private MarkerOverlay startMarker;
	/**
	 * When true, the next location fix moves the map to that fix; set again when the user asks for
	 * their location before any fix is known.
	 */
	private boolean firstLocation = true;
	/**
	 * Only the first path ever shown gets the pathOverlay.a(0) call.
	 */
	private boolean fitPathPending = true;
	/**
	 * Blocks a new search until the current one's callback has run.
	 */
	private boolean searching = false;

	public YiyaSosoMapView(final Context context, final AttributeSet attrs) {
		super(context, attrs);
	}

	public final View getPathSelectDialog() {
		return pathSelectDialog;
	}

	/**
	 * Creates the location overlay on first call and adds it to the map's overlay list; later
	 * calls return the same instance, so it is added only once.
	 */
	public final com.tencent.mapapi.tiles.o getLocationOverlay() {
		if (locationOverlay == null) {
			locationOverlay = new com.tencent.mapapi.tiles.o(getContext(), mapView);
			locationOverlay.b();
			locationOverlay.a_4();
			mapView.a_6().add(locationOverlay);
		}
		return locationOverlay;
	}
	
	/**
	 * Does nothing until getLocationOverlay has created the overlay.
	 */
	public final void showMyLocation() {
		if(locationOverlay!=null) {
			if(!locationOverlay.b_3()) {
				locationOverlay.a_4();
			}
		}
	}
	
	public final void setZoomLevel(int zoom) {
		mapView.a_4().a(zoom);
	}

	/**
	 * Route-search callback: routeType is reset to 0 first, so an error or an unhandled result
	 * kind leaves no route type set.
	 */
	@Override
	public final void a(final int errorCode,
			final com.tencent.mapapi.b.b.k result) {
		routeType = 0;
		if (errorCode == 0) {
			switch (result.a) {
			case 1:
				final com.tencent.mapapi.b.b.d busResult = (com.tencent.mapapi.b.b.d) result.a_3;
				if (busResult != null) {
					routeType = 1;
					// Bus text is built from all routes, but only the first route's path is drawn.
					buildPathDescriptions(busResult.a_3);
					if (busResult.a_3 != null && busResult.a_3.size()>0) {
						this.showPath(((com.tencent.mapapi.b.b.c) busResult.a_3.get(0)).b_3);
					}
					this.showStartEndMarkers(busResult.a.a,
							busResult.b.a);
				}

				break;

			case 3:
				final com.tencent.mapapi.b.b.f driveResult = (com.tencent.mapapi.b.b.f) result.a_3;
				if (driveResult != null) {
					routeType = 2;
					final ArrayList<CharSequence> descriptions = new ArrayList<CharSequence>();
					// Steps with a null entry or empty text are skipped, so the list can be
					// shorter than the number of steps.
					for (final com.tencent.mapapi.b.b.g dp : (List<com.tencent.mapapi.b.b.g>) driveResult.a_4) {
						if (dp!=null && !TextUtils.isEmpty(dp.b)) {
							descriptions.add(new SpannableStringBuilder(dp.b));
						}
					}
					this.pathDescriptions = descriptions;
					routeType = 2;
					this.showPath(driveResult.b_4);
					showStartEndMarkers(driveResult.a.a,
							driveResult.b.a);
				}

				break;
			}
		} else {
			Toast.makeText(this.getContext(),
					R.string.yiya_tips_no_navigation_result, 0).show();
		}

		// Cleared on every outcome, so another search can start.
		searching = false;
	}

	@Override
	public final void a(final Location location) {
		if (location != null) {
			final double lat = location.getLatitude();
			final double lng = location.getLongitude();
			// Degrees become whole micro-degrees, e.g. latitude 39.9 becomes 39900000; the
			// fraction is truncated by the int cast.
			final com.tencent.mapapi.tiles.a gCoor = new com.tencent.mapapi.tiles.a(
					(int) (lat * 1E6), (int) (lng * 1E6));
			if (this.firstLocation && mapView != null) {
				mapView.a_4().a(gCoor);
				b_2.a().b(this);
			}

			firstLocation = false;
		}
	}

	public final void moveTo(final com.tencent.mapapi.tiles.a point) {
		if (point != null) {
			mapView.a_4().a(point);
		}
	}

	public final void setBackListener(final OnBackButtonClickListener backLis) {
		this.backListener = backLis;
	}

	public final void searchBusRoute(final String cityName,
			final com.tencent.mapapi.tiles.a pt1, final com.tencent.mapapi.tiles.a pt2) {
		if (!TextUtils.isEmpty(cityName)) {
			this.city = cityName;
		}

		// Both points are needed, and only one search may run at a time; the city is still stored
		// even if the search is skipped.
		if (pt1 != null && pt2 != null && !searching) {
			searching = true;
			showStartEndMarkers(pt1, pt2);
			this.startPoint = pt1;
			this.endPoint = pt2;
			final com.tencent.mapapi.b.b.h route1 = new com.tencent.mapapi.b.b.h();
			route1.a_3 = pt1;
			final com.tencent.mapapi.b.b.h route2 = new com.tencent.mapapi.b.b.h();
			route2.a_3 = pt2;
			if (routeSearch == null) {
				routeSearch = new com.tencent.mapapi.b.e(this);
			}

			// The cityName argument is passed as given, even when empty, not the stored city.
			routeSearch.a(cityName, route1, route2);
		}
	}

	public final void addMarkers(final com.tencent.mapapi.tiles.a... geoPoints) {
		if (geoPoints != null) {
			final Drawable drawable = getContext().getResources()
					.getDrawable(R.drawable.yiya_map_marker);
			// Bounds at the drawable's own size with its top-left at the origin, unlike the
			// centred start and end markers.
			drawable.setBounds(0, 0, drawable.getIntrinsicWidth(),
					drawable.getIntrinsicHeight());
			final MarkerOverlay overlay = new MarkerOverlay(
					drawable, mapView, geoPoints);
			mapView.a_6().add(overlay);
		}
	}
	
	/**
	 * Mirror of showMyLocation: acts only when the overlay exists and b_3() is true.
	 */
	public final void hideMyLocation() {
		if(locationOverlay!=null) {
			if(locationOverlay.b_3()) {
				locationOverlay.c();
				b_2.a().b(this);
			}
		}
	}

	public final void searchDriveRoute(final String cityName,
			final com.tencent.mapapi.tiles.a pt1, final com.tencent.mapapi.tiles.a pt2) {
		if (!TextUtils.isEmpty(cityName)) {
			this.city = cityName;
		}
		if (pt1 != null && pt2 != null && !searching) {
			searching = true;
			showStartEndMarkers(pt1, pt2);
			this.startPoint = pt1;
			this.endPoint = pt2;
			final com.tencent.mapapi.b.b.h route1 = new com.tencent.mapapi.b.b.h();
			route1.a_3 = pt1;
			final com.tencent.mapapi.b.b.h route2 = new com.tencent.mapapi.b.b.h();
			route2.a_3 = pt2;
			if (routeSearch == null) {
				routeSearch = new com.tencent.mapapi.b.e(this);
			}

			// The drive request takes the city once for each endpoint.
			routeSearch.a(cityName, route1, cityName, route2);
		}
	}

	/**
	 * After inflation the stub leaves the view tree, so a repeat call normally finds no stub and
	 * does nothing.
	 */
	public final void inflateSearchPath() {
		final ViewStub viewStub = (ViewStub) findViewById(R.id.mapSearchPathStub);
		if (viewStub != null) {
			final View searchBtn = viewStub.inflate();
			searchBtn.setOnClickListener(this);
		}
	}

	public final void inflateTrafficLayout() {
		final ViewStub viewStub = (ViewStub) findViewById(R.id.mapTrafficLayoutStub);
		if (viewStub != null) {
			viewStub.inflate();
			findViewById(R.id.mapBusBtn).setOnClickListener(this);
			findViewById(R.id.mapDriveBtn).setOnClickListener(this);
		}
	}

	@Override
	protected void onAttachedToWindow() {
		super.onAttachedToWindow();
		((Launcher) getContext()).getDragLayer().setMapViewAttached(true);
	}

	@Override
	public void onClick(final View v) {
		switch (v.getId()) {
		case R.id.backBtn:
			if (backListener != null) {
				backListener.onClickBackButton();
			}
			// The back button both notifies the listener and takes this view off screen.
			final ViewGroup parent = (ViewGroup) getParent();
			if (parent != null) {
				parent.removeView(this);
			}
			break;
		case R.id.zoomInBtn:
			// Zoom is kept between 3 and 17; at a limit a toast is shown instead of zooming.
			if (mapView.a_3() >= 17) {
				showToast(R.string.yiya_map_is_max);
			} else {
				mapView.a_4().a_4();
			}

			break;
		case R.id.zoomOutBtn:
			if (mapView.a_3() <= 3) {
				showToast(R.string.yiya_map_is_min);
			} else {
				mapView.a_4().b_3();
			}
			break;
		case R.id.moveToMyLocationButton:
			if (locationOverlay != null) {
				final com.tencent.mapapi.tiles.a geo = locationOverlay.a_3();
				// No known position yet: re-arm firstLocation and call b_2.a().a(this), so the
				// next fix in a(Location) recentres the map.
				if (geo == null) {
					this.firstLocation = true;
					b_2.a().a(this);
				} else {
					if (geo != null) {
						mapView.a_4().a(geo);
					}
					this.firstLocation = false;
				}
			}
			break;
		case R.id.mapSearchPath:
			if (pathDescriptions != null && pathDescriptions.size()>0 ) {
				// The dialog is inflated once and reused for every later route list.
				if (pathSelectDialog == null) {
					pathSelectDialog = (YiyaMapPathSelectDialog) View
							.inflate(
									getContext(),
									R.layout.yiya_map_path_select_dialog,
									null);
				}

				final RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
						RelativeLayout.LayoutParams.MATCH_PARENT,
						RelativeLayout.LayoutParams.MATCH_PARENT);
				pathSelectDialog.setPathDescriptions(pathDescriptions);
				CharSequence content = "";
				final Resources res = getResources();
				switch (routeType) {
				case 1:
					content = res.getText(R.string.yiya_map_bus_route);
					break;
				case 2:
					content = res.getText(R.string.yiya_map_drive_route);
					break;

				default:
					break;
				}
				
				pathSelectDialog.setRouteTitle(content);
				// Removing first avoids the IllegalStateException addView throws for a child that
				// already has a parent, so repeated taps keep one copy.
				removeView(pathSelectDialog);
				addView(pathSelectDialog, params);
			}
			break;
		case R.id.mapBusBtn:
			// Re-runs the search with the stored endpoints only when the other route kind is
			// shown; before any search those endpoints are null, so nothing happens.
			if(routeType!=1) {
				searchBusRoute(city, this.startPoint, endPoint);
			}
			break;
		case R.id.mapDriveBtn:
			if(routeType!=2) {
				searchDriveRoute(city, this.startPoint, endPoint);
			}
			break;
		default:
			break;
		}
	}

	@Override
	protected void onDetachedFromWindow() {
		super.onDetachedFromWindow();
		((Launcher) getContext()).getDragLayer().setMapViewAttached(false);
	}

	@Override
	protected void onFinishInflate() {
		super.onFinishInflate();
		mapView = (MapView) findViewById(R.id.mapView);
		mapView.a(false);
		mapView.b(false);
		backButton = findViewById(R.id.backBtn);
		backButton.setOnClickListener(this);
		findViewById(R.id.zoomInBtn).setOnClickListener(this);
		findViewById(R.id.zoomOutBtn).setOnClickListener(this);
		findViewById(R.id.moveToMyLocationButton).setOnClickListener(this);
	}

	/**
	 * One Toast is reused, so rapid taps replace its text instead of queuing new toasts.
	 */
	private void showToast(final int resid) {
		if (toast == null) {
			toast = Toast.makeText(getContext(), resid, 0);
		} else {
			toast.setText(resid);
		}

		toast.show();
	}

	/**
	 * Creates the path overlay once and adds it to the map; later calls replace its paths through
	 * pathOverlay.a.
	 */
	private void showPath(final List paths) {
		if (pathOverlay == null) {
			pathOverlay = new com.tencent.mapapi.b.b.i(
					mapView);
			mapView.a_6().add(pathOverlay);
		}

		pathOverlay.a(paths);
		if (fitPathPending) {
			pathOverlay
					.a(0);
			this.fitPathPending = false;
		}

		mapView.invalidate();
	}

	/**
	 * Old markers are removed before new ones are added, so each search leaves exactly one start
	 * and one end marker.
	 */
	private void showStartEndMarkers(final com.tencent.mapapi.tiles.a start,
			final com.tencent.mapapi.tiles.a end) {
		final Resources res = getResources();
		final List overlays = mapView.a_6();
		if (startMarker != null) {
			overlays.remove(startMarker);
		}

		if (endMarker != null) {
			overlays.remove(endMarker);
		}

		Drawable drawable = res.getDrawable(R.drawable.yiya_sosomap_startpoint);
		int width = drawable.getIntrinsicWidth();
		// Puts the drawable's bottom centre on the point, e.g. a 40x60 image gets bounds (-20,
		// -60, 20, 0).
		drawable.setBounds(-width / 2, -drawable.getIntrinsicHeight(),
				width / 2, 0);
		com.tencent.mapapi.tiles.a[] pts = new com.tencent.mapapi.tiles.a[1];
		pts[0] = start;
		startMarker = new MarkerOverlay(drawable,
				mapView, pts);
		mapView.a_6().add(startMarker);
		drawable = res.getDrawable(R.drawable.yiya_sosomap_endpoint);
		width = drawable.getIntrinsicWidth();
		drawable.setBounds(-width / 2, -drawable.getIntrinsicHeight(), width / 2, 0);
		pts = new com.tencent.mapapi.tiles.a[1];
		pts[0] = end;
		endMarker = new MarkerOverlay(drawable,
				mapView, pts);
		mapView.a_6().add(endMarker);
	}
	
	/**
	 * Builds one two-line entry per route: the first line lists segment names, the second gives
	 * route.b, the summed station count and route.a with their unit strings. A null list leaves
	 * pathDescriptions as it was.
	 */
	private void buildPathDescriptions(final List routes) {
		if(routes!=null) {
			final ArrayList<CharSequence> result = new ArrayList<CharSequence>();
			final int num = routes.size();
			final Resources res = getResources();
			final String strMile = res.getString(R.string.yiya_map_path_distance);
			final String strCount = res.getString(R.string.yiya_map_path_stationcount);
			final String strTime = res.getString(R.string.yiya_map_path_time);
			final TextAppearanceSpan span = new TextAppearanceSpan(getContext(), R.style.YiyaTextAppearanceMedium);
			for(int i=0; i<num; i++) {
				final SpannableStringBuilder descrip = new SpannableStringBuilder();
				final com.tencent.mapapi.b.b.c route = (com.tencent.mapapi.b.b.c)routes.get(i);
				final List segments = route.a_3;
				final int count = segments.size();
				int bus = 0;
				for(int j=0; j<count; j++) {
					final com.tencent.mapapi.b.b.e segment = (com.tencent.mapapi.b.b.e)segments.get(j);
					// Only segments whose d is 1 or 2 count; e.g. two such segments with b of 3
					// and 5 give a count of 8.
					if(segment!=null && (segment.d==1 || segment.d==2)) {
						descrip.append(segment.a_3);
						descrip.append(" ");
						bus += segment.b;
					}
				}
				
				descrip.append("\n");
				final int start = descrip.length();
				descrip.append("" + route.b);
				descrip.append(strMile);
				descrip.append("" + bus);
				descrip.append(strCount);
				descrip.append("" + route.a);
				descrip.append(strTime);
				// The text appearance covers only the second line, from start to the end.
				descrip.setSpan(span, start, descrip.length(), Spannable.SPAN_MARK_MARK);
				result.add(descrip);
			}
			
			this.pathDescriptions = result;
		}
	}
}
