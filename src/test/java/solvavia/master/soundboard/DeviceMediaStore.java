package solvavia.master.soundboard;

import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.database.Cursor;
import android.net.Uri;

import java.util.ArrayList;
import java.util.List;

/**
 * The device's media store as far as the tests need it: audio rows kept in memory, each of
 * audio type, so that ringtone defaults can point at them.
 */
public class DeviceMediaStore extends ContentProvider {

	static final List<ContentValues> rows = new ArrayList<ContentValues>();

	@Override
	public boolean onCreate() {
		rows.clear();
		return true;
	}

	@Override
	public Uri insert(Uri uri, ContentValues values) {
		rows.add(values);
		return ContentUris.withAppendedId(uri, rows.size());
	}

	@Override
	public int delete(Uri uri, String where, String[] args) {
		int deleted = 0;
		for (ContentValues row : rows) {
			if (row.size() > 0 && row.getAsString("_data").equals(args[0])) {
				row.clear();
				deleted++;
			}
		}
		return deleted;
	}

	@Override
	public String getType(Uri uri) {
		return "audio/mpeg";
	}

	@Override
	public Cursor query(Uri uri, String[] projection, String where, String[] args, String order) {
		return null;
	}

	@Override
	public int update(Uri uri, ContentValues values, String where, String[] args) {
		return 0;
	}
}
