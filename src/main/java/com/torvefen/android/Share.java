/*
 * Shares the quiz score received in the "Score" extra in three ways: a post to the user's Facebook
 * feed, a tweet, or an HTML message sent through a chooser. The Facebook and Twitter paths first
 * ask MyApplication whether the network is reachable and otherwise offer the wireless settings
 * screen. The Facebook path authorizes, with the login result coming back through
 * onActivityResult, and then posts on a new thread. The Twitter path runs MyAsyncTask, which
 * either tweets on another thread using credentials stored in the default shared preferences or
 * hands the message to TwitterActivity and finishes this screen.
 */
package com.torvefen.android;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.preference.PreferenceManager;
import android.provider.Settings;
import android.text.Html;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.Toast;

import com.facebook.android.DialogError;
import com.facebook.android.Facebook;
import com.facebook.android.FacebookError;
import com.facebook.android.Util;
import com.twitter.TwitterUtils;

import quanera.Constants;

public class Share extends Activity implements View.OnClickListener {
	Button btFacebook, btTwitter, btTellAFriend;
	/**
	 * Static, so shared by every instance; reset on each onCreate and read by all three message
	 * builders, including the background threads.
	 */
	static int Score;
	private Facebook mFacebook;

	/**
	 * The default shared preferences, passed to TwitterUtils both for the authentication check and
	 * for sending.
	 */
	private SharedPreferences prefs;

	Handler mHandler;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		String app_id = "YOUR_FACEBOOK_APP_ID";

