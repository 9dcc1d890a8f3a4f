// Replaces the game SDK: the game's settings.
package generalClass;

public class MgoConfig {
	/** The game's Google Play licence key; this repository has none. */
	public static String getBase64Key() {
		return "";
	}
}
