/*
 * Background service that fetches the local weather for the clock widget. startQuery starts it.
 * onStartCommand either answers from today's cached entry or checks the network and asks
 * QLBSService for location data. The callback a(boolean) then packs that data into a weather
 * request and sends it through WupRequestManager. handleResponse decodes a reply, saves the
 * entries, broadcasts the outcome and stops the running service through the static instance. Each
 * path that ends a query broadcasts ACTION_QUERY_WEATHER_RESULT with a boolean EXTRA_RESULT.
 */
package com.tencent.qlauncher.widget.clock;

import TIRI.WeatherSimple;
import TIRI.YiyaRsp;
import TIRI.YiyaSilentReq;
import TIRI.YiyaTerminalReq;
import TIRI.YiyaWeatherReq;
import TIRI.YiyaWeatherRsp;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.IBinder;
import android.text.TextUtils;

import com.tencent.lbsapi.core.QLBSService;
import com.tencent.lbsapi.core.a;
import com.tencent.qlauncher.LauncherApp;
import com.tencent.qube.QubeConstants;
import com.tencent.qube.network.WupRequestManager;

import java.util.ArrayList;
import java.util.Calendar;

public class WeatherWidgetDataService extends Service implements a {

	private final static String EXTRA_CHECK_CACHE = "WeatherWidgetDataService.EXTRA_CHECK_CACHE";
	private final static String EXTRA_RESULT = "WeatherWidgetDataService.EXTRA_RESULT";
	private final static String ACTION_QUERY_WEATHER_RESULT = "WeatherWidgetDataService.ACTION_QUERY_WEATHER_RESULT";

	/**
	 * Set in onCreate and cleared in onDestroy only when it still points to this service, so the
	 * static methods can stop the running service.
	 */
	private static WeatherWidgetDataService instance;
	
	private QLBSService locationService;
	
	/**
	 * Stops a second start command from beginning another query while one is running; onCreate and
	 * onDestroy reset it.
	 */
	private boolean queryInProgress;
	
	/**
	 * Returns the cached entry whose date equals today's date written as a two-digit month, 月, a
	 * two-digit day and 日; month 3 and day 5 become "03" and "05". Returns null if nothing matches
	 * or the scan throws.
	 */
	public static WeatherInfo getCachedWeather() {
		WeatherInfo	info = null;
		Calendar calendar = Calendar.getInstance();
		
		int month = calendar.get(Calendar.MONTH) + 1;
		String date = month >= 10 ? String.valueOf(month) : "0" + month;
		int day = calendar.get(Calendar.DATE);
		date += "月" + (day >= 10 ? String.valueOf(day) : "0" + day) + "日";
		
		ArrayList<WeatherInfo> allCachedWeathers = WeatherInfo.loadAll();
		if (allCachedWeathers != null) {
			try {
				for (WeatherInfo weatherInfo : allCachedWeathers) {
					if (TextUtils.equals(date, weatherInfo.date)) {
						info = weatherInfo;
						break;
					}
				}
			}
			catch (Exception e) {
				info = null;
			}
		}
		return info;
	}
    
	/**
	 * Reports failure to the listeners and stops the service if it is running.
	 */
	public static void sendFailureBroadcast() {
        Intent intent = new Intent(ACTION_QUERY_WEATHER_RESULT);
        intent.putExtra(EXTRA_RESULT, false);
        LauncherApp.getInstance().sendBroadcast(intent);
        
        if (instance != null) {
        	instance.stopSelf();
        }
	}
	
	public static void startQuery(Context context, boolean checkCache) {
		Intent intent = new Intent(context, WeatherWidgetDataService.class);
		intent.putExtra(WeatherWidgetDataService.EXTRA_CHECK_CACHE, checkCache);
		context.startService(intent);
	}

