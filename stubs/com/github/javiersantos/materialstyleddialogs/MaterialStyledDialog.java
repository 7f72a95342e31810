/*
 * Stand-in for the styled dialog library (not served): the builder keeps what it is given and
 * show() opens a framework AlertDialog whose header is the title and icon on the header colour.
 * There is no animation. Each show() opens the dialog again.
 */
package com.github.javiersantos.materialstyleddialogs;

import android.app.AlertDialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.widget.TextView;

public class MaterialStyledDialog {

	public static class Builder {
		private final Context context;
		private Drawable icon;
		private CharSequence title;
		private CharSequence description;
		private CharSequence negativeText;
		private int headerColor;

		public Builder(Context context) {
			this.context = context;
		}

		public Builder setIcon(Drawable icon) {
			this.icon = icon;
			return this;
		}

		public Builder withDialogAnimation(boolean withAnimation) {
			return this;
		}

		public Builder setTitle(CharSequence title) {
			this.title = title;
			return this;
		}

		public Builder setDescription(CharSequence description) {
			this.description = description;
			return this;
		}

		/**
		 * headerColor is a colour resource.
		 */
		public Builder setHeaderColor(int headerColor) {
			this.headerColor = headerColor;
			return this;
		}

		public Builder setNegativeText(CharSequence negativeText) {
			this.negativeText = negativeText;
			return this;
		}

		public AlertDialog show() {
			TextView header = new TextView(context);
			header.setText(title);
			header.setTextColor(Color.WHITE);
			header.setTextSize(22);
			header.setPadding(32, 32, 32, 32);
			header.setCompoundDrawablePadding(16);
			header.setCompoundDrawablesWithIntrinsicBounds(icon, null, null, null);
			header.setBackgroundColor(context.getResources().getColor(headerColor));
			AlertDialog dialog = new AlertDialog.Builder(context)
					.setCustomTitle(header)
					.setMessage(description)
					.setNegativeButton(negativeText, null)
					.create();
			dialog.show();
			return dialog;
		}
	}
}
