/*
 * Sorts the launcher's web apps, bookmarks and launchable apps into home-screen folders and writes
 * the result to the launcher database. startClassify sets the "executing_classify" flag, loads the
 * tag maps, queries web apps and bookmarks, collects launchable activities and sends the untagged
 * ones in a WUP request. handleServerTags later caches the tags in the reply and calls
 * arrangeFolders, which reads the lists startClassify kept in fields, so startClassify must run
 * first. arrangeFolders fills numbered web app and bookmark folders, builds tag folders, a
 * flags-zero system folder and "other" folders, then replaces the stored rows page by page,
 * skipping positions that TagRepository maps elsewhere.
 */
package com.tencent.qlauncher.preference;

import OPT.AppBaseInfo;
import OPT.AppClassInfo;
import OPT.AppClassInfoRsp;
import OPT.ClassItem;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.text.TextUtils;
import android.util.Base64;

import com.tencent.qlauncher.LauncherApp;
import com.tencent.qlauncher.LauncherDbHelper;
import com.tencent.qlauncher.R;
import com.tencent.qlauncher.home.DefaultWorkspaceConfig;
import com.tencent.qlauncher.home.LauncherManagerRefined;
import com.tencent.qlauncher.model.ActivityEntry;
import com.tencent.qlauncher.model.FolderInfo;
import com.tencent.qlauncher.model.ItemTag;
import com.tencent.qlauncher.model.ServerAppTag;
import com.tencent.qube.util.Logger;
import com.tencent.qube.wup.WupCodec;
import com.tencent.qube.wup.WupRequestManager;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Instances hold state between the two public calls: the encoded tag maps, the three item lists
 * and the slot cursor used by saveFolders.
 */
public class AppClassificationManager {
	
	/* 0 */private final static int FT_BUCKET_NORMAL = 0;
	/* 1 */private final static int FT_BUCKET_SYS_FOLDER = 1;
	
	/**
	 * Cycled over the Base64 bytes by both encodeTagKey and decodeTagKey, so stored tag strings
	 * only decode with the same key.
	 */
	private final static byte[] xorKey = new byte[] {}; 
	
	
	private final static int xorKeyLength = xorKey.length;
	
	/**
	 * Encoded tag strings from encodeClassTags, keyed by the server's package name; findTagItems
	 * and lookupTag query it with an app's trimmed label, after tagsByClass misses.
	 */
	private Map tagsByPackage = new HashMap();
	/**
	 * Encoded tag strings keyed by activity class name; this map is always consulted before
	 * tagsByPackage.
	 */
	private Map tagsByClass = new HashMap();
	
	private LauncherDbHelper db;
	
	/**
	 * Filled by startClassify and read by handleServerTags; arrangeFolders empties classified apps
	 * out of allApps, and clearCaches empties all three in place.
	 */
	List allApps = new ArrayList(), webApps = new ArrayList(), bookmarks = new ArrayList();
	
	private Context context;
	private FolderCallback callback;
	
	/**
	 * Overwritten in the constructor; 40 holds only until then.
	 */
	private int maxAppsPerFolder = 40;
	private int folderColumns = 2;
	
	/**
	 * Start times for the elapsed-time log lines; stepStartTime is carried over from startClassify
	 * into handleServerTags, so the first step there includes the server round trip.
	 */
	private long stepStartTime = 0;
	private long opStartTime = 0;
	private long sectionStartTime = 0;
	private long classifyStartTime = 0;
	
	// apps taken by the folder currently built in classifyByTags2
	private List classifiedItems = new ArrayList();
	
	/**
	 * Folder capacity is four rows of folderColumns columns per page, as saveFolders lays items
	 * out, times five pages, e.g. a resource value of 3 gives 60 apps per folder.
	 */
	public AppClassificationManager(Context context) {
		this.context = context;
		db = new LauncherDbHelper();
		
		folderColumns = context.getResources().getInteger(R.integer.folder_cell_county);
		maxAppsPerFolder =	folderColumns * 4 * 5;
	}

	/**
	 * Returns the group with the most apps; on a tie the first one met in HashMap order wins, so
	 * which of two equal groups is chosen is not fixed. An empty map gives a group with a null
	 * name and an empty list.
	 */
	private TagGroup pickLargestGroup(Map itemsByName) {

		String groupName = null;
		int maxGroupLen = 0;
		Set groups = itemsByName.entrySet();
		List itemList = new ArrayList();
		
		for (Iterator iterator = groups.iterator(); iterator.hasNext();) {
			Map.Entry entry = (Map.Entry) iterator.next();
			List value = (List) entry.getValue();
			int len = value.size();
			if (len > maxGroupLen) {
				groupName = (String) entry.getKey();
				maxGroupLen = len;
				itemList = value;
			}
		}
		
		TagGroup g = new TagGroup(this);
		g.name = groupName;
		g.items = itemList;
		return g;
	}

	/**
	 * Slot cursor used by saveFolders while it places one block of folders; set anew on each call
	 * with a non-empty list.
	 */
	private int pageIndex = 0;
	private int rowIndex = 0;
	private int colIndex = 0;
	
	/**
	 * Builds the "page,row,col" key of the occupied-position map, e.g. {1,2,0} gives "1,2,0"; a
	 * null array or one whose length is not 3 gives null.
	 */
	public static String formatPosition(int[] position) {
		 String key = null;
		 if ((position != null) && (position.length == 3)) {
			 StringBuffer id = new StringBuffer(String.valueOf(position[0]));
			 for (int i = 1; i < position.length; i++) {
				 id.append(',').append(position[i]);
			 }
			 key = id.toString();
		 }
		 return key;
	 }
	
