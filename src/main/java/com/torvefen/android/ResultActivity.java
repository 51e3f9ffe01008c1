/*
 * Shows the result of a ten-question quiz. The launching intent supplies the chosen answers and
 * the section that opened this screen. onCreate loads each question and explanation string by
 * name, counts matches against a fixed answer key, and lists questions, correct answers and
 * explanations together with the score. A row of section buttons, with the calling section
 * highlighted, leads elsewhere, and most of them finish this screen after starting the next one.
 */
package com.torvefen.android;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import com.torvefen.android.adapter.ResultView;

import java.util.ArrayList;

public class ResultActivity extends Activity implements View.OnClickListener {
	ListView lstResult;
	Button btn_professional, btn_code_provision, btn_psa, btn_ethic_quiz,
			btn_ethic_blog, btn_ask_beps, btn_additional_resources,
			btn_join_prsa, btn_home;
	TextView txtResult;
	/**
	 * These are the user's chosen answers in question order, from the "Answer" extra; each is
	 * compared with arAnswer by exact, case-sensitive string equality.
	 */
	ArrayList<String> QueAns;
	ArrayList<String> arQuestion, arExplList;
	int Score;
	/**
	 * The section name from the "callFrom" extra; it must be non-null because initComponents calls
	 * equalsIgnoreCase on it.
	 */
	String call;
	/**
	 * Answer key: entry i is the expected text for question que_i, and a choice scores only if it
	 * matches character for character.
	 */
	final String[] arAnswer = { "A. Yes", "B. No", "A. True", "B. No",
			"B. False", "C. Public Relations Professionals", "B. No", "A. Yes",
			"A. Yes", "D.Both B & C above." };

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.ethic_quiz_result);
		QueAns = getIntent().getStringArrayListExtra("Answer");
		call = getIntent().getStringExtra("callFrom");
		// initComponents must run before addListener, which needs the buttons, and before Display,
		// which needs lstResult and txtResult. getQuestion must run before getResult, whose loop
		// length is the number of loaded questions.
		initComponents();
		addListener();
		getQuestion();
		getResult();
		Display();

	}

	/**
	 * Loads que_0 to que_9 and Expla_0 to Expla_9 by resource name into two parallel lists that
	 * stay index-aligned with arAnswer.
	 */
	private void getQuestion() {
		arQuestion = new ArrayList<String>();
		arExplList = new ArrayList<String>();
		for (int i = 0; i < 10; i++) {
			int resId = getResources().getIdentifier("que_" + i, "string",
					getPackageName());
			arQuestion.add(getString(resId));
			int explaResId = getResources().getIdentifier("Expla_" + i, "string",
					getPackageName());
			arExplList.add(getString(explaResId));
		}
	}

	private void getResult() {

		// Score is reset before counting, so a repeated call does not add up; for example, 7
		// matching positions give Score 7, shown as 7/10. QueAns must hold at least ten entries,
		// or get(i) throws.
		Score = 0;
		for (int i = 0; i < arQuestion.size(); i++) {
			if (arAnswer[i].equals(QueAns.get(i))) {
				Score += 1;
			}
		}
		Log.e("Result", "Right Answer" + Score);

	}

	/**
	 * Opens Share with the current score in the "Score" extra; the value is meaningful only after
	 * getResult has run.
	 */
	public void Call_Share(View V) {
		Intent i = new Intent(this, Share.class);
		i.putExtra("Score", Score);
		startActivity(i);

	}

	private void Display() {
		ResultView rst = new ResultView(this, arQuestion, arAnswer, arExplList);
		lstResult.setAdapter(rst);

		// Shows, for example, "Your score is:" in black followed by "7/10" in smaller red text.
		setText(txtResult, "Your score is:", Score+"/10" );
	}

	public void initComponents() {
		btn_professional = (Button) findViewById(R.id.btn_professional);
		btn_code_provision = (Button) findViewById(R.id.btn_code);
		btn_psa = (Button) findViewById(R.id.btn_psa);
		btn_ethic_quiz = (Button) findViewById(R.id.btn_quiz);
		btn_ethic_blog = (Button) findViewById(R.id.btn_blog);
		btn_ask_beps = (Button) findViewById(R.id.btn_beps);
		btn_additional_resources = (Button) findViewById(R.id.btn_additional);
		btn_join_prsa = (Button) findViewById(R.id.btn_join);
		// Highlights the button of the section that opened this screen, matching
		// case-insensitively against the section names in string resources; a value that matches
		// none leaves every button in its normal state.
		if (call.equalsIgnoreCase(getString(R.string.addprofvalue))) {
			btn_professional
					.setBackgroundResource(R.drawable.professional_values_hover);
		} else if (call.equalsIgnoreCase(getString(R.string.codeprovision))) {
			btn_code_provision
					.setBackgroundResource(R.drawable.code_provision_hover);
		} else if (call.equalsIgnoreCase(getString(R.string.psa))) {
			btn_psa.setBackgroundResource(R.drawable.psa_hover);
		} else if (call.equalsIgnoreCase(getString(R.string.ethicquiz))) {
			btn_ethic_quiz.setBackgroundResource(R.drawable.ethic_quiz_hover);
		} else if (call.equalsIgnoreCase(getString(R.string.ethicblog))) {
			btn_ethic_blog.setBackgroundResource(R.drawable.ethic_blog_hover);
		} else if (call.equalsIgnoreCase(getString(R.string.askbeps))) {
			btn_ask_beps.setBackgroundResource(R.drawable.ask_beps_hover);
		} else if (call.equalsIgnoreCase(getString(R.string.joinprsa))) {
			btn_join_prsa.setBackgroundResource(R.drawable.join_prsa_hover);
		} else if (call.equalsIgnoreCase(getString(R.string.addsrc))) {
			btn_additional_resources
					.setBackgroundResource(R.drawable.additional_resources_hover);
		}
		btn_home = (Button) findViewById(R.id.btnHome);
		lstResult = (ListView) findViewById(R.id.LstAnsList);
		txtResult = (TextView) findViewById(R.id.txtResult);
	}

	public void addListener() {
		btn_professional.setOnClickListener(this);
		btn_code_provision.setOnClickListener(this);
		btn_psa.setOnClickListener(this);
		btn_ethic_quiz.setOnClickListener(this);
		btn_ethic_blog.setOnClickListener(this);
		btn_ask_beps.setOnClickListener(this);
		btn_additional_resources.setOnClickListener(this);
		btn_join_prsa.setOnClickListener(this);
		btn_home.setOnClickListener(this);

	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back opens MainPage and finishes this screen, and the key event is still passed on to
		// the default handling afterwards.
		if (keyCode == KeyEvent.KEYCODE_BACK) { // back button

			Intent i = new Intent(this, MainPage.class);
			startActivity(i);
			finish();
		}
		return super.onKeyDown(keyCode, event);
	}

	/**
	 * Joins s1 in a black font and s2 in a smaller red font into one HTML string and sets the
	 * parsed result on the given view.
	 */
	public void setText(TextView text, String s1, String s2) {
		text.setText(Html.fromHtml("<font " + " size=\"2pt\" color=\"black\"> "
				+ s1 + " </font>"
				+ "<small><font " + " size=\"-1pt\" color=\"red\"> " + s2
				+ " </font></small>"));
	}

	/**
	 * Restores the normal background of the eight section buttons; the home button is left
	 * unchanged.
	 */
	private void setDefault() {
		btn_professional
				.setBackgroundResource(R.drawable.professional_values);
		btn_code_provision.setBackgroundResource(R.drawable.code_provision);
		btn_psa.setBackgroundResource(R.drawable.psa);
		btn_ethic_quiz.setBackgroundResource(R.drawable.ethic_quiz);
		btn_ethic_blog.setBackgroundResource(R.drawable.ethic_blog);
		btn_ask_beps.setBackgroundResource(R.drawable.ask_beps);
		btn_additional_resources
				.setBackgroundResource(R.drawable.additional_resources);
		btn_join_prsa.setBackgroundResource(R.drawable.join_prsa);

	}

	@Override
	public void onClick(View v) {
		// Each click first clears all highlights. The matching case then highlights its own button
		// where it does so and starts the destination with its section name as "callFrom", so the
		// next screen can highlight the same section.
		setDefault();
		Intent i;
		switch (v.getId()) {
		case R.id.btnHome:
			i = new Intent(this, MainPage.class);
			startActivity(i);
			finish();
			break;
		case R.id.btn_professional:
			setDefault();
			btn_professional
					.setBackgroundResource(R.drawable.professional_values_hover);
			Intent professionalIntent = new Intent(this, ListViewActivity.class);
			professionalIntent.putExtra("callFrom", getString(R.string.addprofvalue));
			startActivity(professionalIntent);
			finish();
			break;
		case R.id.btn_psa:
			setDefault();
			btn_psa.setBackgroundResource(R.drawable.psa_hover);
			Intent psaIntent = new Intent(this, ListViewActivity.class);
			// Unlike the other list sections, this one also passes a URL extra that names a
			// bundled asset page.
			psaIntent.putExtra("URL", "file:///android_asset/PSAs.html");
			psaIntent.putExtra("callFrom", getString(R.string.psa));
			startActivity(psaIntent);
			finish();
			break;
		case R.id.btn_code:
			setDefault();
			btn_code_provision
					.setBackgroundResource(R.drawable.code_provision_hover);
			Intent codeIntent = new Intent(this, ListViewActivity.class);
			codeIntent.putExtra("callFrom", getString(R.string.codeprovision));
			startActivity(codeIntent);
			finish();
			break;
		case R.id.btn_quiz:
			setDefault();
			btn_ethic_quiz.setBackgroundResource(R.drawable.ethic_quiz_hover);
			setDefault();
			i = new Intent(this, Ethic_quiz.class);
			i.putExtra("callFrom", getString(R.string.ethicquiz));
			startActivity(i);
			finish();
			btn_ethic_quiz
					.setBackgroundResource(R.drawable.h_ethics_quiz);
			break;
		case R.id.btn_blog:
			setDefault();
			i = new Intent(this, RssFeedReaderActivity.class);
			i.putExtra("callFrom", getString(R.string.ethicblog));
			startActivity(i);
			finish();
			btn_ethic_blog.setBackgroundResource(R.drawable.ethic_blog_hover);
			break;
		case R.id.btn_beps:
			setDefault();
			btn_ask_beps.setBackgroundResource(R.drawable.ask_beps_hover);
			// Opens a chooser for a plain-text email to a preset recipient; this screen is not
			// finished, so the user comes back to it afterwards.
			final Intent emailIntent = new Intent(
					android.content.Intent.ACTION_SEND);
			String[] recipients = { "advice@ethics-board.example", "" };
			emailIntent.putExtra(android.content.Intent.EXTRA_EMAIL, recipients);
			emailIntent.setType("text/plain");

			startActivity(Intent.createChooser(emailIntent,
					"Send mail client :"));

			break;
		case R.id.btn_additional:
			setDefault();
			// The dialog offers two bundled HTML pages shown in WebBrowser. Only a choice in the
			// dialog highlights the button and finishes this screen, and because the dialog is
			// cancelable, dismissing it leaves everything as it was.
			AlertDialog.Builder builder = new AlertDialog.Builder(this);
			builder.setCancelable(true);
			builder.setTitle("Additional Resources");
			builder.setPositiveButton("Association Privacy Policy",
					new DialogInterface.OnClickListener() {
						@Override
						public void onClick(DialogInterface dialog, int which) {
							btn_additional_resources
									.setBackgroundResource(R.drawable.additional_resources_hover);
							Intent i = new Intent(ResultActivity.this,
									WebBrowser.class);
							i.putExtra("URL",
									"file:///android_asset/PRSAPrivacyPolicy.html");
							i.putExtra("callFrom",
									getString(R.string.addsrc));
							startActivity(i);
							dialog.dismiss();
							finish();
						}
					});
			builder.setNegativeButton("Association Ethics site",
					new DialogInterface.OnClickListener() {
						@Override
						public void onClick(DialogInterface dialog, int which) {
							btn_additional_resources
									.setBackgroundResource(R.drawable.additional_resources_hover);
							Intent i = new Intent(ResultActivity.this,
									WebBrowser.class);
							i.putExtra("URL",
									"file:///android_asset/PRSAEthicssite.html");
							i.putExtra("callFrom",
									getString(R.string.addsrc));
							startActivity(i);
							finish();
							dialog.dismiss();
						}
					});
			AlertDialog alert = builder.create();
			alert.show();
			break;
		case R.id.btn_join:
			setDefault();
			btn_join_prsa.setBackgroundResource(R.drawable.join_prsa_hover);
			// Join loads a remote web page in WebBrowser rather than a bundled asset.
			Intent joinIntent = new Intent(this, WebBrowser.class);
			joinIntent.putExtra("URL", "http://www.association.example/JoinUs/");
			joinIntent.putExtra("callFrom", getString(R.string.joinprsa));
			startActivity(joinIntent);
			finish();

			break;
		}
	}
}
