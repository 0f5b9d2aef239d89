/*
 * Robolectric tests, run in a zh-CN 360x640dp locale, for the home screen's search bar, the
 * weather clock's faces and detail screens, and app widgets added from edit mode. Before each test
 * the launcher's package is marked a system app, and AppWidgetHost's static service is swapped for
 * a proxy that records every id passed to deleteAppWidgetId in deletedIds; after each test that
 * field is set back to null. Widget tests register a provider with the shadow AppWidgetManager,
 * open edit mode's picker through pickWidgetTool, then answer the recorded pick intent themselves
 * with receiveResult, which stands in for the picker and the widget's configuration screen.
 */
package com.tencent.qlauncher.widget;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.appwidget.AppWidgetHost;
import android.appwidget.AppWidgetManager;
import android.appwidget.AppWidgetProviderInfo;
import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.view.View;
import android.widget.TextView;

import com.android.internal.appwidget.IAppWidgetService;
import com.tencent.qlauncher.LauncherTestBase;
import com.tencent.qlauncher.R;
import com.tencent.qlauncher.edit.gridview.TwoWayGridView;
import com.tencent.qlauncher.home.BackgroundWorker;
import com.tencent.qlauncher.home.Launcher;
import com.tencent.qlauncher.model.PendingWidgetInfo;
import com.tencent.qlauncher.model.UriWidgetInfo;
import com.tencent.qlauncher.search.SearchMainActivity;
import com.tencent.qlauncher.widget.clock.LauncherClockWidget;
import com.tencent.qlauncher.widget.clock.WeatherSettingFragment;
import com.tencent.qrcode.CaptureActivity;

import java.lang.reflect.Proxy;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.util.ReflectionHelpers;

