// Replaces the game SDK: a purchase that Google Play holds, with its signed data.
package googlePlayBilling;

public class Purchase {
	private final String itemType;
	private final String sku;
	private final String originalJson;
	private final String signature;

	public Purchase(String itemType, String sku, String originalJson, String signature) {
		this.itemType = itemType;
		this.sku = sku;
		this.originalJson = originalJson;
		this.signature = signature;
	}

	public String getItemType() {
		return itemType;
	}

	public String getSku() {
		return sku;
	}

	public String getOriginalJson() {
		return originalJson;
	}

	public String getSignature() {
		return signature;
	}
}
