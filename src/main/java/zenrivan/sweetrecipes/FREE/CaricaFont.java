/*
 * Loads the Delius typeface from assets once at application start into the static Fonts.DELIUS,
 * which stays null until then.
 */
package zenrivan.sweetrecipes.FREE;

import android.app.Application;
import android.graphics.Typeface;

public class CaricaFont extends Application {
	@Override
	public void onCreate(){
		super.onCreate();
		initializeTypefaces();
	}
	private void initializeTypefaces(){
		Fonts.DELIUS = Typeface.createFromAsset(getAssets(), "fonts/Delius.ttf");
	
	}
	
	public static class Fonts{
		public static Typeface DELIUS;
	
	}

}
