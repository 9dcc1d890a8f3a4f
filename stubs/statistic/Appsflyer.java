// Stand-in for the AppsFlyer service: each event is logged with all its values, nothing is sent.
package statistic;

import android.app.Activity;
import android.content.Context;
import android.util.Log;

public class Appsflyer {
	private static final Appsflyer instance = new Appsflyer();

	public static Appsflyer getInstance() {
		return instance;
	}

	public void startTracking(Activity activity) {
		Log.d("Appsflyer", "startTracking " + activity.getPackageName());
	}

	public void event(Context context, String name, String data) {
		Log.d("Appsflyer", "event " + name + " data=" + data);
	}

	public void share(Context context, String platform, String content, String status, String error) {
		Log.d("Appsflyer", "share " + platform + " content=" + content + " status=" + status + " error=" + error);
	}

	public void invite(Context context, String platform, String content, String status, String error) {
		Log.d("Appsflyer", "invite " + platform + " content=" + content + " status=" + status + " error=" + error);
	}
}
