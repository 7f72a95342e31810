/*
 * Shows the detail screen for one recipe, built from the SQLite database using the recipe id
 * passed in the intent extras. onResume picks a base text size, either from the saved "font"
 * preference or from the screen width, and then rebuilds the whole screen by calling onCreate; the
 * zoom buttons change that size, save it and rebuild the same way. onCreate reads the recipe row,
 * then its ingredients and preparation steps, and adds rows to two TableLayouts. It then wires
 * buttons for the shopping list, the favourites toggle, the web link and the menu. The static
 * database handle and the fields filled from the recipe row (tipo_piatto, preferito, link,
 * numero_persone) must be set before the later queries and listeners use them.
 */
package zenrivan.sweetrecipes.FREE;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Bundle;
import android.view.Display;
import android.view.View;
import android.view.ViewParent;
import android.widget.CheckBox;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TableLayout;
import android.widget.TableLayout.LayoutParams;
import android.widget.TableRow;
import android.widget.TextView;
import android.widget.Toast;

import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.List;

public class Dettaglio extends Activity
{
	private String numero_persone;
	/**
	 * Base text size; each label adds its own offset, e.g. the title uses dim_testo + 15, so a
	 * base of 10 gives 25.
	 */
	public int dim_testo;
	/**
	 * Holds the raw description of each displayed step, one per line, in step order.
	 */
	public String descrizione_step_totali;
	/**
	 * Its tag mirrors preferito: 0 means it can be added, 1 means it can be removed.
	 */
	public ImageButton btnPreferito;
	public String link;
	/**
	 * Parsed from the "id" extra and spliced into every SQL statement on this screen.
	 */
	public int numero_ricetta;
	public String id;
	public Cursor ricette;
	public String preferito;
	/**
	 * Dish type code from the recipe row; "K" marks a cocktail, and the value also filters the
	 * ingredient query.
	 */
	public String tipo_piatto = "";
	public int larghezza, densita;
	public String curiosita_cocktail;
	/**
	 * Static handle from the DataBaseHelper singleton; it is reassigned on each onCreate and used
	 * by the favourites listener.
	 */
	public static SQLiteDatabase mioDataBase;

