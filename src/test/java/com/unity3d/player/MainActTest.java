/*
 * Robolectric tests for MainAct run against the stubs: each test launches it through Launch.start,
 * with or without the storage permission, then drives its methods and checks what reaches Unity,
 * the logs and Robolectric's shadows. Messages to Unity are read back from the "Unity" log tag,
 * where the UnityPlayer stub writes each one as object.method(value). Sign-in goes through the
 * stub's account dialog, which signIn fills and clicks. Billing reads the static CATALOGUE and
 * OWNED of the IabHelper stub, which tests fill and emptyTheStore clears after each test. Shares
 * and invites are finished by feeding a result back to the activity they started.
 */
package com.unity3d.player;

import static android.app.AlertDialog.BUTTON_NEGATIVE;
import static android.app.AlertDialog.BUTTON_POSITIVE;
import static com.unity3d.player.Launch.start;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;

import com.tencent.mm.sdk.modelbase.BaseReq;
import com.tencent.mm.sdk.modelbase.BaseResp;

import java.awt.image.BufferedImage;
import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

import javax.imageio.ImageIO;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import SDKList.GoogleProduct;
import generalClass.GameSDK;
import googlePlayBilling.IabHelper;
import googlePlayBilling.Purchase;

@RunWith(RobolectricTestRunner.class)
public class MainActTest {
	/**
	 * The decor view's visibility is compared with assertEquals, so after launch and after
	 * HideNavigation it must hold exactly these three flags and no others.
	 */
	static final int HIDDEN = View.SYSTEM_UI_FLAG_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_FULLSCREEN
			| View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY;

	/**
	 * CATALOGUE and OWNED are static fields of the IabHelper stub, so entries one test adds would
	 * otherwise remain for the tests that run after it.
	 */
	@After
	public void emptyTheStore() {
		IabHelper.CATALOGUE.clear();
		IabHelper.OWNED.clear();
	}

	/**
	 * Keeps only the message text of each entry under the tag, in the order logged; tests compare
	 * these lists for equality, so one extra or missing entry fails them.
	 */
	static List<String> logs(String tag) {
		List<String> messages = new ArrayList<String>();
		for (ShadowLog.LogItem item : ShadowLog.getLogsForTag(tag)) messages.add(item.msg);
		return messages;
	}

	/**
	 * Gives the last count messages sent to Unity; with 3 logged and count 2 this is subList(1,
	 * 3). Fewer than count messages makes the start index negative, and subList throws.
	 */
	static List<String> lastToUnity(int count) {
		List<String> unity = logs("Unity");
		return unity.subList(unity.size() - count, unity.size());
	}

	/**
	 * The account id is the text before the first '#', so "123#android_x#GO#52" gives "123"; a
	 * result of "fail" has no '#' and comes back whole.
	 */
	static String id(String loginResult) {
		return loginResult.split("#")[0];
	}

	/**
	 * Expects a sign-in dialog to be showing; its field is found by android.R.id.edit, the id the
	 * UnityGame stub gives it. AlertDialog delivers a button click through the main looper, so
	 * idling the looper runs the sign-in callback before the caller asserts.
	 */
	static void signIn(String account, int button) {
		AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
		((EditText) dialog.findViewById(android.R.id.edit)).setText(account);
		dialog.getButton(button).performClick();
		shadowOf(Looper.getMainLooper()).idle();
	}

	/**
	 * Logs in as alice and presses OK, so the last two messages Unity has received are the login
	 * result and then the local prices.
	 */
	static MainAct signedIn(ActivityController<MainAct> controller) {
		controller.get().Login();
		signIn("alice", BUTTON_POSITIVE);
		return controller.get();
	}

	/**
	 * Writes a 4x4 black PNG with desktop Java's ImageIO into the activity's cache directory and
	 * returns its path; each call overwrites the same shot.png.
	 */
	static String png(Activity act) throws Exception {
		File image = new File(act.getCacheDir(), "shot.png");
		ImageIO.write(new BufferedImage(4, 4, BufferedImage.TYPE_INT_RGB), "png", image);
		return image.getPath();
	}

