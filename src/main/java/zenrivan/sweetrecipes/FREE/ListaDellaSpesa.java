/*
 * Lets the user pick one or more ingredients and finds the recipes that use all of them. onCreate
 * fills a single spinner adapter with every ingredient description. The add button appends a table
 * row holding a spinner on that adapter plus a remove button. The search button reads the chosen
 * names from all rows and runs the query. It sorts the matches by dish type into three id strings
 * and counters, and shows a button for each non-empty type that opens Lista_ricette with a type
 * letter followed by the ids. Adding or removing a row hides the previous results.
 */
package zenrivan.sweetrecipes.FREE;

import android.app.Activity;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

public class ListaDellaSpesa extends Activity implements View.OnClickListener{
    public static SQLiteDatabase mioDataBase=null;
    public List<String> tutti_ingredienti;
    public Cursor ingredienti;
    public String[] ingredienti_array;
    public ArrayAdapter<String> adpingredienti = null;
    String selezione;
    /**
     * Comma-led id lists per dish type, e.g. ",3,8"; they are fields because the image click
     * listeners read them when tapped, after the search has finished.
     */
    public String breakfast;
    public String secondi;
    public String dolci;
    public Cursor ricette_trovate;
    /**
     * Match counts per type, shown in the headings and deciding which view buttons appear.
     */
    public int ctr_breakfast;
    public int ctr_secondi;
    public int ctr_dolci;

