/*
 * Home screen of eight section buttons that route the user to the rest of the app. Each click
 * first resets every button through setDefault and marks the pressed one. It then starts
 * ListViewActivity with a "callFrom" extra naming the section, or opens the quiz, the RSS reader,
 * an email chooser, a resources dialog or the membership page. The blog and join buttons first ask
 * MyApplication whether a network is reachable, and if not they show a dialog that offers the
 * wireless settings. Most handlers finish this screen after launching the next one, and
 * ListViewActivity starts it again on back.
 */
package com.torvefen.android;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import java.util.ArrayList;

public class MainPage extends Activity implements View.OnClickListener {
	ListView lst;
	Button img_btn_professional_value, img_btn_code_provision, img_btn_psa,
			img_btn_ethics_quiz, img_btn_ethics_blog, img_btn_ask_beps,
			img_btn_join_prsa, img_btn_additional_resources;
	TextView txt_header;

	/** Called when the activity is first created. */
	@Override
	public void onCreate(Bundle icicle) {
		// Must come before setContentView, because a window feature cannot be requested after
		// content has been added.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		super.onCreate(icicle);
		setContentView(R.layout.main_activity);
		// initComponent looks up the buttons that addlistner then wires to this activity, so the
		// two must run in this order.
		initComponent();
		addlistner();
	}

	/************
	 * Attach click listeners to the buttons
	 */

	private void addlistner() {
		img_btn_additional_resources.setOnClickListener(this);
		img_btn_ask_beps.setOnClickListener(this);
		img_btn_code_provision.setOnClickListener(this);
		img_btn_ethics_blog.setOnClickListener(this);
		img_btn_ethics_quiz.setOnClickListener(this);
		img_btn_join_prsa.setOnClickListener(this);
		img_btn_professional_value.setOnClickListener(this);
		img_btn_psa.setOnClickListener(this);
	}

	/**********
	 * Initialize and bind the components
	 */

	private void initComponent() {
		img_btn_additional_resources = (Button) findViewById(R.id.btnadditionalResources);
		img_btn_ask_beps = (Button) findViewById(R.id.btnaskBeps);
		img_btn_code_provision = (Button) findViewById(R.id.btncodeProvisioin);
		img_btn_ethics_blog = (Button) findViewById(R.id.btnethicBlog);
		img_btn_ethics_quiz = (Button) findViewById(R.id.btnethicQuiz);
		img_btn_join_prsa = (Button) findViewById(R.id.btnjoinPrsa);
		img_btn_professional_value = (Button) findViewById(R.id.btnprofessionalValues);
		img_btn_psa = (Button) findViewById(R.id.btnpsa);
	}

	public ArrayList<String> getList() {
		// Builds the eight strings "0" through "7"; the local name shadows the lst field.
		ArrayList<String> lst = new ArrayList<String>();
		for (int i = 0; i < 8; i++)
			lst.add("" + i);
		return lst;
	}

