/*
 * Robolectric tests for MainActivity, started the way the mode selector starts it on a first run,
 * then driven by tapping views and reading their text. mode picks a width by its list index, so 0
 * is 64 bit, 3 is 16 bit, 4 is 16 bit unsigned, 5 is 8 bit and 6 is 8 bit unsigned. The tests
 * cover radix choice and greyed keys, input limits, narrowing, both kinds of operation, clear, the
 * bit dialog, the theme and share menu, and state kept across a rebuild.
 */
package com.ixvefen.hexconverter;

import static com.ixvefen.hexconverter.R.id.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.view.Menu;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

/**
 * The integer calculator, started as the mode selector starts it on a first run.
 */
@RunWith(RobolectricTestRunner.class)
public class MainActivityTest
{
	ActivityController<Activity> selector;
	ActivityController<MainActivity> controller;
	MainActivity calc;

	@Before
	public void start() throws Exception
	{
		selector = Screens.launch();
		controller = Screens.next(selector.get());
		calc = controller.get();
	}

	void click(int... ids)
	{
		Screens.click(calc, ids);
	}

	String text(int id)
	{
		return Screens.text(calc, id);
	}

	/**
	 * Picks a width mode with the mode key, by its place in the list.
	 */
	void mode(int index)
	{
		click(buttonMode);
		shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(index);
	}

	@Test
	public void titlesAndValuesPickTheRadixAndGrayTheOtherKeys()
	{
		// textView2 is the hex title; FF is 255, 11111111 and 377.
		click(textView2, buttonF, buttonF);
		assertEquals("FF", text(tvhex));
		assertEquals("255", text(tvdec));
		assertEquals("11111111", text(tvbin));
		assertEquals("377", text(tvoct));

		// Greyed 2 and A are skipped, so only 1 extends 11111111 to 111111111, 511; octal 777 then
		// takes 7 but not 8, giving 7777, 4095, and decimal takes 9 but not A, giving 40959.
		click(tvbin, button2, buttonA, button1);
		assertEquals("111111111", text(tvbin));
		int gray = ThemeManager.getThemeManager().getbuttonTextDisabledColor();
		assertEquals(gray, ((TextView) calc.findViewById(button2)).getCurrentTextColor());
		click(textView4, button8, button7);
		assertEquals("7777", text(tvoct));
		click(textView1, buttonA, button9);
		assertEquals("40959", text(tvdec));
	}

	@Test
	public void digitsAppendWithinTheWidth()
	{
		// Index 5 is 8-bit signed, so hex FF is stored as -1 and a third F would need 12 bits.
		mode(5);
		click(textView2, buttonF, buttonF);
		assertEquals("-1", text(tvdec));
		assertEquals("8 bit", text(buttonMode));
		click(buttonF);
		assertEquals("Limit reached for 8 bit", ShadowToast.getTextOfLatestToast());
		assertEquals("FF", text(tvhex));
		// Unsigned 8 bit reads the same pattern as 255.
		mode(6);
		assertEquals("255", text(tvdec));
		assertEquals("8 bit unsigned", text(buttonMode));
		// Decimal input in a signed mode stops at the largest signed value.
		mode(5);
		// Back in 8-bit signed the value is -1; two clears in decimal give 0, then 127 fits.
		click(textView1, buttonClear, buttonClear, button1, button2, button7);
		assertEquals("127", text(tvdec));
		// Three clears take 127 to 0; 128 needs 8 bits, more than the 7 a signed byte allows, so
		// 12 stays.
		click(buttonClear, buttonClear, buttonClear, button1, button2, button8);
		assertEquals("12", text(tvdec));
	}

	@Test
	public void modeChangeCutsTheValueToTheWidth()
	{
		// Hex 1F0 narrowed to 8-bit signed keeps F0, -16, which widening to 64 bit sign-extends;
		// 16-bit unsigned then shows 65520.
		click(textView2, button1, buttonF, button0);
		mode(5);
		assertEquals("F0", text(tvhex));
		assertEquals("-16", text(tvdec));
		mode(0);
		assertEquals("FFFFFFFFFFFFFFF0", text(tvhex));
		mode(4);
		assertEquals("65520", text(tvdec));
		// The list index plus one is the stored mode.
		assertEquals(IcalcMode.MODE_16_BIT_UNSIGNED, MainActivity.calc_mode);
	}

