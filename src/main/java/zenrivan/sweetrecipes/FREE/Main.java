/*
 * Main launcher screen. When ChangeLog reports a first run, it creates and opens the bundled
 * database through DataBaseHelper and shows the change log. It then keeps a database handle from
 * the DataBaseHelper singleton in a static field, which onDestroy closes. Thirteen image tiles,
 * loaded through Picasso, send clicks to onClick. There, six course tiles open the list screen
 * with a one-letter code, the feature tiles open their own screens, and the about tile shows a
 * dialog built in onCreate. The static rating helpers count launches and store the first launch
 * time in preferences, then show a three-button rating dialog once both thresholds are met.
 */
package zenrivan.sweetrecipes.FREE;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.github.javiersantos.materialstyleddialogs.MaterialStyledDialog;
import com.mikepenz.iconics.IconicsDrawable;
import com.mikepenz.material_design_iconic_typeface_library.MaterialDesignIconic;
import com.squareup.picasso.Picasso;

import java.io.IOException;

public class Main extends Activity implements View.OnClickListener{		
	/* LOCAL VARIABLES */
    private static final String APP_TITLE = "Sweet Recipes";// App Name
    /**
     * Package name appended to the market URI that the rate button in showRateDialog opens.
     */
    private static final String APP_PNAME = "zenrivan.sweetrecipes.FREE";// Package Name

    /**
     * app_launched shows the rating dialog only when both thresholds are reached; it converts the
     * days to milliseconds.
     */
    private static final int DAYS_UNTIL_PROMPT = 3;//Min number of days
    private static final int LAUNCHES_UNTIL_PROMPT = 7;//Min number of launches
	/**
	 * Static field assigned only inside the first-run branch of onCreate, so on later runs it
	 * keeps whatever value it already had.
	 */
	public static DataBaseHelper myDbHelper;
	/**
	 * Shared database handle, filled in onCreate from the DataBaseHelper singleton and closed in
	 * onDestroy.
	 */
	public static SQLiteDatabase mioDataBase;
	/* dialog header */
	private MaterialStyledDialog.Builder dialogHeader_1;
	/* fine dichiarazioni */
    
	//on create
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.main);
        ChangeLog cl = new ChangeLog(this);
		// Only on a first run is the database created and opened, and the change log dialog is
		// shown only after both steps succeed.
		if (cl.firstRun()) {
			myDbHelper = new DataBaseHelper(this);
			try {
				myDbHelper.createDataBase();
			} catch (IOException e) {
				// Rethrowing as an unchecked Error stops the app instead of letting the screens
				// run against a database that could not be created or opened.
				throw new Error("Unable to create database");
			}
			try {
				myDbHelper.openDataBase();				
			} catch (SQLException e) {
				throw new Error("Error open database");
			}					
			cl.getLogDialog().show();
		}   
		//creo il primo dialogHeader
		dialogHeader_1 = new MaterialStyledDialog.Builder(this)
		.setIcon(new IconicsDrawable(this).icon(MaterialDesignIconic.Icon.gmi_google_play).color(Color.WHITE))
		.withDialogAnimation(true).setTitle(APP_TITLE).setDescription("- by Jane Doe -")
		.setHeaderColor(R.color.rosso).setNegativeText("Ok");
	    //rate this app
	    RateThisApp.onStart(this);
		RateThisApp.showRateDialogIfNeeded(this);
		//valorizzo la variabile globale mioDataBase
		mioDataBase = DataBaseHelper.getInstance(this).getdatabase();
		
