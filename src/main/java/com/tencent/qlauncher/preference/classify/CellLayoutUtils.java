/*
 * Static helpers for cell positions, app keys and item placement during classification. A position
 * is an int triple [index, X, y]: nextCell steps through the workspace grid and then redirects
 * through AppTagManager's classify map, keyed by the text "index,X,y". Apps are keyed as
 * packageName|className. getDefaultPackageKeys collects the keys of default workspace apps, and
 * loadAppPositions maps non-default installed launcher apps to their first install time while
 * adding default keys to the caller's set. The remaining helpers file items into per-screen
 * SparseArrays, filter items by container -100 and screen, set screens, and sort items.
 */
package com.tencent.qlauncher.preference.classify;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.text.TextUtils;
import android.util.SparseArray;

import com.tencent.qlauncher.LauncherApp;
import com.tencent.qlauncher.defaultapp.DefaultAppManager;
import com.tencent.qlauncher.home.DefaultWorkspaceConfig;
import com.tencent.qlauncher.home.LauncherManagerRefined;
import com.tencent.qlauncher.model.AppShortcut;
import com.tencent.qlauncher.model.ItemInfo;

import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * 分类中CellLayout位置相关的辅助类。
 * <ul>
 * <li>获取默认应用的key
 * <li>在CellLayout里面存储应用位置的信息
 * <li>移动当前坐标到下一个位置
 * <li>按位置排序
 * </ul>
 */
public final class CellLayoutUtils {

	/**
	 * This comparator is shared by every sortItems call and is created once, in the static
	 * initializer.
	 */
	private static Comparator comparator;

	/**
	 * description 移动当前坐标到下一个位置<br/>
	 * 
	 * @param xyPos
	 *            [index, X, y]
	 * @return 下一个位置 [index, X, y]；行满换行，页满则为下一页的 [index + 1, 0, 0]。
	 *         若该位置有配置的映射，则返回映射后的位置。
	 */
	public static int[] nextCell(int[] xyPos) {
		int[] ret = new int[3];
		int index = xyPos[0];
		int X = xyPos[1];
		int y = xyPos[2];

		// With a 4 by 4 grid, [0, 1, 1] becomes [0, 2, 1], [0, 3, 1] becomes [0, 0, 2], and [0, 3,
		// 3] becomes [1, 0, 0].
		if (X < LauncherManagerRefined.getWorkspaceXCount() - 1) {
			ret[0] = index;
			ret[1] = X + 1;
			ret[2] = y;
		} else if (y < LauncherManagerRefined.getWorkspaceYCount() - 1) {
			ret[0] = index;
			ret[1] = 0;
			ret[2] = y + 1;
		} else {
			ret[0] = index + 1;
			ret[1] = 0;
			ret[2] = 0;
		}

		// Only the computed next cell is looked up, and a mapped cell is returned as it is,
		// without stepping again.
		int[] positionStruct = lookupCell(ret);
		if (positionStruct != null) {
			ret[0] = positionStruct[0];
			ret[1] = positionStruct[1];
			ret[2] = positionStruct[2];
		}

		return ret;
	}

	private static String cellKey(final int[] positionStruct) {
		String key = null;
		// The key is null unless there are exactly three values; [1, 2, 0] gives "1,2,0".
		if (positionStruct != null && positionStruct.length == 3) {
			// Format: index,X,y
			StringBuffer sb = new StringBuffer(
					String.valueOf(positionStruct[0]));
			for (int a = 1; a < positionStruct.length; a++) {
				sb.append(",").append(positionStruct[a]);
			}
			key = sb.toString();
		}

		return key;
	}

	private static int[] lookupCell(int[] xyPos) {
		int[] data = null;

		String key = cellKey(xyPos);
		if (key != null) {
			// Map values must be int arrays because of the cast. A missing key gives null, and the
			// computed cell stands.
			data = (int[]) AppTagManager.getInstance().getClassifyMap().get(key);
		}

		return data;
	}

	/**
	 * description 在三列的行中移动当前坐标到下一个位置<br/>
	 * 
	 * @param xyPos
	 *            [index, X, y]
	 * @return X 小于 2 时为 [index, X + 1, y]，否则为 [index, 0, y + 1]。
	 */
	public static int[] nextCellInRow(final int[] xyPos) {
		// Unlike nextCell, this ignores the workspace size and the position map, and it never
		// moves to the next index.
		int[] ret = new int[3];

		int index = xyPos[0];
		int X = xyPos[1];
		int y = xyPos[2];

		if(X <2){
			ret[0] = index;
			ret[1] = X + 1;
			ret[2] = y;
		}else{
			ret[0] = index;
			ret[1] = 0;
			ret[2] = y + 1;
		}

		return ret;
	}

