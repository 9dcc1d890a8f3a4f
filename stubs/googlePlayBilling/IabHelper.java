// Stand-in for Google Play billing, which can't be had here. It serves CATALOGUE (product id to
// price) and OWNED (the purchases the player already holds); both start empty, and only a test's
// or a run's own code fills them. Every purchase flow answers at once: unpaid, the user cancelled.
package googlePlayBilling;

import android.app.Activity;
import android.content.Context;
import android.util.Log;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;

public class IabHelper {
	public static final int IABHELPER_USER_CANCELLED = -1005;
	public static final LinkedHashMap<String, String> CATALOGUE = new LinkedHashMap<String, String>();
	public static final List<Purchase> OWNED = new ArrayList<Purchase>();

	public interface OnIabPurchaseFinishedListener {
		void onIabPurchaseFinished(int response, String message, Purchase info);
	}

	private int waitingRequestCode = -1;
	private OnIabPurchaseFinishedListener waitingListener;

	public IabHelper(Context context, String base64PublicKey) {
	}

	/** The details of the asked ids that the catalogue holds, and the owned purchases. */
	public Inventory queryInventory(String[] skus) {
		Inventory inventory = new Inventory();
		for (String sku : skus) {
			if (CATALOGUE.containsKey(sku)) inventory.skuMap.put(sku, new SkuDetails(CATALOGUE.get(sku)));
		}
		inventory.purchases.addAll(OWNED);
		return inventory;
	}

	public void launchPurchaseFlow(Activity act, String sku, int requestCode,
			OnIabPurchaseFinishedListener listener, String extraData) {
		Log.d("IabHelper", "purchase flow " + sku + " payload " + extraData);
		waitingRequestCode = requestCode;
		waitingListener = listener;
		handleActivityResult(requestCode, Activity.RESULT_CANCELED, null);
	}

	/** Claims only the result of a purchase flow still waiting for its answer. */
	public boolean handleActivityResult(int requestCode, int resultCode, android.content.Intent data) {
		if (requestCode != waitingRequestCode) return false;
		waitingRequestCode = -1;
		waitingListener.onIabPurchaseFinished(IABHELPER_USER_CANCELLED, "User cancelled.", null);
		return true;
	}

	public void consume(Purchase purchase) {
		OWNED.remove(purchase);
	}

	public void dispose() {
		waitingListener = null;
		waitingRequestCode = -1;
	}
}