	/**
	 * Advances a slot through rows 0..3 first, then columns 0..3, then to a new page: {0,3,1}
	 * becomes {0,0,2} and {0,3,3} becomes {1,0,0}. If the new slot's key is in the
	 * occupied-position map, the mapped position is returned instead, without checking that
	 * position again.
	 */
	private static int[] nextPosition(int[] position) {
		int[] pos = new int[3];
		
		int pageIdx = position[0];
		int rowIdx = position[1];
		int colIdx = position[2];
		if (rowIdx < 3) {
			pos[0] = pageIdx;
			pos[1] = rowIdx + 1;
			pos[2] = colIdx;

		} else if (colIdx < 3) {
			pos[0] = pageIdx;
			pos[1] = 0;
			pos[2] = colIdx + 1;
		} else {
			pos[0] = pageIdx + 1;
			pos[1] = 0;
			pos[2] = 0;
		}
		
		String key = AppClassificationManager.formatPosition(pos);
		int[] alloccupiedPosition = null;
		if (key != null) {
			Map occupiedPostion = TagRepository.getInstance().getOccupiedPositions();
			alloccupiedPosition = (int[])occupiedPostion.get(key);
		}
		if (alloccupiedPosition != null) {
			pos[0] = alloccupiedPosition[0];
			pos[1] = alloccupiedPosition[1];
			pos[2] = alloccupiedPosition[2];
		}
		return pos;
	}

	// base64, xor, then the bytes joined by commas
	public static String encodeTagKey(String tagKey) {
		if (TextUtils.isEmpty(tagKey)) {
			return null;
		}
		String prettyString = tagKey;
		
		byte[] byteArray = Base64.encode(prettyString.getBytes(), Base64.DEFAULT);
		for (int i = 0; i < byteArray.length; i++) {
			byteArray[i] ^= xorKey[i % xorKeyLength];
		}
		
		StringBuffer key = new StringBuffer();
		for (int i = 0; i < byteArray.length; i++) {
			key.append(byteArray[i] + ",");
		}
		// Drops the comma left after the last byte.
		return key.substring(0, key.length() - 1);
	}
	
	/**
	 * Reverses encodeTagKey: split on commas, parse each signed byte, xor with the same key
	 * offsets, then Base64-decode. A part that is not a number in -128..127 makes Byte.valueOf
	 * throw NumberFormatException.
	 */
	public static String decodeTagKey(String theKey) {
		if (TextUtils.isEmpty(theKey)) {
			return null;
		}
		
		String[] strArray = theKey.split(",");
		byte[] byteArray = new byte[strArray.length];

		for (int i = 0; i < strArray.length; i++) {
			byteArray[i] = Byte.valueOf(strArray[i]).byteValue();
		}
		for (int i = 0; i < byteArray.length; i++) {
			byteArray[i] ^= (byte) xorKey[i % xorKeyLength];
		}
		
		final String key = new String(Base64.decode(byteArray, Base64.DEFAULT));
		return key;
	}
	
	/**
	 * Format: category;tag[,subTag]|tag[,subTag]|...
	 */
	public static String encodeClassTags(String usage, ItemTag[] tags) {
		if ((tags == null) || (tags.length == 0)) {
			return null;
		}
		// Example: usage "game" with tags puzzle/logic and card/no sub tag builds
		// "game;puzzle,logic|card" before encoding; an empty sub tag leaves out its comma, and
		// null or empty tags return null.
		StringBuffer theKey = new StringBuffer();
		theKey.append(usage + ";");
		for (int i = 0; i < tags.length; i++) {
			ItemTag tag = tags[i];
			theKey.append(tag.tag);
			if (!TextUtils.isEmpty(tag.subTag)) {
				theKey.append(",").append(tag.subTag);
			}
			if (i != tags.length - 1) {
				theKey.append("|");
			}
		}

		String prettyKey = encodeTagKey(theKey.substring(0, theKey.length()));
		return prettyKey;
	}
	
	/**
	 * Loads the maps from the database if either is empty, then returns the still-encoded tag
	 * string for the class, falling back to the label.
	 */
	public final String getTag(String theClass, String theLabel) {
		ensureTagCaches();
		return lookupTag(theClass, theLabel);
	}
	
	/**
	 * Groups the apps by tag name; apps without any usable tag are moved
	 * from theApps to theNoTagApps.
	 */
	private Map groupByTag(final List theApps, List theNoTagApps, String folderTitle, boolean isSmallFolderTitle) {
		
		// With isSmallFolderTitle each tag's main name is the group key; otherwise only tags whose
		// main name equals folderTitle count, keyed by their sub tag, which is how
		// splitLargeGroups divides one folder. An app joins each distinct name once and may sit in
		// several groups; it leaves theApps only when no tag gives a non-empty name.
		int maxGroupLen = 0;
		Map itemsByName = new HashMap();
		
		for (Iterator iterator = theApps.iterator(); iterator.hasNext();) {
			ActivityEntry entry = (ActivityEntry) iterator.next();
			if (entry != null) {
				String theClass = entry.className;
				String theLabel = entry.title.toString();
				boolean isFromLocal = entry.isFromLocal();
				ItemTag[] tags = findTagItems(theClass, theLabel, isFromLocal);
				Set tagNamedList = new HashSet();
				boolean hasTag = false;
				if (tags != null) {
					for (int i = 0; i < tags.length; i++) {
						ItemTag tag = tags[i];
						String name = null;
						if (isSmallFolderTitle) {
							name = tag.tag ;
						} else {
							if (tag.tag.equals(folderTitle)) {
								name = tag.subTag ;
							} else {
								continue;
							}
						}
						if (!TextUtils.isEmpty(name)) {
							if (!tagNamedList.contains(name)) {
								tagNamedList.add(name);
								List v = (List) itemsByName.get(name);
								if (v == null) {
									v = new ArrayList();
									itemsByName.put(name, v);
								}
								v.add(entry);
								int size = v.size();
								if (size > maxGroupLen) {
									maxGroupLen = size;
								}
							}
							hasTag = true;
						}
					}
				}
				if (!hasTag) {
					iterator.remove();
					theNoTagApps.add(entry);
				}
			}
		}
		
		// no group has two apps: drop the groups, their first apps count as untagged
		if (maxGroupLen < 2) {
			// Example: groups {A:[x], B:[y]} remove x and y from theApps, add each to theNoTagApps
			// once, and the method returns an empty map.
			for (Iterator iterator = itemsByName.entrySet().iterator(); iterator.hasNext();) {
				Map.Entry entry = (Map.Entry) iterator.next();
				ActivityEntry first = (ActivityEntry) ((List) entry.getValue()).get(0);
				theApps.remove(first);
				if (!theNoTagApps.contains(first)) {
					theNoTagApps.add(first);
				}
			}
			itemsByName.clear();
		}
		return itemsByName;
	}
	
