// Replaces the game SDK's entry point. The publisher's sign-in and settings servers get plain
// stand-ins: a dialog on the activity, and the settings file that the app ships.
package com.game.unitywithgamesdk;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.util.Log;
import android.widget.EditText;

import com.facebook.CallbackManager;
import com.facebook.FacebookException;
import com.facebook.share.widget.AppInviteDialog;

import java.io.IOException;
import java.util.HashMap;
import java.util.Scanner;
import java.util.UUID;

import SDKList.GoogleProduct;
import generalClass.GameInfo;
import generalClass.GameSDK;
import googlePlayCustom.GoogleBillingPayment;
import statistic.Appsflyer;
import unity_plugin.FacebookInvitePlugin;
import unity_plugin.GoogleBillingPlugin;
import unity_plugin.IPlugin;

public class UnityGame {
	private static final String TAG = "UnityGame";
	public final GameSDK gameSDK = new GameSDK();
	private FacebookInvitePlugin facebookInvitePlugin;

	public void setContext(Context context) {
		gameSDK.context = context;
	}

	public void setActivity(Activity activity) {
		gameSDK.activity = activity;
	}

	public void setBase64EncodedPublicKey(String base64Key) {
		gameSDK.base64Key = base64Key;
	}

	public void setGoogleProduct(GoogleProduct googleProduct) {
		gameSDK.googleProduct = googleProduct;
	}

	public void setGoogleBillingPayment(GoogleBillingPayment googleBillingPayment) {
		gameSDK.googleBillingPayment = googleBillingPayment;
	}

	public GoogleBillingPayment getGoogleBillingPayment() {
		return gameSDK.getGoogleBillingPayment();
	}

	public void setGameInfo(GameInfo gameInfo) {
		gameSDK.gameInfo = gameInfo;
		Log.d(TAG, "game info: role " + gameInfo.getRoleId() + ", server " + gameInfo.getServerId());
	}

	public void startGoogleBilling(GoogleBillingPlugin plugin) {
		gameSDK.getGoogleBillingPayment().start(gameSDK, plugin);
	}

	/** Reports the event to the statistics, then hands the plugin the game's settings. */
	public void startStatistic(Intent intent, String event, IPlugin plugin) {
		Appsflyer.getInstance().event(gameSDK.context, event, intent.getDataString());
		try (Scanner settings = new Scanner(gameSDK.context.getAssets().open("settings.json"), "UTF-8")) {
			plugin.onSetting(settings.useDelimiter("\\A").next());
		} catch (IOException e) {
			Log.d(TAG, "no settings: " + e);
		}
	}

	public void initFBSDK() {
		Log.d(TAG, "Facebook stand-in ready: its dialogs go out as Android intents");
	}

	public void start(IPlugin plugin) {
		signIn(plugin);
	}

	public void changeAcc(IPlugin plugin) {
		signIn(plugin);
	}

	/** The sign-in server's stand-in: one account field; the same account always gets the same id. */
	private void signIn(final IPlugin plugin) {
		final Context context = gameSDK.context;
		final EditText account = new EditText(context);
		account.setId(android.R.id.edit);
		new AlertDialog.Builder(context).setTitle("Sign in").setView(account).setCancelable(false)
				.setPositiveButton(android.R.string.ok, (dialog, which) -> {
					String name = account.getText().toString().trim();
					if (name.isEmpty()) {
						plugin.onResult();
					} else {
						String userId = String.valueOf(name.hashCode() & Integer.MAX_VALUE);
						plugin.onResult(userId, name, "", UUID.randomUUID().toString(), context);
					}
				})
				.setNegativeButton(android.R.string.cancel, (dialog, which) -> plugin.onResult())
				.show();
	}

	public void setFacebookInvitePlugin(FacebookInvitePlugin facebookInvitePlugin) {
		this.facebookInvitePlugin = facebookInvitePlugin;
	}

	/** The invite goes out with Android's share; the answer comes back as the activity's result. */
	public void facebookInvite(Activity activity, HashMap<String, String> map) {
		String url = map.get("inviteUrl");
		if (url == null || url.isEmpty()) {
			facebookInvitePlugin.onError(new FacebookException("no invite url"));
			return;
		}
		Intent send = new Intent(Intent.ACTION_SEND).setType("text/plain")
				.putExtra(Intent.EXTRA_TEXT, url).putExtra("inviteImage", map.get("inviteImage"));
		if (!CallbackManager.show(activity, send, CallbackManager.INVITE_REQUEST, facebookInvitePlugin,
				new AppInviteDialog.Result())) {
			facebookInvitePlugin.onError(new FacebookException("no app can send the invite"));
		}
	}

	/**
	 * In this stub, data and activity are unused and only the two codes reach the CallbackManager
	 * stub; Facebook's own CallbackManager.onActivityResult also takes the result intent.
	 */
	public boolean onFacebookActivityResult(int requestCode, int resultCode, Intent data, Activity activity) {
		return CallbackManager.onActivityResult(requestCode, resultCode);
	}
}
