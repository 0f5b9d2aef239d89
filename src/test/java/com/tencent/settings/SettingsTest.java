package com.tencent.settings;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ComponentName;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.os.SystemClock;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import java.io.File;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;

import OPT.SurveyInfo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowInstrumentation;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import com.tencent.qlauncher.R;
import com.tencent.qlauncher.db.LauncherFunctionDataHelper;
import com.tencent.qlauncher.home.CellLayout;
import com.tencent.qlauncher.home.Launcher;
import com.tencent.qlauncher.home.LauncherManagerRefined;
import com.tencent.qlauncher.home.Workspace;
import com.tencent.qlauncher.model.UserCeSurvyInfo;
import com.tencent.qlauncher.preference.MockHome;
import com.tencent.qlauncher.resolver.ClearDefaultLauncher;
import com.tencent.qlauncher.thirdpartycoop.animation.ScreenAnimationType;
import com.tencent.qlauncher.widget.v2.SwitchV2;
import com.tencent.settings.fragment.SettingUserCeSurvyListView;
import com.tencent.settings.fragment.SettingUserCeSurvyView;
import com.tencent.settings.v2.SettingAreaItemViewV2;

/** The settings opened from the running launcher. */
@RunWith(RobolectricTestRunner.class)
public class SettingsTest extends SettingsTestBase {

    /** The launcher opens settings on the main page; back goes back a page, then home. */
    @Test
    public void opensOnMainPageAndBackReturnsHome() {
        start();
        SettingsActivity a = openSettings(launcher);
        SettingPagedView pages = (SettingPagedView) ((android.view.ViewGroup) a.findViewById(android.R.id.content)).getChildAt(0);
        assertNotNull(pages.findViewWithTag("key_lock_layout"));
        int mainPage = pages.getPageCount();
        pages.findViewWithTag("key_lock_layout").performClick();
        settle(a);
        assertEquals(mainPage + 1, pages.getPageCount());
        assertNotNull(pages.findViewWithTag("key_lock_desktop"));
        a.onBackPressed();
        settle(a);
        assertEquals(mainPage, pages.getPageCount());
        a.onBackPressed();
        settle(a);
        assertTrue(a.isFinishing());
    }

    /**
     * A locked desktop refuses a new grid, and a long press on a home-screen icon shows the lock tip instead
     * of a drag; unlocked, the grid chosen re-lays out the launcher's workspace.
     */
    @Test
    public void lockDesktopAndGridChange() throws Exception {
        start();
        SettingsActivity a = openPage("key_lock_layout");
        String grid = LauncherManagerRefined.getWorkspaceYCount() == 5 ? "key_desktop_layout_4x4" : "key_desktop_layout_4x5";
        int rows = grid.endsWith("4x5") ? 5 : 4;
        View lock = row(a, "key_lock_desktop");
        View gridRow = row(a, grid);
        assertFalse(SettingsManager.getInstance().launcherModule.getBoolean("lock_desktop"));
        tap(lock);
        assertTrue(SettingsManager.getInstance().launcherModule.getBoolean("lock_desktop"));
        assertFalse(gridRow.isEnabled()); // a locked desktop takes no new grid
        showPage(1);
        drag(iconOf(MAIL), 2, () -> assertFalse("drag on a locked desktop", launcher.getDragController().isDragging()),
                () -> centerOf(launcher.getDragLayer().findViewById(R.id.delete_target)));
        assertEquals(launcher.getString(R.string.deskTop_lock_tips), ShadowToast.getTextOfLatestToast());
        tap(lock);
        assertFalse(SettingsManager.getInstance().launcherModule.getBoolean("lock_desktop"));
        assertTrue(gridRow.isEnabled());

        tap(gridRow);
        assertTrue(a.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(a).getResultCode());
        Intent result = shadowOf(a).getResultIntent();
        assertEquals(4, result.getIntExtra("setting_item_key", -1));
        shadowOf(launcher).receiveResult(request.intent, Activity.RESULT_OK, result);
        waitUntil("grid saved", () -> LauncherManagerRefined.getWorkspaceYCount() == rows); // on the worker thread
        assertEquals(4, LauncherManagerRefined.getWorkspaceXCount());
    }

