// Replaces the game SDK: a promo code the player owns.
package SDKList;

public class Promo {
	private final String id;
	private final String type;

	public Promo(String id, String type) {
		this.id = id;
		this.type = type;
	}

	public String getId() {
		return id;
	}

	public String getType() {
		return type;
	}
}
