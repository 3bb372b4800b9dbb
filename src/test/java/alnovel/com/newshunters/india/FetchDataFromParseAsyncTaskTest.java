/*
 * Runs FetchDataFromParseAsyncTask end to end by tapping the Malayalam tile. With the backend up,
 * the task fills the papers table, opens HomeActivity with the tile's position and name, and
 * stores the ticker that a new dashboard then shows; with nothing listening on the port, it toasts
 * and stores nothing.
 */
package alnovel.com.newshunters.india;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Typeface;
import android.widget.GridView;
import android.widget.TextView;

import com.parse.Parse;
import com.parse.ParseReset;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import alnovel.com.newshunters.india.SQLite.TablePapers;
import alnovel.com.newshunters.india.Utility.ConvertToMalayalm;

/** Needs the backend of stubs/start on localhost:1337. */
public class FetchDataFromParseAsyncTaskTest extends AppTestCase {

	private static DashBoardActivity tapMalayalam() {
		DashBoardActivityTest.skipPrivacyNotice();
		DashBoardActivity dashboard = DashBoardActivityTest.launch();
		GridView grid = (GridView) dashboard.findViewById(R.id.gv_language);
		// Position 1 is the Malayalam tile, the language SetMyFont gives the bundled font.
		grid.getAdapter().getView(1, null, grid).performClick();
		return dashboard;
	}

	@Test
	public void firstTapLoadsCatalogueAndTicker() throws Exception {
		final DashBoardActivity dashboard = tapMalayalam();
		waitFor(() -> shadowOf(dashboard).peekNextStartedActivity() != null);
		Intent next = shadowOf(dashboard).getNextStartedActivity();
		assertEquals(1, next.getIntExtra("lang_pos", -1));
		assertEquals("Malayalam", next.getStringExtra("lang_name"));
		// Seven catalogue rows arrive and none is a favourite, because the task writes favourite
		// as 0 for each row; HomeActivity then lists two of them.
		assertEquals(7, count(TablePapers.CONTENT_URI, null));
		assertEquals(0, count(TablePapers.CONTENT_URI, "favourite=1"));

		Robolectric.buildActivity(HomeActivity.class, next).setup();
		assertEquals(2, HomeActivity.adapter.getCount());
		assertEquals("Kerala Sample Daily", ((PapersListitems) HomeActivity.adapter.getItem(0)).getPaperName());

		TextView ticker = (TextView) DashBoardActivityTest.launch().findViewById(R.id.tv_welcome);
		// The stored ticker is compared after conversion, and a typeface other than the default
		// shows that the Malayalam font was set.
		assertEquals(ConvertToMalayalm.convertMalayalamString("കേരളത്തിലെ പുതിയ വാർത്തകൾ"), ticker.getText().toString());
		assertNotEquals(Typeface.DEFAULT, ticker.getTypeface());
	}

	@Test
	public void unreachableBackendShowsToastAndStoresNothing() throws Exception {
		// Parse is set up again against port 1, so the query fails and doInBackground returns
		// false before it deletes any rows.
		ParseReset.destroy();
		ParseReset.retryAtOnce();
		Parse.initialize(new Parse.Configuration.Builder(RuntimeEnvironment.getApplication())
				.applicationId("newshunters-india").server("http://localhost:1/parse/").build());
		tapMalayalam();
		waitFor(() -> ShadowToast.getLatestToast() != null);
		assertEquals("Network error, Please check your internet connection.", ShadowToast.getTextOfLatestToast());
		assertEquals(0, count(TablePapers.CONTENT_URI, null));
	}
}
