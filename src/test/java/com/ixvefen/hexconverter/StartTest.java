/*
 * Checks where a launch leads: on a first start, modeSelectorActivity forwards to MainActivity in
 * 64-bit mode. A later launch forwards to the mode picked last, and returning from a calculator
 * does not forward again. Screens.launch clears the statics but leaves saved preferences, which
 * the second test relies on.
 */
package com.ixvefen.hexconverter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

/**
 * The app's start from the manifest's launcher entry. README's start command runs this class.
 */
@RunWith(RobolectricTestRunner.class)
public class StartTest
{
	@Test
	public void firstStartOpensTheIntegerCalculator() throws Exception
	{
		Activity selector = Screens.launch().get();
		assertTrue(selector instanceof modeSelectorActivity);
		MainActivity calc = Screens.<MainActivity>next(selector).get();
		System.out.println("Started " + selector.getLocalClassName() + ", which opened " + calc.getLocalClassName()
				+ " (" + Screens.text(calc, R.id.buttonMode) + ", decimal " + Screens.text(calc, R.id.tvdec) + ")");
		assertEquals("64 bit", Screens.text(calc, R.id.buttonMode));
		assertEquals("0", Screens.text(calc, R.id.tvdec));
	}

	@Test
	public void theNextStartOpensTheModeLastPicked() throws Exception
	{
		Activity selector = Screens.launch().get();
		// Drains the first-start forward, so next() below builds what the float button started.
		shadowOf(selector).getNextStartedActivity();
		Screens.click(selector, R.id.floatmode);
		assertTrue(Screens.next(selector).get() instanceof floatCalcActivity);

		// A fresh launch in the same test still sees the saved pick and forwards to the float
		// calculator.
		assertTrue(Screens.next(Screens.launch().get()).get() instanceof floatCalcActivity);
	}

	@Test
	public void backFromACalculatorKeepsTheSelector() throws Exception
	{
		ActivityController<Activity> selector = Screens.launch();
		MainActivity calc = Screens.<MainActivity>next(selector.get()).get();
		// Backgrounds the selector, as when the calculator covers it.
		selector.pause().stop();
		calc.onBackPressed();
		assertTrue(calc.isFinishing());
		selector.restart().start().resume().postResume();
		// Coming back must not forward again, so nothing new is started.
		assertNull(shadowOf(selector.get()).getNextStartedActivity());
	}
}
