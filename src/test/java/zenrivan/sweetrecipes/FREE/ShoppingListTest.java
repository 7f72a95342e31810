/*
 * Drives the shopping list screens. On a recipe's detail screen, checked ingredients are carried
 * to AggiungiLista, which either creates a named list or adds them to the list chosen in its
 * spinner. From home, GestisciLista shows one row per list, deletes lists and opens
 * DettaglioListaSpesa. There the ticks are saved into acquistato. Each outcome is checked on
 * screen and in the lista_spesa and lista_spesa_ricetta tables.
 */
package zenrivan.sweetrecipes.FREE;

import static java.util.Arrays.asList;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.Spinner;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

public class ShoppingListTest extends AppTest {

	/**
	 * Ingredients are found by their shown label, such as "Flour : 200 g"; tapping lista_spesa
	 * then opens the AggiungiLista this returns.
	 */
	private AggiungiLista addFrom(String recipe, String... ingredients) {
		Dettaglio detail = start(Dettaglio.class, "id", recipe);
		for (String ingredient : ingredients) {
			checkBox(detail, R.id.tab_lista_ingredienti, ingredient).setChecked(true);
		}
		return tap(detail, R.id.lista_spesa, AggiungiLista.class);
	}

	/**
	 * The same AggiungiLista can be used for several tries, since only the name field changes
	 * between calls.
	 */
	private static void create(AggiungiLista add, String name) {
		((EditText) add.findViewById(R.id.nomelista)).setText(name);
		click(add.findViewById(R.id.crea_lista));
	}

	@Test
	public void checkedIngredientsUpToTheLastGoToANewList() {
		// Main's first start is where the database is installed, as StartTest checks, so every
		// test here begins with it.
		startMain();
		AggiungiLista add = addFrom("3", "Flour : 200 g", "Sugar : 1 tbsp");

		create(add, "Weekend");
		assertEquals("Shopping list created", message());
		assertEquals("Weekend", query("select descrizione from lista_spesa where id = 1"));
		// Rows come back separated by ";": list 1 gets ingredient 2 with "200 g" and ingredient 4
		// with "1 tbsp", both from recipe 3 and both not yet bought (0); the quantity is the part
		// of the label after " : ".
		assertEquals("2 3 200 g 0;4 3 1 tbsp 0", query("select id_ingrediente || ' ' || id_ricetta || ' ' || quantita"
				+ " || ' ' || acquistato from lista_spesa_ricetta where id_lista = 1 order by id_ingrediente"));
		// The new list must show up in the spinner straight away, as its first item.
		assertEquals("Weekend", ((Spinner) add.findViewById(R.id.spin_lista)).getItemAtPosition(0));
	}

	@Test
	public void withNoIngredientCheckedTheToastShowsAndNothingOpens() {
		startMain();
		Dettaglio detail = start(Dettaglio.class, "id", "3");

		click(detail.findViewById(R.id.lista_spesa));
		assertEquals("Select at least one ingredient", ShadowToast.getTextOfLatestToast());
		// A null next activity means the click opened nothing.
		assertNull(shadowOf(detail).getNextStartedActivity());
	}

	@Test
	public void anEmptyOrUsedNameIsRefusedAndCreatesNothing() {
		startMain();
		AggiungiLista add = addFrom("3", "Egg : 2");
		create(add, "Weekend");

		// An empty name and a name already used are both refused, so afterwards there is still one
		// list in the table and in the spinner.
		create(add, "");
		assertEquals("Enter a name for the shopping list", message());
		create(add, "Weekend");
		assertEquals("A shopping list with this name already exists", message());
		assertEquals("1", query("select count(*) from lista_spesa"));
		assertEquals(1, ((Spinner) add.findViewById(R.id.spin_lista)).getCount());
	}

	@Test
	public void addPutsTheIngredientsIntoTheChosenListOnceOrWarnsWhenThereIsNone() {
		startMain();
		AggiungiLista first = addFrom("3", "Egg : 2");
		// With no list yet, adding has no target and only warns.
		click(first.findViewById(R.id.aggiungi_lista));
		assertEquals("No shopping list yet: create one first", message());
		create(first, "Weekend");

		AggiungiLista second = addFrom("4", "Egg : 3", "Salt : 1 pinch");
		click(second.findViewById(R.id.aggiungi_lista));
		assertEquals("Shopping list updated", message());
		// The second click adds nothing new. Egg from recipe 3 and egg from recipe 4 stay as
		// separate rows (1 3 2 and 1 4 3), because items are kept per recipe.
		click(second.findViewById(R.id.aggiungi_lista));
		assertEquals("1 3 2;1 4 3;6 4 1 pinch", query("select id_ingrediente || ' ' || id_ricetta || ' ' || quantita"
				+ " from lista_spesa_ricetta where id_lista = 1 order by id_ricetta, id_ingrediente"));
	}

