/*
 * Shows the start screen: a grid of language tiles backed by CategoryGridBaseAdapter, a scrolling
 * ticker line and a download icon. onCreate must inflate the layout before initUI looks up the
 * views, and initUI must run before the listener, ticker and grid setup that use those fields. On
 * first launch it shows a privacy dialog whose buttons clear the "first_installation" flag in
 * MySharedPref. The ticker's text, font and size come from MySettings preferences, and the back
 * key asks for confirmation while EXIT is true.
 */
package alnovel.com.newshunters.india;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import alnovel.com.newshunters.india.Utility.ConvertToMalayalm;
import alnovel.com.newshunters.india.Utility.IsNull;
import alnovel.com.newshunters.india.Utility.MySettings;
import alnovel.com.newshunters.india.Utility.MySharedPref;

/**
 * Dashboard is a parent view for Application and contains list of languages
 * from which user can choose as per his interest.
 */
public class DashBoardActivity extends HeaderActivity {

	ImageView iv_download;
	/**
	 * Static, so one value is shared by every instance; while true, back opens the exit dialog
	 * instead of closing at once.
	 */
	public static boolean EXIT = true;
	GridView gv_language;

	TextView tv_newsFeed;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_dashboard);

		// Set Header Title.
		setHeader(getString(R.string.app_name));
		// To set the screen orientation in case of Mobile portrait only and
		// for Tablet landscape.
		setScreenOrientation();
		checkFirstTimeInstallation();
		// Initialize UI with Languages List and News feed.
		initUI();
		setListners();
		setUpNewsTicker();
		setUpGridView();

	}

	/**
	 * Opens the store search page through an ACTION_VIEW intent typed as HTML and marked
	 * browsable, so an app that handles web pages receives it.
	 */
	public void downloadBtnClick() {
		String url = "https://play.google.com/store/search?q=sample-publisher&c=apps";
		Uri uri = Uri.parse(url);
		Intent browserIntent = new Intent(Intent.ACTION_VIEW);
		browserIntent.setDataAndType(uri, "text/html");
		browserIntent.addCategory(Intent.CATEGORY_BROWSABLE);
		startActivity(browserIntent);

	}

	private void setUpGridView() {

		CategoryGridBaseAdapter adapter = new CategoryGridBaseAdapter(this);
		gv_language.setAdapter(adapter);
	}

	private void setListners() {
		iv_download.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				downloadBtnClick();
			}
		});
	}

	private void setUpNewsTicker() {
		TextView tv_welcome = (TextView) findViewById(R.id.tv_welcome);
		// The language preference selects the handling below. "1" converts the text and uses the
		// Malayalam font, and "2" uses the AdvertisingMedium font. "0" changes only the size, and
		// any other value, including null, leaves the view's style as laid out.
		String news_ticker = MySettings.newInstance(this).showPreferences(
				"news_ticker");
		String language = MySettings.newInstance(this).showPreferences(
				"language");
		Log.d("Hello:" + language, "News Ticker 100:" + news_ticker);
		if (language != null && language.equalsIgnoreCase("1"))
			news_ticker = ConvertToMalayalm
					.convertMalayalamString(news_ticker);
		// A ticker that IsNull reports as empty falls back to the welcome string.
		if (IsNull.isNull(news_ticker)) {
			tv_welcome.setText(getResources().getString(R.string.welcome));

		} else {
			tv_welcome.setText(news_ticker);
		}

		if (language != null && language.equalsIgnoreCase("1")) {
			Typeface tf = Typeface.createFromAsset(getAssets(),
					"fonts/malayalam.TTF");
			float textSize;
			// R.string.device tells mobile from other layouts, and mobile gets the smaller size,
			// e.g. 25 against 28 here; setTextSize(float) reads the value in scaled pixels.
			if (getResources().getString(R.string.device).equalsIgnoreCase(
					"mobile")) {
				textSize = 25;
				tv_welcome.setTypeface(tf, Typeface.BOLD);
			} else {
				textSize = 28;
			}
			tv_welcome.setTextSize(textSize);
			tv_welcome.setTypeface(tf);
		} else if (language != null && language.equalsIgnoreCase("2")) {
			float textSize;
			if (getResources().getString(R.string.device).equalsIgnoreCase(
					"mobile")) {
				textSize = 25;
			} else {
				textSize = 28;
			}
			tv_welcome.setTextSize(textSize);
			Typeface tf = Typeface.createFromAsset(getAssets(),
					"fonts/AdvertisingMedium.ttf");
			tv_welcome.setTypeface(tf);
		} else if (language != null && language.equalsIgnoreCase("0")) {
			float textSize;
			if (getResources().getString(R.string.device).equalsIgnoreCase(
					"mobile")) {
				textSize = 20;
			} else {
				textSize = 25;
			}
			tv_welcome.setTextSize(textSize);
		}    

		// Selecting the view lets its marquee run, as with the title in initUI.
		tv_welcome.setSelected(true);
	}

	/**
	 * Initialize the UI to List of available languages and NewsFeed.
	 */
	private void initUI() {
		gv_language = (GridView) findViewById(R.id.gv_language);

		tv_newsFeed = (TextView) findViewById(R.id.tv_homeTitle);
		// Selecting the title starts its marquee.
		tv_newsFeed.setSelected(true);
		iv_download = (ImageView) findViewById(R.id.iv_download);

	}

	/**
	 * Check whether this app. is just installed or not and also show the
	 * message to user about privacy policy.
	 */
	private void checkFirstTimeInstallation() {
		MySharedPref pref = new MySharedPref(getApplicationContext());
		// The dialog shows only while this stored flag is true, and either dialog button writes
		// false so it does not return.
		boolean firstTime = pref.getBooleanPref("first_installation");
		Log.i("hello", "FIRST TIME:" + firstTime);
		if (firstTime) {
			alertShowPrivacyPolicy();
		} else {
			pref.saveBooleanPref("first_installation", false);

		}
	}

	/**
	 * Alert to inform user about Privacy policy.
	 */
	@SuppressLint("NewApi")
	private void alertShowPrivacyPolicy() {
		AlertDialog.Builder dialog;
		// The two-argument builder with THEME_HOLO_LIGHT needs API 11, so older devices get the
		// default theme; the SuppressLint annotation covers this version-checked call.
		if (Build.VERSION.SDK_INT > Build.VERSION_CODES.GINGERBREAD_MR1) {
			dialog = new AlertDialog.Builder(this, AlertDialog.THEME_HOLO_LIGHT);
		} else {
			dialog = new AlertDialog.Builder(this);
		}
		dialog.setMessage(
						"Welcome to NewsPlay-India, This Application fully"
								+ " free and Provided online news portals of indian languages,"
								+ " All New news portals automatically coming in App. category -"
								+ " No updates needed; Wanted only technical updates,"
								+ " App. 1st Using Before Please Read NewsPlay-India Privacy Policy")
				.setTitle("Privacy Policy")
				.setIcon(android.R.drawable.ic_dialog_alert);

		// Declining still clears the flag after a reminder toast, so the dialog is not shown
		// again.
		dialog.setPositiveButton("No,Thanks", new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which) {
						Toast.makeText(
										getApplicationContext() ,
										" :(  Please must read "
												+ "'NewsPlay-India'"
												+ " Privacy Policy from App. about category",
										Toast.LENGTH_LONG).show();
						MySharedPref pref = new MySharedPref(getApplicationContext());
						pref.saveBooleanPref(
								"first_installation",
								false);
					}
				});
		dialog.setNegativeButton("OK, Agree",
				new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which) {

						String url = "http://news-portal.example";
						// If no app can open the page, startActivity throws and the catch ignores
						// it. The write after it is skipped, the flag stays true and the dialog
						// returns on the next launch.
						try {
							Uri uri = Uri.parse(url);
							Intent browserIntent = new Intent(
									Intent.ACTION_VIEW);
							browserIntent.setDataAndType(uri, "text/html");
							browserIntent
									.addCategory(Intent.CATEGORY_BROWSABLE);
							startActivity(browserIntent);
							MySharedPref pref = new MySharedPref(
									getApplicationContext());
							pref.saveBooleanPref(
									"first_installation", false);
						} catch (Exception e) {

						}

					}
				});
		dialog.show();
	}

	@Override
	public void onResume() {
		super.onResume();
		Log.i("log", "on resume working 3");

		Log.i("log", "on resume working 4");
	}

	private void setScreenOrientation() {
		// Mobile layouts are locked to portrait and all others to landscape.
		if (getResources().getString(R.string.device)
				.equalsIgnoreCase("mobile")) {
			setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
		} else {
			setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
		}
	}

	@Override
	public void onBackPressed() {
		if (EXIT) {
			String title = "Exit";
			String msg = "Do you want to exit NewsPlay-India?";
			exitAlert(msg, title);
		} else {
			super.onBackPressed();
		}
	}

	/**
	 * Asks the user whether to exit.
	 */
	@SuppressLint("NewApi")
	public void exitAlert(String msg, String title) {
		AlertDialog.Builder dialog;
		if (Build.VERSION.SDK_INT > Build.VERSION_CODES.GINGERBREAD_MR1) {
			dialog = new AlertDialog.Builder(this, AlertDialog.THEME_HOLO_LIGHT);
		} else {
			dialog = new AlertDialog.Builder(this);
		}
		dialog.setMessage(msg).setTitle(title)
				.setIcon(android.R.drawable.ic_dialog_alert);

		dialog.setPositiveButton("Exit", new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int which) {

				// finish closes only this activity; the "No" handler is empty because the dialog
				// dismisses itself on either button.
				finish();

			}
		});
		dialog.setNegativeButton("No", new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int which) {

			}
		});
		dialog.show();
	}

}
