// Replaces the game SDK: what a Google Play query found.
package googlePlayBilling;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class Inventory {
	final HashMap<String, SkuDetails> skuMap = new HashMap<String, SkuDetails>();
	final List<Purchase> purchases = new ArrayList<Purchase>();

	public SkuDetails getSkuDetails(String sku) {
		return skuMap.get(sku);
	}

	public List<Purchase> getAllPurchases() {
		return purchases;
	}

	public Purchase getPurchase(String sku) {
		for (Purchase purchase : purchases) {
			if (purchase.getSku().equals(sku)) return purchase;
		}
		return null;
	}
}
