/*
 * Robolectric tests for floatCalcActivity, reached by launching the mode selector through Screens
 * and tapping its Float key. Each test taps views through click and reads trimmed text through
 * text, covering input with fractions in each radix, grayed keys, backspace and long-press clear,
 * equals, the IEEE dialog, the menu, and state kept across pause and resume.
 */
package com.ixvefen.hexconverter;

import static com.ixvefen.hexconverter.R.id.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.view.Menu;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

/**
 * The float calculator, started with the mode selector's Float key.
 */
@RunWith(RobolectricTestRunner.class)
public class FloatCalcTest
{
	ActivityController<floatCalcActivity> controller;
	floatCalcActivity calc;

	@Before
	public void start() throws Exception
	{
		Activity selector = Screens.launch().get();
		// Takes the activity the selector starts on launch off the queue, so the next one read is
		// what the Float key starts.
		shadowOf(selector).getNextStartedActivity();
		Screens.click(selector, R.id.floatmode);
		controller = Screens.next(selector);
		calc = controller.get();
	}

	void click(int... ids)
	{
		// Taps the given views in order.
		Screens.click(calc, ids);
	}

	/**
	 * The whole part of binary and octal is grouped from the right, which may leave a leading space.
	 */
	String text(int id)
	{
		return Screens.text(calc, id).trim();
	}

	@Test
	public void typingInEachRadixShowsAllFour()
	{
		// Hex A.8 is 10 + 8/16 = 10.5, so binary 1010.1 and octal 12.4 carry the same half.
		click(ftextView2, fbuttonA, fbuttonDecimal, fbutton8);
		assertEquals("A.8", text(ftvhex));
		assertEquals("10.5", text(ftvdec));
		assertEquals("1010.1", text(ftvbin));
		assertEquals("12.4", text(ftvoct));
		// Decimal 2.5 is hex 2.8; binary 1.1 is 1.5; octal 7.4 is 7 + 4/8 = 7.5.
		click(ftvdec, fbutton2, fbuttonDecimal, fbutton5);
		assertEquals("2.8", text(ftvhex));
		click(ftextView3, fbutton1, fbuttonDecimal, fbutton1);
		assertEquals("1.5", text(ftvdec));
		click(ftvoct, fbutton7, fbuttonDecimal, fbutton4);
		assertEquals("7.5", text(ftvdec));
	}

	@Test
	public void grayedKeysAreIgnored()
	{
		// Keys at or above the radix change nothing: only 1 in binary, 7 in octal and 3 in decimal
		// land.
		click(ftvbin, fbutton2, fbutton1, fbuttonF);
		assertEquals("1", text(ftvbin));
		click(ftvoct, fbutton8, fbutton9, fbutton7);
		assertEquals("7", text(ftvoct));
		click(ftvdec, fbuttonA, fbutton3);
		assertEquals("3", text(ftvdec));
		int gray = ThemeManager.getThemeManager().getbuttonTextDisabledColor();
		assertEquals(gray, ((TextView) calc.findViewById(fbuttonA)).getCurrentTextColor());
	}

	@Test
	public void backspaceAndLongPressClear()
	{
		click(fbutton1, fbutton2, fbutton3, fbuttonClear);
		assertEquals("12", text(ftvdec));
		click(fbuttonPlus);
		// While pending, the decimal view shows left, operator and the right operand 0.
		assertEquals("12 + 0", text(ftvdec));
		// With no right operand, backspace takes the operator back.
		click(fbuttonClear);
		assertEquals("12", text(ftvdec));
		click(fbutton4);
		assertEquals("124", text(ftvdec));
		calc.findViewById(fbuttonClear).performLongClick();
		assertEquals("0", text(ftvdec));
		assertEquals("0", text(ftvhex));
		// The operand comes back without the display's grouping, and all 32 fraction bits of an
		// octal operand are read, the last digit holding the top two bits of its group.
		click(ftvhex, fbutton1, fbutton2, fbutton3, fbuttonPlus, fbuttonClear);
		assertEquals("291", text(ftvdec));
		// 1 / 3 is worked out, taken as the left operand by plus, then brought back by backspace.
		click(ftvoct, fbutton1, fbuttonDivide, fbutton3, fbuttonEquals, fbuttonPlus, fbuttonClear);
		assertEquals("0.25252525252", text(ftvoct));
		assertEquals("0.33333333326", text(ftvdec));
	}

