package alnovel.com.newshunters.india;

import android.app.Activity;
import android.content.pm.ActivityInfo;
import android.widget.TextView;

/**
 * Base of every screen: fills the header that each layout includes and locks the orientation.
 */
public class HeaderActivity extends Activity {

	/**
	 * Puts the title into the header's tv_homeTitle; the layout must be set first.
	 */
	public void setHeader(String title) {
		TextView tv_homeTitle = (TextView) findViewById(R.id.tv_homeTitle);
		tv_homeTitle.setText(title);
	}

	/**
	 * Portrait on mobile, landscape on any other R.string.device value.
	 */
	public static void setScreenOrientation(Activity activity) {
		if (activity.getResources().getString(R.string.device)
				.equalsIgnoreCase("mobile")) {
			activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
		} else {
			activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
		}
	}
}
