/*
 * Opens the story picked in the news list: the paper name becomes the header, and the "news_pos"
 * extra indexes the static item list NewsListActivity filled, whose link the WebView loads.
 */
package alnovel.com.newshunters.india.news;

import android.os.Bundle;
import android.webkit.WebView;

import alnovel.com.newshunters.india.HeaderActivity;
import alnovel.com.newshunters.india.R;

/**
 * Shows one story of NewsListActivity.itemlist, the one at the "news_pos" extra, in a WebView.
 */
public class NewsDetailsActvity extends HeaderActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_news_details);
        HeaderActivity.setScreenOrientation(this);
        setHeader(getIntent().getStringExtra("paper_name"));
        int position = getIntent().getIntExtra("news_pos", 0);
        WebView wv_news = (WebView) findViewById(R.id.wv_news);
        // The position must be valid in itemlist as NewsListActivity last left it; a missing extra
        // picks story 0.
        wv_news.loadUrl(NewsListActivity.itemlist.get(position).link);
    }
}