	/**
	 * Answers the next activity started for a result with resultCode and no data, and returns the
	 * intent that was started; if none was started, the lookup gives null and this throws.
	 */
	static Intent answer(MainAct act, int resultCode) {
		Intent sent = shadowOf(act).getNextStartedActivityForResult().intent;
		shadowOf(act).receiveResult(sent, resultCode, null);
		return sent;
	}

	// Launch, the device's answers and the WeChat handler

	@Test
	public void launchSetsFlagsLogsKeyHashAndInitialisesWithTheSettings() {
		MainAct act = start(true).get();
		assertTrue((act.getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON) != 0);
		assertEquals(HIDDEN, act.getWindow().getDecorView().getSystemUiVisibility());
		// Expects exactly one key-hash entry; Launch.start gives the package a single signature.
		assertEquals(1, logs("VincentSDK KeyHash:").size());
		assertTrue(logs("DEBUG_MSG").contains("global : false cs : true"));
		// A deep link that arrives later is expected to be reported as its own event, after the
		// launch's tracking start and the onCreate event, which carried no data.
		act.onNewIntent(new Intent(Intent.ACTION_VIEW, Uri.parse("tbv://invite/7")));
		assertEquals(List.of("startTracking com.gameone.tbv", "event onCreate data=null",
				"event onNewIntent data=tbv://invite/7"), logs("Appsflyer"));
	}

	@Test
	public void withoutPermissionLoginOnlyInitialisesAndTheGrantBuildsNothingTwice() {
		// Storage is not granted, so nothing has been reported to Appsflyer yet.
		MainAct act = start(false).get();
		assertTrue(logs("Appsflyer").isEmpty());
		act.Login();
		// Login without the permission is expected to show no sign-in dialog.
		assertNull(ShadowDialog.getLatestDialog());
		// 0 is PackageManager.PERMISSION_GRANTED. The list below is the whole Appsflyer log after
		// Login and the grant, so any further tracking start or event would fail the equality.
		act.onRequestPermissionsResult(1, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, new int[]{0});
		assertEquals(List.of("startTracking com.gameone.tbv", "event onCreate data=null",
				"startTracking com.gameone.tbv"), logs("Appsflyer"));
	}

	/**
	 * The zh-rTW qualifier runs this test under a Chinese (Taiwan) locale, for which getLanguage
	 * is expected to answer "tw"; IsLogin is expected to be true right after launch, before any
	 * sign-in.
	 */
	@Test
	@Config(qualifiers = "zh-rTW")
	public void answersFromTheManifestAndConfiguration() {
		MainAct act = start(true).get();
		assertTrue(act.IsLogin());
		assertEquals("GooglePlay", act.getChannelInfo());
		assertTrue(act.getQuitGame());
		assertEquals("tw", act.getLanguage());
		assertEquals("1.0", act.getVersionInfo());
		assertEquals("1.0", act._GetVersionName());
		assertEquals("com.gameone.tbv", act._GetPackageName());
	}

	@Test
	public void logoutQuitAndHideNavigation() {
		MainAct act = start(true).get();
		act.Logout();
		act.QuitGame();
		assertEquals(List.of("VincentSDK.Back2Login()", "VincentSDK.OnQuitGame()"), logs("Unity"));
		// Clearing the flags first shows that HideNavigation sets them again itself, rather than
		// leaving what launch set.
		act.getWindow().getDecorView().setSystemUiVisibility(0);
		act.HideNavigation();
		assertEquals(HIDDEN, act.getWindow().getDecorView().getSystemUiVisibility());
	}

	@Test
	public void savePhotoInsertsTheImageAndAsksForAScan() throws Exception {
		MainAct act = start(true).get();
		String path = png(act);
		act.SavePhoto(path);
		assertEquals(1, shadowOf(act.getContentResolver()).getInsertStatements().size());
		assertTrue(shadowOf(act.getContentResolver()).getDeletedUris().isEmpty());
		Intent scan = shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents().get(0);
		assertEquals(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, scan.getAction());
		assertEquals("file://" + path, scan.getDataString());
	}

