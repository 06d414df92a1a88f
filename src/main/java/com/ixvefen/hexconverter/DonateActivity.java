/*
 * Declares a public class with no fields, constructors or methods of its own.
 */
package com.ixvefen.hexconverter;

public class DonateActivity {
}
