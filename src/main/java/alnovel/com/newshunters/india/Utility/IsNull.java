/*
 * True for a null or zero-length string; whitespace counts as text.
 */
package alnovel.com.newshunters.india.Utility;

public class IsNull {
	public static boolean isNull(String text) {
		return text == null || text.length() == 0;
	}
}
