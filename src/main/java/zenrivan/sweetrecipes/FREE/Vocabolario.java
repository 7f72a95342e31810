/*
 * Shows a glossary browsed by initial letter: a spinner of letters drives a query on the glossario
 * table, and each matching row becomes one expandable group whose name is the word and whose
 * single child is its meaning. The list is rebuilt from scratch when the activity is created and
 * again whenever the spinner selection changes. prepareResource always runs before initPage, so
 * the adapter receives the freshly built collection.
 */
package zenrivan.sweetrecipes.FREE;

import android.app.Activity;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ExpandableListView;
import android.widget.Spinner;

import java.util.ArrayList;
import java.util.List;

public class Vocabolario extends Activity implements AdapterView.OnItemSelectedListener
{
	
	private List<GroupEntity> mGroupCollection;
	private ExpandableListView mExpandableListView;
	public static SQLiteDatabase mioDataBase; 

	/**
	 * Only words whose first character equals one of these strings can ever be listed.
	 */
	private static final String[] array_lettere = 
	{
		"A", "B", "C", "D", "E", "F","G" , 
		"H", "I", "J", "K", "L", "M", 
		"N", "P", "R",
		"S", "T", "U", "V" , 
		"W", "Z"         
	};
	

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.vocabolario);
		Spinner sp = (Spinner)findViewById( R.id.lettere ); 
		
		ArrayAdapter<String> adapter = new ArrayAdapter<String>(getApplicationContext(), R.layout.spinner_element ,
																array_lettere);
		sp.setAdapter( adapter );
		
		sp.setOnItemSelectedListener( this ); 
		
		// Once an adapter with entries is set, the spinner starts on its first entry, so the first
		// load uses "A".
		String lettera= sp.getSelectedItem().toString();  

		prepareResource(lettera);
		initPage();
	} 
	

	private void prepareResource(String lettera) 
	{

		mGroupCollection = new ArrayList<GroupEntity>();
		
		DataBaseHelper myDbHelper = DataBaseHelper.getInstance(this);
		// Kept in a public static field, so the handle is reachable from outside this class.
		mioDataBase = myDbHelper.getdatabase();

		// Takes the first character of vocabolo and compares it with the chosen letter, which is
		// passed as a bound parameter rather than joined into the SQL.
		Cursor vocaboli = mioDataBase.rawQuery("select * from glossario where substr(vocabolo,1,1) = ?", new String[]{ lettera });
		
		String testo;
		int index = 0;
		
		// An empty result skips the loop, leaving the collection empty and the list blank.
		if( vocaboli.moveToFirst() ) 
		{
			do
			{
				index = vocaboli.getColumnIndex("vocabolo");
				testo = vocaboli.getString( index );
				
				GroupEntity ge = new GroupEntity() ;
				ge.Name = testo;
				
				index = vocaboli.getColumnIndex("significato");
				testo = vocaboli.getString( index );
				
				GroupEntity.GroupItemEntity gi = ge.new GroupItemEntity();
				gi.Name = testo;
				
				ge.GroupItemCollection.add(gi);
				mGroupCollection.add(ge);
			}
			while( vocaboli.moveToNext() );	
		}	
		vocaboli.close();
	}
	
	
	
	

	private void initPage() 
	{
		mExpandableListView = (ExpandableListView) findViewById ( R.id.expandableListView );
		// A new adapter replaces the previous one on every call, so the view shows only the
		// current letter's words.
		ExpandableListAdapter adapter = new ExpandableListAdapter( this , mExpandableListView , mGroupCollection );
		
		mExpandableListView.setAdapter( adapter );	
			
	}


	@Override
	public void onItemSelected(AdapterView<?> parent, View v, int position, long id) 
	{		
		Spinner mySpinner = (Spinner) findViewById(R.id.lettere);
		String lettera = mySpinner.getSelectedItem().toString();
												
		// Rebuilds both the collection and the adapter for the newly chosen letter.
		prepareResource(lettera);
		initPage();
	}

		
	@Override
	public void onNothingSelected(AdapterView<?> parent) 
	{
		;
	}

}
