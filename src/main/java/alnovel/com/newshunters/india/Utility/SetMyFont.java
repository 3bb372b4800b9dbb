package alnovel.com.newshunters.india.Utility;

import android.content.Context;
import android.graphics.Typeface;
import android.widget.TextView;

/**
 * Sets the font a language needs. The language is the tile position: 1, Malayalam, uses the
 * bundled Malayalam font; the others keep their typeface.
 */
public class SetMyFont {
	private static SetMyFont instance;
	private int myLanguage;

	public static synchronized SetMyFont getInstance(Context context) {
		if (instance == null)
			instance = new SetMyFont();
		return instance;
	}

	public void setMyFont(TextView textView, int language) {
		myLanguage = language;
		if (language == 1)
			textView.setTypeface(Typeface.createFromAsset(textView.getContext().getAssets(),
					"fonts/malayalam.TTF"));
	}

	/**
	 * The language last passed to setMyFont.
	 */
	public int getMyLanguage() {
		return myLanguage;
	}
}
