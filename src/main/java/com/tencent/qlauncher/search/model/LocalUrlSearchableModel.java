/*
 * Searches the launcher's stored bookmarks and history for a typed keyword and turns matching rows
 * into search results that open in the built-in browser. search picks a result limit from
 * query.type, fills results from bookmarks through queryUrls, then tops them up from history
 * through queryHistory. Before the history pass it sets query.flags so history rows go through
 * collectUniqueRows, and cacheResultKeys records the results already present so they are skipped.
 * resultOffset persists between calls, so repeated type 3 queries page further down the list.
 */
package com.tencent.qlauncher.search.model;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.text.TextUtils;

import com.tencent.qlauncher.R;
import com.tencent.qlauncher.db.SearchProvider;
import com.tencent.qlauncher.search.util.SearchTextUtils;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.Locale;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class LocalUrlSearchableModel extends SearchableModel {
    /**
     * Projection for both queries: index 0 is the title and index 1 is the url, which is how
     * collectRows and collectUniqueRows read each row.
     */
    protected static final String[] searchColumns = new String[] {
	    "title", "url" };
    /**
     * Page size used by search: type 1 resets it to 0, type 2 to 5, and each type 3 call adds 10,
     * so a type 2 call followed by two type 3 calls gives 15 and then 25.
     */
    int resultOffset = 0;

    protected ComponentName browserComponent = new ComponentName("com.tencent.qlauncher",
	    "com.tencent.qube.QubeBrowserActivity");

    /**
     * Type stamped on every real result produced here.
     */
    protected int resultType = 5;

    public LocalUrlSearchableModel(Context context) {
    }

    /**
     * Queries bookmark rows (type = 1) whose title, and the url as well when the keyword has no
     * separator, contain the keyword, then copies at most resultMax of them into results. Returns
     * the number of entries added.
     */
    private int queryUrls(Context context, SearchQuery query, int resultMax,
	    ArrayList results) {
	Cursor urlCursor = null;

	// Type 1 queries only search bookmarks when the keyword looks like a URL; for the other types
	// only a lone "." is rejected.
	if (query.type == 1) {
	    if (!SearchTextUtils.isUrlQuery(query.keyword)) {
		return 0;
	    }
	} else {
	    if (".".equals(query.keyword)) {
		return 0;
	    }
	}

	StringBuffer s = new StringBuffer();

	String[] selectionArgs = null;
	if (SearchTextUtils.indexOfSeparator(query.keyword) != -1) {
	    s.append(searchColumns[0] + " like ? ESCAPE '!'");
	    // The keyword is escaped for LIKE with '!' as the escape character and wrapped in % so it
	    // matches anywhere in the column.
	    selectionArgs = new String[] { "%"
		    + SearchTextUtils.escapeLike(query.keyword) + "%" };
	} else {
	    s.append("(").append(
		    searchColumns[0] + " like ? ESCAPE '!' OR ").append(
		    searchColumns[1] + " like ? ESCAPE '!'" + ")");
	    selectionArgs = new String[] {
		    "%" + SearchTextUtils.escapeLike(query.keyword) + "%",
		    "%" + SearchTextUtils.escapeLike(query.keyword) + "%" };
	}

	// bookmarks only
	s.append(" AND type = 1");

	String sortOrder = searchColumns[0] + ", " + searchColumns[1];

	urlCursor = context.getContentResolver().query(SearchProvider.CONTENT_URI,
		searchColumns, s.toString(), selectionArgs, sortOrder);

	// An empty cursor is closed here so the code below only runs with a cursor already on its
	// first row, which both collectors rely on.
	if (urlCursor != null && !urlCursor.moveToFirst()) {
	    urlCursor.close();
	    urlCursor = null;
	}

	int ret = 0;
	if (urlCursor != null) {
	    try {
		// Bit 0x1 of query.flags selects the de-duplicating collector; search sets it for the
		// history pass.
		if ((query.flags & 1) != 0) {
		    ret = collectUniqueRows(urlCursor, query, resultMax,
			    results);
		} else {
		    ret = collectRows(urlCursor, resultMax, results);
		}
	    } finally {
		urlCursor.close();
		urlCursor = null;
	    }
	}

	return ret;
    }

    /**
     * Copies rows from the current cursor position onward until maxCount results are added or the
     * cursor runs out. The caller must have moved the cursor to its first row; a maxCount of zero
     * or less adds nothing.
     */
    private int collectRows(Cursor cursor, int maxCount, ArrayList results) {
	int count = 0;
	for (int ii = 0; ii < maxCount; ii++) {
	    SearchResult result = new SearchResult();

	    result.type = resultType;
	    result.title = cursor.getString(0);
	    result.url = cursor.getString(1);

	    Intent intent = new Intent(Intent.ACTION_VIEW);
	    intent.setData(Uri.parse(result.url));
	    intent.setComponent(browserComponent);
	    result.intent = intent;

	    results.add(result);
	    count++;

	    if (!cursor.moveToNext()) {
		break;
	    }
	}
	return count;
    }

    /**
     * Like collectRows, but skips rows whose title does not contain the keyword and whose host
     * does not match it, and skips any row whose "title:host" key is in query.excludedKeys (when
     * flag 0x10 is set) or was already added in this call.
     */
    private int collectUniqueRows(Cursor cursor, SearchQuery query,
	    int maxCount, ArrayList results) {
	HashSet excludedKeys = null;
	HashSet resultKeys = new HashSet();

	if ((query.flags & 0x10) != 0) {
	    if (!TextUtils.isEmpty(query.excludedKeys)) {
		// excludedKeys is a newline-separated list of "title:host" keys, the format
		// cacheResultKeys writes.
		String[] arr = query.excludedKeys.split("\n");
		excludedKeys = new HashSet();
		for (int ii = 0; ii < arr.length; ii++) {
		    excludedKeys.add(arr[ii]);
		}
	    }
	}

	StringBuffer sb = new StringBuffer();

	Pattern pattern = Pattern
		.compile("(?<=//|)((\\w)+\\.)+\\w+");

	int count = 0;
	// only rows actually added count towards the limit
	while (count < maxCount) {
	    String title = cursor.getString(0);
	    String url = cursor.getString(1);

	    Matcher matcher = pattern.matcher(url);
	    if(matcher!=null&&matcher.find()) {
		url = matcher.group();
	    }
	    
	    // Rows with an empty title bypass the keyword check and go straight to the duplicate
	    // check.
	    if (!TextUtils.isEmpty(title)) {
		if (!(title.toLowerCase(Locale.US))
				.contains(query.keyword)
			&& !SearchTextUtils.matchesUrl(query.keyword, url)) {
		    if (!cursor.moveToNext()) {
			break;
		    } else {
			continue;
		    }
		}

	    }

	    // The key uses the reduced host, so URLs that differ only in scheme or path count as the
	    // same entry.
	    sb.delete(0, sb.length());
	    sb.append(title).append(":").append(url);

	    if (excludedKeys == null || !excludedKeys.contains(sb.toString())) {
		if (!resultKeys.contains(sb.toString())) {
		    resultKeys.add(sb.toString());

		    SearchResult result = new SearchResult();

		    result.type = resultType;
		    // The stored result gets the full URL from the cursor, not the reduced host used for
		    // the key.
		    result.title = cursor.getString(0);
		    result.url = cursor.getString(1);

		    Intent intent = new Intent(Intent.ACTION_VIEW);
		    intent.setData(Uri.parse(result.url));
		    intent.setComponent(browserComponent);
		    result.intent = intent;

		    results.add(result);
		    count++;
		}
	    }

	    if (!cursor.moveToNext()) {
		break;
	    }
	}
	return count;
    }

    /**
     * Appends a "title:host" key for every result whose URL contains a dotted host to
     * query.excludedKeys, so collectUniqueRows will not add those entries again. If the list was
     * empty, the trailing newline is dropped; otherwise the new keys, each ending in a newline,
     * are put in front of the existing ones.
     */
    private static void cacheResultKeys(SearchQuery query, ArrayList results) {
	StringBuffer sb = new StringBuffer();
	Pattern pattern = Pattern
		.compile("(?<=//|)((\\w)+\\.)+\\w+");

	for (int ii = 0; ii < results.size(); ii++) {
	    Matcher matcher = pattern.matcher(((SearchResult) (results
		    .get(ii))).url);
	    if (matcher != null && matcher.find()) {
		String url = matcher.group();
		sb.append(((SearchResult) (results.get(ii))).title).append(":").append(url).append("\n");
	    }
	}

	if (sb.length() > 0) {
	    if (TextUtils.isEmpty(query.excludedKeys)) {
		query.excludedKeys = sb.substring(0, sb.lastIndexOf("\n"));
	    } else {
		query.excludedKeys = sb.toString() + query.excludedKeys;
	    }
	}
    }

    /**
     * Same flow as queryUrls but over history rows (type = 2), matching the title only. An empty
     * keyword runs no query and returns 0.
     */
    private int queryHistory(Context context, SearchQuery query,
	    int resultMax, ArrayList results) {
	Cursor historyCursor = null;
	if (TextUtils.isEmpty(query.keyword)) {
	} else {
	    if (query.type == 1) {
		if (!SearchTextUtils.isUrlQuery(query.keyword)) {
		    return 0;
		}
	    } else {
		if (".".equals(query.keyword)) {
		    return 0;
		}
	    }

	    StringBuffer s = new StringBuffer();
	    String[] selectionArgs = null;

	    s.append(searchColumns[0] + " like ? ESCAPE '!'");
	    selectionArgs = new String[] { "%"
		    + SearchTextUtils.escapeLike(query.keyword) + "%" };

	    // history only
	    s.append(" AND type = 2");
	    
	    String sortOrder = searchColumns[0] + ", " + searchColumns[1];

	    historyCursor = context.getContentResolver().query(SearchProvider.CONTENT_URI,
		    searchColumns, s.toString(), selectionArgs, sortOrder);

	    if (historyCursor != null && !historyCursor.moveToFirst()) {
		historyCursor.close();
		historyCursor = null;
	    }
	}

	int ret = 0;
	if (historyCursor != null) {
	    try {
		if ((query.flags & 1) != 0) {
		    ret = collectUniqueRows(historyCursor, query, resultMax,
			    results);
		} else {
		    ret = collectRows(historyCursor, resultMax, results);
		}
	    } finally {
		historyCursor.close();
		historyCursor = null;
	    }
	}

	return ret;
    }

    @Override
    public final int search(Context context, SearchQuery query, ArrayList results) {
	int ret = 0;

	switch (query.type) {
	case 1:
	    resultOffset = 0;

	    // Type 1 caps the total at 3; with 2 bookmarks found, history is asked for at most 1.
	    ret += queryUrls(context, query, 3 - ret, results);

	    if (ret < 3) {
		// 17 is 0x11, which turns on both the unique collector (0x1) and the excludedKeys filter
		// (0x10) for the history pass.
		query.flags = 17;

		if ((query.flags & 0x10) != 16) {
		    query.excludedKeys = "";
		}

		cacheResultKeys(query, results);

		ret += queryHistory(context, query, 3 - ret, results);
	    }
	    break;

	case 2:
	    resultOffset = 5;

	    // Asks for one row more than the 5 shown; getting 6 back means more exist, so the sixth is
	    // turned into the marker entry.
	    ret += queryUrls(context, query, 5 - ret + 1, results);

	    if (ret > 5) {
		SearchResult searchResult = (SearchResult) results.get(results
			.size() - 1);

		searchResult.type = 106;
		searchResult.title = context
			.getString(R.string.search_more_default_url);
		searchResult.url = null;
		searchResult.intent = null;
	    } else {
		query.flags = 17;

		if ((query.flags & 0x10) != 16) {
		    query.excludedKeys = "";
		}

		cacheResultKeys(query, results);

		// History is also asked for one extra row. For example, with 4 bookmarks the limit is 2,
		// and if both come back (more than 5 - 4 = 1), the second becomes the marker.
		int c = queryHistory(context, query, 6 - ret, results);

		if (c > 5 - ret) {
		    SearchResult searchResult = (SearchResult) results
			    .get(results.size() - 1);

		    searchResult.type = 106;
		    searchResult.title = context
			    .getString(R.string.search_more_default_url);
		    searchResult.url = null;
		    searchResult.intent = null;
		}

		ret += c;
	    }
	    break;

	case 3:
	    resultOffset += 10;

	    // The limit is resultOffset plus one extra row, so reaching exactly resultOffset + 1 means
	    // at least one more row remains.
	    ret += queryUrls(context, query, resultOffset + 1 - ret, results);

	    if (ret == resultOffset + 1) {
		// show more button
		SearchResult searchResult = (SearchResult) results.get(results
			.size() - 1);

		searchResult.type = 106;
		searchResult.title = context
			.getString(R.string.search_more_default_url);
		searchResult.url = null;
		searchResult.intent = null;
	    } else {
		query.flags = 17;

		if ((query.flags & 0x10) != 16) {
		    query.excludedKeys = "";
		}

		cacheResultKeys(query, results);

		// ret already holds the bookmark count, so history fills only the rest of the same
		// resultOffset + 1 limit.
		ret += queryHistory(context, query, resultOffset + 1 - ret,
			results);

		if (ret == resultOffset + 1) {
		    // show more button
		    SearchResult searchResult = (SearchResult) results
			    .get(results.size() - 1);

		    searchResult.type = 106;
		    searchResult.title = context
			    .getString(R.string.search_more_default_url);
		    searchResult.url = null;
		    searchResult.intent = null;
		}
	    }

	    break;

	}

	return ret;
    }

}
