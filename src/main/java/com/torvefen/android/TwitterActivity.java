package com.torvefen.android;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.widget.Toast;

import com.twitter.TwitterUtils;

import quanera.Constants;
import twitter4j.Twitter;
import twitter4j.TwitterFactory;
import twitter4j.http.AccessToken;
import twitter4j.http.RequestToken;

/**
 * Twitter login: gets a request token, sends the user to the authorize page in the browser, takes
 * the callback, stores the access token where TwitterUtils reads it, then posts the "tweet_msg"
 * extra and finishes.
 */
public class TwitterActivity extends Activity {

	private SharedPreferences prefs;
	private Twitter twitter;
	private RequestToken requestToken;
	private String tweetMsg;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		prefs = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());
		tweetMsg = getIntent().getStringExtra("tweet_msg");
		twitter = new TwitterFactory().getInstance();
		twitter.setOAuthConsumer(Constants.CONSUMER_KEY, Constants.CONSUMER_SECRET);
		// Getting the request token is a network call, so it runs on its own thread. startActivity
		// and fail are then called from that thread, not the UI thread.
		new Thread() {
			public void run() {
				try {
					// Kept in a field because onNewIntent needs this same request token to trade
					// the verifier for an access token.
					requestToken = twitter.getOAuthRequestToken(Constants.OAUTH_CALLBACK_URL);
					Intent browser = new Intent(Intent.ACTION_VIEW, Uri.parse(requestToken
							.getAuthorizationURL()));
					// The browser page stays out of the back stack, so after the callback Back
					// does not return to the authorize page.
					browser.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY);
					startActivity(browser);
				} catch (Exception e) {
					fail(e);
				}
			}
		}.start();
	}

	/**
	 * The authorize page redirects to Constants.OAUTH_CALLBACK_URL with the verifier, which brings
	 * this single-task screen back with that intent.
	 */
	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		final Uri uri = intent.getData();
		// Intents that are not the OAuth callback are ignored, and the screen stays open waiting
		// for one.
		if (uri == null || !Constants.OAUTH_CALLBACK_SCHEME.equals(uri.getScheme())) {
			return;
		}
		new Thread() {
			public void run() {
				try {
					AccessToken accessToken = twitter.getOAuthAccessToken(requestToken,
							uri.getQueryParameter("oauth_verifier"));
					// The tokens go under the keys TwitterUtils reads. commit() writes
					// synchronously, so they are stored before sendTweet reads them.
					prefs.edit().putString("oauth_token", accessToken.getToken())
							.putString("oauth_token_secret", accessToken.getTokenSecret())
							.commit();
					TwitterUtils.sendTweet(prefs, tweetMsg);
					done("Tweet sent!");
				} catch (Exception e) {
					fail(e);
				}
			}
		}.start();
	}

	/**
	 * Every failure, from either background thread, ends the same way: a toast and finish().
	 */
	private void fail(Exception e) {
		e.printStackTrace();
		done("Twitter login failed: " + e.getMessage());
	}

	private void done(final String message) {
		// Callers are background threads, so the toast and finish() are posted to the UI thread.
		runOnUiThread(new Runnable() {
			public void run() {
				Toast.makeText(getApplicationContext(), message, Toast.LENGTH_LONG).show();
				finish();
			}
		});
	}
}
