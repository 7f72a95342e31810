/*
 * Stand-in for the cards library's CardThumbnail (the library is not served): the picture
 * shown beside a card, given as a resource id; 0 shows no picture.
 */
package it.gmariotti.cardslib.library.internal;

import android.content.Context;

public class CardThumbnail {

	private int mDrawableResource;

	public CardThumbnail(Context context) {
	}

	public void setDrawableResource(int drawableResource) {
		mDrawableResource = drawableResource;
	}

	public int getDrawableResource() {
		return mDrawableResource;
	}
}
