/*
 * Base color set for a theme: the operation-button color comes from the themer, themeg and themeb
 * fields that each subclass sets in its constructor. Every other getter returns a fixed ARGB
 * color, which a subclass may override.
 */
package com.ixvefen.hexconverter;

import android.graphics.Color;

public abstract class ThemeColors {
	int themer;
	int themeg;
	int themeb;
	
	/**
	 * Replaces the theme's RGB components after construction. The values go to Color.argb
	 * unchecked, so each one should lie in the range 0 to 255.
	 */
	void setrgb(int r, int g, int b) {
		themer = r;
		themeg = g;
		themeb = b;
	}
	
	int getbuttonBgColor() {
		return Color.argb(0xff, 38, 50, 56);
	} 
	
	int getbuttontextColor() {
		return Color.argb(0xff, 0xff, 0xff, 0xff);
	}

	int getbuttonTextDisabledColor() {
		return Color.argb(0xff, 20, 20, 20);
	}

	int gettvActiveColor() {
		return Color.argb(0xff, 144, 202, 249);
	}

	int gettvBgColor() {
		MainActivity.traceLog("get tv bg color reached");
		return Color.argb(0xff, 227, 242, 253);
	}

	int gettvTextColor() {
		return Color.argb(0xff, 36, 36, 36);
	}

	int getdeleteButtonColor() {
		return Color.argb(0xff, 243, 108, 96);
	}

	int getequalsButtonColor() {
		return Color.argb(0xff, 243,108, 96);
	}

	int getoperationButtonTextColor() {
		return Color.argb(0xff, 255, 255, 255);
	}
	
	int getoperationButtonColor() {
		return Color.argb(0xff, themer, themeg, themeb);
	}

	int gettvActiveColorOpMode() {
		return Color.argb(0xff, 144, 202, 249);
	}

	int gettvBgColorOpMode() {
		return Color.argb(0xff, 227, 242, 253);
	}
	
	public int gettvBinaryBgColor() {
		return Color.argb(0xff, 20, 20, 20);
	}

	/**
	 * An alpha of 0x96 is 150 out of 255, so title text is drawn partly transparent.
	 */
	public int gettvTitleColor() {
		return Color.argb(0x96, 36, 36, 36);
	}
}
