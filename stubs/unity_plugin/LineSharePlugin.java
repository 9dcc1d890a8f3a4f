// Replaces the game SDK: the LINE share callback.
package unity_plugin;

public interface LineSharePlugin {
	void onSuccess(String status, String msg);

	void onCancel();

	void onError(String status, String msg);
}
