/*
 * Stand-in for the change-log library (not served). It remembers in its own preferences the
 * versionName that last ran: firstRun() is true when the installed one differs from it.
 */
package zenrivan.sweetrecipes.FREE;

import android.app.AlertDialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;

public class ChangeLog {

	private static final String PREFS = "changelog";
	private static final String VERSION_KEY = "last_version";
	private final Context context;
	private final String lastVersion;
	private final String thisVersion;

	public ChangeLog(Context context) {
		this.context = context;
		SharedPreferences prefs = context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
		lastVersion = prefs.getString(VERSION_KEY, "");
		String version;
		try {
			version = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
		} catch (PackageManager.NameNotFoundException e) {
			version = "";
		}
		thisVersion = version;
		prefs.edit().putString(VERSION_KEY, thisVersion).commit();
	}

	public boolean firstRun() {
		return !lastVersion.equals(thisVersion);
	}

	public AlertDialog getLogDialog() {
		return new AlertDialog.Builder(context)
				.setTitle("What's new")
				.setMessage("Sweet Recipes " + thisVersion + ": recipes, favourites, shopping lists and menus.")
				.setPositiveButton("OK", null)
				.create();
	}
}
