/*
 * Reads contacts from the platform Contacts provider: a paged listing with phone numbers, the
 * total count, photo loading and lookup of contacts by phone number. A listing first builds
 * ContactEntry objects from the contacts table into a LinkedHashMap keyed by contact id. A second
 * query on the phone data table then attaches each number to its entry. Photos are resolved in two
 * steps, contact id to photo id and then the photo stream decoded to a Bitmap. Number matching
 * runs a PhoneLookup filter query per number, then reuses the detailed id query to fill in the
 * entries.
 */
package com.tencent.dcloud.phoneManage;

import android.content.ContentResolver;
import android.content.ContentUris;
import android.content.Context;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.provider.ContactsContract;
import android.util.Pair;

import com.tencent.dcloud.phoneManage.model.ContactEntry;
import com.tencent.dcloud.phoneManage.model.ContactPhone;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class CloudContactsProcesser {

	private Context context;

	public CloudContactsProcesser(Context context) {
		assert context != null;
		this.context = context;
	}

	private void checkContext() {
		if (this.context == null)
			throw new IllegalStateException("context is null");
	}

	/**
	 * @param startIndex
	 *            开始的位置
	 * @param endIndex
	 *            结束的位置
	 */

	public final HashMap queryContactsRange(int startIndex, int endIndex) {
		// Both indexes are inclusive: 10..19 asks for 10 contacts starting at position 10, and
		// equal indexes ask for one. Results are sorted by sort_key_alt ascending.
		if (startIndex > endIndex) {
			return null;
		}

		return queryContacts(startIndex, endIndex - startIndex + 1,
				"sort_key_alt asc");
	}

	public final int getContactCount() {
		Cursor cursor = null;
		int result = 0;
		checkContext();
		ContentResolver cr = this.context.getContentResolver();
		String[] projection = { "_id" };
		// Only the _id column is fetched, because just the row count is needed.
		cursor = cr.query(ContactsContract.Contacts.CONTENT_URI, projection,
				null, null, null);
		if (cursor == null) {
			return result;
		}
		result = cursor.getCount();
		cursor.close();
		return result;
	}

	private HashMap queryContacts(int offset, int wantCount, String sortOrder) {
		checkContext();

		// Negative inputs give null, an empty table gives an empty map, and an offset at or past
		// the end gives null.
		if ((offset < 0) || (wantCount < 0)) {
			return null;
		}

		HashMap contacts = new LinkedHashMap();
		ContentResolver cr = this.context.getContentResolver();
		String[] projection = { "_id", "display_name", "photo_id",
				"times_contacted", "last_time_contacted" };

		Cursor cursor = cr.query(ContactsContract.Contacts.CONTENT_URI,
				projection, null, null, sortOrder);

		if ((cursor != null)) {
			try {
				if (cursor.getCount() == 0) {
					return contacts;
				}

				if (offset >= cursor.getCount()) {
					return null;
				}

				if (!cursor.moveToPosition(offset)) {
					return null;
				}

				while (true) {
					ContactEntry contact = new ContactEntry();
					contact.setId(cursor.getLong(cursor.getColumnIndex("_id")));
					contact.setName(cursor.getString(cursor
							.getColumnIndex("display_name")));
					contact.setPhotoId(cursor.getLong(cursor
							.getColumnIndex("photo_id")));
					contact.setTimesContacted(cursor.getInt(cursor
							.getColumnIndex("times_contacted")));
					contact.setLastTimeContacted(cursor.getLong(cursor
							.getColumnIndex("last_time_contacted")));

					contacts.put(Long.valueOf(contact.getId()), contact);
					// Unlike the call-log loop, the end-of-cursor check comes first; a wantCount
					// of 0 reads every remaining contact.
					if (!cursor.moveToNext()) {
						break;
					}

					if ((contacts.size() >= wantCount) && (wantCount != 0)) {
						break;
					}
				}

				// The phone query has no selection, so it scans every phone row and keeps only
				// those whose contact_id is in this page; data1, data2 and data3 supply the
				// number, type and label.
				Cursor phoneCur = cr.query(
						ContactsContract.CommonDataKinds.Phone.CONTENT_URI,
						new String[] { "contact_id", "data1", "data2", "data3" },
						null, null, null);

				if (phoneCur != null) {
					try {
						while (phoneCur.moveToNext()) {
							long contactId = phoneCur.getLong(phoneCur
									.getColumnIndex("contact_id"));
							if (contacts.containsKey(Long.valueOf(contactId))) {
								ContactPhone phone = new ContactPhone();

								phone.number = phoneCur.getString(phoneCur
										.getColumnIndex("data1"));
								phone.type = phoneCur.getInt(phoneCur
										.getColumnIndex("data2"));
								phone.label = phoneCur.getString(phoneCur
										.getColumnIndex("data3"));

								((ContactEntry) contacts.get(Long
										.valueOf(contactId))).addPhone(phone);
							}
						}
					} finally {
						phoneCur.close();
					}
				}

				return contacts;
			} finally {
				cursor.close();
			}
		}

		return null;
	}

	/**
	 * 加载联系人头像
	 */
	public final HashMap loadContactPhotos(List contactIds,
			boolean highres) {
		checkContext();
		if (contactIds == null) {
			return null;
		}
		// Ids that the provider does not return get no entry; each id it finds maps to a Bitmap,
		// or to null when the contact has no photo.
		HashMap contactPhotoIds = queryPhotoIds(contactIds);
		if (contactPhotoIds == null) {
			return null;
		}
		HashMap contactPhotos = new HashMap();
		Iterator iterator = contactPhotoIds.entrySet().iterator();
		while (iterator.hasNext()) {
			Map.Entry entry = (Map.Entry) iterator.next();
			Bitmap photo = this.loadContactPhoto(
					((Long) entry.getKey()).longValue(),
					((Long) entry.getValue()).longValue());
			contactPhotos.put((Long) entry.getKey(), photo);
		}

		return contactPhotos;
	}

	private HashMap queryPhotoIds(List ids) {
		checkContext();

		if (ids == null) {
			return null;
		}

		HashMap photoIds = new HashMap();

		// An empty list returns an empty map without querying; a null cursor returns null.
		if (ids.isEmpty()) {
			return photoIds;
		}

		ContentResolver cr = this.context.getContentResolver();
		String selection = IdSelection.buildInClause("_id", ids);
		Cursor cursor = cr.query(ContactsContract.Contacts.CONTENT_URI,
				new String[] { "_id", "photo_id" }, selection, null, null);
		if (cursor != null) {
			try {
				while (cursor.moveToNext()) {
					long _id = cursor.getLong(cursor.getColumnIndex("_id"));
					long photo_id = cursor.getLong(cursor
							.getColumnIndex("photo_id"));
					photoIds.put(_id, photo_id);
				}
			} finally {
				cursor.close();
			}
			return photoIds;
		} else {
			return null;
		}
	}

	private Bitmap loadContactPhoto(long id, long photoId) {
		checkContext();
		Bitmap photo = null;
		// A photo_id of 0 or less means no photo, so no stream is opened and null is returned.
		if (photoId > 0) {
			Uri uri = ContentUris.withAppendedId(
					ContactsContract.Contacts.CONTENT_URI, id);

			InputStream is = ContactsContract.Contacts
					.openContactPhotoInputStream(this.context
							.getContentResolver(), uri);
			if (is != null) {
				try {
					// decodeStream returns null for data it cannot decode; close failures are
					// ignored so that the decoded bitmap is still returned.
					photo = BitmapFactory.decodeStream(is);
				} finally {
					try {
						is.close();
					} catch (IOException e) {
					}
				}
			}
		}
		return photo;
	}

	/**
	 * Builds entries the same way as queryContacts, but selected by the given ids and in provider
	 * order, with the phone query limited to those contact ids. A null list gives null, an empty
	 * list an empty map, and a null contacts cursor null.
	 */
	private HashMap queryContactsWithDetails(List ids) {
		if (ids == null) {
			return null;
		}
		HashMap contacts = new LinkedHashMap();
		if (ids.isEmpty()) {
			return contacts;
		}

		ContentResolver cr = this.context.getContentResolver();
		String selection = IdSelection.buildInClause("_id", ids);

		Cursor cursor = cr.query(ContactsContract.Contacts.CONTENT_URI,
				new String[] { "_id", "display_name", "photo_id",
						"times_contacted", "last_time_contacted" }, selection,
				null, null);

		if (cursor != null) {
			try {
				while (cursor.moveToNext()) {
					ContactEntry contact = new ContactEntry();
					contact.setId(cursor.getLong(cursor.getColumnIndex("_id")));
					contact.setName(cursor.getString(cursor
							.getColumnIndex("display_name")));
					contact.setPhotoId(cursor.getLong(cursor
							.getColumnIndex("photo_id")));
					contact.setTimesContacted(cursor.getInt(cursor
							.getColumnIndex("times_contacted")));
					contact.setLastTimeContacted(cursor.getLong(cursor
							.getColumnIndex("last_time_contacted")));

					contacts.put(Long.valueOf(contact.getId()), contact);
				}
			} finally {
				cursor.close();
			}
			String selectionPhone = IdSelection.buildInClause("contact_id", ids);

			Cursor cursorPhone = cr.query(
					ContactsContract.CommonDataKinds.Phone.CONTENT_URI,
					new String[] { "contact_id", "data1", "data2", "data3" },
					selectionPhone, null, null);

			if (cursorPhone != null) {
				try {
					while (cursorPhone.moveToNext()) {
						long contactId = cursorPhone.getLong(cursorPhone
								.getColumnIndex("contact_id"));
						if (contacts.containsKey(Long.valueOf(contactId))) {
							ContactPhone phone = new ContactPhone();

							phone.number = cursorPhone.getString(cursorPhone
									.getColumnIndex("data1"));
							phone.type = cursorPhone.getInt(cursorPhone
									.getColumnIndex("data2"));
							phone.label = cursorPhone.getString(cursorPhone
									.getColumnIndex("data3"));

							((ContactEntry) contacts.get(Long
									.valueOf(contactId))).addPhone(phone);
						}
					}
				} finally {
					cursorPhone.close();
				}
			}

			return contacts;
		}

		return null;

	}

	/**
	 * 返回电话号码到联系人的映射
	 */
	public final HashMap matchContactsByNumber(
			List callingNums) {
		checkContext();
		if (callingNums == null) {
			return null;
		}
		LinkedHashMap contactIds = new LinkedHashMap();
		if (callingNums.isEmpty()) {
			return contactIds;
		} else {
			ContentResolver cr = this.context.getContentResolver();
			List resultNumbers = new ArrayList();
			List resultIds = new ArrayList();
			Iterator iterator = callingNums.iterator();
			while (iterator.hasNext()) {
				String number = (String) iterator.next();
				// Uri.encode escapes the number so it can be appended as a single path segment.
				Uri lookupUri = Uri.withAppendedPath(
						ContactsContract.PhoneLookup.CONTENT_FILTER_URI,
						Uri.encode(number));
				Cursor cursor = cr.query(lookupUri,
						new String[] { "_id" },null, null, null);
				if (cursor != null) {
					while (cursor.moveToNext()) {
						long contactId = cursor.getLong(cursor
								.getColumnIndex("_id"));
						// Each contact id is recorded once, paired with the first number that
						// found it: if numbers A and B both resolve to contact 7, only A is paired
						// with it, so B gets no entry in the result.
						if (!resultIds.contains(Long.valueOf(contactId))) {
							resultIds.add(Long.valueOf(contactId));
							resultNumbers.add(new Pair(number, Long
									.valueOf(contactId)));
						}
					}
					cursor.close();
				}
			}
			// Details for all matched contacts are fetched in one query over the collected ids.
			HashMap resultContacts = this.queryContactsWithDetails(resultIds);
			if (resultContacts != null) {
				for (int i = 0; i < resultNumbers.size(); i++) {
					String number = (String) ((Pair) resultNumbers.get(i)).first;
					Long contactId = (Long) ((Pair) resultNumbers.get(i)).second;
					if (resultContacts.containsKey(contactId)) {
						// A number that resolves to several contacts keeps the first one found,
						// and keys follow the input list order. If the detail query returns null,
						// the map stays empty.
						if (!contactIds.containsKey(number)) {
							contactIds.put(number, resultContacts
									.get(contactId));
						}
					}
				}
			}
			return contactIds;

		}
	}
}