	@Override
	protected void onCreate(Bundle savedInstanceState){
    	super.onCreate(savedInstanceState);

    	setContentView(R.layout.listadellaspesa);
        
        // Aggiunge una riga di ricerca per ingrediente
        View addButton = findViewById(R.id.aggiungi_button);
        addButton.setOnClickListener(this);
        addButton.setBackgroundResource(R.drawable.piu);
        
        View ricercaButton = findViewById(R.id.ricerca_button);
        ricercaButton.setBackgroundResource(R.drawable.ricerca);
        ricercaButton.setOnClickListener(this);

    	DataBaseHelper myDbHelper = DataBaseHelper.getInstance(this);

   	    mioDataBase = myDbHelper.getdatabase();

   	    // Ordered by description so the spinner lists ingredients alphabetically; the adapter is
   	    // created only when at least one ingredient exists, otherwise adpingredienti stays null.
   	    ingredienti = mioDataBase.rawQuery("select * from ingrediente order by descrizione",null);
   	    tutti_ingredienti = new ArrayList<String>();
   	    
   	    if (ingredienti.moveToFirst()) {
   	    	do {
   	    	    int index = ingredienti.getColumnIndex("descrizione");
   	    	    String descrizione = ingredienti.getString(index);
   	    	    tutti_ingredienti.add(descrizione);
   	    	} while (ingredienti.moveToNext());
   	    	
   	    	adpingredienti = new ArrayAdapter<String>(this, android.R.layout.simple_spinner_item, tutti_ingredienti);
   	    	adpingredienti.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item); 
   	    }
   	    ingredienti.close();
	}
	
	@Override
	public void onClick(View v) {
		switch (v.getId()){
		case R.id.aggiungi_button:
	    	LinearLayout scr = (LinearLayout) findViewById(R.id.layout_risultati_ricerca);
	  		// Earlier results are hidden because they no longer reflect the current set of rows.
	  		scr.setVisibility(View.GONE);			
			final Spinner spin = new Spinner(this);
			spin.setAdapter(adpingredienti);
			final TableLayout tl = (TableLayout)findViewById(R.id.campi_ricerca);
			// Each row holds the spinner at child 0, which the search reads back, and its remove
			// button at child 1.
			final TableRow tr = new TableRow(this);
			tr.addView(spin);
			final Button b = new Button(this);
		    b.setBackgroundResource(R.drawable.meno);
		    b.setOnClickListener( new View.OnClickListener() {
		      public void onClick(View v) {
			      LinearLayout scr = (LinearLayout) findViewById(R.id.layout_risultati_ricerca);
			      scr.setVisibility(View.GONE);
			      tl.removeView(tr);
		      }
	    	});
	    	tr.addView( b );
	    	tl.addView(tr, new TableLayout.LayoutParams( TableLayout.LayoutParams.FILL_PARENT, TableLayout.LayoutParams.WRAP_CONTENT ));
		    break;
		    
		case R.id.ricerca_button:
				final TableLayout tl1 = (TableLayout)findViewById(R.id.campi_ricerca);
				// One row per chosen ingredient; the HAVING count(*) equal to the number of
				// distinct ingredients chosen keeps only recipes linked to all of them.
				final int num_view = tl1.getChildCount();
				// Builds a clause such as "where descrizione='Eggs' or descrizione='Sugar'";
				// quotes in a name are doubled, so "Baker's" becomes 'Baker''s' inside the SQL
				// literal.
				selezione = "where descrizione=";        
	    	    for (int j = 0; j < num_view; j++) {
	    	    	TableRow riga = (TableRow)tl1.getChildAt(j);
	    	    	String nomeIngrediente = ((Spinner)riga.getChildAt(0)).getSelectedItem().toString();
	    	    	// selezione equals the bare prefix only before the first name is appended, so
	    	    	// only that name is added without "or".
	    	    	if (selezione.equals("where descrizione="))	{
	    	    		nomeIngrediente = nomeIngrediente.replace("'","''");	    	    			
	    	    		selezione = selezione + "'" + nomeIngrediente + "'";
	    	    	}
	    	    	else{
	    	    		nomeIngrediente = nomeIngrediente.replace("'","''");
	    	    		selezione = selezione + " or descrizione='" + nomeIngrediente + "'";
	    	    	}
	    	    	// Runs inside the loop, so the query and every result field are rebuilt after
	    	    	// each row is added to selezione; the last pass, which covers all rows, sets
	    	    	// what is shown. With no rows the loop does not run and the results area is
	    	    	// left untouched.
	    	    	ricette_trovate = mioDataBase.rawQuery("select * from ricetta where id in(select id_ricetta from ingredienti_ricette where id_ingredienti in (select id from ingrediente "+selezione+")group by id_ricetta having count(*) =(select count(*) from ingrediente "+selezione+"))",null);
	    	    	breakfast = "";
	    	    	secondi = "";
	    	    	dolci = "";
	    	    	// Reset on each pass so counts from a shorter selection do not carry over.
	    	    	ctr_breakfast = 0;
	    	    	ctr_secondi = 0;
	    	    	ctr_dolci = 0;
	    	    	
	    	    	if (ricette_trovate.moveToFirst()) {
	    	    		do {
	    	    		    int index = ricette_trovate.getColumnIndex("tipo_piatto");
	    	    		    String tipo_piatto = ricette_trovate.getString(index);
	    	    		    index = ricette_trovate.getColumnIndex("id");
	    	    		    String id = ricette_trovate.getString(index);
	    	    		    // Only the first letter of tipo_piatto picks the group (P, S or D); a
	    	    		    // recipe with any other letter is counted nowhere.
	    	    		    switch (tipo_piatto.charAt(0)){
		    	    		case 'P':
		    	    			breakfast = breakfast + ',' + id;
		    	    			ctr_breakfast++;
		    	    			break;
		    	    		case 'S':
		    	    			secondi = secondi + ',' + id;
		    	    			ctr_secondi++;
		    	    			break;
		    	    		case 'D':
		    	    			dolci = dolci + ',' + id;
		    	    			ctr_dolci++;
		    	    			break;
		    	    		default: break;
	    	    		    }
	    	    		} while (ricette_trovate.moveToNext());
	    	    	}    	    	
	    	    	ricette_trovate.close();
	    	    	
	    	        TextView tx = (TextView)findViewById(R.id.risultati_ricerca_breakfast);
	    	        tx.setText("Breakfast (" +ctr_breakfast+ ")");

	    	        TextView tx1 = (TextView)findViewById(R.id.risultati_ricerca_secondi);
	    	        tx1.setText("Secondi Piatti (" +ctr_secondi+ ")");
	    	        
	    	        TextView tx2 = (TextView)findViewById(R.id.risultati_ricerca_dolci);
	    	        tx2.setText("Dolci (" +ctr_dolci+ ")");
	    	    	
	    	    	// A new listener is attached on every search; it reads breakfast when tapped,
	    	    	// so it passes the latest ids, e.g. "P,3,8".
	    	    	if (ctr_breakfast > 0){
	    	    		ImageView imgb = (ImageView) findViewById(R.id.vedi_breakfast);
	    	    		imgb.setVisibility(View.VISIBLE);	    	    		
	    	    		imgb.setOnClickListener(new View.OnClickListener() {
		    	    		public void onClick(View v) {
		    	    			Intent i = new Intent(ListaDellaSpesa.this, Lista_ricette.class);
		    	    			i.putExtra("tipo_ricetta", "P" + breakfast);
		    	    			startActivity(i);
		    	    		}
	    	    		});	    	    		
	    	    	}
	    	    	else{
	    	    		ImageView imgb = (ImageView) findViewById(R.id.vedi_breakfast);
	    	    		imgb.setVisibility(View.GONE);
	    	    	}
	    	    	
	    	    	if (ctr_secondi > 0){
	    	    		ImageView imgb = (ImageView) findViewById(R.id.vedi_secondi);
	    	    		imgb.setVisibility(View.VISIBLE);	    	    		
	    	    		imgb.setOnClickListener(new View.OnClickListener() {
		    	    		public void onClick(View v) {
		    	    			Intent i = new Intent(ListaDellaSpesa.this, Lista_ricette.class);
		    	    			i.putExtra("tipo_ricetta", "S" + secondi);
		    	    			startActivity(i);
		    	    		}
	    	    		});	    	    		
	    	    	}
	    	    	else{
	    	    		ImageView imgb = (ImageView) findViewById(R.id.vedi_secondi);
	    	    		imgb.setVisibility(View.GONE);
	    	    	}
	    	  
	    	    	if (ctr_dolci > 0){
	    	    		ImageView imgb = (ImageView) findViewById(R.id.vedi_dolci);
	    	    		imgb.setVisibility(View.VISIBLE);	    	    		
	    	    		imgb.setOnClickListener(new View.OnClickListener() {
		    	    		public void onClick(View v) {
		    	    			Intent i = new Intent(ListaDellaSpesa.this, Lista_ricette.class);
		    	    			i.putExtra("tipo_ricetta", "D" + dolci);
		    	    			startActivity(i);
		    	    		}
	    	    		});	    	    		
	    	    	}
	    	    	else{
	    	    		ImageView imgb = (ImageView) findViewById(R.id.vedi_dolci);
	    	    		imgb.setVisibility(View.GONE);
	    	    	}
	    	    	
		    		// scr was declared in the aggiungi_button case; both cases share the switch
		    		// block's scope, so it is only reassigned here.
		    		scr = (LinearLayout) findViewById(R.id.layout_risultati_ricerca);
		    		scr.setVisibility(View.VISIBLE);				    	    	
	    	    }
	        	break;
		}
	}
}
