/*
 * Checks that Webkit loads a page chosen by the integer "url" extra into its WebView with
 * JavaScript on. browser() starts the activity with a given intent and returns the view. loaded()
 * adds the extra and reads the last URL that Robolectric recorded.
 */
package mobi.calbemex.lite;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.webkit.WebView;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class WebkitTest {

	private WebView browser(Intent intent) {
		return Robolectric.buildActivity(Webkit.class, intent).setup().get().findViewById(R.id.webkit);
	}

	private String loaded(int url) {
		return shadowOf(browser(new Intent().putExtra("url", url))).getLastLoadedUrl();
	}

	@Test
	public void eachUrlExtraLoadsItsPage() {
		WebView plain = browser(new Intent());
		assertTrue(plain.getSettings().getJavaScriptEnabled());
		assertEquals("http://www.vendor.example/support/", shadowOf(plain).getLastLoadedUrl());
		// No extra behaves like 0: both load the same support page.
		assertEquals("http://www.vendor.example/support/", loaded(0));
		assertEquals("http://www.vendor.example", loaded(1));
		assertEquals("http://www.google.com", loaded(2));
		// A value outside 0 to 2 loads nothing, so no URL is recorded.
		assertNull(loaded(3));
	}
}
