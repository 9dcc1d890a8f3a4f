// Replaces the game SDK: one Google Play billing request.
package SDKList;

public class GoogleProduct {
	private String[] id;
	private int gamepoint;
	private String transactionNumber;
	private String type;
	private String productType;

	public String[] getId() {
		return id;
	}

	public void setId(String[] id) {
		this.id = id;
	}

	public int getGamepoint() {
		return gamepoint;
	}

	public void setGamepoint(int gamepoint) {
		this.gamepoint = gamepoint;
	}

	public String getTransactionNumber() {
		return transactionNumber;
	}

	public void setTransactionNumber(String transactionNumber) {
		this.transactionNumber = transactionNumber;
	}

	public String getType() {
		return type;
	}

	public void setType(String type) {
		this.type = type;
	}

	public void setProductType(String productType) {
		this.productType = productType;
	}
}