	/**
	 * Builds an ItemTag array per server record, leaving ignored sub tags null, and stores the
	 * encoded string under the package name and the class name when each is non-empty. Records
	 * without class items are neither cached nor saved; the rest are written with saveServerTags.
	 */
	private void cacheTagsFromServer(AppClassInfoRsp classInfo) {
		ArrayList list = classInfo.appClassInfos;
		List finalTags = new ArrayList();
		for (int i = 0; i < list.size(); i++) {
			AppClassInfo appClassifyInfo = (AppClassInfo) list.get(i);

			String packageName = appClassifyInfo.baseInfo.packageName;
			String className = appClassifyInfo.baseInfo.className;
			String category = appClassifyInfo.category;
			
			ServerAppTag appTag = new ServerAppTag();
			appTag.packageName = packageName;
			appTag.className = className;
			appTag.category = category;
			
			int tagsCount = appClassifyInfo.classItems.size();
			if (tagsCount != 0) {
				ItemTag[] tags = new ItemTag[tagsCount];
				for (int k = 0; k < tagsCount; k++) {
					ClassItem item = (ClassItem) appClassifyInfo.classItems.get(k);
					String str1 = item.tag;
					String str2 = item.subTag;
					ItemTag tag = new ItemTag();
					tag.tag = str1;
					if (!TagRepository.getInstance().getIgnoredSubTags().contains(str2)) {
						tag.subTag = str2;
					}
					tags[k] = tag;
				}

				String theTag = encodeClassTags(category, tags);
				if (!TextUtils.isEmpty(theTag)) {
					if (!TextUtils.isEmpty(packageName)) {
						tagsByPackage.put(packageName, theTag);
					}
					if (!TextUtils.isEmpty(className)) {
						tagsByClass.put(className, theTag);
					}
				}
				appTag.tags = tags;
				finalTags.add(appTag);
			}
		}
		Logger.logDetail("====", "tag count from svr:" + finalTags.size());
		db.saveServerTags(finalTags);
	}

	/**
	 * Repeatedly groups the remaining apps by main tag and turns the largest group into a folder
	 * titled by the text before the first comma of its name. Untagged apps reach buckets.otherApps
	 * through groupByTag. The loop ends only once theApps is empty.
	 */
	private void classifyByTags2(List theApps, FolderBuckets buckets) {
		while (theApps.size() > 0) {
			Map itemsByName = groupByTag(theApps, buckets.otherApps, "", true);
			FolderCluster folder = null;
			if (!itemsByName.isEmpty()) {
				// 选取数量最多的组
				TagGroup g = pickLargestGroup(itemsByName);
				List groupItems = g.items;
				if (!groupItems.isEmpty()) {
					folder = new FolderCluster(this);
					// Holds this round's group so its apps can be removed from theApps at the end;
					// the list is reused and cleared each round.
					List savedItems = this.classifiedItems;
					savedItems.clear();
					for (int j = 0; j < groupItems.size(); ++j) {
						final ActivityEntry item = (ActivityEntry) groupItems.get(j);
						savedItems.add(item);
					}

					String usedTag = g.name;
					if (usedTag == null) {
						folder = null;
					} else {
						folder.title = usedTag.split(",")[0];
						folder.items = groupItems;
					}
				}
				if (folder != null) {
					// 分组后应用数量过少，直接归于“其他应用”组
					if (folder.items.size() <= 1) {
						if (!folder.items.isEmpty()) {
							final ActivityEntry item = (ActivityEntry) folder.items.get(0);
							classifiedItems.add(item);
							buckets.otherApps.add(item);
						}
					} else {
						
						// otherwise, add to common folder list
						if (!TagRepository.getInstance().getUnsplittableTags().contains(folder.title) && (folder.items.size() > 8)) {
							// splitLargeGroups leaves only the apps it did not move into sub
							// folders in folder.items, so the checks below see what remains.
							List subFolders = splitLargeGroups(folder);
							if (!subFolders.isEmpty()) {
								buckets.appFolders.addAll(subFolders);
							}
						}
						
						if (!folder.items.isEmpty()) {
							// A single app left after splitting goes loose into otherApps rather
							// than forming a folder.
							if (folder.items.size() == 1) {
								final ActivityEntry item = (ActivityEntry) folder.items.get(0);
								buckets.otherApps.add(item);
							} else {
								buckets.appFolders.add(folder);
							}
						}
					}
					// Removes every app of the chosen group, including those now in sub folders,
					// because classifiedItems was filled before splitting.
					theApps.removeAll(classifiedItems);
				}
			}
		}
	}
	
