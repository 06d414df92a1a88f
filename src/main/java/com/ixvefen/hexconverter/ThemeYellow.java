/*
 * Yellow theme: operation buttons use RGB 242, 194, 48, and all other colors are inherited.
 */
package com.ixvefen.hexconverter;

public class ThemeYellow extends ThemeColors {

	public ThemeYellow() {
		themer = 242;
		themeg = 194;
		themeb = 48;
	}
}
