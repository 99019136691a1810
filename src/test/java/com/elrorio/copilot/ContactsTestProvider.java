/*
 * Serves the contacts data of a test run from an in-memory SQLite table shaped like the data rows
 * of the contacts provider. The URI only chooses the mimetype: Phone.CONTENT_URI means phone rows
 * and any other URI means postal rows. insert tags each row with that mimetype, and query
 * restricts results to it. delete and update change nothing and return 0.
 */
package com.elrorio.copilot;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;
import android.provider.ContactsContract.CommonDataKinds.Phone;
import android.provider.ContactsContract.CommonDataKinds.StructuredPostal;

/**
 * The device's contacts for a run: the data rows of the contacts provider in an SQLite table.
 */
public class ContactsTestProvider extends ContentProvider {
	private SQLiteDatabase db;

	@Override
	public boolean onCreate() {
		// A null path gives an in-memory database that lasts as long as the provider.
		db = SQLiteDatabase.create(null);
		db.execSQL("CREATE TABLE data (contact_id INTEGER, display_name TEXT, mimetype TEXT, data1 TEXT, data2 INTEGER)");
		return true;
	}

	private static String mimeType(Uri uri) {
		return uri.equals(Phone.CONTENT_URI) ? Phone.CONTENT_ITEM_TYPE : StructuredPostal.CONTENT_ITEM_TYPE;
	}

	@Override
	public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sortOrder) {
		// The mimetype argument goes first. For the phone URI with selection "data1 LIKE ?" and
		// args ["%555%"], the query runs "mimetype = ? AND (data1 LIKE ?)" with [phone item type,
		// "%555%"].
		String[] allArgs = new String[(args == null ? 0 : args.length) + 1];
		allArgs[0] = mimeType(uri);
		if (args != null) {
			System.arraycopy(args, 0, allArgs, 1, args.length);
		}
		// The parentheses keep an OR in the caller's selection from escaping the mimetype filter.
		return db.query("data", projection, "mimetype = ?" + (selection == null ? "" : " AND (" + selection + ")"), allArgs, null, null, sortOrder);
	}

	@Override
	public Uri insert(Uri uri, ContentValues values) {
		values.put("mimetype", mimeType(uri));
		db.insert("data", null, values);
		// Returns the URI it was given, not a URI for the new row.
		return uri;
	}

	@Override
	public String getType(Uri uri) {
		return mimeType(uri);
	}

	@Override
	public int delete(Uri uri, String selection, String[] args) {
		return 0;
	}

	@Override
	public int update(Uri uri, ContentValues values, String selection, String[] args) {
		return 0;
	}
}
