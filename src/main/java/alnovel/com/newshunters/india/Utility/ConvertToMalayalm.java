package alnovel.com.newshunters.india.Utility;

/**
 * Prepares Unicode Malayalam for the bundled font, which does no reordering: a vowel sign written
 * before its consonant moves in front of the consonant or conjunct, and a two-part sign splits
 * into its front part there and its back part where it stood.
 */
public class ConvertToMalayalm {
	private static final char VIRAMA = '\u0D4D';

	public static String convertMalayalamString(String text) {
		if (text == null)
			return null;
		StringBuilder out = new StringBuilder();
		// Where the consonant or conjunct (consonants joined by the virama) now being read starts.
		int clusterStart = -1;
		for (int i = 0; i < text.length(); i++) {
			char c = text.charAt(i);
			if (c >= '\u0D15' && c <= '\u0D3A') {
				if (clusterStart < 0 || out.charAt(out.length() - 1) != VIRAMA)
					clusterStart = out.length();
				out.append(c);
			} else if (c == VIRAMA) {
				out.append(c);
			} else if (clusterStart >= 0 && c >= '\u0D46' && c <= '\u0D48') {
				out.insert(clusterStart, c);
				clusterStart = -1;
			} else if (clusterStart >= 0 && c >= '\u0D4A' && c <= '\u0D4C') {
				out.insert(clusterStart, c == '\u0D4B' ? '\u0D47' : '\u0D46');
				out.append(c == '\u0D4C' ? '\u0D57' : '\u0D3E');
				clusterStart = -1;
			} else {
				out.append(c);
				clusterStart = -1;
			}
		}
		return out.toString();
	}
}