	@Override
	protected void onResume()
	{
		// Sentinel meaning no size has been saved yet; it can never equal a numeric size string.
		final String DEFAULT = "Nessun valore";
		String grandezza_font;

		SharedPreferences mFile = getSharedPreferences("grandezza_font", MODE_PRIVATE);
		grandezza_font = mFile.getString("font", DEFAULT);
		// With no saved size, narrower screens get a larger base: below 320 px gives 15, 320–479
		// gives 12, and 480 or more gives 10, so a 400 px wide display yields 12.
		if (grandezza_font.equals(DEFAULT))
		{
			Display display = getWindowManager().getDefaultDisplay();
			larghezza = display.getWidth();
			if (larghezza < 320)
			{
				dim_testo = 15;
			}
			if (larghezza < 480 && larghezza >= 320)
			{
				dim_testo = 12;
			}
			if (larghezza >= 480)
			{
				dim_testo = 10;
			}
		}
		else
		{
			// The zoom buttons save the size with Integer.toString, so parseInt reads it back.
			dim_testo = Integer.parseInt(grandezza_font);

		}
		densita = Utils.getDensity(Dettaglio.this);
		super.onResume();
		// Rebuilds the screen so the chosen size takes effect; at launch onCreate has already run
		// with dim_testo still 0, and this second pass applies the real size.
		onCreate(null);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		// attivity da lanciare quando si seleziona una ricetta
		super.onCreate(savedInstanceState);
		// Setting the content view again discards every row added by a previous pass, so repeated
		// onCreate calls do not duplicate table rows.
		setContentView(R.layout.dettaglio);
		int paddingPixel = 10;

		float density = getResources().getDisplayMetrics().density;
		// Converts 10 dp to pixels; at density 2.0 this gives 20 px of side padding for the header
		// labels.
		int paddingDp = (int) (paddingPixel * density);
		Display display = getWindowManager().getDefaultDisplay();
		larghezza = display.getWidth();
		// colorare la barra titolo della pagina
		TextView titleBar = (TextView) getWindow().findViewById(
				android.R.id.title);
		// The window may have no title view, so the colouring only happens when it exists.
		if (titleBar != null)
		{
			titleBar.setTextColor(Color.WHITE);
			ViewParent parent = titleBar.getParent();
			if (parent != null && parent instanceof View)
			{
				View parentView = (View) parent;
				parentView.setBackgroundColor(Color.rgb(194, 24, 91));
			}
		}

		// label per aumentare e ridure la dimensione della lettera
		View zoom_avanti_Button = findViewById(R.id.zoom_in);
		zoom_avanti_Button.setOnClickListener(new View.OnClickListener()
		{
			public void onClick(View v)
			{

				// Each tap grows the base size by 2, saves it so later visits reuse it, and
				// rebuilds the screen.
				dim_testo += 2;
				SharedPreferences mFile = getSharedPreferences(
						"grandezza_font", MODE_PRIVATE);
				SharedPreferences.Editor editor = mFile.edit();
				editor.putString("font", Integer.toString(dim_testo));
				editor.commit();
				onCreate(null);

			}
		});
		View zoom_indietro_Button = findViewById(R.id.zoom_out);
		zoom_indietro_Button.setOnClickListener(new View.OnClickListener()
		{
			public void onClick(View v)
			{

				// Only shrinks while the size is at least 3, so it never goes below 1; for
				// example, 3 becomes 1 and further taps do nothing.
				if (dim_testo >= 3)
				{
					dim_testo -= 2;
					SharedPreferences mFile = getSharedPreferences(
							"grandezza_font", MODE_PRIVATE);
					SharedPreferences.Editor editor = mFile.edit();
					editor.putString("font", Integer.toString(dim_testo));
					editor.commit();
					onCreate(null);
				}

			}
		});

		// The launching intent must carry "id" as a numeric string, or parseInt throws.
		Bundle b = getIntent().getExtras();
		id = b.getString("id");
		numero_ricetta = Integer.parseInt(id);
		mioDataBase = DataBaseHelper.getInstance(this).getdatabase();

		// Because numero_ricetta is an int, the concatenation yields text such as "select * from
		// ricetta where id=42".
		this.ricette = Dettaglio.mioDataBase.rawQuery(
				"select * from ricetta where id=" + numero_ricetta, null);
		int index;

		TextView nome_ricetta = ((TextView) findViewById(R.id.label_nome_ricetta));
		TextView nome_cuoco = ((TextView) findViewById(R.id.label_nome_cuoco));
		String testo, autore, tempo_preparazione_s, tempo_cottura_s, tempo_totale_s;

		// Every row matching the id is read, and values from the last row overwrite earlier ones.
		if (ricette.moveToFirst())
		{
			do
			{
				index = ricette.getColumnIndex("descrizione");
				testo = ricette.getString(index);
				index = ricette.getColumnIndex("nick");
				autore = ricette.getString(index);
				// recupero il nome della ricetta
				nome_ricetta.setTextSize(dim_testo + 15);
				nome_ricetta.setText(testo);

				testo = "Chef: " + autore;
				index = ricette.getColumnIndex("tipo_piatto");
				tipo_piatto = ricette.getString(index);
				// For a cocktail, the title label shows the barman line, the drink type and the
				// preparation time in place of the recipe name.
				if (tipo_piatto.equals("K"))
				{
					// se è un cocktail cambio qualche valore
					testo = testo.replace("Chef", "Barman");
					// recupero la curiosità del cocktail
					index = ricette.getColumnIndex("curiosita_cock");
					curiosita_cocktail = ricette.getString(index);
					index = ricette.getColumnIndex("tipo_cock");
					String tipo_cock = ricette.getString(index);
					// One-letter type codes map to readable labels; any other code is shown
					// unchanged.
					if (tipo_cock.equals("L"))
					{
						tipo_cock = "Long Drink";
					}
					if (tipo_cock.equals("A"))
					{
						tipo_cock = "Alcolico";
					}
					if (tipo_cock.equals("C"))
					{
						tipo_cock = "Cocktail Classico";
					}
					index = ricette.getColumnIndex("tempo_prep_cock");
					String tempo_prep_cock = ricette.getString(index);
					String info_cocktail = (testo + "\n" + tipo_cock
							+ "\nTempo di preparazione : " + tempo_prep_cock + " minuti");
					nome_ricetta.setText(info_cocktail);

				}

				index = ricette.getColumnIndex("tempo_preparazione");
				tempo_preparazione_s = ricette.getString(index);
				index = ricette.getColumnIndex("tempo_cottura");
				tempo_cottura_s = ricette.getString(index);
				index = ricette.getColumnIndex("tempo_totale");
				tempo_totale_s = ricette.getString(index);
				TextView tempo_preparazione = ((TextView) findViewById(R.id.label_tempo_preparazione));
				TextView tempo_cottura = ((TextView) findViewById(R.id.label_tempo_cottura));
				TextView tempo_totale = ((TextView) findViewById(R.id.label_tempo_totale));
				tempo_preparazione.setTextSize(dim_testo + 7);
				tempo_preparazione.setText("Prep. time : "
						+ tempo_preparazione_s);

				tempo_cottura.setTextSize(dim_testo + 7);
				tempo_cottura.setText("Cook time  : " + tempo_cottura_s);

				tempo_totale.setTextSize(dim_testo + 7);
				tempo_totale.setText("Total time : " + tempo_totale_s);

				nome_cuoco.setTextSize(dim_testo + 10);

				nome_cuoco.setText(testo);
				index = ricette.getColumnIndex("numero_persone");
				numero_persone = ricette.getString(index);
				index = ricette.getColumnIndex("link");
				link = ricette.getString(index);
				index = ricette.getColumnIndex("preferito");
				// "0" means the recipe is not a favourite; this decides the button icon and tag
				// further down.
				preferito = ricette.getString(index);

			} while (ricette.moveToNext());
		}
		ricette.close();

		// inzio recupero la lista degli ingredienti
		Cursor ingredienti = Dettaglio.mioDataBase
				.rawQuery(
						"SELECT b.descrizione,b.id,a.quantita FROM ingrediente AS b INNER JOIN ingredienti_ricette AS a ON a.id_ingredienti = b.id and a.id_ricetta ="
								+ numero_ricetta
								+ " inner join ricetta as r on r.id=a.id_ricetta and tipo_piatto='"
								+ tipo_piatto + "'", null);

		// The ingredient query also requires the recipe's tipo_piatto to match, so it relies on
		// the loop above. With no rows, the header, the ingredient rows and the shopping-list
		// listener are all skipped.
		if (ingredienti.moveToFirst())
		{
			TableLayout tab_ingredienti = (TableLayout) findViewById(R.id.tab_lista_ingredienti);
			TableRow tr = new TableRow(this);
			// inserisco l'intestazione con il numero delle persone
			TextView tx = new TextView(this);
			tx.setText("Serves : " + numero_persone);
			tx.setTextSize(dim_testo + 10);
			tx.setTextColor(getResources().getColor(R.color.viola));
			tx.setPadding(paddingDp, 0, paddingDp, 0);
			tr.addView(tx);
			tab_ingredienti.addView(tr);
			String descrizione, quantita;
			int id;

			do
			{
				index = ingredienti.getColumnIndex("descrizione");
				descrizione = ingredienti.getString(index);
				// Rows described "INTESTAZIONE MENU" are section headings: their quantita is shown
				// as a bold, indented label with no checkbox.
				if (!descrizione.equals("INTESTAZIONE MENU"))
				{
					tr = new TableRow(this);
					CheckBox ck = new CheckBox(this);

					index = ingredienti.getColumnIndex("quantita");
					quantita = ingredienti.getString(index);
					index = ingredienti.getColumnIndex("id");
					id = Integer.parseInt(ingredienti.getString(index));
					// The checkbox id carries the ingredient id so the shopping-list handler can
					// read it back with getId.
					ck.setId(id);
					ck.setText(descrizione + " : " + quantita);
					ck.setTypeface(CaricaFont.Fonts.DELIUS);
					ck.setTextSize(dim_testo + 5);
					ck.setTextColor(getResources().getColor(R.color.nero));

					tr.addView(ck);
					tab_ingredienti.addView(tr);
				}
				else
				{
					tr = new TableRow(this);
					TextView tx1 = new TextView(this);
					index = ingredienti.getColumnIndex("quantita");
					quantita = ingredienti.getString(index);
					tx1.setTypeface(null, Typeface.BOLD);
					tx1.setTextSize(dim_testo + 7);
					tx1.setText("   " + quantita);

					tr.addView(tx1);
					tab_ingredienti.addView(tr);
				}

			} while (ingredienti.moveToNext());
			View aggiungi_lista = findViewById(R.id.lista_spesa);
			aggiungi_lista.setOnClickListener(new View.OnClickListener()
			{
				public void onClick(View v)
				{
					Intent intent = new Intent(Dettaglio.this,
							AggiungiLista.class);
					// recupero il tablayout della lista di ingredienti
					TableLayout tl = (TableLayout) findViewById(R.id.tab_lista_ingredienti);
					TableRow row;
					CheckBox ck;
					int num_view = tl.getChildCount();
					Boolean trovata = false;
					String tutti_ingredienti = "";
					// Row 0 is the "Serves" header.
					for (int i = 1; i < num_view; i++)
					{
						row = (TableRow) tl.getChildAt(i);
						// Heading rows hold a plain TextView, so the cast fails and the row is
						// skipped.
						try
						{
							ck = (CheckBox) row.getChildAt(0);
							if (ck.isChecked())
							{

								// Each checked row adds "#id&text"; checking ingredient 7 labelled
								// "Sugar : 100 g" appends "#7&Sugar : 100 g".
								String appoggio = Integer.toString(ck.getId())
										+ "&" + ck.getText().toString();
								tutti_ingredienti += "#" + appoggio;
							}
						}
						catch (ClassCastException e)
						{
						}
					}
					if (tutti_ingredienti.equals(""))
					{
						trovata = false;
					}
					else
					{
						trovata = true;
					}
					if (!trovata)
					{
						Toast toast = Toast
								.makeText(
										Dettaglio.this,
										getResources()
												.getString(
														R.string.seleziona_ingrediente),
										Toast.LENGTH_LONG);
						toast.show();
					}
					else
					{
						// The extra is the recipe number, ";", then the entries, e.g. "42;#7&Sugar
						// : 100 g#9&Eggs : 2".
						intent.putExtra("lista_ingredienti", numero_ricetta
								+ ";" + tutti_ingredienti);
						startActivity(intent);
					}
				}
			});
		}
		ingredienti.close();
		// fine recupero la lista degli ingredienti

		// inizio recupero la lista delle descrizioni degli step
		Cursor descrizione_step = Dettaglio.mioDataBase.rawQuery(
				"select * from descrizione_step where id_ricetta="
						+ numero_ricetta + " order by passo", null);
		// The preparation table starts with a coloured header row before any step rows.
		TableLayout tl = (TableLayout) findViewById(R.id.tabella_preparazione);
		TableRow trow = new TableRow(this);
		// costruisco l'intestazione
		TextView tx = new TextView(this);
		tx.setText(getResources().getString(R.string.preparazione));
		tx.setTextSize(dim_testo + 10);
		tx.setTextColor(getResources().getColor(R.color.viola));
		tx.setPadding(paddingDp, 0, paddingDp, 0);
		trow.addView(tx);
		tl.addView(trow);

		// fine costruisco l'intestazione
		int numero_step = 0;
		if (descrizione_step.moveToFirst())
		{
			do
			{
				numero_step = numero_step + 1;

				// tabella che compone il singolo step
				TableRow tr = new TableRow(this);

				index = descrizione_step.getColumnIndex("descrizione");
				String descrizione = descrizione_step.getString(index);
				String stringa_da_inserire;
				String nome_file_immagine;
				List<String> arrayTestiImmagini = new ArrayList<String>();
				// metto i testi e le immagini nella stessa lista
				boolean ciSonoTesti = false;
				// Splits the description into text pieces and image names at <pic>name</pic>
				// markers; "Mix.<pic>a.jpg</pic>Serve" becomes "Mix.", "a.jpg", "Serve".
				do {
					if (descrizione.indexOf("<pic>") != -1) {
						stringa_da_inserire = descrizione.substring(0, descrizione.indexOf("<pic>"));
						if (stringa_da_inserire.equals("")) {
							//se inizia con <pic> è un'immagine
							nome_file_immagine = descrizione.substring(5, descrizione.indexOf("</pic>"));
							arrayTestiImmagini.add(nome_file_immagine);
							//tolgo quello che ho messo dalla stringa
							descrizione = descrizione.substring(nome_file_immagine.length() + 11, descrizione.length());
						} else {
							//è un testo
							ciSonoTesti = true;
							arrayTestiImmagini.add(stringa_da_inserire);
							// Only the text before the marker is removed, so the next pass starts
							// at "<pic>" and takes the image branch.
							descrizione = descrizione.substring(stringa_da_inserire.length(), descrizione.length());
						}
					} else {
						//è un testo
						ciSonoTesti = true;
						arrayTestiImmagini.add(descrizione);
						descrizione = "";
					}
				} while (descrizione.length() > 0);

				//inizio a caricare/inserire i testi e le immagini contenuti nella lista
				TextView testo_preparazione_1;
				ImageView view_immagine;
				boolean immagineCaricata = false;
				// Images are 40% of the screen width, rounded up: 720 px gives 288. A height of 0
				// in resize lets Picasso keep the aspect ratio.
				int larghezzaImmagine = (int) Math.ceil(larghezza / 2.5);
				for (String testoDaInserire : arrayTestiImmagini) {
					// A piece containing ".jpg" is looked up as a raw resource named by the part
					// before ".jpg"; an id of 0 means no such resource, and the piece is dropped.
					if (testoDaInserire.indexOf(".jpg") != -1) {
						//se è un immagine
						int id_immagine = getResources().getIdentifier(testoDaInserire.substring(0, testoDaInserire.indexOf(".jpg")), "raw", getPackageName());
						if (id_immagine != 0) {
							immagineCaricata = true;
							tr = new TableRow(this);
							view_immagine = new ImageView(this);
							Picasso.with(this)
								.load(id_immagine)
								.resize(larghezzaImmagine, 0)
								.config(Bitmap.Config.RGB_565)
								.into(view_immagine);

							tr.addView(view_immagine);
							tl.addView(tr, new LayoutParams(
								LayoutParams.FILL_PARENT,
								LayoutParams.WRAP_CONTENT));
							tl.setShrinkAllColumns(true); /* Make all columns shrinkable. */

						}
					} else {
						//carico il testo
						testo_preparazione_1 = new TextView(this);
						// Puts each sentence on its own line by turning every ". " into ".\n".
						testoDaInserire = testoDaInserire.replaceAll("\\. ", "\\.\n");
						testo_preparazione_1.setText(testoDaInserire);
						testo_preparazione_1.setTextColor(getResources()
							.getColor(R.color.nero));
						testo_preparazione_1.setTextSize(dim_testo + 5);
						testo_preparazione_1.setTypeface(CaricaFont.Fonts.DELIUS);

						tr = new TableRow(this);
						testo_preparazione_1.setPadding(paddingDp, 0,
							paddingDp, 0);
						tr.addView(testo_preparazione_1);
						tl.addView(tr, new LayoutParams(
							LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT));
						tl.setShrinkAllColumns(true); /* Make all columns shrinkable. */

					}
				}

				//se non ho caricato un'immagine e le stringhe non contengono testi
				if(!immagineCaricata && !ciSonoTesti) {
					//cancello l'ultimo oggetto view caricato
					tl.removeView(tr);
					numero_step = numero_step - 1;
				} else {
					// aggiungo una riga vuota per dare lo spazio
					TableRow tr1 = new TableRow(this);
					TextView testo_vuoto = new TextView(this);
					testo_vuoto.setText(" ");
					tr1.addView(testo_vuoto);
					tl.addView(tr1, new LayoutParams(
						LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT));
					tl.setShrinkAllColumns(true); /* Make all columns shrinkable. */

					// index still points at the descrizione column, so the raw text, including any
					// <pic> markers, is collected; the first kept step starts the string.
					if (numero_step == 1) {
						descrizione_step_totali = descrizione_step.getString(index) + "\n";
					} else {
						descrizione_step_totali = descrizione_step_totali
							+ descrizione_step.getString(index) + "\n";
					}
				}

			} while (descrizione_step.moveToNext());
		}
		descrizione_step.close();

		// se il piatto è un cocktail inserisco la curiosità
		if (tipo_piatto.equals("K") && curiosita_cocktail != null)
		{
			// costruisco la curiosità
			TableRow tr = new TableRow(this);
			TextView testo_preparazione = new TextView(this);
			testo_preparazione.setText("Curiosità");
			testo_preparazione.setTextColor(getResources().getColor(
					R.color.numero_step));
			testo_preparazione.setTextSize(dim_testo + 20);
			tr.addView(testo_preparazione);
			tl.addView(tr, new LayoutParams(LayoutParams.FILL_PARENT,
					LayoutParams.WRAP_CONTENT));

			// inserisco il testo
			TextView testo_preparazione_1 = new TextView(this);
			testo_preparazione_1.setText(curiosita_cocktail);
			testo_preparazione_1.setTextColor(getResources().getColor(
					R.color.nero));
			testo_preparazione_1.setTextSize(dim_testo + 5);
			testo_preparazione_1.setTypeface(CaricaFont.Fonts.DELIUS);
			TableRow tr1 = new TableRow(this);
			tr1.addView(testo_preparazione_1);
			tl.addView(tr1, new LayoutParams(LayoutParams.FILL_PARENT,
					LayoutParams.WRAP_CONTENT));
			tl.setShrinkAllColumns(true); /* Make all columns shrinkable. */

		}

		// aggiungo un bottone alla pagina per l'inserimento della ricetta
		// preferiti

		btnPreferito = (ImageButton) findViewById(R.id.preferito);

		// "0" shows the add icon with tag 0; any other value shows the remove icon with tag 1.
		if (preferito.equals("0"))
		{
			btnPreferito.setImageResource(R.drawable.aggiungi_preferiti);
			btnPreferito.setTag(0);

		}
		else
		{
			btnPreferito.setImageResource(R.drawable.rimuovi_preferiti);
			btnPreferito.setTag(1);

		}
		btnPreferito.setOnClickListener(new View.OnClickListener()
		{

			public void onClick(View v)
			{
				ImageButton _imageButton = (ImageButton) v;
				String sql;
				Toast toast;

				// tag: 1 -> già in preferiti, si può rimuovere
				// tag: 0 -> si può aggiungere alla lista dei preferiti
				int _status = (Integer) v.getTag();

				if (_status == 1)
				{
					// quindi sono in preferiti e devo rimuoverla
					toast = Toast.makeText(
							Dettaglio.this,
							getResources().getString(
									R.string.ricetta_rimossa_preferiti),
							Toast.LENGTH_SHORT);
					sql = "update ricetta set preferito = '0' where id="
							+ numero_ricetta;
					// The database change and the icon and tag swap happen together, so the next
					// tap sees the new state.
					Dettaglio.mioDataBase.execSQL(sql);
					_imageButton.setImageResource(R.drawable.aggiungi_preferiti);
					_imageButton.setTag(0); // set tag 0

				}
				else
				{
					// quindi non stanno in preferiti e devo aggiungerla
					toast = Toast
							.makeText(
									Dettaglio.this,
									getResources()
											.getString(
													R.string.ricetta_aggiunta_preferiti),
									Toast.LENGTH_SHORT);
					sql = "update ricetta set preferito = '1' where id="
							+ numero_ricetta;
					Dettaglio.mioDataBase.execSQL(sql);
					_imageButton.setImageResource(R.drawable.rimuovi_preferiti);
					_imageButton.setTag(1); // set tag 1

				}
				toast.show();
			}
		});

		// button per la visita del sito
		View vai_link = findViewById(R.id.vai_link);
		vai_link.setOnClickListener(new View.OnClickListener()
		{

			public void onClick(View v)

			{
				Intent i = new Intent(Intent.ACTION_VIEW);
				// The link from the recipe row is opened by whichever app handles ACTION_VIEW for
				// that URI.
				i.setData(Uri.parse(link));
				startActivity(i);

			}

		});

		// button per aggiungere la ricetta al menu
		View aggiungi_menu = findViewById(R.id.aggiungi_menu);
		aggiungi_menu.setOnClickListener(new View.OnClickListener()
		{

			public void onClick(View v)

			{
				Intent i = new Intent(Dettaglio.this, AggiungiMenu.class);
				// The recipe number goes to AggiungiMenu as an int extra.
				i.putExtra("ricetta", numero_ricetta);
				startActivity(i);

			}

		});

	}
	/**
	 * Decodes image files with subsampling, so a large file is reduced before it is loaded into
	 * memory.
	 */
	static class BitmapLoader
	{
		public static int getScale(int imageW, int imageH,
				int displayW, int displayH)
		{
			int scale = 1;
			// An image that already fits both display dimensions gets a sample size of 1.
			if ((imageW <= displayW) && (imageH <= displayH))
				return scale; // no scaling needed

			// The ratio uses the image's smaller side: a 2000x1000 image for a 500x500 area gives
			// round(1000/500) = 2.
			if (imageW < imageH)
				scale = Math.round((float) imageW / displayW);
			else scale = Math.round((float) imageH / displayH);
			return scale;
		}

		public static BitmapFactory.Options getOptions(String filePath,
				int displayW, int displayH)
		{
			BitmapFactory.Options opt = new BitmapFactory.Options();
			// The first decode only fills outWidth and outHeight, without allocating pixels.
			opt.inJustDecodeBounds = true;
			BitmapFactory.decodeFile(filePath, opt);
			opt.inSampleSize = getScale(opt.outWidth, opt.outHeight, displayW, displayH);
			// Cleared so the second decode in loadBitmap produces the actual bitmap at the chosen
			// sample size.
			opt.inJustDecodeBounds = false;
			return opt;
		}

		public static Bitmap loadBitmap(String filePath, int displayW,
				int displayH)
		{
			BitmapFactory.Options opt = getOptions(filePath, displayW, displayH);
			return BitmapFactory.decodeFile(filePath, opt);
		}
	}

}
