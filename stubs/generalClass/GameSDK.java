// Replaces the game SDK: its state, filled by UnityGame and read by the billing.
package generalClass;

import android.app.Activity;
import android.content.Context;

import SDKList.GoogleProduct;
import googlePlayCustom.GoogleBillingPayment;

public class GameSDK {
	public Context context;
	public Activity activity;
	public String base64Key;
	public GoogleProduct googleProduct;
	public GoogleBillingPayment googleBillingPayment;
	public GameInfo gameInfo;

	public String getProductId() {
		return googleProduct.getId()[0];
	}

	public int getGamepoint() {
		return googleProduct.getGamepoint();
	}

	public GoogleBillingPayment getGoogleBillingPayment() {
		return googleBillingPayment;
	}
}
