package com.ixvefen.hexconverter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The rules that the calculators' jobs rest on.
 */
@RunWith(RobolectricTestRunner.class)
public class RulesTest implements IsystemStates
{
	@Test
	public void converterGroupsEachRadix()
	{
		Result r = new FloatConverter().calculate("1234", INPUT_TYPE_HEX);
		assertEquals("4,660", r.decStr);
		assertEquals("12 34", r.hexStr.trim());
		assertEquals("1 0010 0011 0100", r.binStr);
		assertEquals("1 10 64", r.octStr);
		// Fraction digits are grouped from the left, with trailing zeros dropped.
		r = new FloatConverter().calculate("0.101101", INPUT_TYPE_BIN);
		assertEquals("0.703125", r.decStr);
		assertEquals("0.1011 01", r.binStr);
		assertEquals("0.B4 ", r.hexStr);
		assertEquals("0.55 ", r.octStr);
	}

	@Test
	public void converterReadsEachRadix()
	{
		FloatConverter converter = new FloatConverter();
		assertEquals(15.5, converter.getDoubleForCurMode("17.4", INPUT_TYPE_OCT), 0);
		assertEquals(0.25, converter.getDoubleForCurMode(".01", INPUT_TYPE_BIN), 0);
		assertEquals(255.9375, converter.getDoubleForCurMode("ff.f", INPUT_TYPE_HEX), 0);
		assertEquals(0, converter.getDoubleForCurMode("", INPUT_TYPE_HEX), 0);
		// Decimal input keeps its own text and its full precision.
		assertEquals("0.1", converter.calculate("0.1", INPUT_TYPE_DEC).decStr);
		assertEquals(0.1, converter.getDoubleForCurMode("0.1", INPUT_TYPE_DEC), 0);
	}

	@Test
	public void inputStopsAtEachRadixLimit()
	{
		assertEquals("2147483647", typed("21474836479", INPUT_TYPE_DEC));
		assertEquals("1.1234567890", typed("1.12345678901", INPUT_TYPE_DEC));
		assertEquals("FFFFFFFF", typed("FFFFFFFFF", INPUT_TYPE_HEX));
		assertEquals("7777777777", typed("77777777777", INPUT_TYPE_OCT));
		String bits = "11111111111111111111111111111111";
		assertEquals(bits, typed(bits + "1", INPUT_TYPE_BIN));
		// After the point only the fraction digits count.
		assertEquals("FFFFFFFF.FFFFFFFF", typed("FFFFFFFF.FFFFFFFFF", INPUT_TYPE_HEX));
	}

	/**
	 * Types each char as the keys do, and returns what the handler holds.
	 */
	static String typed(String keys, int mode)
	{
		FloatIntputHandler input = new FloatIntputHandler();
		for (char ch : keys.toCharArray())
		{
			if (ch == '.')
			{
				input.appendDecimalPoint(mode);
			}
			else
			{
				input.append(ch, mode);
			}
		}
		return input.getInputStr();
	}

	@Test
	public void decimalPointIsTakenOnce()
	{
		FloatIntputHandler input = new FloatIntputHandler();
		assertTrue(input.appendDecimalPoint(INPUT_TYPE_DEC));
		assertEquals("0.", input.getInputStr());
		assertFalse(input.appendDecimalPoint(INPUT_TYPE_DEC));
		input.backspace();
		assertTrue(input.appendDecimalPoint(INPUT_TYPE_DEC));
		assertEquals("0.", input.getInputStr());
		// A zero value set in clears the point too.
		input.setStr("0.0", INPUT_TYPE_DEC);
		assertTrue(input.appendDecimalPoint(INPUT_TYPE_DEC));
	}

	@Test
	public void themeIndexPastTheListFallsBackToGreen()
	{
		ThemeManager themes = ThemeManager.getThemeManager();
		themes.setTheme(IthemeConstants.THEME_PINK);
		assertEquals(new ThemePink().getoperationButtonColor(), themes.getoperationButtonColor());
		themes.setTheme(5);
		assertEquals(new ThemeGreen().getoperationButtonColor(), themes.getoperationButtonColor());
		// Only red draws the delete key white.
		themes.setTheme(IthemeConstants.THEME_RED);
		assertEquals(0xffffffff, themes.getdeleteButtonColor());
	}
}
