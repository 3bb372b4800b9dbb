/*
 * Checks the app's content provider through a ContentResolver: each of the three table URIs keeps
 * one row through insert, query, update and delete, and an unknown path makes query, update and
 * delete throw IllegalArgumentException.
 */
package alnovel.com.newshunters.india;

import static org.junit.Assert.*;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.database.Cursor;
import android.net.Uri;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import alnovel.com.newshunters.india.SQLite.DBConstants;
import alnovel.com.newshunters.india.SQLite.TableFavourites;
import alnovel.com.newshunters.india.SQLite.TableNews;
import alnovel.com.newshunters.india.SQLite.TablePapers;

public class DataBaseProviderTest extends AppTestCase {
	ContentResolver resolver = RuntimeEnvironment.getApplication().getContentResolver();

	/**
	 * Asserts the table holds exactly one row and returns the named column of that row as text.
	 */
	private String only(Uri uri, String column) {
		Cursor c = resolver.query(uri, null, null, null, null);
		assertEquals(1, c.getCount());
		c.moveToFirst();
		String value = c.getString(c.getColumnIndex(column));
		c.close();
		return value;
	}

	/**
	 * Update and delete carry no selection, so their expected count of 1 rests on the single row
	 * that only() has just confirmed.
	 */
	private void roundTrip(Uri uri, String column) {
		ContentValues cv = new ContentValues();
		cv.put(column, "first");
		assertNotNull(resolver.insert(uri, cv));
		assertEquals("first", only(uri, column));
		cv.put(column, "second");
		assertEquals(1, resolver.update(uri, cv, null, null));
		assertEquals("second", only(uri, column));
		assertEquals(1, resolver.delete(uri, null, null));
		assertEquals(0, count(uri, null));
	}

	@Test
	public void eachTableInsertsQueriesUpdatesAndDeletes() {
		roundTrip(TablePapers.CONTENT_URI, TablePapers.PAPER_NAME);
		roundTrip(TableNews.CONTENT_URI, TableNews.NEWS_TITLE);
		roundTrip(TableFavourites.CONTENT_URI, TableFavourites.FAV_PAPER_ID);
	}

	@Test
	public void unknownUriThrows() {
		Uri unknown = Uri.parse("content://" + DBConstants.AUTHORITY + "/OTHER");
		// Each call sits in a Runnable so it runs inside the try; a call that returns normally
		// reaches fail().
		for (Runnable call : new Runnable[] {
				() -> resolver.query(unknown, null, null, null, null),
				() -> resolver.update(unknown, new ContentValues(), null, null),
				() -> resolver.delete(unknown, null, null) }) {
			try {
				call.run();
				fail();
			} catch (IllegalArgumentException expected) {
			}
		}
	}
}
