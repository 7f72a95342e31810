/*
 * Shows the details of one wine, chosen by the id extra, in five tables, and lets the user enlarge
 * or shrink the text and open the wine's web page. onCreate inflates the layout afresh, queries
 * the vini row and fills the tables with plain or HTML-formatted text sized from the dim_testo
 * field. onResume works out dim_testo from the saved preference or, when none is stored, from the
 * screen width. It then calls onCreate again, so the view is rebuilt at that size. The zoom
 * buttons change dim_testo by 2, store it in the same preference and rebuild the view the same
 * way.
 */
package zenrivan.sweetrecipes.FREE;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.text.Html;
import android.view.Display;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.view.ViewParent;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;

import java.util.regex.Pattern;

public class Dettaglio_vino extends Activity {
	public static SQLiteDatabase mioDataBase;
	public String id;
	public Cursor vini;
	public int numero_vino;
	/**
	 * Holds the url column of the last row read, and the web button opens it.
	 */
	public String link;
	/**
	 * This is the base text size, and every TextView is drawn at dim_testo + 5. It is still 0
	 * during the first onCreate at launch, until onResume sets it.
	 */
	public int dim_testo;
	public String descrizione_step_totali;

    @Override
    protected void onResume() {
        // The preference stores the size as a string under "font". The default "Nessun valore"
        // marks that no size has been saved yet.
        SharedPreferences preferenze = getSharedPreferences("grandezza_font",MODE_PRIVATE);
    	String grandezza_font = preferenze.getString("font", "Nessun valore");
    	if (grandezza_font.equals("Nessun valore")) {
    		// The three ranges cover every width, and narrower screens get a larger base. For
    		// example, a 400 px width falls in 320 to 479, which gives 12, so text is drawn at 17.
    		Display display = getWindowManager().getDefaultDisplay();
    		int larghezza = display.getWidth();
    		if (larghezza < 320) {
        		dim_testo = 15;
    		}
    		if ((larghezza < 480) && (larghezza >= 320)) {
        		dim_testo = 12;
    		}
    		if (larghezza >= 480) {
        		dim_testo = 10;
    		}
    	}
    	else {
    		// The stored value is always written with Integer.toString by the zoom buttons, so it
    		// parses back to the same number.
    		dim_testo = Integer.parseInt(grandezza_font);
    	}
        super.onResume();
        // onCreate is called again because the launch-time onCreate ran before this method, while
        // dim_testo was still 0. This call rebuilds the whole screen at the computed size.
        onCreate(null);
    }
 
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Inflating the layout again replaces the previous view hierarchy. Each rebuild therefore
		// starts with empty tables instead of appending duplicate rows.
		setContentView(R.layout.dettaglio_vino);
		//Cambio sfondo titolo
		TextView titleBar = (TextView) getWindow().findViewById(android.R.id.title);
        if (titleBar != null) {
	        titleBar.setTextColor(Color.WHITE);
	        ViewParent parent = titleBar.getParent();
	        if (parent != null && parent instanceof View) {
	            View parentView = (View)parent;
	            parentView.setBackgroundColor(Color.rgb(255, 160, 0));
	        }
        }
		//Gestione grandezza font
		View zoom_avanti_Button = findViewById(R.id.zoom_in);
		zoom_avanti_Button.setOnClickListener(new View.OnClickListener() {
		    public void onClick(View view) {
		    	// There is no upper bound. For example, 12 becomes 14, and text is drawn at 19.
		    	dim_testo = dim_testo + 2;
		    	SharedPreferences preferenze = getSharedPreferences("grandezza_font",MODE_PRIVATE);
		    	SharedPreferences.Editor editor = preferenze.edit();
		    	editor.putString("font", Integer.toString(dim_testo));
		    	editor.commit();
		    	// The saved value is the one the next onResume reads, so the size survives leaving
		    	// and returning.
		    	onCreate(null);
            }	    
		});
		View zoom_indietro_Button = findViewById(R.id.zoom_out);
		zoom_indietro_Button.setOnClickListener(new View.OnClickListener() {
		    public void onClick(View view) {
		    	// The size only shrinks from 3 or more, so an odd size stops at 1 and an even size
		    	// stops at 2. For example, 4 becomes 2, and a further press does nothing.
		    	if (dim_testo >= 3) {
			    	dim_testo = dim_testo - 2;
			    	SharedPreferences preferenze = getSharedPreferences("grandezza_font",MODE_PRIVATE);
			    	SharedPreferences.Editor editor = preferenze.edit();
			    	editor.putString("font", Integer.toString(dim_testo));
			    	editor.commit();
			    	onCreate(null);
		    	}
            }	    
		});
		

