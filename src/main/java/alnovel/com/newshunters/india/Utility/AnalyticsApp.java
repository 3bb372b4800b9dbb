/*
 * Sets up the app's two remote services: onCreate connects Parse with the application id, client
 * key and server URL from string resources, and trackScreen sends one screen-view hit per call to
 * Google Analytics.
 */
package alnovel.com.newshunters.india.Utility;

import android.app.Activity;
import android.app.Application;

import com.google.android.gms.analytics.GoogleAnalytics;
import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;
import com.parse.Parse;

import alnovel.com.newshunters.india.R;

/**
 * The application: connects Parse to the backend named in the string resources and sends screen
 * views to Google Analytics.
 */
public class AnalyticsApp extends Application {
	private static Tracker tracker;

	@Override
	public void onCreate() {
		super.onCreate();
		Parse.initialize(new Parse.Configuration.Builder(this)
				.applicationId(getString(R.string.parse_application_id))
				.clientKey(getString(R.string.parse_client_key))
				.server(getString(R.string.parse_server_url))
				.build());
	}

	/**
	 * Synchronized so the shared tracker is built once; the first caller's activity supplies the
	 * context and tracking id, and later calls reuse that tracker.
	 */
	public static synchronized void trackScreen(Activity activity, String screenName) {
		if (tracker == null)
			tracker = GoogleAnalytics.getInstance(activity)
					.newTracker(activity.getString(R.string.ga_trackingId));
		tracker.setScreenName(screenName);
		tracker.send(new HitBuilders.ScreenViewBuilder().build());
	}
}
