/*
 * Lists the newspapers of one language category, or the favourites, chosen by the "lang_pos" extra
 * from the dashboard tile. onCreate must run initUI first, since setUpPapersList writes into the
 * list view and placeholder image that initUI stores in static fields. setUpPapersList then
 * queries TablePapers through the content resolver and fills a PapersListBaseAdapter. The screen
 * also adds a banner ad to the bottom bar, shows the same first-run privacy dialog as the
 * dashboard, and starts a 33-second timer that loads and shows an interstitial ad. The lifecycle
 * methods forward pause, resume and destroy to the banner and cancel the timer when the screen
 * goes away.
 */
package alnovel.com.newshunters.india;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.Toast;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;

import java.util.ArrayList;

import alnovel.com.newshunters.india.SQLite.TablePapers;
import alnovel.com.newshunters.india.Utility.AnalyticsApp;
import alnovel.com.newshunters.india.Utility.MySharedPref;
import alnovel.com.newshunters.india.Utility.SetMyFont;

public class HomeActivity extends HeaderActivity {

	private String[] LANGUAGES;
	ArrayList<PapersListitems> paperList;

	/**
	 * These fields are static, so they are shared across instances, and each onCreate overwrites
	 * them with its own objects; onDestroy clears them.
	 */
	public static CountDownTimer timer;
	public static PapersListBaseAdapter adapter;
	public static ImageView iv_noFav;
	private int currentColor = 0xFF666666;
	// LinearLayout for add view
	public static LinearLayout ll;

	// ListView
	public static ListView lv_papersList;
	// Ad Banner

