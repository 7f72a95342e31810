/*
 * Shows six course tiles, and on each click reads every recipe row with preferito = '1' from the
 * database. The rows' ids are grouped by the first letter of tipo_piatto into one comma-prefixed
 * string and one counter per course. For the clicked course, the list screen opens with the letter
 * followed by those ids. If the course has no matching rows, a toast shows the nessun_preferito
 * string. The static mioDataBase field is reassigned from the DataBaseHelper singleton before each
 * query.
 */
package zenrivan.sweetrecipes.FREE;

import android.app.Activity;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.view.ViewParent;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

public class Preferiti extends Activity implements View.OnClickListener{	
	/**
	 * Static handle reassigned from the DataBaseHelper singleton on every click before the query
	 * runs.
	 */
	public static SQLiteDatabase mioDataBase;
	
	@Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.preferiti);
        
//      cambio di colore alla title bar
        TextView titleBarText = (TextView) getWindow().findViewById(android.R.id.title);
        // Only a window with the classic title bar has android.R.id.title; without it the lookup
        // returns null and the colours are left unchanged.
        if(titleBarText != null) {
        	titleBarText.setTextColor(Color.WHITE);
        	ViewParent parent = titleBarText.getParent();
            // The instanceof test is already false for null, so only a View parent gets the
            // background colour.
            if (parent != null && (parent instanceof View)) { 
           	 	View parentView = (View) parent;
               	//change background color of action bar
                parentView.setBackgroundColor(Color.rgb(0xff, 0xc1, 0x07));
            } 	
        } 
        
		//recupero la densita
		int densita = Utils.getDensity(this);

		// Unlike Main, the tiles are decoded here directly through Utils, with the density value
		// passed as both the width and the height argument.
		ImageView appetizers_button = (ImageView) findViewById(R.id.appetizers_button);
		appetizers_button.setOnClickListener(this);
		appetizers_button.setImageBitmap(Utils.decodeSampledBitmapFromResource(this.getResources(), R.drawable.appetizers,densita,densita));

		ImageView breakfast_button = (ImageView) findViewById(R.id.breakfast_button);
		breakfast_button.setOnClickListener(this);
		breakfast_button.setImageBitmap(Utils.decodeSampledBitmapFromResource(this.getResources(), R.drawable.breakfast,densita,densita));

		ImageView ontheside_button = (ImageView) findViewById(R.id.ontheside_button);
		ontheside_button.setOnClickListener(this);
		ontheside_button.setImageBitmap(Utils.decodeSampledBitmapFromResource(this.getResources(), R.drawable.ontheside,densita,densita));

		ImageView soup_button = (ImageView) findViewById(R.id.soup_button);
		soup_button.setOnClickListener(this);
		soup_button.setImageBitmap(Utils.decodeSampledBitmapFromResource(this.getResources(), R.drawable.soups,densita,densita));

		ImageView maincourse_button = (ImageView) findViewById(R.id.maincourse_button);
		maincourse_button.setOnClickListener(this);
		maincourse_button.setImageBitmap(Utils.decodeSampledBitmapFromResource(this.getResources(), R.drawable.maincourse,densita,densita));

		ImageView sweet_button = (ImageView) findViewById(R.id.sweet_button);
		sweet_button.setOnClickListener(this);
		sweet_button.setImageBitmap(Utils.decodeSampledBitmapFromResource(this.getResources(), R.drawable.sweet,densita,densita));
    }
    	
	@Override
	public void onClick(View v) {
		Intent i;
		// One comma-prefixed id string and one counter per course; the counter decides between
		// opening the list and showing the toast.
		String ricette_preferite_appetizers = "", ricette_preferite_breakfast = "", ricette_preferite_ontheside = "", ricette_preferite_soup = ""
				, ricette_preferite_maincourse = "", ricette_preferite_sweet = "";
		
		int ctr_appetizers = 0, ctr_breakfast = 0, ctr_ontheside = 0, ctr_soup = 0, ctr_maincourse= 0, ctr_sweet=0;
		DataBaseHelper myDbHelper = DataBaseHelper.getInstance(this);
		mioDataBase = myDbHelper.getdatabase();
	
		// The query runs on every click, so it reflects changes made on other screens since this
		// one opened; all columns are read but only tipo_piatto and id are used.
		Cursor ricette_preferite = mioDataBase.rawQuery("select * from ricetta where preferito = '1'", null);
		if(ricette_preferite.moveToFirst()){
			do{
				//devo procedere a recuperare dal db i soli preferiti
				int index = ricette_preferite.getColumnIndex("tipo_piatto");
				// Only the first character of tipo_piatto selects the course, so each row needs a
				// non-empty value: charAt(0) throws on an empty string, and a null column value
				// throws as well.
				String tipo_piatto_select = ricette_preferite.getString(index);
		        index = ricette_preferite.getColumnIndex("id");
		        String id = ricette_preferite.getString(index);	
		        
		        // Example: rows with ids 4 and 9 whose tipo_piatto starts with 'A' leave
		        // ricette_preferite_appetizers as ,4,9 and ctr_appetizers at 2; rows starting with
		        // any other letter are skipped.
		        switch(tipo_piatto_select.charAt(0)){
		        case 'A':
		        	ricette_preferite_appetizers += "," + id;
		        	ctr_appetizers ++;
		        	break;
		        	
		        case 'B':
		        	ricette_preferite_breakfast += "," + id;
		        	ctr_breakfast ++;
		        	break;
		        	
		        case 'O':
		        	ricette_preferite_ontheside += "," + id;
		        	ctr_ontheside ++;
		        	break;
		        	
		        case 'S':
		        	ricette_preferite_soup += "," + id;
		        	ctr_soup ++;
		        	break;
		        	
		        case 'C':
		        	ricette_preferite_maincourse += "," + id;
		        	ctr_maincourse ++;
		        	break;
		        	
		        case 'D':
		        	ricette_preferite_sweet += "," + id;
		        	ctr_sweet ++;
		        	break;
		        }
			} while(ricette_preferite.moveToNext());
		}
		// The cursor is closed before any activity starts, including for an empty result, where
		// moveToFirst just skips the loop.
		ricette_preferite.close();
		
		// Only the string for the clicked course is used; the other five are built and discarded,
		// and ids with no matching case do nothing.
		switch(v.getId()){
		case R.id.appetizers_button:
			if(ctr_appetizers > 0){
				i = new Intent(this, Lista_ricette.class);
				// The extra becomes the letter plus the collected ids, for example A,4,9, whereas
				// Main sends the letter alone for a whole course.
				i.putExtra("tipo_ricetta", "A"+ricette_preferite_appetizers);
				startActivity(i);
			}
			else{
				// With no matching rows the list screen is not opened; a short toast with the
				// nessun_preferito text is shown instead.
				Toast toast = Toast.makeText(this, getResources().getString(R.string.nessun_preferito), Toast.LENGTH_SHORT);			
				toast.show();
			
			}			
			break;
		case R.id.breakfast_button:
			if(ctr_breakfast > 0){
				i = new Intent(this, Lista_ricette.class);
				i.putExtra("tipo_ricetta", "B"+ricette_preferite_breakfast);
				startActivity(i);
			}
			else{
				Toast toast = Toast.makeText(this, getResources().getString(R.string.nessun_preferito), Toast.LENGTH_SHORT);			
				toast.show();
			
			}						
			break;
		case R.id.ontheside_button:
			if(ctr_ontheside > 0){
				i = new Intent(this, Lista_ricette.class);
				i.putExtra("tipo_ricetta", "O"+ricette_preferite_ontheside);
				startActivity(i);
			}
			else{
				Toast toast = Toast.makeText(this, getResources().getString(R.string.nessun_preferito), Toast.LENGTH_SHORT);			
				toast.show();
			
			}						
			
			break;
		case R.id.soup_button:
			if(ctr_soup > 0){
				i = new Intent(this, Lista_ricette.class);
				i.putExtra("tipo_ricetta", "S"+ricette_preferite_soup);
				startActivity(i);
			}				
			else{
				Toast toast = Toast.makeText(this, getResources().getString(R.string.nessun_preferito), Toast.LENGTH_SHORT);			
				toast.show();
			
			}					
			break;
		case R.id.maincourse_button:
			if(ctr_maincourse > 0){
				i = new Intent(this, Lista_ricette.class);
				i.putExtra("tipo_ricetta", "C"+ricette_preferite_maincourse);
				startActivity(i);
			}			
			else{
				Toast toast = Toast.makeText(this, getResources().getString(R.string.nessun_preferito), Toast.LENGTH_SHORT);			
				toast.show();
			
			}			
			break;
		case R.id.sweet_button:
			if(ctr_sweet > 0){
				i = new Intent(this, Lista_ricette.class);
				i.putExtra("tipo_ricetta", "D"+ricette_preferite_sweet);
				startActivity(i);
			}			
			else{
				Toast toast = Toast.makeText(this, getResources().getString(R.string.nessun_preferito), Toast.LENGTH_SHORT);			
				toast.show();
			
			}			
			break;
		}
	}

}
