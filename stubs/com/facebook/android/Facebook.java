/*
 * Stand-in for the Facebook Android SDK: sign-in and posting can't be had here. authorize signs
 * in at once, and request keeps what would have been sent, appending it to the file named by the
 * system property "facebook.feed" (default facebook-feed.txt in the working directory).
 */
package com.facebook.android;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import java.io.FileWriter;
import java.io.IOException;
import java.io.Writer;

public class Facebook {

	/** Receives the result of authorize. */
	public interface DialogListener {
		void onComplete(Bundle values);

		void onFacebookError(FacebookError e);

		void onError(DialogError e);

		void onCancel();
	}

	private final String appId;
	private String accessToken;

	public Facebook(String appId) {
		this.appId = appId;
	}

	public void authorize(Activity activity, String[] permissions, int activityCode,
			DialogListener listener) {
		accessToken = "standin-" + appId + "-" + System.currentTimeMillis();
		Bundle values = new Bundle();
		values.putString("access_token", accessToken);
		listener.onComplete(values);
	}

	public void authorizeCallback(int requestCode, int resultCode, Intent data) {
	}

	public boolean isSessionValid() {
		return accessToken != null;
	}

	/** Writes the request, one line per parameter, and answers as the Graph API would. */
	public String request(String graphPath, Bundle parameters, String httpMethod) throws IOException {
		StringBuilder post = new StringBuilder(httpMethod + " " + graphPath + "\n");
		for (String key : parameters.keySet()) {
			post.append(key).append('=').append(parameters.getString(key).replace("\n", "\\n")).append('\n');
		}
		Writer out = new FileWriter(System.getProperty("facebook.feed", "facebook-feed.txt"), true);
		try {
			out.write(post.toString());
		} finally {
			out.close();
		}
		return "{\"id\":\"" + Math.abs(post.toString().hashCode()) + "\"}";
	}
}