	/**
	 * Splits a large folder by sub tag. The left-over apps stay in largeFolder.
	 * 
	 * @return the new sub folders
	 */
	private List splitLargeGroups(FolderCluster largeFolder) {
		// Groups the folder's apps by the sub tags under its title, taking the largest group each
		// round until none has two apps; apps with no matching sub tag gather in newTempItems.
		// Example: groups of 7, 5 and 3 plus 2 untagged give sub folders of 7 and 5 and leave 5
		// apps in largeFolder.
		List subFolders = new ArrayList();
		List theApps = largeFolder.items;
		List classifiedItems = new ArrayList();
		List newTempItems = new ArrayList();

		while (theApps.size() > 0) {
			final Map itemsByName = groupByTag(theApps, newTempItems, largeFolder.title, false);
			if (!itemsByName.isEmpty()) {
				// 选取数量最多的组
				TagGroup g = pickLargestGroup(itemsByName);
				final List folderItems = g.items;
				if (folderItems.size() < 2) { // 没有可分的，立即返回
					break;
				}
				theApps.removeAll(folderItems);
				classifiedItems.add(g);
			}
		}
		largeFolder.items = newTempItems;
		List tooSmallItems = new ArrayList();
		for (int i = 0; i < classifiedItems.size(); ++i) {
			TagGroup g = (TagGroup) classifiedItems.get(i);
			// Groups are visited largest first, so the first six groups of at least four apps
			// become sub folders; the rest return to largeFolder ahead of the untagged apps.
			if (g.items.size() >= 4 && subFolders.size() < 6) { // large enough for its own folder
				FolderCluster folder = new FolderCluster(this);
				folder.items = g.items;
				folder.title = g.name;
				subFolders.add(folder);
			} else {
				List itemList = g.items;
				tooSmallItems.addAll(itemList);
			}
		}
		
		tooSmallItems.addAll(largeFolder.items);
		largeFolder.items = tooSmallItems;
		return subFolders;
	}
	
