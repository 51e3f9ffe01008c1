/*
 * Robolectric tests for the two info screens, both opened with the same three extras.
 * InfoFragmentActivity pages through the advisory entries, starting at the given id, and closes
 * when a page title is tapped; InfoActivity shows one entry, closes on a left-to-right swipe and
 * highlights the section button in its nav bar.
 */
package com.torvefen.android;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.text.method.LinkMovementMethod;
import android.view.MotionEvent;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import quanera.Constants;

@RunWith(RobolectricTestRunner.class)
public class InfoScreensTest {

	/**
	 * callFrom names the section, Pass the entry title, and id its position.
	 */
	private static Intent entry(String section, String title, int id) {
		return new Intent().putExtra("callFrom", section).putExtra("Pass", title).putExtra("id", id);
	}

	/** The page of the pager whose title is the given one. */
	private static ViewGroup page(InfoFragmentActivity screen, String title) {
		for (int i = 0; i < screen.viewPager.getChildCount(); i++) {
			ViewGroup page = (ViewGroup) screen.viewPager.getChildAt(i);
			if (((TextView) page.findViewById(R.id.txtTitle)).getText().toString().equals(title)) {
				return page;
			}
		}
		throw new AssertionError("no page " + title);
	}

	@Test
	public void advisoryPagesShowEachTitleAndText() {
		InfoFragmentActivity screen = Robolectric.buildActivity(InfoFragmentActivity.class,
				entry("psa", "Plagiarism", 3)).setup().get();
		assertEquals("Professional Standards Advisories", screen.txtinfo.getText().toString());
		// The pager opens at the id extra, 3 here.
		assertEquals(3, screen.viewPager.getCurrentItem());
		TextView detail = page(screen, "Plagiarism").findViewById(R.id.txtDetail);
		assertTrue(detail.getText().toString().contains("Credit sources"));
		assertTrue(detail.getMovementMethod() instanceof LinkMovementMethod);

		for (int i = 0; i < Constants.strTitles.length; i++) {
			screen.viewPager.setCurrentItem(i);
			// Idling the main looper lets the pager create the page for the new current item
			// before it is looked up.
			shadowOf(Looper.getMainLooper()).idle();
			detail = page(screen, Constants.strTitles[i]).findViewById(R.id.txtDetail);
			assertFalse(detail.getText().toString().isEmpty());
		}
		page(screen, Constants.strTitles[18]).findViewById(R.id.txtTitle).performClick();
		assertTrue(screen.isFinishing());
	}

	/**
	 * Calls onTouchEvent directly with an event at x and a fixed y of 100.
	 */
	private static void touch(InfoActivity screen, int action, float x) {
		screen.onTouchEvent(MotionEvent.obtain(0, 0, action, x, 100, 0));
	}

	@Test
	public void singleEntryClosesOnLeftToRightSwipe() {
		InfoActivity screen = Robolectric.buildActivity(InfoActivity.class,
				entry("codeprovision", "COMPETITION", 1)).setup().get();
		assertEquals("Guild Code Provisions", screen.txtinfo.getText().toString());
		assertEquals("COMPETITION", screen.txtTitle.getText().toString());
		assertTrue(screen.txtDetail.getText().toString().contains("fair competition"));

		// A right-to-left drag (300 to 20) leaves the screen open; a left-to-right drag (20 to
		// 300) finishes it.
		touch(screen, MotionEvent.ACTION_DOWN, 300);
		touch(screen, MotionEvent.ACTION_MOVE, 20);
		touch(screen, MotionEvent.ACTION_UP, 20);
		assertFalse(screen.isFinishing());
		touch(screen, MotionEvent.ACTION_DOWN, 20);
		touch(screen, MotionEvent.ACTION_MOVE, 300);
		touch(screen, MotionEvent.ACTION_UP, 300);
		assertTrue(screen.isFinishing());
	}

	@Test
	public void singleEntryNavBarOpensSections() {
		InfoActivity screen = Robolectric.buildActivity(InfoActivity.class,
				entry("addprofvalue", "LOYALTY", 4)).setup().get();
		assertEquals(R.drawable.professional_values_hover, WebBrowserTest.getResId(screen.btn_professional));
		screen.btn_psa.performClick();
		Intent next = shadowOf(screen).getNextStartedActivity();
		assertEquals(ListViewActivity.class.getName(), next.getComponent().getClassName());
		assertEquals("psa", next.getStringExtra("callFrom"));
		// After another section is chosen, the professional-values button goes back to its plain
		// image.
		assertEquals(R.drawable.professional_values, WebBrowserTest.getResId(screen.btn_professional));
	}
}
