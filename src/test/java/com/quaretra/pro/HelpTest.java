/*
 * Tests the Help tab. Each of its three buttons loads a bundled HTML page into the WebView and
 * gives itself the hover background while the other two take their plain ones.
 */
package com.quaretra.pro;

import static com.quaretra.pro.HadithTest.chooseTab;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.webkit.WebView;

import java.io.InputStream;
import java.util.Scanner;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The Help tab. */
@RunWith(RobolectricTestRunner.class)
public class HelpTest {

	static int background(ActivityMain activity, int id) {
		// Returns the drawable resource id that the view's background was created from, which the
		// tests compare with R.drawable ids.
		return shadowOf(activity.findViewById(id).getBackground()).getCreatedFromResId();
	}

	/** Checks that the WebView shows the page, that the page ships, and which button is highlighted. */
	static void assertShows(ActivityMain activity, String page, int about, int guide, int contact) throws Exception {
		String url = shadowOf((WebView) activity.findViewById(R.id.webView1)).getLastLoadedUrl();
		// The page must come from the html folder of the app's assets, through the android_asset
		// file URL.
		assertEquals("file:///android_asset/html/" + page, url);
		try (InputStream in = activity.getAssets().open("html/" + page)) {
			// The \A delimiter reads the whole asset as one token, so an empty or missing file
			// fails here.
			assertTrue(new Scanner(in, "UTF-8").useDelimiter("\\A").next().contains("<h2>"));
		}
		assertEquals(about, background(activity, R.id.btnAboutUs));
		assertEquals(guide, background(activity, R.id.btnGuide));
		assertEquals(contact, background(activity, R.id.btnContact));
	}

	@Test
	public void theButtonsLoadTheirPagesAndHighlightThemselves() throws Exception {
		ActivityMain activity = Launcher.start();
		// The Help tab opens on the About Us page.
		chooseTab(activity, 3);
		assertShows(activity, "aboutus.html", R.drawable.btn_about_us_hover, R.drawable.btn_how_to_guide, R.drawable.btn_contact);

		activity.findViewById(R.id.btnGuide).performClick();
		assertShows(activity, "HowToGuide.html", R.drawable.btn_about_us, R.drawable.btn_how_to_guide_hover, R.drawable.btn_contact);

		activity.findViewById(R.id.btnContact).performClick();
		assertShows(activity, "contactus.html", R.drawable.btn_about_us, R.drawable.btn_how_to_guide, R.drawable.btn_contact_hover);

		activity.findViewById(R.id.btnAboutUs).performClick();
		assertShows(activity, "aboutus.html", R.drawable.btn_about_us_hover, R.drawable.btn_how_to_guide, R.drawable.btn_contact);
	}
}
