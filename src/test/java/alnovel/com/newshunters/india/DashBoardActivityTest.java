/*
 * Drives DashBoardActivity through Robolectric: the launch screen and its twelve language tiles,
 * the privacy notice shown on first run, the store button and the exit prompt. launch,
 * skipPrivacyNotice and click are shared with other test classes, so a test that must not meet the
 * notice calls skipPrivacyNotice before launch.
 */
package alnovel.com.newshunters.india;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Looper;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import alnovel.com.newshunters.india.Utility.MySharedPref;

public class DashBoardActivityTest extends AppTestCase {

	/**
	 * setup runs create, start and resume, so a dialog shown at start is already up when this
	 * returns.
	 */
	static DashBoardActivity launch() {
		return Robolectric.buildActivity(DashBoardActivity.class).setup().get();
	}

	static void skipPrivacyNotice() {
		// MySharedPref reads an unsaved key as true, so only writing false here keeps the notice
		// from showing.
		new MySharedPref(RuntimeEnvironment.getApplication()).saveBooleanPref("first_installation", false);
	}

	static void click(AlertDialog dialog, int button) {
		dialog.getButton(button).performClick();
		// Idling the main looper runs what the button's listener posted, such as a toast or a
		// started intent.
		shadowOf(Looper.getMainLooper()).idle();
	}

	@Test
	public void opensWithHeaderWelcomeAndTwelveTiles() {
		DashBoardActivity activity = launch();
		assertEquals("NewsPlay-India", ((TextView) activity.findViewById(R.id.tv_homeTitle)).getText().toString());
		assertEquals(activity.getString(R.string.welcome), ((TextView) activity.findViewById(R.id.tv_welcome)).getText().toString());
		GridView grid = (GridView) activity.findViewById(R.id.gv_language);
		assertEquals(12, grid.getAdapter().getCount());
		for (int i = 0; i < 12; i++) {
			ImageView tile = (ImageView) grid.getAdapter().getView(i, null, grid).findViewById(R.id.iv_image);
			assertNotNull(tile.getDrawable());
		}
	}

	@Test
	public void privacyNoticeShowsUntilDeclined() {
		launch();
		AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestDialog();
		assertEquals("Privacy Policy", shadowOf(dialog).getTitle());
		// The positive button declines here: it toasts about the policy, and the relaunch adds no
		// second dialog, so the notice stays away afterwards.
		click(dialog, AlertDialog.BUTTON_POSITIVE);
		assertTrue(ShadowToast.getTextOfLatestToast().contains("Privacy Policy"));
		launch();
		assertEquals(1, ShadowDialog.getShownDialogs().size());
	}

	@Test
	public void agreeingOpensThePolicyPage() {
		DashBoardActivity activity = launch();
		// The negative button agrees: it starts a VIEW intent for the policy page and stores
		// first_installation as false.
		click((AlertDialog) ShadowAlertDialog.getLatestDialog(), AlertDialog.BUTTON_NEGATIVE);
		Intent browser = shadowOf(activity).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, browser.getAction());
		assertEquals("http://news-portal.example", browser.getDataString());
		assertFalse(new MySharedPref(activity).getBooleanPref("first_installation"));
	}

	@Test
	public void downloadButtonOpensStoreSearch() {
		skipPrivacyNotice();
		DashBoardActivity activity = launch();
		activity.findViewById(R.id.iv_download).performClick();
		Intent store = shadowOf(activity).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, store.getAction());
		assertTrue(store.getDataString().contains("store/search"));
	}

	@Test
	public void backAsksBeforeExit() {
		skipPrivacyNotice();
		DashBoardActivity activity = launch();
		activity.onBackPressed();
		AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestDialog();
		assertEquals("Exit", shadowOf(dialog).getTitle());
		// The negative button keeps the screen open, so onBackPressed must raise the prompt again
		// before the positive button finishes it.
		click(dialog, AlertDialog.BUTTON_NEGATIVE);
		assertFalse(activity.isFinishing());
		activity.onBackPressed();
		click((AlertDialog) ShadowAlertDialog.getLatestDialog(), AlertDialog.BUTTON_POSITIVE);
		assertTrue(activity.isFinishing());
	}
}
