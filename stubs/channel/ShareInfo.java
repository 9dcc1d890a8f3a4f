// Replaces the game SDK: sharing to Facebook and LINE. Neither can be had here: their stand-ins
// hand the content to Android and read the answer that comes back.
package channel;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.provider.MediaStore;
import android.util.Log;

import com.facebook.CallbackManager;
import com.facebook.share.Sharer;

import unity_plugin.FacebookPlugin;
import unity_plugin.LineSharePlugin;

public class ShareInfo {
	private Context context;
	private String platform;
	private Bitmap thumbNail;
	private String content;
	private LineSharePlugin lineSharePlugin;

	public void setContext(Context context) {
		this.context = context;
	}

	public void setPlatform(String platform) {
		this.platform = platform;
	}

	public void setThumbNail(Bitmap thumbNail) {
		this.thumbNail = thumbNail;
	}

	public void setContent(String content) {
		this.content = content;
	}

	public void setLineSharePlugin(LineSharePlugin lineSharePlugin) {
		this.lineSharePlugin = lineSharePlugin;
	}

	/** The thumbnail goes out with Android's share; the answer comes back as the activity's result. */
	public void shareImage(FacebookPlugin.share share) {
		Log.d("ShareInfo", "shareImage to " + platform);
		String image = MediaStore.Images.Media.insertImage(context.getContentResolver(), thumbNail, "share", null);
		Intent send = new Intent(Intent.ACTION_SEND).setType("image/jpeg")
				.putExtra(Intent.EXTRA_STREAM, Uri.parse(image));
		if (!CallbackManager.show((Activity) context, send, CallbackManager.SHARE_REQUEST, share, new Sharer.Result())) {
			share.onError("no app can share the image");
		}
	}

	/** Starts LINE's text-share link for the content. */
	public void shareToFriends() {
		Log.d("ShareInfo", "shareToFriends on " + platform);
		if (content == null || content.isEmpty()) {
			lineSharePlugin.onCancel();
			return;
		}
		try {
			context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("line://msg/text/" + Uri.encode(content))));
			lineSharePlugin.onSuccess("started", content);
		} catch (ActivityNotFoundException e) {
			lineSharePlugin.onError("failed", "LINE is not installed");
		}
	}
}
