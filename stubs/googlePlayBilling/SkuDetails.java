// Replaces the game SDK: a product's details in Google Play.
package googlePlayBilling;

public class SkuDetails {
	private final String price;

	public SkuDetails(String price) {
		this.price = price;
	}

	public String getPrice() {
		return price;
	}
}
