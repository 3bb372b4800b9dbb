/*
 * Exercises NewsListActivity and the RSS classes against the sample feeds: the loaded list and a
 * refresh, the list count during a load, opening a story in NewsDetailsActvity, and RSSParser on
 * hand-written items. startFeed creates the screen for the Kerala feed; openFeed also waits for
 * the loading view to go, the sign that the stories are in NewsListActivity.itemlist.
 */
package alnovel.com.newshunters.india.news;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Looper;
import android.view.View;
import android.webkit.WebView;
import android.widget.HeaderViewListAdapter;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowPausedAsyncTask;

import java.io.StringReader;
import java.lang.reflect.Field;
import java.util.ArrayList;

import javax.xml.parsers.SAXParserFactory;

import org.xml.sax.InputSource;
import org.xml.sax.XMLReader;

import alnovel.com.newshunters.india.AppTestCase;
import alnovel.com.newshunters.india.R;
import alnovel.com.newshunters.india.rss.RSSItem;
import alnovel.com.newshunters.india.rss.RSSParser;

/** Needs the sample portals of stubs/start on localhost:1337. */
public class NewsListActivityTest extends AppTestCase {

	private static NewsListActivity startFeed() {
		Intent i = new Intent(RuntimeEnvironment.getApplication(), NewsListActivity.class)
				.putExtra("feed_url", "http://localhost:1337/feeds/kerala.xml")
				.putExtra("paper_name", "Kerala Sample Daily").putExtra("category", 1);
		return Robolectric.buildActivity(NewsListActivity.class, i).setup().get();
	}

	private NewsListActivity openFeed() throws Exception {
		final NewsListActivity activity = startFeed();
		// waitFor pumps the main looper, so the task's result is delivered while the test waits
		// for the loading view to go.
		waitFor(() -> activity.findViewById(R.id.rl_loading).getVisibility() == View.GONE);
		return activity;
	}

	@Test
	@SuppressWarnings("unchecked")
	public void listsEachStoryOnceAndRefreshAddsNoDuplicate() throws Exception {
		NewsListActivity activity = openFeed();
		// itemlist is static, so these checks read what the last load stored: the two Kerala
		// sample stories.
		assertEquals(2, NewsListActivity.itemlist.size());
		RSSItem first = NewsListActivity.itemlist.get(0);
		assertEquals("Monsoon reaches the coast", first.title);
		assertEquals("http://localhost:1337/stories/monsoon.html", first.link);
		assertEquals("http://localhost:1337/img/story1.png", first.img);
		assertEquals("Boat race draws crowds", NewsListActivity.itemlist.get(1).title);

		final PullToRefreshListView list = (PullToRefreshListView) activity.findViewById(R.id.lv_news);
		// The refreshable ListView holds a HeaderViewListAdapter, so the story rows are counted on
		// the adapter it wraps.
		ListAdapter rows = ((HeaderViewListAdapter) list.getRefreshableView().getAdapter()).getWrappedAdapter();
		assertEquals(2, rows.getCount());
		View row = rows.getView(0, null, list.getRefreshableView());
		// The row shows pubDate reformatted as day name, date and twelve-hour time.
		assertEquals("Tue, 15 Dec 2026 02:30 PM", ((TextView) row.findViewById(R.id.pub_date)).getText().toString());
		// The pull gesture's end: the state the library sets, then the activity's listener.
		list.setRefreshing(false);
		// The listener is private in PullToRefreshBase, so reflection fetches the one the activity
		// registered and calls it as the gesture would.
		Field listener = PullToRefreshBase.class.getDeclaredField("mOnRefreshListener");
		listener.setAccessible(true);
		((PullToRefreshBase.OnRefreshListener<ListView>) listener.get(list)).onRefresh(list);
		waitFor(() -> !list.isRefreshing());
		// A refresh that reloads the same feed must still leave two items, not four.
		assertEquals(2, NewsListActivity.itemlist.size());
	}

