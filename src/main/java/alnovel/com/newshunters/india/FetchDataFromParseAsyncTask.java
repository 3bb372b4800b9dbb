package alnovel.com.newshunters.india;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.util.Log;
import android.widget.Toast;

import com.parse.ParseConfig;
import com.parse.ParseException;
import com.parse.ParseObject;
import com.parse.ParseQuery;

import java.util.List;

import alnovel.com.newshunters.india.SQLite.TablePapers;
import alnovel.com.newshunters.india.Utility.MySettings;

/**
 * Loads the papers catalogue (class PaperList) and the news ticker settings (Parse Config) from
 * the Parse backend into the local database, then opens HomeActivity for the tapped language.
 */
public class FetchDataFromParseAsyncTask extends AsyncTask<Void, Void, Boolean> {
	Context context;
	int position;

	public FetchDataFromParseAsyncTask(Context context, int position) {
		this.context = context;
		this.position = position;
	}

	@Override
	protected Boolean doInBackground(Void... params) {
		List<ParseObject> papers;
		ParseConfig config;
		try {
			papers = ParseQuery.getQuery("PaperList").setLimit(1000).find();
			config = ParseConfig.get();
		} catch (ParseException e) {
			Log.e("Parse", "Catalogue not loaded: " + e);
			return false;
		}
		// Nothing is stored until both answers are in; then the catalogue replaces the old rows.
		ContentResolver resolver = context.getContentResolver();
		resolver.delete(TablePapers.CONTENT_URI, null, null);
		for (ParseObject paper : papers) {
			ContentValues cv = new ContentValues();
			// Parse refuses a field named id, so the backend keeps it as paper_id.
			cv.put(TablePapers.PAPER_ID, paper.getInt("paper_id"));
			cv.put(TablePapers.PAPER_NAME, paper.getString(TablePapers.PAPER_NAME));
			cv.put(TablePapers.PAPER_CATEGORY_ID, paper.getInt(TablePapers.PAPER_CATEGORY_ID));
			cv.put(TablePapers.PAPER_LOGO, paper.getString(TablePapers.PAPER_LOGO));
			cv.put(TablePapers.PAPER_FEED_URL, paper.getString(TablePapers.PAPER_FEED_URL));
			cv.put(TablePapers.PAPER_FAVOURITE, 0);
			resolver.insert(TablePapers.CONTENT_URI, cv);
		}
		MySettings settings = MySettings.newInstance(context);
		settings.savePreferences("news_ticker", config.getString("news_ticker"));
		settings.savePreferences("language", config.getString("language"));
		return true;
	}

	@Override
	protected void onPostExecute(Boolean loaded) {
		if (!loaded) {
			Toast.makeText(context, "Network error, Please check your internet connection.", Toast.LENGTH_LONG).show();
			return;
		}
		Intent i = new Intent(context, HomeActivity.class);
		i.putExtra("lang_pos", position);
		i.putExtra("lang_name", context.getResources().getStringArray(R.array.languages_array)[position]);
		context.startActivity(i);
	}
}
