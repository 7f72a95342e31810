/*
 * Shows every saved shopping list with a view button and a delete button in each row. onCreate
 * reads id and descrizione from lista_spesa into maps held in data, which a SimpleAdapter_butt
 * binds to rows. The view button counts the list's recipes in lista_spesa_ricetta and opens
 * DettaglioListaSpesa only when there are some; the delete button confirms, removes the list and
 * its recipe links from the database, then drops the row from data and refreshes the adapter. The
 * static mioDataBase is the database handle the row listeners use after onCreate.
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
import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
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

public class GestisciLista extends Activity implements AdapterView.OnItemClickListener {

	/**
	 * Static, so the adapter's click listeners reach the database without holding a helper; it is
	 * set in onCreate before any row exists.
	 */
	public static SQLiteDatabase mioDataBase;
	public Cursor lista_spesa;
	public ListView list;
	/**
	 * Backing list of the adapter; its order matches the cursor order and the positions getView
	 * receives, so the delete handler removes an entry by position.
	 */
	ArrayList<HashMap<String, Object>> data = new ArrayList<HashMap<String, Object>>();
	public SimpleAdapter adapter;


	@Override
	public void onCreate(Bundle icicle) {

		super.onCreate(icicle);

		setContentView(R.layout.lista_spesa);

		// CONFERIMA DRAWER COLOR TITLEBAR:
		TextView titleBar = (TextView)getWindow().findViewById(android.R.id.title);
		// The standard title view is found only when the window has a classic title bar, so the
		// colouring is skipped otherwise.
		if (titleBar != null) {
			titleBar.setTextColor(Color.WHITE);
			ViewParent parent = titleBar.getParent();
			if (parent != null && parent instanceof View) {
				View parentView = (View)parent;
				int divider_color = Color.parseColor("#3f51b5");
				parentView.setBackgroundColor(divider_color);
			}
		}
		///////////////////////////////////////////////////////////////////

		// QUERY SQLITE:
		DataBaseHelper myDbHelper = DataBaseHelper.getInstance(this);
		mioDataBase = myDbHelper.getdatabase();

		lista_spesa = mioDataBase.rawQuery( "select id,descrizione from lista_spesa", null);
		int numero_record = lista_spesa.getCount();

		// Sized from the cursor count, so contatore stays within bounds while it counts each row
		// once.
		final ListaSpesa[] lista_array = new ListaSpesa[numero_record];
		ArrayList<ListaSpesa> listaSpesaList = new ArrayList<ListaSpesa>();

		int index;
		int contatore = 0;

		// build one list row per shopping list
		if (lista_spesa.moveToFirst()) {
			do {
				index = lista_spesa.getColumnIndex("id");
				String id_lista = lista_spesa.getString(index);
				index = lista_spesa.getColumnIndex("descrizione");
				String descr_lista = lista_spesa.getString(index);

				lista_array[contatore] = new ListaSpesa(id_lista,descr_lista);
				listaSpesaList.add(lista_array[contatore]);

				ListaSpesa p = listaSpesaList.get(contatore);
				HashMap<String, Object> listaMap = new HashMap<String, Object>();
				listaMap.put("id", p.get_Id_lista());
				listaMap.put("descrizione", p.getTesto());

				data.add(listaMap);
				contatore++;

			} while (lista_spesa.moveToNext());


			String[] from = { "id", "descrizione" };
			int[] to = { R.id.id_menu_item, R.id.menuTesto_item };
			// The adapter is set only when the query returned at least one row; with none, the
			// ListView has no adapter and list stays null.
			adapter = new SimpleAdapter_butt(getApplicationContext(), data, R.layout.menu_item, from, to);

			((ListView) findViewById(R.id.listaListView)).setAdapter(adapter);
			list = ((ListView) findViewById(R.id.listaListView));

		} // fine if condition
		// The rows are already copied into data, so the cursor can be closed here.
		lista_spesa.close();

	} // fine onCreate()

	@Override
	public void onItemClick(AdapterView<?> parent, View itemview, int index, long id) {

	}

	public class SimpleAdapter_butt extends SimpleAdapter {
		private LayoutInflater mInflater;
		private Context this_context;


		public SimpleAdapter_butt(Context context, List<? extends Map<String, ?>> data, int resource,
                                  String[] from, int[] to) {
			super(context, data, resource, from, to);
			mInflater = LayoutInflater.from(context);
			this_context = context;
		}

		@Override
		public View getView(final int position, View convertView, ViewGroup parent) {
			// setupp adapter
			final ViewHolder holder = new ViewHolder();


			// Inflated before super.getView so SimpleAdapter binds this row's id and text into
			// these same views, which lets the holder read the list id from holder.id_lista.
			convertView = mInflater.inflate(R.layout.menu_item, null);
			holder.id_lista = (TextView) convertView.findViewById(R.id.id_menu_item);
			holder.textLine = (TextView) convertView.findViewById(R.id.menuTesto_item);
			holder.button_visualizza = (ImageButton) convertView.findViewById(R.id.visualizza_button_menu);
			holder.button_cancella = (ImageButton) convertView.findViewById(R.id.elimina_button_menu);

			convertView = super.getView(position, convertView, parent);

			// visualizza intera lista
			
			holder.button_visualizza.setOnClickListener(new View.OnClickListener() {

				private int pos = position;

				@Override
				public void onClick(View v) {
					
					// leggi tutte le ricette della lista:
					String sql="select * from lista_spesa_ricetta where id_lista = ?";
					// Only the count is used, to choose between the empty-list toast and opening
					// the detail screen.
					Cursor ricette_menu = mioDataBase.rawQuery(sql, new String[] { holder.id_lista.getText().toString() });

					int num_occ = ricette_menu.getCount();
					ricette_menu.close();

					if(num_occ==0){
						// mostra lista vuota:
						Toast.makeText(this_context, getResources().getString(R.string.lista_vuota) , Toast.LENGTH_LONG).show();
					} else {
						Intent i = new Intent(this_context, DettaglioListaSpesa.class);

						// The id goes in as the TextView's CharSequence, not a String.
						i.putExtra("id_lista", holder.id_lista.getText());

						startActivity(i);
					}


				}
			});

			holder.button_cancella.setOnClickListener(new View.OnClickListener() {

				private int pos = position;

				@Override
				public void onClick(View v) {
					
					// Dialogs need an activity context. this_context is the application context
					// passed in by onCreate.
					AlertDialog.Builder builder = new AlertDialog.Builder(GestisciLista.this);
					builder.setTitle(getResources().getString(R.string.confermi))
					.setMessage(getResources().getString(R.string.cancellare_lista))
					.setCancelable(true)
					.setPositiveButton("Yes", new DialogInterface.OnClickListener() {
						public void onClick(DialogInterface dialog, int which) {
							try{
								String id_da_cancellare = holder.id_lista.getText().toString();
	
								// verifica quale record (id_lista) mi serve
								String query = "delete from lista_spesa where id = ?";
								// The list row is deleted first, then its recipe links; if either
								// statement throws SQLException, the removal from data and the
								// refresh are skipped and the failure toast shows.
								mioDataBase.execSQL(query, new Object[] { holder.id_lista.getText().toString() });
	
								query = "delete from lista_spesa_ricetta where id_lista = ?";
								mioDataBase.execSQL(query, new Object[] { holder.id_lista.getText().toString() });
	
	
								// pos is the position captured when the row was built; for
								// example, deleting the third row with id 7 removes list 7, its
								// recipe rows and data entry 2.
								data.remove(pos);
								adapter.notifyDataSetChanged(); // refresh
	
								// notifica che è stata cancellata la lista
								Toast.makeText(this_context, getResources().getString(R.string.lista_cancellata) , Toast.LENGTH_SHORT).show();
								
								
							}catch(SQLException e){
								Toast.makeText(this_context, getResources().getString(R.string.imposs_cancellare_lista) , Toast.LENGTH_SHORT).show();
	
							}
						}
					})
					.setNegativeButton("No", new DialogInterface.OnClickListener() {
						public void onClick(DialogInterface dialog, int which) {
	
						}
					});
					builder.show();

				}
			});








			return convertView;
		}
	}

	/**
	 * Groups one row's views so the click listeners can reach the id TextView through a final
	 * local.
	 */
	public class ViewHolder {

		TextView id_lista;
		TextView textLine;
		ImageButton button_visualizza;
		ImageButton button_cancella;


	}



}