	@Test
	public void listCountFollowsItsAdapterWhileTheFeedLoads() throws Exception {
		final ArrayList<Runnable> background = new ArrayList<Runnable>();
		// Background work is collected instead of run, so the test decides when and on which
		// thread the parse runs.
		ShadowPausedAsyncTask.overrideExecutor(background::add);
		NewsListActivity activity = startFeed();
		ListView list = ((PullToRefreshListView) activity.findViewById(R.id.lv_news)).getRefreshableView();
		// The parse runs on its own thread; what it hands to the main thread waits there.
		Thread parse = new Thread(background.get(0));
		parse.start();
		parse.join();
		// Main-thread steps run one at a time, and after each one the ListView's count must equal
		// its adapter's.
		while (activity.loadingNewsAsyncTask.getStatus() != AsyncTask.Status.FINISHED) {
			shadowOf(Looper.getMainLooper()).runOneTask();
			assertEquals(list.getAdapter().getCount(), list.getCount());
		}
		// Four counts the two stories together with the rows the pull-to-refresh list adds around
		// them.
		assertEquals(4, list.getCount());
	}

	@Test
	public void newsRowOpensTheStory() throws Exception {
		NewsListActivity activity = openFeed();
		PullToRefreshListView list = (PullToRefreshListView) activity.findViewById(R.id.lv_news);
		// ListView position 2 is story index 1, since the header takes position 0, so news_pos
		// must be 1.
		list.getRefreshableView().performItemClick(null, 2, 0);
		Intent details = shadowOf(activity).getNextStartedActivity();
		assertEquals(1, details.getIntExtra("news_pos", -1));
		NewsDetailsActvity story = Robolectric.buildActivity(NewsDetailsActvity.class, details).setup().get();
		WebView web = (WebView) story.findViewById(R.id.wv_news);
		assertEquals("http://localhost:1337/stories/boat-race.html", shadowOf(web).getLastLoadedUrl());
	}

	@Test
	public void parserReadsEachImageFormAndKeepsStoriesWithoutTitleOrLink() throws Exception {
		final ArrayList<RSSItem> items = new ArrayList<RSSItem>();
		SAXParserFactory factory = SAXParserFactory.newInstance();
		factory.setNamespaceAware(true);
		XMLReader reader = factory.newSAXParser().getXMLReader();
		Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
		reader.setContentHandler(new RSSParser(activity, items, ""));
		// Five items cover each image source, namely none, an enclosure, a media:thumbnail and an
		// img inside a CDATA description, plus one item with a title but no link.
		reader.parse(new InputSource(new StringReader("<rss xmlns:media=\"http://search.yahoo.com/mrss/\"><channel>"
				+ "<item><title>T</title><link>http://a/1</link><pubDate>yesterday</pubDate><description>no picture</description></item>"
				+ "<item><title>No link</title></item>"
				+ "<item><link>http://a/2</link><enclosure url=\"http://a/2.png\" type=\"image/png\"/></item>"
				+ "<item><title>T3</title><link>http://a/3</link><media:thumbnail url=\"http://a/3.png\"/></item>"
				+ "<item><title>T4</title><link>http://a/4</link><description><![CDATA[<img src=\"http://a/4.png\"/>]]></description></item>"
				+ "</channel></rss>")));
		waitFor(() -> items.size() == 5);
		// A pubDate that doesn't parse is kept as its raw text.
		assertEquals("yesterday", items.get(0).date);
		assertNull(items.get(0).img);
		assertEquals("http://a/2.png", items.get(2).img);
		assertEquals("http://a/3.png", items.get(3).img);
		assertEquals("http://a/4.png", items.get(4).img);
		// The story without a title still gets a row.
		View row = new NewsListingAdapter(activity, items, 1).getView(2, null, null);
		assertEquals("", ((TextView) row.findViewById(R.id.title)).getText().toString());
	}
}
