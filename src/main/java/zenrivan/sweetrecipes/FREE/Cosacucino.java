/*
 * Lets the user pick ingredients from dropdown rows and finds every recipe that uses all of them,
 * grouped by course. onCreate loads the ingredient names once into a shared adapter. The add
 * button inflates a new row bound to that adapter, and each row's remove icon deletes it, with
 * numeroIngredientiAggiunti counting live rows so the table hides when the last one goes. The
 * search button reads each row's selection, builds a WHERE clause, queries the recipe tables and
 * sorts the hits into six comma-led id strings with counts. Those strings stay in fields that the
 * per-course buttons read when clicked to open Lista_ricette.
 */
package zenrivan.sweetrecipes.FREE;

import android.app.Activity;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewParent;
import android.widget.ArrayAdapter;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

public class Cosacucino extends Activity implements OnClickListener{
	public List<String> tutti_ingredienti;
	public Cursor ingredienti;
	public Cursor ricette_trovate;
	/**
	 * Static and set in onCreate from the singleton helper's writable database, so it is shared by
	 * every instance of this activity.
	 */
	public static SQLiteDatabase mioDataBase;
	/**
	 * Number of ingredient rows now in the campi_ricerca table; the add button raises it, each
	 * row's remove icon lowers it, and the table is hidden when it returns to 0.
	 */
	public int numeroIngredientiAggiunti=0;
	public ArrayAdapter<String> adpingredienti;
	public String[] ingredienti_array;
	/**
	 * WHERE fragment over ingrediente.descrizione built by the search button, e.g. where
	 * descrizione='Eggs' or descrizione='Flour' for two rows.
	 */
	String selezione;
	/**
	 * Comma-led recipe id lists per course, e.g. ",12,15" after two appetizer hits; the view
	 * button prefixes the course letter and passes "A,12,15" to Lista_ricette.
	 */
	public String appetizers;
	public String breakfast;
	public String maincourse;
	public String soup;
	public String ontheside;
	public String sweet;
	/**
	 * Hit counts per course, shown in the headings and deciding whether each course's view button
	 * is visible.
	 */
	public int ctr_appetizers;
	public int ctr_breakfast;
	public int ctr_ontheside;
	public int ctr_soup;
	public int ctr_maincourse;
	public int ctr_sweet;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.cosacucino);
		
		DataBaseHelper myDbHelper = DataBaseHelper.getInstance(this);
		mioDataBase=myDbHelper.getdatabase();
		
		//metto il title bar nel colore scelto dal tema + scritta in bianco
		TextView titleBar = (TextView)getWindow().findViewById(android.R.id.title);
  		// The window title view is absent on themes without a title bar, hence the null check; its
  		// parent is recoloured to give the bar its background.
  		if (titleBar != null){
  			titleBar.setTextColor(Color.WHITE);
  			final ViewParent parent = titleBar.getParent();
  			if (parent != null && parent instanceof View){
  				final View parentView = (View)parent;
  				//sostituisco il nero con un colore scelto da me
  				parentView.setBackgroundColor(Color.rgb(123,31,162));
  			}
  		}

  		//metto il font delius a tutti i titoli
		TextView risultati_appetizers= (TextView) findViewById(R.id.risultati_ricerca_appetizers);
		risultati_appetizers.setTypeface(CaricaFont.Fonts.DELIUS);
		
		TextView risultati_breakfast= (TextView) findViewById(R.id.risultati_ricerca_breakfast);
		risultati_breakfast.setTypeface(CaricaFont.Fonts.DELIUS);
		
		TextView risultati_ontheside= (TextView) findViewById(R.id.risultati_ricerca_ontheside);
		risultati_ontheside.setTypeface(CaricaFont.Fonts.DELIUS);
		
		TextView risultati_soup= (TextView) findViewById(R.id.risultati_ricerca_soup);
		risultati_soup.setTypeface(CaricaFont.Fonts.DELIUS);
		TextView risultati_maincourse= (TextView) findViewById(R.id.risultati_ricerca_maincourse);
		risultati_maincourse.setTypeface(CaricaFont.Fonts.DELIUS);
		
		TextView risultati_sweet= (TextView) findViewById(R.id.risultati_ricerca_sweet);
		risultati_sweet.setTypeface(CaricaFont.Fonts.DELIUS);
		
		//il listener al bottone aggiungi_button
		View aggiungi_button= findViewById(R.id.aggiungi_button);
		aggiungi_button.setOnClickListener(this);
		
		View ricerca_button= findViewById(R.id.ricerca_button);
		ricerca_button.setBackgroundResource(R.drawable.ricerca_ombra);
		ricerca_button.setOnClickListener(this);
		
		//font e testo all'etichetta "aggiungi ingrediente"
		TextView label_agg_ingredienti= (TextView) findViewById(R.id.label_agg_ingredienti);
		label_agg_ingredienti.setTypeface(CaricaFont.Fonts.DELIUS);
		label_agg_ingredienti.setTextSize(20);
		label_agg_ingredienti.setText(getResources().getString(R.string.add_ingredient));
		
		//cursore in cui inserisco tutti gli ingredienti, in ordine alfabetico
		ingredienti=mioDataBase.rawQuery("select * from ingrediente where id <> 9999 order by descrizione", null);
				
		//lista dove metto gli ingredienti presi dal db
		tutti_ingredienti = new ArrayList<String>();
		int index;
		// With no ingredient rows the loop and the adapter creation are skipped, leaving
		// adpingredienti null.
		if (ingredienti.moveToFirst()) {
			do
			{
				index= ingredienti.getColumnIndex("descrizione");
				String descrizione= ingredienti.getString(index);
				tutti_ingredienti.add(descrizione);
			}
			while(ingredienti.moveToNext());
					
			// One adapter backs every spinner row added later, so all rows offer the same list.
			adpingredienti = new ArrayAdapter<String>(this, android.R.layout.simple_spinner_item, tutti_ingredienti);
		    adpingredienti.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		    }
		// The names are already copied into tutti_ingredienti, which the adapter holds, so the
		// cursor can be closed here.
		ingredienti.close();
	}
	
	public void onClick(View v) {
		    switch (v.getId()) {
		        case R.id.aggiungi_button:
		        	//se i campi ricerca non sono visibili, li rendo tali
		        	
		        	//nascondo il layout con tutti i risultati
		        	final LinearLayout scr= (LinearLayout) findViewById(R.id.dettaglio_risultati_ricerca);
		        	// Shown results are hidden because they no longer match the new set of rows.
		        	scr.setVisibility(View.GONE);
		        	
		        	final TableLayout tl= (TableLayout) findViewById(R.id.campi_ricerca);
		        	tl.setVisibility(View.VISIBLE);
		        	//creo un inflater per la riga
		        	LayoutInflater inflater = LayoutInflater.from(this);
		        	// Inflated without a parent, then added to tl below with explicit layout
		        	// params.
		        	final TableRow tr = (TableRow) inflater.inflate(R.layout.riga_cosa_cucino, null);
		        	Spinner spin=(Spinner) tr.findViewById(R.id.dropListaIngredienti);
		            spin.setAdapter(adpingredienti);
		            
		            ImageButton b = (ImageButton) tr.findViewById(R.id.rimuovi);
		            b.setOnClickListener(new OnClickListener() {
						
						@Override
						public void onClick(View arg0) {
							// Removing a row also hides the shown results; tr and tl are the ones
							// captured when this row was created.
							final LinearLayout scr= (LinearLayout) findViewById(R.id.dettaglio_risultati_ricerca);
							scr.setVisibility(View.GONE);
							tl.removeView(tr);
							numeroIngredientiAggiunti--;
							if (numeroIngredientiAggiunti==0){
								tl.setVisibility(View.GONE);
							}
							
						}
					});
		            
		            numeroIngredientiAggiunti++;
		            tl.addView(tr, new TableLayout.LayoutParams(TableLayout.LayoutParams.MATCH_PARENT,TableLayout.LayoutParams.WRAP_CONTENT));
		            break;
		        case R.id.ricerca_button:
		        	//scorro tutti gli ingredienti scelti, e faccio una select con i loro ingredienti
		        	
		        	TableLayout tl1= (TableLayout) findViewById(R.id.campi_ricerca);
		        	int num_view =tl1.getChildCount();
		        	// The clause feeds the query below, which keeps recipes whose distinct
		        	// matching ingredients are as many as the ingrediente rows matching the
		        	// clause, so only recipes containing every chosen ingredient pass; e.g. Eggs
		        	// and Flour give 2, and a recipe with only Eggs counts 1 and is dropped.
		        	// Picking the same ingredient twice still counts it once on both sides.
		        	selezione= "where descrizione=";
		        	int j=0;
		        	// Each pass adds one row's ingredient and reruns the query, recounting and
		        	// redrawing the results, so what stays on screen comes from the last pass,
		        	// which covers all rows; with no rows nothing runs and the results stay
		        	// hidden.
		        	while(j<num_view){
		        		// Assumes every child of campi_ricerca is a row whose first child is the
		        		// spinner, as riga_cosa_cucino is inflated.
		        		TableRow c=(TableRow) tl1.getChildAt(j);
		        		Spinner spin1=(Spinner) c.getChildAt(0);
		        		String a=spin1.getSelectedItem().toString();
		        		// The first row starts the clause and later rows add or terms; single
		        		// quotes are doubled so a name like Chef's becomes 'Chef''s' inside the
		        		// SQL literal.
		        		if (selezione.equals("where descrizione=")){
		        			a=a.replace("'", "''");
		        			selezione=selezione + "'" + a + "'";
		        		}
		        		else{
		        			a=a.replace("'", "''");
		        			selezione=selezione + " or descrizione='" + a + "'";
		        		}

		        		//faccio partire la query con gli ingredienti scelti finora
			        		ricette_trovate=mioDataBase.rawQuery("select * from ricetta where id in( select id_ricetta from (select distinct id_ricetta , id_ingredienti from ingredienti_ricette where id_ingredienti in (select id from ingrediente "
		        			+selezione
		        			+") )group by id_ricetta having count(*) =(select count(*) from ingrediente "
		        			+selezione 
		        			+"))", null);
		        	

			        	// Lists and counters restart on every pass so only the latest query's hits
			        	// are kept.
			        	appetizers="";
			        	breakfast="";
			        	ontheside="";
			        	soup="";
			        	maincourse="";
			        	sweet="";
			        	ctr_appetizers=0;
			        	ctr_breakfast=0;
			        	ctr_ontheside=0;
			        	ctr_soup=0;
			        	ctr_maincourse=0;
			        	ctr_sweet=0;
			        	//scorro le ricette trovate e le dispongo in una stringa, partendo dalla prima lettera
			        	
			        	int index;
			        	// The first letter of each row's tipo_piatto picks the course; letters
			        	// other than A, B, O, S, C and D are not counted anywhere.
			        	if (ricette_trovate.moveToFirst()) {
			        		do
			        		{
			        		index= ricette_trovate.getColumnIndex("tipo_piatto");
			        		String tipo_piatto= ricette_trovate.getString(index);
			        		index= ricette_trovate.getColumnIndex("id");
							String id= ricette_trovate.getString(index);
			        		switch(tipo_piatto.charAt(0)){
			        		case 'A':
			        			appetizers=appetizers+','+id;
			        			ctr_appetizers++;
			        			break;
			        		case 'B':
			        			breakfast=breakfast+','+id;
			        			ctr_breakfast++;
			        			break;
			        		case 'O':
			        			ontheside=ontheside+','+id;
			        			ctr_ontheside++;
			        			break;
			        		case 'S':
			        			soup=soup+','+id;
			        			ctr_soup++;
			        			break;
			        		case 'C':
			        			maincourse=maincourse+','+id;
			        			ctr_maincourse++;
			        			break;
			        		case 'D':
			        			sweet=sweet+','+id;
			        			ctr_sweet++;
			        			break;

			        		}
			        		}
			        		while(ricette_trovate.moveToNext());
			        	}
			        	// Closed on each pass, since the next pass opens a new cursor.
			        	ricette_trovate.close();
			        	
			        	
			        	TextView tx0 = (TextView) findViewById(R.id.risultati_ricerca_appetizers);
			    		tx0.setText("Appetizers ("+ctr_appetizers+")");
						tx0.setTextSize(20);
						
						TextView tx = (TextView) findViewById(R.id.risultati_ricerca_breakfast);
			    		tx.setText("Breakfast ("+ctr_breakfast+")");
						tx.setTextSize(20);
						
						TextView tx1 = (TextView) findViewById(R.id.risultati_ricerca_ontheside);
			    		tx1.setText("On the side ("+ctr_ontheside+")");
						tx1.setTextSize(20);
						
						TextView tx3 = (TextView) findViewById(R.id.risultati_ricerca_soup);
			    		tx3.setText("Soups ("+ctr_soup+")");
						tx3.setTextSize(20);
						
						TextView tx2 = (TextView) findViewById(R.id.risultati_ricerca_maincourse);
			    		tx2.setText("Main course ("+ctr_maincourse+")");
						tx2.setTextSize(20);
						
						TextView tx4 = (TextView) findViewById(R.id.risultati_ricerca_sweet);
			    		tx4.setText("Sweet ("+ctr_sweet+")");
						tx4.setTextSize(20);
						
						// When a course has hits its button is shown with a listener that reads
						// the id field at click time, so it opens the latest list; with none the
						// button is hidden.
						if (ctr_appetizers>0){
							ImageButton imgb=(ImageButton) findViewById(R.id.vedi_appetizers);
							imgb.setVisibility(View.VISIBLE);
							imgb.setOnClickListener(new OnClickListener() {
								
								@Override
								public void onClick(View arg0) {
									Intent i=new Intent(Cosacucino.this, Lista_ricette.class);
									i.putExtra("tipo_ricetta", "A"+appetizers);
									startActivity(i);
								}
							});
						}
						else{
							ImageButton imgb=(ImageButton) findViewById(R.id.vedi_appetizers);
							imgb.setVisibility(View.GONE);
						}
						if (ctr_breakfast>0){
							ImageView imgb=(ImageView) findViewById(R.id.vedi_breakfast);
							imgb.setVisibility(View.VISIBLE);
							imgb.setOnClickListener(new OnClickListener() {
								
								@Override
								public void onClick(View arg0) {
									Intent i=new Intent(Cosacucino.this, Lista_ricette.class);
									i.putExtra("tipo_ricetta", "B"+breakfast);
									startActivity(i);
								}
							});
							
						}
						else{
							ImageView imgb=(ImageView) findViewById(R.id.vedi_breakfast);
							imgb.setVisibility(View.GONE);
						}
						if (ctr_ontheside>0){
							ImageView imgb=(ImageView) findViewById(R.id.vedi_ontheside);
							imgb.setVisibility(View.VISIBLE);
							imgb.setOnClickListener(new OnClickListener() {
								
								@Override
								public void onClick(View arg0) {
									Intent i=new Intent(Cosacucino.this, Lista_ricette.class);
									i.putExtra("tipo_ricetta", "O"+ontheside);
									startActivity(i);
								}
							});
							
							
						}
						else{
							ImageView imgb=(ImageView) findViewById(R.id.vedi_ontheside);
							imgb.setVisibility(View.GONE);
						}
						if (ctr_soup>0){
							ImageView imgb=(ImageView) findViewById(R.id.vedi_soup);
							imgb.setVisibility(View.VISIBLE);
							imgb.setOnClickListener(new OnClickListener() {
								
								@Override
								public void onClick(View arg0) {
									Intent i=new Intent(Cosacucino.this, Lista_ricette.class);
									i.putExtra("tipo_ricetta", "S"+soup);
									startActivity(i);
								}
							});
							
						}
						else{
							ImageView imgb=(ImageView) findViewById(R.id.vedi_soup);
							imgb.setVisibility(View.GONE);
						}
						if (ctr_maincourse>0){
							ImageView imgb=(ImageView) findViewById(R.id.vedi_maincourse);
							imgb.setVisibility(View.VISIBLE);
							imgb.setOnClickListener(new OnClickListener() {
								
								@Override
								public void onClick(View arg0) {
									Intent i=new Intent(Cosacucino.this, Lista_ricette.class);
									i.putExtra("tipo_ricetta", "C"+maincourse);
									startActivity(i);
								}
							});
							
						}
						else{
							ImageView imgb=(ImageView) findViewById(R.id.vedi_maincourse);
							imgb.setVisibility(View.GONE);
						}
						if (ctr_sweet>0){
							ImageView imgb=(ImageView) findViewById(R.id.vedi_sweet);
							imgb.setVisibility(View.VISIBLE);
							imgb.setOnClickListener(new OnClickListener() {
								
								@Override
								public void onClick(View arg0) {
									Intent i=new Intent(Cosacucino.this, Lista_ricette.class);
									i.putExtra("tipo_ricetta", "D"+sweet);
									startActivity(i);
								}
							});
							
						}
						else{
							ImageView imgb=(ImageView) findViewById(R.id.vedi_sweet);
							imgb.setVisibility(View.GONE);
						}
						
						//riapro la visualizzazione alla table contenente i risultati
						final LinearLayout scr1= (LinearLayout) findViewById(R.id.dettaglio_risultati_ricerca);
						// Results reappear after each search pass, having been hidden by add or
						// remove.
						scr1.setVisibility(View.VISIBLE);
		        		j++;
		        	}
		            break;
		       
		    }
		}

}
