/*
 * Robolectric tests for the ethics quiz. One test answers all ten questions, where the first Next
 * reveals whether the choice was right and locks the options and the second moves on, then checks
 * ResultActivity's score, answer rows, share button and back key. The others check that Next
 * without a choice only warns, and that leaving the quiz asks for confirmation first.
 */
package com.torvefen.android;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.content.Intent;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ListAdapter;
import android.widget.RadioButton;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

import java.util.ArrayList;

@RunWith(RobolectricTestRunner.class)
public class QuizTest {

	private Ethic_quiz quiz = Robolectric.buildActivity(Ethic_quiz.class,
			new Intent().putExtra("callFrom", "ethicquiz")).setup().get();

	/**
	 * Clicks the first visible option whose label matches; only one pair of options shows for a
	 * question, so hidden ones are skipped.
	 */
	private void choose(String label) {
		for (RadioButton option : new RadioButton[] { quiz.rdbYes, quiz.rdbNo, quiz.rdbTrue, quiz.rdbFals }) {
			if (option.isShown() && option.getText().toString().equals(label)) {
				option.performClick();
				return;
			}
		}
		throw new AssertionError("no option " + label);
	}

	private static String text(View row, int id) {
		return ((TextView) row.findViewById(id)).getText().toString();
	}

	@Test
	public void wholeQuizEndsOnScoreAndAnswers() {
		String[] choices = { "A. Yes", "A. Yes", "A. True", "B. No", "A. True",
				"C. Public Relations Professionals", "B. No", "A. Yes", "A. Yes",
				"B.Send a letter to the editor asking for a printed correction." };
		// right marks which of the choices are correct; seven of them are true, hence the score of
		// 7/10.
		boolean[] right = { true, false, true, true, false, true, true, true, true, false };
		for (int i = 0; i < 10; i++) {
			// The question text is looked up by the resource name que_ followed by the index.
			assertEquals(quiz.getString(quiz.getResources().getIdentifier("que_" + i, "string",
					quiz.getPackageName())), quiz.txtQ.getText().toString());
			choose(choices[i]);
			quiz.btnNext.performClick();
			assertEquals(right[i] ? "Correct" : "Incorrect", quiz.txtAnsState.getText().toString());
			assertTrue(quiz.txtExpla.isShown());
			assertFalse(quiz.rdbYes.isClickable());
			quiz.btnNext.performClick();
		}
		Intent done = shadowOf(quiz).getNextStartedActivity();
		assertEquals(ResultActivity.class.getName(), done.getComponent().getClassName());
		ArrayList<String> answers = done.getStringArrayListExtra("Answer");
		assertEquals(choices[9], answers.get(9));

		ResultActivity result = Robolectric.buildActivity(ResultActivity.class, done).setup().get();
		assertEquals("Your score is: 7/10", result.txtResult.getText().toString().trim());
		ListAdapter list = result.lstResult.getAdapter();
		assertEquals(10, list.getCount());
		View row = list.getView(5, null, result.lstResult);
		assertEquals(result.getString(R.string.que_5), text(row, R.id.txtQuestion));
		assertEquals("C. Public Relations Professionals", text(row, R.id.txtAnswer));
		assertEquals(result.getString(R.string.Expla_5), text(row, R.id.txtExpreslt));

		// Share receives the score of 7 as the Score extra.
		result.findViewById(R.id.btnShares).performClick();
		Intent share = shadowOf(result).getNextStartedActivity();
		assertEquals(Share.class.getName(), share.getComponent().getClassName());
		assertEquals(7, share.getIntExtra("Score", 0));
		result.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		assertEquals(MainPage.class.getName(), shadowOf(result).getNextStartedActivity().getComponent().getClassName());
	}

	@Test
	public void nextWithoutAnswerAsksForOne() {
		// Without a choice, Next shows a warning, no explanation, and leaves ansNo at 0.
		quiz.btnNext.performClick();
		assertEquals("Please select an answer before going for next question",
				shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
		assertFalse(quiz.txtExpla.isShown());
		assertEquals(0, quiz.ansNo);
	}

	@Test
	public void leavingAsksToQuitFirst() {
		quiz.btn_professional.performClick();
		assertEquals(quiz.getString(R.string.quit_quiz_comfirm),
				shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
		MainPageTest.press(DialogInterface.BUTTON_NEGATIVE);
		assertEquals(null, shadowOf(quiz).getNextStartedActivity());
		assertFalse(quiz.isFinishing());

		// Back needs both key down and key up to bring up the quit dialog, and it does not finish
		// the quiz by itself.
		quiz.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		quiz.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
		assertFalse(quiz.isFinishing());
		MainPageTest.press(DialogInterface.BUTTON_POSITIVE);
		assertEquals(MainPage.class.getName(), shadowOf(quiz).getNextStartedActivity().getComponent().getClassName());
		assertTrue(quiz.isFinishing());
	}
}