    /** The desktop lock switch: tapped, its knob slides to the on side and the track shows the on colour. */
    @Test
    public void lockSwitchSlidesOnWhenTapped() throws Exception {
        start();
        SettingsActivity a = openPage("key_lock_layout");
        SettingAreaItemViewV2 lock = (SettingAreaItemViewV2) row(a, "key_lock_desktop");
        tap(lock);
        SwitchV2 sw = lock.getSwitch();
        assertTrue(sw.isChecked());
        Bitmap b = Bitmap.createBitmap(sw.getWidth(), sw.getHeight(), Bitmap.Config.ARGB_8888);
        Object attachInfo = ReflectionHelpers.getField(sw, "mAttachInfo");
        for (int i = 0; i < 10; i++) { // frames 50 ms apart, each with its time as ViewRootImpl sets it
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            ReflectionHelpers.setField(attachInfo, "mDrawingTime", SystemClock.uptimeMillis());
            sw.draw(new Canvas(b));
        }
        int radius = (sw.getHeight() - sw.getPaddingTop() - sw.getPaddingBottom()) / 2;
        // where the knob sits when off: now the track's on colour
        assertEquals(0xff1e9bf0, b.getPixel(sw.getPaddingLeft() + radius, sw.getPaddingTop() + radius));
    }

    /** The effect chosen is stored and draws the pages while they scroll; the easter-egg switch turns eggs off. */
    @Test
    public void screenEffectUsedWhenScrollingAndEasterEggSwitch() throws Exception {
        start();
        Workspace workspace = launcher.getWorkspace();
        long flat = alphaHalfwayToNextPage(workspace);
        SettingsActivity a = openPage("key_desktop_effect");
        tap(row(a, ScreenAnimationType.FADE.getTag()));
        assertEquals(ScreenAnimationType.FADE.getTag(), SettingsManager.getInstance().launcherModule.getInt("screen_anim_type"));
        assertTrue(((SettingAreaItemViewV2) row(a, ScreenAnimationType.FADE.getTag())).getRadioButton().isChecked());
        idle();
        long fade = alphaHalfwayToNextPage(workspace);
        assertTrue("flat " + flat + ", fade " + fade, fade < flat * 0.8); // both pages half faded

        SettingsModule settings = SettingsManager.getInstance().launcherModule;
        settings.putLong("last_easter_egg_check_time", System.currentTimeMillis());
        View egg = row(a, "key_easter_egg");
        if (!settings.getBoolean("is_play_easter_egg", true)) {
            tap(egg);
        }
        tap(egg);
        assertFalse(settings.getBoolean("is_play_easter_egg", true));
        assertEquals(-1, settings.getLong("last_easter_egg_check_time")); // the next check starts afresh when on again
    }

    /** Circular scroll, turned on on the layout page: a swipe right on the first page goes round to the last one. */
    @Test
    public void circularScrollGoesRoundFromTheFirstPage() throws Exception {
        start();
        SettingsActivity a = openPage("key_lock_layout");
        tap(row(a, "key_desktop_circle"));
        idle();
        Workspace workspace = launcher.getWorkspace();
        showPage(0);
        int w = workspace.getWidth();
        int[] at = centerOf(workspace);
        View layer = launcher.getDragLayer();
        long t = SystemClock.uptimeMillis();
        for (int i = 0; i <= 10; i++) {
            layer.dispatchTouchEvent(MotionEvent.obtain(t, t + i * 20, i == 0 ? MotionEvent.ACTION_DOWN : MotionEvent.ACTION_MOVE,
                    at[0] - w / 4 + i * w / 20, at[1], 0));
        }
        layer.dispatchTouchEvent(MotionEvent.obtain(t, t + 220, MotionEvent.ACTION_UP, at[0] + w / 4, at[1], 0));
        int last = workspace.getPageCount() - 1;
        waitUntil("on the last page", () -> {
            frames(100);
            return workspace.getScrollX() == last * w && !workspace.isPageMoving();
        });
    }