	/**
	 * If the last folder holds one app, that app moves to tooSmall and the folder is dropped; when
	 * one folder remains it takes the plain title without a number. Example: "Other1" with 40 apps
	 * and "Other2" with 1 leave "Other" with 40 and one loose app.
	 */
	private static void finalizeFolders(List folders, List tooSmall, String folderTitle) {

		final int folderCount = folders.size();
		
		if ((folderCount != 0) && (((FolderCluster) folders.get(folderCount - 1)).items.size() == 1) && tooSmall != null) {
			tooSmall.add(((FolderCluster) folders.get(folderCount - 1)).items.get(0));
			folders.remove(folderCount - 1);
		}
		if (folders.size() == 1) {
			FolderCluster folder = (FolderCluster) folders.get(0);
			folder.title = folderTitle;
		}
	}
	
/**
 * arrange item to folders
 * order: webapps, bookmarks, apps
 * for each order, we have folder and orphan list.
 */
private void arrangeFolders(List webApps, List bookmarks, List allApps) {
	// Runs from handleServerTags after the tag maps hold any server tags; it finishes by clearing
	// caches and buckets, resetting "executing_classify" and calling the callback.
	FolderBuckets buckets = new FolderBuckets(this);
		
		List webAppFolders = new ArrayList();
		List bookmarkFolders = new ArrayList();
		String folderTitle = LauncherApp.getInstance().getString(R.string.webapp_folder);
		FolderCluster theFolder = null;
		int folderSeq = 0;

		// Web apps are cut into numbered folders of at most maxAppsPerFolder, e.g. 45 web apps
		// with 40 per folder give folders 1 and 2 holding 40 and 5.
		for (int i = 0, len = webApps.size(); i < len; i++) {
			ActivityEntry app = (ActivityEntry) webApps.get(i);
			if (app != null) {
				if ((theFolder == null) || (theFolder.items.size() >= maxAppsPerFolder)) {
					folderSeq++;
					theFolder = new FolderCluster(this);
					theFolder.title = folderTitle + folderSeq;
					webAppFolders.add(theFolder);
				}
				theFolder.items.add(app);
			}
		}

		finalizeFolders(webAppFolders, buckets.webAppItems, folderTitle);
		if (!webAppFolders.isEmpty()) {
			buckets.webAppFolders = webAppFolders;
		}

		folderTitle = LauncherApp.getInstance().getString(R.string.bookmark_folder);
		theFolder = null;
		folderSeq = 0;

		for (int i = 0, len = bookmarks.size(); i < len; i++) {
			ActivityEntry app = (ActivityEntry) bookmarks.get(i);
			if (app != null) {
				if ((theFolder == null) || (theFolder.items.size() >= maxAppsPerFolder)) {
					folderSeq++;
					theFolder = new FolderCluster(this);
					theFolder.title = folderTitle + folderSeq;
					bookmarkFolders.add(theFolder);
				}
				theFolder.items.add(app);
			}
		}
		finalizeFolders(bookmarkFolders, buckets.bookmarkItems, folderTitle);
		if (!bookmarkFolders.isEmpty()) {
			buckets.bookmarkFolders = bookmarkFolders;
		}

		Logger.logStep("AppClassificationManager", "createWebappFolders():" + (System.currentTimeMillis() - stepStartTime));
		stepStartTime = System.currentTimeMillis();

		// Must run before createSysAppFolder and createOtherAppFolders2, which both take apps from
		// the otherApps list it fills.
		classifyByTags2(allApps, buckets);

		Logger.logStep("AppClassificationManager", "classifyByTags():" + (System.currentTimeMillis() - stepStartTime));
		stepStartTime = System.currentTimeMillis();

		createSysAppFolder(allApps, buckets);

		Logger.logStep("AppClassificationManager", "createSysappFolder():" + (System.currentTimeMillis() - stepStartTime));
		stepStartTime = System.currentTimeMillis();

		createOtherAppFolders2(buckets);

		Logger.logStep("AppClassificationManager", "createOtherAppFolders():" + (System.currentTimeMillis() - stepStartTime));
		stepStartTime = System.currentTimeMillis();

		opStartTime = System.currentTimeMillis();
		// Removes the item types 2 and 3 that startClassify read as web apps and bookmarks, and
		// all folders, before writing the new layout.
		db.deleteItemsByType(new int[]{2, 3});
		db.deleteFolders();
		Logger.logDetail("AppClassificationManager", "delete:" + (System.currentTimeMillis() - opStartTime));
		
		int pos[] = {0, 0, 0};
		
		opStartTime = System.currentTimeMillis();
		// Placement starts at page 0, row 0, column 0; each later block starts at the slot after
		// the previous block's last position. An empty folder list returns the passed position,
		// here null, so pos stays at the origin.
		int[] lastWebappPosition = saveFolders(buckets.webAppFolders, pos[0], pos[1], pos[2], null, FT_BUCKET_NORMAL);
		Logger.logDetail("AppClassificationManager", "save webapp folder:" + (System.currentTimeMillis() - opStartTime));
		
		if (!buckets.webAppItems.isEmpty()) {
			if (lastWebappPosition != null) {
				pos = nextPosition(lastWebappPosition);
			}
			opStartTime = System.currentTimeMillis();
			lastWebappPosition = saveItems(pos, buckets.webAppItems, FT_BUCKET_NORMAL);
			Logger.logDetail("AppClassificationManager", "save webapp:" + (System.currentTimeMillis() - opStartTime));
		}
		
		// Moves past the last web app slot so bookmark folders start on the next free slot.
		if (lastWebappPosition != null) {
			pos = nextPosition(lastWebappPosition);
		}
		
		opStartTime = System.currentTimeMillis();
		// With no bookmark folders this returns lastWebappPosition, so later blocks still start
		// after the web apps.
		int[] lastBookmarkPosition = saveFolders(buckets.bookmarkFolders, pos[0], pos[1], pos[2], lastWebappPosition, FT_BUCKET_NORMAL);
		Logger.logDetail("AppClassificationManager", "save bookmark folder:" + (System.currentTimeMillis() - opStartTime));
		
		if (!buckets.bookmarkItems.isEmpty()) {
			int[] bookmarkItemPosition = lastBookmarkPosition != null ? nextPosition(lastBookmarkPosition) : pos;
			opStartTime = System.currentTimeMillis();
			lastBookmarkPosition = saveItems(bookmarkItemPosition, buckets.bookmarkItems, FT_BUCKET_NORMAL);
			Logger.logDetail("AppClassificationManager", "save bookmark:" + (System.currentTimeMillis() - opStartTime));
		}
		
		int[] appPosition;
		if (lastBookmarkPosition != null) {
			appPosition = nextPosition(lastBookmarkPosition);
		} else {
			appPosition = pos;
		}

		opStartTime = System.currentTimeMillis();
		int[] lastAppFolderPosition = saveFolders(buckets.appFolders, appPosition[0], appPosition[1], appPosition[2], lastBookmarkPosition, FT_BUCKET_SYS_FOLDER);
		Logger.logDetail("AppClassificationManager", "save app folder:" + (System.currentTimeMillis() - opStartTime));

		// Loose apps follow the last app folder when both exist; otherwise they start at
		// appPosition.
		int[] appItemPosition = !buckets.appItems.isEmpty() && lastAppFolderPosition != null
				? nextPosition(lastAppFolderPosition) : appPosition;
		opStartTime = System.currentTimeMillis();
		// With an empty appItems list saveItems returns appItemPosition itself, so lastAppPosition
		// is never null here.
		int[] lastAppPosition = saveItems(appItemPosition, buckets.appItems, FT_BUCKET_SYS_FOLDER);
		Logger.logDetail("AppClassificationManager", "save app:" + (System.currentTimeMillis() - opStartTime));
		
		DefaultWorkspaceConfig config = new DefaultWorkspaceConfig(LauncherApp.getInstance());
		db.addAppItems(config.loadItems());
		db.addDefaultItems(DefaultWorkspaceConfig.loadCommonItems());
		
		// The page of the last saved app sets the count: a last page index of 2 gives numScreens
		// 3, and setScreenCount receives 4.
		int integer = lastAppPosition[0];
		int numScreens = integer + 1;
		Logger.logStep("AppClassificationManager", "saveItemInfoToDB():"
				+ (System.currentTimeMillis() - stepStartTime));
		stepStartTime = System.currentTimeMillis();

		clearCaches();
		
		buckets.webAppFolders.clear();
		buckets.webAppItems.clear();
		buckets.bookmarkFolders.clear();
		buckets.bookmarkItems.clear();
		buckets.appFolders.clear();
		buckets.appItems.clear();
		buckets.otherApps.clear();

		sectionStartTime = System.currentTimeMillis();
		LauncherManagerRefined.setScreenCount(LauncherApp.getInstance(), numScreens + 1);
		Logger.logDetail("AppClassificationManager", "LauncherManagerRefined.setScreenCount():" + (System.currentTimeMillis() - sectionStartTime));
		sectionStartTime = System.currentTimeMillis();

		// Clears the flag that startClassify set to true, marking the run as finished.
		LauncherApp.getInstance().getSharedPreferences("launcher_pref", Context.MODE_PRIVATE).edit().putBoolean("executing_classify", false).commit();

		Logger.logDetail("AppClassificationManager", "LauncherSharedPreferenceHolder.setExecutingClassify():" + (System.currentTimeMillis() - sectionStartTime));
		sectionStartTime = System.currentTimeMillis();

		if (callback != null) {
			callback.onClassificationFinish();
		}
		Logger.logDetail("AppClassificationManager", "mCallback.onClassificationFinish():" + (System.currentTimeMillis() - sectionStartTime));

		Logger.logStep("AppClassificationManager", "updateUI():" + (System.currentTimeMillis() - stepStartTime));
		Logger.logTime("AppClassificationManager",	"total time:" + (System.currentTimeMillis() - classifyStartTime));
		stepStartTime = System.currentTimeMillis();
}

