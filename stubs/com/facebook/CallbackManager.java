// Stand-in for the Facebook SDK's dialogs: each goes out as an Android intent started for a
// result, and the answer that comes back is handed once to the callback waiting under its code.
package com.facebook;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;

import java.util.HashMap;

public final class CallbackManager {
	public static final int SHARE_REQUEST = 0xface;
	public static final int INVITE_REQUEST = 0xface + 1;
	private static final HashMap<Integer, Runnable[]> waiting = new HashMap<Integer, Runnable[]>();

	/** Starts the intent; false when no activity can take it. */
	public static <R> boolean show(Activity activity, Intent intent, int requestCode,
			final FacebookCallback<R> callback, final R result) {
		try {
			activity.startActivityForResult(intent, requestCode);
		} catch (ActivityNotFoundException e) {
			return false;
		}
		waiting.put(requestCode, new Runnable[]{() -> callback.onSuccess(result), callback::onCancel});
		return true;
	}

	/** True for a Facebook request code. */
	public static boolean onActivityResult(int requestCode, int resultCode) {
		if (requestCode != SHARE_REQUEST && requestCode != INVITE_REQUEST) return false;
		Runnable[] answer = waiting.remove(requestCode);
		if (answer != null) answer[resultCode == Activity.RESULT_OK ? 0 : 1].run();
		return true;
	}
}
