package zenrivan.sweetrecipes.FREE;

import android.content.Context;
import android.graphics.Typeface;

import java.util.Hashtable;

/**
 * Loads each font asset once and keeps it, so every Delius view shares one Typeface.
 */
public class FontCache {

	private static Hashtable<String, Typeface> fontCache = new Hashtable<String, Typeface>();

	public static Typeface get(String assetPath, Context context) {
		Typeface tf = fontCache.get(assetPath);
		if (tf == null) {
			tf = Typeface.createFromAsset(context.getAssets(), assetPath);
			fontCache.put(assetPath, tf);
		}
		return tf;
	}
}
