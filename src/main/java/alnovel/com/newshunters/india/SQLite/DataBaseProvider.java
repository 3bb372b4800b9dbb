package alnovel.com.newshunters.india.SQLite;

import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Context;
import android.content.UriMatcher;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.database.sqlite.SQLiteQueryBuilder;
import android.net.Uri;
import android.util.Log;

public class DataBaseProvider extends ContentProvider {
	/**
	 * Maps the three table paths to indexes 0, 1 and 2. Only a bare table path matches, so a URI
	 * with a row id appended, such as the one insert returns, yields NO_MATCH.
	 */
	private static final UriMatcher uriMatcher;

	static {
		uriMatcher = new UriMatcher(UriMatcher.NO_MATCH);
		uriMatcher.addURI(DBConstants.AUTHORITY, TablePapers.TABLE_NAME, TablePapers.TABLE_INDEX);
		uriMatcher.addURI(DBConstants.AUTHORITY, TableNews.TABLE_NAME, TableNews.TABLE_INDEX);
		uriMatcher.addURI(DBConstants.AUTHORITY, TableFavourites.TABLE_NAME, TableFavourites.TABLE_INDEX);
	}

	/**
	 * Reassigned from the helper at the start of each operation rather than kept from onCreate.
	 */
	private SQLiteDatabase mSqldb;
	private DbHelper mDbHelper;

	public static class DbHelper extends SQLiteOpenHelper {
		private Context mContext;

		public DbHelper(Context context) {
			super(context, DBConstants.DB_NAME, null, DBConstants.DB_VERSION);
			mContext = context;
			Log.i("TABLES", "CREATEDDDDDDDDDDDDDD" + mContext);
		}

		@Override
		public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
            db.execSQL("drop table  if exists "+TablePapers.TABLE_NAME);
            db.execSQL("drop table  if exists "+TableNews.TABLE_NAME);
            db.execSQL("drop table  if exists "+TableFavourites.TABLE_NAME);
			onCreate(db);
		}

