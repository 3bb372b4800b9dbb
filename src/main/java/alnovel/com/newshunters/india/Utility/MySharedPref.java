package alnovel.com.newshunters.india.Utility;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Boolean flags of the app. A key never saved reads true.
 */
public class MySharedPref {
	private SharedPreferences pref;

	public MySharedPref(Context context) {
		pref = context.getSharedPreferences("news_hunters_pref", Context.MODE_PRIVATE);
	}

	public boolean getBooleanPref(String key) {
		return pref.getBoolean(key, true);
	}

	public void saveBooleanPref(String key, boolean value) {
		pref.edit().putBoolean(key, value).commit();
	}
}
