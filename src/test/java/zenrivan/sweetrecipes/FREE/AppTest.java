package zenrivan.sweetrecipes.FREE;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Looper;
import android.view.View;

import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Field;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * Starts the app as the launcher does and follows the screens it opens. Robolectric keeps static
 * fields from one test to the next, so the database singleton is dropped around each test.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {

	protected Application app;

	@Before
	public void setUpApp() throws Exception {
		dropSingleton();
		app = RuntimeEnvironment.getApplication();
	}

	@After
	public void dropSingleton() throws Exception {
		Field instance = DataBaseHelper.class.getDeclaredField("sInstance");
		instance.setAccessible(true);
		instance.set(null, null);
	}

	protected Main startMain() {
		Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
		Main main = Robolectric.buildActivity(Main.class, launch).setup().get();
		idle();
		return main;
	}

	/** Starts the activity that from asked for last, with its intent. */
	protected <T extends Activity> T next(Activity from, Class<T> type) {
		Intent intent = shadowOf(from).getNextStartedActivity();
		assertEquals(type.getName(), intent.getComponent().getClassName());
		T activity = Robolectric.buildActivity(type, intent).setup().get();
		idle();
		return activity;
	}

	protected <T extends Activity> T tap(Activity from, int id, Class<T> type) {
		click(from.findViewById(id));
		return next(from, type);
	}

	protected void click(View view) {
		view.performClick();
		idle();
	}

	protected static void idle() {
		shadowOf(Looper.getMainLooper()).idle();
	}

	protected SQLiteDatabase db() {
		return DataBaseHelper.getInstance(app).getdatabase();
	}

	protected String query(String sql, String... args) {
		Cursor c = db().rawQuery(sql, args);
		StringBuilder out = new StringBuilder();
		while (c.moveToNext()) {
			out.append(out.length() > 0 ? ";" : "").append(c.getString(0));
		}
		c.close();
		return out.toString();
	}
}