		@Override
		public void onCreate(SQLiteDatabase db) {
			db.execSQL(TablePapers.SQL_CREATE__TABLE);
			db.execSQL(TableNews.SQL_CREATE__TABLE);
			db.execSQL(TableFavourites.SQL_CREATE__TABLE);
		}
	}

	@Override
	public int delete(Uri uri, String selection, String[] selectionArgs) {
		// The table name is the URI's first path segment, which the matcher has already limited to
		// one of the three table names. A null selection deletes every row.
		int count = 0;
		String databasetable = "";
		mSqldb = mDbHelper.getWritableDatabase();
		switch (uriMatcher.match(uri)) {
		case TablePapers.TABLE_INDEX:
			databasetable = uri.getPathSegments().get(0);
			Log.d("uri:", ">>>>" + uri.getPathSegments().get(0));
			count = mSqldb.delete(databasetable, selection, selectionArgs);
			break;
		case TableNews.TABLE_INDEX:
			databasetable = uri.getPathSegments().get(0);
			Log.d("uri:", ">>>>" + uri.getPathSegments().get(0));
			count = mSqldb.delete(databasetable, selection, selectionArgs);
			break;
		case TableFavourites.TABLE_INDEX:
			databasetable = uri.getPathSegments().get(0);
			Log.d("uri:", ">>>>" + uri.getPathSegments().get(0));
			count = mSqldb.delete(databasetable, selection, selectionArgs);
			break;
		default:
			throw new IllegalArgumentException("Unknown URI " + uri);
		}
		// Observers are notified even when no row was deleted.
		getContext().getContentResolver().notifyChange(uri, null);
		return count;
	}

	@Override
	public String getType(Uri uri) {
		// No MIME type is reported for any URI.
		return null;
	}

	@Override
	public Uri insert(Uri uri, ContentValues values) {
		Uri retUri = null;
		long rowID = 0;
		// SQLiteDatabase.insert returns -1 on failure, which the rowID > 0 checks turn into an
		// SQLException. An unmatched URI falls through the switch and returns null without
		// notifying.
		mSqldb = mDbHelper.getWritableDatabase();
		switch (uriMatcher.match(uri)) {
		case TablePapers.TABLE_INDEX:
			Log.d("done", "db");
			rowID = mSqldb.insert(TablePapers.TABLE_NAME, "", values);
			if (rowID > 0) {
				retUri = ContentUris.withAppendedId(TablePapers.CONTENT_URI,
						rowID);
				getContext().getContentResolver().notifyChange(uri, null);
			} else
				throw new SQLException("Failed to insert row into " + uri);
			break;
		case TableNews.TABLE_INDEX:
			Log.d("done", "db");
			rowID = mSqldb.insert(TableNews.TABLE_NAME, "", values);
			if (rowID > 0) {
				retUri = ContentUris.withAppendedId(TableNews.CONTENT_URI,
						rowID);
				getContext().getContentResolver().notifyChange(uri, null);
			} else
				throw new SQLException("Failed to insert row into " + uri);
			break;
		case TableFavourites.TABLE_INDEX:
			Log.d("done", "db");
			rowID = mSqldb.insert(TableFavourites.TABLE_NAME, "", values);
			if (rowID > 0) {
				retUri = ContentUris.withAppendedId(
						TableFavourites.CONTENT_URI, rowID);
				getContext().getContentResolver().notifyChange(uri, null);
			} else
				throw new SQLException("Failed to insert row into " + uri);
			break;

		}
		return retUri;
	}

	@Override
	public boolean onCreate() {
		Context c = getContext();
		Log.v("TABLES/oncreate", "CREATEDDDDDDDDDDDDDD" + c);
		mDbHelper = new DbHelper(c);
		mSqldb = mDbHelper.getWritableDatabase();
		return mSqldb != null;
	}

	@Override
	public Cursor query(Uri uri, String[] projection, String selection,
			String[] selectionArgs, String sortOrder) {
		// Each branch takes the table name from the URI's last path segment and registers the
		// cursor on that URI, so notifyChange from delete, insert or update signals the cursor to
		// reload.
		SQLiteQueryBuilder queryBuilder = new SQLiteQueryBuilder();
		String TABLE_NAME = null;
		Cursor cursor = null;

		switch (uriMatcher.match(uri)) {
		case TablePapers.TABLE_INDEX:
			mSqldb = mDbHelper.getReadableDatabase();
			TABLE_NAME = uri.getLastPathSegment();
			queryBuilder.setTables(TABLE_NAME);
			cursor = queryBuilder.query(mSqldb, projection, selection,
					selectionArgs, null, null, sortOrder);
			if (cursor != null)
				cursor.setNotificationUri(getContext().getContentResolver(),
						uri);
			break;
		case TableNews.TABLE_INDEX:
			mSqldb = mDbHelper.getReadableDatabase();
			TABLE_NAME = uri.getLastPathSegment();
			queryBuilder.setTables(TABLE_NAME);
			cursor = queryBuilder.query(mSqldb, projection, selection,
					selectionArgs, null, null, sortOrder);
			if (cursor != null)
				cursor.setNotificationUri(getContext().getContentResolver(),
						uri);
			break;
		case TableFavourites.TABLE_INDEX:
			mSqldb = mDbHelper.getReadableDatabase();
			TABLE_NAME = uri.getLastPathSegment();
			queryBuilder.setTables(TABLE_NAME);
			cursor = queryBuilder.query(mSqldb, projection, selection,
					selectionArgs, null, null, sortOrder);
			if (cursor != null)
				cursor.setNotificationUri(getContext().getContentResolver(),
						uri);
			break;
		default:
			throw new IllegalArgumentException("UnKnown URI " + uri);

		}
		return cursor;
	}

	@Override
	public int update(Uri uri, ContentValues values, String selection,
			String[] selectionArgs) {
		// Returns the number of rows changed. Observers are notified even when that number is 0,
		// and an unknown URI throws.
		mSqldb = mDbHelper.getWritableDatabase();
		int count = 0;
		switch (uriMatcher.match(uri)) {
		case TablePapers.TABLE_INDEX:
			count = mSqldb.update(TablePapers.TABLE_NAME, values, selection,
					selectionArgs);
			break;
		case TableNews.TABLE_INDEX:
			count = mSqldb.update(TableNews.TABLE_NAME, values, selection,
					selectionArgs);
			break;
		case TableFavourites.TABLE_INDEX:
			count = mSqldb.update(TableFavourites.TABLE_NAME, values,
					selection, selectionArgs);
			break;
		default:
			throw new IllegalArgumentException("Unknown URI " + uri);
		}
		getContext().getContentResolver().notifyChange(uri, null);
		return count;
	}

}