	@Test
	public void weChatRequestIsLoggedAndResponseToastsItsCodeAndFinishes() {
		MainAct act = start(true).get();
		// An empty request is expected only to be logged; the response below, of type 2 with
		// errCode -2, is expected to toast its code as text and finish the activity.
		act.onReq(new BaseReq() {
		});
		assertTrue(logs("DEBUG_MSG").contains("on req"));
		BaseResp resp = new BaseResp() {
			public int getType() {
				return 2;
			}
		};
		resp.errCode = -2;
		act.onResp(resp);
		assertEquals("-2", ShadowToast.getTextOfLatestToast());
		assertTrue(act.isFinishing());
	}

	// Sign-in, statistics and account

	@Test
	public void signInSendsTheAccountsIdAndTokenThenItsLocalPrices() {
		// CATALOGUE keeps insertion order, so the expected prices list tbv.80g before tbv.380g,
		// and "other" must not appear among them.
		IabHelper.CATALOGUE.put("tbv.80g", "NT$30");
		IabHelper.CATALOGUE.put("other", "NT$1");
		IabHelper.CATALOGUE.put("tbv.380g", "NT$150");
		signedIn(start(true));
		// Recomputes the id the way the UnityGame stub derives it: the name's hashCode with the
		// sign bit cleared, so it is never negative.
		String id = String.valueOf("alice".hashCode() & Integer.MAX_VALUE);
		// The login result has the form id#token#GO#52, where the token is "android_" followed by
		// a 36-character UUID string of hex digits and hyphens; prices come as id#price pairs
		// joined by '_'.
		assertTrue(lastToUnity(2).get(0).matches("VincentSDK.OnLoginResult\\(" + id + "#android_[-0-9a-f]{36}#GO#52\\)"));
		assertEquals("VincentSDK.OnGetLocalPrices(tbv.80g#NT$30_tbv.380g#NT$150)", lastToUnity(1).get(0));
	}

	@Test
	public void emptyAccountOrCancelFailsTheSignIn() {
		MainAct act = start(true).get();
		act.Login();
		// A blank account is trimmed to empty and fails just as Cancel does; Switch opens the same
		// dialog again. The two attempts must give exactly one fail each and send nothing else to
		// Unity.
		signIn(" ", BUTTON_POSITIVE);
		act.Switch();
		signIn("alice", BUTTON_NEGATIVE);
		assertEquals(List.of("VincentSDK.OnLoginResult(fail)", "VincentSDK.OnLoginResult(fail)"), logs("Unity"));
	}

	@Test
	public void switchGivesEachAccountItsOwnIdAndANewToken() {
		MainAct act = signedIn(start(true));
		String alice = lastToUnity(2).get(0);
		act.Switch();
		signIn("bob", BUTTON_POSITIVE);
		// Each account gets its own id. Alice's second sign-in repeats her id but carries a new
		// random token, so the whole message differs.
		assertNotEquals(id(alice), id(lastToUnity(2).get(0)));
		act.Switch();
		signIn("alice", BUTTON_POSITIVE);
		assertEquals(id(alice), id(lastToUnity(2).get(0)));
		assertNotEquals(alice, lastToUnity(2).get(0));
	}

	@Test
	public void resumeAndPauseLogFacebookEventsAndRechargeRefusesWhatItHolds() {
		ActivityController<MainAct> controller = start(true);
		// The purchase is added after launch, so only the pause and resume below can come across
		// it.
		IabHelper.OWNED.add(new Purchase("inapp", "tbv.80g", "{}", "c2ln"));
		controller.pause().resume();
		assertEquals(List.of("app active: com.gameone.tbv", "app inactive: com.gameone.tbv",
				"app active: com.gameone.tbv"), logs("AppEventsLogger"));
		// The purchase check is expected to refuse it, so it is not consumed and OWNED still holds
		// it.
		assertTrue(logs("GoogleBillingPayment").get(0).startsWith("purchase check refused tbv.80g"));
		assertEquals(1, IabHelper.OWNED.size());
	}