	@Override
	public void onClick(View v) {

		int id = v.getId();
		Intent i;

		// Runs before the switch and again inside most cases, so every button gets setDefault's
		// drawable before the pressed one is set.
		setDefault();

		switch (id) {

		/*******
		 * Professional value
		 **************/

		case R.id.btnprofessionalValues:
			setDefault();
			img_btn_professional_value
					.setBackgroundResource(R.drawable.h_professional_value);
			i = new Intent(this, ListViewActivity.class);
			// The extra tells ListViewActivity which list, title and highlighted button to show;
			// its value must match one of the string resources that activity compares against.
			i.putExtra("callFrom", getString(R.string.addprofvalue));
			startActivity(i);
			this.finish();
			break;

		/***********
		 * Code Provision
		 *****************/
		case R.id.btncodeProvisioin:
			setDefault();
			img_btn_code_provision
					.setBackgroundResource(R.drawable.h_code_provision);
			i = new Intent(this, ListViewActivity.class);
			i.putExtra("callFrom", getString(R.string.codeprovision));
			startActivity(i);
			this.finish();
			break;

		/***************
		 * PSA
		 ********************/

		case R.id.btnpsa:
			setDefault();
			img_btn_psa.setBackgroundResource(R.drawable.h_psa);
			i = new Intent(this, ListViewActivity.class);
			i.putExtra("callFrom", getString(R.string.psa));
			startActivity(i);
			this.finish();
			break;

		/************
		 * Ethics Quiz
		 ***************/
		case R.id.btnethicQuiz:
			setDefault();
			i = new Intent(this, Ethic_quiz.class);
			i.putExtra("callFrom", getString(R.string.ethicquiz));
			startActivity(i);
			img_btn_ethics_quiz.setBackgroundResource(R.drawable.h_ethics_quiz);
			this.finish();
			break;

		/************
		 * Ethics Blog
		 ***************/
		case R.id.btnethicBlog:
			setDefault();

			// getApplicationContext is cast to MyApplication, so the manifest must declare that
			// class as the application or this cast throws.
			if (((MyApplication) getApplicationContext())
					.checkNetworkRechability()) {

				img_btn_ethics_blog
						.setBackgroundResource(R.drawable.h_ethics_blog);
				i = new Intent(this, RssFeedReaderActivity.class);
				i.putExtra("callFrom", getString(R.string.ethicblog));
				startActivity(i);
				this.finish();
			} else {

				AlertDialog.Builder noInternetBuilder = new AlertDialog.Builder(this);
				noInternetBuilder.setTitle(R.string.alertDialogTitle);
				noInternetBuilder.setMessage(R.string.NoInternet);
				noInternetBuilder.setPositiveButton("Settings",
						new DialogInterface.OnClickListener() {

							@Override
							public void onClick(DialogInterface dialog,
									int which) {
								Intent intent = new Intent(
										android.provider.Settings.ACTION_WIRELESS_SETTINGS);
								// FLAG_ACTIVITY_NEW_TASK starts the settings screen in its own
								// task, and the home screen finishes right after launching it.
								intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
								startActivity(intent);
								finish();
							}

						});
				noInternetBuilder.setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						// Cancel only closes the dialog and leaves the home screen as it was.
						dialog.dismiss();
					}
				});
				AlertDialog alertDialog = noInternetBuilder.create();
				alertDialog.show();
			}
			break;

		/************
		 * Ask beps
		 **************/

		case R.id.btnaskBeps:
			setDefault();
			img_btn_ask_beps.setBackgroundResource(R.drawable.h_ask_beps);
			// The same email chooser as in ListViewActivity; the home screen is not finished and
			// stays open behind it.
			Intent emailIntent = new Intent(
					android.content.Intent.ACTION_SEND);
			String[] recipients = { "contact@mail.example", "" };
			emailIntent.putExtra(Intent.EXTRA_EMAIL, recipients);
			emailIntent.setType("text/plain");
			startActivity(Intent.createChooser(emailIntent,
					"Send mail client :"));

			break;

		/**************************
		 * Additional Resources
		 *********************/

		case R.id.btnadditionalResources:
			setDefault();
			img_btn_additional_resources
					.setBackgroundResource(R.drawable.h_additional_resources);
			AlertDialog.Builder builder = new AlertDialog.Builder(this);
			builder.setCancelable(true);
			builder.setTitle("Additional Resources");

			builder.setPositiveButton("PRSA Privacy Policy",
					new DialogInterface.OnClickListener() {

						@Override
						public void onClick(DialogInterface dialog, int which) {
							// The positive button opens the bundled privacy page in WebBrowser and
							// then finishes MainPage.
							Intent i = new Intent(MainPage.this,
									WebBrowser.class);
							i.putExtra("URL",
									"file:///android_asset/PRSAPrivacyPolicy.html");
							i.putExtra("callFrom", getString(R.string.addsrc));
							startActivity(i);
							dialog.dismiss();
							finish();
						}
					});

			// Unlike the positive button, this one does not finish MainPage after opening
			// WebBrowser.
			builder.setNegativeButton("PRSA Ethics Pages",
					new DialogInterface.OnClickListener() {

						@Override
						public void onClick(DialogInterface dialog, int which) {
							Intent i = new Intent(MainPage.this,
									WebBrowser.class);
							i.putExtra("URL",
									"file:///android_asset/PRSAEthicssite.html");
							i.putExtra("callFrom", getString(R.string.addsrc));
							startActivity(i);
							dialog.dismiss();
						}
					});
			AlertDialog alert = builder.create();
			alert.show();
			break;

		/*******************
		 * Join PRSA
		 ********************/

		case R.id.btnjoinPrsa:

			// When a network is reachable, the page opens in whatever app handles ACTION_VIEW for
			// the link instead of in WebBrowser, and MainPage is not finished.
			if (((MyApplication) getApplicationContext())
					.checkNetworkRechability()) {

				setDefault();
				img_btn_join_prsa.setBackgroundResource(R.drawable.h_join_prsa);
				Intent intent = new Intent(Intent.ACTION_VIEW,
						Uri.parse("http://www.membership.example/JoinUs/"));
				startActivity(intent);

			} else {

				AlertDialog.Builder noInternetBuilder = new AlertDialog.Builder(this);
				noInternetBuilder.setTitle(R.string.alertDialogTitle);
				noInternetBuilder.setMessage(R.string.NoInternet);
				noInternetBuilder.setPositiveButton("Settings",
						new DialogInterface.OnClickListener() {

							@Override
							public void onClick(DialogInterface dialog,
									int which) {
								Intent intent = new Intent(
										android.provider.Settings.ACTION_WIRELESS_SETTINGS);
								intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
								startActivity(intent);
								finish();
							}
						});

				noInternetBuilder.setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						dialog.dismiss();
					}
				});
				AlertDialog alertDialog = noInternetBuilder.create();
				alertDialog.show();
			}

			break;
		default:
			break;
		}
	}

	/********************
	 * Reset the buttons to their default drawables
	 * 
	 */

	public void setDefault() {
		// Gives each of the eight buttons its h_-prefixed drawable; the cases in onClick apply
		// those same drawables to the pressed button.
		img_btn_additional_resources
				.setBackgroundResource(R.drawable.h_additional_resources);
		img_btn_ask_beps.setBackgroundResource(R.drawable.h_ask_beps);
		img_btn_code_provision.setBackgroundResource(R.drawable.h_code_provision);
		img_btn_ethics_blog.setBackgroundResource(R.drawable.h_ethics_blog);
		img_btn_ethics_quiz.setBackgroundResource(R.drawable.h_ethics_quiz);
		img_btn_join_prsa.setBackgroundResource(R.drawable.h_join_prsa);
		img_btn_professional_value
				.setBackgroundResource(R.drawable.h_professional_value);
		img_btn_psa.setBackgroundResource(R.drawable.h_psa);
	}

}
