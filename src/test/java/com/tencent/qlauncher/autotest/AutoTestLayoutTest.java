/*
 * Drives the launcher's auto-test layout broadcasts and its native web page activity under
 * Robolectric, checking the results through the launcher, views and stored items that
 * LauncherTestBase exposes. For each grid, the layout test sends the broadcast named after that
 * grid and waits until the workspace reload has settled. It then compares the stored grid size,
 * the first page's cell counts and the stored items against that grid. The web page test builds
 * the activity with a url extra and reads the loaded url back from the WebView's shadow.
 */
package com.tencent.qlauncher.autotest;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.webkit.WebView;

import com.tencent.qlauncher.LauncherNativeWebViewActivity;
import com.tencent.qlauncher.LauncherTestBase;
import com.tencent.qlauncher.home.CellLayout;
import com.tencent.qlauncher.home.LauncherManagerRefined;
import com.tencent.qlauncher.model.FolderInfo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The auto-test broadcasts (AutoTestManager -> LayoutChangeRunnable) and LauncherNativeWebViewActivity. */
@RunWith(RobolectricTestRunner.class)
public class AutoTestLayoutTest extends LauncherTestBase {

    // Each broadcast sets the grid (columns x rows), stores the test layout and reloads the workspace with it.
    @Test
    public void autoTestBroadcastsLayTheDesktopOut() {
        Application app = RuntimeEnvironment.getApplication();
        startLauncher();
        int[][] grids = {{4, 4}, {4, 5}, {5, 5}};
        for (int[] grid : grids) {
            // The action name carries the grid, so {4, 5} sends
            // "qlauncher_auto_test_action_perform_layout_4x5".
            app.sendBroadcast(new Intent("qlauncher_auto_test_action_perform_layout_" + grid[0] + "x" + grid[1]));
            // Consecutive grids differ in columns or rows, so the previous grid's page cannot
            // satisfy the count checks. Requiring the test folder as well makes the wait end only
            // once this grid's layout has been applied.
            waitUntil(grid[0] + "x" + grid[1], () -> !launcher.getWorkspaceLoading() && testFolderShown()
                    && launcher.getWorkspace().getLayoutAt(0).getCountX() == grid[0]
                    && launcher.getWorkspace().getLayoutAt(0).getCountY() == grid[1]);
            assertEquals(grid[0], LauncherManagerRefined.getWorkspaceXCount());
            assertEquals(grid[1], LauncherManagerRefined.getWorkspaceYCount());
            CellLayout first = launcher.getWorkspace().getLayoutAt(0);
            assertEquals(grid[0], first.getCountX());
            assertEquals(grid[1], first.getCountY());
            // The LIKE pattern's % matches any suffix, so this counts every stored item whose
            // package starts with "com.package.", and nine are expected for each grid.
            assertEquals(9, items("packageName LIKE ?", "com.package.%").size());
            assertNull("the earlier layout is gone", itemOf(MAIL));
            assertNull(iconOf(MAIL));
        }
    }

    /**
     * This holds when any view under the drag layer is tagged with a FolderInfo whose title equals
     * the given string. String.valueOf turns a null title into "null" instead of throwing.
     */
    private boolean testFolderShown() {
        return find(launcher.getDragLayer(), v -> v.getTag() instanceof FolderInfo
                && "测试文件夹".equals(String.valueOf(((FolderInfo) v.getTag()).title))) != null;
    }

    // The web page activity loads the url it is given into the WebView it shows.
    @Test
    public void webViewActivityShowsTheGivenPage() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        String url = "file:///android_asset/qhelp/index.html";
        LauncherNativeWebViewActivity page = Robolectric.buildActivity(LauncherNativeWebViewActivity.class,
                new Intent(app, LauncherNativeWebViewActivity.class).putExtra("url", url)).setup().get();
        WebView web = (WebView) find(page.getWindow().getDecorView(), v -> v instanceof WebView);
        assertNotNull(web);
        assertEquals(url, shadowOf(web).getLastLoadedUrl());
        // AssetManager.open throws if the asset is missing, so this line also checks that the
        // loaded page exists in the app's assets.
        app.getAssets().open("qhelp/index.html").close(); // the about page's help row opens it
    }
}
