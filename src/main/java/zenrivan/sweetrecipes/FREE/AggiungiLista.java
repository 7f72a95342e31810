/*
 * Adds a recipe's ingredients to a shopping list, either a new list named in a text field or an
 * existing one picked from a spinner. The "lista_ingredienti" extra is split on "#": the first
 * piece is the recipe id, and each later piece has the form id&name:quantity, e.g.
 * "12;#5&Flour:200 g" gives recipe "12" and ingredient 5 with quantity "200 g". onCreate fills
 * tutti_lista with every lista_spesa description to back the spinner. onClick then writes one
 * lista_spesa_ricetta row per ingredient, into a list it creates or into the selected one.
 */
package zenrivan.sweetrecipes.FREE;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.view.ViewParent;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

public class AggiungiLista extends Activity implements View.OnClickListener{

	/**
	 * Static handle taken from the DataBaseHelper singleton in onCreate, so onClick works only
	 * after onCreate has run.
	 */
	public static SQLiteDatabase mioDataBase;
	/**
	 * Descriptions in the order the query returns them; the spinner adapter is built on this list,
	 * so appending here plus a new adapter makes a new list appear.
	 */
	public List<String> tutti_lista;
	public ArrayAdapter<String> adplista;
	public String id_ricetta;
	public Spinner spinner;
	public int numero_ricetta;
	boolean errore_sql;
	public String lista_ingredienti;
	/**
	 * Index 0 holds the recipe id piece; indexes 1 and up hold the ingredients.
	 */
	public String [] array_ingredienti;
	@Override
	public void onCreate(Bundle savedInstanceState) 
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.aggiungilista);
		//colori della barra del titolo
		TextView titleBar = (TextView) this.getWindow().findViewById(android.R.id.title);
		// findViewById returns null when the window has no default title view, so the colours are
		// applied only when one exists.
		if(titleBar != null) {
			titleBar.setTextColor(Color.WHITE);
			ViewParent v = titleBar.getParent();
			if(v != null && v instanceof View) {
				((View)v).setBackgroundColor(Color.rgb(2, 136,209));
			}
		}
		// pulsanti cliccabili
		View crea_listabutton = findViewById(R.id.crea_lista);
		crea_listabutton.setOnClickListener(this);		
		View aggiungi_listabutton = findViewById(R.id.aggiungi_lista);
		aggiungi_listabutton.setOnClickListener(this);
		//lista degli ingredienti passata dalla precedente: id ricetta, poi ingredienti separati da "#"
		Bundle extras = getIntent().getExtras();
		// The starting intent must carry this string, otherwise getExtras or the split below
		// throws a NullPointerException.
		lista_ingredienti = extras.getString("lista_ingredienti");
	
		array_ingredienti = lista_ingredienti.split("#");
		id_ricetta = array_ingredienti[0];
		// The ";" is removed so the id can be placed unquoted into the inserts below.
		id_ricetta = id_ricetta.replace(";", "");
		
	
		
		
		//SQLite
		DataBaseHelper myDbHelper = DataBaseHelper.getInstance(this);
		mioDataBase = myDbHelper.getdatabase();
		//SPINNER TUTTE LE LISTE DELLA SPESA
		//prendo i nomi delle liste inserite
		String sql1 = "select id,descrizione from lista_spesa";
		// Only the descrizione column is read; the id is looked up again by description when it is
		// needed.
		Cursor lista_inseriti = mioDataBase.rawQuery(sql1, null);
		//e le inserisco in un array
		tutti_lista = new ArrayList<String>();
		if (lista_inseriti.moveToFirst())
			do {
				int index = lista_inseriti.getColumnIndex("descrizione");
				String descrizione = lista_inseriti.getString(index);
				tutti_lista.add(descrizione);
			} while (lista_inseriti.moveToNext()); 
		lista_inseriti.close();
		//uso l'array appena creato con tutte le liste disponibili
		adplista = new ArrayAdapter<String>(AggiungiLista.this, android.R.layout.simple_spinner_item, tutti_lista);
		adplista
		.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		//imposto allo spinner tutte le liste disponibili
		spinner = (Spinner) findViewById(R.id.spin_lista);
		spinner.setAdapter(adplista);


	}

	public void onClick(View v) {
		 switch (v.getId()) 
		    {
		   	case (R.id.crea_lista):
			{
					TextView desc_lista = (EditText) findViewById(R.id.nomelista);
					// Only a fully empty field is rejected; a name of just spaces passes.
					if (desc_lista.getText().toString().equals("")) 
					{
						AlertDialog alertDialog = new AlertDialog.Builder(AggiungiLista.this).create();
						alertDialog.setTitle("Warning!");
						alertDialog.setMessage(getResources().getString(R.string.inserisci_descrizione_lista_spesa));
						alertDialog.setButton(AlertDialog.BUTTON_NEUTRAL, "Close",
								new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog, int which) {
							}
						}
								);
						alertDialog.show();
						break;
					} else
					{
						String sql = "";
						// Single quotes are doubled so the name can sit inside a SQL string
						// literal, e.g. "Mom's" becomes "Mom''s".
						String appo = desc_lista.getText().toString().replace("'", "''");

						// Any row with the same exact description counts as a duplicate and leads
						// to the warning branch.
						sql = "select * from lista_spesa where descrizione = '"+appo+"'";
						Cursor maxid = mioDataBase.rawQuery(sql, null);
						int numero_descr = maxid.getCount();
						maxid.close();
						if (numero_descr == 0)
						{
							// The new id is max(id)+1. On an empty table max(id) is NULL, which
							// getInt reads as 0, so the first list gets id 1.
							sql = "select max(id) from lista_spesa";
							maxid = mioDataBase.rawQuery(sql, null);
							// An aggregate query always returns one row, so this branch runs and
							// the cursor is closed inside it.
							if (maxid.moveToFirst()) 
							{
								// Without an alias, SQLite names the result column after the
								// expression text "max(id)".
								int index = maxid.getColumnIndex("max(id)");
								int maxid_lista = maxid.getInt(index);
								maxid.close();
								maxid_lista++;
								//insert into lista_spesa
								sql = "insert into lista_spesa values("+maxid_lista+",'"+appo+"')";
								// If the list insert fails, nothing is shown. If an ingredient
								// insert fails, the list row stays, the later ingredients are
								// skipped, and the spinner is not refreshed.
								try
								{
									mioDataBase.execSQL(sql);
									
									
									for (int j = 1; j < array_ingredienti.length; j++){
										
										
										// Each piece must contain "&" and then ":". Otherwise
										// index [1] throws ArrayIndexOutOfBoundsException, which
										// this SQLException handler does not catch.
										String [] split_ingredienti = array_ingredienti[j].split("&");
										String id_ingrediente = split_ingredienti[0];
										// Only the first two parts after splitting on ":" are
										// used, so text after a second ":" in the quantity is
										// dropped.
										split_ingredienti = split_ingredienti[1].split(":");
										String nome_ingrediente = split_ingredienti[0];
										String quantita = split_ingredienti[1];
										//elimino gli spazi all'inizio e alla fine (per evitare problemi in fase di inserimento)
										quantita = quantita.trim().replace("'", "''");
										
										
										// The five positional values are the list id, ingredient
										// id, recipe id, quoted quantity and 0.
										sql = "insert into lista_spesa_ricetta values("+maxid_lista+","+id_ingrediente+","+id_ricetta+",'"+quantita+"',0)";
										mioDataBase.execSQL(sql);
									
									
									}
									
									
									
									AlertDialog alertDialog = new AlertDialog.Builder(AggiungiLista.this).create();
									alertDialog.setTitle("Info");
									alertDialog.setMessage(getResources().getString(R.string.lista_spesa_creata));
									alertDialog.setButton(AlertDialog.BUTTON_NEUTRAL, "Close",
											new DialogInterface.OnClickListener() {
										public void onClick(DialogInterface dialog, int which) {
										}
									});
									alertDialog.show();
									// The unescaped name is added to the in-memory list and the
									// adapter rebuilt, so the spinner shows it without querying
									// again.
									tutti_lista.add(desc_lista.getText().toString());
									adplista = new ArrayAdapter<String>(AggiungiLista.this, android.R.layout.simple_spinner_item, tutti_lista);
									adplista
									.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
									Spinner spinner = (Spinner) findViewById(R.id.spin_lista);
									spinner.setAdapter(adplista);

								} catch (SQLException s)
								{

								}
							}
						} else
						{
							AlertDialog alertDialog = new AlertDialog.Builder(AggiungiLista.this).create();
							alertDialog.setTitle("Warning!");
							alertDialog.setMessage(getResources().getString(R.string.lista_esistente));
							alertDialog.setButton(AlertDialog.BUTTON_NEUTRAL, "Close",
									new DialogInterface.OnClickListener() {
								public void onClick(DialogInterface dialog, int which) {
								}
							});
							alertDialog.show();
							// This break leaves the whole switch, skipping the aggiungi_lista
							// case.
							break;
						}
					}

					break;
		   	}
		 case (R.id.aggiungi_lista):
			{
				// With no lists loaded, getSelectedItem would return null, so the user is warned
				// and the method stops.
				if (spinner.getCount() == 0)
				{
					AlertDialog alertDialog = new AlertDialog.Builder(AggiungiLista.this).create();
					alertDialog.setTitle("Warning!");
					alertDialog.setMessage(getResources().getString(R.string.lista_non_selezionata));
					alertDialog.setButton(AlertDialog.BUTTON_NEUTRAL, "Close",
							new DialogInterface.OnClickListener() {
						public void onClick(DialogInterface dialog, int which) {
						}
					});
					alertDialog.show();
					break;
				}
				// The list id is found by description; if several rows share it, the first
				// returned row is used.
				String appo = spinner.getSelectedItem().toString().replace("'", "''");
				String sql = "select * from lista_spesa where descrizione = '"+appo+"'";
				try
				{
					Cursor lista = mioDataBase.rawQuery(sql, null);
					if (lista.moveToFirst()) 
					{
						//conto gli elementi già presenti nella lista
						int index = lista.getColumnIndex("id");
						int id_lista = lista.getInt(index);
						int numElemLista = 0;
						// Counts the rows already linked to this list; the count grows by one for
						// each successful insert below.
						sql = "select * from lista_spesa_ricetta where id_lista = "+id_lista;
						Cursor ctr = mioDataBase.rawQuery(sql, null);
						if (ctr.moveToFirst())
						{

							numElemLista = ctr.getCount();

						}
						ctr.close();

						for (int j = 1; j < array_ingredienti.length; j++){
							
							
							String [] split_ingredienti = array_ingredienti[j].split("&");
							String id_ingrediente = split_ingredienti[0];
							split_ingredienti = split_ingredienti[1].split(":");
							String nome_ingrediente = split_ingredienti[0];
							String quantita = split_ingredienti[1];
							//elimino gli spazi all'inizio e alla fine (per evitare problemi in fase di inserimento)
							quantita = quantita.trim().replace("'", "''");
							
							
							sql = "insert into lista_spesa_ricetta values("+id_lista+","+id_ingrediente+","+id_ricetta+",'"+quantita+"',0)";
							
				
							// Each insert has its own try, so one failing ingredient does not stop
							// the others.
							try
							{
								mioDataBase.execSQL(sql);

								numElemLista++;
							} catch (SQLException s)
							{

							}

						}

					}
					lista.close();

				}
				catch (SQLException e)
				{

				}
				//creo un alert per dire che la lista è stata aggiornata
				AlertDialog alertDialog = new AlertDialog.Builder(AggiungiLista.this).create();
				alertDialog.setTitle("Info");
				alertDialog.setMessage(getResources().getString(R.string.lista_aggiornata));
				alertDialog.setButton(AlertDialog.BUTTON_NEUTRAL, "Close",
						new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which) {
					}
				}
						);
				alertDialog.show();
				
				break;
			}
		} 
	}

}
