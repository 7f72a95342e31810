/*
 * Stand-in for the icon font drawable (its library needs appcompat-v7, which is not served):
 * a plain round drawable of the given colour, whatever the icon.
 */
package com.mikepenz.iconics;

import android.content.Context;
import android.graphics.drawable.ShapeDrawable;
import android.graphics.drawable.shapes.OvalShape;

import com.mikepenz.material_design_iconic_typeface_library.MaterialDesignIconic;

public class IconicsDrawable extends ShapeDrawable {

	public IconicsDrawable(Context context) {
		super(new OvalShape());
		int size = (int) (24 * context.getResources().getDisplayMetrics().density);
		setIntrinsicWidth(size);
		setIntrinsicHeight(size);
	}

	public IconicsDrawable icon(MaterialDesignIconic.Icon icon) {
		return this;
	}

	public IconicsDrawable color(int color) {
		getPaint().setColor(color);
		return this;
	}
}
