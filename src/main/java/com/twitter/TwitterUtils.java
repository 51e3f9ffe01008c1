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
	
	/**
	 * Missing token or secret reads as "", so the access token is built either way and the
	 * account-settings call decides the result.
	 */
	public static boolean isAuthenticated(SharedPreferences prefs2) 
	{
		
		 String token = prefs2.getString("oauth_token", "");
		    String secret = prefs2.getString("oauth_token_secret", "");
		    
		    AccessToken a = new AccessToken(token, secret);
						Twitter twitter2 = new TwitterFactory().getInstance();
						twitter2.setOAuthConsumer(Constants.CONSUMER_KEY, Constants.CONSUMER_SECRET);
						twitter2.setOAuthAccessToken(a);
			
						 boolean authenticated=false;

						 // Any TwitterException, network faults included, counts as not
						 // authenticated.
						 try {
						 twitter2.getAccountSettings();
						 authenticated = true;

						 }
						 catch (TwitterException ex) {
						 authenticated = false;


						 	 Log.i("Exception Oauth", " ....  "+ex.toString());
						 }
						 return authenticated;

	 }
	
	/**
	 * Builds a new client per call from the stored token; failures from updateStatus reach the
	 * caller.
	 */
	public static void sendTweet(SharedPreferences prefs2, String msg) throws Exception 
	{
		
		    String token = prefs2.getString("oauth_token", "");
		    String secret = prefs2.getString("oauth_token_secret", "");
		    
		    AccessToken a = new AccessToken(token, secret);
						Twitter twitter2 = new TwitterFactory().getInstance();
						twitter2.setOAuthConsumer(Constants.CONSUMER_KEY, Constants.CONSUMER_SECRET);
						twitter2.setOAuthAccessToken(a);
						twitter2.updateStatus(msg);
	}
	
	/**
	 * Returns one formatted text block per followed account, in the order of the IDs returned.
	 */
	public static String[] getFriends(SharedPreferences prefs2) throws Exception 
	{
		
		Log.i("getFriends","getFriends Called");
		 String token = prefs2.getString("oauth_token", "");
		    String secret = prefs2.getString("oauth_token_secret", "");
		    
		    AccessToken a = new AccessToken(token, secret);
						Twitter twitter2 = new TwitterFactory().getInstance();
						twitter2.setOAuthConsumer(Constants.CONSUMER_KEY, Constants.CONSUMER_SECRET);
						twitter2.setOAuthAccessToken(a);
						String friends[] ;
				
						IDs arr =twitter2.getFriendsIDs();
						
						// Only logs; a null result still reaches getIDs below and throws.
						if (arr!=null) 
							 Log.i("arr value",arr.toString());
						 else 
							 Log.i("arr value","null null null");
						
						int list[] = arr.getIDs() ;
				   		friends=new String[list.length];
				   		User usr;
						// One showUser request per friend, so the number of network calls grows
						// with the friend count.
						for (int i = 0; list.length >i; i++)
						{
							 usr =twitter2.showUser(list[i]);
							 Log.i("Friend id ",list[i] + " -- " + usr.getName());
							 
							 friends[i]= "Name = "+usr.getName() + "\nId = "+usr.getId()+"\nDescription = "+usr.getDescription()+"\nScreen Name = "+usr.getScreenName()+"\nImg Url = "+usr.getProfileImageURL() ; }
						
						return friends;
	 }
	
}
