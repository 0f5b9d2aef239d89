/*
 * Searches the browser history provider for titles and URLs containing the keyword, and turns
 * matching rows into SearchResult entries whose intents open the URL in a fixed browser activity.
 * search picks a row budget from the query phase, queryHistory builds the LIKE query and opens the
 * cursor, and either collectMatches or collectAll copies rows into the results list. loadedCount
 * carries paging state between calls, so phase 1 or 2 has to come before phase 3. When an extra
 * row is fetched, it is turned into a "more" entry.
 */
package com.tencent.qlauncher.search.model;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.text.TextUtils;

import com.tencent.qlauncher.R;
import com.tencent.qlauncher.search.util.SearchTextUtils;
import com.tencent.qube.db.BrowserDatabase;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.Locale;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class HistoryUrlSearchableModel extends SearchableModel {
    /**
     * Column 0 is the title and column 1 the URL; the collect methods read the cursor by these
     * positions.
     */
    protected static final String[] projection = new String[] {
            "title", "url"
    };

    /**
     * Number of rows shown so far: reset by phase 1, set to 5 by phase 2 and raised by 10 on each
     * phase 3.
     */
    int loadedCount = 0;
    protected ComponentName browserComponent;
    protected int resultKind;

    public HistoryUrlSearchableModel(Context context) {
        browserComponent = new ComponentName("com.tencent.qlauncher",
                "com.tencent.qube.QubeBrowserActivity");
        resultKind = 4;
    }

    /**
     * Returns how many results were appended, at most count. It returns 0 for a rejected keyword,
     * a null cursor or an empty result. Phase 1 requires a keyword accepted by isValidKeyword;
     * other phases reject only a lone ".".
     */
    private int queryHistory(Context context, SearchQuery searchQuery, int count,
            ArrayList<SearchResult> results) {
        Cursor cursor = null;

        if (searchQuery.phase == 1) {
            if (!SearchTextUtils.isValidKeyword(searchQuery.keyword)) {
                return 0;
            }
        } else if (".".equals(searchQuery.keyword)) {
            return 0;
        }
        StringBuffer where = new StringBuffer();
        String[] params = null;
        // A keyword with a special character matches titles only; otherwise it matches titles or
        // URLs. The keyword is wrapped in % on both sides for a substring match, and the clause
        // declares '!' as the LIKE escape character.
        if (SearchTextUtils.findSpecialCharIndex(searchQuery.keyword) != -1) {
            where.append(projection[0] + " like ? ESCAPE \'!\'");
            params = new String[] {
                    "%" + SearchTextUtils.escapeLike(searchQuery.keyword) + "%"
            };
        } else {
            where.append("(")
                    .append(projection[0] + " like ? ESCAPE \'!\'")
                    .append(" OR ")
                    .append(projection[1] + " like ? ESCAPE \'!\'")
                    .append(")");
            params = new String[] {
                    "%" + SearchTextUtils.escapeLike(searchQuery.keyword) + "%",
                    "%" + SearchTextUtils.escapeLike(searchQuery.keyword) + "%"
            };
        }
        // Rows come back ordered by title, then by URL.
        String sortOrder = projection[0] + ", " + projection[1];
        cursor = context.getContentResolver().query(BrowserDatabase.HISTORY_URI, projection,
                where.toString(), params, sortOrder);
        if (null == cursor) {
            return 0;
        } else if (!cursor.moveToFirst()) {
            cursor.close();
            return 0;
        }

        int resultCount = 0;
        try {
            // Bit 1 of the flags selects keyword filtering with exclusion and deduplication;
            // without it, rows are taken in the order the query returned them.
            if ((searchQuery.flags & 1) != 0) {
                resultCount = collectMatches(cursor, searchQuery, count, results);
            } else {
                resultCount = collectAll(cursor, searchQuery.keyword, count, results);
            }
        } finally {
            cursor.close();
        }

        return resultCount;
    }

    /**
     * Walks the cursor from its current row until count results are added or the rows run out, so
     * count limits results rather than rows read.
     */
    private int collectMatches(Cursor cursor, SearchQuery searchQuery, int count,
            ArrayList<SearchResult> results) {
        HashSet<String> excludes = null;
        HashSet<String> seen = new HashSet<String>();
        String[] site = null;
        // With flag 0x10 and a non-empty list, each newline-separated line is an exact
        // "title:host" key to skip.
        if ((searchQuery.flags & 0x10) != 0
                && !TextUtils.isEmpty(searchQuery.excludeList)) {
            site = searchQuery.excludeList.split("\n");
            excludes = new HashSet<String>();
            int index = 0;
            while (index < site.length) {
                excludes.add(site[index]);
                index++;
            }
        }

        StringBuffer titleAndUrl = new StringBuffer();
        Pattern p = Pattern.compile("(?<=//|)((\\w)+\\.)+\\w+");
        Matcher matcher = null;
        String title = null;
        String url = null;
        SearchResult result = null;
        Intent intent = null;
        int resultCount = 0;
        while (resultCount < count) {
            title = cursor.getString(0);
            url = cursor.getString(1);
            matcher = p.matcher(url);
            if (null != matcher && matcher.find()) {
                url = matcher.group();
            }
            // Rows with an empty title always pass. The title and the keyword are both
            // lower-cased with Locale.US.
            if (TextUtils.isEmpty(title) || title.toLowerCase(Locale.US).contains(searchQuery.keyword.toLowerCase(Locale.US))
                    || SearchTextUtils.matchesUrl(searchQuery.keyword, url)) {
                // The key joins the title and the extracted host, so entries with the same title
                // on the same host that differ only in path collapse into the first.
                titleAndUrl.delete(0, titleAndUrl.length());
                titleAndUrl.append(title).append(":").append(url);
                if ((null == excludes || !excludes.contains(titleAndUrl.toString()))
                        && !seen.contains(titleAndUrl.toString())) {
                    seen.add(titleAndUrl.toString());

                    //add the history url here
                    result = new SearchResult();
                    result.type = resultKind;
                    result.title = cursor.getString(0);
                    // The result keeps the full stored URL; only the filter and the key use the
                    // extracted host.
                    result.url = cursor.getString(1);
                    intent = new Intent(Intent.ACTION_VIEW);
                    intent.setData(Uri.parse(result.url));
                    intent.setComponent(browserComponent);
                    result.intent = intent;
                    results.add(result);

                    ++resultCount;
                }
            }

            if (!cursor.moveToNext()) {
                break;
            }
        }

        return resultCount;
    }

    /**
     * Copies every row from the cursor's current position until count results are added or the
     * rows run out.
     */
    private int collectAll(Cursor cursor, String query, int count, ArrayList<SearchResult> results) {
        int resultCount = 0;

        SearchResult result = null;
        Intent intent = null;
        while (resultCount < count) {
            result = new SearchResult();
            result.type = resultKind;
            result.title = cursor.getString(0);
            result.url = cursor.getString(1);
            intent = new Intent(Intent.ACTION_VIEW);
            intent.setData(Uri.parse(result.url));
            intent.setComponent(browserComponent);
            result.intent = intent;
            results.add(result);
            ++resultCount;
            if (!cursor.moveToNext()) {
                break;
            }
        }

        return resultCount;
    }

    /**
     * Returns the number of rows appended for the phase; any other phase value adds nothing and
     * returns 0.
     */
    public final int search(Context context, SearchQuery searchQuery, ArrayList<SearchResult> results) {
        int totalCount = 0;

        switch (searchQuery.phase) {
            case 1:
                loadedCount = 0;
                // Phase 1 restarts paging and shows up to 3 rows.
                totalCount = queryHistory(context, searchQuery, 3, results);
                break;
            case 2:
                // Asks for 6 rows in order to show 5. If all 6 come back, the sixth is the last
                // element appended and becomes the "more" entry.
                totalCount = queryHistory(context, searchQuery, 6, results);
                loadedCount = 5;
                // one extra row was fetched; turn it into the "more" entry
                if (totalCount > loadedCount) {
                    SearchResult newResult = results.get(results.size() - 1);
                    newResult.type = 105;
                    newResult.title = context.getString(R.string.search_more_historys);
                    newResult.url = null;
                    newResult.intent = null;
                }
                break;
            case 3:
                // Example: after phase 2, loadedCount becomes 15 and 16 rows are requested; if 16
                // arrive, the 16th becomes the "more" entry. The query starts again from the first
                // row, so earlier rows are appended again.
                loadedCount += 10;
                totalCount = queryHistory(context, searchQuery, loadedCount + 1, results);
                if (totalCount > loadedCount) {
                    SearchResult newResult = results.get(results.size() - 1);
                    newResult.type = 105;
                    newResult.title = context.getString(R.string.search_more_historys);
                    newResult.url = null;
                    newResult.intent = null;
                }
                break;
            default:
                break;
        }

        return totalCount;
    }
}
