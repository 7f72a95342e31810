/*
 * Stand-in for the icon font's names (its library is not served): only the icon the app uses.
 */
package com.mikepenz.material_design_iconic_typeface_library;

public class MaterialDesignIconic {

	public enum Icon {
		gmi_google_play
	}
}
