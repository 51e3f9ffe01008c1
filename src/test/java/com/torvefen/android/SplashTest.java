package com.torvefen.android;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.os.Build;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import quanera.Constants;

@RunWith(RobolectricTestRunner.class)
public class SplashTest {

	private int startOnScreen(String qualifiers) throws InterruptedException {
		RuntimeEnvironment.setQualifiers(qualifiers);
		Splash splash = Robolectric.setupActivity(Splash.class);
		assertNull(shadowOf(splash).getNextStartedActivity());
		Intent next = null;
		for (int i = 0; i < 50 && next == null; i++) {
			Thread.sleep(100);
			next = shadowOf(splash).getNextStartedActivity();
		}
		assertEquals(MainPage.class.getName(), next.getComponent().getClassName());
		assertEquals(1, next.getIntExtra("Activity", 0));
		int saved = splash.getSharedPreferences("DeviceDetail", Context.MODE_PRIVATE).getInt("DeviceVersion", -1);
		assertEquals(Constants.DeviceVersion, saved);
		return saved;
	}

	@Test
	public void savesWidthClassThenOpensHome() throws Exception {
		assertEquals(1, startOnScreen("w540dp-h960dp-mdpi"));
		assertEquals(2, startOnScreen("w600dp-h1024dp-mdpi"));
	}

	/** Android 7 and later refuse world-writable preferences to apps that target them. */
	@Test
	public void startsWhenBuiltForAndroid7() throws Exception {
		RuntimeEnvironment.getApplication().getApplicationInfo().targetSdkVersion = Build.VERSION_CODES.N;
		assertEquals(0, startOnScreen("w320dp-h480dp-mdpi"));
	}
}
