/*
 * Card from the cardslib library showing a recipe's description text and a difficulty image: the
 * setters store the two values, and setupInnerViewElements copies them into the inner layout's
 * views when the card content is built.
 */
package zenrivan.sweetrecipes.FREE;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import it.gmariotti.cardslib.library.internal.Card;

public class CustomCard extends Card{
		
	protected String descrizioneRicetta;
	
	/**
	 * Drawable resource id handed to setImageResource for the difficulty icon.
	 */
	protected int difficolta;
	
	public CustomCard(Context context) {
		// Defaults to the inner layout holding the title and difficulty views.
		this(context, R.layout.carddemo_mycard_inner_content);
	}

	public CustomCard(Context context, int innerLayout) {
		super(context, innerLayout);
		init();
	}

	private void init() {

	}

	/**
	 * Views are looked up in parent and each is filled only if found, so an inner layout lacking
	 * one of them still works.
	 */
	@Override
	public void setupInnerViewElements(ViewGroup parent, View view) {
		
		TextView textViewdescrizioneRicetta =(TextView) parent.findViewById(R.id.carddemo_myapps_main_inner_title);
		ImageView imageViewdifficoltà=(ImageView) parent.findViewById(R.id.carddemo_myapps_main_inner_difficolta);
		
		if (textViewdescrizioneRicetta!= null){
		textViewdescrizioneRicetta.setText(descrizioneRicetta);
		}
		if (imageViewdifficoltà!= null){
			imageViewdifficoltà.setImageResource(difficolta);
			}
	}

	public String getDescrizioneRicetta() {
		return descrizioneRicetta;
	}

	public void setDescrizioneRicetta(String descrizioneRicetta) {
		this.descrizioneRicetta = descrizioneRicetta;
	}
	
	public int getDifficolta() {
		return difficolta;
	}

	public void setDifficolta(int difficolta) {
		this.difficolta = difficolta;
	}
	
}
