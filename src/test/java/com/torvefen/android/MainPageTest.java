/*
 * Robolectric tests for the home screen's buttons: each section button starts its screen, the blog
 * button offers wireless settings when offline, the ask button opens a mail chooser, and
 * additional resources confirms before opening a bundled page. The static helpers press and
 * goOffline are shared with QuizTest and ShareTest.
 */
package com.torvefen.android;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.provider.Settings;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

@RunWith(RobolectricTestRunner.class)
public class MainPageTest {

	/**
	 * JUnit builds a new instance for each test, so every test starts from a fresh MainPage.
	 */
	private MainPage home = Robolectric.setupActivity(MainPage.class);

	/**
	 * Returns the intent the click started, or null when it started none.
	 */
	private Intent click(int id) {
		home.findViewById(id).performClick();
		return shadowOf(home).getNextStartedActivity();
	}

	/**
	 * Presses a button of the newest dialog, which must be showing, then idles the main looper so
	 * the click handler and dismissal have run before returning.
	 */
	static AlertDialog press(int button) {
		AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestDialog();
		assertTrue(dialog.isShowing());
		dialog.getButton(button).performClick();
		shadowOf(android.os.Looper.getMainLooper()).idle();
		return dialog;
	}

	/**
	 * Marks every network the ConnectivityManager reports as disconnected.
	 */
	static void goOffline(Context context) {
		ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
		for (NetworkInfo network : manager.getAllNetworkInfo()) {
			shadowOf(network).setConnectionStatus(NetworkInfo.State.DISCONNECTED);
		}
	}

	@Test
	public void sectionButtonsOpenTheirScreens() {
		Intent values = click(R.id.btnprofessionalValues);
		assertEquals(ListViewActivity.class.getName(), values.getComponent().getClassName());
		assertEquals("addprofvalue", values.getStringExtra("callFrom"));
		assertTrue(home.isFinishing());

		// The first click finished home, so the blog button is tried on a new one.
		home = Robolectric.setupActivity(MainPage.class);
		Intent blog = click(R.id.btnethicBlog);
		assertEquals(RssFeedReaderActivity.class.getName(), blog.getComponent().getClassName());
	}

	@Test
	public void blogOfflineOffersWirelessSettings() {
		goOffline(home);
		// Offline, the blog button starts nothing and shows a dialog; its negative button only
		// closes it, while the positive one opens wireless settings and finishes home.
		assertEquals(null, click(R.id.btnethicBlog));
		AlertDialog dialog = press(DialogInterface.BUTTON_NEGATIVE);
		assertFalse(dialog.isShowing());
		assertFalse(home.isFinishing());

		click(R.id.btnethicBlog);
		press(DialogInterface.BUTTON_POSITIVE);
		assertEquals(Settings.ACTION_WIRELESS_SETTINGS, shadowOf(home).getNextStartedActivity().getAction());
		assertTrue(home.isFinishing());
	}

	@Test
	public void askOpensMailChooserToItsAddress() {
		Intent chooser = click(R.id.btnaskBeps);
		assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
		Intent mail = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals(Intent.ACTION_SEND, mail.getAction());
		assertEquals("contact@mail.example", mail.getStringArrayExtra(Intent.EXTRA_EMAIL)[0]);
	}

	@Test
	public void additionalResourcesOpensBundledPageInBrowser() throws Exception {
		click(R.id.btnadditionalResources);
		// Additional resources asks first; the positive button opens WebBrowser, which loads the
		// bundled asset page.
		press(DialogInterface.BUTTON_POSITIVE);
		Intent page = shadowOf(home).getNextStartedActivity();
		assertEquals(WebBrowser.class.getName(), page.getComponent().getClassName());
		WebBrowser browser = Robolectric.buildActivity(WebBrowser.class, page).setup().get();
		assertEquals("file:///android_asset/PRSAPrivacyPolicy.html",
				shadowOf(browser.browser).getLastLoadedUrl());
		assertTrue(new String(browser.getAssets().open("PRSAPrivacyPolicy.html").readAllBytes())
				.contains("Privacy Policy"));
	}
}
