package alnovel.com.newshunters.india.news;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.drarivia.imageloader.CareImageLoader;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import java.io.StringReader;
import java.net.URL;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import javax.xml.parsers.SAXParser;
import javax.xml.parsers.SAXParserFactory;

import alnovel.com.newshunters.india.HeaderActivity;
import alnovel.com.newshunters.india.R;
import alnovel.com.newshunters.india.Utility.AnalyticsApp;
import alnovel.com.newshunters.india.rss.RSSItem;
import alnovel.com.newshunters.india.rss.RSSParser;

import org.xml.sax.EntityResolver;
import org.xml.sax.InputSource;
import org.xml.sax.XMLReader;

/**
 * Displaying news into list view
 */
public class NewsListActivity extends HeaderActivity {
    /**
     * Shared list of parsed items. onCreate replaces it, the adapter reads it, each finished load
     * fills it, and item clicks index into it.
     */
    public static ArrayList<RSSItem> itemlist = null;
    private static String TAG_TITLE = "title";
    private static String TAG_LINK = "link";
    private static String TAG_DESRIPTION = "description";
    private static String TAG_PUB_DATE = "pubDate";
    private static String TAG_GUID = "guid";
    ArrayList<HashMap<String, String>> rssItemList = new ArrayList<HashMap<String, String>>();
    List<RSSItem> rssItems = new ArrayList<RSSItem>();
    private PullToRefreshListView lv_news;
    String title;
    CareImageLoader imageLoader;
    NewsListingAdapter rssadaptor = null;
    /**
     * Progress Dialog
     */
    private ProgressDialog pDialog;
    RelativeLayout rl_loading;
    ListView actualListView;
    int language;

    private InterstitialAd interstitial;
    CountDownTimer timer;
    loadRSSFeedItems loadingNewsAsyncTask;



    /**
     * Requires the "feed_url" extra, since trim() is called on it without a null check. "category"
     * defaults to 1 and is passed to the adapter.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_news_list);
        rl_loading = (RelativeLayout) findViewById(R.id.rl_loading);
        HeaderActivity.setScreenOrientation(this);
        Intent i = getIntent();
        // A fresh, empty list for each onCreate. It must be assigned before the adapter is built,
        // because the adapter keeps this exact reference.
        itemlist = new ArrayList<RSSItem>();
        final String rss_link = i.getStringExtra("feed_url");
        title = i.getStringExtra("paper_name");
        language = i.getIntExtra("category", 1);
        setHeader(title);


        // Shows the banner container after 3 s. Only onFinish matters, so the 1 s ticks do
        // nothing.
        CountDownTimer adTimer = new CountDownTimer(3000, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {

            }

            @Override
            public void onFinish() {
                LinearLayout top = (LinearLayout) findViewById(R.id.ll_topAdd);
                top.setVisibility(View.VISIBLE);
            }
        };
        adTimer.start();

        // Loads an interstitial after 33 s on this screen. An item click, back press or onDestroy
        // cancels it and nulls the field, so the ad only loads if the user stays the whole time.
        timer = new CountDownTimer(33000, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                Log.i("Hello List Paper ACtivity", "timer/onTick");
            }

            @Override
            public void onFinish() {
                Log.i("Hello", "timer/onFinish");
                LoadIntrestitialAdd();
            }
        };
        timer.start();

        AnalyticsApp.trackScreen(this, getResources().getString(R.string.screen_language) + "/" + title);


        imageLoader = new CareImageLoader(this);
        imageLoader.setCacheImage(R.drawable.default_news_image);
        rssadaptor = new NewsListingAdapter(this, itemlist, language);

        // onPostExecute uses actualListView and lv_news, which are assigned below. It still sees
        // them set, because onPostExecute is posted to the main thread and cannot run until
        // onCreate returns.
        loadingNewsAsyncTask=new loadRSSFeedItems(true);
        loadingNewsAsyncTask.execute(rss_link.trim());

        lv_news = (PullToRefreshListView) findViewById(R.id.lv_news);

        // Set a listener to be invoked when the list should be refreshed.
        lv_news.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {
            @Override
            public void onRefresh(PullToRefreshBase<ListView> refreshView) {
                // Refreshes skip the full-screen loading view, since the pull-to-refresh header
                // shows progress. They are not stored, so onBackPressed does not cancel them.
                new loadRSSFeedItems(false).execute(rss_link.trim());
            }
        });

        actualListView = lv_news.getRefreshableView();

        actualListView.setAdapter(rssadaptor);

        lv_news.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            public void onItemClick(AdapterView<?> parent, View view,
                                    int position, long id) {

                // position - 1 skips the pull-to-refresh header row
                RSSItem desc = itemlist.get(position - 1);

                Intent intent = new Intent(getApplicationContext(), NewsDetailsActvity.class);
                Bundle bd = new Bundle();
                bd.putString("paper_name", title);
                // Only the index is passed, adjusted by the same header offset as above.
                bd.putInt("news_pos", position-1);
                intent.putExtras(bd);
                startActivity(intent);

                if(timer != null){
                    timer.cancel();
                    timer=null;
                }

            }
        });


        loadBannerAdds(this);

    }

    //Loading intrestitial ad
    private void LoadIntrestitialAdd() {

        // A new InterstitialAd each time the timer finishes. The listener shows it as soon as it
        // loads, with no user action.
        interstitial = new InterstitialAd(NewsListActivity.this);
        interstitial.setAdUnitId("ca-app-pub-0000000000000000/1111111111");
        AdRequest adRequest = new AdRequest.Builder().build();

        interstitial.loadAd(adRequest);

        interstitial.setAdListener(new AdListener() {


            @Override
            public void onAdLoaded() {

                displayInterstitial();

            }
        });
    }

    /**
     * interstitial stays null until the 33 s timer has fired. isLoaded() keeps show() from running
     * while the ad is still loading or has failed.
     */
    public void displayInterstitial() {
        if (interstitial.isLoaded()) {
            interstitial.show();
        }
    }

