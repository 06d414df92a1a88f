package com.ixvefen.hexconverter;

/*
 * This is a very simple object with just 4 fields.
 * These are to return various number formats in a
 * a structured format to the calling method.
 */

public class Result {
	/**
	 * There is no constructor, so each field stays null until the caller assigns it.
	 */
	String decStr;
	String binStr;
	String hexStr;
	String octStr;
}
