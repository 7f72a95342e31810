package zenrivan.sweetrecipes.FREE;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

/**
 * Screen density and downsampled decoding of image resources.
 */
public class Utils {

	/**
	 * The screen's density in dots per inch, e.g. 160 on an mdpi screen.
	 */
	public static int getDensity(Context context) {
		return context.getResources().getDisplayMetrics().densityDpi;
	}

	/**
	 * Reads the bounds first, then decodes with the sample size that Dettaglio.BitmapLoader.getScale
	 * gives for the requested size.
	 */
	public static Bitmap decodeSampledBitmapFromResource(Resources res, int resId, int reqWidth, int reqHeight) {
		BitmapFactory.Options options = new BitmapFactory.Options();
		options.inJustDecodeBounds = true;
		BitmapFactory.decodeResource(res, resId, options);
		options.inSampleSize = Dettaglio.BitmapLoader.getScale(options.outWidth, options.outHeight, reqWidth, reqHeight);
		options.inJustDecodeBounds = false;
		return BitmapFactory.decodeResource(res, resId, options);
	}
}