	@Test
	public void twoOperandOperationsWorkOutOnEquals()
	{
		// While pending only the decimal view shows the expression; 6 AND 3 gives 2, binary 10.
		click(button6, buttonAnd, button3);
		assertEquals("6 AND 3", text(tvdec));
		assertEquals("", text(tvhex));
		click(buttonEquals);
		assertEquals("2", text(tvdec));
		assertEquals("10", text(tvbin));
		assertEquals("7", result(button6, buttonOr, button3));
		assertEquals("5", result(button6, buttonXor, button3));
		assertEquals("9", result(button6, buttonPlus, button3));
		assertEquals("-3", result(button3, buttonMinus, button6));
		assertEquals("18", result(button6, buttonMultiply, button3));
		assertEquals("3", result(button7, buttonDivide, button2));
		assertEquals("1", result(button7, buttonMod, button2));
		// A second operation works out the pending one first.
		assertEquals("12", result(button2, buttonPlus, button2, buttonMultiply, button3));
		mode(6);
		// In 8-bit unsigned, 3 - 6 wraps to 253.
		assertEquals("253", result(button3, buttonMinus, button6));
	}

	String result(int... ids)
	{
		// A long press first clears the value and any pending operation.
		calc.onLongClick(calc.findViewById(buttonClear));
		click(ids);
		click(buttonEquals);
		return text(tvdec);
	}