	/**
	 * Places each item on the home screen (container -100) at consecutive slots from lastPosition
	 * via nextPosition and returns a copy of the last item's slot; an empty list returns
	 * lastPosition itself. Items of the system-folder bucket also get their encoded tag string,
	 * and the bucket id picks addItems or addAppItems.
	 */
	private int[] saveItems(int[] lastPosition, List theApps, int bucketId) {
		int[] pos = lastPosition;
		int lastPos[] = pos;
		for (Iterator iterator = theApps.iterator(); iterator.hasNext();) {
			ActivityEntry app = (ActivityEntry) iterator.next();
			if (bucketId == FT_BUCKET_SYS_FOLDER) {
				String theTag = lookupTag(app.className, app.title.toString());
				app.tag = theTag;
			}
			app.container = -100L;
			app.screen = pos[0];
			app.cellX = pos[1];
			app.cellY = pos[2];
			lastPos = Arrays.copyOf(pos, 3);
			pos = nextPosition(pos);
		}
		opStartTime = System.currentTimeMillis();
		switch (bucketId) {
		case FT_BUCKET_NORMAL :
			db.addItems(theApps);
			break;
		case FT_BUCKET_SYS_FOLDER :
			db.addAppItems(theApps);
			break;
		default:
			break;
		}
		Logger.logTime("AppClassificationManager", "addItem:" + (System.currentTimeMillis() - opStartTime));
		return lastPos;
	}
	
	/**
	 * Reloads both maps whenever either is null or empty, replacing both; index 0 of the loaded
	 * list is used as the package map and index 1 as the class map.
	 */
	private void ensureTagCaches() {
		if ((tagsByPackage == null) || tagsByPackage.isEmpty() 
				|| (tagsByClass == null) || tagsByClass.isEmpty()) {
			List list = db.loadTagCaches();
			tagsByPackage = (Map)list.get(0);
			tagsByClass = (Map)list.get(1);
		}
	}
	
	/**
	 * Only loads data and sends the request for untagged apps; folders are built later in
	 * handleServerTags. "has_classified_app" stays true, while "executing_classify" is reset at
	 * the end of arrangeFolders.
	 */
	public final void startClassify() {
		classifyStartTime = System.currentTimeMillis();

		LauncherApp.getInstance().getSharedPreferences("launcher_pref", Context.MODE_PRIVATE)
			.edit().putBoolean("has_classified_app", true).commit();
		LauncherApp.getInstance().getSharedPreferences("launcher_pref", Context.MODE_PRIVATE)
			.edit().putBoolean("executing_classify", true).commit();
		
		stepStartTime = System.currentTimeMillis();
		ensureTagCaches();
		Logger.logStep("AppClassificationManager", "initTagCaches():" + (System.currentTimeMillis() - stepStartTime));

		stepStartTime = System.currentTimeMillis();
		// Replaces a null map left by the database load with an empty one so later lookups and
		// puts don't hit null.
		if (tagsByPackage == null) {
			tagsByPackage = new HashMap();
		}
		
		if (tagsByClass == null) {	
			tagsByClass = new HashMap();
		}
		
		// Web apps are itemType 2 rows with isDefault 0; bookmarks are every itemType 3 row.
		final List theWebApps = db.query(ActivityEntry.class, "itemType = ? AND isDefault = ?", new String[] { "2", "0"},"");
		
		final List theBmks = db.query(ActivityEntry.class, "itemType = ?", new String[] { "3" }, "");
		Logger.logStep("AppClassificationManager", "getAllWebAppsAndBookmarksExcludeDefault():" + (System.currentTimeMillis() - stepStartTime));
		stepStartTime = System.currentTimeMillis();

		final List theApps = loadLaunchableApps();
		Logger.logStep("AppClassificationManager", "loadAllApps():" + (System.currentTimeMillis() - stepStartTime));

		webApps = theWebApps;
		bookmarks = theBmks;
		allApps = theApps;
		stepStartTime = System.currentTimeMillis();

		reportUntaggedApps(theApps);
	}
	
	@SuppressWarnings("rawtypes")
	private void reportUntaggedApps(List theApps) {
		final List noTagApps = new ArrayList();
		for (int i = 0; i < theApps.size(); i++) {
			final ActivityEntry app = (ActivityEntry) theApps.get(i);
			if (app != null) {
				String theClass = app.className;
				String theLabel = app.title != null ? app.title.toString() : "";
				boolean isFromLocal = app.isFromLocal();
				ItemTag[] tags = findTagItems(theClass, theLabel, isFromLocal);
				
				if ((tags == null) || (tags != null && tags.length == 0)) {
					noTagApps.add(app);
				} 
			}
		}
		
		Logger.logDetail("====", "all apps:" + theApps.size());
		Logger.logDetail("====", "tag count from local:" + (theApps.size() - noTagApps.size()));
		
		final ArrayList noTagApps4Send = new ArrayList();
		for (Iterator iterator = noTagApps.iterator(); iterator.hasNext();) {
			ActivityEntry theApp = (ActivityEntry) iterator.next();
			if (theApp != null) {
				AppBaseInfo appBaseInfo = new AppBaseInfo();
				appBaseInfo.packageName = theApp.title.toString();
				appBaseInfo.className = theApp.className;
				noTagApps4Send.add(appBaseInfo);
			}
		}
		
		// Request 101 carries the encoded AppBaseInfo list; the reply is expected back through
		// handleServerTags.
		WupRequestManager.getInstance().send(101, WupCodec.encode(noTagApps4Send), 5000L);
	}
	
	public final void setCallback(FolderCallback callback) {
		this.callback = callback;
	}
	
