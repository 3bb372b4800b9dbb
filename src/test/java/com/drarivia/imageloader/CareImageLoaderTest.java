/*
 * Checks that the loader shows a set placeholder at once, later swaps in a downloaded bitmap for a
 * reachable URL and writes it to the cache's images folder, while a URL that fails keeps the
 * placeholder.
 */
package com.drarivia.imageloader;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.widget.ImageView;

import java.io.File;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import alnovel.com.newshunters.india.AppTestCase;
import alnovel.com.newshunters.india.R;

/** Needs the sample portals of stubs/start on localhost:1337. */
public class CareImageLoaderTest extends AppTestCase {

	@Test
	public void placeholderThenPictureAndBrokenUrlKeepsPlaceholder() throws Exception {
		CareImageLoader loader = new CareImageLoader(RuntimeEnvironment.getApplication());
		loader.setCacheImage(R.drawable.default_logo);
		final ImageView picture = new ImageView(RuntimeEnvironment.getApplication());
		ImageView broken = new ImageView(RuntimeEnvironment.getApplication());
		loader.DisplayImageFromUrl("http://localhost:1337/logos/logo1.png", picture);
		loader.DisplayImageFromUrl("http://localhost:1337/logos/missing.png", broken);
		// The placeholder is already shown right after the call, before any download has finished.
		assertEquals(R.drawable.default_logo, shadowOf(picture.getDrawable()).getCreatedFromResId());

		waitFor(() -> shadowOf(picture.getDrawable()).getCreatedFromResId() != R.drawable.default_logo);
		assertTrue(picture.getDrawable() instanceof BitmapDrawable);
		File[] cached = new File(RuntimeEnvironment.getApplication().getCacheDir(), "images").listFiles();
		// Exactly one file is expected, so the failed download must leave nothing in the cache.
		assertEquals(1, cached.length);
		assertEquals(216, cached[0].length());
		// Gives the failing request time to finish, then idling the main looper runs any updates
		// it posted before the final check.
		Thread.sleep(300);
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(R.drawable.default_logo, shadowOf(broken.getDrawable()).getCreatedFromResId());
	}
}