    /** Circular scroll: the last page dragged left shows the first page coming in after it; let go, the first page shows. */
    @Test
    public void circularScrollShowsTheFirstPageAfterTheLast() throws Exception {
        start();
        SettingsActivity a = openPage("key_lock_layout");
        tap(row(a, "key_desktop_circle"));
        idle();
        Workspace workspace = launcher.getWorkspace();
        showPage(0);
        Bitmap first = drawn(workspace);
        int last = workspace.getPageCount() - 1;
        showPage(last);
        int w = workspace.getWidth();
        int[] at = centerOf(workspace);
        View layer = launcher.getDragLayer();
        long t = SystemClock.uptimeMillis();
        touch(layer, t, MotionEvent.ACTION_DOWN, at[0] + w / 4, at[1]);
        for (int i = 1; i <= 10; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            touch(layer, t, MotionEvent.ACTION_MOVE, at[0] + w / 4 - i * w / 20, at[1]);
        }
        int in = workspace.getScrollX() - last * w; // how far the first page has come in from the right
        assertTrue("dragged past the last page: " + in, in > 0 && in < w);
        Bitmap shown = drawn(workspace);
        int h = first.getHeight();
        int[] expected = new int[in * h];
        int[] actual = new int[in * h];
        first.getPixels(expected, 0, in, 0, 0, in, h);
        shown.getPixels(actual, 0, in, w - in, 0, in, h);
        int opaque = 0;
        int same = 0;
        for (int i = 0; i < expected.length; i++) {
            if (expected[i] >>> 24 != 0) {
                opaque++;
                same += expected[i] == actual[i] ? 1 : 0;
            }
        }
        assertTrue("the first page shows something", opaque > 0);
        assertTrue(same + " of " + opaque + " drawn pixels as on the first page", same > opaque * 0.95);
        touch(layer, t, MotionEvent.ACTION_UP, at[0] - w / 4, at[1]);
        waitUntil("on the first page", () -> {
            frames(100);
            return workspace.getScrollX() == 0 && !workspace.isPageMoving();
        });
    }

