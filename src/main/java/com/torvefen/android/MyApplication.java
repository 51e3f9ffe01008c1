/*
 * Holds app-wide state and helpers. It keeps a list of registered activities so clearStack can
 * finish them together, exposes a shared static database path string, and checks whether a Wi-Fi
 * or mobile network is connected.
 */
package com.torvefen.android;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.telephony.TelephonyManager;

import java.util.ArrayList;

public class MyApplication extends Application{
	
	public static String database_path = "";
	/**
	 * Filled only through addActivity, so clearStack reaches only the activities that registered
	 * themselves.
	 */
	ArrayList<Activity> activityList = new ArrayList<Activity>();
    public void addActivity(Activity activity) {
        activityList.add(activity);
    }

    /**
     * Finishes the registered activities in the order they were added, then empties the list so
     * none is finished twice.
     */
    public void clearStack() {
        for (Activity activity : activityList) {
            activity.finish();
        }
        activityList.clear();
        activityList.isEmpty();
    }
    
	@Override
	public void onCreate() {
		super.onCreate();
	}

	/**
	 * Stops at the first connected Wi-Fi entry, or the first connected mobile entry with a known
	 * subtype, and returns true. Every other entry sets the flag to false, so an empty array also
	 * yields false.
	 */
	public boolean checkNetworkRechability() {
		Boolean bNetwork = false;
		ConnectivityManager connectivityManager = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo[] info = connectivityManager.getAllNetworkInfo();
		for (NetworkInfo networkInfo : info) {
			int netType = networkInfo.getType();
			int netSubType = networkInfo.getSubtype();
			if (netType == ConnectivityManager.TYPE_WIFI) { // WIFI
				bNetwork = networkInfo.isConnected();
				if (bNetwork)
					break;
			} else if (netType == ConnectivityManager.TYPE_MOBILE) {
				if (netSubType != TelephonyManager.NETWORK_TYPE_UNKNOWN) // MOBILE
				{
					bNetwork = networkInfo.isConnected();
					if (bNetwork)
						break;
				} else {
					bNetwork = false;
				}
			} else {
				bNetwork = false;
			}
		}
		return bNetwork;
	}
}