    private AdView adView1;


    private void loadBannerAdds(Context context) {
        adView1 = new AdView(context);

        // SMART_BANNER sizes the ad to the screen width. The view goes into ll_topAdd, which
        // adTimer makes visible after 3 s.
        adView1.setAdSize(AdSize.SMART_BANNER);
               adView1.setAdUnitId("ca-app-pub-0000000000000000/2222222222");

        LinearLayout top = (LinearLayout) findViewById(R.id.ll_topAdd);
        AdRequest adRequest = new AdRequest.Builder().build();

        top.addView(adView1);
        adView1.loadAd(adRequest);
    }

    @Override
    public void onResume() {
        super.onResume();
        // The banner is paused in onPause and resumed here so it stops refreshing while off
        // screen. It is destroyed in onDestroy.
        if (adView1 != null) {
            adView1.resume();
        }
    }

    @Override
    public void onBackPressed() {
        // cancel(true) interrupts the first load's thread and returns false if it already
        // finished. A cancelled task gets onCancelled instead of onPostExecute, so it won't touch
        // the views of a closing screen.
        boolean status = loadingNewsAsyncTask.cancel(true);
        Log.i("hello", "Async task:"+status);
        if(timer != null){
            timer.cancel();
            timer=null;
        }

        super.onBackPressed();
    }

    @Override
    public void onPause() {
        if (adView1 != null) {
            adView1.pause();
        }
        super.onPause();
    }

    /**
     * Called before the activity is destroyed
     */
    @Override
    public void onDestroy() {
        if (adView1 != null) {
            adView1.destroy();
        }
        if(timer != null){
            timer.cancel();
            timer=null;
        }
        super.onDestroy();
    }

