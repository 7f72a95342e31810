/*
 * Adds one recipe, whose number arrives as the int extra "ricetta", to a menu: either a new menu
 * named in a text field or an existing one chosen from a spinner. onCreate loads every menu
 * description into tutti_menu, which backs the spinner. The create path rejects empty or
 * already-used names, inserts a menu row with id max(id)+1 and links the recipe through
 * menu_ricetta. The add path finds the selected menu's id by its description and inserts the link
 * only when that menu and recipe pair is not yet present. The database handle is a static field
 * set in onCreate, so onClick relies on onCreate having run.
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

public class AggiungiMenu extends Activity implements View.OnClickListener{

	/**
	 * Set from the DataBaseHelper singleton in onCreate and read by onClick.
	 */
	public static SQLiteDatabase mioDataBase;
	public List<String> tutti_menu;
	public ArrayAdapter<String> adpmenu;
	public Spinner spinner;
	public int numero_ricetta;
	
	@Override
	public void onCreate(Bundle savedInstanceState) 
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.aggiungimenu);
		//colori della barra del titolo
		TextView titleBar = (TextView) this.getWindow().findViewById(android.R.id.title);
		if(titleBar != null) {
			titleBar.setTextColor(Color.WHITE);
			ViewParent v = titleBar.getParent();
			if(v != null && v instanceof View) {
				((View)v).setBackgroundColor(Color.rgb(0, 151,167));
			}
		}
		// pulsanti cliccabili
		View crea_menubutton = findViewById(R.id.crea_menu);
		crea_menubutton.setOnClickListener(this);		
		View aggiungi_menubutton = findViewById(R.id.aggiungi_menu);
		aggiungi_menubutton.setOnClickListener(this);
		//numero della ricetta passato dalla precedente
		Bundle extras = getIntent().getExtras();
		// getInt returns 0 when the key is missing, so a missing extra links recipe number 0.
		numero_ricetta = extras.getInt("ricetta");
		//SQLite
		DataBaseHelper myDbHelper = DataBaseHelper.getInstance(this);
		mioDataBase = myDbHelper.getdatabase();
		//SPINNER TUTTI I MENU
		//prendo i nomi dei menu inseriti
		String sql1 = "select distinct id,descrizione from menu";
		Cursor menu_inseriti = mioDataBase.rawQuery(sql1, null);
		//e li inserisco in un array
		tutti_menu = new ArrayList<String>();
		if (menu_inseriti.moveToFirst())
			do {
				int index = menu_inseriti.getColumnIndex("descrizione");
				String descrizione = menu_inseriti.getString(index);
				tutti_menu.add(descrizione);
			} while (menu_inseriti.moveToNext()); 
		menu_inseriti.close();
		//uso l'array appena creato con tutti i menu disponibili
		adpmenu = new ArrayAdapter<String>(AggiungiMenu.this, android.R.layout.simple_spinner_item, tutti_menu);
		adpmenu
		.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		//imposto allo spinner tutti i menu disponibili
		spinner = (Spinner) findViewById(R.id.spin_menu);
		spinner.setAdapter(adpmenu);


	}

	public void onClick(View v) {
		 switch (v.getId()) 
		    {
		   	case (R.id.crea_menu):
			{
		   	TextView desc_menu = (EditText) findViewById(R.id.nomemenu);
			// Only a fully empty name is rejected; spaces count as a name.
			if (desc_menu.getText().toString().equals("")) 
			{
				AlertDialog alertDialog = new AlertDialog.Builder(AggiungiMenu.this).create();
				alertDialog.setTitle("Warning!");
				alertDialog.setMessage(getResources().getString(R.string.inserisci_descrizione_menu));
				alertDialog.setButton(AlertDialog.BUTTON_NEUTRAL, "Close",
						new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which) {
					}
				});
				alertDialog.show();
				break;
			} else
			{
				String sql = "";
				// Quotes are doubled so the name fits inside a SQL literal, e.g. "Nonna's" becomes
				// "Nonna''s".
				String appo = desc_menu.getText().toString().replace("'", "''");
				
				sql = "select * from menu where descrizione = '"+appo+"'";
				Cursor maxid = mioDataBase.rawQuery(sql, null);
				int numero_descr = maxid.getCount();
				maxid.close();
				if (numero_descr == 0)
				{
					// New id is max(id)+1. On an empty table the NULL maximum reads as 0, so the
					// first menu gets id 1.
					sql = "select max(id) from menu";
					maxid = mioDataBase.rawQuery(sql, null);
					if (maxid.moveToFirst()) 
					{
						int index = maxid.getColumnIndex("max(id)");
						int maxid_menu = maxid.getInt(index);
						maxid.close();
						maxid_menu++;
						//insert into menu
						sql = "insert into menu values("+maxid_menu+",'"+appo+"')";
						// A failure in either insert is swallowed: no dialog appears and the
						// spinner is not refreshed, though a menu row inserted before the failure
						// stays.
						try
						{
							mioDataBase.execSQL(sql);
							//insert into menu_ricetta
							sql = "insert into menu_ricetta values("+maxid_menu+","+numero_ricetta+")";
							mioDataBase.execSQL(sql);
							AlertDialog alertDialog = new AlertDialog.Builder(AggiungiMenu.this).create();
							alertDialog.setTitle("Warning!");
							alertDialog.setMessage(getResources().getString(R.string.menu_creato));
							alertDialog.setButton(AlertDialog.BUTTON_NEUTRAL, "Close",
									new DialogInterface.OnClickListener() {
								public void onClick(DialogInterface dialog, int which) {
								}
							});
							alertDialog.show();
							// The new name is appended and the adapter rebuilt so it appears in
							// the spinner at once.
							tutti_menu.add(desc_menu.getText().toString());
							adpmenu = new ArrayAdapter<String>(AggiungiMenu.this, android.R.layout.simple_spinner_item, tutti_menu);
							adpmenu
							.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
							Spinner spinner = (Spinner) findViewById(R.id.spin_menu);
							spinner.setAdapter(adpmenu);
							
						} catch (SQLException s)
						{
							
						}
					}
				} else
				{
					AlertDialog alertDialog = new AlertDialog.Builder(AggiungiMenu.this).create();
					alertDialog.setTitle("Warning!");
					alertDialog.setMessage(getResources().getString(R.string.menu_esistente));
					alertDialog.setButton(AlertDialog.BUTTON_NEUTRAL, "Close",
							new DialogInterface.OnClickListener() {
						public void onClick(DialogInterface dialog, int which) {
						}
					});
					alertDialog.show();
					break;
				}
			}
			
		        break;
		}
		 case (R.id.aggiungi_menu):
			{
				// An empty spinner has no selected item, so the user is warned and the method
				// stops before getSelectedItem.
				if (spinner.getCount() == 0)
				{
					AlertDialog alertDialog = new AlertDialog.Builder(AggiungiMenu.this).create();
					alertDialog.setTitle("Warning!");
					alertDialog.setMessage(getResources().getString(R.string.menu_non_selezionato));
					alertDialog.setButton(AlertDialog.BUTTON_NEUTRAL, "Close",
							new DialogInterface.OnClickListener() {
						public void onClick(DialogInterface dialog, int which) {
						}
					});
					alertDialog.show();
					break;
				}
				// The menu id is resolved from the chosen description; with duplicate descriptions
				// the first row returned wins.
				String appo = spinner.getSelectedItem().toString().replace("'", "''");
				String sql = "select * from menu where descrizione = '"+appo+"'";
				Cursor menu = mioDataBase.rawQuery(sql, null);
				if (menu.moveToFirst()) 
				{
					//aggiungo se non c'è
							int index = menu.getColumnIndex("id");
							int id_menu = menu.getInt(index);
							// Checks this exact menu and recipe pair, so the same recipe can still
							// be added to other menus.
							sql = "select * from menu_ricetta where id_menu ="+id_menu+" and id_ricetta = "+numero_ricetta;
							Cursor ctr_inserito =  mioDataBase.rawQuery(sql, null);
							int numero_descr = ctr_inserito.getCount();
							ctr_inserito.close();

							// A recipe already in this menu gets a warning instead of a second
							// link row.
							if (numero_descr == 0)
							{
								sql = "insert into menu_ricetta values("+id_menu+","+numero_ricetta+")";
								try
								{
									mioDataBase.execSQL(sql);
									//creo un alert per dire che la ricetta è stata inserita
									AlertDialog alertDialog = new AlertDialog.Builder(AggiungiMenu.this).create();
									alertDialog.setTitle("Info");
									alertDialog.setMessage(getResources().getString(R.string.ricetta_inserita_menu));
									alertDialog.setButton(AlertDialog.BUTTON_NEUTRAL, "Close",
											new DialogInterface.OnClickListener() {
										public void onClick(DialogInterface dialog, int which) {
										}
									}
											);
									alertDialog.show();
								} catch (SQLException s)	
								{

								}
							} else
							{
								//creo un alert per dire che la ricetta è già inserita
								AlertDialog alertDialog = new AlertDialog.Builder(AggiungiMenu.this).create();
								alertDialog.setTitle("Warning!");
								alertDialog.setMessage(getResources().getString(R.string.ricetta_gia_inserita_menu));
								alertDialog.setButton(AlertDialog.BUTTON_NEUTRAL, "Close",
										new DialogInterface.OnClickListener() {
									public void onClick(DialogInterface dialog, int which) {
									}
								});
								alertDialog.show();
							}
						}
				// The cursor is closed on both paths, including when no menu matched and nothing
				// was shown.
				menu.close();
				
				break;
			}
		} 
	}

}
