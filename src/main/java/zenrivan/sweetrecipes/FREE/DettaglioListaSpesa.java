/*
 * Shows the items of one shopping list as a column of checkboxes, and writes each item's bought
 * state back to the database when the save button is pressed. onCreate reads every
 * lista_spesa_ricetta row for the id_lista passed in the intent extras. For each row it looks up
 * the ingredient and recipe names by id and adds a checkbox row followed by a divider row. Each
 * checkbox carries its three keys in its tag, and onClick reads them back to update the matching
 * row and to recolor and relabel the box. The database handle is a static field that onCreate sets
 * and onClick reuses.
 */
package zenrivan.sweetrecipes.FREE;

import android.app.Activity;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.view.ViewParent;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;

public class DettaglioListaSpesa extends Activity implements View.OnClickListener{
	public static SQLiteDatabase mioDataBase;
	public String id_lista;
	public Cursor ingrediente;
	public Cursor ricetta;
	public Cursor lista_spesa;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.dettaglio_lista_spesa);
		//Cambio sfondo titolo
		TextView titleBar = (TextView) getWindow().findViewById(android.R.id.title);
        // The title view is found only when the window has the classic title bar; without it the
        // recoloring is skipped.
        if (titleBar != null) {
	        titleBar.setTextColor(Color.WHITE);
	        ViewParent parent = titleBar.getParent();
	        if (parent != null && parent instanceof View) {
	            View parentView = (View)parent;
	            parentView.setBackgroundColor(Color.rgb(230, 74, 25));
	        }
        }
		Bundle b = getIntent().getExtras();
		// The starting intent must carry an extras bundle, because b is used without a null check.
		id_lista = b.getString("id_lista");
		View salvalista = findViewById(R.id.salva_lista);
		salvalista.setOnClickListener(this);		
		//query x estrarre tutti gli ingredienti della lista della spesa
		String sql = "select * from lista_spesa_ricetta where id_lista = ?";
		DataBaseHelper myDbHelper = DataBaseHelper.getInstance(this);
		mioDataBase = myDbHelper.getdatabase();
		// Both names are declared outside the loop. When an id finds no matching row, the label
		// reuses the previous item's name, or null for the first item.
		String descr_ingrediente = null;
		String descr_ricetta = null;
		lista_spesa = mioDataBase.rawQuery(sql, new String[] { String.valueOf(id_lista) });
		TableLayout tl = (TableLayout)findViewById(R.id.lista_ingredienti);
		
		if (lista_spesa.moveToFirst())
		{
			do
			{
				int index = lista_spesa.getColumnIndex("id_ingrediente");
				String id_ingrediente = lista_spesa.getString(index);
				index = lista_spesa.getColumnIndex("id_ricetta");
				String id_ricetta = lista_spesa.getString(index);
				index = lista_spesa.getColumnIndex("quantita");
				String quantita = lista_spesa.getString(index);
				index = lista_spesa.getColumnIndex("acquistato");
				String acquistato = lista_spesa.getString(index);
				
				sql = "select * from ingrediente where id = ?"; 
				ingrediente = mioDataBase.rawQuery(sql, new String[] { String.valueOf(id_ingrediente) });
				// Each lookup cursor is closed before the next query, so no per-item cursor stays
				// open.
				if (ingrediente.moveToFirst())
				{
					index = ingrediente.getColumnIndex("descrizione");
					descr_ingrediente = ingrediente.getString(index);				
				}
				ingrediente.close();
				sql = "select * from ricetta where id = ?";
				ricetta = mioDataBase.rawQuery(sql, new String[] { String.valueOf(id_ricetta) });
				if (ricetta.moveToFirst())
				{
					index = ricetta.getColumnIndex("descrizione");
					descr_ricetta = ricetta.getString(index);			
				}
				ricetta.close();
				
	    		TableRow tr = new TableRow(this);
	    		CheckBox check = new CheckBox(this);
	    		// The tag joins the three keys with '&', so list 3, ingredient 12 and recipe 7
	    		// give "3&12&7". onClick splits the tag in this same order.
	    		String tag_check = id_lista + "&" + id_ingrediente + "&" + id_ricetta;
	    		check.setTag(tag_check);
	    		// Only the exact string "1" counts as bought. Any other stored value shows the
	    		// item unchecked in red.
	    		if (acquistato.equals("1")) {
	    			check.setChecked(true);
	    			check.setText(descr_ingrediente + " : " + quantita + getResources().getString(R.string.ingrediente_acquistato) + "\n" + "(" + descr_ricetta + ")");
	    			check.setTextColor(getResources().getColor(R.color.verde));
	    		}
	    		else {
	    			check.setChecked(false);
	    			check.setText(descr_ingrediente + " : " + quantita + getResources().getString(R.string.ingrediente_da_acquistare) + "\n" + "(" + descr_ricetta + ")");
	    			check.setTextColor(getResources().getColor(R.color.rosso));
	    		}
	    		check.setTypeface(CaricaFont.Fonts.DELIUS);
	    		tr.addView(check);
	    		tl.addView(tr, new TableLayout.LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT));
	    		// A divider row follows every item, so the table alternates item rows and divider
	    		// rows.
	    		ImageView divisore = new ImageView(this);
	    		divisore.setImageResource(R.drawable.divisore);
				TableRow tr1 = new TableRow(this);
				tr1.addView(divisore);
				tl.addView(tr1, new TableLayout.LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT));
			}while (lista_spesa.moveToNext());
		}
		lista_spesa.close();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.salva_lista:
			{
				TableLayout tl1 = (TableLayout)findViewById(R.id.lista_ingredienti);
				// Counts every row, dividers included.
				int num_view = tl1.getChildCount();
				for (int i = 0; i < num_view; i++) {
					TableRow tr = (TableRow)tl1.getChildAt(i);
					// This is an exact class match. Divider rows hold an ImageView and are
					// skipped.
					if (tr.getChildAt(0).getClass() == CheckBox.class) {
						CheckBox ck = (CheckBox)tr.getChildAt(0);
						String[] ids = ck.getTag().toString().split("&");
					    if (ck.isChecked()) {
							// Every checkbox row is written on save, whether or not its state
							// changed.
							String sql = "update lista_spesa_ricetta set acquistato = '1' where id_lista=? and id_ingrediente =? and " +
									"id_ricetta =?";
							mioDataBase.execSQL(sql, new Object[] { ids[0], ids[1], ids[2] });
							ck.setTextColor(getResources().getColor(R.color.verde));
					    	// The label is changed by text replacement. Both the literal phrase
					    	// and the resource phrase are swapped, and if neither appears the text
					    	// stays as it was.
					    	String appo = ck.getText().toString().replace("Da acquistare", "Acquistato");
					    	appo = appo.replace(getResources().getString(R.string.ingrediente_da_acquistare_1), getResources().getString(R.string.ingrediente_acquistato_1));
							ck.setText(appo);
					    }
					    else {
							String sql = "update lista_spesa_ricetta set acquistato = '0' where id_lista=? and id_ingrediente =? and " +
									"id_ricetta =?";
							mioDataBase.execSQL(sql, new Object[] { ids[0], ids[1], ids[2] });
							ck.setTextColor(getResources().getColor(R.color.rosso));
							// The unchecked path swaps only the resource phrase back, not the
							// literal one.
							String appo = ck.getText().toString();
					    	appo = appo.replace(getResources().getString(R.string.ingrediente_acquistato_1), getResources().getString(R.string.ingrediente_da_acquistare_1));
							ck.setText(appo);
					    }
					}
				}
			}
		}
	}
}
