/*
 * Runs a ten-question multiple-choice quiz in one activity and offers confirmed exits to the app's
 * other screens. A placeholder radio button marks "no choice yet". onCheckedChanged stores the
 * label of each real pick in rAnswer at index ansNo. The Next control alternates between two
 * steps: revealing the explanation with a Correct/Incorrect verdict from getAnswer, and advancing
 * to a question whose text and explanation are looked up by name and whose choices are relabeled
 * per index. After the last question the collected labels go to ResultActivity, while the other
 * navigation buttons confirm, call setDefault, then highlight their own button and leave.
 */
package com.torvefen.android;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.util.Linkify;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.ScrollView;
import android.widget.TextView;

import java.util.ArrayList;

public class Ethic_quiz extends Activity implements View.OnClickListener,
		RadioGroup.OnCheckedChangeListener {
	// UI veriables
	ScrollView scr;
	TextView txtQ;
	TextView txtExpla;
	TextView txtAnsState;
	RadioGroup rdgAns;
	TextView btnNext;

	Button btn_home;
	// Variables
	int ansNo = 0;
	/**
	 * Label text of the choice picked for each question, indexed by the zero-based question number
	 * ansNo (0 to 10). The list is passed to ResultActivity and graded against getAnswer's table.
	 */
	ArrayList<String> rAnswer = null;
	RadioButton rdbYes;
	RadioButton rdbNo;
	RadioButton rdbTrue;
	RadioButton rdbFals;
	/**
	 * Placeholder choice: while it is checked no real answer is selected, which Next treats as a
	 * missing answer. It is rechecked on each advance to clear the previous pick.
	 */
	RadioButton rdbTmp;

	// title buttons

	Button btn_professional;
	Button btn_code_provision;
	Button btn_psa;
	Button btn_ethic_quiz;
	Button btn_ethic_blog;
	Button btn_ask_beps;
	Button btn_additional_resources;
	Button btn_join_prsa;

	@Override
	public void onCreate(Bundle icicle) {
		// Must run before setContentView, since window features cannot be requested once content
		// has been added.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		super.onCreate(icicle);
		setContentView(R.layout.ethic_quiz);

		// Binds views and checks the placeholder before addlistner registers the group listener,
		// so that initial check is never stored as an answer.
		initComponent();
		addlistner();

	}

	public void onClick(View v) {

		switch (v.getId()) {
		case R.id.btnHome:
			Intent i = new Intent(this, MainPage.class);
			startActivity(i);
			finish();
			break;
		case R.id.btnNext:

			// A still-checked placeholder means nothing was picked for this question, so only a
			// prompt is shown and the quiz does not move.
			if (rdbTmp.isChecked()) {
				QuetionCheck();

			} else {
				// Next works in two phases per question: while the explanation is hidden, a press
				// reveals it and grades the stored pick; once it is shown, the next press
				// advances.
				if (!txtExpla.isShown()) {
					// Locking the choices while the explanation is up keeps the graded answer from
					// being changed.
					rdbYes.setClickable(false);
					rdbNo.setClickable(false);
					rdbTrue.setClickable(false);
					rdbFals.setClickable(false);

					txtExpla.setVisibility(View.VISIBLE);
					Linkify.addLinks(txtExpla,
							Linkify.ALL);
					txtAnsState.setVisibility(View.VISIBLE);
					// Grades the label stored for this index; e.g. at ansNo 4 a stored "B. False"
					// matches and shows Correct in green.
					if (getAnswer(rAnswer.get(ansNo), ansNo)) {

						setText(txtAnsState, "Correct", Color.GREEN);
					} else {

						setText(txtAnsState, "Incorrect", Color.RED);
					}

					// The sleep blocks the UI thread for 300 ms. The scroll is posted so it runs
					// after this handler returns, when the just-shown explanation has had a chance
					// to be laid out and getTop reflects its place.
					try {
						Thread.sleep(300);
						scr.post(new Runnable() {
							@Override
							public void run() {
								// The explanation's top is scrolled into view, as far as the
								// content allows.
								scr.scrollTo(0, txtExpla.getTop());
							}
						});
					} catch (InterruptedException e) {
						e.printStackTrace();
					}

				} else {
					// Rechecking the placeholder clears the pick; the explanation is still visible
					// at this point, so onCheckedChanged records nothing for it.
					rdbTmp.setChecked(true);
					rdbYes.setClickable(true);
					rdbNo.setClickable(true);
					rdbTrue.setClickable(true);
					rdbFals.setClickable(true);
					ansNo++;
					// Indices 0 to 9 have question strings. Reaching 10 loads nothing and falls
					// through to the results hand-off below.
					if (ansNo < 10) {
						// Resources are resolved by composed name, e.g. ansNo 3 gives "que_3" and
						// "Expla_3".
						int resId = getResources().getIdentifier(
								"que_" + ansNo, "string", getPackageName());
						int explaResId = getResources().getIdentifier(
								"Expla_" + ansNo, "string", getPackageName());

						txtQ.setText(getString(resId));
						txtExpla.setText(explaResId);
						txtExpla.setVisibility(View.GONE);
						txtAnsState.setVisibility(View.GONE);
						scr.scrollTo(0, 0);
					}
					// Relabels the choices for the new index. 1 and 3 take the Yes/No branch at
					// the bottom, 2 and 4 get True/False, and 5 gets three options. 6 to 8 get
					// Yes/No with the other two hidden, 9 gets four options, and 10 starts the
					// results screen.
					if (ansNo >= 2 && ansNo != 3) {

						if (ansNo == 2 || ansNo == 4) {
							rdbYes.setText("A. True");
							rdbNo.setText("B. False");
						} else if (ansNo == 5) {
							rdbYes.setText("A. Clients");
							rdbNo.setText("B. Society");
							rdbTrue.setText("C. Public Relations Professionals");
							rdbTrue.setVisibility(View.VISIBLE);
							rdbFals.setText("B. False");
							rdbFals.setVisibility(View.GONE);

						} else if ((ansNo == 6) || (ansNo == 7) || ansNo == 8) {
							rdbYes.setText("A. Yes");
							rdbNo.setText("B. No");
							rdbTrue.setText("A. True");
							rdbTrue.setVisibility(View.GONE);
							rdbFals.setText("B. False");
							rdbFals.setVisibility(View.GONE);

						} else if (ansNo == 9) {
							rdbYes.setText("A.Nothing. It is too late to fix.");
							rdbNo.setText("B.Send a letter to the editor asking for a printed correction.");
							rdbTrue.setText("C.Send a notice to your customers making them aware of the mistake.");
							rdbTrue.setVisibility(View.VISIBLE);
							rdbFals.setText("D.Both B & C above.");
							rdbFals.setVisibility(View.VISIBLE);

						} else {
							// Sends every stored label and a caller tag to ResultActivity, then
							// finishes so the completed quiz is left behind.
							Intent resultIntent = new Intent(this, ResultActivity.class);
							resultIntent.putStringArrayListExtra("Answer", rAnswer);
							resultIntent.putExtra("callFrom", getString(R.string.ethicquiz));
							startActivity(resultIntent);
							finish();
						}
					} else {

						rdbYes.setText("A. Yes");
						rdbNo.setText("B. No");

					}

				}
			}
			break;
		case R.id.btn_professional:
			// Each navigation case builds a cancelable quit-confirmation dialog; only Yes leaves,
			// while No just dismisses and keeps the current question state.
			AlertDialog.Builder builder_profesional = new AlertDialog.Builder(this);
			builder_profesional.setCancelable(true);
			builder_profesional.setMessage(getResources().getString(R.string.quit_quiz_comfirm));
			builder_profesional.setPositiveButton("Yes",
					new DialogInterface.OnClickListener() {
						public void onClick(DialogInterface dialog, int id) {
							// setDefault clears all navigation highlights before this button's
							// hover image is applied.
							setDefault();
							btn_professional.setBackgroundResource(R.drawable.professional_values_hover);
							Intent professionalIntent = new Intent(Ethic_quiz.this, ListViewActivity.class);
							professionalIntent.putExtra("callFrom", getString(R.string.addprofvalue));
							startActivity(professionalIntent);
							finish();
						}
					});

			builder_profesional.setNegativeButton("No",
					new DialogInterface.OnClickListener() {
						public void onClick(DialogInterface dialog, int id) {
							dialog.dismiss();
						}
					});
			AlertDialog alert_professional = builder_profesional.create();
			alert_professional.show();

			break;
		case R.id.btn_psa:
			AlertDialog.Builder builder_psa = new AlertDialog.Builder(this);
			builder_psa.setCancelable(true);
			builder_psa.setMessage(getResources().getString(R.string.quit_quiz_comfirm));
			builder_psa.setPositiveButton("Yes",
					new DialogInterface.OnClickListener() {
						public void onClick(DialogInterface dialog, int id) {
							setDefault();
							btn_psa.setBackgroundResource(R.drawable.psa_hover);
							Intent psaIntent = new Intent(Ethic_quiz.this, ListViewActivity.class);
							psaIntent.putExtra("callFrom", getString(R.string.psa));
							startActivity(psaIntent);
							finish();
						}
					});

			builder_psa.setNegativeButton("No",
					new DialogInterface.OnClickListener() {
						public void onClick(DialogInterface dialog, int id) {
							dialog.dismiss();
						}
					});
			AlertDialog alert_psa = builder_psa.create();
			alert_psa.show();

			break;
		case R.id.btn_code:
			AlertDialog.Builder builder_code = new AlertDialog.Builder(this);
			builder_code.setCancelable(true);
			builder_code.setMessage(getResources().getString(R.string.quit_quiz_comfirm));
			builder_code.setPositiveButton("Yes",
					new DialogInterface.OnClickListener() {
						public void onClick(DialogInterface dialog, int id) {
							setDefault();
							btn_code_provision.setBackgroundResource(R.drawable.code_provision_hover);
							Intent codeIntent = new Intent(Ethic_quiz.this, ListViewActivity.class);
							codeIntent.putExtra("callFrom", getString(R.string.codeprovision));
							startActivity(codeIntent);
							finish();
						}
					});

			builder_code.setNegativeButton("No",
					new DialogInterface.OnClickListener() {
						public void onClick(DialogInterface dialog, int id) {
							dialog.dismiss();
						}
					});
			AlertDialog alert_code = builder_code.create();
			alert_code.show();

		
			break;
		case R.id.btn_blog:
			AlertDialog.Builder builder_blog = new AlertDialog.Builder(this);
			builder_blog.setCancelable(true);
			builder_blog.setMessage(getResources().getString(R.string.quit_quiz_comfirm));
			builder_blog.setPositiveButton("Yes",
					new DialogInterface.OnClickListener() {
						public void onClick(DialogInterface dialog, int id) {
							setDefault();
							btn_ethic_blog.setBackgroundResource(R.drawable.ethic_blog_hover);
							Intent blogIntent = new Intent(Ethic_quiz.this,
									RssFeedReaderActivity.class);
							blogIntent.putExtra("callFrom", getString(R.string.ethicblog));
							startActivity(blogIntent);
							finish();
						}
					});

			builder_blog.setNegativeButton("No",
					new DialogInterface.OnClickListener() {
						public void onClick(DialogInterface dialog, int id) {
							dialog.dismiss();
						}
					});
			AlertDialog alert_blog = builder_blog.create();
			alert_blog.show();


			break;
		case R.id.btn_beps:
			AlertDialog.Builder builder_beps = new AlertDialog.Builder(this);
			builder_beps.setCancelable(true);
			builder_beps.setMessage(getResources().getString(R.string.quit_quiz_comfirm));
			builder_beps.setPositiveButton("Yes",
					new DialogInterface.OnClickListener() {
						public void onClick(DialogInterface dialog, int id) {
							setDefault();
							btn_ask_beps.setBackgroundResource(R.drawable.ask_beps_hover);
							// This route opens an email chooser with a preset recipient list and,
							// unlike the other routes, does not finish the quiz.
							Intent emailIntent = new Intent(Intent.ACTION_SEND);
							String[] recipients = new String[] { "board@assoc.example",
									"" };
							emailIntent
									.putExtra(Intent.EXTRA_EMAIL, recipients);
							emailIntent.setType("text/plain");
							startActivity(Intent.createChooser(emailIntent,
									"Send mail client :"));

						}
					});

			builder_beps.setNegativeButton("No",
					new DialogInterface.OnClickListener() {
						public void onClick(DialogInterface dialog, int id) {
							dialog.dismiss();
						}
					});
			AlertDialog alert_beps = builder_beps.create();
			alert_beps.show();

			break;
		case R.id.btn_additional:
			// This confirmation uses a title instead of the shared message string, and Yes opens a
			// second dialog through Alert rather than navigating directly.
			AlertDialog.Builder builder = new AlertDialog.Builder(this);
			builder.setCancelable(true);
			builder.setTitle("Are you sure want to quit QUIZ ?");
			builder.setPositiveButton("Yes",
					new DialogInterface.OnClickListener() {
						public void onClick(DialogInterface dialog, int id) {
							Alert();

						}
					});
			builder.setNegativeButton("No",
					new DialogInterface.OnClickListener() {
						public void onClick(DialogInterface dialog, int id) {
							dialog.dismiss();
						}
					});
			AlertDialog alert_additional = builder.create();
			alert_additional.show();
			break;
		
			
		case R.id.btn_join:
			AlertDialog.Builder builder_join = new AlertDialog.Builder(this);
			builder_join.setCancelable(true);
			builder_join.setMessage(getResources().getString(R.string.quit_quiz_comfirm));
			builder_join.setPositiveButton("Yes",
					new DialogInterface.OnClickListener() {
						public void onClick(DialogInterface dialog, int id) {
							setDefault();
							btn_join_prsa.setBackgroundResource(R.drawable.join_prsa_hover);
							Intent joinIntent = new Intent(Ethic_quiz.this, WebBrowser.class);
							joinIntent.putExtra("URL", "http://www.assoc.example/JoinUs/");
							joinIntent.putExtra("callFrom", getString(R.string.joinprsa));
							startActivity(joinIntent);
							finish();
						}
					});

			builder_join.setNegativeButton("No",
					new DialogInterface.OnClickListener() {
						public void onClick(DialogInterface dialog, int id) {
							dialog.dismiss();
						}
					});
			AlertDialog alert_join = builder_join.create();
			alert_join.show();


			break;

		}

	}

	/**
	 * Shown when Next is pressed with no real choice; it only informs and changes no quiz state.
	 */
	private void QuetionCheck() {
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setCancelable(true);
		builder.setMessage("Please select an answer before going for next question");
		builder.setPositiveButton("Ok",
				new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int id) {

						dialog.cancel();
					}
				});

		AlertDialog alert = builder.create();
		alert.show();

	}

	/**
	 * Second-step dialog for Additional Resources: after highlighting its button, both choices
	 * open a bundled asset page in WebBrowser with the same caller tag, then finish the quiz.
	 */
	public void Alert() {

		setDefault();

		btn_additional_resources.setBackgroundResource(R.drawable.additional_resources_hover);
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setCancelable(true);
		builder.setTitle("Additional Resources");
		builder.setPositiveButton("Assoc Privacy Policy",
				new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int id) {

						// web

						Intent browserIntent = new Intent(Ethic_quiz.this, WebBrowser.class);
						browserIntent.putExtra("URL", "file:///android_asset/PRSAPrivacyPolicy.html");
						browserIntent.putExtra("callFrom", getString(R.string.addsrc));

						startActivity(browserIntent);

						dialog.dismiss();
						finish();

					}
				});
		builder.setNegativeButton("Assoc Ethics site",
				new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int id) {

						// web
						Intent browserIntent = new Intent(Ethic_quiz.this, WebBrowser.class);
						browserIntent.putExtra("URL", "file:///android_asset/PRSAEthicssite.html");
						browserIntent.putExtra("callFrom", getString(R.string.addsrc));

						startActivity(browserIntent);
						dialog.dismiss();
						finish();

					}
				});

		AlertDialog alert = builder.create();
		alert.show();

	}


	/**
	 * Back asks for confirmation and is consumed, so only the dialog's Yes leaves the quiz. Other
	 * keys go to the superclass.
	 */
	public boolean onKeyDown(int keyCode, KeyEvent msg) {
		switch (keyCode) {
		case KeyEvent.KEYCODE_BACK:
			AlertDialog.Builder builder_home = new AlertDialog.Builder(this);
			builder_home.setCancelable(true);
			builder_home.setMessage(getResources().getString(R.string.quit_quiz_comfirm));
			builder_home.setPositiveButton("Yes",
					new DialogInterface.OnClickListener() {
						public void onClick(DialogInterface dialog, int id) {
							setDefault();
							Intent i = new Intent(Ethic_quiz.this, MainPage.class);
							startActivity(i);
							finish();
						}
					});

			builder_home.setNegativeButton("No",
					new DialogInterface.OnClickListener() {
						public void onClick(DialogInterface dialog, int id) {
							dialog.dismiss();
						}
					});
			AlertDialog alert_home = builder_home.create();
			alert_home.show();
			return true;

		default:
			break;
		}

		return super.onKeyDown(keyCode, msg);
	}

	/**
	 * Compares the picked label, ignoring case, with the expected label at index id. id must be 0
	 * to 9 to match the ten entries; e.g. id 5 expects "C. Public Relations Professionals", the
	 * text given to the third choice for that question.
	 */
	private boolean getAnswer(String Ans, int id) {
		String[] expected = { "A. Yes", "B. No", "A. True", "B. No", "B. False",
				"C. Public Relations Professionals", "B. No", "A. Yes",
				"A. Yes", "D.Both B & C above." };

		return expected[id].equalsIgnoreCase(Ans);
	}

	/**
	 * Sets both text and color so the verdict label shows in green or red.
	 */
	public void setText(TextView t, String s, int c) {
		t.setText(s);
		t.setTextColor(c);
	}

	/**
	 * Loads question 0 and its explanation directly, while later ones come by name lookup in
	 * onClick. The explanation starts hidden, which puts Next in its grading phase.
	 */
	private void initComponent() {

		scr = (ScrollView) findViewById(R.id.scrView1);
		txtQ = (TextView) findViewById(R.id.imageView1);
		txtQ.setText(this.getString(R.string.que_0));
		txtAnsState = (TextView) findViewById(R.id.textView2);
		txtExpla = (TextView) findViewById(R.id.textView1);
		txtExpla.setText(this.getString(R.string.Expla_0));
		txtExpla.setVisibility(View.GONE);
		rdgAns = (RadioGroup) findViewById(R.id.radioGroup1);
		btnNext = (TextView) findViewById(R.id.btnNext);
		btn_home = (Button) findViewById(R.id.btnHome);
		rAnswer = new ArrayList<String>();
		rdbYes = (RadioButton) findViewById(R.id.radio_yes);
		rdbNo = (RadioButton) findViewById(R.id.radio_no);
		rdbTrue = (RadioButton) findViewById(R.id.radio_true);
		rdbFals = (RadioButton) findViewById(R.id.radio_false);
		rdbTmp = (RadioButton) findViewById(R.id.radio_tmp);
		rdbTmp.setChecked(true);

		// button

		btn_professional = (Button) findViewById(R.id.btn_professional);
		btn_code_provision = (Button) findViewById(R.id.btn_code);
		btn_psa = (Button) findViewById(R.id.btn_psa);
		btn_ethic_quiz = (Button) findViewById(R.id.btn_quiz);
		btn_ethic_blog = (Button) findViewById(R.id.btn_blog);
		btn_ask_beps = (Button) findViewById(R.id.btn_beps);
		btn_additional_resources = (Button) findViewById(R.id.btn_additional);
		btn_join_prsa = (Button) findViewById(R.id.btn_join);

		 // Marks the quiz's own navigation button as the current screen.
		 btn_ethic_quiz.setBackgroundResource(R.drawable.ethic_quiz_hover);

	}

	// set add Listner
	private void addlistner() {
		// Next and all navigation buttons route to onClick; the quiz button has no case there, so
		// its clicks do nothing.
		btnNext.setOnClickListener(this);
		rdgAns.setOnCheckedChangeListener(this);
		btn_home.setOnClickListener(this);
		btn_professional.setOnClickListener(this);
		btn_code_provision.setOnClickListener(this);
		btn_psa.setOnClickListener(this);
		btn_ethic_quiz.setOnClickListener(this);
		btn_ethic_quiz.setBackgroundResource(R.drawable.ethic_quiz_hover);
		btn_ethic_blog.setOnClickListener(this);
		btn_ask_beps.setOnClickListener(this);
		btn_additional_resources.setOnClickListener(this);
		btn_join_prsa.setOnClickListener(this);

	}

	/**
	 * Restores every navigation button's normal image; callers then set one hover image.
	 */
	public void setDefault() {
		btn_additional_resources.setBackgroundResource(R.drawable.additional_resources);
		btn_ask_beps.setBackgroundResource(R.drawable.ask_beps);
		btn_code_provision.setBackgroundResource(R.drawable.code_provision);
		btn_ethic_blog.setBackgroundResource(R.drawable.ethic_blog);
		btn_ethic_quiz.setBackgroundResource(R.drawable.ethic_quiz);
		btn_join_prsa.setBackgroundResource(R.drawable.join_prsa);
		btn_professional.setBackgroundResource(R.drawable.professional_values);
		btn_psa.setBackgroundResource(R.drawable.psa);

	}

	@Override
	public void onCheckedChanged(RadioGroup group, int id) {
		// The id argument is replaced by the group's checked id, and that button's label is what
		// gets stored.
		id = group.getCheckedRadioButtonId();
		RadioButton rdbChecked = (RadioButton) findViewById(id);
		// answers can only be changed while the explanation is hidden
		if (!txtExpla.isShown()) {
			// A question's first pick appends at index ansNo, because Next advances only after a
			// pick was stored, keeping the size equal to ansNo. A changed pick replaces that slot;
			// e.g. choosing "A. Yes" then "B. No" on question 0 leaves rAnswer as ["B. No"].
			if (ansNo >= rAnswer.size()) {

				rAnswer.add(ansNo, rdbChecked.getText().toString());

			} else {
				rAnswer.remove(ansNo);
				rAnswer.add(ansNo, rdbChecked.getText().toString());

			}
			// The placeholder takes the picked label as its own text.
			rdbTmp.setText(rdbChecked.getText().toString());

			// Logs index, stored label and list size at error level.
			Log.e("Answer", ansNo + ":" + rAnswer.get(ansNo) + ":"
					+ rAnswer.size());

		}
	}

}
