package alnovel.com.newshunters.india.Utility;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Text settings that come from the backend, such as news_ticker and language.
 */
public class MySettings {
	private SharedPreferences pref;

	private MySettings(Context context) {
		pref = context.getSharedPreferences("news_hunters_settings", Context.MODE_PRIVATE);
	}

	public static MySettings newInstance(Context context) {
		return new MySettings(context);
	}

	/**
	 * The stored text, or null when the key was never saved.
	 */
	public String showPreferences(String key) {
		return pref.getString(key, null);
	}

	public void savePreferences(String key, String value) {
		pref.edit().putString(key, value).commit();
	}
}
