// Stand-in for the Facebook SDK's app events: they are logged, nothing is sent.
package com.facebook.appevents;

import android.content.Context;
import android.util.Log;

public class AppEventsLogger {
	public static void activateApp(Context context) {
		Log.d("AppEventsLogger", "app active: " + context.getPackageName());
	}

	public static void deactivateApp(Context context) {
		Log.d("AppEventsLogger", "app inactive: " + context.getPackageName());
	}
}
