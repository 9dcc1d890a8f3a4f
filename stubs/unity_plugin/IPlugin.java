// Replaces the game SDK: the sign-in and settings callbacks.
package unity_plugin;

import android.content.Context;

public interface IPlugin {
	void onResult(String user_id, String acc_name, String extra, String token, Context context);

	void onResult();

	void onSetting(String result);
}
