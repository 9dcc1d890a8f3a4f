package com.gameone.tbv;

import android.Manifest;
import android.app.Activity;
import android.content.pm.PackageManager;
import android.os.Bundle;

import com.unity3d.player.UnityPlayer;

/**
 * Shows Unity's player and starts the game once the storage permission is granted.
 */
public class UnityPlayerActivity extends Activity {
	private static final String STORAGE = Manifest.permission.WRITE_EXTERNAL_STORAGE;
	protected boolean isUnityInited = false;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(new UnityPlayer(this));
		if (checkSelfPermission(STORAGE) == PackageManager.PERMISSION_GRANTED) {
			permissionGranted();
		} else {
			requestPermissions(new String[]{STORAGE}, 1);
		}
	}

	@Override
	public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
		if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
			permissionGranted();
		}
	}

	private void permissionGranted() {
		isUnityInited = true;
		OnPermissionDone();
	}

	/** Runs once the permission is granted; the game's activity overrides it. */
	public void OnPermissionDone() {
	}
}
