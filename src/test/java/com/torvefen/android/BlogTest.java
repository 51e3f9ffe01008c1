/*
 * Robolectric tests for the blog feed screen. Each test writes a feed to a temporary file, serves
 * it from a local server set as the JVM's HTTP proxy, and opens RssFeedReaderActivity with
 * AsyncTask work run inline. One test checks the rows built from a two-item RSS feed, a link tap
 * and the back key; the other checks that text which is not XML leaves the list with no adapter.
 * The proxy settings are cleared and the server stopped after every test, and ShareTest reuses the
 * two static helpers.
 */
package com.torvefen.android;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.text.Spanned;
import android.text.style.UnderlineSpan;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPausedAsyncTask;

import java.nio.file.Files;
import java.nio.file.Path;

import standin.BlogFeedServer;

@RunWith(RobolectricTestRunner.class)
public class BlogTest {

	/**
	 * The first description is CDATA holding a numeric character reference, which the row must
	 * show as a plain apostrophe.
	 */
	private static final String FEED = "<?xml version=\"1.0\"?><rss version=\"2.0\"><channel><title>Blog</title>"
			+ "<item><title>First case</title><link>http://blog.association.example/first/</link>"
			+ "<pubDate>Mon, 07 Dec 2026 10:00:00 +0000</pubDate>"
			+ "<description><![CDATA[The client&#8217;s claim]]></description></item>"
			+ "<item><title>Second case</title><link>http://blog.association.example/second/</link>"
			+ "<pubDate>Tue, 08 Dec 2026 11:30:00 +0000</pubDate><description>More</description></item>"
			+ "</channel></rss>";

	private BlogFeedServer server;

	private RssFeedReaderActivity openWithFeed(String feed) throws Exception {
		Path file = Files.createTempFile("feed", ".xml");
		Files.writeString(file, feed);
		server = serveAsProxy(file);
		// Runs AsyncTask work on the calling thread, so the feed has loaded and the loading dialog
		// is closed by the time setupActivity returns.
		ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
		RssFeedReaderActivity blog = Robolectric.setupActivity(RssFeedReaderActivity.class);
		Dialog loading = ShadowDialog.getLatestDialog();
		assertFalse(loading.isShowing());
		return blog;
	}

	/** Starts the blog stand-in serving the feed file and makes it the JVM's HTTP proxy. */
	static BlogFeedServer serveAsProxy(Path feedFile) throws Exception {
		// Port 0 lets the server choose a free port; start returns that port, which becomes the
		// proxy port, so plain HTTP requests from the activity reach this server whatever host
		// they name.
		BlogFeedServer blog = new BlogFeedServer(0, "/index.php/category/_ethics/feed/", feedFile);
		System.setProperty("http.proxyHost", "127.0.0.1");
		System.setProperty("http.proxyPort", String.valueOf(blog.start()));
		return blog;
	}

	/**
	 * Clearing the proxy settings keeps later tests from sending HTTP requests to a stopped
	 * server.
	 */
	static void stopProxy(BlogFeedServer blog) {
		System.clearProperty("http.proxyHost");
		System.clearProperty("http.proxyPort");
		blog.stop();
	}

	@After
	public void stopServer() {
		stopProxy(server);
	}

	private static TextView field(View row, int id) {
		return (TextView) row.findViewById(id);
	}

	@Test
	public void listsTheItemsOfTheFeed() throws Exception {
		RssFeedReaderActivity blog = openWithFeed(FEED);
		// The blog's nav button shows its hover image while the blog screen is open.
		assertEquals(R.drawable.ethic_blog_hover, WebBrowserTest.getResId(blog.btn_ethic_blog));
		assertEquals(2, blog._rssFeedListView.getAdapter().getCount());
		View row = blog._rssFeedListView.getAdapter().getView(0, null, blog._rssFeedListView);
		Spanned title = (Spanned) field(row, R.id.feed_text).getText();
		assertEquals("First case", title.toString());
		assertEquals(1, title.getSpans(0, title.length(), UnderlineSpan.class).length);
		// The expected date ends just before the zone offset and keeps the space in front of it.
		assertEquals("Mon, 07 Dec 2026 10:00:00 ", field(row, R.id.feed_updatetime).getText().toString());
		assertEquals("The client's claim", field(row, R.id.feed_description).getText().toString());

		field(row, R.id.feed_text).performClick();
		Intent link = shadowOf(blog).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, link.getAction());
		assertEquals("http://blog.association.example/first/", link.getDataString());

		// Back from the blog starts MainPage.
		blog.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		assertEquals(MainPage.class.getName(), shadowOf(blog).getNextStartedActivity().getComponent().getClassName());
	}

	@Test
	public void feedThatIsNotRssLeavesListEmpty() throws Exception {
		RssFeedReaderActivity blog = openWithFeed("Down for maintenance");
		// A parse failure leaves the list with no adapter at all, not an empty one.
		assertEquals(null, blog._rssFeedListView.getAdapter());
	}
}
