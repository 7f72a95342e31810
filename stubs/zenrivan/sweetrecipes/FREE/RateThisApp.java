/*
 * Stand-in for the rating library (not served). The app's own rater in Main counts the launch
 * and opens the prompt when it is due, so onStart hands each launch on to it once.
 */
package zenrivan.sweetrecipes.FREE;

import android.content.Context;

public class RateThisApp {

	public static void onStart(Context context) {
		Main.app_launched(context);
	}

	/**
	 * Main.app_launched has already opened the prompt in onStart when it was due.
	 */
	public static void showRateDialogIfNeeded(Context context) {
	}
}