	/** GestisciLista, opened from home with two lists, the first holding two items. */
	private GestisciLista lists() {
		Main main = startMain();
		// Column order is id, descrizione for lists and id_lista, id_ingrediente, id_ricetta,
		// quantita, acquistato for items: list 1 holds an unbought ingredient 2 and a bought
		// ingredient 5 from recipe 3, while list 2 holds nothing.
		db().execSQL("insert into lista_spesa values (1, 'Weekend'), (2, 'Party')");
		db().execSQL("insert into lista_spesa_ricetta values (1, 2, 3, '200 g', 0), (1, 5, 3, '300 ml', 1)");
		return tap(main, R.id.listaspesa_button, GestisciLista.class);
	}

	private static View row(GestisciLista lists, int position) {
		// A fresh row view is built straight from the adapter, with no view to reuse, so its
		// buttons can be clicked without a layout pass.
		return lists.adapter.getView(position, null, (ListView) lists.findViewById(R.id.listaListView));
	}

	@Test
	public void manageListsShowsARowPerListAndOpensOnlyAListWithItems() {
		GestisciLista lists = lists();
		assertEquals(2, lists.adapter.getCount());

		click(row(lists, 1).findViewById(R.id.visualizza_button_menu));
		// List 2 has no items, so it only shows a toast and opens nothing.
		assertEquals("This shopping list is empty", ShadowToast.getTextOfLatestToast());
		assertNull(shadowOf(lists).getNextStartedActivity());
		click(row(lists, 0).findViewById(R.id.visualizza_button_menu));
		DettaglioListaSpesa items = next(lists, DettaglioListaSpesa.class);
		// acquistato 0 reads "(to buy)" and 1 reads "(bought)"; the recipe name appears on a
		// second line.
		assertEquals(asList("[ ] Flour : 200 g (to buy)\n(Pancakes)", "[ ] Milk : 300 ml (bought)\n(Pancakes)"), items(items));
		// Both cursors the screen used must be closed once the rows are shown.
		assertTrue(items.ingrediente.isClosed() && items.ricetta.isClosed());
	}

	@Test
	public void deleteAsksThenRemovesTheListAndItsItems() {
		GestisciLista lists = lists();

		click(row(lists, 0).findViewById(R.id.elimina_button_menu));
		assertEquals("Delete this shopping list?", message());
		answer(DialogInterface.BUTTON_POSITIVE);
		assertEquals("Shopping list deleted", ShadowToast.getTextOfLatestToast());
		assertEquals(1, lists.adapter.getCount());
		assertEquals("Party", query("select descrizione from lista_spesa"));
		// The list's items go with it: list 1 held both items and list 2 none, so none are left.
		assertEquals("0", query("select count(*) from lista_spesa_ricetta"));
	}

	@Test
	public void savingStoresTheTicksAndTheListShowsThemAgain() {
		GestisciLista lists = lists();
		click(row(lists, 0).findViewById(R.id.visualizza_button_menu));
		DettaglioListaSpesa items = next(lists, DettaglioListaSpesa.class);
		CheckBox flour = checkBox(items, R.id.lista_ingredienti, "Flour : 200 g (to buy)\n(Pancakes)");
		CheckBox milk = checkBox(items, R.id.lista_ingredienti, "Milk : 300 ml (bought)\n(Pancakes)");
		// Unbought items are red (rosso) and bought ones green (verde).
		assertEquals(items.getResources().getColor(R.color.rosso), flour.getCurrentTextColor());
		assertEquals(items.getResources().getColor(R.color.verde), milk.getCurrentTextColor());

		// Ticking flour and unticking milk, then saving, swaps their stored acquistato to 1 and 0,
		// changes their labels and recolours flour green.
		flour.setChecked(true);
		milk.setChecked(false);
		click(items.findViewById(R.id.salva_lista));
		List<String> saved = asList("[ ] Flour : 200 g (bought)\n(Pancakes)", "[ ] Milk : 300 ml (to buy)\n(Pancakes)");
		assertEquals(saved, items(items));
		assertEquals(items.getResources().getColor(R.color.verde), flour.getCurrentTextColor());
		assertEquals("2 1;5 0", query("select id_ingrediente || ' ' || acquistato from lista_spesa_ricetta order by 1"));

		// Opening the list again from the same GestisciLista reads the ticks back from the
		// database.
		click(row(lists, 0).findViewById(R.id.visualizza_button_menu));
		DettaglioListaSpesa again = next(lists, DettaglioListaSpesa.class);
		assertEquals(saved, items(again));
		assertEquals(true, checkBox(again, R.id.lista_ingredienti, "Flour : 200 g (bought)\n(Pancakes)").isChecked());
		assertEquals(items.getResources().getColor(R.color.rosso),
				checkBox(again, R.id.lista_ingredienti, "Milk : 300 ml (to buy)\n(Pancakes)").getCurrentTextColor());
	}

	/** The items of a list, without the dividers between them. */
	private static List<String> items(DettaglioListaSpesa screen) {
		// Copied so that removeIf works on this list and leaves the one rows returned untouched;
		// dividers show as "<picture>" and are dropped.
		List<String> items = new ArrayList<String>(rows(screen, R.id.lista_ingredienti));
		items.removeIf("<picture>"::equals);
		return items;
	}
}