	@Test
	public void operationsWorkOutOnEquals()
	{
		// Equals shows the result as Double.toString gives it.
		assertEquals("5.0", result(fbutton2, fbuttonPlus, fbutton3));
		// The result goes on as the left operand.
		click(fbuttonMultiply, fbutton2, fbuttonEquals);
		assertEquals("10.0", text(ftvdec));
		assertEquals("-5.0", result(fbutton2, fbuttonMinus, fbutton7));
		assertEquals("10.0", result(fbutton2, fbuttonDecimal, fbutton5, fbuttonMultiply, fbutton4));
		assertEquals("4.5", result(fbutton9, fbuttonDivide, fbutton2));
		// Dividing by zero keeps the left operand 9 as the result and shows a toast.
		assertEquals("9.0", result(fbutton9, fbuttonDivide, fbutton0));
		assertEquals("Divide By zero", ShadowToast.getTextOfLatestToast());
	}

	String result(int... ids)
	{
		// Each case starts from a long-press clear, so earlier results don't carry over.
		calc.findViewById(fbuttonClear).performLongClick();
		click(ids);
		click(fbuttonEquals);
		return text(ftvdec);
	}

	@Test
	public void ieeeDialogShowsSignExponentAndMantissa()
	{
		// 1.0 as a float is 3F800000: sign 0, biased exponent 127 and a zero mantissa; the last
		// check is the 11-bit double exponent 1023.
		click(fbutton1, fbuttonIeee);
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		String message = shadowOf(dialog).getMessage().toString();
		assertTrue(message, message.contains("Hex : 3F 80 00 00"));
		assertTrue(message, message.contains("Sign : 0"));
		assertTrue(message, message.contains("Exponent : 0111 1111"));
		assertTrue(message, message.contains("Mantissa : 000 0000 0000 0000 0000 0000"));
		assertTrue(message, message.contains("Exponent : 011 1111 1111"));
	}

	@Test
	public void menuSharesResultsAndSwapAndBackReturnToTheSelector()
	{
		click(ftextView2, fbuttonA, fbuttonDecimal, fbutton8);
		ShadowLooper.idleMainLooper();
		Menu menu = shadowOf(calc).getOptionsMenu();
		calc.onOptionsItemSelected(menu.findItem(action_share_results));
		Intent share = shadowOf(calc).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
		// The share text is not trimmed, so binary keeps the leading grouping space.
		assertEquals(" Decimal : 10.5 \nHex : A.8\nBinary:  1010.1", share.getStringExtra(Intent.EXTRA_TEXT));
		calc.onOptionsItemSelected(menu.findItem(action_rate_this_app));
		assertEquals("market://details?id=com.ixvefen.hexconverter", shadowOf(calc).getNextStartedActivity().getDataString());

		// Swap finishes the calculator and sets selectState; it is reset so the back press is
		// checked on its own.
		calc.onOptionsItemSelected(menu.findItem(action_swap));
		assertTrue(calc.isFinishing());
		assertTrue(modeSelectorActivity.selectState);
		modeSelectorActivity.selectState = false;
		calc.onBackPressed();
		assertTrue(modeSelectorActivity.selectState);
	}

	@Test
	public void radixAndInputSurvivePauseAndResume()
	{
		click(ftextView2, fbuttonF, fbuttonDecimal, fbuttonF);
		// The typed C lands after F.F, so the fraction position is restored along with the digits.
		controller.pause().resume().postResume();
		assertEquals("F.F", text(ftvhex));
		assertEquals("15.9375", text(ftvdec));
		click(fbuttonC);
		assertEquals("F.FC", text(ftvhex));
	}
}
