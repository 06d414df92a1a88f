/*
 * Shared constants for the float-mode keypad: each BUTTON_* value is a position in allButtonIds,
 * so a button index maps to its Android view id by array lookup. The boolean SUCCESS and FAILED
 * values give names to true and false results.
 */
package com.ixvefen.hexconverter;

public interface IfloatmodeConstants {
	public static final boolean SUCCESS = true;
	public static final boolean FAILED = false;
	public static final int BUTTON_0 =  0;
	public static final int BUTTON_1 =  1;
	public static final int BUTTON_2 =  2;
	public static final int BUTTON_3 =  3;
	public static final int BUTTON_4 =  4;
	public static final int BUTTON_5 =  5;
	public static final int BUTTON_6 =  6;
	public static final int BUTTON_7 =  7;
	public static final int BUTTON_8 =  8;
	public static final int BUTTON_9 =  9;
	public static final int BUTTON_A =  10;
	public static final int BUTTON_B =  11;
	public static final int BUTTON_C =  12;
	public static final int BUTTON_D =  13;
	public static final int BUTTON_E =  14;
	public static final int BUTTON_F =  15;
	public static final int BUTTON_DECIMAL =  16;
	public static final int BUTTON_EQUALS =  17;
	public static final int BUTTON_CLEAR =  18;
	public static final int BUTTON_PLUS =  19;
	public static final int BUTTON_MINUS =  20;
	public static final int BUTTON_DIVIDE =  21;
	public static final int BUTTON_MULTIPLY =  22;
	public static final int BUTTON_IEEE =  23;
	public static final int TOTAL_BUTTONS =  24;
	/**
	 * Indices below 16 are the digit keys 0 through F, and 16 itself is BUTTON_DECIMAL.
	 */
	public static final int NUMBER_KEYS_END = 16;
	/**
	 * Index 18 is BUTTON_CLEAR, so the span from 18 up to TOTAL_BUTTONS covers clear, the four
	 * arithmetic keys and the IEEE key.
	 */
	public static final int OPERATOR_START = 18;
	/**
	 * The order must match the BUTTON_* constants, and its 24 entries equal TOTAL_BUTTONS; for
	 * example, allButtonIds[BUTTON_A] is R.id.fbuttonA.
	 */
	public static final int allButtonIds[] = {
		R.id.fbutton0, R.id.fbutton1, R.id.fbutton2, R.id.fbutton3, R.id.fbutton4, R.id.fbutton5,
		R.id.fbutton6, R.id.fbutton7, R.id.fbutton8, R.id.fbutton9, R.id.fbuttonA, R.id.fbuttonB,
		R.id.fbuttonC, R.id.fbuttonD, R.id.fbuttonE, R.id.fbuttonF, R.id.fbuttonDecimal, R.id.fbuttonEquals,
		R.id.fbuttonClear, R.id.fbuttonPlus, R.id.fbuttonMinus, R.id.fbuttonDivide, 
		R.id.fbuttonMultiply, R.id.fbuttonIeee
		};
}