    /**
     * The about page's check offers the newer release of the stand-in server to this build (5.1.2, the manifest's
     * versionName, as PPVN in its QUA; an unknown build gets none); it downloads, its md5 holds, install is asked.
     */
    @Test
    @Config(qualifiers = "zh-rCN-w360dp-h640dp-xhdpi") // the in-app check is for the Chinese builds
    public void updateCheckOffersNewerVersion() throws Exception {
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        start();
        SettingsActivity a = openPage("key_about");
        View release = row(a, "key_new_rls_version_update");
        tap(row(a, "key_check_update_btn"));
        waitUntil("update offered", () -> release.getVisibility() == View.VISIBLE);
        assertEquals("5.2.0", ((SettingAreaItemViewV2) release).getTitleView().getText().toString());
        tap(release);
        settle(a);
        View download = a.findViewById(R.id.version_update_download);
        assertEquals("key_update_btn_available", download.getTag());
        tap(download);
        waitUntil("downloaded", () -> "key_update_btn_install".equals(download.getTag()));
        tap(download);
        Intent install = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, install.getAction());
        assertEquals("application/vnd.android.package-archive", install.getType());
        assertTrue(new File(install.getData().getPath()).length() > 0);
    }

    /** With two home apps and none chosen, settings sends the user through the home chooser; the choice shows; the layout page clears it. */
    @Test
    public void defaultHomeSetThroughChooserAndCleared() throws Exception {
        installApp("com.example.home", activityOf("com.example.home"), "Other home", false);
        IntentFilter home = new IntentFilter(Intent.ACTION_MAIN);
        home.addCategory(Intent.CATEGORY_HOME);
        home.addCategory(Intent.CATEGORY_DEFAULT);
        shadowOf(pm()).addIntentFilterForActivity(new ComponentName("com.example.home", activityOf("com.example.home")), home);
        shadowOf(pm()).setShouldShowActivityChooser(true); // no default home chosen yet
        start();
        SettingsActivity a = openSettings(launcher);
        tap(row(a, "key_default_desktop"));
        settle(a);
        ShadowDialog.getLatestDialog().findViewById(R.id.setting_default_button).performClick(); // the guide's button
        assertTrue(a.isFinishing());
        Intent result = shadowOf(a).getResultIntent();
        assertEquals(10, result.getIntExtra("setting_item_key", -1));
        shadowOf(launcher).clearNextStartedActivities();
        shadowOf(launcher).receiveResult(request.intent, Activity.RESULT_OK, result);
        assertTrue(shadowOf(launcher).getNextStartedActivity().hasCategory(Intent.CATEGORY_HOME)); // the chooser
        ComponentName decoy = new ComponentName(launcher, MockHome.class);
        assertEquals(PackageManager.COMPONENT_ENABLED_STATE_DEFAULT, pm().getComponentEnabledSetting(decoy));

        pm().addPreferredActivity(home, IntentFilter.MATCH_CATEGORY_EMPTY, null, new ComponentName(launcher, Launcher.class)); // "always" this one
        a = openSettings(launcher);
        assertNull(a.getWindow().getDecorView().findViewWithTag("key_default_desktop")); // nothing left to set on the main page
        tap(row(a, "key_lock_layout"));
        settle(a);
        SettingAreaItemViewV2 item = (SettingAreaItemViewV2) row(a, "key_default_desktop");
        assertTrue(item.getSwitch().isChecked());
        tap(item);
        assertFalse(item.getSwitch().isChecked());
        ComponentName clear = new ComponentName(launcher, ClearDefaultLauncher.class); // enabled for the clearing resolve only
        assertEquals(PackageManager.COMPONENT_ENABLED_STATE_DISABLED, pm().getComponentEnabledSetting(clear));
    }

    /**
     * With a pattern set from the private folder's lock button (no auth info given), the settings'
     * private folder row asks for it; a wrong one is refused, the right one opens the folder on the home screen
     * without asking again.
     */
    @Test
    public void privateFolderOpensAfterTheRightPatternInSettings() throws Exception {
        int[][] pattern = {{0, 0}, {0, 1}, {0, 2}, {1, 2}};
        start();
        SettingsActivity a = openSettings(launcher);
        tap(row(a, "key_private_folder")); // no pattern yet: the folder opens at once
        backToLauncher(launcher, a, 1);
        launcher.getWorkspace().getOpenFolder().findViewById(R.id.lock_button).performClick();
        idle();
        drawPattern(ShadowDialog.getLatestDialog().findViewById(R.id.pattern_view), pattern);
        drawPattern(ShadowDialog.getLatestDialog().findViewById(R.id.pattern_view), pattern);
        ShadowDialog.getLatestDialog().dismiss(); // the auth info prompt
        pressKey(KeyEvent.KEYCODE_BACK);
        waitUntil("folder closed", () -> launcher.getWorkspace().getOpenFolder() == null);

        a = openPage("key_private_folder");
        View lock = a.findViewById(R.id.screenLock_view);
        drawPattern(lock, new int[][] {{2, 0}, {2, 1}, {2, 2}, {1, 2}});
        assertFalse(a.isFinishing());
        drawPattern(lock, pattern);
        backToLauncher(launcher, a, 1);
        assertTrue(launcher.getWorkspace().getOpenFolder().isPrivateFolder());
    }

    /** The assistant row opens the assistant's settings page over the home screen. */
    @Test
    @Config(qualifiers = "zh-rCN-w360dp-h640dp-xhdpi") // the assistant is for the Chinese builds
    public void assistantRowOpensTheAssistantSettings() throws Exception {
        start();
        openAssistantSettings(launcher);
        assertNotNull(findText(launcher.getWindow().getDecorView(), launcher.getString(R.string.yiya_voice_setting_title)));
    }

    /**
     * The about page's survey row lists the open survey; its page takes an answer, sends it to the stand-in
     * server and shows every option's share; the answered survey leaves the list. The test stores the stand-in's
     * second survey, as UserCeManager does with the getSurvey reply to a pushed command 9 (CommandHelper).
     */
    @Test
    @Config(qualifiers = "zh-rCN-w360dp-h640dp-xhdpi") // the survey row is for the Chinese builds
    public void surveyAnsweredFromTheAboutPage() throws Exception {
        start();
        SurveyInfo offered = new SurveyInfo();
        offered.iSurveyId = 2;
        offered.sQuestion = "How often do you change the wallpaper?";
        offered.sPicUrl = "";
        offered.vtOptions = new ArrayList<String>(Arrays.asList("Every week", "Seldom"));
        SettingsActivity a = openSurvey(offered);
        View list = find(a.getWindow().getDecorView(), v -> v instanceof SettingUserCeSurvyListView);
        View page = find(a.getWindow().getDecorView(), v -> v instanceof SettingUserCeSurvyView);
        tap((View) findText(page, "Every week").getParent());
        tap(page.findViewById(R.id.user_ce_survy_commit_btn));
        TextView state = (TextView) page.findViewById(R.id.user_ce_submit_state);
        waitUntil("answer sent", () -> state.getText().length() > 0);
        assertEquals(a.getString(R.string.setting_userce_submit_success), state.getText().toString());
        ViewGroup shares = (ViewGroup) page.findViewById(R.id.user_ce_survey_result_container);
        assertEquals(2, shares.getChildCount());
        assertEquals("100%", ((TextView) shares.getChildAt(0).findViewById(R.id.survey_percent)).getText().toString());
        assertEquals(0, ((ViewGroup) list.findViewById(R.id.user_ce_survy_list_root)).getChildCount());
    }

    /** Stores the survey, as UserCeManager does with a getSurvey reply, and opens its page from the about page's list. */
    private SettingsActivity openSurvey(SurveyInfo offered) throws Exception {
        new LauncherFunctionDataHelper().saveSurvyInfos(Arrays.asList(new UserCeSurvyInfo(offered)));
        SettingsActivity a = openPage("key_about");
        tap(row(a, "key_user_ce"));
        settle(a);
        View list = find(a.getWindow().getDecorView(), v -> v instanceof SettingUserCeSurvyListView);
        tap((View) findText(list, offered.sQuestion).getParent());
        settle(a);
        return a;
    }

    /**
     * A survey with options and an advice field: the user taps the field and types, then taps an option; the
     * keyboard goes down.
     */
    @Test
    @Config(qualifiers = "zh-rCN-w360dp-h640dp-xhdpi") // the survey row is for the Chinese builds
    public void surveyOptionTappedWhileTypingHidesTheKeyboard() throws Exception {
        start();
        SurveyInfo offered = new SurveyInfo();
        offered.iSurveyId = 3;
        offered.eSurType = 3; // one choice and advice
        offered.sQuestion = "Which wallpaper do you like?";
        offered.sPicUrl = "";
        offered.sAdviceMess = "Tell us more";
        offered.vtOptions = new ArrayList<String>(Arrays.asList("Photos", "Colours"));
        SettingsActivity a = openSurvey(offered);
        View page = find(a.getWindow().getDecorView(), v -> v instanceof SettingUserCeSurvyView);
        ShadowInstrumentation.getInstrumentation().setInTouchMode(true); // the user works by touch
        EditText advice = (EditText) page.findViewById(R.id.user_ce_survy_advice);
        int[] at = new int[2];
        advice.getLocationInWindow(at);
        View decor = a.getWindow().getDecorView();
        long t = SystemClock.uptimeMillis();
        float x = at[0] + advice.getWidth() / 2f;
        float y = at[1] + advice.getHeight() / 2f;
        touch(decor, t, MotionEvent.ACTION_DOWN, x, y);
        touch(decor, t, MotionEvent.ACTION_UP, x, y);
        idle();
        advice.setText("More photos");
        InputMethodManager imm = (InputMethodManager) a.getSystemService(Context.INPUT_METHOD_SERVICE);
        assertTrue(advice.isFocused());
        assertTrue("keyboard up while typing", shadowOf(imm).isSoftInputVisible());
        tap((View) findText(page, "Photos").getParent());
        assertFalse("keyboard still up", shadowOf(imm).isSoftInputVisible());
    }

    /**
     * With auto-arrange off a removed app leaves a hole on its page; turned on again (confirmed), the
     * pages not shown are packed and their rows stored at the cells shown.
     */
    @Test
    public void autoArrangeTurnedOnStoresThePackedPages() throws Exception {
        start();
        SettingsActivity a = openPage("key_lock_layout");
        View arrange = row(a, "key_auto_arrange_icons");
        tap(arrange); // off, stored at once
        idle();
        assertFalse(launcher.getWorkspace().isDisableVacant());
        ContentValues mail = itemOf(MAIL);
        shadowOf(pm()).deletePackage(MAIL);
        RuntimeEnvironment.getApplication().sendBroadcast(new Intent(Intent.ACTION_PACKAGE_REMOVED, Uri.fromParts("package", MAIL, null)));
        waitUntil("mail removed", () -> iconOf(MAIL) == null && itemOf(MAIL) == null);
        assertNull(launcher.getWorkspace().getLayoutAt(mail.getAsInteger("screen"))
                .getChildAtCell(mail.getAsInteger("cellX"), mail.getAsInteger("cellY"))); // the hole stays

        tap(arrange); // on: asked first
        findText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), a.getString(android.R.string.ok)).performClick();
        idle();
        assertTrue(launcher.getWorkspace().isDisableVacant());
        assertNotNull(launcher.getWorkspace().getLayoutAt(mail.getAsInteger("screen"))
                .getChildAtCell(mail.getAsInteger("cellX"), mail.getAsInteger("cellY"))); // packed
        for (String pkg : new String[] {NOTES, MAPS}) {
            CellLayout.LayoutParams shown = (CellLayout.LayoutParams) iconOf(pkg).getLayoutParams();
            waitUntil(pkg + " stored as shown", () -> itemOf(pkg).getAsInteger("cellX") == shown.cellX
                    && itemOf(pkg).getAsInteger("cellY") == shown.cellY);
        }
    }

    /** A tap while the next page slides in ends the slide on that page, not between the two. */
    @Test
    public void tapWhileAPageSlidesInLandsOnIt() throws Exception {
        start();
        SettingsActivity a = openSettings(launcher);
        SettingPagedView pages = (SettingPagedView) ((ViewGroup) a.findViewById(android.R.id.content)).getChildAt(0);
        tap(row(a, "key_lock_layout"));
        View decor = a.getWindow().getDecorView();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        decor.draw(new Canvas(Bitmap.createBitmap(480, 800, Bitmap.Config.ARGB_8888))); // part way
        int layoutPage = (pages.getPageCount() - 1) * pages.getWidth();
        assertTrue(pages.getScrollX() > layoutPage - pages.getWidth() && pages.getScrollX() < layoutPage);
        long t = SystemClock.uptimeMillis();
        decor.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, decor.getWidth() / 2f, decor.getHeight() / 2f, 0));
        decor.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, decor.getWidth() / 2f, decor.getHeight() / 2f, 0));
        settle(a);
        assertEquals(layoutPage, pages.getScrollX());
    }

    /** A gesture's action list scrolled to its end: the action tapped in a row shown again is the one saved. */
    @Test
    @Config(qualifiers = "w640dp-h280dp-xhdpi") // a short screen: the list scrolls and reuses its rows
    public void gestureActionTappedAfterScrollingIsSaved() throws Exception {
        start();
        SettingsActivity a = openPage("key_gesture");
        tap(row(a, "key_downglide"));
        ListView list = (ListView) find(ShadowDialog.getLatestDialog().getWindow().getDecorView(), v -> v instanceof ListView);
        int last = list.getCount() - 1;
        list.setSelection(last);
        idle();
        assertTrue(list.getFirstVisiblePosition() > 0);
        list.performItemClick(list.getChildAt(last - list.getFirstVisiblePosition()), last, 0);
        assertEquals(last, GestureConfig.getGestureConfigIndex("key_downglide"));
    }

    /** The workspace drawn as its parent draws it, scrolled where it is. */
    private static Bitmap drawn(Workspace workspace) {
        Bitmap b = Bitmap.createBitmap(workspace.getWidth(), workspace.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(b);
        canvas.translate(-workspace.getScrollX(), 0); // as the parent does before drawing a scrolled view
        workspace.draw(canvas);
        return b;
    }

    /** The summed alpha of the workspace drawn with its scroll halfway between two pages. */
    private static long alphaHalfwayToNextPage(Workspace workspace) {
        int x = workspace.getScrollX();
        int w = workspace.getWidth();
        workspace.scrollTo(Math.max(0, Math.min(x / w, workspace.getPageCount() - 2)) * w + w / 2, 0);
        Bitmap b = drawn(workspace);
        workspace.scrollTo(x, 0);
        long sum = 0;
        int[] px = new int[b.getWidth()];
        for (int y = 0; y < b.getHeight(); y++) {
            b.getPixels(px, 0, b.getWidth(), 0, y, b.getWidth(), 1);
            for (int p : px) {
                sum += p >>> 24;
            }
        }
        return sum;
    }
}