	@Test
	public void enterServerRedeemsEachOwnedPurchaseInOrderThroughThePurchaseCheck() {
		MainAct act = signedIn(start(true));
		act.LogAccount(1001, "alice", 3, 7, "s7", 1, 0, 10, "p", 0, "enterServer");
		// Entering a server is expected to log the role and server as the second UnityGame entry,
		// and to send the local prices again, which are empty because CATALOGUE is.
		assertEquals(List.of("game info: role 1001, server 7"), logs("UnityGame").subList(1, 2));
		assertEquals("VincentSDK.OnGetLocalPrices()", lastToUnity(1).get(0));

		IabHelper.OWNED.add(new Purchase("inapp", "tbv.special102", "{}", "c2ln"));
		IabHelper.OWNED.add(new Purchase("inapp", "tbv.80g", "{}", "c2ln"));
		// Signs in again once OWNED is filled. Each held purchase is then expected to be refused,
		// in OWNED's order, and reported to Unity as a failed payment.
		act.Switch();
		signIn("alice", BUTTON_POSITIVE);
		act.LogAccount(1001, "alice", 3, 7, "s7", 1, 0, 10, "p", 0, "enterServer");
		assertEquals(List.of("VincentSDK.OnPayResult(faild)", "VincentSDK.OnPayResult(faild)"), lastToUnity(2));
		List<String> refused = logs("GoogleBillingPayment");
		assertTrue(refused.get(0).startsWith("purchase check refused tbv.special102"));
		assertTrue(refused.get(1).startsWith("purchase check refused tbv.80g"));
	}

	// Billing

	@Test
	public void payCarriesANewTradeNumberAndFailsUnpaid() {
		// Without storage granted, Pay is expected to start no purchase flow.
		start(false).get().Pay("tbv.80g", "80g", 30, 1, 1001);
		assertTrue(logs("IabHelper").isEmpty());
		MainAct act = signedIn(start(true));
		// The IabHelper stub answers every purchase flow at once as cancelled by the user, so
		// Unity gets a failed payment.
		act.Pay("tbv.80g", "80g", 30, 1, 1001);
		assertEquals("VincentSDK.OnPayResult(faild)", lastToUnity(1).get(0));
		act.Pay("tbv.80g", "80g", 30, 1, 1001);
		List<String> flows = logs("IabHelper");
		// The payload is expected to be STCGP followed by 15 random digits, 20 characters in all;
		// the second Pay's payload differs because each draws new digits.
		assertTrue(flows.get(0).matches("purchase flow tbv.80g payload STCGP[0-9]{15}"));
		assertNotEquals(flows.get(0), flows.get(1));
	}

	@Test
	public void unclaimedResultGoesToTheSuperclassAndDestroyDisposesTheHelper() {
		ActivityController<MainAct> controller = start(true);
		MainAct act = signedIn(controller);
		act.onActivityResult(5, Activity.RESULT_OK, null);
		List<String> logged = logs("VincentSDK");
		assertEquals("onActivityResult()5,-1,null", logged.get(logged.size() - 1));
		assertNotNull(act.googleBillingPayment.getIabHelper());
		controller.destroy();
		// Destroying the activity is expected to dispose of the billing helper and drop the
		// reference to it.
		assertNull(act.googleBillingPayment.getIabHelper());
	}

	@Test
	public void onlyMgoPurchasesReportAndOnlyStatusOneSucceeds() {
		GameSDK sdk = new GameSDK();
		sdk.googleProduct = new GoogleProduct();
		sdk.googleProduct.setId(new String[]{"tbv.80g"});
		// Four calls but three expected messages: one of the calls is expected to send nothing to
		// Unity, and only one success is expected.
		MainAct.googleBillingPlugin plugin = start(true).get().new googleBillingPlugin();
		plugin.buyItem(1, "ok", "Mgo", null, sdk);
		plugin.buyItem(0, "no", "Mgo", null, sdk);
		plugin.buyItem(1, "ok", "Other", null, sdk);
		plugin.buyItem(1, "ok", "Mgo", sdk);
		assertEquals(List.of("VincentSDK.OnPayResult(success)", "VincentSDK.OnPayResult(faild)",
				"VincentSDK.OnPayResult(faild)"), logs("Unity"));
	}