    /**
     * retrieving articles of a particular rss
     *
     * @param urlToRssFeed  : pass a url of a rss.
     * @param rssArticlelist : list of type RSSItem.
     */
    private void retrieveRSSFeed(String urlToRssFeed, ArrayList<RSSItem> rssArticlelist) {
        // Runs on the background thread. RSSParser receives rssArticlelist; any exception, such as
        // a malformed URL or a network error, is only printed, and the caller sees no error.
        try {
            // Needed to create URL object from the string.
            URL url = new URL(urlToRssFeed);
            SAXParserFactory factory = SAXParserFactory.newInstance();
            // RSSParser matches tags by localName, which only a namespace-aware parser fills.
            factory.setNamespaceAware(true);
            SAXParser parser = factory.newSAXParser();
            XMLReader xmlreader = parser.getXMLReader();

            // never resolve external entities declared in the feed
            xmlreader.setEntityResolver(new EntityResolver() {
                @Override
                public InputSource resolveEntity(String publicId, String systemId) {
                    // An empty source stands in for every external entity, so the parser opens no
                    // connection for it.
                    return new InputSource(new StringReader(""));
                }
            });

            // creating object of our rss parser class and passing array list.
            RSSParser theRssHandler = new RSSParser(this, rssArticlelist, urlToRssFeed);


            // now passing the reference of our rss parser to xmlreader
            xmlreader.setContentHandler(theRssHandler);

            // Raw bytes are handed to the parser, so it takes the encoding from the XML
            // declaration.
            InputSource is = new InputSource(url.openStream());
            try {
                xmlreader.parse(is);
            } finally {
                // Closed whether the parse ends or fails.
                is.getByteStream().close();
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private class RSSListAdaptor extends ArrayAdapter<RSSItem> {

        private List<RSSItem> objects = null;


        public RSSListAdaptor(Context context, int textviewid, List<RSSItem> objects) {
            super(context, textviewid, objects);
            this.objects = objects;

        }


        @Override
        public int getCount() {

            return ((null != objects) ? objects.size() : 0);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public RSSItem getItem(int position) {
            return ((null != objects) ? objects.get(position) : null);
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {

            View view = convertView;


            if (null == view) {
                LayoutInflater vi = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);

                view = vi.inflate(R.layout.rss_item_list_row, null);

            }

            RSSItem data = objects.get(position);

            if (null != data) {
                TextView title = (TextView) view.findViewById(R.id.title);
                TextView date = (TextView) view.findViewById(R.id.pub_date);
                TextView description = (TextView) view.findViewById(R.id.link);
                TextView link = (TextView) view.findViewById(R.id.page_url);

                ImageView iv_news = (ImageView) view.findViewById(R.id.iv_news);

                String imgUrl = data.img;
                if (!TextUtils.isEmpty(imgUrl)) {
                    imgUrl = imgUrl.replace("\"", "");
                }
                imageLoader.DisplayImageFromUrl(imgUrl, iv_news);
                Log.i("Adapter", "ROW:" + imgUrl);
                Log.d("Adapter", "ROW:" + data.link);

                title.setText(data.title);
                date.setText(data.date);
                description.setText(data.description);
                description.setVisibility(View.GONE);
                link.setVisibility(View.GONE);
            }
            return view;
        }
    }


    /**
     * Background Async Task to get RSS data from URL
     */
     class loadRSSFeedItems extends AsyncTask<String, String, String> {
         /**
          * True only for the first load from onCreate. It shows rl_loading, which onPostExecute
          * hides again.
          */
         boolean showProgress = false;
         /**
          * A copy of the listed items, taken as the load starts. The parse adds to it, and
          * onPostExecute puts it into the adapter's list along with the change notice.
          */
         ArrayList<RSSItem> loadedItems;

         public loadRSSFeedItems(boolean show){
             showProgress= show;
         }
        /**
         * Before starting background thread
         * Show or hide the loading view
         */
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            pDialog = new ProgressDialog(NewsListActivity.this);
            pDialog.setMessage("Loading recent articles...");
            pDialog.setIndeterminate(false);
            pDialog.setCancelable(false);
            loadedItems = new ArrayList<RSSItem>(rssadaptor.items);
            if (showProgress) {
                rl_loading.setVisibility(View.VISIBLE);
            } else {
                rl_loading.setVisibility(View.GONE);
            }
        }

        /**
         * getting all recent rss feeds
         * <p/>
         * This fills the copy that onPostExecute hands to the adapter
         */
        @Override
        protected String doInBackground(String... args) {
            // rss link url
            String rss_url = args[0];
            // getting all rss feed
            retrieveRSSFeed(rss_url, loadedItems);
            return null;
        }

        /**
         * After completing background task hide the loading view
         * *
         */
        @Override
        protected void onPostExecute(String args) {
            // Fills the adapter's list and rebinds the list view to rssadaptor in the same step.
            rssadaptor.items.clear();
            rssadaptor.items.addAll(loadedItems);
            actualListView.setAdapter(rssadaptor);
            rl_loading.setVisibility(View.GONE);
            // Call onRefreshComplete when the list has been refreshed.
            // This method should be called in onPostExecute of AsyncTask
            NewsListActivity.this.runOnUiThread(new Runnable() {
                public void run() {
                    /**
                     * Updating parsed RSS data into ListView
                     * */

                    rssadaptor.notifyDataSetChanged();
                    // Stops the pull-to-refresh header after both the first load and refreshes.
                    // onPostExecute already runs on the main thread, so runOnUiThread executes
                    // this at once.
                    lv_news.onRefreshComplete();
                }
            });

        }

    }
}
