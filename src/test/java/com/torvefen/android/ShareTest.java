/*
 * Robolectric tests for the Share screen's mail, Facebook and Twitter buttons, each run against
 * local servers. Twitter sign-in is walked end to end: Share starts TwitterActivity, which fetches
 * a request token on a background thread and opens the authorize URL; the test posts the login
 * form itself, then hands the redirect back through newIntent so the activity stores the access
 * token and tweets. The Twitter server starts once, lazily, and stays up for the rest of the run,
 * while shared preferences start empty in each test.
 */
package com.torvefen.android;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Looper;
import android.preference.PreferenceManager;

import com.twitter.TwitterUtils;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowToast;

import java.io.FileInputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Arrays;
import java.util.List;
import java.util.Properties;
import java.util.function.BooleanSupplier;

import standin.BlogFeedServer;
import standin.TwitterApiServer;

@RunWith(RobolectricTestRunner.class)
public class ShareTest {

	/**
	 * Static, so one server and its recorded tweets serve all tests in the class.
	 */
	private static TwitterApiServer twitter;

	private static TwitterApiServer twitter() throws Exception {
		if (twitter == null) {
			Properties data = new Properties();
			// The path is relative to the working directory of the test run.
			data.load(new FileInputStream("stubs/twitter-data.properties"));
			twitter = new TwitterApiServer(0, data);
			twitter.start();
			// Copies the server's client settings into the system properties so the Twitter client
			// in the app reaches this server.
			System.getProperties().putAll(twitter.clientSettings());
		}
		return twitter;
	}

	private BlogFeedServer blog;

	/** The blog stand-in's proxy settings are present too, as in a run with both stand-ins. */
	@Before
	public void startBlogProxy() throws Exception {
		blog = BlogTest.serveAsProxy(Files.createTempFile("feed", ".xml"));
	}

	@After
	public void stopBlogProxy() {
		BlogTest.stopProxy(blog);
	}

	private static Share open(int score) {
		// AsyncTask work runs on the calling thread, so tasks that Share starts finish inside the
		// click that starts them.
		ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
		return Robolectric.buildActivity(Share.class, new Intent().putExtra("Score", score)).setup().get();
	}

	/**
	 * Polls up to 200 times, 25 ms apart (about 5 seconds), idling the main looper each time so
	 * that work posted by background threads, such as runOnUiThread toasts, can run; it fails if
	 * the condition still does not hold.
	 */
	private static void waitFor(BooleanSupplier condition) throws InterruptedException {
		for (int i = 0; i < 200 && !condition.getAsBoolean(); i++) {
			Thread.sleep(25);
			shadowOf(Looper.getMainLooper()).idle();
		}
		assertTrue(condition.getAsBoolean());
	}

