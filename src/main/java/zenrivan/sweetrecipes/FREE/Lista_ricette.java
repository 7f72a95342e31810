/*
 * Shows one category of recipes from the SQLite database as a card list, picked by the first
 * character of the "tipo_ricetta" intent extra, which also sets the header image. onCreate parses
 * that extra into tipo_c, condizione_where and, for menus, id_menu, then builds the first set of
 * cards. filtra rebuilds the list each time the search text or difficulty spinner changes,
 * matching recipe and step descriptions and limiting by difficulty. In menu mode ('M'), tapping a
 * recipe offers to remove it from the menu or open Dettaglio. filtra reads fields that onCreate
 * sets further down, so it relies on the listeners firing only after onCreate has returned.
 */
package zenrivan.sweetrecipes.FREE;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.Display;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.SimpleAdapter;
import android.widget.Spinner;
import android.widget.Toast;

import it.gmariotti.cardslib.library.internal.Card;
import it.gmariotti.cardslib.library.internal.CardArrayAdapter;
import it.gmariotti.cardslib.library.internal.CardThumbnail;
import it.gmariotti.cardslib.library.view.CardListView;

import java.util.ArrayList;
import java.util.HashMap;

public class Lista_ricette extends Activity implements AdapterView.OnItemClickListener{
	/**
	 * Static, so it is shared with every instance; it is set from the DataBaseHelper singleton in
	 * onCreate and then used by filtra and by the delete statements in the click callbacks.
	 */
	public static SQLiteDatabase mioDataBase;
	int textlength = 0; 
	public SimpleAdapter adapter;
	public ListView list;
	private ArrayList<String> arr_sort = new ArrayList<String>(); 
	/**
	 * onCreate and every filtra call reuse this cursor, and each one closes it once its cards are
	 * built.
	 */
	public Cursor ricette;
	public Cursor descrizione_step;
	public Cursor ingredienti;
	/**
	 * Set only in menu mode, from the second '#' field of the extra; the remove-from-menu delete
	 * uses it to pick the menu.
	 */
	public String id_menu;
	public String tipo;
	public String preferito;
	public String[] id_ricette;
	public String link;
	public char tipo_c;
	private EditText ricerca;
	private Spinner tipo_ricetta;
	private Spinner difficolta;
	public int numero_ricetta;
	/**
	 * Comma-separated list of recipe ids placed inside "id in(...)"; it stays null when the extra
	 * is a single character.
	 */
	public String condizione_where;
	public int dim_testo;
	Integer[] immagini_finali;
	ArrayList<HashMap<String, Object>> data = new ArrayList<HashMap<String,Object>>();
	 /**
	  * Each filtra call replaces this with a new adapter, and the remove callbacks act on
	  * whichever adapter is current.
	  */
	 public CardArrayAdapter mCardArrayAdapter;
	@Override
	public void onCreate(Bundle savedInstanceState) {
		// Text size falls as the screen gets wider, e.g. a width of 400 is at least 320 and below
		// 480, so dim_testo is 12; below 320 it is 15 and from 480 up it is 10.
		Display display = getWindowManager().getDefaultDisplay(); 
		int larghezza = display.getWidth();
		if (larghezza < 320){dim_testo = 15;};
		if (larghezza < 480 & larghezza >= 320){dim_testo = 12;};
		if (larghezza >= 480){dim_testo = 10;};
		super.onCreate(savedInstanceState);
		setContentView(R.layout.lista_ricette);
		difficolta= (Spinner) findViewById(R.id.difficolta_ricetta);
		// Each difficulty choice re-runs filtra, which queries again and swaps in a new adapter.
		difficolta.setOnItemSelectedListener(new Spinner.OnItemSelectedListener() {
		@Override
		    public void onItemSelected(AdapterView<?> arg0, View arg1,
		            int arg2, long arg3) {
			filtra();
		}
		@Override
	      public void onNothingSelected(AdapterView<?> arg0) {
		}
		});
		ricerca = (EditText) findViewById(R.id.ricerca);
		// filtra runs on every keystroke, so the list follows the search box as it is edited.
		ricerca.addTextChangedListener(new TextWatcher() {
		public void afterTextChanged(Editable s) {}
		public void beforeTextChanged(CharSequence s, int start,
		int count, int after) {}
		public void onTextChanged(CharSequence s, int start,
		int before, int count) {
			filtra();
		          
		}});
	        
		//Recupero il valore selezionato
		 Bundle b = getIntent().getExtras();
	     // The extra starts with a category letter; when it is longer than one character, the rest
	     // carries the recipe ids (and, for menus, the menu id).
	     tipo = b.getString("tipo_ricetta");
	     // charAt(0) throws on an empty string, so the extra must carry at least the category
	     // letter.
	     tipo_c = tipo.charAt(0);
	     ImageView label_iniziale = (ImageView) findViewById(R.id.intestazione_tipo_piatto);
	     switch (tipo_c) {
         case 'B':
        	label_iniziale.setBackgroundResource(R.drawable.breakfast_small);
		   	if(tipo.length()>1)
         	{condizione_where = tipo.substring(2,tipo.length());}
		 	break;
         case 'A':
	     	 label_iniziale.setBackgroundResource(R.drawable.appetizers_small);
	     	if(tipo.length()>1)
	     	{condizione_where = tipo.substring(2,tipo.length());}
         	 break;
         case 'M':
        	 label_iniziale.setBackgroundResource(R.drawable.menu_small);	 
        	 if(tipo.length()>1){
        		 // For example "M#7#,3,9" splits into {"M","7",",3,9"}, giving id_menu "7";
        		 // dropping the first character of the third field leaves condizione_where "3,9".
        		 String[] appo = tipo.split("#");
        		 id_menu = appo[1];
        		 condizione_where = appo[2].substring(1,appo[2].length());
        	 }
        	 break;
         case 'S':
        	 label_iniziale.setBackgroundResource(R.drawable.soups_small);
        	 if(tipo.length()>1){condizione_where = tipo.substring(2,tipo.length());}
        	 break;
         case 'C':
        	 label_iniziale.setBackgroundResource(R.drawable.maincourse_small);
        	 if(tipo.length()>1){condizione_where = tipo.substring(2,tipo.length());}
        	 break;
         case 'O':
        	 label_iniziale.setBackgroundResource(R.drawable.ontheside_small);
        	 if(tipo.length()>1){condizione_where = tipo.substring(2,tipo.length());}
        	 break;	 
         case 'D':
        	 label_iniziale.setBackgroundResource(R.drawable.sweet_small);
        	 if(tipo.length()>1){condizione_where = tipo.substring(2,tipo.length());}
        	 break;	
         // Any other letter leaves the header without a background and condizione_where null.
         default:
         	}
		//Apro il database SQLite
		DataBaseHelper myDbHelper = DataBaseHelper.getInstance(this);
		mioDataBase = myDbHelper.getdatabase();
        //Apro la query a seconda di cosa ho cliccato alla pagina precedente
        if (tipo.length()>1)
        	{	 
        	// Menu lists mix courses, so they are sorted by prg_tipo_piatto first to group them by
        	// course, with no tipo_piatto filter; the other categories keep only rows of their own
        	// letter.
        	if(tipo_c == 'M')
         	{ricette = mioDataBase.rawQuery("select * from ricetta where id in(" + condizione_where + ") order by prg_tipo_piatto,descrizione",null);} else
         	{ricette = mioDataBase.rawQuery("select * from ricetta where tipo_piatto='" + tipo_c + "' and id in(" + condizione_where + ") order by descrizione",null);}
		  } else {
			  ricette = mioDataBase.rawQuery("select * from ricetta where tipo_piatto='" + tipo_c + "' order by descrizione",null);
		  }
	        ArrayList<Card> cards = new ArrayList<Card>();
	        // moveToFirst is false on an empty result, so no cards are made and the list gets no
	        // adapter here.
	        if (ricette.moveToFirst())
	        {
	        do
	        {   
	        		//Dati della ricetta
		        	Ricetta ricetta;
	        		int index = ricette.getColumnIndex("descrizione"); 
	        		String testo = ricette.getString(index);
	        		index = ricette.getColumnIndex("id"); 
	        		String id_s = ricette.getString(index);
	        		index = ricette.getColumnIndex("tipo_piatto"); 
	        		String tipo_p = ricette.getString(index);
	        		//Creo id per l'immagine finale
	        		String nome_immagine_finale = tipo_p.toLowerCase() + id_s + "_fine";
	        		int resID = getResources().getIdentifier(nome_immagine_finale, "raw", getPackageName());
	        		index = ricette.getColumnIndex("difficolta"); 
	        		String difficolta = ricette.getString(index);
	        		index = ricette.getColumnIndex("preferito"); 
	        		String preferito = ricette.getString(index);
	        		index = ricette.getColumnIndex("ric_free"); 
	        		String ric_free = ricette.getString(index);
	        		//Creo le immagini dei simboli
	        		int resID_pref = 0;
	        		int resID_diff = 0;
	        		int resID_ric_free = 0;
	        		int resVegan = 0;
	        		int resVegetariana = 0;
	        		//Creo le immagini dei simboli
	        		if (preferito.equals ("1"))
	        		{
	        			resID_pref = getResources().getIdentifier("preferito", "drawable", "zenrivan.sweetrecipes.FREE");
	        		}
	        		// Difficulties "1" to "3" get their own icon; any other value, including "4",
	        		// gets the difficolta_4 icon.
	        		if (difficolta.equals("1"))
	        		{
	        			resID_diff = getResources().getIdentifier("difficolta_1", "drawable", "zenrivan.sweetrecipes.FREE");
	        		} else if (difficolta.equals("2")){resID_diff = getResources().getIdentifier("difficolta_2", "drawable", "zenrivan.sweetrecipes.FREE");
				        	 } else if  (difficolta.equals("3")) {resID_diff = getResources().getIdentifier("difficolta_3", "drawable", "zenrivan.sweetrecipes.FREE");
									    }  else {resID_diff = getResources().getIdentifier("difficolta_4", "drawable", "zenrivan.sweetrecipes.FREE");}
	        		// Only recipes flagged ric_free "0" get the pro icon.
	        		if (ric_free.equals("0"))
	        		{resID_ric_free = getResources().getIdentifier("icon_pro", "drawable", "zenrivan.sweetrecipes.FREE");}
	        		int resID_tipo_piatto = 0;
		        	// Menu mode passes the extra course-icon id to the nine-argument Ricetta
		        	// constructor; a course letter outside the switch leaves that id at 0.
		        	if(tipo_c == 'M')
		         	{char tipo_piatto = tipo_p.charAt(0);
		         	switch (tipo_piatto) {
		                 case 'B':
		                	 resID_tipo_piatto = getResources().getIdentifier("breakfast_small", "drawable", "zenrivan.sweetrecipes.FREE");
		        		 break;
		                 case 'A':
		            	 	resID_tipo_piatto = getResources().getIdentifier("appetizers_small", "drawable", "zenrivan.sweetrecipes.FREE");
		            	 break;
		                 case 'S':
		                	resID_tipo_piatto = getResources().getIdentifier("soups_small", "drawable", "zenrivan.sweetrecipes.FREE");
		        		 break;
		                 case 'C':
		                	 resID_tipo_piatto = getResources().getIdentifier("maincourse_small", "drawable", "zenrivan.sweetrecipes.FREE");
		        		 break;
		                 case 'O':
		                	 resID_tipo_piatto = getResources().getIdentifier("ontheside_small", "drawable", "zenrivan.sweetrecipes.FREE");
		                	 break;	 
		                 case 'D':
		                	 resID_tipo_piatto = getResources().getIdentifier("sweet_small", "drawable", "zenrivan.sweetrecipes.FREE");
		                	 break;	
		         	}
		         	ricetta = new Ricetta(id_s,resID,testo,resID_diff,resID_pref,resID_tipo_piatto,resID_ric_free,resVegan,resVegetariana);
		         	} else 
		         	{ricetta = new Ricetta(id_s,resID,testo,resID_diff,resID_pref,resID_ric_free,resVegan,resVegetariana);}
		        //Creo la nuova carta
	            CustomCard card = new CustomCard(this);
	            card.setDescrizioneRicetta(ricetta.getTesto());
	            card.setDifficolta(ricetta.get_difficolta());
	            //Creo la miniatura
	            CardThumbnail thumb = new CardThumbnail(this);
	            //Setto il file della miniatura
	            thumb.setDrawableResource(ricetta.getId_immagine());
	            //Aggiungo la miniatura alla carta
	            card.addCardThumbnail(thumb);
	            cards.add(card);
	        }while(ricette.moveToNext());
	        //Imposto questo activity con l'adapter
	        mCardArrayAdapter = new CardArrayAdapter(this, cards);
	        CardListView listView = (CardListView) this.findViewById(R.id.ricettaListView);
	        // The adapter is attached only if the layout contains ricettaListView.
	        if (listView!=null){
	            listView.setAdapter(mCardArrayAdapter);
	            listView.setOnItemClickListener(this);
	      }
	     }
	        ricette.close();
    }
	