		Bundle b = getIntent().getExtras();
		this.id = b.getString("id");
		// The id extra must be numeric, otherwise parseInt throws before any query runs.
		numero_vino = Integer.parseInt(id);
		DataBaseHelper myDbHelper = DataBaseHelper.getInstance(this);
		mioDataBase = myDbHelper.getdatabase();
		vini = mioDataBase.rawQuery("select * from vini where id=" + numero_vino, null);
		TableLayout tl = (TableLayout)findViewById(R.id.txt_nome);
		// The loop runs once per matching row, and each row adds a row to all five tables.
		if (vini.moveToFirst())
		{
			do
			{
				int index = vini.getColumnIndex("nome");
				String descrizione = vini.getString(index);
				TextView testo_preparazione_1 = new TextView(this);
				testo_preparazione_1.setText(descrizione);
				testo_preparazione_1.setTextColor(getResources().getColor(R.color.nero));
				testo_preparazione_1.setTextSize(dim_testo + 5);
				testo_preparazione_1.setTypeface(CaricaFont.Fonts.DELIUS);
	    		TableRow tr = new TableRow(this);
	    		tr.addView(testo_preparazione_1);
	    		tl.addView(tr, new TableLayout.LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT));
	    		// Letting all columns shrink makes long text wrap inside the table width.
	    		tl.setShrinkAllColumns(true);
	    		
	    		TableLayout tl1 = (TableLayout)findViewById(R.id.txt_informazioni_principali);
				index = vini.getColumnIndex("anno");
				descrizione = vini.getString(index);
				TextView testo_preparazione_2 = new TextView(this);
				// Fields are appended as raw HTML markup. getText returns the plain concatenated
				// string because nothing has been parsed yet.
				testo_preparazione_2.setText("<b>Anno : </b>" + descrizione);
				index = vini.getColumnIndex("formato");
				descrizione = vini.getString(index);
				testo_preparazione_2.setText(testo_preparazione_2.getText() + "<br><b>Formato : </b>" + descrizione);
				index = vini.getColumnIndex("tipologia");
				descrizione = vini.getString(index);
				testo_preparazione_2.setText(testo_preparazione_2.getText() + "<br><b>Tipologia : </b>" + descrizione);
				index = vini.getColumnIndex("colore");
				descrizione = vini.getString(index);
				testo_preparazione_2.setText(testo_preparazione_2.getText() + "<br><b>Colore : </b>" + descrizione);
				index = vini.getColumnIndex("nazione");
				descrizione = vini.getString(index);
				testo_preparazione_2.setText(testo_preparazione_2.getText() + "<br><b>Nazione : </b>" + descrizione);
				index = vini.getColumnIndex("regione");
				descrizione = vini.getString(index);
				testo_preparazione_2.setText(testo_preparazione_2.getText() + "<br><b>Regione : </b>" + descrizione);
				index = vini.getColumnIndex("produttore");
				descrizione = vini.getString(index);
				testo_preparazione_2.setText(testo_preparazione_2.getText() + "<br><b>Produttore : </b>" + descrizione);
				index = vini.getColumnIndex("cantina");
				descrizione = vini.getString(index);
				testo_preparazione_2.setText(testo_preparazione_2.getText() + "<br><b>Cantina : </b>" + descrizione);
				index = vini.getColumnIndex("classificazione");
				descrizione = vini.getString(index);
				testo_preparazione_2.setText(testo_preparazione_2.getText() + "<br><b>Classificazione : </b>" + descrizione);
				index = vini.getColumnIndex("denominazione");
				descrizione = vini.getString(index);
				testo_preparazione_2.setText(testo_preparazione_2.getText() + "<br><b>Denominazione : </b>" + descrizione);
				index = vini.getColumnIndex("alcohol");
				descrizione = vini.getString(index);
				testo_preparazione_2.setText(testo_preparazione_2.getText() + "<br><b>Grado alcolico : </b>" + descrizione + "% in volume");
				index = vini.getColumnIndex("temperatura");
				descrizione = vini.getString(index);
				testo_preparazione_2.setText(testo_preparazione_2.getText() + "<br><b>Servire a  : </b>" + descrizione + " gradi");
				index = vini.getColumnIndex("prezzo");
				descrizione = vini.getString(index);
				testo_preparazione_2.setText(testo_preparazione_2.getText() + "<br><b>Prezzo indicativo  : </b>" + descrizione + " <br>");
				testo_preparazione_2.setTextColor(getResources().getColor(R.color.nero));
				testo_preparazione_2.setTextSize(dim_testo + 5);
				// Html.fromHtml runs once, on the whole accumulated string, which turns the tags
				// into bold text and line breaks.
				testo_preparazione_2.setText(Html.fromHtml(testo_preparazione_2.getText().toString()));
				testo_preparazione_2.setTypeface(CaricaFont.Fonts.DELIUS);
				TableRow tr1 = new TableRow(this);
				tr1.addView(testo_preparazione_2);
				tl1.addView(tr1, new TableLayout.LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT));
				tl1.setShrinkAllColumns(true);
				
