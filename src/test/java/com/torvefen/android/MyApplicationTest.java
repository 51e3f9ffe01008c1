/*
 * Robolectric test for MyApplication's list of activities: clearStack finishes only activities
 * passed to addActivity, and a second clearStack finishes nothing more, so the list is empty after
 * the first.
 */
package com.torvefen.android;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class MyApplicationTest {

	@Test
	public void clearStackFinishesAddedActivitiesOnce() {
		MyApplication app = (MyApplication) RuntimeEnvironment.getApplication();
		final int[] finishes = new int[1];
		// Counts finish calls instead of finishing, so the count shows how often clearStack
		// reached it.
		Activity counted = new Activity() {
			@Override
			public void finish() {
				finishes[0]++;
			}
		};
		MainPage home = Robolectric.setupActivity(MainPage.class);
		// Never added, so clearStack must leave it running.
		MainPage notAdded = Robolectric.setupActivity(MainPage.class);
		app.addActivity(home);
		app.addActivity(counted);
		app.clearStack();
		assertTrue(home.isFinishing());
		assertFalse(notAdded.isFinishing());
		assertEquals(1, finishes[0]);

		app.clearStack();
		assertEquals(1, finishes[0]);
	}
}
