/*
 * Feedback screen that turns a chosen topic and a typed message into an email send intent. When
 * the send button is tapped, it reads the spinner and the text field. If the message is non-empty,
 * it builds a subject from a string resource plus the topic and lets the user pick an app to send
 * it. Otherwise it shows an alert that blocks until dismissed. In onCreate the title bar text and
 * background are recolored when the window exposes a title view.
 */
package zenrivan.sweetrecipes.FREE;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.view.ViewParent;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ExpandableListView;
import android.widget.ImageButton;
import android.widget.Spinner;
import android.widget.TextView;

import java.util.List;

public class fai_sentire_voce extends Activity 
{
	EditText messaggio;
	String argomento;
	ImageButton pulsante_invia;
	private List<GroupEntity> mGroupCollection;
	private ExpandableListView mExpandableListView;
	Spinner sp;

	
	private static final String[] array_argomenti = 
	{
		"New functions", "New recipes", "Suggestion", "Report error", "Other"                      
	};

	
	@Override
	protected void onCreate(Bundle savedInstanceState) 
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.fai_sentire_voce);
		
		// The standard title view exists only when the window uses a classic title bar, so this
		// lookup can return null and both uses below are guarded.
		TextView titleBar = (TextView) getWindow().findViewById(android.R.id.title);

	    // Se non è nullo
	    if(titleBar != null) 
	    {
		    // Colore del testo
	        titleBar.setTextColor(Color.WHITE);
	        // padre del TextView
	        final ViewParent parent = titleBar.getParent();
	        // Controlliamo che il parent non sia nullo e sia di instanza View,
	        // che è il genitore di TextView
	        if( parent != null && parent instanceof View )
	        {
		        final View parentView = (View) parent;
		        // Cambiamo il colore dello sfondo della barra del titolo
		        parentView.setBackgroundColor(Color.rgb(244, 67, 54));
	        }
	    }
	    		
		sp = (Spinner)findViewById( R.id.argomenti ); 
		
		ArrayAdapter<String> adapter = new ArrayAdapter<String>(getApplicationContext(), R.layout.spinner_element , array_argomenti);
			
		sp.setAdapter( adapter );
		
		pulsante_invia = (ImageButton) findViewById(R.id.invia);

		pulsante_invia.setOnClickListener(

			new View.OnClickListener() 
			{				
				public void onClick(View v) 
				{
					// The field is looked up again on every tap, so the text sent is whatever is
					// in the box at that moment.
					messaggio = (EditText) findViewById(R.id.messaggio);
					String messaggio_inviare = messaggio.getText().toString();
					
					// The topic is read at click time, so any change made to the spinner before
					// tapping is picked up.
					argomento = sp.getSelectedItem().toString();
					
					// An email is sent only when the message is non-empty and the topic is not
					// "-". Any other case falls through to the alert.
					if( !messaggio_inviare.equals("") && !argomento.equals("-") )
					{
						// The subject is the resource prefix followed directly by the topic, e.g.
						// prefix + "Suggestion", with no separator added here.
						argomento = getResources().getString(R.string.from_sweep_recipes);
						argomento = argomento + sp.getSelectedItem().toString(); 
						
						Intent email = new Intent(Intent.ACTION_SEND);
						email.putExtra(Intent.EXTRA_EMAIL, new String[]{"feedback@recipes.example"});		
						email.putExtra(Intent.EXTRA_SUBJECT, argomento);
						email.putExtra(Intent.EXTRA_TEXT, messaggio_inviare);
	
						//need this to prompts email client only
						email.setType("message/rfc822");

						// The chooser lets the user decide which app sends the message; its title
						// also comes from a string resource.
						startActivity(Intent.createChooser(email, getResources().getString(R.string.wihich_appplication)) );	
					}
					else
					{
						AlertDialog.Builder builder = new AlertDialog.Builder(fai_sentire_voce.this);
						// Because the dialog is not cancelable, a back press or a touch outside it
						// will not dismiss it; only OK closes it.
						builder.setMessage(getResources().getString(R.string.nessun_topic) )
										.setCancelable(false)
										.setPositiveButton("OK", 
																new DialogInterface.OnClickListener(){
																	public void onClick(DialogInterface dialog, int id) 
																	{
																		// Nothing to do here, since tapping a dialog button
																		// dismisses the dialog by itself.
																		;
																	}
														} );
						AlertDialog alert = builder.create();
						alert.show();
					}
				}
			}
		);
	}	
}
