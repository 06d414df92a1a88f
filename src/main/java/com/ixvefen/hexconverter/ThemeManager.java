/*
 * A lazily created single instance holds one ThemeColors object per theme and forwards each color
 * getter to the theme chosen by setTheme. The array order red, blue, green, yellow, pink matches
 * the THEME_* indices, so an index taken from the theme list selects its colors directly. setTheme
 * must run before any getter, because mCurTheme starts out null.
 */
package com.ixvefen.hexconverter;

import android.util.Log;
import android.widget.Toast;

/*
 * Singleton that sets up one color object per theme
 * and delegates color lookups to the current theme.
 */
public class ThemeManager implements IthemeConstants {
	/**
	 * This stays null until setTheme is called, and every forwarding getter dereferences it, so a
	 * getter called before then throws NullPointerException.
	 */
	ThemeColors mCurTheme;
	ThemeColors mred;
	ThemeColors mblue;
	ThemeColors colorArray[];
	int maxElements;
	int curIndex;
	Toast mytoast;

	void traceLog(String str) {
		Log.d("ABG", str);
	}

	private ThemeManager() {
		initThemeMgr();
	}
	
	/**
	 * The instance is created on the first getThemeManager call and reused after that, so its
	 * constructor's initThemeMgr call happens only once.
	 */
	static ThemeManager onlyObject = null;
	
	public static ThemeManager getThemeManager() {
		if (onlyObject == null) {
			onlyObject = new ThemeManager();
		}
		return onlyObject;
	}
	
	public void initThemeMgr() {
		traceLog("init Theme mgr called");
		// mred and mblue are separate instances from the ones in colorArray, and setTheme reads
		// only from colorArray.
		mred = new ThemeRed();
		mblue = new ThemeBlue();
		colorArray = new ThemeColors[] {new ThemeRed(), 
								new ThemeBlue(),
								new ThemeGreen(),
								new ThemeYellow(),
								new ThemePink()
				};
		maxElements = colorArray.length;
		curIndex = 0;

	}
	
	/**
	 * An index of 5 or more falls back to green. A negative index is not checked and throws
	 * ArrayIndexOutOfBoundsException.
	 */
	public void setTheme(int themeInt) {
		if (themeInt >= colorArray.length) {
			themeInt = THEME_GREEN;
		}
		// For example, setTheme(7) is clamped to 2 and selects the ThemeGreen instance, while
		// setTheme(1) selects ThemeBlue.
		mCurTheme = colorArray[themeInt];
		Log.d("ABG", "setting theme to in thememgr " + themeInt);
		if (mCurTheme == null) {
			traceLog("cur theme is null in setTheme");
		}
	}

	
	int getbuttonBgColor() {
		return mCurTheme.getbuttonBgColor();
	} 
	
	int getbuttontextColor() {
		return mCurTheme.getbuttontextColor();
	}

	int getbuttonTextDisabledColor() {
		return mCurTheme.getbuttonTextDisabledColor();
	}

	int gettvActiveColor() {
		return mCurTheme.gettvActiveColor();
	}

	
	int gettvBgColor() {
		if (mCurTheme == null) {
			traceLog("cur theme is null in gettvBgColor");
		}
		return mCurTheme.gettvBgColor();
	}

	int gettvTextColor() {
		return mCurTheme.gettvTextColor();
	}
	
	int gettvTitleColor() {
		return mCurTheme.gettvTitleColor();
	}


	int getdeleteButtonColor() {
		return mCurTheme.getdeleteButtonColor();
	}


	int getequalsButtonColor() {
		return mCurTheme.getequalsButtonColor();
	}

	
	int getoperationButtonColor() {
		return mCurTheme.getoperationButtonColor();
	}
	
	int getoperationButtonTextColor() {
		return mCurTheme.getoperationButtonTextColor();
	}

	
	int gettvActiveColorOpMode() {
		return mCurTheme.gettvActiveColorOpMode();
	}

	
	int gettvBgColorOpMode() {
		return mCurTheme.gettvBgColorOpMode();
	}
	

	
	public int getBinaryBgColor() {
		return mCurTheme.gettvBinaryBgColor();
	}


}