/** The weather clock's faces and detail, the search bar, app widgets from edit mode. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "zh-rCN-w360dp-h640dp-xhdpi")
public class HomeWidgetsTest extends LauncherTestBase {

    /**
     * Shared by the helpers for reading the activity and service intents the shadow application
     * records.
     */
    private final Application app = RuntimeEnvironment.getApplication();

    /** Preinstalled as a system app: the first start then loads at once (no set-as-default splash waits first). */
    @Before
    public void preinstalled() {
        // ORs the flag into the package info the shadow package manager holds, keeping its other
        // flags; it runs before any test calls startLauncher.
        shadowOf(pm()).getInternalMutablePackageInfo(app.getPackageName()).applicationInfo.flags |= ApplicationInfo.FLAG_SYSTEM;
    }

    // The default layout's search bar opens the search screen; its QR icon opens the scanner.
    @Test
    public void searchBarOpensSearchAndItsQrIconTheScanner() {
        startLauncher();
        // Found by type, so the assertion below fails if the default layout shows no search bar.
        View bar = find(launcher.getWorkspace(), v -> v instanceof LauncherSearchWidget);
        assertNotNull("search bar on the home screen", bar);
        bar.findViewById(R.id.search_bar_layout).performClick();
        Intent search = shadowOf(app).getNextStartedActivity();
        assertEquals(SearchMainActivity.class.getName(), search.getComponent().getClassName());
        assertEquals("from_widget", search.getStringExtra("entry_from"));
        bar.findViewById(R.id.qrcode).performClick();
        assertEquals(CaptureActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
    }

    // The desktop-layout choice handed back by settings switches the clock between its 4x1 face (4 rows)
    // and its 4x2 face (5 rows); a tap on the clock opens the weather detail, a tap on its city the city setting.
    @Test
    public void layoutChoiceSwitchesTheClockFaceAndATapOpensTheDetail() {
        startLauncher();
        // One row tall under the default grid: the 4x1 face, whose height serves below as the
        // one-row reference.
        assertEquals(1, clockInfo().spanY);
        int rowHeight = clock().getHeight();

        // Simulates what settings hands back: item key 4 with a workspace of 4 columns by 5 rows
        // and a dock of 4 by 1.
        Intent fiveRows = new Intent().putExtra("setting_item_key", 4)
                .putExtra("desktop_layout_workspace_x_count", 4).putExtra("desktop_layout_workspace_Y_count", 5)
                .putExtra("desktop_layout_dockbar_x_count", 4).putExtra("desktop_layout_dockbar_Y_count", 1);
        shadowOf(launcher).callOnActivityResult(Launcher.REQUEST_SHOW_SETTING, Activity.RESULT_OK, fiveRows);
        // The clock is rebuilt after the result, so it may be missing for a while; the height
        // check also waits until the new face has been laid out.
        waitUntil("4x2 face", () -> clock() != null && clockInfo().spanY == 2 && clock().getHeight() > 0);
        idle();
        // The stored row for the clock's uri must hold span 2 as well, so the change is persisted
        // and not only shown.
        assertEquals(2, (int) items("uri = ?", "qlauncher://launcher_widget_weather_clock").get(0).getAsInteger("spanY"));
        // Integer arithmetic: with a 101 px one-row face the 4x2 face must exceed 151 px.
        assertTrue(clock().getHeight() + " > " + rowHeight, clock().getHeight() > rowHeight * 3 / 2);

        clock().findViewById(R.id.launcher_widget_clock_top_container).performClick();
        idle();
        assertTrue(launcher.getSupportFragmentManager().findFragmentById(android.R.id.content) instanceof WeatherDetailFragment);
        assertNotNull(find(launcher.getWindow().getDecorView(), v -> v instanceof WeatherDetailView));
        clock().findViewById(R.id.launcher_weather_clock_city_area).performClick();
        idle();
        assertTrue(launcher.getSupportFragmentManager().findFragmentById(android.R.id.content) instanceof WeatherSettingFragment);
    }

    // A system app widget picked from edit mode lands on the workspace in the host's view and is stored;
    // dropped on the delete target it leaves both, and its id is handed back to the widget service.
    @Test
    public void appWidgetFromEditModeIsPlacedAndRemovingItFreesItsId() {
        ComponentName notes = installWidget(".NoteWidget", null);
        startLauncher();
        Intent pick = pickWidgetTool(7);
        // The picker activity never runs, so the test binds id 7 to the provider itself, as a
        // picker would, before answering the pick.
        shadowOf(AppWidgetManager.getInstance(app)).bindAppWidgetId(7, notes);
        shadowOf(launcher).receiveResult(pick, Activity.RESULT_OK, new Intent().putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, 7));
        // Storing happens after the result is handled, so the items table is polled for the row.
        waitUntil("widget stored", () -> !items("appWidgetId = ?", "7").isEmpty());
        View hostView = find(launcher.getWorkspace(), v -> v instanceof LauncherAppWidgetHostView);
        assertEquals(7, ((PendingWidgetInfo) hostView.getTag()).appWidgetId);

        pressKey(android.view.KeyEvent.KEYCODE_BACK);
        waitUntil("edit mode left", () -> !launcher.getLauncherUI().isEditMode());
        // Brings up the page the stored row names, so the host view is on screen for the long
        // press.
        showPage(items("appWidgetId = ?", "7").get(0).getAsInteger("screen"));
        controller.windowFocusChanged(true); // the home window has the focus (the widget's long press checks it)
        // Four drag steps with 100 frames between them; the target lambda first checks that the
        // long press really began a drag.
        drag(find(launcher.getWorkspace(), v -> v instanceof LauncherAppWidgetHostView), 4, () -> frames(100), () -> {
            assertTrue("drag started", launcher.getDragController().isDragging());
            return centerOf(launcher.getDragLayer().findViewById(R.id.delete_target));
        });
        waitUntil("widget removed", () -> items("appWidgetId = ?", "7").isEmpty());
        assertNull(find(launcher.getWorkspace(), v -> v instanceof LauncherAppWidgetHostView));
        // Started service intents come out one at a time in order; the loop skips any other work
        // until the delete request turns up or none are left.
        Intent work = shadowOf(app).getNextStartedService();
        while (work != null && !"work_delete_app_widget_id".equals(work.getAction())) {
            work = shadowOf(app).getNextStartedService();
        }
        assertNotNull("id release asked for", work);
        // The worker is not run by itself here, so the test starts it with that intent to reach
        // the proxy's deleteAppWidgetId.
        Robolectric.buildService(BackgroundWorker.class, work).create().startCommand(0, 1);
        waitUntil("id deleted", () -> deletedIds.contains(7));
    }

    // Widget picking rules: a cancelled pick hands its id back at once; a widget with a configuration screen goes there
    // first and is placed only when that screen answers.
    @Test
    public void cancelledPickFreesTheIdAndAConfigurableWidgetIsConfiguredFirst() {
        // The configuration screen's class name is passed whole; installWidget puts it in the
        // NOTES package.
        ComponentName weather = installWidget(".WeatherWidget", NOTES + ".Setup");
        startLauncher();
        Intent pick = pickWidgetTool(8);
        shadowOf(launcher).receiveResult(pick, Activity.RESULT_CANCELED, new Intent().putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, 8));
        // Checked without waiting: a cancelled pick hands its id back while the result is being
        // handled.
        assertTrue(deletedIds.contains(8));

        pick = pickWidgetTool(9);
        shadowOf(AppWidgetManager.getInstance(app)).bindAppWidgetId(9, weather);
        shadowOf(launcher).receiveResult(pick, Activity.RESULT_OK, new Intent().putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, 9));
        idle();
        Intent configure = shadowOf(app).getNextStartedActivity();
        assertEquals(AppWidgetManager.ACTION_APPWIDGET_CONFIGURE, configure.getAction());
        assertEquals(NOTES + ".Setup", configure.getComponent().getClassName());
        // Nothing is stored while the configuration screen is still open.
        assertTrue(items("appWidgetId = ?", "9").isEmpty());
        shadowOf(launcher).receiveResult(configure, Activity.RESULT_OK, new Intent().putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, 9));
        waitUntil("widget stored", () -> !items("appWidgetId = ?", "9").isEmpty());
    }

    /** The system's widget service, as far as the launcher's host talks to it: the ids handed back. */
    private final List<Integer> deletedIds = new CopyOnWriteArrayList<>();

    @Before
    public void widgetService() {
        ReflectionHelpers.setStaticField(AppWidgetHost.class, "sService", Proxy.newProxyInstance(
                IAppWidgetService.class.getClassLoader(), new Class<?>[] {IAppWidgetService.class}, (proxy, m, args) -> {
                    if (m.getName().equals("deleteAppWidgetId")) {
                        // The widget id is read from the call's second argument.
                        deletedIds.add((Integer) args[1]);
                    }
                    // Any call, the delete included, returns false, 0 or null according to its
                    // return type.
                    return m.getReturnType() == boolean.class ? Boolean.FALSE : m.getReturnType() == int.class ? 0 : null;
                }));
    }

    @After
    public void noWidgetService() {
        // Clears the proxy, with its link to this test instance's list, before the next test
        // builds its own.
        ReflectionHelpers.setStaticField(AppWidgetHost.class, "sService", null);
    }

    private ComponentName installWidget(String cls, String configure) {
        AppWidgetProviderInfo provider = new AppWidgetProviderInfo();
        provider.provider = new ComponentName(NOTES, NOTES + cls);
        // A null configure leaves the provider with no configuration screen, so a picked widget is
        // placed at once.
        provider.configure = configure == null ? null : new ComponentName(NOTES, configure);
        provider.minWidth = 100;
        provider.minHeight = 40;
        shadowOf(AppWidgetManager.getInstance(app)).addInstalledProvider(provider);
        return provider.provider;
    }

    /** Edit mode's "add widget" tool with the host handing out this id: the picker asked for. */
    private Intent pickWidgetTool(int id) {
        // Set before the picker opens, so the pick intent carries this id, which the assertion
        // below checks.
        shadowOf(launcher.getLauncherUI().getWidgetHost()).setAppWidgetIdToAllocate(id);
        // Edit mode is entered by a long press on the current page only when it is not already on,
        // so a second pick in one test reuses it.
        if (!launcher.getLauncherUI().isEditMode()) {
            launcher.getWorkspace().getChildAt(launcher.getWorkspace().getCurrentScreen()).performLongClick();
            idle();
        }
        TwoWayGridView tools = (TwoWayGridView) launcher.getDragLayer().findViewById(R.id.edit_menu);
        String addWidget = app.getString(R.string.edit_add_widget);
        for (int i = 0; i < tools.getAdapter().getCount(); i++) {
            // Each tool cell is built through the adapter and matched by its localized label; with
            // no match nothing is clicked and the pick assertion below fails.
            if (addWidget.equals(String.valueOf(((TextView) tools.getAdapter().getView(i, null, tools)).getText()))) {
                tools.performItemClick(null, i, i);
                break;
            }
        }
        Intent pick = shadowOf(app).getNextStartedActivity();
        assertEquals(AppWidgetManager.ACTION_APPWIDGET_PICK, pick.getAction());
        // -1 as the default makes a missing id extra fail the check.
        assertEquals(id, pick.getIntExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, -1));
        return pick;
    }

    private LauncherClockWidget clock() {
        // Returns null when no clock is on the workspace; the null passes through the cast.
        return (LauncherClockWidget) find(launcher.getWorkspace(), v -> v instanceof LauncherClockWidget);
    }

    private UriWidgetInfo clockInfo() {
        return (UriWidgetInfo) clock().getTag();
    }
}
