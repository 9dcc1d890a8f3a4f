package com.unity3d.player;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.pm.Signature;
import android.graphics.ImageDecoder;

import java.io.FileDescriptor;
import java.io.FileInputStream;
import java.io.IOException;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowBitmapFactory;
import org.robolectric.shadows.ShadowImageDecoder;

/**
 * Android's part under Robolectric: the installed package is signed, the user grants storage, and
 * MainAct is launched through onResume; then Unity's scene calls Login(). Run: mvn -q test -Dtest=Launch
 * Images decode as on a device: a file that is no image gives no bitmap.
 */
@RunWith(RobolectricTestRunner.class)
public class Launch {
	static ActivityController<MainAct> start(boolean grantStorage) {
		Application app = RuntimeEnvironment.getApplication();
		shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName()).signatures =
				new Signature[]{new Signature("3082010a0282010100c0ffee")};
		ShadowBitmapFactory.setAllowInvalidImageData(false);
		if (grantStorage) shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
		return Robolectric.buildActivity(MainAct.class).setup();
	}

	@Test
	public void run() {
		start(true).get().Login();
	}

	/** Robolectric's legacy graphics decode no file descriptor; this reads its bytes. */
	@Implements(value = ImageDecoder.class, isInAndroidSdk = false)
	public static class FileImageDecoder extends ShadowImageDecoder {
		@Implementation
		protected static ImageDecoder nCreate(FileDescriptor fd, long length, boolean preferAnimation,
				ImageDecoder.Source source) throws IOException {
			byte[] image = new FileInputStream(fd).readAllBytes();
			return ImageDecoder_nCreateByteArray(image, 0, image.length, source);
		}
	}
}
