// Replaces the game SDK: the Facebook share callback.
package unity_plugin;

import com.facebook.FacebookCallback;
import com.facebook.share.Sharer;

public interface FacebookPlugin {
	interface share extends FacebookCallback<Sharer.Result> {
		void onError(String err);
	}
}