	private AdView adView2;
	// INTERSTITIAL ADD
	private InterstitialAd interstitial;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_main);
		initUI();

		HeaderActivity.setScreenOrientation(this);

		// Without the extra the position defaults to 0, which opens the favourites.
		int languageSelected = getIntent().getIntExtra("lang_pos", 0);
		setUpPapersList(languageSelected);
		String language = getIntent().getStringExtra("lang_name");
		if (TextUtils.isEmpty(language)) {
			language = getString(R.string.app_name);
		}
		// To set the App Header as per Selected Language,if User hasn't selected
		// any language it will show App. Name as Title of Page,
		// Default View.
		setHeader(language);
		SetMyFont obj=SetMyFont.getInstance(getApplicationContext());
		Log.i("Cursor", "Current language:"+obj.getMyLanguage());
		loadBannerAdds(this);
		checkFirstTimeInstallation();
		AnalyticsApp.trackScreen(this, getResources().getString(R.string.screen_language));
		// Shows the interstitial ad after 33 seconds.
		HomeActivity.timer = new CountDownTimer(33000, 1000) {

			// Called about once a second until the 33 seconds run out, and it only logs.
			public void onTick(long millisUntilFinished) {
				Log.v("Hello Home ACtivity", "timer/onTick");
			}

			// The timer is kept in the static field so that onDestroy and onBackPressed can cancel
			// it before this runs.
			public void onFinish() {
				Log.i("Hello", "timer/onFinish");
				LoadIntrestitialAdd();
			}
		}.start();

	}

	private void setUpPapersList(int position) {
		int categoryID=position;
		// Example: position 3 gives a filter comparing TablePapers.PAPER_CATEGORY_ID with 3, while
		// position 0 replaces it with PAPER_FAVOURITE equal to 1; rows come back by ascending id.
		String where = TablePapers.PAPER_CATEGORY_ID + "=" + categoryID;
		if (position == 0) {
			where = TablePapers.PAPER_FAVOURITE + "=" + 1;
		}
		String orederBy = "id ASC";

		Cursor curs = getContentResolver().query(
				TablePapers.CONTENT_URI, null,
				where, null, orederBy);
		paperList = new ArrayList<PapersListitems>();

		paperList.clear();

		// With no rows the list is hidden and the no-favourites image is shown in its place; the
		// adapter is still built over the empty list.
		if (curs.getCount() > 0) {
			lv_papersList.setVisibility(View.VISIBLE);
			iv_noFav.setVisibility(View.GONE);

			curs.moveToFirst();
			do {
				String paperName = curs.getString(curs
						.getColumnIndex("name"));
				String logo = curs.getString(curs
						.getColumnIndex("logo_small"));
				String feedUrl = curs.getString(curs
						.getColumnIndex("hd_link"));
				int fav = curs.getInt(curs
						.getColumnIndex("favourite"));

				int paper_id = curs.getInt(curs
						.getColumnIndex("id"));

				// categoryID is overwritten by each row, so in favourites mode every item carries
				// its own row's category rather than 0.
				categoryID = curs.getInt(curs
						.getColumnIndex("category_id"));
			
				if (fav == 1) {
					Log.i("hello", "category:" + categoryID);
				}

				PapersListitems paper = new PapersListitems(
						0, paper_id, categoryID, paperName, logo,
						feedUrl, fav);
				paperList.add(paper);
			} while (curs.moveToNext());
		} else {

			lv_papersList.setVisibility(View.GONE);
			iv_noFav.setVisibility(View.VISIBLE);
		}
		curs.close();

		// Gets the selected position, not categoryID, which the loop has overwritten with the last
		// row's category.
		adapter = new PapersListBaseAdapter(
				this, paperList, position);
		lv_papersList.setAdapter(adapter);

		// Adds a 50-pixel blank row after the last paper; passing false as isSelectable keeps taps
		// on it from reaching the list.
		LinearLayout viewHeader = new LinearLayout(getApplicationContext());
		viewHeader.setOrientation(LinearLayout.HORIZONTAL);
		AbsListView.LayoutParams lp = new AbsListView.LayoutParams(
				ViewGroup.LayoutParams.MATCH_PARENT, 50);
		viewHeader.setLayoutParams(lp);

		lv_papersList.addFooterView(viewHeader, null, false);
	}

	/**
	 * INTERSTITIAL ADD
	 */
	private void LoadIntrestitialAdd() {
		// A new InterstitialAd is built on each call. The listener shows it as soon as it reports
		// loaded, and displayInterstitial checks isLoaded before calling show.
		interstitial = new InterstitialAd(this);
		interstitial.setAdUnitId("YOUR_INTERSTITIAL_AD_UNIT_ID");

		// Create ad request.
		AdRequest adRequest = new AdRequest.Builder().build();

		// Begin loading your interstitial.
		interstitial.loadAd(adRequest);

		interstitial.setAdListener(new AdListener() {
			@Override
			public void onAdLoaded() {
				displayInterstitial();
			}
		});
	}

	public void displayInterstitial() {
		if (interstitial.isLoaded()) {
			interstitial.show();
		}
	}

	private void checkFirstTimeInstallation() {
		MySharedPref pref = new MySharedPref(getApplicationContext());
		// Same flag check as in DashBoardActivity: the dialog shows while "first_installation" is
		// true, and the OK button writes false only after startActivity returns.
		boolean firstTime = pref.getBooleanPref("first_installation");
		Log.i("hello", "FIRST TIME:" + firstTime);
		if (firstTime) {
			alertShowPrivacyPolicy();
		} else {
			pref.saveBooleanPref("first_installation", false);

		}

	}

	@SuppressLint("NewApi")
	private void alertShowPrivacyPolicy() {
		AlertDialog.Builder dialog;
		// The Holo-themed builder needs API 11, so older devices fall back to the default
		// constructor.
		if (Build.VERSION.SDK_INT > Build.VERSION_CODES.GINGERBREAD_MR1) {
			dialog = new AlertDialog.Builder(this, AlertDialog.THEME_HOLO_LIGHT);
		} else {
			dialog = new AlertDialog.Builder(this);
		}
		dialog.setMessage(
						"Welcome to NewsPlay-India, This Application "
								+ "Fully Free, This Application Provided "
								+ "'Online News' Portals of Indian Languages, All New Portals "
								+ "Automatically Coming in App. Category -"
								+ " No Updates Needed, Wanted only technical updates. 1st App. "
								+ "Using Before Read 'NewsPlay-India' Privacy Policy")
				.setTitle("Privacy Policy")
				.setIcon(android.R.drawable.ic_dialog_alert);

		dialog.setPositiveButton("No,Thanks", new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which) {
						Toast.makeText(
										getApplicationContext(),
										" :(  Please Must Read "
												+ "'NewsPlay-india'"
												+ " Privacy Policy from App. About Category",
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
						Uri uri = Uri.parse(url);
						Intent browserIntent = new Intent(Intent.ACTION_VIEW);
						browserIntent.setDataAndType(uri, "text/html");
						browserIntent.addCategory(Intent.CATEGORY_BROWSABLE);
						startActivity(browserIntent);
						MySharedPref pref = new MySharedPref(getApplicationContext());
						pref.saveBooleanPref("first_installation",
								false);

					}
				});
		dialog.show();

	}

	/**
	 * Function to initiallize the UI element and List of elements.
	 */
	private void initUI() {
		LANGUAGES = getResources().getStringArray(R.array.languages_array);
		lv_papersList = (ListView) findViewById(R.id.lv_main);
		// A transparent divider leaves a 20-pixel gap between rows.
		lv_papersList.setDivider(new ColorDrawable(Color.TRANSPARENT));
		lv_papersList.setDividerHeight(20);
		ll = (LinearLayout) findViewById(R.id.ll);
		iv_noFav = (ImageView) findViewById(R.id.iv_noFavourites);
		// Makes the bottom bar, which holds the banner added in loadBannerAdds, visible 3 seconds
		// after setup. Unlike the interstitial timer, this one is not kept in a field.
		new CountDownTimer(3000, 1000) {
			public void onTick(long millisUntilFinished) {

			}

			public void onFinish() {
				LinearLayout bottom = (LinearLayout) findViewById(R.id.ll_bottom);
				Log.i("Hello", "I am here");
				bottom.setVisibility(View.VISIBLE);
			}
		}.start();

	}

	private void loadBannerAdds(Context context) {

		adView2 = new AdView(context);

		// SMART_BANNER sizes the ad to the screen width. The view is added to ll_bottom before
		// loadAd, so it shows inside that bar once the bar turns visible.
		adView2.setAdSize(AdSize.SMART_BANNER);
		adView2.setAdUnitId("YOUR_BANNER_AD_UNIT_ID");
		// Create an ad request.
		AdRequest adRequest2 = new AdRequest.Builder().build();

		final LinearLayout bottom = (LinearLayout) findViewById(R.id.ll_bottom);

		bottom.addView(adView2);
		adView2.loadAd(adRequest2);
	}

	@Override
	public void onResume() {

		super.onResume();

		// Forwards the lifecycle to the banner so its work stops while the screen is hidden;
		// onPause does this before calling super.
		if (adView2 != null) {
			adView2.resume();
		}

	}

	@Override
	public void onPause() {
		if (adView2 != null) {
			adView2.pause();
		}
		super.onPause();
	}

	/** Called before the activity is destroyed. */
	@Override
	public void onDestroy() {
		// The banner is destroyed first, then the timer and the static references are dropped
		// before super runs.
		if (adView2 != null) {
			adView2.destroy();
		}
		// A screen that is gone loads no interstitial, and the static fields keep none of its views.
		if (timer != null) {
			timer.cancel();
			timer = null;
		}
		adapter = null;
		iv_noFav = null;
		ll = null;
		lv_papersList = null;

		super.onDestroy();

	}

	@Override
	public void onBackPressed() {
		// super finishes the activity, and cancelling here means no interstitial loads after
		// leaving; onDestroy then finds the timer already null.
		super.onBackPressed();
		if (timer != null) {
			timer.cancel();
			timer = null;
		}
	}

	/**
	 * Asks the user whether to exit.
	 */
	@SuppressLint("NewApi")
	public void exitAlert(String msg, String title) {
		// Same dialog as in DashBoardActivity: Exit finishes this activity and No only dismisses
		// it.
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