		if (app_id == null) {
			Util.showAlert(this, "Warning", "Facebook Applicaton ID must be " + "specified before running this example: see Example.java");
		}
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.share);
		// Defaults to 0 when the extra is missing, so the messages then read "0/10".
		Score = getIntent().getIntExtra("Score", 0);

		prefs = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());
		initComponents();
		addListener();
		Constants.CurrentClass = "Share";

		// Replaced by a fresh instance in FacebookMessageSubmition; onActivityResult forwards to
		// whichever instance the field holds at that moment.
		mFacebook = new Facebook(app_id);
		
	}

	public void initComponents() {
		btFacebook = (Button) findViewById(R.id.btnFacebook);
		btTwitter = (Button) findViewById(R.id.btnTwitter);
		btTellAFriend = (Button) findViewById(R.id.btnTell_A_Friend);
	}

	public void addListener() {
		btFacebook.setOnClickListener(this);
		btTwitter.setOnClickListener(this);
		btTellAFriend.setOnClickListener(this);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Forwarding the result lets the login started by authorize reach its DialogListener,
		// which is what triggers fbMessageSubmit.
		mFacebook.authorizeCallback(requestCode, resultCode, data);
	}

	public void onClick(View v) {
		// Buttons are matched by reference against the fields set in initComponents.
		if (v == btFacebook) {
			if (((MyApplication) getApplicationContext()).checkNetworkRechability()) {
				FacebookMessageSubmition();
			} else {
				AlertDialog.Builder builder = new AlertDialog.Builder(this);
				builder.setTitle(R.string.alertDialogTitle);
				builder.setMessage(R.string.NoInternet);
				builder.setPositiveButton("Settings", new DialogInterface.OnClickListener() {

					public void onClick(DialogInterface dialog, int which) {
						Intent intent = new Intent(Settings.ACTION_WIRELESS_SETTINGS);
						// NEW_TASK opens the settings screen in its own task.
						intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
						startActivity(intent);
					}
				});
				builder.setNegativeButton("Cancel", new DialogInterface.OnClickListener() {

					public void onClick(DialogInterface dialog, int which) {

						dialog.dismiss();
					}
				});
				builder.create().show();
			}
		} else if (v == btTwitter) {
			if (((MyApplication) getApplicationContext()).checkNetworkRechability()) {
				new MyAsyncTask().execute();
			} else {
				AlertDialog.Builder builder = new AlertDialog.Builder(this);
				builder.setTitle(R.string.alertDialogTitle);
				builder.setMessage(R.string.NoInternet);
				builder.setPositiveButton("Settings", new DialogInterface.OnClickListener() {

					public void onClick(DialogInterface dialog, int which) {
						Intent intent = new Intent(Settings.ACTION_WIRELESS_SETTINGS);
						intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
						startActivity(intent);
					}
				});
				builder.setNegativeButton("Cancel", new DialogInterface.OnClickListener() {

					public void onClick(DialogInterface dialog, int which) {

						dialog.dismiss();
					}
				});
				builder.create().show();
			}
		} else if (v == btTellAFriend) {
			 Intent sendIntent = new Intent(Intent.ACTION_SEND);
			 sendIntent.setType("text/html");
			 sendIntent.putExtra(Intent.EXTRA_SUBJECT, "PRSA");
			 // Html.fromHtml turns the markup into styled text so the link is clickable; with
			 // Score 7 the text reads "My score is 7/10".
			 sendIntent.putExtra(Intent.EXTRA_TEXT, Html.fromHtml("<html><body>I took the PRSA Ethics Quiz. My score is "+Score
			  +"/10"+"<br>For more info, visit <a href=\"http://www.proprofs.com/quiz-school/story.php?title=eq-prsa-ethics-quotient-quiz-2011\"> PRSA ethics quiz </a></html>"));
			 startActivity(Intent.createChooser(sendIntent, "Email:"));
		}

	}

	private void FacebookMessageSubmition() {
		String app_id = "YOUR_FACEBOOK_APP_ID";
		mFacebook = new Facebook(app_id);
		// Only a completed login leads to a post; the error and cancel callbacks are empty, so the
		// user sees nothing in those cases.
		mFacebook.authorize(Share.this, new String[] { "publish_stream", "read_stream", "offline_access" }, -1, new Facebook.DialogListener() {
			@Override
			public void onComplete(Bundle values) {
				fbMessageSubmit();
			}

			public void onFacebookError(FacebookError error) {
			}

			@Override
			public void onError(DialogError e) {
			}

			@Override
			public void onCancel() {
			}
		});
	}

	private void fbMessageSubmit() {
		// Posting needs a valid session; otherwise the method does nothing.
		if (mFacebook != null && mFacebook.isSessionValid()) {

			try {
				// The feed request runs off the UI thread, and each result toast is sent back with
				// runOnUiThread because toasts must be shown from the UI thread.
				new Thread(new Runnable() {

					public void run() {
						try {

							Bundle parameters = new Bundle();
							parameters.putString("message", "I took the PRSA Ethics Quiz.\nMy score is "+Score +"/10 for more info. visit PRSA ethics quiz \nhttp://www.proprofs.com/quiz-school/story.php?title=eq-prsa-ethics-quotient-quiz-2011");
							mFacebook.request("/me/feed", parameters, "POST");
							runOnUiThread(new Runnable() {

								@Override
								public void run() {
									Toast.makeText(getApplicationContext(), "Message posted Successfully", Toast.LENGTH_LONG).show();

								}
							});
						} catch (Exception e) {

							e.printStackTrace();
							runOnUiThread(new Runnable() {
								public void run() {
									Toast.makeText(getApplicationContext(), "Message could not be posted", Toast.LENGTH_LONG).show();
								}
							});
						}
					}
				}).start();
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

	/**
	 * Builds the tweet text; used both for a direct send and as the extra handed to
	 * TwitterActivity.
	 */
	private String getTweetMsg() {
		return "I took the PRSA Ethics Quiz. My score is "+Score +"/10. Visit URL\nhttp://www.proprofs.com/quiz-school/story.php?title=eq-prsa-ethics-quotient-quiz-2011";
	}

	/**
	 * Sends on its own thread; any exception, whatever its cause, is reported with the "Tweet
	 * already sent!" toast.
	 */
	public void sendTweet() {
		Thread t = new Thread() {
			public void run() {
				try {
					TwitterUtils.sendTweet(prefs, getTweetMsg());
					runOnUiThread(new Runnable() {
						public void run() {
							Toast.makeText(Share.this, "Tweet sent!", Toast.LENGTH_LONG).show();
						}
					});
				} catch (Exception ex) {
					ex.printStackTrace();
					runOnUiThread(new Runnable() {
						public void run() {
							Toast.makeText(Share.this, "Tweet already sent!", Toast.LENGTH_LONG).show();
						}
					});
				}
			}
		};
		t.start();

	}

	/**
	 * doInBackground returns right after sendTweet starts its thread, so the progress dialog
	 * closes before the tweet finishes.
	 */
	class MyAsyncTask extends AsyncTask<Void, Void, Void> {

		ProgressDialog dialog;

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			dialog = ProgressDialog.show(Share.this, "", "Loading...");
		}

		@Override
		protected Void doInBackground(Void... params) {
			// Without stored credentials, the message goes to TwitterActivity and this screen
			// finishes instead of sending directly.
			if (TwitterUtils.isAuthenticated(prefs)) {
				sendTweet();
			} else {
				Intent i = new Intent(getApplicationContext(), TwitterActivity.class);
				i.putExtra("tweet_msg", getTweetMsg());
				startActivity(i);
				finish();
			}
			return null;
		}

		@Override
		protected void onPostExecute(Void result) {
			super.onPostExecute(result);

			dialog.dismiss();
		}
	}
}
