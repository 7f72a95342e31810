/*
 * Checks the detail screen. The text zoom level is kept in the "grandezza_font" preferences under
 * "font". Lifecycle callbacks show that the recipe and wine screens resume through the framework.
 * The favourite toggle is stored in the ricetta table, and the link button sends a view intent.
 * The favourites tile filters by category.
 */
package zenrivan.sweetrecipes.FREE;

import static java.util.Arrays.asList;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Bundle;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

public class RecipeTest extends AppTest {

	private static float nameSize(Dettaglio detail) {
		return ((TextView) detail.findViewById(R.id.label_nome_ricetta)).getTextSize();
	}

	@Test
	public void zoomChangesTheTextSizeByTwoAndKeepsItForTheNextRecipe() {
		startMain();
		Dettaglio first = start(Dettaglio.class, "id", "3");
		float size = nameSize(first);

		click(first.findViewById(R.id.zoom_in));
		// Zooming in adds 2 to the size, and the level is stored, so the next recipe opens at that
		// size.
		assertEquals(size + 2, nameSize(first), 0.01);
		Dettaglio next = start(Dettaglio.class, "id", "4");
		assertEquals(size + 2, nameSize(next), 0.01);
		click(next.findViewById(R.id.zoom_out));
		assertEquals(size, nameSize(next), 0.01);
	}

	@Test
	public void zoomOutStopsBelowThree() {
		startMain();
		// The level is stored as a string.
		app.getSharedPreferences("grandezza_font", 0).edit().putString("font", "2").commit();
		Dettaglio detail = start(Dettaglio.class, "id", "3");

		click(detail.findViewById(R.id.zoom_out));
		// The name's size is the stored level plus 15, so level 2 gives 17. Zooming out at 2
		// changes neither the size nor the stored value.
		assertEquals(2 + 15, nameSize(detail), 0.01);
		assertEquals("2", app.getSharedPreferences("grandezza_font", 0).getString("font", null));
	}

	@Test
	public void recipeAndWineScreensRunTheFrameworksResume() {
		startMain();
		final List<Activity> resumed = new ArrayList<Activity>();
		// The callback is registered after Main has started, so it records only the two screens
		// opened below, in order.
		app.registerActivityLifecycleCallbacks(new Application.ActivityLifecycleCallbacks() {
			public void onActivityResumed(Activity activity) { resumed.add(activity); }
			public void onActivityCreated(Activity activity, Bundle state) {}
			public void onActivityStarted(Activity activity) {}
			public void onActivityPaused(Activity activity) {}
			public void onActivityStopped(Activity activity) {}
			public void onActivitySaveInstanceState(Activity activity, Bundle state) {}
			public void onActivityDestroyed(Activity activity) {}
		});

		Dettaglio detail = start(Dettaglio.class, "id", "3");
		Dettaglio_vino wine = start(Dettaglio_vino.class, "id", "1");
		assertEquals(asList(detail, wine), resumed);
	}

	@Test
	public void favouriteButtonAddsTheRecipeAndRemovesItAgain() {
		startMain();
		Dettaglio detail = start(Dettaglio.class, "id", "3");
		ImageButton favourite = detail.findViewById(R.id.preferito);
		// A recipe that is not a favourite starts with the add icon.
		assertEquals(R.drawable.aggiungi_preferiti, shadowOf(favourite.getDrawable()).getCreatedFromResId());

		click(favourite);
		assertEquals(R.drawable.rimuovi_preferiti, shadowOf(favourite.getDrawable()).getCreatedFromResId());
		assertEquals("Recipe added to favourites", ShadowToast.getTextOfLatestToast());
		// The flag is stored as "1", and reopening the recipe shows the remove icon.
		assertEquals("1", query("select preferito from ricetta where id = 3"));
		ImageButton reopened = start(Dettaglio.class, "id", "3").findViewById(R.id.preferito);
		assertEquals(R.drawable.rimuovi_preferiti, shadowOf(reopened.getDrawable()).getCreatedFromResId());

		// Clicking again on the first screen turns the flag back to "0".
		click(favourite);
		assertEquals(R.drawable.aggiungi_preferiti, shadowOf(favourite.getDrawable()).getCreatedFromResId());
		assertEquals("Recipe removed from favourites", ShadowToast.getTextOfLatestToast());
		assertEquals("0", query("select preferito from ricetta where id = 3"));
	}

	@Test
	public void siteButtonSendsAViewIntentWithTheRecipesLink() {
		startMain();
		Dettaglio detail = start(Dettaglio.class, "id", "3");

		// The link button sends ACTION_VIEW with the recipe's link as its data.
		click(detail.findViewById(R.id.vai_link));
		Intent view = shadowOf(detail).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, view.getAction());
		assertEquals("https://recipes.example/pancakes", view.getDataString());
	}

	@Test
	public void favouritesTileOpensOnlyTheFavouritesOfThatCategory() {
		Main main = startMain();
		// Recipes 1 and 7 are marked as favourites, but only 1 is an appetizer, so that list shows
		// Bruschetta alone.
		db().execSQL("update ricetta set preferito = '1' where id in (1, 7)");
		Preferiti favourites = tap(main, R.id.preferiti_button, Preferiti.class);
		assertNotNull(((ImageView) favourites.findViewById(R.id.sweet_button)).getDrawable());

		Lista_ricette list = tap(favourites, R.id.appetizers_button, Lista_ricette.class);
		assertEquals(asList("Bruschetta"), titles(list));
	}

	@Test
	public void favouritesTileWithNoFavouriteShowsTheToastAndOpensNothing() {
		Preferiti favourites = tap(startMain(), R.id.preferiti_button, Preferiti.class);

		// A category with no favourites shows a toast and starts nothing.
		click(favourites.findViewById(R.id.sweet_button));
		assertEquals("No favourite recipe in this category", ShadowToast.getTextOfLatestToast());
		assertNull(shadowOf(favourites).getNextStartedActivity());
	}
}
