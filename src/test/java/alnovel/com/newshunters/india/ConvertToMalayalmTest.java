package alnovel.com.newshunters.india;

import static org.junit.Assert.*;

import org.junit.Test;

import alnovel.com.newshunters.india.Utility.ConvertToMalayalm;

public class ConvertToMalayalmTest {

	@Test
	public void frontVowelSignMovesBeforeTheConjunct() {
		// ക്കെ (ka, virama, ka, e) is drawn e, ka, virama, ka.
		assertEquals("\u0D46\u0D15\u0D4D\u0D15", ConvertToMalayalm.convertMalayalamString("\u0D15\u0D4D\u0D15\u0D46"));
	}

	@Test
	public void twoPartSignSplitsAroundItsConsonant() {
		// കോട് (ko, ta, virama): o splits into ee before ka and aa after it.
		assertEquals("\u0D47\u0D15\u0D3E\u0D1F\u0D4D", ConvertToMalayalm.convertMalayalamString("\u0D15\u0D4B\u0D1F\u0D4D"));
		assertEquals("\u0D46\u0D2A\u0D57 news", ConvertToMalayalm.convertMalayalamString("\u0D2A\u0D4C news"));
		assertNull(ConvertToMalayalm.convertMalayalamString(null));
	}
}
