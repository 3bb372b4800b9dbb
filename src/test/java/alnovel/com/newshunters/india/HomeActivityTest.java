/*
 * Covers HomeActivity, the paper list of one language, over five stored papers: opening it from a
 * dashboard tile, the offline toast, the favourite star, the empty favourites state, opening a
 * paper's news and the ad timers. Screens are opened with the lang_pos and lang_name extras the
 * dashboard sends, and are read through HomeActivity's static adapter and list.
 */
package alnovel.com.newshunters.india;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.TransitionDrawable;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.view.View;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.google.android.gms.ads.AdView;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

import alnovel.com.newshunters.india.SQLite.TableFavourites;
import alnovel.com.newshunters.india.SQLite.TablePapers;
import alnovel.com.newshunters.india.news.NewsListActivity;

public class HomeActivityTest extends AppTestCase {
	Context app = RuntimeEnvironment.getApplication();

	/**
	 * Papers 1 and 2 have category 2, papers 3 and 4 category 3, and only paper 5 is a favourite;
	 * paper 2's empty feed URL drives the unavailable-portal case.
	 */
	@Before
	public void storeFivePapers() {
		DashBoardActivityTest.skipPrivacyNotice();
		insertPaper(app, 1, 2, "Ganga", "http://localhost:1337/feeds/india.xml", 0);
		insertPaper(app, 2, 2, "Yamuna", "", 0);
		insertPaper(app, 3, 3, "Herald", "http://localhost:1337/feeds/india.xml", 0);
		insertPaper(app, 4, 3, "Post", "http://localhost:1337/feeds/kerala.xml", 0);
		insertPaper(app, 5, 4, "Murasu", "http://localhost:1337/feeds/india.xml", 1);
	}

	/**
	 * setup brings the screen to resumed, so its list is filled before the test reads it.
	 */
	static HomeActivity open(int position, String name) {
		Intent i = new Intent(RuntimeEnvironment.getApplication(), HomeActivity.class);
		i.putExtra("lang_pos", position).putExtra("lang_name", name);
		return Robolectric.buildActivity(HomeActivity.class, i).setup().get();
	}

	/**
	 * Builds a new row from the adapter's current data on each call, which is why the second star
	 * click fetches row(0) again.
	 */
	private static View row(int position) {
		return HomeActivity.adapter.getView(position, null, HomeActivity.lv_papersList);
	}

	@Test
	public void tileOpensTheLanguageWithItsPapers() {
		DashBoardActivity dashboard = DashBoardActivityTest.launch();
		GridView grid = (GridView) dashboard.findViewById(R.id.gv_language);
		// The tile view of position 0, recycled for position 2 as the grid does when it scrolls.
		ImageView tile = (ImageView) grid.getAdapter().getView(2, grid.getAdapter().getView(0, null, grid), grid);
		// The recycled view must show the Hindi drawable and its click must carry position 2, not
		// the 0 it was first built for.
		assertEquals(R.drawable.hindi_selector, shadowOf(tile.getDrawable()).getCreatedFromResId());
		tile.performClick();
		Intent next = shadowOf(dashboard).getNextStartedActivity();
		assertEquals(HomeActivity.class.getName(), next.getComponent().getClassName());
		assertEquals(2, next.getIntExtra("lang_pos", -1));
		assertEquals("Hindi", next.getStringExtra("lang_name"));

		HomeActivity home = Robolectric.buildActivity(HomeActivity.class, next).setup().get();
		// Two papers are listed with Ganga first, matching the two stored under category 2.
		assertEquals(2, HomeActivity.adapter.getCount());
		assertEquals("Ganga", ((PapersListitems) HomeActivity.adapter.getItem(0)).getPaperName());
		assertEquals(View.GONE, home.findViewById(R.id.iv_noFavourites).getVisibility());
	}

	@Test
	public void tileWithoutNetworkShowsToast() {
		DashBoardActivity dashboard = DashBoardActivityTest.launch();
		// With no active network, the tile click toasts and starts nothing.
		shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
		GridView grid = (GridView) dashboard.findViewById(R.id.gv_language);
		grid.getAdapter().getView(3, null, grid).performClick();
		assertEquals("Network error, Please check your internet connection.", ShadowToast.getTextOfLatestToast());
		assertNull(shadowOf(dashboard).getNextStartedActivity());
	}

