package com.torvefen.android;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowPausedAsyncTask;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Executor;

@RunWith(RobolectricTestRunner.class)
public class WebBrowserTest {

	private static final String PRIVACY = "file:///android_asset/PRSAPrivacyPolicy.html";
	private static final String ETHICS = "file:///android_asset/PRSAEthicssite.html";

	private WebBrowser open() {
		return open(Runnable::run);
	}

	private WebBrowser open(Executor pageLoads) {
		ShadowPausedAsyncTask.overrideExecutor(pageLoads);
		Intent intent = new Intent().putExtra("URL", PRIVACY).putExtra("callFrom", "addsrc");
		return Robolectric.buildActivity(WebBrowser.class, intent).setup().get();
	}

	private String loaded(WebBrowser page) {
		return shadowOf(page.browser).getLastLoadedUrl();
	}

	@Test
	public void topLinkShowsOnceScrolledAndGoesBackToTop() {
		WebBrowser page = open();
		assertEquals(PRIVACY, loaded(page));
		assertEquals(View.INVISIBLE, page.btn_top.getVisibility());
		page.browser.scrollTo(0, 200);
		page.browser.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_MOVE, 10, 10, 0));
		assertEquals(View.VISIBLE, page.btn_top.getVisibility());
		page.btn_top.performClick();
		assertEquals(0, page.browser.getScrollY());
		assertEquals(View.INVISIBLE, page.btn_top.getVisibility());
	}

	@Test
	public void pageLoadsOnTheUiThread() throws Exception {
		List<Runnable> background = new ArrayList<>();
		WebBrowser page = open(background::add);
		Thread worker = new Thread(background.get(0));
		worker.start();
		worker.join();
		assertEquals(null, loaded(page));
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(PRIVACY, loaded(page));
	}

	@Test
	public void clickedLinkOpensInTheSameView() {
		WebBrowser page = open();
		assertTrue(shadowOf(page.browser).getWebViewClient().shouldOverrideUrlLoading(page.browser, ETHICS));
		assertEquals(ETHICS, loaded(page));
	}

	@Test
	public void ownNavBarLoadsPagesInTheSameView() {
		WebBrowser page = open();
		assertEquals(getResId(page.btn_additional_resources), R.drawable.additional_resources_hover);
		page.btn_additional_resources.performClick();
		MainPageTest.press(DialogInterface.BUTTON_NEGATIVE);
		assertEquals(ETHICS, loaded(page));

		MainPageTest.goOffline(page);
		page.btn_join_prsa.performClick();
		MainPageTest.press(DialogInterface.BUTTON_NEGATIVE);
		assertEquals(ETHICS, loaded(page));
		assertEquals(null, shadowOf(page).getNextStartedActivity());
	}

	static int getResId(View view) {
		return shadowOf(view.getBackground()).getCreatedFromResId();
	}
}
