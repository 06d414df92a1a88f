package com.ixvefen.hexconverter;

public interface IthemeConstants {
	/*
	 * The ordering of these is *essential* for the listactivity.
	 * There is a one to one correspondence between this and the
	 * list positions in ThemeSelectorActivity.
	 */
	public static final int THEME_RED = 0;
	public static final int THEME_BLUE = 1;
	public static final int THEME_GREEN = 2;
	public static final int THEME_YELLOW = 3;
	public static final int THEME_PINK = 4;
	/**
	 * These reuse 0 and 1, the same values as THEME_RED and THEME_BLUE, but form a separate set.
	 */
	public static final int INTEGER_MODE = 0;
	public static final int FLOAT_MODE = 1;
}
