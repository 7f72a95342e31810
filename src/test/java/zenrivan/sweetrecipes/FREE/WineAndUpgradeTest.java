/*
 * Checks the wine sheet Dettaglio_vino: its tables of facts, its bold runs, the text shown for a
 * blank description or pairing, zoom that is kept between starts, and its site button. Then checks
 * the database upgrade on a start that ChangeLog sees as a first run. An older database is
 * replaced while favourites, menus and shopping lists are carried over. A database already at the
 * current version is left as it is, and an unreadable file is replaced.
 */
package zenrivan.sweetrecipes.FREE;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Typeface;
import android.text.Spanned;
import android.text.style.StyleSpan;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;

import java.io.FileOutputStream;

import org.junit.Test;

public class WineAndUpgradeTest extends AppTest {

	private static TextView cell(Dettaglio_vino wine, int table) {
		// The text sits in the first cell of the first row of the given TableLayout.
		return (TextView) ((TableRow) ((TableLayout) wine.findViewById(table)).getChildAt(0)).getChildAt(0);
	}

	/** The text with each bold span in asterisks. */
	private static String marked(TextView view) {
		Spanned text = (Spanned) view.getText();
		StringBuilder out = new StringBuilder(text);
		StyleSpan[] spans = text.getSpans(0, text.length(), StyleSpan.class);
		// Each span's end mark goes in before its start mark, since an insert at the start would
		// move the end offset by one. Walking from the last span keeps the offsets of earlier
		// spans valid when later spans lie further on: a bold span over "Anno : " (0 to 7) gives
		// "*Anno : *".
		for (int i = spans.length - 1; i >= 0; i--) {
			if (spans[i].getStyle() == Typeface.BOLD) {
				out.insert(text.getSpanEnd(spans[i]), '*').insert(text.getSpanStart(spans[i]), '*');
			}
		}
		return out.toString();
	}

	@Test
	public void wineSheetShowsItsFactsDescriptionPairingTasteAndScent() {
		startMain();
		Dettaglio_vino wine = start(Dettaglio_vino.class, "id", "1");

		assertEquals("Hill Red", cell(wine, R.id.txt_nome).getText().toString());
		// Each label and its " : " are bold and the value is plain, one fact per line; the price
		// line ends with a space before its newline.
		assertEquals("*Anno : *2019\n*Formato : *0.75 l\n*Tipologia : *Still\n*Colore : *Ruby red\n*Nazione : *Italy\n"
				+ "*Regione : *Tuscany\n*Produttore : *Rossi Estate\n*Cantina : *Rossi Cellars\n*Classificazione : *DOCG\n"
				+ "*Denominazione : *Chianti\n*Grado alcolico : *13% in volume\n*Servire a : *18 gradi\n"
				+ "*Prezzo indicativo : *15 EUR \n", marked(cell(wine, R.id.txt_informazioni_principali)));
		// Each sentence goes on its own line with its first letter bold.
		assertEquals("*D*eep ruby red.\n*N*otes of cherry and violet.\n", marked(cell(wine, R.id.txt_descrizione)));
		assertEquals("*R*ed meat.\n*A*ged cheese.\n", marked(cell(wine, R.id.txt_abbinamento)));
		assertEquals("*Sapore : *Dry and balanced\n\n*Profumo : *Red fruit and spice\n",
				marked(cell(wine, R.id.txt_altre_informazioni)));
	}

	@Test
	public void wineWithNoOrBlankDescriptionOrPairingSaysSoAndAnEllipsisAddsNoSentence() {
		startMain();
		db().execSQL("update vini set descrizione = '', abbinamento = '' where id = 1");
		Dettaglio_vino wine = start(Dettaglio_vino.class, "id", "1");

		// Empty text gives a single bold line saying there is none.
		assertEquals("*Nessuna descrizione presente!*\n", marked(cell(wine, R.id.txt_descrizione)));
		assertEquals("*Nessuna abbinamento presente!*\n", marked(cell(wine, R.id.txt_abbinamento)));

		// "Deep... ruby red." splits at the ellipsis into "Deep." and "ruby red." with no extra
		// sentence for the dots, while a pairing of only spaces counts as blank.
		db().execSQL("update vini set descrizione = 'Deep... ruby red.', abbinamento = '   ' where id = 1");
		Dettaglio_vino again = start(Dettaglio_vino.class, "id", "1");
		assertEquals("*D*eep.\n*r*uby red.\n", marked(cell(again, R.id.txt_descrizione)));
		assertEquals("*Nessuna abbinamento presente!*\n", marked(cell(again, R.id.txt_abbinamento)));
	}

