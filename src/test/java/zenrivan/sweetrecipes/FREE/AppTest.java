/*
 * Base class for the app's Robolectric tests. Its helpers start activities from intents the way
 * the system would, click views, and read back what a screen shows: card titles, table rows and
 * dialog text. Other helpers query the database. Every start or click ends with idle(), so
 * assertions see the state after queued main-thread work has run. DataBaseHelper's static
 * sInstance is set to null both before and after each test.
 */
package zenrivan.sweetrecipes.FREE;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Typeface;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

/**
 * Starts the app as the launcher does and follows the screens it opens. Robolectric keeps static
 * fields from one test to the next, so the database singleton is dropped around each test.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {

	protected Application app;

	@Before
	public void setUpApp() throws Exception {
		// Also run before each test, so a value left by any earlier run is cleared even for the
		// first test in this class.
		dropSingleton();
		app = RuntimeEnvironment.getApplication();
	}

	@After
	public void dropSingleton() throws Exception {
		// Found by name through reflection: if the field in DataBaseHelper is renamed,
		// getDeclaredField throws NoSuchFieldException and every test fails in setup.
		Field instance = DataBaseHelper.class.getDeclaredField("sInstance");
		instance.setAccessible(true);
		instance.set(null, null);
	}

	protected Main startMain() {
		// Uses the package's launch intent, which is the intent the home screen sends.
		Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
		// setup() takes the activity through create, start, resume and visible before the looper
		// is drained.
		Main main = Robolectric.buildActivity(Main.class, launch).setup().get();
		idle();
		return main;
	}

	/** Starts the activity that from asked for last, with its intent. */
	protected <T extends Activity> T next(Activity from, Class<T> type) {
		// Consumes the queued intent, so each call takes a different one. If none was queued,
		// getComponent throws a NullPointerException.
		Intent intent = shadowOf(from).getNextStartedActivity();
		// Fails with both class names before a wrong screen is built.
		assertEquals(type.getName(), intent.getComponent().getClassName());
		T activity = Robolectric.buildActivity(type, intent).setup().get();
		idle();
		return activity;
	}

	protected <T extends Activity> T tap(Activity from, int id, Class<T> type) {
		click(from.findViewById(id));
		return next(from, type);
	}

	protected static void click(View view) {
		view.performClick();
		idle();
	}

	protected static void idle() {
		shadowOf(Looper.getMainLooper()).idle();
	}

	protected static List<String> titles(Lista_ricette list) {
		List<String> titles = new ArrayList<String>();
		// Reads the adapter, so the titles reflect the current search and difficulty filter
		// without any layout pass.
		for (int i = 0; i < list.mCardArrayAdapter.getCount(); i++) {
			titles.add(((CustomCard) list.mCardArrayAdapter.getItem(i)).getDescrizioneRicetta());
		}
		return titles;
	}

	/** The list row of the card with that title, as the list shows it. */
	protected static View row(Lista_ricette list, String title) {
		// Builds a new row for that title's position with no recycled view.
		return list.mCardArrayAdapter.getView(titles(list).indexOf(title), null,
				(ViewGroup) list.findViewById(R.id.ricettaListView));
	}

	/** Starts a screen the way another app or screen would, with string extras in key, value pairs. */
	protected <T extends Activity> T start(Class<T> type, String... extras) {
		Intent intent = new Intent(app, type);
		// Arguments are taken in pairs: start(Dettaglio.class, "id", "3") puts the extra id = "3".
		// An odd count makes extras[i + 1] throw.
		for (int i = 0; i < extras.length; i += 2) {
			intent.putExtra(extras[i], extras[i + 1]);
		}
		T activity = Robolectric.buildActivity(type, intent).setup().get();
		idle();
		return activity;
	}

	protected static String text(Activity activity, int id) {
		return ((TextView) activity.findViewById(id)).getText().toString();
	}

	/** What each row of a table shows: "[ ] " before a checkbox, "**" before bold text. */
	protected static List<String> rows(Activity activity, int table) {
		TableLayout layout = activity.findViewById(table);
		List<String> rows = new ArrayList<String>();
		for (int i = 0; i < layout.getChildCount(); i++) {
			// Only the first cell of each row is read, and every child of the table must be a
			// TableRow or the cast throws.
			View cell = ((TableRow) layout.getChildAt(i)).getChildAt(0);
			if (cell instanceof TextView) {
				TextView text = (TextView) cell;
				// Bold is detected either by the shared DEFAULT_BOLD typeface or by the paint's
				// fake-bold flag.
				boolean bold = text.getTypeface() == Typeface.DEFAULT_BOLD || text.getPaint().isFakeBoldText();
				// The CheckBox check comes first because a CheckBox is also a TextView, so a bold
				// checkbox still reads "[ ] ".
				rows.add((cell instanceof CheckBox ? "[ ] " : bold ? "**" : "") + text.getText());
			} else {
				// Any first cell that is not text, such as an image, is reported as "<picture>".
				rows.add("<picture>");
			}
		}
		return rows;
	}

	/** The checkbox of a table that shows that text. */
	protected static CheckBox checkBox(Activity activity, int table, String text) {
		TableLayout layout = activity.findViewById(table);
		for (int i = 0; i < layout.getChildCount(); i++) {
			View cell = ((TableRow) layout.getChildAt(i)).getChildAt(0);
			if (cell instanceof CheckBox && ((CheckBox) cell).getText().toString().equals(text)) {
				return (CheckBox) cell;
			}
		}
		throw new AssertionError("no checkbox " + text);
	}

	protected static AlertDialog dialog() {
		// Returns the latest alert dialog shown in this test, or null if there is none, in which
		// case message() and answer() throw.
		return ShadowAlertDialog.getLatestAlertDialog();
	}

	protected static String message() {
		return shadowOf(dialog()).getMessage().toString();
	}

	protected static void answer(int button) {
		dialog().getButton(button).performClick();
		idle();
	}

	protected SQLiteDatabase db() {
		return DataBaseHelper.getInstance(app).getdatabase();
	}

	protected String query(String sql, String... args) {
		return query(db(), sql, args);
	}

	protected static String query(SQLiteDatabase db, String sql, String... args) {
		Cursor c = db.rawQuery(sql, args);
		StringBuilder out = new StringBuilder();
		while (c.moveToNext()) {
			// Only column 0 is read, and rows are joined by ";" with no trailing separator: rows 3
			// and 7 give "3;7", and no rows give "".
			out.append(out.length() > 0 ? ";" : "").append(c.getString(0));
		}
		c.close();
		return out.toString();
	}
}