//		recupero la densita		
		Utils.getDensity(this);
		
		// Every tile follows the same pattern: this activity is the click listener, and Picasso
		// loads the drawable at 550 by 200 in RGB_565. At 2 bytes per pixel that is 220,000 bytes
		// per tile, instead of 440,000 at 4 bytes.
		ImageView appetizers_button = (ImageView) findViewById(R.id.appetizers_button);
		appetizers_button.setOnClickListener(this);
        Picasso.with(this).load(R.drawable.appetizers).resize(550,200).config(Bitmap.Config.RGB_565).into(appetizers_button);

		ImageView breakfast_button = (ImageView) findViewById(R.id.breakfast_button);
		breakfast_button.setOnClickListener(this);
		Picasso.with(this).load(R.drawable.breakfast).resize(550,200).config(Bitmap.Config.RGB_565).into(breakfast_button);

		ImageView ontheside_button = (ImageView) findViewById(R.id.ontheside_button);
		ontheside_button.setOnClickListener(this);
		Picasso.with(this).load(R.drawable.ontheside).resize(550,200).config(Bitmap.Config.RGB_565).into(ontheside_button);

		ImageView soup_button = (ImageView) findViewById(R.id.soup_button);
		soup_button.setOnClickListener(this);
		Picasso.with(this).load(R.drawable.soups).resize(550,200).config(Bitmap.Config.RGB_565).into(soup_button);

		ImageView maincourse_button = (ImageView) findViewById(R.id.maincourse_button);
		maincourse_button.setOnClickListener(this);
		Picasso.with(this).load(R.drawable.maincourse).resize(550,200).config(Bitmap.Config.RGB_565).into(maincourse_button);

		ImageView sweet_button = (ImageView) findViewById(R.id.sweet_button);
		sweet_button.setOnClickListener(this);
		Picasso.with(this).load(R.drawable.sweet).resize(550,200).config(Bitmap.Config.RGB_565).into(sweet_button);

		ImageView listaspesa_button = (ImageView) findViewById(R.id.listaspesa_button);
		listaspesa_button.setOnClickListener(this);
		Picasso.with(this).load(R.drawable.shoppinglist).resize(550,200).config(Bitmap.Config.RGB_565).into(listaspesa_button);

		ImageView menu_button = (ImageView) findViewById(R.id.menu_button);
		menu_button.setOnClickListener(this);
		Picasso.with(this).load(R.drawable.menu).resize(550,200).config(Bitmap.Config.RGB_565).into(menu_button);

		ImageView cosa_cucino_button = (ImageView) findViewById(R.id.cosa_cucino_button);
		cosa_cucino_button.setOnClickListener(this);
		Picasso.with(this).load(R.drawable.cosacucino).resize(550,200).config(Bitmap.Config.RGB_565).into(cosa_cucino_button);

		ImageView preferiti_button = (ImageView) findViewById(R.id.preferiti_button);
		preferiti_button.setOnClickListener(this);
		Picasso.with(this).load(R.drawable.favoriti).resize(550,200).config(Bitmap.Config.RGB_565).into(preferiti_button);

		ImageView fai_sentire_voce_button = (ImageView) findViewById(R.id.fai_sentire_voce_button);
		fai_sentire_voce_button.setOnClickListener(this);
		Picasso.with(this).load(R.drawable.voce).resize(550,200).config(Bitmap.Config.RGB_565).into(fai_sentire_voce_button);

		ImageView about_button = (ImageView) findViewById(R.id.about_button);
		about_button.setOnClickListener(this);
		Picasso.with(this).load(R.drawable.info).resize(550,200).config(Bitmap.Config.RGB_565).into(about_button);

		ImageView vocabolario_button = (ImageView) findViewById(R.id.vocabolario_button);
		vocabolario_button.setOnClickListener(this);
		Picasso.with(this).load(R.drawable.vocabolario).resize(550,200).config(Bitmap.Config.RGB_565).into(vocabolario_button);
    }

    @Override
    public void onClick(View v) {
     // Routes each tile by view id; the six course tiles open the same list screen and differ only
     // in the letter they pass.
     Intent i;
     switch(v.getId()){
     	case R.id.appetizers_button:
          	i = new Intent(this, Lista_ricette.class);
     		// A bare letter asks the list screen for the whole course; Preferiti sends the same
     		// key with a comma-separated id list after the letter.
     		i.putExtra("tipo_ricetta", "A");
     		startActivity(i);
     		break;
     		
     	case R.id.breakfast_button:
      		i = new Intent(this, Lista_ricette.class);
     		i.putExtra("tipo_ricetta", "B");
     		startActivity(i);
     		break;
     		
     	case R.id.ontheside_button:
      		i = new Intent(this, Lista_ricette.class);
     		i.putExtra("tipo_ricetta", "O");
     		startActivity(i);
     		break;
     		
     	case R.id.soup_button:
      		i = new Intent(this, Lista_ricette.class);
     		i.putExtra("tipo_ricetta", "S");
     		startActivity(i);
     		break;
     		
     	case R.id.maincourse_button:
      		i = new Intent(this, Lista_ricette.class);
     		i.putExtra("tipo_ricetta", "C");
     		startActivity(i);
     		break;
     		
     	case R.id.sweet_button:
      		i = new Intent(this, Lista_ricette.class);
     		i.putExtra("tipo_ricetta", "D");
     		startActivity(i);
     		break;
     		
     	case R.id.listaspesa_button:
     		// The feature tiles open their screens without extras.
     		i = new Intent(this, GestisciLista.class);
    		startActivity(i);
    		break;
     		
     	case R.id.menu_button:
     		i = new Intent(this, GestisciMenu.class);
    		startActivity(i);
    		break;
     		
     	case R.id.cosa_cucino_button:
     		i = new Intent(this, Cosacucino.class);
    		startActivity(i);
    		break;
     		
     	case R.id.preferiti_button:
     		i = new Intent(this, Preferiti.class);
    		startActivity(i);
    		break;
     	
    	case R.id.fai_sentire_voce_button:
    		i = new Intent(this, fai_sentire_voce.class);
    		startActivity(i);
    		break;
     	
    	case R.id.vocabolario_button:
    		i = new Intent(this, Vocabolario.class);
    		startActivity(i);
    		break;
     	
    	case R.id.about_button:
    			// Shows the about dialog whose builder was configured in onCreate.
    			dialogHeader_1.show();
     		break;
    	// Clicks from views with no matching id are ignored.
    	default:
     		break;
     }
    }
	
	@Override
	public void onDestroy() {
		super.onDestroy();
		// Closes the handle taken in onCreate; because the field is static, the closed handle
		// stays in it after this activity is gone.
		mioDataBase.close();
	}

	/* APP RATER */
	
	/* metodi per rate this app */
	public static void app_launched(Context mContext) {
		// Counters live in a private preferences file of their own; once the flag set by the No,
		// thanks button is true, nothing is counted or shown.
		SharedPreferences prefs = mContext.getSharedPreferences("apprater", Context.MODE_PRIVATE);
		if (prefs.getBoolean("dontshowagain", false)) { return ; }

		SharedPreferences.Editor editor = prefs.edit();
		
		// Increment launch counter
		long launch_count = prefs.getLong("launch_count", 0) + 1;
		// The incremented count only reaches storage at the commit at the end, and that commit
		// also runs when the dialog is shown.
		editor.putLong("launch_count", launch_count);

		// Get date of first launch
		Long date_firstLaunch = prefs.getLong("date_firstlaunch", 0);
		// Zero means no first launch time has been stored yet, so this launch becomes the
		// reference point.
		if (date_firstLaunch == 0) {
			date_firstLaunch = System.currentTimeMillis();
			editor.putLong("date_firstlaunch", date_firstLaunch);
		}

		// Wait at least n days before opening
		if (launch_count >= LAUNCHES_UNTIL_PROMPT) {
			// Example: with 7 launches and 3 days, the dialog appears on the seventh or a later
			// launch only once 259,200,000 ms (3 * 24 * 60 * 60 * 1000, which fits in an int) have
			// passed since the first launch.
			if (System.currentTimeMillis() >= date_firstLaunch + (DAYS_UNTIL_PROMPT * 24 * 60 * 60 * 1000)) {
				showRateDialog(mContext, editor);
			}
		}
		
		// Commits the count and first launch time; the dialog keeps the same editor for its No,
		// thanks button, which commits again later.
		editor.commit();
	}

	/* altre sottoclassi per rate this app */   
	public static void showRateDialog(final Context mContext, final SharedPreferences.Editor editor) {
		// Builds the dialog in code: a vertical layout with the message and the three buttons
		// stacked in that order.
		final Dialog dialog = new Dialog(mContext);
		dialog.setTitle("Rating " + APP_TITLE);
		
		LinearLayout ll = new LinearLayout(mContext);		
		ll.setOrientation(LinearLayout.VERTICAL);
		
		TextView tv = new TextView(mContext); 
		tv.setText("If you like "+APP_TITLE+", please support us and rate it! \nThanks Jane\n");
		// Width is in pixels and is not scaled for screen density.
		tv.setWidth(240);
		tv.setPadding(4, 0, 4, 10);
		ll.addView(tv);
		
		Button b1 = new Button(mContext);
		b1.setText(" * * * Rate it! "+APP_TITLE +" * * * ");
		b1.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Opens the store listing through an ACTION_VIEW intent on a market URI built from
				// the package name, then closes the dialog.
				mContext.startActivity(new Intent(Intent.ACTION_VIEW, 
						Uri.parse("market://details?id="+APP_PNAME)));
				dialog.dismiss();
			}
		});        
		ll.addView(b1);

		Button b2 = new Button(mContext);
		b2.setText("Not now!");
		b2.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Not now only dismisses, so the counters are unchanged and app_launched shows the
				// dialog again on the next launch that meets the thresholds.
				dialog.dismiss();
			}
		});
		ll.addView(b2);

		Button b3 = new Button(mContext);
		b3.setText("No, thanks!");
		b3.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// With a null editor the refusal cannot be stored, so this button then acts like
				// Not now.
				if (editor != null) {
					editor.putBoolean("dontshowagain", true);
					editor.commit();
				}
				dialog.dismiss();
			}
		});
		ll.addView(b3);
		
		dialog.setContentView(ll);        
		dialog.show();        
	}    
}
