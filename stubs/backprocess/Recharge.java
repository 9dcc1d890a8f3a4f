// Replaces the game SDK: finishes the purchases that Google Play still holds.
package backprocess;

import android.content.Context;
import android.util.Log;

import generalClass.MgoConfig;
import googlePlayBilling.IabHelper;
import googlePlayBilling.Purchase;
import googlePlayCustom.GoogleBillingPayment;

public class Recharge {
	/** Each held purchase goes through the purchase check; one that passes is consumed. */
	public void restartTransaction(Context context) {
		String key = MgoConfig.getBase64Key();
		IabHelper helper = new IabHelper(context, key);
		for (Purchase purchase : helper.queryInventory(new String[0]).getAllPurchases()) {
			if (GoogleBillingPayment.isValid(key, purchase)) {
				helper.consume(purchase);
				Log.d("Recharge", "consumed " + purchase.getSku());
			}
		}
		helper.dispose();
	}
}
