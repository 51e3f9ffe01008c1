/*
 * Sorts the screen width into one of three size classes, stores the class in
 * Constants.DeviceVersion and in the private "DeviceDetail" preferences, then after one second
 * opens MainPage and closes itself.
 */
package com.torvefen.android;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.Display;
import android.view.Window;
import android.view.WindowManager;

import quanera.Constants;

public class Splash extends Activity {

	/** Called when the activity is first created. */
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.splash);		
		Display display = ((WindowManager) getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay();
		int width = display.getWidth();
        System.out.println("Width Of Device "+width);
        // Bounds are inclusive: a width of 720 gives 2, 540 gives 1, and 320 gives 0.
        if(width >=600) {
            Constants.DeviceVersion = 2;
        }
        else if(width >= 480) {
            Constants.DeviceVersion = 1;
        } else {
            Constants.DeviceVersion = 0;
        }

		SharedPreferences myPrefs;
		myPrefs = this
						.getSharedPreferences(
								"DeviceDetail",
								MODE_PRIVATE);
		SharedPreferences.Editor prefsEditor = myPrefs
						.edit();
		prefsEditor.putInt("DeviceVersion", Constants.DeviceVersion);
		// commit writes synchronously, so the stored value is in place before MainPage starts.
		prefsEditor.commit();	

		// Sleeping on a separate thread lets the splash layout draw during the pause; finish()
		// then removes the splash screen from the back stack.
		new Thread(new Runnable() {
			public void run() {
				try {
					Thread.sleep(1000);
				} catch (InterruptedException e) {
					e.printStackTrace();
				}
				Intent intent = new Intent(Splash.this, MainPage.class);
				// Passes the "Activity" extra with value 1 to MainPage.
				intent.putExtra("Activity", 1);
				startActivity(intent);
				finish();
			}
		}).start();
	}
}