	/**
	 * Parses a response packet read as GBK. Its "stRsp" entry, if present, has its body parsed
	 * into a weather response. The response counts as a success only when retCode is 0 and the
	 * weather list is non-empty. Every entry is stored with the response's city, and the stored
	 * entries replace the cache through WeatherInfo.saveAll. The result is then broadcast and the
	 * service stopped.
	 */
	public static void handleResponse(byte[] data) {
		com.qq.a.a.e packet = new com.qq.a.a.e();
	    packet.a_3("GBK");
	    packet.a(data);
	    
	    YiyaRsp rsp = (YiyaRsp) packet.a("stRsp");
	    YiyaWeatherRsp weatherRsp = null;
        if (rsp != null)
        {
            weatherRsp = new YiyaWeatherRsp();
            weatherRsp.a(new com.qq.taf.a.d(rsp.body));
        }
        
        boolean result = false;
        ArrayList<WeatherSimple> reportedWeathers;
        if (weatherRsp != null && weatherRsp.retCode == 0
        		&& (reportedWeathers = (ArrayList<WeatherSimple>) weatherRsp.getWeatherList()) != null
        		&& !reportedWeathers.isEmpty()) {
        	String cityName = (weatherRsp.location).city;
        	ArrayList<WeatherInfo> todayWeathers = new ArrayList<WeatherInfo>();
        	for (WeatherSimple reportedWeather : reportedWeathers) {
        		WeatherInfo todayWeather = new WeatherInfo();
        		todayWeather.city = cityName;
        		todayWeather.district = reportedWeather.district;
        		todayWeather.province = reportedWeather.province;
        		todayWeather.date = reportedWeather.date;
        		todayWeather.weatherText = reportedWeather.weatherText;
        		todayWeather.windDirection = reportedWeather.windDirection;
        		todayWeather.windPower = reportedWeather.windPower;
        		todayWeather.temperatureHigh = reportedWeather.temperatureHigh;
        		todayWeather.temperatureLow = reportedWeather.temperatureLow;
        		todayWeather.code = reportedWeather.code;
        		// The summary joins weather text, wind direction and wind power with single
        		// spaces.
        		todayWeather.summary = todayWeather.weatherText + " " + todayWeather.windDirection + " " + todayWeather.windPower;
        		todayWeathers.add(todayWeather);
        	}
        	
        	WeatherInfo.saveAll(todayWeathers);
        	result = true;
        }
        
        Intent intent = new Intent(ACTION_QUERY_WEATHER_RESULT);
        intent.putExtra(EXTRA_RESULT, result);
        LauncherApp.getInstance().sendBroadcast(intent);
        
        if (instance != null) {
        	instance.stopSelf();
        }
	}

	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}

	@Override
	public void onCreate() {
		super.onCreate();
		instance = this;
		// The service passes itself to the location service as the listener type a, whose callback
		// is a(boolean) below.
		locationService = new QLBSService(this);
		locationService.a(this);
		queryInProgress = false;
	}
	
	@Override
	public void onDestroy() {
		locationService.b();
		locationService = null;
		queryInProgress = false;
		if (instance == this) {
			instance = null;
		}
		super.onDestroy();
	}

	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		// A null intent gets no query; the service just stops.
		if (intent == null) {
			stopSelf();
		}
		else if (!queryInProgress) {
			queryInProgress = true;
			// checkCache defaults to true when the extra is missing, so a cached entry for today
			// answers the query without any network work.
			if (intent.getBooleanExtra(EXTRA_CHECK_CACHE, true) && getCachedWeather() != null) {
				Intent broadcastIntent = new Intent(ACTION_QUERY_WEATHER_RESULT);
				broadcastIntent.putExtra(EXTRA_RESULT, true);
		        LauncherApp.getInstance().sendBroadcast(broadcastIntent);
		        stopSelf();
			}
			else {
				boolean isNetworkAvailable = false;
				ConnectivityManager cm = (ConnectivityManager)LauncherApp.getInstance().getSystemService(Context.CONNECTIVITY_SERVICE);
				if (cm != null) {
					NetworkInfo[] infos = cm.getAllNetworkInfo();
				    if (infos != null) {
				    	for (int i = 0; i < infos.length; i++) {
				    		// Any network in the CONNECTED state counts as available.
				    		if (infos[i].getState() == NetworkInfo.State.CONNECTED) {
				    			isNetworkAvailable = true;
				    			break;
				            }
	                    }
                    }
                }
				
				if (!isNetworkAvailable) {
					Intent broadcastIntent = new Intent(ACTION_QUERY_WEATHER_RESULT);
					broadcastIntent.putExtra(EXTRA_RESULT, false);
			        LauncherApp.getInstance().sendBroadcast(broadcastIntent);
			        stopSelf();
				}
				else {
					locationService.a(false);
				}
			}
		}
		// START_NOT_STICKY keeps the system from restarting the service after it is killed.
		return START_NOT_STICKY;
	}	
	
	@Override
	public final void a(boolean isSucc) {
		byte[] requestData = locationService.a_3();
		if (!isSucc || requestData == null) {
			Intent intent = new Intent(ACTION_QUERY_WEATHER_RESULT);
			intent.putExtra(EXTRA_RESULT, false);
	        LauncherApp.getInstance().sendBroadcast(intent);
	        stopSelf();
			return;
		}
		
		WupRequestManager manager = WupRequestManager.getInstance();
		String userName = WupRequestManager.getInstance().getUserId();
		// Requests made without a user id use QubeConstants.DEFAULT_GUID instead.
		if (userName == null)
		{
		    userName = QubeConstants.DEFAULT_GUID;
		}
		
		YiyaWeatherReq weatherReq = new YiyaWeatherReq();
		weatherReq.setLocationData(requestData);
		weatherReq.setQueryType(0);
		
		YiyaTerminalReq terminalReq = new YiyaTerminalReq();
		terminalReq.setTerminalType(17);
		terminalReq.setTerminalVersion(7);
		
		// The serialized weather request travels as the request data of a silent request, together
		// with the terminal request and the user id bytes.
		YiyaSilentReq silentReq = new YiyaSilentReq();
		silentReq.setGuid(userName.getBytes());
		silentReq.setCommand(13);
		silentReq.setSubCommand(0);
		silentReq.setRequestData(weatherReq.c());
		silentReq.setTerminalReq(terminalReq);
		
		com.qq.a.a.e e = new com.qq.a.a.e();
	    e.a_3("GBK");
	    e.b("tiriobj");
	    e.c("UploadYiyaSilentReq");
	    e.a_4("stSilentReq", silentReq);
		manager.sendRequest(100, e, 5000L);
	}
}