	@Test
	public void wineZoomChangesTheSizeByTwoAndKeepsIt() {
		startMain();
		Dettaglio_vino wine = start(Dettaglio_vino.class, "id", "1");
		float size = cell(wine, R.id.txt_nome).getTextSize();

		click(wine.findViewById(R.id.zoom_in));
		// zoom_in adds 2 to the text size, and a new sheet opens at that size, so the setting is
		// kept between starts.
		assertEquals(size + 2, cell(wine, R.id.txt_nome).getTextSize(), 0.01);
		Dettaglio_vino again = start(Dettaglio_vino.class, "id", "1");
		assertEquals(size + 2, cell(again, R.id.txt_nome).getTextSize(), 0.01);
		click(again.findViewById(R.id.zoom_out));
		assertEquals(size, cell(again, R.id.txt_nome).getTextSize(), 0.01);
	}

	@Test
	public void wineSiteButtonSendsAViewIntentWithItsUrl() {
		startMain();
		Dettaglio_vino wine = start(Dettaglio_vino.class, "id", "1");

		click(wine.findViewById(R.id.vai_link));
		// The site button must start an ACTION_VIEW intent carrying the wine's URL as its data.
		Intent view = shadowOf(wine).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, view.getAction());
		assertEquals("https://wines.example/hill-red", view.getDataString());
	}

	/** Closes the installed database and makes the next start the first one of a new version. */
	private void newVersion() throws Exception {
		// Closing the database and dropping the singleton lets the next start open the file
		// afresh. Clearing the changelog preferences makes last_version "", so firstRun is true.
		db().close();
		dropSingleton();
		app.getSharedPreferences("changelog", 0).edit().clear().commit();
	}

	@Test
	public void aNewVersionReplacesAnOldDatabaseAndCarriesTheUsersData() throws Exception {
		startMain();
		// Marks the installed database as version 1.2, so the next first run treats it as old.
		db().execSQL("update versione_db set id_versione = '1.2'");
		db().execSQL("delete from ricetta where id = 12");
		db().execSQL("update ricetta set preferito = '1' where id in (3, 7)");
		db().execSQL("insert into menu values (1, 'Mum''s Sunday')");
		db().execSQL("insert into menu_ricetta values (1, 7)");
		db().execSQL("insert into lista_spesa values (1, 'Weekend')");
		db().execSQL("insert into lista_spesa_ricetta values (1, 2, 3, '200 g', 1), (1, 5, 3, '300 ml', 0)");
		newVersion();

		startMain();
		assertEquals("1.3", query("select id_versione from versione_db"));
		assertEquals("1.3", query(Main.myDbHelper.getdatabase(), "select id_versione from versione_db"));
		// Recipe 12 was deleted above, so finding it again proves the recipe data was replaced.
		assertEquals("Rice pudding", query("select descrizione from ricetta where id = 12"));
		// Favourites, the menu with its quoted name, its recipe, and the shopping list with its
		// bought flags all come through the upgrade unchanged.
		assertEquals("3;7", query("select id from ricetta where preferito = '1' order by id"));
		assertEquals("1 Mum's Sunday", query("select id || ' ' || descrizione from menu"));
		assertEquals("1 7", query("select id_menu || ' ' || id_ricetta from menu_ricetta"));
		assertEquals("1 Weekend", query("select id || ' ' || descrizione from lista_spesa"));
		assertEquals("2 3 200 g 1;5 3 300 ml 0", query("select id_ingrediente || ' ' || id_ricetta || ' ' || quantita"
				+ " || ' ' || acquistato from lista_spesa_ricetta order by id_ingrediente"));
	}

	@Test
	public void aNewVersionLeavesADatabaseAtTheCurrentVersionAsItIs() throws Exception {
		startMain();
		db().execSQL("insert into glossario values ('Zest', 'The outer skin of a citrus fruit.')");
		newVersion();

		startMain();
		// The glossary row added at the current version survives, so that database was not
		// replaced.
		assertEquals("Zest", query("select vocabolo from glossario where vocabolo like 'Z%'"));
	}

	@Test
	public void aNewVersionReplacesADatabaseThatCannotBeRead() throws Exception {
		startMain();
		newVersion();
		// Written after the database is closed, so the next start finds a file it cannot read and
		// must replace it with one holding all 13 recipes.
		FileOutputStream garbage = new FileOutputStream(app.getDatabasePath("ricette_free"));
		garbage.write("this is not a database, just some text that is long enough".getBytes("UTF-8"));
		garbage.close();

		startMain();
		assertEquals("13", query(Main.myDbHelper.getdatabase(), "select count(*) from ricetta"));
	}
}
