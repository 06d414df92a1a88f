/*
 * Green theme: operation buttons use RGB 26, 188, 156, and all other colors are inherited.
 */
package com.ixvefen.hexconverter;

public class ThemeGreen extends ThemeColors {

	public ThemeGreen() {
		themer = 26;
		themeg = 188;
		themeb = 156;
	}
}
