// Replaces the game SDK: carries out UnityGame's billing requests through Google Play's helper.
package googlePlayCustom;

import android.util.Base64;
import android.util.Log;

import java.security.KeyFactory;
import java.security.Signature;
import java.security.spec.X509EncodedKeySpec;
import java.util.LinkedList;

import SDKList.GoogleProduct;
import SDKList.Promo;
import generalClass.GameSDK;
import googlePlayBilling.IabHelper;
import googlePlayBilling.Inventory;
import googlePlayBilling.Purchase;
import unity_plugin.GoogleBillingPlugin;

public class GoogleBillingPayment {
	private static final int PURCHASE_REQUEST = 10001;
	private IabHelper iabHelper;
	private Inventory inventory = new Inventory();

	public IabHelper getIabHelper() {
		return iabHelper;
	}

	public void setIabHelper(IabHelper iabHelper) {
		this.iabHelper = iabHelper;
	}

	/** The owned purchases that the last query found. */
	public LinkedList<Promo> getPromosCode() {
		LinkedList<Promo> promos = new LinkedList<Promo>();
		for (Purchase purchase : inventory.getAllPurchases()) {
			promos.add(new Promo(purchase.getSku(), purchase.getItemType()));
		}
		return promos;
	}

	public void start(final GameSDK sdk, final GoogleBillingPlugin plugin) {
		if (iabHelper == null) iabHelper = new IabHelper(sdk.context, sdk.base64Key);
		GoogleProduct product = sdk.googleProduct;
		if ("getLocalPrice".equals(product.getType())) {
			inventory = iabHelper.queryInventory(product.getId());
			plugin.getInventory(inventory);
		} else if ("purchase".equals(product.getType())) {
			iabHelper.launchPurchaseFlow(sdk.activity, product.getId()[0], PURCHASE_REQUEST,
					(response, message, purchase) -> plugin.buyItem(response, message, "Mgo", sdk),
					product.getTransactionNumber());
		} else if ("promo".equals(product.getType())) {
			Purchase purchase = inventory.getPurchase(product.getId()[0]);
			if (isValid(sdk.base64Key, purchase)) {
				iabHelper.consume(purchase);
				plugin.buyItem(1, "promo code redeemed", "Mgo", purchase, sdk);
			} else {
				plugin.buyItem(0, "purchase signature not verified", "Mgo", purchase, sdk);
			}
		}
	}

	/** The purchase check: the signature over the signed data, against the base64 key (SHA1withRSA). */
	public static boolean isValid(String base64Key, Purchase purchase) {
		try {
			Signature signature = Signature.getInstance("SHA1withRSA");
			signature.initVerify(KeyFactory.getInstance("RSA")
					.generatePublic(new X509EncodedKeySpec(Base64.decode(base64Key, Base64.DEFAULT))));
			signature.update(purchase.getOriginalJson().getBytes("UTF-8"));
			return signature.verify(Base64.decode(purchase.getSignature(), Base64.DEFAULT));
		} catch (Exception e) {
			Log.d("GoogleBillingPayment", "purchase check refused " + purchase.getSku() + ": " + e);
			return false;
		}
	}
}
