// Replaces the game SDK: trade numbers.
package generalClass;

import java.security.SecureRandom;

public class Encrypt {
	private final SecureRandom random = new SecureRandom();

	/** The prefix followed by random digits, length characters in all. */
	public String getTradeNo(String prefix, int length) {
		StringBuilder tradeNo = new StringBuilder(prefix);
		while (tradeNo.length() < length) {
			tradeNo.append(random.nextInt(10));
		}
		return tradeNo.toString();
	}
}
