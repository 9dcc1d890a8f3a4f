// Replaces the game SDK: the Facebook invite callback.
package unity_plugin;

import com.facebook.FacebookCallback;
import com.facebook.share.widget.AppInviteDialog;

public interface FacebookInvitePlugin extends FacebookCallback<AppInviteDialog.Result> {
}