				TableLayout tl2 = (TableLayout)findViewById(R.id.txt_descrizione);
				index = vini.getColumnIndex("descrizione");
				descrizione = vini.getString(index);
				TextView testo_preparazione_3 = new TextView(this);
				testo_preparazione_3.setText(descrizione);
				testo_preparazione_3.setTextColor(getResources().getColor(R.color.nero));
				testo_preparazione_3.setTextSize(dim_testo + 5);
				testo_preparazione_3.setTypeface(CaricaFont.Fonts.DELIUS);
				String appo = testo_preparazione_3.getText().toString().trim();
				// Pattern.quote is needed because split takes a regular expression, and a bare "."
				// would match every character. Each sentence is then trimmed, its first character
				// bolded and ".<br>" appended, so "Rosso rubino. Note fruttate." becomes
				// "<b>R</b>osso rubino.<br><b>N</b>ote fruttate.<br>". Split drops the trailing
				// empty piece, so the final period is not doubled; an empty piece inside, as in an
				// ellipsis, adds nothing.
				String[] str_array = appo.split(Pattern.quote("."));
				// The test uses the trimmed text, so a description made only of spaces counts as
				// empty.
				if (!appo.equals("")) {
					for (int i =0; i < str_array.length; i++) {
						str_array[i] = str_array[i].trim();
						if (str_array[i].equals("")) continue;
						char car = str_array[i].charAt(0);
						str_array[i] = str_array[i].substring(1, str_array[i].length());
						str_array[i] = "<b>" + car + "</b>" + str_array[i] + ".<br>";
					}
					testo_preparazione_3.setText("");
					for (int i =0; i < str_array.length; i++) {
							testo_preparazione_3.setText(testo_preparazione_3.getText() + str_array[i]);
					}
				}
				else {
					// An empty or blank description shows a fixed bold notice instead of the
					// sentence formatting.
					testo_preparazione_3.setText("<b>Nessuna descrizione presente!</b><br>");
				}
				//Collego l'html
				testo_preparazione_3.setText(Html.fromHtml(testo_preparazione_3.getText().toString()));
				TableRow tr2 = new TableRow(this);
				tr2.addView(testo_preparazione_3);
				tl2.addView(tr2, new TableLayout.LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT));
				tl2.setShrinkAllColumns(true);
				
				TableLayout tl3 = (TableLayout)findViewById(R.id.txt_altre_informazioni);
				index = vini.getColumnIndex("sapore");
				descrizione = vini.getString(index);
				TextView testo_preparazione_4 = new TextView(this);
				testo_preparazione_4.setText("<b>Sapore : </b>" + descrizione + "<br>");
				index = vini.getColumnIndex("profumo");
				descrizione = vini.getString(index);
				testo_preparazione_4.setText(testo_preparazione_4.getText() + "<br><b>Profumo : </b>" + descrizione + "<br>");
				testo_preparazione_4.setTextColor(getResources().getColor(R.color.nero));
				testo_preparazione_4.setTextSize(dim_testo + 5);
				testo_preparazione_4.setText(Html.fromHtml(testo_preparazione_4.getText().toString()));
				testo_preparazione_4.setTypeface(CaricaFont.Fonts.DELIUS);
				TableRow tr3 = new TableRow(this);
				tr3.addView(testo_preparazione_4);
				tl3.addView(tr3, new TableLayout.LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT));
				tl3.setShrinkAllColumns(true);

				TableLayout tl4 = (TableLayout)findViewById(R.id.txt_abbinamento);
				index = vini.getColumnIndex("abbinamento");
				descrizione = vini.getString(index);
				TextView testo_preparazione_5 = new TextView(this);
				testo_preparazione_5.setText(descrizione);
				testo_preparazione_5.setTextColor(getResources().getColor(R.color.nero));
				testo_preparazione_5.setTextSize(dim_testo + 5);
				testo_preparazione_5.setTypeface(CaricaFont.Fonts.DELIUS);
				String appo1 = testo_preparazione_5.getText().toString().trim();
				// The food pairing gets the same sentence formatting as the description above,
				// with its own notice when it is empty.
				String[] str_array1 = appo1.split(Pattern.quote("."));
				if (!appo1.equals("")) {
					for (int i =0; i < str_array1.length; i++) {
						str_array1[i] = str_array1[i].trim();
						if (str_array1[i].equals("")) continue;
						char car = str_array1[i].charAt(0);
						str_array1[i] = str_array1[i].substring(1, str_array1[i].length());
						str_array1[i] = "<b>" + car + "</b>" + str_array1[i] + ".<br>";
					}
					testo_preparazione_5.setText("");
					for (int i =0; i < str_array1.length; i++) {
							testo_preparazione_5.setText(testo_preparazione_5.getText() + str_array1[i]);
					}
				}
				else {
					testo_preparazione_5.setText("<b>Nessuna abbinamento presente!</b><br>");
				}
				//Collego l'html
				testo_preparazione_5.setText(Html.fromHtml(testo_preparazione_5.getText().toString()));
				TableRow tr4 = new TableRow(this);
				tr4.addView(testo_preparazione_5);
				tl4.addView(tr4, new TableLayout.LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT));
				tl4.setShrinkAllColumns(true);

				
				// Each row overwrites link, so with several rows the button opens the url of the
				// last one.
				index = vini.getColumnIndex("url");
				link = vini.getString(index);
			}while (vini.moveToNext());				

		}
		//Chiudo il cursore
		vini.close();
		
		View vai_link = findViewById(R.id.vai_link);
		// The listener reads link when it is clicked, not when it is registered, so it sees the
		// value left by the loop.
		vai_link.setOnClickListener(new View.OnClickListener() {
		    public void onClick(View view) {
		    	Intent i = new Intent(Intent.ACTION_VIEW);
		    	i.setData(Uri.parse(link));
		    	startActivity(i);		    	
		    }	    
		});
	}
}
