/*
 * Lists the saved menus from the menu table and lets the user open or delete each one. onCreate
 * loads each id and description into data, the list of maps shared by SimpleAdapter_butt and every
 * click path. A tap on a row (onItemClick) or on one of a row's own buttons queries menu_ricetta.
 * It then either starts Lista_ricette with the menu's recipe ids or deletes the menu rows and
 * their links. Deletes remove the matching entry from data and call notifyDataSetChanged, so the
 * list redraws without reloading the table. The database handle is set in onCreate and must be set
 * before any click handler runs.
 */
package zenrivan.sweetrecipes.FREE;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.SimpleAdapter;
import android.widget.TextView;
import android.widget.Toast;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class GestisciMenu extends Activity implements AdapterView.OnItemClickListener{
	
	/**
	 * Static handle taken from the DataBaseHelper singleton in onCreate; the inner adapter's
	 * listeners also use it directly.
	 */
	public static SQLiteDatabase mioDataBase=null;
    public ListView list;
    public SimpleAdapter adapter;	
    /**
     * Backing list for the adapter, with one map per menu under the keys "id" and "descrizione";
     * its indexes match list positions, which the delete handlers rely on when they remove by
     * index.
     */
    ArrayList<HashMap<String, Object>> data = new ArrayList<HashMap<String, Object>>();
    public Cursor lista_menu;
    
	@Override
	public void onCreate(Bundle icicle) {
	    super.onCreate(icicle);
	    setContentView(R.layout.lista_menu);
	    DataBaseHelper myDbHelper = DataBaseHelper.getInstance(this);
	    mioDataBase = myDbHelper.getdatabase();

	    // Each cursor row becomes a Menu and a map in data; contatore indexes menu_array and
	    // menuList in step, so menuList.get(contatore) returns the Menu just added.
	    lista_menu = mioDataBase.rawQuery("select id,descrizione from menu",null);
	    int numero_record = lista_menu.getCount();
	    Menu[] menu_array = new Menu[numero_record];
	    ArrayList<Menu> menuList = new ArrayList<Menu>();
	    int contatore = 0;
	    
	    if(lista_menu.moveToFirst()) {
	    	do{
	    	int index = lista_menu.getColumnIndex("id");
	    	String id_menu = lista_menu.getString(index);
 
	    	index = lista_menu.getColumnIndex("descrizione");
	    	String descr_menu = lista_menu.getString(index);
	    	
	    	menu_array[contatore] = new Menu(id_menu, descr_menu);
	    	menuList.add(menu_array[contatore]);
	    	
	        Menu menu = menuList.get(contatore);
	        HashMap<String, Object> item = new HashMap<String, Object>();
	        item.put("id", menu.get_Id_menu());
	        item.put("descrizione", menu.getTesto());
	        data.add(item);	    	
	
	    	contatore++;
	    	}while(lista_menu.moveToNext());

	        // The adapter and click listener are set up only when the query returned at least one
	        // row; with an empty table the ListView gets no adapter and list stays null.
	        String[] from = { "id", "descrizione" };
	        adapter = new SimpleAdapter_butt( getApplicationContext(), data, 
	                R.layout.menu_item,
	                from,
	                new int[] {
	                    R.id.id_menu_item, R.id.menuTesto_item });
	        ((ListView) findViewById(R.id.menuListView))
	            .setAdapter(adapter);
	        list = (ListView) findViewById(R.id.menuListView); 
	        list.setOnItemClickListener(this);
 	    }	    
	    lista_menu.close();
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
	    // The tapped entry is the row's map in data; its "descrizione" key holds the menu name.
	    final String descrizione = (String) ((HashMap<String, Object>) list.getItemAtPosition(position)).get("descrizione");
	    // Copied to a final local so the dialog's listener can later remove this same index from
	    // data.
	    final int posizione = position;
	    	    	    
		// Matches through the description rather than the id, so menus that share a description
		// are counted and handled together.
		String sql = "select * from menu_ricetta where id_menu in (select id from menu where descrizione = ?)";
		// A menu with no recipes shows a warning; otherwise the user picks delete or view.
		final Cursor trovati = mioDataBase.rawQuery(sql,new String[] { descrizione });
		int numero_ricette = trovati.getCount();
		// Only the count is needed here; the View button runs the same query again to read the
		// rows.
		trovati.close();
		
		if(numero_ricette == 0){
			new AlertDialog.Builder(this)
			.setTitle(getResources().getString(R.string.warning))
			.setMessage(getResources().getString(R.string.menu_senza_ricette))
			.setNeutralButton("Close",new DialogInterface.OnClickListener() {
				public void onClick(DialogInterface dialog, int which) {}
			})
			.show();
		}
		else{
			// Chiede se cancellare o visualizzare il menu selezionato
			AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(this);
			alertDialogBuilder.setTitle(getResources().getString(R.string.azione))
			.setMessage(getResources().getString(R.string.cancellare_menu)) 
			.setCancelable(true)
			.setPositiveButton("Delete", new DialogInterface.OnClickListener()
			{ 
				public void onClick(DialogInterface dialog, int which){
					// If either statement throws SQLException, the catch ignores it and data is
					// left unchanged.
					try{
						// Removes every menu row with this description and its links to recipes,
						// then drops the same position from data so the list matches the table.
						mioDataBase.execSQL("delete from menu_ricetta where id_menu in (select id from menu where descrizione = ?)", new Object[] { descrizione });
						mioDataBase.execSQL("delete from menu where descrizione = ?", new Object[] { descrizione });
						data.remove(posizione); 
					    adapter.notifyDataSetChanged(); 
					}
					catch(SQLException sqle)
					{
					}					          
				}
			})
			
			.setNegativeButton("View",new DialogInterface.OnClickListener() {
				@Override
				public void onClick(DialogInterface dialog, int which) {
					try{
						// Builds the extra as "M#" + menu id + "#" + comma-led recipe ids; e.g.
						// rows (id_menu 4, id_ricetta 10) and (4, 12) give "M#4#,10,12". id_menu
						// keeps the value from the last row read.
						Cursor ricette_menu = mioDataBase.rawQuery(sql,new String[] { descrizione });
				          String ricette = "";
				          String id_menu="";	
				          	if (ricette_menu.moveToFirst()) {
				          		do {
				          		    int index = ricette_menu.getColumnIndex("id_ricetta");
				          		    String id_ricetta = ricette_menu.getString(index);
				          		    index = ricette_menu.getColumnIndex("id_menu");
				          		    id_menu = ricette_menu.getString(index);
				          		    ricette = ricette + "," + id_ricetta;
				          		} while (ricette_menu.moveToNext());
				    	   } 
				          	ricette_menu.close();

				          Intent i = new Intent(GestisciMenu.this, Lista_ricette.class);
				  		  i.putExtra("tipo_ricetta", "M#" + id_menu + "#" + ricette);
				  		  startActivity(i);	
						}
						catch(SQLException sqle)
						{
						}					          
				}
			});
			AlertDialog alertDialog = alertDialogBuilder.create();
			alertDialog.show();						
		}	
	}
	
	/**
	 * SimpleAdapter that inflates menu_item rows with a view button and a delete button each,
	 * working on the outer class's data, adapter and mioDataBase.
	 */
	public class SimpleAdapter_butt extends SimpleAdapter {
	private LayoutInflater  mInflater;
	private Context this_context;

		public SimpleAdapter_butt (Context context, List<? extends Map<String, ?>> data, int resource, String[] from, int[] to ) {
		       super( context, data, resource, from, to );
		       mInflater = LayoutInflater.from(context);
		       this_context = context;
		}
		    
		    /**
		     * Holds the four views of one inflated row; a new holder is made on every getView call
		     * and is not stored on the view.
		     */
		    public class ViewHolder {
		        TextView id_menu;
		        TextView textLine;
		        ImageButton button_visualizza;
		        ImageButton button_cancella;
		    }
		    
		    /**
		     * Inflates a fresh row on each call instead of reusing convertView, then passes it to
		     * super.getView, which binds "id" and "descrizione" into the two TextViews. Both click
		     * listeners read the menu id back from that TextView, so they depend on this binding.
		     */
		    public View getView ( final int position, View convertView, ViewGroup parent) {
		      	//La posizione è la posizione dell'oggetto corrente nell'array e item è il layout visualizzato
		        final ViewHolder holder = new ViewHolder();
		        convertView = mInflater.inflate(R.layout.menu_item, null);
		        holder.id_menu = (TextView) convertView.findViewById(R.id.id_menu_item);
		        holder.textLine = (TextView) convertView.findViewById(R.id.menuTesto_item);
		        holder.button_visualizza = (ImageButton) convertView.findViewById(R.id.visualizza_button_menu);
		        holder.button_cancella = (ImageButton) convertView.findViewById(R.id.elimina_button_menu);
		        super.getView( position, convertView, parent );
		                
		        holder.button_visualizza.setOnClickListener(new View.OnClickListener() {
		                    private int pos =  position;
							public void onClick(View v) {    
								// Here the menu is found by the id shown in the row, not by its
								// description. With no linked recipes a toast is shown and nothing
								// starts; otherwise the extra has the same "M#id#,ids" form as in
								// onItemClick.
								String sql = "select * from menu_ricetta where id_menu = ?";
								Cursor ricette_menu = mioDataBase.rawQuery(sql,new String[] { holder.id_menu.getText().toString() });
						          String ricette = "";
						          String id_menu="";
						          int num_occ = ricette_menu.getCount();
						          if(num_occ == 0){
						        	  Toast.makeText(this_context, getResources().getString(R.string.menu_senza_ricette), Toast.LENGTH_LONG).show();
						          }
						          else{
									if (ricette_menu.moveToFirst()) {
										do {
										    int index = ricette_menu.getColumnIndex("id_ricetta");
										    String id_ricetta = ricette_menu.getString(index);
										    index = ricette_menu.getColumnIndex("id_menu");
										    id_menu = ricette_menu.getString(index);
										    ricette = ricette + "," + id_ricetta;
										} while (ricette_menu.moveToNext());
									} 

									Intent i = new Intent(this_context, Lista_ricette.class);
									i.putExtra("tipo_ricetta", "M#" + id_menu + "#" + ricette);
									startActivity(i);
						          }	          
						          ricette_menu.close();
		                    }
		                });  
		        
		         holder.button_cancella.setOnClickListener(new View.OnClickListener() {
		                    // pos is the row's position when the row was built; it indexes data
		                    // when the menu is deleted.
		                    private int pos =  position;
		                    
		                    public void onClick(View v) {    
			                // Chiede conferma prima di cancellare il menu
			                AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(GestisciMenu.this);
			                alertDialogBuilder.setTitle(getResources().getString(R.string.confermi))
			                .setMessage(getResources().getString(R.string.cancellare_menu)) 
			                .setCancelable(true)
			                .setPositiveButton("Yes", new DialogInterface.OnClickListener()
			                { 
			                    public void onClick(DialogInterface dialog, int which)
			                    {
			                    	try{
			                    		// Cancella il menu e i suoi collegamenti con le ricette
			                    		mioDataBase.execSQL("delete from menu where id = ?", new Object[] { holder.id_menu.getText().toString() });
			                    		mioDataBase.execSQL("delete from menu_ricetta where id_menu = ?", new Object[] { holder.id_menu.getText().toString() });
				 						data.remove(pos); 
				 					    adapter.notifyDataSetChanged();
				 					    Toast.makeText(this_context, getResources().getString(R.string.menu_cancellato), Toast.LENGTH_SHORT).show(); 
			                    	}
			                    	catch(SQLException sqle){
			       					    Toast.makeText(this_context, getResources().getString(R.string.imposs_cancellare_menu), Toast.LENGTH_SHORT).show(); 
			                    	}
			                    }
			                })                                     
			                .setNegativeButton("No",new DialogInterface.OnClickListener() {
			                	public void onClick(DialogInterface dialog, int which) {}
			                });
			                AlertDialog alertDialog = alertDialogBuilder.create();
			                alertDialog.show();    
		                    }       
		                }); 
		        return convertView;       
		    }    
		}	
}