	/**
	 * Caches tags only if the reply decodes to class info; arrangeFolders runs either way, so a
	 * failed reply still yields a layout from the tags already cached.
	 */
	public final void handleServerTags(byte[] response) {
		
		final com.qq.a.a.e rep = WupCodec.decode(response);
		final AppClassInfoRsp classInfo = (AppClassInfoRsp)(rep == null ? null :
			rep.a(""));
		Logger.logStep("AppClassificationManager", "requestTagFromServer():" + (System.currentTimeMillis() - stepStartTime ));
		stepStartTime = System.currentTimeMillis();

		if (classInfo != null) {
			cacheTagsFromServer(classInfo);

			Logger.logStep("AppClassificationManager", "cacheTagFromServer():" + (System.currentTimeMillis() - stepStartTime));
			stepStartTime = System.currentTimeMillis();
		}
		arrangeFolders(webApps, bookmarks, allApps);
	}
	
	/**
	 * Empties the tag maps and the three lists in place; ensureTagCaches reloads the maps from the
	 * database on next use.
	 */
	public final void clearCaches() {
		tagsByPackage.clear();
		tagsByClass.clear();
		webApps.clear();
		bookmarks.clear();
		allApps.clear();
	}
	
	/**
	 * Decodes a tag string made by encodeClassTags.
	 */
	private static ItemTag[] decodeItemTags(String theTagString) {
		
		// The part before ';' is the category and is dropped; the rest splits on '|' into tags and
		// each tag on ',' into tag and sub tag, with ignored sub tags left null. Example:
		// "game;puzzle,logic|card" gives puzzle/logic and card/null; a string without ';' is read
		// directly as the tag list.
		if (TextUtils.isEmpty(theTagString)) {
			return null;
		}
		theTagString = decodeTagKey(theTagString);
		if (theTagString == null) {
			return null;
		}

		String[] tmpArray;
		if (theTagString.contains(";")) {
			final String[] tempArrary1 = theTagString.split(";");
			if (!TextUtils.isEmpty(tempArrary1[1])) {
				tmpArray = tempArrary1[1].split("\\|");
			} else {
				tmpArray = tempArrary1;
			}
		} else {
			tmpArray = theTagString.split("\\|");
		}
		
		final ItemTag[] tagItems = new ItemTag[tmpArray.length];
		
		for (int i = 0; i < tmpArray.length; ++i) {
			final ItemTag item = new ItemTag();
			String tmp = tmpArray[i];
			
			if (tmpArray[i].contains(",")) {
				final String[] tempArrary = tmp.split(",");
				item.tag = tempArrary[0];
				if (!TagRepository.getInstance().getIgnoredSubTags().contains(tempArrary[1])) {
					item.subTag = tempArrary[1];
				}
			} else {
				item.tag = tmp;
			}
			tagItems[i] = item;
		}
		
		return tagItems;
	}
	
	/**
	 * Entries from local sources are looked up only when their class is in TagRepository's
	 * tagged-local set. The class map is tried first, then the package map by trimmed label; null
	 * means no tag.
	 */
	private ItemTag[] findTagItems(String theClass, final String theLabel, boolean isFromLocal) {
		ItemTag[] theTagItems = null;
		if (!isFromLocal || TagRepository.getInstance().getTaggedLocalClasses().contains(theClass)) {
			if (!TextUtils.isEmpty(theClass)) {
				final String theTags = (String) tagsByClass.get(theClass.trim());
				theTagItems = decodeItemTags(theTags);
			}
			if ((theTagItems == null) && !TextUtils.isEmpty(theLabel)) {
				final String theTag = (String) tagsByPackage.get(theLabel.trim());
				theTagItems = decodeItemTags(theTag);
			}
		}
		return theTagItems;
	}
	
	/**
	 * Same two-step lookup as findTagItems but with no local-class check and no decoding, so it
	 * returns the stored encoded string.
	 */
	private String lookupTag(String theClass, final String theLabel) {
		String theTag = null;
		if (!TextUtils.isEmpty(theClass) ){
			theTag = (String) tagsByClass.get(theClass.trim());
		}
		
		if ((theTag == null) && !TextUtils.isEmpty(theLabel)) {
			theTag = (String) tagsByPackage.get(theLabel.trim());
		}
		
		return theTag;
	}
	
	/**
	 * Queries every MAIN/LAUNCHER activity, drops entries whose shouldSkip returns true, and swaps
	 * in the first default workspace entry for the same app. Hidden entries are left out; the rest
	 * get the activity label, or its class name when the label is empty.
	 */
	private List loadLaunchableApps() {

		final List mApps = new ArrayList(32);
		
		final DefaultWorkspaceConfig config = new DefaultWorkspaceConfig(context);
		config.loadItems();
		DefaultWorkspaceConfig.loadCommonItems();
		
		final List defaultApps = config.getDefaultApps();
		
		
		final PackageManager packageManager = context.getPackageManager();
		Intent localIntent = new Intent("android.intent.action.MAIN", null);
		localIntent.addCategory("android.intent.category.LAUNCHER");
		List localResolveInfos = packageManager.queryIntentActivities(localIntent,
				0);
		Iterator localIterator = localResolveInfos.iterator();
		while (localIterator.hasNext()) {
			ResolveInfo localResolveInfo = (ResolveInfo) localIterator.next();
			ActivityEntry localShortcutInfo = new ActivityEntry(packageManager,
					localResolveInfo.activityInfo);
			if (!localShortcutInfo.shouldSkip()) {
				// a matching default app replaces the resolved entry
				final Iterator iters = defaultApps.iterator();
				while(iters.hasNext()) {
					ActivityEntry defaultApp = (ActivityEntry)iters.next();
					if (localShortcutInfo.isSameApp(defaultApp)) {
						localShortcutInfo = defaultApp;
						break;
					}
				}
				
				if(!localShortcutInfo.hidden) {
					localShortcutInfo.title = localResolveInfo.activityInfo.loadLabel(packageManager);
					if (TextUtils.isEmpty(localShortcutInfo.title)) {
						localShortcutInfo.title = localResolveInfo.activityInfo.name;
					}
					// always add to apps, we want the app info even it is default app
					mApps.add(localShortcutInfo);
				}
			}
		}
		return mApps;
	}	
	