	@Test
	public void starAddsAndRemovesFavourite() {
		// Row 0 for position 3 is paper 3: one star click adds its favourites row, sets
		// favourite=1 on its paper row and keeps both papers listed.
		open(3, "English");
		ImageView star = (ImageView) row(0).findViewById(R.id.iv_fav);
		star.performClick();
		assertEquals(1, count(TableFavourites.CONTENT_URI, "paper_id=3"));
		assertEquals(1, count(TablePapers.CONTENT_URI, "id=3 AND favourite=1"));
		assertTrue(star.getDrawable() instanceof TransitionDrawable);
		assertEquals("Added to favourites.", ShadowToast.getTextOfLatestToast());
		assertEquals(2, HomeActivity.adapter.getCount());

		// A second click undoes both writes.
		row(0).findViewById(R.id.iv_fav).performClick();
		assertEquals(0, count(TableFavourites.CONTENT_URI, "paper_id=3"));
		assertEquals(1, count(TablePapers.CONTENT_URI, "id=3 AND favourite=0"));
	}

	@Test
	public void removingLastFavouriteShowsEmptyState() {
		// Position 0 lists favourites, here only paper 5; removing it empties the list, which
		// hides the list and shows the no-favourites image.
		HomeActivity home = open(0, "Favourites");
		assertEquals(1, HomeActivity.adapter.getCount());
		row(0).findViewById(R.id.iv_fav).performClick();
		assertEquals(0, HomeActivity.adapter.getCount());
		assertEquals(View.VISIBLE, home.findViewById(R.id.iv_noFavourites).getVisibility());
		assertEquals(View.GONE, home.findViewById(R.id.lv_main).getVisibility());
	}

	@Test
	public void paperRowOpensItsNews() {
		HomeActivity home = open(2, "Hindi");
		// Row 1 is Yamuna, whose empty feed URL gives the unavailable toast and no intent; row 0
		// passes its feed URL, name and category to NewsListActivity.
		row(1).findViewById(R.id.rl_main).performClick();
		assertEquals("This News Portal currently not available, try again after some time.", ShadowToast.getTextOfLatestToast());
		assertNull(shadowOf(home).getNextStartedActivity());

		row(0).findViewById(R.id.rl_main).performClick();
		Intent news = shadowOf(home).getNextStartedActivity();
		assertEquals(NewsListActivity.class.getName(), news.getComponent().getClassName());
		assertEquals("http://localhost:1337/feeds/india.xml", news.getStringExtra("feed_url"));
		assertEquals("Ganga", news.getStringExtra("paper_name"));
		assertEquals(2, news.getIntExtra("category", -1));
	}

	@Test
	public void bannerShowsAfterThreeSecondsAndInterstitialAfter33() throws Exception {
		HomeActivity home = open(2, "Hindi");
		LinearLayout bottom = (LinearLayout) home.findViewById(R.id.ll_bottom);
		assertTrue(bottom.getChildAt(0) instanceof AdView);
		assertEquals(View.GONE, bottom.getVisibility());
		// The paused looper runs delayed posts only as idleFor moves the clock: the banner appears
		// at 3 seconds, and 30 seconds later, 33 in all, the interstitial field is set.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
		assertEquals(View.VISIBLE, bottom.getVisibility());
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(30));
		assertNotNull(field(home, "interstitial"));

		// Screens destroyed before the 33 seconds ask for no interstitial.
		ActivityController<HomeActivity> gone = Robolectric.buildActivity(HomeActivity.class).setup();
		Intent feed = new Intent(app, NewsListActivity.class).putExtra("feed_url", "http://localhost:1337/feeds/india.xml");
		ActivityController<NewsListActivity> newsGone = Robolectric.buildActivity(NewsListActivity.class, feed).setup();
		gone.destroy();
		newsGone.destroy();
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(33));
		assertNull(field(gone.get(), "interstitial"));
		assertNull(field(newsGone.get(), "interstitial"));
	}

	/**
	 * getDeclaredField looks only at the object's own class, so the field must be declared there
	 * and not in a superclass.
	 */
	public static Object field(Object owner, String name) throws Exception {
		java.lang.reflect.Field f = owner.getClass().getDeclaredField(name);
		f.setAccessible(true);
		return f.get(owner);
	}
}