	private static SharedPreferences prefs() {
		return PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication());
	}

	/** Twitter from Share when not signed in: TwitterActivity signs in through the browser and tweets. */
	private static void signInAndTweet(int score) throws Exception {
		Share share = open(score);
		share.btTwitter.performClick();
		Intent login = shadowOf(share).getNextStartedActivity();
		assertEquals(TwitterActivity.class.getName(), login.getComponent().getClassName());
		assertTrue(login.getStringExtra("tweet_msg").contains("My score is " + score + "/10"));
		assertTrue(share.isFinishing());

		ActivityController<TwitterActivity> controller = Robolectric.buildActivity(TwitterActivity.class, login).setup();
		// The request token is fetched on a background thread, so the browser intent appears only
		// later.
		waitFor(() -> shadowOf(controller.get()).peekNextStartedActivity() != null);
		Intent browser = shadowOf(controller.get()).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, browser.getAction());
		HttpURLConnection page = (HttpURLConnection) new URL(browser.getDataString()).openConnection();
		assertEquals(200, page.getResponseCode());
		// Posts the login form without following redirects, so the 302 response's Location, the
		// callback URL carrying the verifier, can be read.
		HttpURLConnection allow = (HttpURLConnection) new URL(browser.getDataString()).openConnection();
		allow.setInstanceFollowRedirects(false);
		allow.setDoOutput(true);
		try (OutputStream out = allow.getOutputStream()) {
			out.write(("oauth_token=" + Uri.parse(browser.getDataString()).getQueryParameter("oauth_token")
					+ "&screen_name=ethics_reader&password=reader-pass").getBytes());
		}
		assertEquals(302, allow.getResponseCode());
		// Delivering the callback through newIntent runs onNewIntent, which trades the verifier
		// for an access token and tweets.
		controller.newIntent(new Intent(Intent.ACTION_VIEW, Uri.parse(allow.getHeaderField("Location"))));
		waitFor(() -> controller.get().isFinishing());
		assertEquals("Tweet sent!", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void tellAFriendSendsTheScore() {
		Share share = open(6);
		share.btTellAFriend.performClick();
		Intent mail = shadowOf(share).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals(Intent.ACTION_SEND, mail.getAction());
		assertEquals("PRSA", mail.getStringExtra(Intent.EXTRA_SUBJECT));
		assertTrue(mail.getCharSequenceExtra(Intent.EXTRA_TEXT).toString().contains("My score is 6/10"));
	}

	@Test
	public void facebookPostsTheScoreOrOfflineOffersSettings() throws Exception {
		Path feed = Files.createTempFile("facebook", ".txt");
		// The path given in facebook.feed is where the posted request is written.
		System.setProperty("facebook.feed", feed.toString());
		Share share = open(9);
		share.btFacebook.performClick();
		waitFor(() -> "Message posted Successfully".equals(ShadowToast.getTextOfLatestToast()));
		String posted = Files.readString(feed);
		// The newline after the path is real, while the newline inside the message is written as a
		// backslash and n.
		assertTrue(posted.startsWith("POST /me/feed\nmessage=I took the PRSA Ethics Quiz.\\nMy score is 9/10"));

		MainPageTest.goOffline(share);
		share.btFacebook.performClick();
		MainPageTest.press(DialogInterface.BUTTON_POSITIVE);
		assertEquals(android.provider.Settings.ACTION_WIRELESS_SETTINGS,
				shadowOf(share).getNextStartedActivity().getAction());
		// The file is unchanged, so nothing was posted while offline.
		assertEquals(posted, Files.readString(feed));
	}

	@Test
	public void twitterSignsInThenTweetsAndRefusesDuplicates() throws Exception {
		twitter();
		assertFalse(TwitterUtils.isAuthenticated(prefs()));
		signInAndTweet(7);
		assertTrue(TwitterUtils.isAuthenticated(prefs()));

		// Score 7 a second time is refused as a duplicate, while 8 is posted; the server ends up
		// holding only one 7/10 tweet.
		Share again = open(7);
		again.btTwitter.performClick();
		waitFor(() -> "Tweet already sent!".equals(ShadowToast.getTextOfLatestToast()));
		Share better = open(8);
		better.btTwitter.performClick();
		waitFor(() -> "Tweet sent!".equals(ShadowToast.getTextOfLatestToast()));
		List<String> tweets = twitter.tweetsOf("ethics_reader");
		assertTrue(tweets.get(tweets.size() - 1).contains("My score is 8/10"));
		assertEquals(1, tweets.stream().filter(tweet -> tweet.contains("My score is 7/10")).count());
	}

	@Test
	public void friendsOfSignedInAccountAndBadToken() throws Exception {
		twitter();
		signInAndTweet(5);
		// Each friend is one formatted string of name, id and screen name, in the order the server
		// returns them.
		String[] friends = TwitterUtils.getFriends(prefs());
		assertEquals(2, friends.length);
		assertTrue(friends[0], friends[0].startsWith("Name = Standards Desk\nId = 102\n"));
		assertTrue(Arrays.toString(friends), friends[1].contains("Screen Name = pr_mentor"));

		// A wrong secret alone makes isAuthenticated false, even though the token is unchanged.
		prefs().edit().putString("oauth_token_secret", "wrong").commit();
		assertFalse(TwitterUtils.isAuthenticated(prefs()));
	}
}
