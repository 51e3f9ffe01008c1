/*
 * Robolectric tests for the section list screen, opened with a callFrom extra naming the section.
 * They check row counts and labels per section, and that for professional values and code
 * provisions a tapped row shows its detail in place, hiding the list. Advisory rows instead open
 * InfoFragmentActivity. Back and the nav buttons lead out of the screen, and the tests also check
 * which rows are highlighted once the list returns.
 */
package com.torvefen.android;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ListViewActivityTest {

	static ListViewActivity open(String section) {
		Intent intent = new Intent().putExtra("callFrom", section);
		return Robolectric.buildActivity(ListViewActivity.class, intent).setup().get();
	}

	/**
	 * Builds a row view through the adapter and reads its label.
	 */
	private static String row(ListViewActivity screen, int position) {
		View row = screen.lst.getAdapter().getView(position, null, screen.lst);
		return ((TextView) row.findViewById(R.id.txtName)).getText().toString();
	}

	@Test
	public void professionalValuesShowEachValueInPlace() {
		ListViewActivity screen = open("addprofvalue");
		assertEquals("PRSA Member Statement of Professional Values", screen.txtTitle.getText().toString());
		assertEquals(R.drawable.professional_values_hover, WebBrowserTest.getResId(screen.btn_professional));
		// Seven rows with ADVOCACY at position 1, so position 0 is not a value;
		// codeProvisionsHaveNoHeaderRow shows that the code provisions list has no such first row.
		assertEquals(7, screen.lst.getAdapter().getCount());
		assertEquals("ADVOCACY", row(screen, 1));
		assertEquals("FAIRNESS", row(screen, 6));

		// Tapping a value shows its text in place: the list is hidden and the stub detail view
		// shown.
		shadowOf(screen.lst).performItemClick(2);
		assertEquals(View.GONE, screen.lst.getVisibility());
		assertEquals(View.VISIBLE, screen.stubView.getVisibility());
		assertEquals("HONESTY", screen.txtListTitle.getText().toString());
		assertTrue(screen.txtDetail.getText().toString().contains("accuracy and truth"));

		// Tapping the detail title brings the list back, with the row that was read in blue and
		// the others in gray.
		screen.txtListTitle.performClick();
		assertEquals(View.VISIBLE, screen.lst.getVisibility());
		View tapped = screen.lst.getAdapter().getView(2, null, screen.lst).findViewById(R.id.txtName);
		assertEquals(R.drawable.blue, WebBrowserTest.getResId(tapped));
		assertEquals(R.drawable.gray, WebBrowserTest.getResId(
				screen.lst.getAdapter().getView(3, null, screen.lst).findViewById(R.id.txtName)));

		// The first back key closes the open detail and the second leaves for MainPage.
		shadowOf(screen.lst).performItemClick(6);
		screen.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		assertEquals(View.VISIBLE, screen.lst.getVisibility());
		screen.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		assertEquals(MainPage.class.getName(), shadowOf(screen).getNextStartedActivity().getComponent().getClassName());
	}

	@Test
	public void codeProvisionsHaveNoHeaderRow() {
		ListViewActivity screen = open("codeprovision");
		assertEquals(6, screen.lst.getAdapter().getCount());
		shadowOf(screen.lst).performItemClick(0);
		assertEquals("FREE FLOW OF INFORMATION", screen.txtListTitle.getText().toString());
		assertTrue(screen.txtDetail.getText().toString().contains("free flow of accurate"));
	}

	@Test
	public void advisoryRowOpensItsPage() {
		ListViewActivity screen = open("psa");
		// Advisory rows do not open in place: row 3 starts InfoFragmentActivity with id 3 and the
		// mixed-case title, using the pull-out-to-right animation, and the list stays visible.
		assertEquals(19, screen.lst.getAdapter().getCount());
		assertEquals("PLAGIARISM", row(screen, 3));
		shadowOf(screen.lst).performItemClick(3);
		Intent page = shadowOf(screen).getNextStartedActivity();
		assertEquals(InfoFragmentActivity.class.getName(), page.getComponent().getClassName());
		assertEquals(3, page.getIntExtra("id", -1));
		assertEquals("Plagiarism", page.getStringExtra("Pass"));
		assertEquals(R.anim.pull_out_to_right, shadowOf(screen).getPendingTransitionEnterAnimationResourceId());
		assertEquals(View.VISIBLE, screen.lst.getVisibility());
	}

	@Test
	public void navButtonLeavesForItsSection() {
		ListViewActivity screen = open("psa");
		assertEquals(R.drawable.psa_hover, WebBrowserTest.getResId(screen.btn_psa));
		// A nav button starts its section's screen with its callFrom key and finishes this one.
		screen.btn_ethic_quiz.performClick();
		Intent quiz = shadowOf(screen).getNextStartedActivity();
		assertEquals(Ethic_quiz.class.getName(), quiz.getComponent().getClassName());
		assertEquals("ethicquiz", quiz.getStringExtra("callFrom"));
		assertTrue(screen.isFinishing());
	}
}
