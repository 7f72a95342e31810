/*
 * Stand-in for the cards library's Card (the library is not served): a card with an inner
 * layout, an optional thumbnail, an id and a click listener. CardArrayAdapter shows it.
 */
package it.gmariotti.cardslib.library.internal;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

public class Card {

	public interface OnCardClickListener {
		void onClick(Card card, View view);
	}

	protected int mInnerLayout;
	private CardThumbnail mCardThumbnail;
	private String mId;
	private boolean mIsClickable;
	private OnCardClickListener mOnClickListener;

	public Card(Context context, int innerLayout) {
		mInnerLayout = innerLayout;
	}

	/**
	 * Fills the inner layout once it is inflated into parent.
	 */
	public void setupInnerViewElements(ViewGroup parent, View view) {
	}

	public void addCardThumbnail(CardThumbnail cardThumbnail) {
		mCardThumbnail = cardThumbnail;
	}

	public CardThumbnail getCardThumbnail() {
		return mCardThumbnail;
	}

	public int getInnerLayout() {
		return mInnerLayout;
	}

	public void setId(String id) {
		mId = id;
	}

	public String getId() {
		return mId;
	}

	public void setClickable(boolean isClickable) {
		mIsClickable = isClickable;
	}

	public boolean isClickable() {
		return mIsClickable;
	}

	public void setOnClickListener(OnCardClickListener onClickListener) {
		mOnClickListener = onClickListener;
	}

	public OnCardClickListener getOnClickListener() {
		return mOnClickListener;
	}
}
