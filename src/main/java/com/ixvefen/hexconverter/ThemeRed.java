package com.ixvefen.hexconverter;

import android.graphics.Color;

public class ThemeRed extends ThemeColors {

	/**
	 * Red also overrides the delete button color, unlike the other themes.
	 */
	public ThemeRed() {
		themer = 231;
		themeg = 76;
		themeb = 60;
	}

	/*
	 * The delete button is only white in red.
	 * Override here then.
	 */
	@Override
	int getdeleteButtonColor() {
		return Color.argb(0xff, 255, 255, 255);
	}

}