	/**
	 * Re-queries with the current search text and difficulty, builds a card for each recipe found,
	 * and installs a fresh adapter. Unlike onCreate, each card stores its id and gets its own
	 * click handler.
	 */
	public void filtra (){
		textlength = ricerca.getText().length(); 
		arr_sort.clear();
		String difficolta_where = "";
		int difficolta_selezionata = difficolta.getSelectedItemPosition();
		// Spinner position 0 means any difficulty ("in(1,2,3,4)"); position n > 0 keeps only
		// difficulty n, e.g. position 2 adds "and b.difficolta = 2".
		if(difficolta_selezionata>0)
        {difficolta_where = "and b.difficolta = " + Integer.toString(difficolta_selezionata);} else
        {difficolta_where = "and b.difficolta in(1,2,3,4)";}
		String testo_ric = ricerca.getText().toString();
		String s1 = "select b.* from descrizione_step a, ricetta b where a.id_ricetta = b.id and (upper(a.descrizione) like '%"+ testo_ric.toUpperCase() + "%' or (upper(b.descrizione) like '%"+ testo_ric.toUpperCase() + "%') and b.id in(" + condizione_where + ") " + difficolta_where + " group by b.id  order by prg_tipo_piatto,descrizione";
		//Testo cercato passato come parametro della query
		String[] parametri_ricerca = new String[] {"%" + testo_ric.toUpperCase() + "%", "%" + testo_ric.toUpperCase() + "%"};
        // The join with descrizione_step keeps only recipes that have at least one step row, and
        // "group by b.id" folds the rows of a recipe with several matching steps into one result.
        if (tipo.length()>1)
		{	
		if(tipo_c == 'M')
		{ricette = mioDataBase.rawQuery("select b.* from descrizione_step a, ricetta b where a.id_ricetta = b.id and (upper(a.descrizione) like ? or (upper(b.descrizione) like ?)) and b.id in(" + condizione_where + ") " + difficolta_where + " group by b.id  order by prg_tipo_piatto,descrizione",parametri_ricerca);} else
			{ricette = mioDataBase.rawQuery("select b.* from descrizione_step a, ricetta b where a.id_ricetta = b.id and (upper(a.descrizione) like ? or upper(b.descrizione) like ?) and tipo_piatto='" + tipo_c + "' and b.id in(" + condizione_where + ") " + difficolta_where + "  group by b.id order by descrizione",parametri_ricerca);}
		} else {
			ricette = mioDataBase.rawQuery("select b.* from descrizione_step a, ricetta b where a.id_ricetta = b.id and (upper(a.descrizione) like ? or upper(b.descrizione) like ?) and tipo_piatto='" + tipo_c + "' " + difficolta_where + " group by b.id order by descrizione",parametri_ricerca);
		}
	   	 Ricetta ricetta;
        ArrayList<Card> cards = new ArrayList<Card>();
        if (ricette.moveToFirst()) {
        do {   
        		//Dati ricetta
        		int index = ricette.getColumnIndex("descrizione"); 
        		String testo = ricette.getString(index);
        		index = ricette.getColumnIndex("id"); 
        		String id_s = ricette.getString(index);
        		index = ricette.getColumnIndex("tipo_piatto"); 
        		String tipo_p = ricette.getString(index);
        		//Creo id per l'immagine finale
        		String nome_immagine_finale = tipo_p.toLowerCase() + id_s + "_fine";
        		// Same image name rule as in onCreate.
        		int resID = getResources().getIdentifier(nome_immagine_finale, "raw", "zenrivan.sweetrecipes.FREE");
        		//Dati ricetta
        		index = ricette.getColumnIndex("difficolta"); 
        		String difficolta = ricette.getString(index);
        		index = ricette.getColumnIndex("preferito"); 
        		String preferito = ricette.getString(index);
        		//Dati ricetta
        		index = ricette.getColumnIndex("ric_free"); 
        		String ric_free = ricette.getString(index);
        		//Creo le immagini dei simboli
        		int resID_pref = 0;
        		int resID_diff = 0;
        		int resID_ric_free = 0;
        		int resVegan = 0;
        		int resVegetariana = 0;
        		//Creo le immagini dei simboli
        		if (preferito.equals ("1"))
        		{
        			resID_pref = getResources().getIdentifier("preferito", "drawable", "zenrivan.sweetrecipes.FREE");
        		}
        		if (difficolta.equals("1"))
        		{
        			resID_diff = getResources().getIdentifier("difficolta_1", "drawable", "zenrivan.sweetrecipes.FREE");
        		} else if (difficolta.equals("2")){resID_diff = getResources().getIdentifier("difficolta_2", "drawable", "zenrivan.sweetrecipes.FREE");
			        	 } else if  (difficolta.equals("3")) {resID_diff = getResources().getIdentifier("difficolta_3", "drawable", "zenrivan.sweetrecipes.FREE");
								    }  else {resID_diff = getResources().getIdentifier("difficolta_4", "drawable", "zenrivan.sweetrecipes.FREE");}
        		if (ric_free.equals("0"))
        		{resID_ric_free = getResources().getIdentifier("icon_pro", "drawable", "zenrivan.sweetrecipes.FREE");}
   	        		int resID_tipo_piatto = 0;
   	        	if(tipo_c == 'M')
   	        	 {char tipo_piatto = tipo_p.charAt(0);
   	        	 switch (tipo_piatto) {
   	                 case 'B':
   	                	 resID_tipo_piatto = getResources().getIdentifier("breakfast_small", "drawable", "zenrivan.sweetrecipes.FREE");
   	        		 break;
   	                 case 'A':
   	            	 	resID_tipo_piatto = getResources().getIdentifier("appetizers_small", "drawable", "zenrivan.sweetrecipes.FREE");
   	            	 break;
   	                 case 'S':
   	                	resID_tipo_piatto = getResources().getIdentifier("soups_small", "drawable", "zenrivan.sweetrecipes.FREE");
   	        		 break;
   	                 case 'C':
   	                	 resID_tipo_piatto = getResources().getIdentifier("maincourse_small", "drawable", "zenrivan.sweetrecipes.FREE");
   	        		 break;
   	                 case 'O':
   	                	 resID_tipo_piatto = getResources().getIdentifier("ontheside_small", "drawable", "zenrivan.sweetrecipes.FREE");
   	                	 break;	 
   	                 case 'D':
   	                	 resID_tipo_piatto = getResources().getIdentifier("sweet_small", "drawable", "zenrivan.sweetrecipes.FREE");
   	                	 break;	
   	        	   }
   	        	   ricetta = new Ricetta(id_s,resID,testo,resID_diff,resID_pref,resID_tipo_piatto,resID_ric_free,resVegan,resVegetariana);
	        	} else 
	        	{ricetta = new Ricetta(id_s,resID,testo,resID_diff,resID_pref,resID_ric_free,resVegan,resVegetariana);}
	        //Creo la nuova carta
            CustomCard card = new CustomCard(Lista_ricette.this);
            card.setDescrizioneRicetta(ricetta.getTesto());
            card.setDifficolta(ricetta.get_difficolta());
            // The click handler reads the recipe id back from the card, so it must be stored here.
            card.setId(ricetta.getId());
            CardThumbnail thumb = new CardThumbnail(Lista_ricette.this);
            //Setto il file della miniatura
            thumb.setDrawableResource(ricetta.getId_immagine());
            //Aggiungo la miniatura alla carta
            card.addCardThumbnail(thumb);
            //Setto il listener
            card.setClickable(true);
		 	card.setOnClickListener(new Card.OnCardClickListener() {
			 @Override
			 public void onClick(Card card, View view) {
				 // In menu mode a dialog offers Remove or View; other modes open the detail screen
				 // at once.
				 if(tipo_c == 'M')
				 	{
					 // The toast is built before the dialog and held in a final variable so that
					 // the Remove callback can set its text and show it.
					 final Toast toast = Toast.makeText(Lista_ricette.this, "", Toast.LENGTH_SHORT);
					 final String id_s = card.getId();
					 AlertDialog.Builder builder = new AlertDialog.Builder(Lista_ricette.this);
		        	 builder.setTitle(getResources().getString(R.string.azione)).setMessage(getResources().getString(R.string.descrizione_azione))
		        	        .setCancelable(true)
		        	        .setPositiveButton(getResources().getString(R.string.rimuovi),
		        	        	new DialogInterface.OnClickListener() {
		        	            // Removes only the menu_ricetta link between this menu and the
		        	            // recipe, then removes the card from the current adapter and
		        	            // notifies it so the list redraws.
		        	            public void onClick(DialogInterface dialog, int id) {
		        	            	//Rimuovo la ricetta dal database
		        	               mioDataBase.execSQL("delete from menu_ricetta where id_menu = '" + id_menu + "' and id_ricetta=" + id_s);
		        	               //Rimuovo l'item dalla lista
		        	               mCardArrayAdapter.remove(card);
		        	               /* Notifica l'aggiornamento al sistema */
		        	               mCardArrayAdapter.notifyDataSetChanged();
		        	               toast.setText(getResources().getString(R.string.ricetta_candellata));
		        	               toast.show();
		        	            }
		        	        })
		        	        .setNegativeButton(getResources().getString(R.string.visualizza), new DialogInterface.OnClickListener() {
		        	            public void onClick(DialogInterface dialog, int id) {
		        	            	// Dettaglio receives the recipe id under the "id" extra.
		        	            	Intent i = new Intent(Lista_ricette.this, Dettaglio.class);
									  i.putExtra("id",id_s);
									  startActivity(i);
		        	            }
			 });
				 builder.show();
				 } else {
				 // Outside menu mode the tap opens Dettaglio directly with the card's id.
				 String id_s = card.getId();
				 	Intent i = new Intent(Lista_ricette.this, Dettaglio.class);
					  i.putExtra("id",id_s);
					  startActivity(i);}
			 }
		        });
            cards.add(card);

      }while(ricette.moveToNext());
 }	
      ricette.close();
        //Imposto questo activity con l'adapter
        mCardArrayAdapter = new CardArrayAdapter(this, cards);
        CardListView listView = (CardListView) findViewById(R.id.ricettaListView);
        // The new adapter is installed even when the query found nothing, so an empty result
        // clears the list.
        if (listView!=null){
            listView.setAdapter(mCardArrayAdapter);
    }
}	
	
