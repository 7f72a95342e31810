/*
 * Holds an image resource id, a text and three int values in public mutable fields, all set by the
 * constructor.
 */
package zenrivan.sweetrecipes.FREE;

public class MyObj {

	public String ricettaTesto_item;
	public int ricettaImage, difficolta, vegan, ric_free;

	/**
	 * Constructor
	 */
	public MyObj(int image_view,String testo_item,int difi,int veg, int free) {

		this.ricettaImage = image_view;
		this.ricettaTesto_item = testo_item;
		this.difficolta = difi;
		this.vegan = veg;
		this.ric_free=free;
	}

}
