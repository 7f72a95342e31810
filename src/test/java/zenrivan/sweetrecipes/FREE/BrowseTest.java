/*
 * Follows browsing from a home tile into a category's card list and on to a recipe's detail
 * screen. The tests check the list titles, the search-text and difficulty filters, and how the
 * detail screen lays out a recipe's times, ingredients, steps, pictures and cocktail fields from
 * the bundled data. Each test starts Main before opening other screens.
 */
package zenrivan.sweetrecipes.FREE;

import static java.util.Arrays.asList;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Spinner;
import android.widget.TextView;

import java.util.Collections;
import java.util.List;

import org.junit.Test;

public class BrowseTest extends AppTest {

	@Test
	public void categoryTileListsItsRecipesAsCardsUnderItsHeader() {
		Lista_ricette list = tap(startMain(), R.id.soup_button, Lista_ricette.class);

		assertEquals(asList("Potato soup", "Tomato soup"), titles(list));
		// The list header's background is the category's small drawable.
		assertEquals(R.drawable.soups_small,
				shadowOf(list.findViewById(R.id.intestazione_tipo_piatto).getBackground()).getCreatedFromResId());
		// Potato soup's card shows the third difficulty image.
		ImageView difficulty = row(list, "Potato soup").findViewById(R.id.carddemo_myapps_main_inner_difficolta);
		assertEquals(R.drawable.difficolta_3, shadowOf(difficulty.getDrawable()).getCreatedFromResId());
		TextView title = row(list, "Potato soup").findViewById(R.id.carddemo_myapps_main_inner_title);
		assertEquals("Potato soup", title.getText().toString());
	}

	@Test
	public void searchKeepsRecipesWhoseNameOrStepsHoldTheTextInAnyCase() {
		Lista_ricette list = tap(startMain(), R.id.appetizers_button, Lista_ricette.class);
		EditText search = list.findViewById(R.id.ricerca);

		// The match ignores case and also looks in the steps: "GARLIC" finds Bruschetta through
		// "Rub it with garlic".
		search.setText("GARLIC");
		assertEquals(asList("Bruschetta"), titles(list));
		search.setText("puffs");
		assertEquals(asList("Cheese puffs"), titles(list));
		search.setText("no such thing");
		assertEquals(Collections.emptyList(), titles(list));
	}

	@Test
	public void difficultySpinnerKeepsOneDifficultyAndPositionZeroKeepsAll() {
		Lista_ricette list = tap(startMain(), R.id.appetizers_button, Lista_ricette.class);
		Spinner difficulty = list.findViewById(R.id.difficolta_ricetta);

		// The spinner's listener runs through the looper, so idle() is needed before reading the
		// titles. Position 2 keeps only Cheese puffs.
		difficulty.setSelection(2);
		idle();
		assertEquals(asList("Cheese puffs"), titles(list));
		difficulty.setSelection(0);
		idle();
		assertEquals(asList("Bruschetta", "Cheese puffs"), titles(list));
	}

	@Test
	public void tappingACardOpensItsRecipeWithIngredientsHeadingAndSteps() {
		Lista_ricette list = tap(startMain(), R.id.maincourse_button, Lista_ricette.class);
		row(list, "Chicken risotto").performClick();
		Dettaglio detail = next(list, Dettaglio.class);

		assertEquals("Chicken risotto", text(detail, R.id.label_nome_ricetta));
		assertEquals("Chef: Marco", text(detail, R.id.label_nome_cuoco));
		assertEquals("Prep. time : 20 min", text(detail, R.id.label_tempo_preparazione));
		assertEquals("Cook time  : 30 min", text(detail, R.id.label_tempo_cottura));
		assertEquals("Total time : 50 min", text(detail, R.id.label_tempo_totale));
		// The first row holds the servings, then there is one checkbox per ingredient. A sub-group
		// gets a bold heading indented with spaces, followed by its own checkboxes.
		assertEquals(asList("Serves : 4", "[ ] Rice : 320 g", "[ ] Chicken : 300 g", "[ ] Onion : 1",
				"[ ] Butter : 40 g", "**   For the stock", "[ ] Stock : 1 l"), rows(detail, R.id.tab_lista_ingredienti));
		// A heading row comes first, and every step is followed by a " " spacer row.
		assertEquals(asList("Preparation", "Soften the onion in butter and toast the rice.", " ",
				"Add the stock a little at a time, then the chicken.", " "), rows(detail, R.id.tabella_preparazione));
	}

	@Test
	public void stepPictureIsShownBetweenTheStepTexts() {
		startMain();
		// Opens the detail screen directly, with only the "id" extra.
		Dettaglio detail = start(Dettaglio.class, "id", "1");

		// A step's picture row sits after its text and before its spacer, and a step's text may
		// hold a newline.
		assertEquals(asList("Preparation", "Toast the bread.\nRub it with garlic.", "<picture>", " ",
				"Top with chopped tomato and a drop of olive oil.", " "), rows(detail, R.id.tabella_preparazione));
	}

	@Test
	public void cocktailShowsBarmanTypeInWordsPreparationTimeAndCuriosity() {
		startMain();
		// Recipe 13 is a cocktail: the cook label reads "Barman:", and the name label stacks the
		// barman, the type in words and the preparation time on separate lines.
		Dettaglio detail = start(Dettaglio.class, "id", "13");

		assertEquals("Barman: Paolo", text(detail, R.id.label_nome_cuoco));
		assertEquals("Barman: Paolo\nLong Drink\nTempo di preparazione : 5 minuti", text(detail, R.id.label_nome_ricetta));
		List<String> steps = rows(detail, R.id.tabella_preparazione);
		// The last two step rows are the curiosity heading and its text.
		assertEquals(asList("Curiosità", "It was a favourite of writers in old Havana."),
				steps.subList(steps.size() - 2, steps.size()));
	}
}