	/**
	 * Handles taps on list rows by reading the row's HashMap from the SimpleAdapter: menu mode
	 * offers the same Remove or View dialog, while other modes check the row's ric_free value.
	 */
	@Override
    public void onItemClick(AdapterView<?> parent, View view, final int position_item,
            long id) {
		if(tipo_c == 'M')
	 	{
		 int posizione = position_item;
		 String itemValue = (String) list.getItemAtPosition(position_item).toString();
		 final Toast toast = Toast.makeText(Lista_ricette.this, "", Toast.LENGTH_SHORT);
		 // The recipe id comes from the row map's "id" key and is held final for use inside the
		 // dialog callbacks.
		 HashMap<String, Object> data_app = (HashMap<String, Object>) adapter.getItem(position_item);
		 final String id_s = (String) data_app.get("id");
		 AlertDialog.Builder builder = new AlertDialog.Builder(Lista_ricette.this);
	    	 builder.setTitle(getResources().getString(R.string.azione)).setMessage(getResources().getString(R.string.descrizione_azione))
	    	        .setCancelable(true)
	    	        .setPositiveButton(getResources().getString(R.string.rimuovi),
	    	        	new DialogInterface.OnClickListener() {
	    	            public void onClick(DialogInterface dialog, int id) {
	    	               mioDataBase.execSQL("delete from menu_ricetta where id_menu = '" + id_menu + "' and id_ricetta=" + id_s);
	    	               // The row is removed from the backing data list at the tapped position,
	    	               // and notifyDataSetChanged makes the adapter redraw without it.
	    	               data.remove(position_item);
	    	               adapter.notifyDataSetChanged();
	    	               toast.setText(getResources().getString(R.string.ricetta_candellata));
	    	               toast.show();
	        	            }
	        	        })
	        	        .setNegativeButton(getResources().getString(R.string.visualizza), new DialogInterface.OnClickListener() {
	        	            public void onClick(DialogInterface dialog, int id) {
	        	            	Intent i = new Intent(Lista_ricette.this, Dettaglio.class);
								  i.putExtra("id",id_s);
								  startActivity(i);
	        	            }
		 });
	 builder.show();
	 } else {
	//Valore id da passare al dettaglio
	HashMap<String, Object> obj = (HashMap<String, Object>)adapter.getItem(position_item);
	 String id_s = (String) obj.get("id");
	 // ric_free is stored in the row map as an Integer, so it is unboxed here and then compared as
	 // text with "0".
	 int ric_free = (Integer) obj.get("ric_free");
	 // A ric_free of "0" opens the detail screen; any other value shows the offer dialog instead.
	 if(Integer.toString(ric_free).equals("0")){
			Intent i = new Intent(Lista_ricette.this, Dettaglio.class);
			  i.putExtra("id",id_s);
			  startActivity(i);
		} else {
		//Informazione Offerta PRO
			AlertDialog.Builder builder = new AlertDialog.Builder(this);
			// "No" just cancels the dialog; "Visualizza" fires an ACTION_VIEW intent with a market
			// URI for the other edition's store page.
			builder.setTitle("")
			       .setMessage("In OFFERTA A 0,50 per un periodo limitato!\n\nQuesta ricetta, insieme a moltissime altre, ? presente nella versione PRO di Ricette Italiane.\n\nRicette Italiane PRO include:\n* 300 ricette(Aggiornate periodicamente)\n* Gestione della lista della spesa\n* Gestione dei men\n* Immagini pi grandi\n\nVisualizzare Ricette Italiane PRO nel Play Store ?")
			       .setCancelable(true)
			       .setPositiveButton("No", new DialogInterface.OnClickListener() {
			           public void onClick(DialogInterface dialog, int id) {
			                dialog.cancel();
			           }
			       })
			       .setNegativeButton("Visualizza", new DialogInterface.OnClickListener() {
			           public void onClick(DialogInterface dialog, int id) {
			        	   Intent i = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=zenrivan.sweetrecipes.pro"));
		       			   startActivity(i);
			            }
			        });
			builder.show();
		}
	 }
	}
}
