/*
 * Blue theme: operation buttons use RGB 78, 205, 196, and all other colors are inherited.
 */
package com.ixvefen.hexconverter;

public class ThemeBlue extends ThemeColors {

	public ThemeBlue() {
		themer = 78;
		themeg = 205;
		themeb = 196;
	}
}
