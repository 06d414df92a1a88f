/*
 * Pink theme: operation buttons use RGB 219, 10, 91, and all other colors are inherited.
 */
package com.ixvefen.hexconverter;

public class ThemePink extends ThemeColors {

	public ThemePink() {
		themer = 219;
		themeg = 10;
		themeb = 91;
	}
}
