/*
 * Stand-in for the cards library's CardArrayAdapter (the library is not served): one row per
 * card, its thumbnail beside its inflated inner layout. A clickable card with a listener takes
 * its row's click; other rows leave it to the list's OnItemClickListener.
 */
package it.gmariotti.cardslib.library.internal;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;

import java.util.List;

public class CardArrayAdapter extends ArrayAdapter<Card> {

	public CardArrayAdapter(Context context, List<Card> cards) {
		super(context, 0, cards);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		final Card card = getItem(position);
		LinearLayout row = new LinearLayout(getContext());
		CardThumbnail thumbnail = card.getCardThumbnail();
		if (thumbnail != null && thumbnail.getDrawableResource() != 0) {
			ImageView picture = new ImageView(getContext());
			picture.setImageResource(thumbnail.getDrawableResource());
			row.addView(picture);
		}
		View inner = LayoutInflater.from(getContext()).inflate(card.getInnerLayout(), row, false);
		row.addView(inner);
		card.setupInnerViewElements(row, inner);
		if (card.isClickable() && card.getOnClickListener() != null) {
			row.setOnClickListener(new View.OnClickListener() {
				public void onClick(View v) {
					card.getOnClickListener().onClick(card, v);
				}
			});
		}
		return row;
	}
}
