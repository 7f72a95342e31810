/*
 * Covers the ingredient search screens. Each tap on add appends a row whose first child is an
 * ingredient spinner and whose second child removes the row. A search counts, per category, the
 * recipes that hold every chosen ingredient. The counts show a view button only when they are
 * above zero, and that button opens the matching list. Cosacucino has per-category counts, and
 * ListaDellaSpesa has three counts.
 */
package zenrivan.sweetrecipes.FREE;

import static java.util.Arrays.asList;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;

import android.app.Activity;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.Spinner;
import android.widget.TableLayout;
import android.widget.TableRow;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;

public class SearchTest extends AppTest {

	/** Adds a row and picks the ingredient in its spinner. */
	@SuppressWarnings("unchecked")
	private static TableRow add(Activity search, String ingredient) {
		click(search.findViewById(R.id.aggiungi_button));
		TableLayout rows = search.findViewById(R.id.campi_ricerca);
		// The new row is the table's last child.
		TableRow row = (TableRow) rows.getChildAt(rows.getChildCount() - 1);
		Spinner spinner = (Spinner) row.getChildAt(0);
		// The ingredient is picked by its position in the spinner's adapter.
		spinner.setSelection(((ArrayAdapter<String>) spinner.getAdapter()).getPosition(ingredient));
		return row;
	}

	private static boolean shown(Activity activity, int id) {
		return activity.findViewById(id).getVisibility() == View.VISIBLE;
	}

	@Test
	public void rowsOfferEveryIngredientButTheHeadingInOrderAndGoWithTheirLastRemoval() {
		Cosacucino search = tap(startMain(), R.id.cosa_cucino_button, Cosacucino.class);
		TableRow first = add(search, "Onion");
		TableRow second = add(search, "Egg");
		assertEquals(true, shown(search, R.id.campi_ricerca));

		Spinner spinner = (Spinner) first.getChildAt(0);
		List<String> offered = new ArrayList<String>();
		for (int i = 0; i < spinner.getCount(); i++) {
			offered.add((String) spinner.getItemAtPosition(i));
		}
		// Ingredients are offered in alphabetical order, without the heading entry.
		assertEquals(asList("Bread", "Butter", "Carrot", "Cheese", "Chicken", "Egg", "Flour", "Garlic", "Lemon", "Lime",
				"Milk", "Mint", "Olive oil", "Onion", "Potato", "Rice", "Rum", "Salt", "Stock", "Sugar", "Tomato"), offered);
		click(first.findViewById(R.id.rimuovi));
		assertEquals(1, ((TableLayout) search.findViewById(R.id.campi_ricerca)).getChildCount());
		assertEquals(true, shown(search, R.id.campi_ricerca));
		click(second.findViewById(R.id.rimuovi));
		// Removing the last row hides the table entirely (GONE).
		assertEquals(View.GONE, search.findViewById(R.id.campi_ricerca).getVisibility());
	}

	@Test
	public void searchCountsPerCategoryTheRecipesHoldingEveryIngredientAndOpensThem() {
		Cosacucino search = tap(startMain(), R.id.cosa_cucino_button, Cosacucino.class);
		add(search, "Onion");
		// Onion alone gives 2 soups and 1 main course, and a view button shows only where the
		// count is above 0.
		click(search.findViewById(R.id.ricerca_button));
		assertEquals("Soups (2)", text(search, R.id.risultati_ricerca_soup));
		assertEquals("Main course (1)", text(search, R.id.risultati_ricerca_maincourse));
		assertEquals("Sweet (0)", text(search, R.id.risultati_ricerca_sweet));
		assertEquals(true, shown(search, R.id.vedi_soup));
		assertEquals(false, shown(search, R.id.vedi_sweet));

		add(search, "Butter");
		// Adding a row hides the old results until the search runs again.
		assertEquals(false, shown(search, R.id.dettaglio_risultati_ricerca));
		click(search.findViewById(R.id.ricerca_button));
		assertEquals(true, shown(search, R.id.dettaglio_risultati_ricerca));
		// With Onion and Butter, only recipes holding both count: 1 soup (Potato soup) and 1 main
		// course (Chicken risotto).
		assertEquals("Soups (1)", text(search, R.id.risultati_ricerca_soup));
		assertEquals("Appetizers (0)", text(search, R.id.risultati_ricerca_appetizers));
		assertEquals(false, shown(search, R.id.vedi_appetizers));
		assertEquals(asList("Potato soup"), titles(tap(search, R.id.vedi_soup, Lista_ricette.class)));
		assertEquals(asList("Chicken risotto"), titles(tap(search, R.id.vedi_maincourse, Lista_ricette.class)));
	}

	@Test
	public void theOlderSearchScreenFillsItsThreeCountsAndOpensWhatItFound() {
		startMain();
		ListaDellaSpesa search = start(ListaDellaSpesa.class);
		add(search, "Milk");
		TableRow removed = add(search, "Egg");
		// The row's second child removes that row.
		click(removed.getChildAt(1));
		assertEquals(1, ((TableLayout) search.findViewById(R.id.campi_ricerca)).getChildCount());

		click(search.findViewById(R.id.ricerca_button));
		assertEquals("Breakfast (0)", text(search, R.id.risultati_ricerca_breakfast));
		assertEquals("Secondi Piatti (1)", text(search, R.id.risultati_ricerca_secondi));
		assertEquals("Dolci (1)", text(search, R.id.risultati_ricerca_dolci));
		// A category with no results shows no view button, whether it is invisible or gone.
		assertNotEquals(View.VISIBLE, search.findViewById(R.id.vedi_breakfast).getVisibility());
		assertEquals(asList("Potato soup"), titles(tap(search, R.id.vedi_secondi, Lista_ricette.class)));
		assertEquals(asList("Rice pudding"), titles(tap(search, R.id.vedi_dolci, Lista_ricette.class)));
	}
}
