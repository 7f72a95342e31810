/*
 * Checks Main on a first start and on a second start of the same version. A first start leaves 13
 * recipes in the database, shows the change log mentioning 1.3, and gives every home tile a
 * picture and a caption. A second start shows no new dialog and keeps what the user changed.
 */
package zenrivan.sweetrecipes.FREE;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.os.Looper;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import java.time.Duration;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

public class StartTest extends AppTest {

	/**
	 * Each tile is followed, in the same parent, by its caption TextView.
	 */
	private static final int[] TILES = {R.id.appetizers_button, R.id.breakfast_button, R.id.ontheside_button,
			R.id.soup_button, R.id.maincourse_button, R.id.sweet_button, R.id.listaspesa_button, R.id.menu_button,
			R.id.cosa_cucino_button, R.id.preferiti_button, R.id.fai_sentire_voce_button, R.id.about_button,
			R.id.vocabolario_button};

	@Test
	public void firstStartCopiesTheDatabaseShowsTheChangeLogAndTheTiles() throws Exception {
		Main main = startMain();

		assertEquals("13", query("select count(*) from ricetta"));
		AlertDialog log = ShadowAlertDialog.getLatestAlertDialog();
		assertTrue(log.isShowing());
		assertTrue(shadowOf(log).getMessage().toString().contains("1.3"));
		ViewGroup tiles = (ViewGroup) main.findViewById(R.id.appetizers_button).getParent();
		for (int id : TILES) {
			ImageView tile = main.findViewById(id);
			// Tile pictures arrive later, so this polls up to 200 times, each time sleeping 10 ms
			// and advancing the main looper 100 ms, before asserting.
			for (int i = 0; i < 200 && tile.getDrawable() == null; i++) {
				Thread.sleep(10);
				shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
			}
			assertNotNull(tile.getDrawable());
			TextView caption = (TextView) tiles.getChildAt(tiles.indexOfChild(tile) + 1);
			assertTrue(caption.getText().length() > 0);
		}
	}

	@Test
	public void secondStartOfTheSameVersionKeepsTheDatabaseAndShowsNoChangeLog() {
		startMain().finish();
		db().execSQL("update ricetta set preferito = '1' where id = 3");
		// Counting the shown dialogs first means an unchanged count proves no change log opened:
		// ChangeLog.firstRun is false once last_version equals the installed versionName.
		int dialogs = ShadowDialog.getShownDialogs().size();

		startMain();

		assertEquals(dialogs, ShadowDialog.getShownDialogs().size());
		// The favourite set between the two starts survives, so the database was not copied again.
		assertEquals("3", query("select id from ricetta where preferito = '1'"));
	}
}