	// Sharing and invites

	@Test
	public void facebookShareSendsTheImageAndReportsSuccessOnce() throws Exception {
		MainAct act = start(true).get();
		act.Share("facebook", "title", png(act));
		// RESULT_OK is handed once to the waiting share callback through the CallbackManager stub,
		// which gives OnShareSuccess.
		Intent sent = answer(act, Activity.RESULT_OK);
		assertEquals(Intent.ACTION_SEND, sent.getAction());
		assertNotNull(sent.getParcelableExtra(Intent.EXTRA_STREAM, Uri.class));
		assertTrue(logs("VincentSDK").contains("onActivityResult handle by fb"));
		act.Share("facebook", "title", png(act));
		// The cancelled second share must not add a second success message.
		answer(act, Activity.RESULT_CANCELED);
		assertEquals(List.of("VincentSDK.OnShareSuccess()"), logs("Unity"));
	}

	@Test
	public void facebookShareOfNoImageStartsNothingAndNoAppGivesAnError() throws Exception {
		MainAct act = start(true).get();
		File text = new File(act.getCacheDir(), "note.txt");
		Files.writeString(text.toPath(), "not an image");
		// Launch.start makes invalid image data decode to nothing, so a text file gives no bitmap
		// and no share is started.
		act.Share("facebook", "title", text.getPath());
		assertNull(shadowOf(act).getNextStartedActivityForResult());
		// From here on, an intent that no activity can handle makes startActivity throw
		// ActivityNotFoundException, as on a device without a sharing app.
		shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
		act.Share("facebook", "title", png(act));
		// The expected message starts with a space.
		assertTrue(logs("VincentSDK").contains(" custom error : no app can share the image"));
	}

	@Test
	public void lineShareStartsLinesLinkOrReportsWhyNot() {
		MainAct act = start(true).get();
		act.Share("line", "title", "hi all");
		// Uri.encode turns the space into %20.
		assertEquals("line://msg/text/hi%20all", shadowOf(act).getNextStartedActivity().getDataString());
		act.Share("line", "title", "");
		shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
		act.Share("line", "title", "hi all");
		// Entries 0 and 1 are the launch's tracking start and onCreate event, so entries 2 to 4
		// are the three shares: started, cancelled for empty content, and failed because LINE is
		// missing.
		assertEquals(List.of("share line content=hi all status=success error=",
				"share line content= status=cancel error=cancel",
				"share line content=LINE is not installed status=error error=LINE is not installed"),
				logs("Appsflyer").subList(2, 5));
		// Only the first share started an activity, and that one was already taken above.
		assertNull(shadowOf(act).getNextStartedActivity());
	}

	@Test
	public void facebookInviteSendsTheUrlAndReportsTheAnswer() {
		MainAct act = start(true).get();
		act.Invite("title", "https://tbv.example/invite", "invite.png");
		// The invite URL travels as the shared text.
		assertEquals("https://tbv.example/invite", answer(act, Activity.RESULT_OK).getStringExtra(Intent.EXTRA_TEXT));
		act.Invite("title", "https://tbv.example/invite", "invite.png");
		answer(act, Activity.RESULT_CANCELED);
		act.Invite("title", "", "invite.png");
		// An empty URL fails before anything is started; the reported error is the exception's
		// toString, which gives the class name and then the message.
		assertEquals(List.of("invite facebook content= status=success error=",
				"invite facebook content= status=cancel error=cancel",
				"invite facebook content= status=error error=com.facebook.FacebookException: no invite url"),
				logs("Appsflyer").subList(2, 5));
	}
}