	@Test
	public void divisionByZeroKeepsTheLeftOperand()
	{
		assertEquals("7", result(button7, buttonDivide, button0));
		assertEquals("Divide By zero", ShadowToast.getTextOfLatestToast());
		ShadowToast.reset();
		// MOD with no right operand divides by the right operand 0, so 7 is kept.
		assertEquals("7", result(button7, buttonMod));
		assertEquals("Divide By zero", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void oneOperandOperationsActAtOnceWithinTheWidth()
	{
		// In 8-bit signed hex: INC wraps 7F to 80, shown as -128; two DEC give 7E; NOT gives 81;
		// NEGATE turns -127 into 127, 7F; SHL and SHR move between FE and 7F; ROL turns 7F into FE
		// and FE into FD.
		mode(5);
		click(textView2, button7, buttonF, buttonInc);
		assertEquals("-128", text(tvdec));
		click(buttonDec, buttonDec);
		assertEquals("7E", text(tvhex));
		click(buttonNot);
		assertEquals("81", text(tvhex));
		click(buttonNegate);
		assertEquals("7F", text(tvhex));
		click(buttonShl);
		assertEquals("FE", text(tvhex));
		click(buttonShr);
		assertEquals("7F", text(tvhex));
		click(buttonRol);
		assertEquals("FE", text(tvhex));
		click(buttonRol);
		assertEquals("FD", text(tvhex));
		// Two clears take FD to F and then 0; ROR moves bit 0 of 1 to the top, 80, and then 80 to
		// 40.
		click(buttonClear, buttonClear, button1, buttonRor);
		assertEquals("80", text(tvhex));
		click(buttonRor);
		assertEquals("40", text(tvhex));
	}

	@Test
	public void clearRemovesTheLastDigitAndLongClickClearsAll()
	{
		click(textView2, buttonA, buttonB, buttonC, buttonClear);
		assertEquals("AB", text(tvhex));
		// Decimal typing extends AB, 171, to 1715; NEGATE makes -1715, and 3 extends it to -17153.
		click(textView1, button5, buttonNegate, button3);
		assertEquals("-17153", text(tvdec));
		// Clear truncates toward zero, giving -1715.
		click(buttonClear);
		assertEquals("-1715", text(tvdec));
		click(buttonPlus, button2);
		// The long press is consumed and clears the pending plus along with its operand.
		assertTrue(calc.findViewById(buttonClear).performLongClick());
		assertEquals("0", text(tvdec));
		assertEquals("0", text(tvhex));
	}

	@Test
	public void bitDialogTogglesBitsWithinTheWidth()
	{
		// 5 is 101: bit 2 shows 1 and bit 1 shows the mark for 0; setting bit 3 gives 1101, 13.
		click(button5, buttonBits);
		Dialog dialog = ShadowDialog.getLatestDialog();
		assertEquals("63", ((TextView) dialog.findViewById(tvBitNum63)).getText().toString());
		assertEquals("1", ((TextView) dialog.findViewById(tvBitValue2)).getText().toString());
		assertEquals("\u2022", ((TextView) dialog.findViewById(tvBitValue1)).getText().toString());
		dialog.findViewById(tvBitValue3).performClick();
		assertEquals("1", ((TextView) dialog.findViewById(tvBitValue3)).getText().toString());
		dialog.findViewById(dialogButtonOK).performClick();
		assertEquals("13", text(tvdec));
		assertTrue(!dialog.isShowing());

		// In 8-bit signed, cell 8 is blank and tapping its number is refused; tapping bit 7 sets
		// the top bit, so 13 + 128 = 141 reads as -115.
		mode(5);
		click(buttonBits);
		dialog = ShadowDialog.getLatestDialog();
		assertEquals("", ((TextView) dialog.findViewById(tvBitValue8)).getText().toString());
		dialog.findViewById(tvBitNum8).performClick();
		assertEquals("Invalid input for 8 bit", ShadowToast.getTextOfLatestToast());
		dialog.findViewById(tvBitNum7).performClick();
		dialog.findViewById(dialogButtonOK).performClick();
		assertEquals("-115", text(tvdec));
	}

	@Test
	public void menuThemeColoursTheCalculatorAndIsKept() throws Exception
	{
		Menu menu = menu();
		// The theme picker answers through onActivityResult, and red colours the operator area.
		calc.onOptionsItemSelected(menu.findItem(INavigationDrawerConstants.THEME_SETTINGS));
		Screens.pickTheme(calc, IthemeConstants.THEME_RED);
		int red = new ThemeRed().getoperationButtonColor();
		assertEquals(red, operatorColour(calc));

		shadowOf(calc).clearNextStartedActivities();
		// Backing out of the calculator while the selector is stopped, then restarting the
		// selector, keeps the red theme and starts nothing new.
		selector.pause().stop();
		calc.onBackPressed();
		selector.restart().start().resume().postResume();
		assertEquals(red, ThemeManager.getThemeManager().getoperationButtonColor());
		assertNull(shadowOf(selector.get()).getNextStartedActivity());

		// A fresh launch opens a calculator already in red.
		MainActivity next = Screens.<MainActivity>next(Screens.launch().get()).get();
		assertEquals(red, operatorColour(next));
	}

	static int operatorColour(Activity calc)
	{
		return ((ColorDrawable) calc.findViewById(operatorInt).getBackground()).getColor();
	}

	Menu menu()
	{
		ShadowLooper.idleMainLooper();
		return shadowOf(calc).getOptionsMenu();
	}

	@Test
	public void menuSharesResultsAndRatesAndSharesTheApp()
	{
		click(textView2, buttonF, buttonF);
		Menu menu = menu();
		calc.onOptionsItemSelected(menu.findItem(INavigationDrawerConstants.SHARE_RESULTS));
		Intent share = shadowOf(calc).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
		// The share text carries decimal, hex and binary of FF.
		assertEquals(" Decimal : 255 \nHex : FF\nBinary: 11111111", share.getStringExtra(Intent.EXTRA_TEXT));
		calc.onOptionsItemSelected(menu.findItem(INavigationDrawerConstants.RATE_APP));
		assertEquals("market://details?id=com.ixvefen.hexconverter", shadowOf(calc).getNextStartedActivity().getDataString());
		calc.onOptionsItemSelected(menu.findItem(INavigationDrawerConstants.SHARE_APP));
		share = shadowOf(calc).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
		assertTrue(share.getStringExtra(Intent.EXTRA_TEXT).endsWith("details?id=com.ixvefen.hexconverter"));
		// The subject is the app_name string.
		assertEquals("Prog Calc", share.getStringExtra(Intent.EXTRA_SUBJECT));
	}

	@Test
	public void stateSurvivesPauseAndBackReturnsToTheSelector() throws Exception
	{
		mode(3);
		click(textView3, button1, button0);
		// The activity is destroyed and the static mode reset, so the rebuilt one must read mode,
		// radix and value from preferences.
		controller.pause().stop().destroy();
		MainActivity.calc_mode = IcalcMode.MODE_64_BIT;
		calc = Screens.<MainActivity>build(calc.getIntent()).get();
		assertEquals("10", text(tvbin));
		assertEquals("16 bit", text(buttonMode));
		click(button1);
		// Input goes on in binary from 10.
		assertEquals("101", text(tvbin));

		// Back finishes the calculator and sets the selector's selectState.
		calc.onBackPressed();
		assertTrue(calc.isFinishing());
		assertTrue(modeSelectorActivity.selectState);
	}
}
