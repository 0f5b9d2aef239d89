/*
 * Builds a contact index of "id|name|number" lines from the phone-number provider when
 * constructed, hands it to the shared SearchMatchManager, then answers keyword searches with one
 * SearchItem row per match. search checks the keyword and calls loadContactResults.
 * loadContactResults gets matches from the manager as a flat array of id, name and number triples
 * and turns each triple into a row whose intent views the contact. Rows go into the inherited
 * items list; getItems returns that list and every load clears it. clearIndex releases the
 * manager's contact index.
 */
package com.tencent.qlauncher.search.model;

import android.content.ContentUris;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.provider.ContactsContract;
import android.text.TextUtils;

import com.tencent.qlauncher.R;
import com.tencent.qlauncher.search.SearchMatchManager;
import com.tencent.qlauncher.search.util.SearchUtils;
import com.tencent.qlauncher.utils.ContentProviderHelper;

import java.util.ArrayList;

import qrom.component.log.QRomLog;

/***
 * 联系人索引
 */
public final class ContactsSearchableModel extends SearchModelBase {
    private static final String TAG = "ContactsSearchableModel";

    public ContactsSearchableModel(Context context, SearchMatchManager parent) {
        this.items = new ArrayList();
        matchManager = parent;
        // An indexing failure is only logged, leaving the model usable with no contacts indexed.
        try {
            loadContactsIndex(context);
        } catch (Exception ex) {
            QRomLog.e(TAG, ex.getMessage());
        }
    }

    private SearchMatchManager matchManager;

    private void loadContactsIndex(Context context) {
        StringBuilder indexText = new StringBuilder();
        // Only the phone-number table is read, so every indexed line carries a number.
        appendContacts(context,ContactsContract.CommonDataKinds.Phone.CONTENT_URI,indexText);
        String indexed = indexText.toString();
        matchManager.initContacts(indexed);
        QRomLog.i(TAG, "init phone and sim contacts complete.");
    }

    /**
     * 清除Index
     */
    public final void clearIndex() {
        matchManager.releaseContacts();
    }

    @Override
    public final int search(Context context, SearchParam param, boolean hasMore) {
        int result = 0;
        try {
            switch(param.type) {
            case 1:
                // 3 limit contact amount
                String keyword = param.keyword;
                // Type 1 returns 0 for an empty keyword or for a single character with no Chinese,
                // e.g. "a". Type 2 skips this check, so "a" is searched there, and only an empty
                // keyword gives 0.
                if (TextUtils.isEmpty(keyword)
                		|| (keyword.length() <= 1 && SearchUtils.indexOfChinese(keyword) == -1)) {
                	result =0;
				}else{
					result = loadContactResults(context,param.keyword, 3, hasMore);
				}
                break;
            case 2:
                result = loadContactResults(context, param.keyword, Integer.MAX_VALUE, hasMore);
                break;
            default:
                break;
            }
        } catch (Exception e) {
            QRomLog.e(TAG, e.getMessage());
        }
        return result;
    }