	/**
	 * Packs the remaining otherApps into numbered "other" folders of at most maxAppsPerFolder,
	 * appended after the tag and system folders; a lone app in the last folder becomes a loose
	 * item in appItems through finalizeFolders.
	 */
	private void createOtherAppFolders2(FolderBuckets buckets) {
		List folders = new ArrayList();
		
		String folderName = LauncherApp.getInstance().getString(R.string.other_folder);
		
		int count = buckets.otherApps.size();
		int seq = 0;
		FolderCluster currentfolder = null;
		for (int i = 0; i < count; i++) {
			final ActivityEntry ai = (ActivityEntry) buckets.otherApps.get(i);
			if ((currentfolder == null) || (currentfolder.items.size() >= maxAppsPerFolder)) {
				seq++;
				currentfolder = new FolderCluster(this);
				currentfolder.title = folderName + seq;
				folders.add(currentfolder);
			}
			currentfolder.items.add(ai);
		}
		finalizeFolders(folders, buckets.appItems, folderName);
		if (!folders.isEmpty()) {
			buckets.appFolders.addAll(folders);
		}
	}
	
	/**
	 * Moves every otherApps entry whose flags equal 0 into one folder and inserts it first among
	 * the app folders, so it is saved before them.
	 */
	private void createSysAppFolder(List theApps, FolderBuckets buckets) {
		FolderCluster folder = new FolderCluster(this);
		folder.title = LauncherApp.getInstance().getString(R.string.sys_origin_folder);
		for (Iterator iterator = buckets.otherApps.iterator(); iterator.hasNext();) {
			ActivityEntry app = (ActivityEntry) iterator.next();
			if (app != null && app.flags == 0) {
				folder.items.add(app);
				iterator.remove();
			}
		}
		if (!folder.items.isEmpty()) {
			buckets.appFolders.add(0, folder);
		}
	}
	
	
	/**
	 * Places folders at consecutive slots from the given page, row and column in nextPosition's
	 * order; an occupied slot is swapped for its mapped position and the cursor continues after
	 * it. Inside each folder, apps fill rows 0..3 across folderColumns columns per page,
	 * restarting at 0,0,0. Returns the last folder's slot, or lastPosition when folders is empty.
	 */
	private int[] saveFolders(List folders, int pageIdx, int rowIdx,
			int colIdx, int[] lastPosition, int bucketId) {
		int[] pos = lastPosition;
		
		if (!folders.isEmpty()) {
			pageIndex = pageIdx;
			rowIndex = rowIdx;
			colIndex = colIdx;

			final List folderInfos = new ArrayList();
			FolderInfo folderInfo = null;
			
			for (int i = 0; i < folders.size(); i++) {
				FolderCluster folderCluster = (FolderCluster) folders.get(i);

				final String title = folderCluster.title;

				final int[] folderPos = {pageIndex, rowIndex, colIndex};
				
				if (rowIndex < 3) {
					rowIndex += 1;
	
				} else if (colIndex < 3) {
					rowIndex = 0;
					colIndex += 1;
				} else {
					pageIndex += 1;
					rowIndex = 0;
					colIndex = 0;
				}
				
				String key = AppClassificationManager.formatPosition(folderPos);
				
				int[] alloccupiedPosition = null;
				
				if (key != null) {
					Map occupiedPostion = TagRepository.getInstance().getOccupiedPositions();
					alloccupiedPosition = (int[])occupiedPostion.get(key);
				}
				
				if (alloccupiedPosition != null) {
					folderPos[0] = alloccupiedPosition[0];
					folderPos[1] = alloccupiedPosition[1];
					folderPos[2] = alloccupiedPosition[2];
					
					int[] nextPosition = nextPosition(folderPos);
					pageIndex = nextPosition[0];
					rowIndex = nextPosition[1];
					colIndex = nextPosition[2];
				}
				
				folderInfo = new FolderInfo();
				folderInfo.itemType = 4;
				folderInfo.container = -100L;
				folderInfo.title = title;
				folderInfo.screen = folderPos[0];
				folderInfo.cellX = folderPos[1];
				folderInfo.cellY = folderPos[2];
				folderInfo.spanX = 1;
				folderInfo.spanY = 1;
				
				int[] itemPos = {0, 0, 0};
				for (Iterator iterator = folderCluster.items.iterator(); iterator.hasNext();) {
					final ActivityEntry item = (ActivityEntry) iterator.next();
					
					folderInfo.add(item);
					
					// Stores the encoded tag string on each folder item, the same form lookupTag
					// returns.
					item.tag = lookupTag(item.className, item.title.toString());
					
					item.screen = itemPos[0];
					item.cellX = itemPos[1];
					item.cellY = itemPos[2];
					
					int[] next = new int[3];
					int page = itemPos[0];
					int row = itemPos[1];
					int col = itemPos[2];
					if (row < 3) {
						next[0] = page;
						next[1] = row + 1;
						next[2] = col;
					} else if (col < folderColumns - 1) {
						next[0] = page;
						next[1] = 0;
						next[2] = col + 1;
					} else {
						next[0] = page + 1;
						next[1] = 0;
						next[2] = 0;
					}
					itemPos = next;
				}
				folderInfos.add(folderInfo);
			}

			opStartTime = System.currentTimeMillis();	
			// All folders of the block are written in one call after their positions are set.
			db.addFolders(folderInfos);
			Logger.logTime("AppClassificationManager", "addFolder:" + (System.currentTimeMillis() - opStartTime));
			
			if (folderInfo != null) {
				pos = new int[] {folderInfo.screen, folderInfo.cellX, folderInfo.cellY};
			} else {
				pos = lastPosition;
			}
		}
		return pos;
	}
}
