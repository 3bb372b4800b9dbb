package alnovel.com.newshunters.india;

import static org.robolectric.Shadows.shadowOf;

import android.content.ContentValues;
import android.database.Cursor;
import android.os.Looper;

import com.parse.ParseReset;

import org.junit.After;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.concurrent.Callable;

import alnovel.com.newshunters.india.SQLite.TablePapers;

/** Runs a test in the app as its manifest starts it, and clears Parse's static state after it. */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestCase {

	@After
	public void resetParse() {
		ParseReset.destroy();
	}

	/** Lets the main looper run posted work until the condition holds (background tasks post there). */
	public static void waitFor(Callable<Boolean> condition) throws Exception {
		long end = System.currentTimeMillis() + 20000;
		while (!condition.call()) {
			if (System.currentTimeMillis() > end)
				throw new AssertionError("timed out");
			shadowOf(Looper.getMainLooper()).idle();
			Thread.sleep(20);
		}
	}

	public static int count(android.net.Uri uri, String where) {
		Cursor c = RuntimeEnvironment.getApplication().getContentResolver().query(uri, null, where, null, null);
		int n = c.getCount();
		c.close();
		return n;
	}

	public static void insertPaper(android.content.Context c, int id, int category, String name, String feedUrl, int favourite) {
		ContentValues cv = new ContentValues();
		cv.put(TablePapers.PAPER_ID, id);
		cv.put(TablePapers.PAPER_NAME, name);
		cv.put(TablePapers.PAPER_CATEGORY_ID, category);
		cv.put(TablePapers.PAPER_LOGO, "");
		cv.put(TablePapers.PAPER_FEED_URL, feedUrl);
		cv.put(TablePapers.PAPER_FAVOURITE, favourite);
		c.getContentResolver().insert(TablePapers.CONTENT_URI, cv);
	}
}
