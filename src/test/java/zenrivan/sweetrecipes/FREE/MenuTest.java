/*
 * Covers menus. A recipe is added from its detail screen into a new or an existing menu. Menus are
 * managed from the home tile, where they can be viewed or deleted. A menu's recipe list can be
 * opened, and a recipe can be taken out of it. Results are checked in the menu and menu_ricetta
 * tables with SQL.
 */
package zenrivan.sweetrecipes.FREE;

import static java.util.Arrays.asList;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.Spinner;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

public class MenuTest extends AppTest {

	private AggiungiMenu addFrom(String recipe) {
		// Opens the recipe's detail screen by id and taps its add-to-menu button.
		return tap(start(Dettaglio.class, "id", recipe), R.id.aggiungi_menu, AggiungiMenu.class);
	}

	private static void create(AggiungiMenu add, String name) {
		((EditText) add.findViewById(R.id.nomemenu)).setText(name);
		click(add.findViewById(R.id.crea_menu));
	}

	@Test
	public void aNewNameCreatesAMenuHoldingTheRecipe() {
		startMain();
		AggiungiMenu add = addFrom("3");

		create(add, "Sunday");
		assertEquals("Menu created", message());
		// The first menu gets id 1, and the link row ties menu 1 to recipe 3.
		assertEquals("1 Sunday", query("select id || ' ' || descrizione from menu"));
		assertEquals("1 3", query("select id_menu || ' ' || id_ricetta from menu_ricetta"));
		// The new menu appears at spinner position 0 on the same screen.
		assertEquals("Sunday", ((Spinner) add.findViewById(R.id.spin_menu)).getItemAtPosition(0));
	}

	@Test
	public void anEmptyOrUsedNameIsRefused() {
		startMain();
		AggiungiMenu add = addFrom("3");
		create(add, "Sunday");

		// An empty name is refused first, and then the existing name is refused, so the table
		// still holds one menu.
		create(add, "");
		assertEquals("Enter a name for the menu", message());
		create(add, "Sunday");
		assertEquals("A menu with this name already exists", message());
		assertEquals("1", query("select count(*) from menu"));
	}

	@Test
	public void addPutsTheRecipeIntoTheChosenMenuOnceOrWarnsWhenThereIsNone() {
		startMain();
		AggiungiMenu first = addFrom("3");
		// Adding before any menu exists only warns.
		click(first.findViewById(R.id.aggiungi_menu));
		assertEquals("No menu yet: create one first", message());
		create(first, "Sunday");

		AggiungiMenu second = addFrom("7");
		// The second screen picks Sunday, the only menu. A second add of recipe 7 is refused, so
		// menu 1 holds 3 and 7 once each.
		click(second.findViewById(R.id.aggiungi_menu));
		assertEquals("Recipe added to the menu", message());
		click(second.findViewById(R.id.aggiungi_menu));
		assertEquals("This recipe is already in the menu", message());
		assertEquals("3;7", query("select id_ricetta from menu_ricetta where id_menu = 1 order by 1"));
	}

	private GestisciMenu menus() {
		Main main = startMain();
		// Rows are written after Main is running, with fixed ids. Menu 2 gets no recipes.
		db().execSQL("insert into menu values (1, 'Sunday'), (2, 'Empty')");
		db().execSQL("insert into menu_ricetta values (1, 11), (1, 1), (1, 7)");
		return tap(main, R.id.menu_button, GestisciMenu.class);
	}

	private static View row(GestisciMenu menus, int position) {
		// Builds a new row from the screen's adapter for that position.
		return menus.adapter.getView(position, null, (ListView) menus.findViewById(R.id.menuListView));
	}

	private Lista_ricette sunday(GestisciMenu menus) {
		click(row(menus, 0).findViewById(R.id.visualizza_button_menu));
		return next(menus, Lista_ricette.class);
	}

	@Test
	public void manageMenusOpensAMenusRecipesFromEveryCategory() {
		GestisciMenu menus = menus();
		assertEquals(2, menus.adapter.getCount());

		// From the button, an empty menu gets a toast and starts no screen.
		click(row(menus, 1).findViewById(R.id.visualizza_button_menu));
		assertEquals("This menu has no recipes", ShadowToast.getTextOfLatestToast());
		assertNull(shadowOf(menus).getNextStartedActivity());
		Lista_ricette list = sunday(menus);
		// Recipes come from several categories and are listed by id (1, 7, 11), not in the order
		// they were inserted (11, 1, 7).
		assertEquals(asList("Bruschetta", "Tomato soup", "Lemon cake"), titles(list));
		assertEquals(R.drawable.menu_small,
				shadowOf(list.findViewById(R.id.intestazione_tipo_piatto).getBackground()).getCreatedFromResId());
	}

	@Test
	public void deleteAsksThenRemovesTheMenuAndItsRecipes() {
		GestisciMenu menus = menus();

		click(row(menus, 0).findViewById(R.id.elimina_button_menu));
		assertEquals("Delete this menu?", message());
		// The positive answer removes the menu together with all its links.
		answer(DialogInterface.BUTTON_POSITIVE);
		assertEquals("Menu deleted", ShadowToast.getTextOfLatestToast());
		assertEquals(1, menus.adapter.getCount());
		assertEquals("Empty", query("select descrizione from menu"));
		assertEquals("0", query("select count(*) from menu_ricetta"));
	}

	@Test
	public void tappingAMenuRowWarnsWhenEmptyAndElseViewsOrDeletesIt() {
		GestisciMenu menus = menus();
		ListView list = menus.findViewById(R.id.menuListView);

		// Tapping the row itself for an empty menu shows an alert, where the view button showed a
		// toast.
		list.performItemClick(row(menus, 1), 1, 1);
		assertEquals("This menu has no recipes", message());
		list.performItemClick(row(menus, 0), 0, 0);
		// On a filled menu's row, the negative answer opens its recipes and the positive answer
		// deletes it.
		answer(DialogInterface.BUTTON_NEGATIVE);
		assertEquals(asList("Bruschetta", "Tomato soup", "Lemon cake"), titles(next(menus, Lista_ricette.class)));
		list.performItemClick(row(menus, 0), 0, 0);
		answer(DialogInterface.BUTTON_POSITIVE);
		assertEquals(1, menus.adapter.getCount());
		assertEquals("Empty", query("select descrizione from menu"));
		assertEquals("0", query("select count(*) from menu_ricetta"));
	}

	@Test
	public void inAMenuARecipeIsViewedOrTakenOut() {
		Lista_ricette list = sunday(menus());

		row(list, "Tomato soup").performClick();
		// Inside a menu's list, tapping a card asks first. The negative answer opens the detail
		// screen for recipe 7.
		answer(DialogInterface.BUTTON_NEGATIVE);
		assertEquals("7", next(list, Dettaglio.class).id);
		row(list, "Bruschetta").performClick();
		answer(DialogInterface.BUTTON_POSITIVE);
		assertEquals("Recipe removed from the menu", ShadowToast.getTextOfLatestToast());
		assertEquals(asList("Tomato soup", "Lemon cake"), titles(list));
		// After Bruschetta (id 1) is taken out, links to 7 and 11 remain.
		assertEquals("7;11", query("select id_ricetta from menu_ricetta order by 1"));
	}
}
