/*
 * Builds this device's default app table. For each of sixteen activity types it keeps an ordered
 * list of candidate package/class pairs, then asks the base class which candidates are launchable
 * here. The base constructor must finish first because it creates the map that setActivity writes
 * to; the subclass field initializer runs next, so defaultComponents exists before the constructor
 * body fills it. For each type the first launchable candidate is stored through setActivity and
 * the rest are ignored, so list order is the priority order. A type with no launchable candidate
 * gets no entry, and getActivity later returns null for it.
 */
package com.tencent.qlauncher.deviceconfig;

import android.content.ComponentName;
import android.content.Context;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 * This is the configuration that DeviceConfig.create builds. All of its work happens in the
 * constructor, which leaves only the chosen component per type in the base class map.
 */
public class DefaultDeviceConfig extends DeviceConfig {

	/**
	 * Maps each ActivityType to a List of ComponentName candidates. Only the selection loop at the
	 * end of the constructor reads it, but it stays on the instance afterwards.
	 */
	private Map defaultComponents = new HashMap(16);

	public DefaultDeviceConfig(Context context) {
		// This call must stay first: it sets up the PackageManager and the result map that
		// isLauncherActivity and setActivity use below.
		super(context);

		// Each block builds a fresh list and stores it under one type. Reusing the variable is
		// harmless because put keeps a reference to the list just built, and the next assignment
		// only points the variable at a new list.
		List components = new ArrayList(16);
		// Candidates are tried top to bottom. On a device where both browser entries are installed
		// and launchable, the first one wins.
		components.add(new ComponentName("com.android.browser", "com.android.browser.BrowserActivity"));
		components.add(new ComponentName("com.google.android.browser", "com.android.browser.BrowserActivity"));
		defaultComponents.put(ActivityType.BROWSER, components);

		components = new ArrayList(16);
		components.add(new ComponentName("com.android.calculator2", "com.android.calculator2.Calculator"));
		components.add(new ComponentName("com.sec.android.app.popupcalculator", "com.sec.android.app.popupcalculator.Calculator"));
		components.add(new ComponentName("com.sec.android.app.calculator", "com.sec.android.app.calculator.Calculator"));
		defaultComponents.put(ActivityType.CALCULATOR, components);

		components = new ArrayList(16);
		// The same package appears with several class names (com.android.calendar three times).
		// Each is a separate candidate because matching uses the exact class name. Example: if
		// that package's only launcher entry is LaunchActivity, AllInOneActivity and
		// CalendarActivity fail, the other packages are tried, and the last entry is picked.
		components.add(new ComponentName("com.google.android.calendar", "com.android.calendar.AllInOneActivity"));
		components.add(new ComponentName("com.android.calendar", "com.android.calendar.AllInOneActivity"));
		components.add(new ComponentName("com.android.calendar", "com.android.calendar.activity.CalendarActivity"));
		components.add(new ComponentName("com.htc.calendar", "com.htc.calendar.CalendarActivityMain"));
		components.add(new ComponentName("com.motorola.calendar", "com.android.calendar.AllInOneActivity"));
		components.add(new ComponentName("com.lenovo.app.Calendar", "com.lenovo.app.Calendar.MonthActivityNew"));
		components.add(new ComponentName("com.lenovo.app.Calendar", "com.lenovo.app.Calendar.MonthUI"));
		components.add(new ComponentName("com.android.calendar", "com.android.calendar.LaunchActivity"));
		defaultComponents.put(ActivityType.CALENDAR, components);

		components = new ArrayList(16);
		// Some class names appear under two packages, and one package appears twice with different
		// classes. Each package/class pair is tested on its own.
		components.add(new ComponentName("com.google.android.gallery3d", "com.android.camera.CameraLauncher"));
		components.add(new ComponentName("com.sec.android.app.camera", "com.sec.android.app.camera.Camera"));
		components.add(new ComponentName("com.android.camera", "com.android.camera.Camera"));
		components.add(new ComponentName("com.oppo.camera", "com.oppo.camera.OppoCamera"));
		components.add(new ComponentName("com.android.camera", "com.android.camera.CameraEntry"));
		components.add(new ComponentName("com.android.gallery3d", "com.android.camera.CameraLauncher"));
		components.add(new ComponentName("com.android.hwcamera", "com.android.hwcamera.Camera"));
		components.add(new ComponentName("com.motorola.Camera", "com.motorola.Camera.Camera"));
		components.add(new ComponentName("com.lge.camera", "com.lge.camera.CamLoading"));
		components.add(new ComponentName("com.google.android.camera", "com.android.camera.Camera"));
		components.add(new ComponentName("com.sonyericsson.android.camera", "com.sonyericsson.android.camera.CameraActivity"));
		defaultComponents.put(ActivityType.CAMERA, components);

		components = new ArrayList(16);
		// com.android.deskclock is listed three times with different entry classes, spread among
		// other packages. Their relative order decides which one wins when several are launchable.
		components.add(new ComponentName("com.android.deskclock", "com.android.deskclock.DeskClock"));
		components.add(new ComponentName("com.sec.android.app.clockpackage", "com.sec.android.app.clockpackage.ClockPackage"));
		components.add(new ComponentName("com.android.deskclock", "com.android.deskclock.DeskClockTabActivity"));
		components.add(new ComponentName("com.android.alarmclock", "com.android.alarmclock.AlarmClock"));
		components.add(new ComponentName("com.htc.android.worldclock", "com.htc.android.worldclock.WorldClockTabControl"));
		components.add(new ComponentName("com.android.deskclock", "com.android.deskclock.AlarmClock"));
		components.add(new ComponentName("com.lenovomobile.deskclock", "com.lenovomobile.clock.Clock"));
		components.add(new ComponentName("com.lge.clock", "com.lge.clock.AlarmClockActivity"));
		components.add(new ComponentName("com.google.android.deskclock", "com.android.deskclock.DeskClock"));
		components.add(new ComponentName("com.sonyericsson.organizer", "com.sonyericsson.organizer.Organizer"));
		defaultComponents.put(ActivityType.CLOCK, components);

		components = new ArrayList(16);
		// There are eleven candidates, each in a different package. Each candidate costs one
		// package-manager query until a match is found, so at worst this type makes eleven
		// queries.
		components.add(new ComponentName("com.sec.android.app.myfiles", "com.sec.android.app.myfiles.MainActivity"));
		components.add(new ComponentName("android.dopod.FileManager", "android.dopod.FileManager.dopodFileManager"));
		components.add(new ComponentName("com.android.fileexplorer", "com.android.fileexplorer.FileExplorerTabActivity"));
		components.add(new ComponentName("com.motorola.filemanager", "com.motorola.filemanager.MainFileManagerActivity"));
		components.add(new ComponentName("com.lenovo.FileBrowser", "com.lenovo.FileBrowser.FileBrowserActivity"));
		components.add(new ComponentName("com.motorola.FileManager", "com.motorola.FileManager.FileManager"));
		components.add(new ComponentName("com.oppo.filemanager", "com.oppo.filemanager.FileBrowser"));
		components.add(new ComponentName("com.cyanogenmod.filemanager", "com.cyanogenmod.filemanager.activities.NavigationActivity"));
		components.add(new ComponentName("org.openintents.filemanager", "org.openintents.filemanager.FileManagerActivity"));
		components.add(new ComponentName("org.openintents.cmfilemanager", "org.openintents.cmfilemanager.FileManagerActivity"));
		components.add(new ComponentName("com.huawei.hidisk", "com.huawei.hidisk.Main"));
		defaultComponents.put(ActivityType.FILE_MANAGER, components);

		components = new ArrayList(16);
		components.add(new ComponentName("com.google.android.gallery3d", "com.android.gallery3d.app.Gallery"));
		components.add(new ComponentName("com.sec.android.gallery3d", "com.sec.android.gallery3d.app.Gallery"));
		components.add(new ComponentName("com.cooliris.media", "com.sec.android.gallery3d.app.MediaFlow"));
		components.add(new ComponentName("com.miui.gallery", "com.miui.gallery.app.Gallery"));
		components.add(new ComponentName("com.oppo.cooliris.media", "com.oppo.cooliris.media.Gallery"));
		components.add(new ComponentName("com.htc.album", "com.htc.album.AlbumMain.ActivityMainDropList"));
		components.add(new ComponentName("com.android.gallery3d", "com.android.gallery3d.app.Gallery"));
		components.add(new ComponentName("com.motorola.motgallery", "com.motorola.cgallery.Dashboard"));
		components.add(new ComponentName("com.sonyericsson.album", "com.sonyericsson.album.MainActivity"));
		defaultComponents.put(ActivityType.GALLERY, components);

		components = new ArrayList(16);
		components.add(new ComponentName("com.android.email", "com.android.email.activity.Welcome"));
		components.add(new ComponentName("com.htc.android.mail", "com.htc.android.mail.MultipleActivitiesMain"));
		components.add(new ComponentName("com.android.email", "com.android.email.activity.EmailActivity"));
		components.add(new ComponentName("com.google.android.email", "com.android.email.activity.Welcome"));
		defaultComponents.put(ActivityType.MAIL, components);

		components = new ArrayList(16);
		components.add(new ComponentName("com.xiaomi.market", "com.xiaomi.market.ui.MainTabActivity"));
		components.add(new ComponentName("com.oppo.market", "com.oppo.market.activity.MainActivity"));
		components.add(new ComponentName("com.android.vending", "com.android.vending.AssetBrowserActivity"));
		components.add(new ComponentName("com.meizu.mstore", "com.meizu.mstore.MStoreMainPlusActivity"));
		components.add(new ComponentName("com.lenovo.leos.appstore", "com.lenovo.leos.appstore.ui.Loft"));
		components.add(new ComponentName("com.infinit.wostore.ui", "com.infinit.wostore.ui.ZBeginActivity"));
		components.add(new ComponentName("com.moto.mobile.appstore", "com.moto.mobile.appstore.activity.StartActivity"));
		defaultComponents.put(ActivityType.MARKET, components);

		components = new ArrayList(16);
		// The five com.android.mms classes come first. Each one queries that package's launcher
		// activities separately, so if none match, the package is queried five times before the
		// other packages are tried.
		components.add(new ComponentName("com.android.mms", "com.android.mms.ui.MmsTabActivity"));
		components.add(new ComponentName("com.android.mms", "com.android.mms.ui.ConversationList"));
		components.add(new ComponentName("com.android.mms", "com.android.mms.ui.ConversationComposer"));
		components.add(new ComponentName("com.android.mms", "com.android.mms.ui.BootActivity"));
		components.add(new ComponentName("com.android.mms", "com.android.mms.ui.traditional.MessageLaunchActivity"));
		components.add(new ComponentName("com.sonyericsson.conversations", "com.sonyericsson.conversations.ui.ConversationListActivity"));
		components.add(new ComponentName("com.motorola.messaging", "com.motorola.messaging.activity.ConversationListActivity"));
		defaultComponents.put(ActivityType.MESSAGE, components);

		components = new ArrayList(16);
		components.add(new ComponentName("com.andrew.apollo", "com.andrew.apollo.activities.MusicLibrary"));
		components.add(new ComponentName("com.sec.android.app.music", "com.sec.android.app.music.MusicActionTabActivity"));
		components.add(new ComponentName("com.sec.android.app.music", "com.sec.android.app.music.MusicBrowserTabActivity"));
		components.add(new ComponentName("com.miui.player", "com.miui.player.ui.MusicBrowserActivity"));
		components.add(new ComponentName("com.htc.music", "com.htc.music.browserlayer.MusicBrowserTabActivity"));
		components.add(new ComponentName("com.android.music", "com.android.music.MusicBrowserActivity"));
		components.add(new ComponentName("com.android.mediacenter", "com.android.mediacenter.ListBrowserActivity"));
		components.add(new ComponentName("com.android.music", "com.android.music.fragment.ListBrowserActivity"));
		components.add(new ComponentName("com.motorola.motmusic", "com.motorola.motmusic.DashboardActivity"));
		components.add(new ComponentName("com.lge.music", "com.lge.music.MusicBrowserActivity"));
		components.add(new ComponentName("com.sonyericsson.music", "com.sonyericsson.music.MusicActivity"));
		defaultComponents.put(ActivityType.MUSIC, components);

		components = new ArrayList(16);
		// com.android.contacts also appears under PHONE with different classes. Because matching
		// uses package and class together, one contacts package can supply a different component
		// to each of the two types.
		components.add(new ComponentName("com.android.contacts", "com.android.contacts.activities.PeopleActivity"));
		components.add(new ComponentName("com.android.contacts", "com.oppo.contacts.OppoDialtactsActivity"));
		components.add(new ComponentName("com.android.htccontacts", "com.android.htccontacts.BrowseLayerCarouselActivity"));
		components.add(new ComponentName("com.sonyericsson.android.socialphonebook", "com.sonyericsson.android.socialphonebook.LaunchActivity"));
		defaultComponents.put(ActivityType.PEOPLE, components);

		components = new ArrayList(16);
		components.add(new ComponentName("com.android.contacts", "com.android.contacts.activities.DialtactsActivity"));
		components.add(new ComponentName("com.android.contacts", "com.android.contacts.activities.TwelveKeyDialer"));
		components.add(new ComponentName("com.oppo.aidial", "com.oppo.aidial.DialTabActivity"));
		components.add(new ComponentName("com.android.htccontacts", "com.android.htccontacts.DialerTabActivity"));
		components.add(new ComponentName("com.android.htcdialer", "com.android.htcdialer.DialerActivity"));
		components.add(new ComponentName("com.sonyericsson.android.socialphonebook", "com.sonyericsson.android.socialphonebook.DialerEntryActivity"));
		defaultComponents.put(ActivityType.PHONE, components);

		components = new ArrayList(16);
		components.add(new ComponentName("com.android.quicksearchbox", "com.android.quicksearchbox.SearchActivity"));
		components.add(new ComponentName("com.google.android.googlequicksearchbox", "com.google.android.googlequicksearchbox.SearchActivity"));
		defaultComponents.put(ActivityType.SEARCH, components);

		components = new ArrayList(16);
		// Both candidates are in com.android.settings. The second is chosen only when the first
		// class is not a launcher entry of that package.
		components.add(new ComponentName("com.android.settings", "com.android.settings.Settings"));
		components.add(new ComponentName("com.android.settings", "com.android.settings.MiuiSettings"));
		defaultComponents.put(ActivityType.SETTING, components);

		components = new ArrayList(16);
		components.add(new ComponentName("com.google.android.voicesearch", "com.google.android.voicesearch.RecognitionActivity"));
		components.add(new ComponentName("com.google.android.googlequicksearchbox", "com.google.android.googlequicksearchbox.VoiceSearchActivity"));
		components.add(new ComponentName("com.lenovo.levoice", "com.lenovo.lv.vehicle.activity.MainActivity"));
		components.add(new ComponentName("com.vlingo.client.samsung", "com.vlingo.client.car.CarActivity"));
		defaultComponents.put(ActivityType.VOICE_SEARCH, components);

		// Selection pass: for each type, walk its candidates in list order. The HashMap order
		// across types does not matter, since each type writes only its own key.
		for (Iterator it = defaultComponents.entrySet().iterator(); it.hasNext();) {
			Map.Entry entry = (Map.Entry) it.next();
			for (Iterator iter = ((List) entry.getValue()).iterator(); iter.hasNext();) {
				ComponentName component = (ComponentName) iter.next();
				// This is true only if the candidate's package lists this exact class as a
				// MAIN/LAUNCHER activity that is exported and enabled. An uninstalled package
				// gives an empty query result and false.
				if (isLauncherActivity(component)) {
					setActivity((ActivityType) entry.getKey(), component);
					// Stopping at the first accepted candidate keeps a later one from overwriting
					// it. Without the break, the last launchable candidate in the list would win
					// instead.
					break;
				}
			}
		}
	}
}