    /***
     * 按关键字加载联系人搜索结果, 每个匹配结果为 id, 名称, 号码 三项
     * @param context
     * @param keyword
     * @param limit
     * @return
     */
    private int loadContactResults(Context context, String keyword, int limit, boolean hasMore) {
        clearItems();
        
        // The limit argument is replaced: 3 with hasMore, otherwise unlimited.
        if(hasMore){
            limit = 3;
        } else {
            limit = Integer.MAX_VALUE;
        }
        
        int contactResultCount = 0;
        // An empty keyword leaves items empty and returns 0.
        if (!TextUtils.isEmpty(keyword)) {
            //联系人
            String contacts[] = matchManager.findContacts(context, keyword);
            if (contacts != null) {
                // The array is read as id, name, number triples: the two increments inside the
                // body plus the loop's own step advance i by three. A length that is not a
                // multiple of three throws here, and search catches it.
                for (int i = 0; i < contacts.length; i++) {
                    SearchItem item = new SearchItem();
                    item.type = 2;
                    String id = contacts[i++];
                    String displayName = contacts[i++];
                    String numberKey = contacts[i];
                    item.title = displayName;
                    item.subtitle = numberKey;
                    // the dial and message buttons of the row take the number from url
                    item.url = numberKey;
                    Intent intent = new Intent();
                    intent.setAction(Intent.ACTION_VIEW);
                    // NEW_TASK lets the intent start from a non-activity context; CLEAR_TOP is set
                    // alongside it.
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    // The id must parse as an int. A NumberFormatException propagates to the catch
                    // in search, which keeps the rows added so far but adds no separator row.
                    Uri uri = ContentUris.withAppendedId(ContactsContract.Contacts.CONTENT_URI, Integer.parseInt(id));
                    intent.setData(uri);

                    item.intent = intent;
                    contactResultCount++;
                    // With hasMore and 4 or more matches, the rows are 3 contacts and a "more"
                    // row (type 101), and the method returns 4.
                    if (contactResultCount > limit) {
                        if(hasMore){
                            SearchItem searchItem = new SearchItem();
                            searchItem.type = 101;
                            searchItem.style = 8;
                            searchItem.title = context.getString(R.string.search_more_contacts);
                            searchItem.intent = null;
                            items.add(searchItem);
                        }
                        break;
                    }
                    items.add(item);
                }
            }
            // 分隔项
            if (items != null && items.size() != 0) {
                // The separator row is added only when items is non-empty, and it follows any
                // "more" row.
                SearchItem searchItem = new SearchItem();
                searchItem.type = 108;
                searchItem.title = null;
                searchItem.intent = null;
                items.add(searchItem);
            }
        }
        return contactResultCount;
    }

    @Override
    public final ArrayList getItems() {
        return items;
    }

    public final void clearItems() {
        items.clear();
    }

    /**
     * Each index line is "id|name|number\n". Rows without a number are skipped. A null name
     * is indexed as an empty name.
     */
    private static void appendContacts(Context context, Uri uri, StringBuilder indexText) {
        Cursor cursor = null;
        try {
            // Columns are requested in the order id, name, number, and the getString(0), (1) and
            // (2) calls below depend on that order.
            cursor = ContentProviderHelper.queryProvider(context, uri, new String[] {
                    ContactsContract.CommonDataKinds.Phone.CONTACT_ID,
                    ContactsContract.CommonDataKinds.Phone.DISPLAY_NAME,
                    ContactsContract.CommonDataKinds.Phone.NUMBER 
                }, null, null, null);
            if (cursor != null) {
                if (cursor.moveToFirst()) {
                    // Only the phone-number URI produces the id|name|number lines that
                    // loadContactResults reads as triples.
                    if(ContactsContract.CommonDataKinds.Phone.CONTENT_URI.equals(uri)) {
                        do {
                            String number = cursor.getString(2);
                            if (!TextUtils.isEmpty(number)) {
                                String id = cursor.getString(0);
                                String name = cursor.getString(1);
                                name = name == null ? "" : name.trim();
                                indexText.append(id).append("|");
                                indexText.append(name).append("|");
                                indexText.append(number).append("\n");
                            }
                        } while (cursor.moveToNext());
                    } else {
                        StringBuilder sb = new StringBuilder();
                        do {
                            String id = cursor.getString(0).trim();
                            String name = cursor.getString(1).trim();
                            sb.append(id).append("|");
                            sb.append(name).append("\n");
                            // if has same name and id not add index
                            if (!indexText.toString().contains(sb.toString())) {
                                indexText.append("0|");
                                indexText.append(sb);
                            }
                        } while (cursor.moveToNext());
                    }
                }
            }
        } catch (Exception ex) {
            // A failure part-way through keeps the lines already appended to indexText; the cursor
            // is still closed in finally.
            ex.printStackTrace();
        } finally {
            if (cursor != null) {
                try {
                    cursor.close();
                } catch (Exception ex) {
                    QRomLog.e(TAG, ex.getMessage());
                }
            }
        }
    }
    
}
