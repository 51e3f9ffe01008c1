/*
 * Wraps three Twitter calls made through twitter4j: checking stored credentials, posting a status
 * and listing friends. Each method builds its own client from the app's consumer key and secret,
 * plus the access token and secret read from SharedPreferences under oauth_token and
 * oauth_token_secret. The caller must save those before calling. No client is kept between calls,
 * and every call makes blocking network requests.
 */
package com.twitter;

import android.content.SharedPreferences;
import android.util.Log;

import quanera.Constants;
import twitter4j.IDs;
import twitter4j.Twitter;
import twitter4j.TwitterException;
import twitter4j.TwitterFactory;
import twitter4j.User;
import twitter4j.http.AccessToken;

public class TwitterUtils {
	
	public static boolean isAuthenticated(SharedPreferences prefs) 
	{
		
		 String token = prefs.getString("oauth_token", "");
		    String secret = prefs.getString("oauth_token_secret", "");
		    
		    AccessToken accessToken = new AccessToken(token, secret);
						Twitter twitter = new TwitterFactory().getInstance();
						twitter.setOAuthConsumer(Constants.CONSUMER_KEY, Constants.CONSUMER_SECRET);
						twitter.setOAuthAccessToken(accessToken);
			
						 boolean authenticated=false;

						 try {
						 // Fetching account settings works as a probe: any TwitterException,
						 // whether from bad tokens or a failed request, is logged and reported as
						 // not authenticated.
						 twitter.getAccountSettings();
						 authenticated = true;

						 }
						 catch (TwitterException ex) {
						 authenticated = false;


						 	 Log.i("Exception Oauth", " ....  "+ex.toString());
						 }
						 return authenticated;

	 }
	
	public static void sendTweet(SharedPreferences prefs, String msg) throws Exception 
	{
		
		    String token = prefs.getString("oauth_token", "");
		    String secret = prefs.getString("oauth_token_secret", "");
		    
		    AccessToken accessToken = new AccessToken(token, secret);
						Twitter twitter = new TwitterFactory().getInstance();
						twitter.setOAuthConsumer(Constants.CONSUMER_KEY, Constants.CONSUMER_SECRET);
						twitter.setOAuthAccessToken(accessToken);
						// Errors are not caught here, so a failed post reaches the caller as an
						// exception.
						twitter.updateStatus(msg);
	}
	
	public static String[] getFriends(SharedPreferences prefs) throws Exception 
	{
		
		Log.i("getFriends","getFriends Called");
		 String token = prefs.getString("oauth_token", "");
		    String secret = prefs.getString("oauth_token_secret", "");
		    
		    AccessToken accessToken = new AccessToken(token, secret);
						Twitter twitter = new TwitterFactory().getInstance();
						twitter.setOAuthConsumer(Constants.CONSUMER_KEY, Constants.CONSUMER_SECRET);
						twitter.setOAuthAccessToken(accessToken);
						String friends[] ;
				
						IDs friendIds =twitter.getFriendsIDs();
						
						if (friendIds!=null) 
							 Log.i("arr value",friendIds.toString());
						 else 
							 Log.i("arr value","null null null");
						
						int ids[] = friendIds.getIDs() ;
				   		friends=new String[ids.length];
				   		User usr;
						for (int i = 0; ids.length >i; i++)
						{
							 // This makes one user lookup per ID, so n friend IDs cost n + 1
							 // requests in all. Each entry becomes multi-line text starting "Name
							 // = " and sits at the same index as its ID, and no IDs give an empty
							 // array.
							 usr =twitter.showUser(ids[i]);
							 Log.i("Friend id ",ids[i] + " -- " + usr.getName());
							 
							 friends[i]= "Name = "+usr.getName() + "\nId = "+usr.getId()+"\nDescription = "+usr.getDescription()+"\nScreen Name = "+usr.getScreenName()+"\nImg Url = "+usr.getProfileImageURL() ; }
						
						return friends;
	 }
	
}