	/**
	 * description 获取默认应用的key<br/>
	 * 
	 * @param context
	 *            上下文<br/>
	 * @return
	 */
	public static Set getDefaultPackageKeys(Context context) {
		DefaultWorkspaceConfig defaultWorkspaceConfig = new DefaultWorkspaceConfig(
				context);
		defaultWorkspaceConfig.loadDefaultItems();
		defaultWorkspaceConfig.createEmptyList();
		List<AppShortcut> list = defaultWorkspaceConfig.getWorkspaceItems();
		Set<String> result = new HashSet();
		for (AppShortcut info : list) {
			// An app with an empty package or class name adds a null key to the set.
			String key = buildKey(info.packageName, info.className);
			result.add(key);
		}
		return result;
	}

	/**
	 * description 获取已安装应用的首次安装时间<br/>
	 * 
	 * @param context
	 *            上下文
	 * @param skipper
	 *            收集默认应用的key<br/>
	 * @return The map Key:<br/>
	 *         -- packageName|className <br/>
	 *         The Value: -- firstInstallTime of the AppShortcut.
	 */
	public static Map loadAppPositions(final Context context, final Set<String> skipper) {
		Map map = new HashMap(32);
		Intent launchIntent = new Intent("android.intent.action.MAIN", null);
		launchIntent.addCategory("android.intent.category.LAUNCHER");
		List<ResolveInfo> apps = DefaultAppManager.queryActivities(context, launchIntent, 0);
		if (apps != null) {
			DefaultWorkspaceConfig defaultWorkspaceConfig = new DefaultWorkspaceConfig(context);
			defaultWorkspaceConfig.loadDefaultItems();
			List<AppShortcut> appsInDefault = defaultWorkspaceConfig.getWorkspaceItems();
			for (ResolveInfo resolveInfo : apps) {
				AppShortcut appShortcut = new AppShortcut(LauncherApp.getInstance()
						.getPackageManager(), resolveInfo.activityInfo);

				if (appShortcut.isSpecialApp()) {
					continue;
				}

				for (AppShortcut defaultShortcut : appsInDefault) {
					if (appShortcut.isSameApp(defaultShortcut)) {
						appShortcut = defaultShortcut;
						break;
					}
				}

				// The key comes from the resolved activity, not from a replacing default entry.
				// Empty keys are skipped, defaults go only to skipper (when non-null), and the
				// rest go into the map.
				String key = buildKey(resolveInfo.activityInfo.applicationInfo.packageName,
						resolveInfo.activityInfo.name);
				if (!TextUtils.isEmpty(key)) {
					if (appShortcut.isDefault) {
						if (skipper != null) {
							skipper.add(key);
						}
					} else {
						map.put(key, appShortcut.firstInstallTime);
					}
				}
			}
		}

		return map;
	}

	/**
	 * description 组合包名和类名<br/>
	 * 
	 * @return
	 */
	public static String buildKey(String pkgName, String className) {
		// For example, ("a.b", "a.b.Main") gives "a.b|a.b.Main". A null or empty part gives null.
		if (TextUtils.isEmpty(pkgName) || TextUtils.isEmpty(className)) {
			return null;
		} else {
			return pkgName + "|" + className;
		}
	}

	/**
	 * description 是否是容器为 -100 的Item<br/>
	 * 
	 * @param info
	 *            item<br/>
	 * @return
	 */
	public static boolean isSpecialItem(ItemInfo info) {
		return (info != null) && (info.container == -100L);
	}

	/**
	 * @category add place item to the screen map.
	 * @param allScreens
	 * @param info
	 */
	public static void putItem(SparseArray allScreens, ItemInfo info) {
		if (allScreens == null || info == null) {
			return;
		}

		// Items are filed screen, then row (cellY), then column (cellX). A second item in the same
		// cell replaces the first.
		SparseArray screen = (SparseArray) allScreens.get(((Integer) info.screen).intValue());
		if (screen == null) {
			screen = new SparseArray();
			allScreens.put(info.screen, screen);

			SparseArray column = new SparseArray();
			screen.put(info.cellY, column);

			column.put(info.cellX, info);
		} else {
			SparseArray column = (SparseArray) screen.get(info.cellY);
			if (column == null) {
				column = new SparseArray();
				screen.put(info.cellY, column);
			}

			column.put(info.cellX, info);
		}
	}

	public static boolean addIfMatches(List matchers, ItemInfo info, int screen) {
		// The result is false unless the item is in container -100 on the given screen; otherwise
		// it is the result of List.add.
		return matchesContainer(info, screen) && matchers != null && info != null ? matchers.add(info) : false;
	}

	private static boolean matchesContainer(ItemInfo info, int screen) {
		return info != null && isSpecialItem(info) && info.screen == screen;
	}

	/**
	 * @category An util function for setting a new screen for all items
	 * @param items
	 * @param screen
	 */
	public static void setContainer(List items, int screen) {
		ItemInfo info;
		// The screen field is assigned in the loop's update step, so it runs after each next(); an
		// empty list changes nothing.
		for (Iterator iterator = items.iterator(); iterator.hasNext(); info.screen = screen) {
			info = (ItemInfo) iterator.next();
		}

	}

	public static void sortItems(List<ItemInfo> items) {
		// Sorts the list in place with the shared comparator.
		Collections.sort(items, comparator);
	}

	static {
		comparator = new DefaultLinkController();
	}
}
