/*
 * Answers whether the device has a connected active network, through the ConnectivityManager of
 * the wrapped Context; instances come only from newInstance, since the constructor is private.
 */
package alnovel.com.newshunters.india.Utility;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

public class MyNetorkUtility {
	private Context context;

	private MyNetorkUtility(Context context) {
		this.context = context;
	}

	public static MyNetorkUtility newInstance(Context context) {
		return new MyNetorkUtility(context);
	}

	/**
	 * Whether the active network is connected; false when there is none.
	 */
	public boolean isConnected() {
		ConnectivityManager cm = (ConnectivityManager) context
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo info = cm.getActiveNetworkInfo();
		return info != null && info.isConnected();
	}
}
