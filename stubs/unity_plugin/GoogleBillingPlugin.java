// Replaces the game SDK: the Google Play billing callbacks.
package unity_plugin;

import generalClass.GameSDK;
import googlePlayBilling.Inventory;
import googlePlayBilling.Purchase;

public interface GoogleBillingPlugin {
	String buyItem(int id, String name, String description, Purchase objPurchase, GameSDK unityGameSDK);

	String buyItem(int id, String name, String description, GameSDK unityGameSDK);

	void getInventory(Inventory inventory);
}
