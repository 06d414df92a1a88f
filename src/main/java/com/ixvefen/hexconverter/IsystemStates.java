/*
 * Integer codes for the calculator's input base and its pending operation, shared by the classes
 * that implement this interface. Each code is distinct, from -1 for an unknown state through 20,
 * so any state can be told apart from the others by a plain equality test.
 */
package com.ixvefen.hexconverter;

/*
 * States of the calculator: the input mode and
 * the pending operation.
 */
public interface IsystemStates {
	public static final int SYSTEM_STATE_UNKNOWN = -1;
	// Input mode start states
	public static final int INPUT_TYPE_DEC = 0;
	public static final int INPUT_TYPE_BIN = 1;
	public static final int INPUT_TYPE_HEX = 2;
	public static final int INPUT_TYPE_OPERATION_PLUS = 3;
	public static final int INPUT_TYPE_OPERATION_MINUS = 4;
	public static final int INPUT_TYPE_OPERATION_DIVIDE = 5;
	public static final int INPUT_TYPE_OPERATION_MULTIPLY = 6;
	/**
	 * Octal is 20, past the operation codes 7 to 19, so the base codes are not a contiguous range
	 * and a test like value <= INPUT_TYPE_HEX would miss octal.
	 */
	public static final int INPUT_TYPE_OCT = 20;
	// Evaluate expression
	public static final int EVALUATE_EXPRESSION = 7;
	// Input mode operation AND = /\
	public static final int INPUT_TYPE_OPERATION_AND = 8;
	// Input mode operation OR = \/
	public static final int INPUT_TYPE_OPERATION_OR = 9;
	public static final int INPUT_TYPE_OPERATION_XOR = 10;
	public static final int INPUT_TYPE_OPERATION_NOT = 11;
	public static final int INPUT_TYPE_OPERATION_SHR = 12;
	public static final int INPUT_TYPE_OPERATION_SHL = 13;
	public static final int INPUT_TYPE_OPERATION_ROR = 14;
	public static final int INPUT_TYPE_OPERATION_ROL = 15;
	public static final int INPUT_TYPE_OPERATION_INC = 16;
	public static final int INPUT_TYPE_OPERATION_DEC = 17;
	public static final int INPUT_TYPE_OPERATION_MOD = 18;
	public static final int INPUT_TYPE_OPERATION_NEGATE = 19;
}
