/*
 * Exercises the mode selector's buttons under Robolectric: theme picking through the theme list,
 * rating, sharing, the feedback email and the sponsor link. Before each test, start() launches the
 * selector afresh and drains the activity it forwards to, so getNextStartedActivity in a test
 * returns only what the clicked button started. The theme tests check that a pick reaches both the
 * ThemeManager singleton and the activity's preferences.
 */
package com.ixvefen.hexconverter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.net.Uri;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ModeSelectorTest
{
	Activity selector;

	@Before
	public void start() throws Exception
	{
		// Screens.launch clears modeSelectorActivity.selectState and the ThemeManager singleton
		// before building the launcher activity, so each test sees a first start.
		selector = Screens.launch().get();
		// The first start forwards to the integer calculator.
		shadowOf(selector).getNextStartedActivity();
	}

	@Test
	public void themeIsPickedAppliedAndSaved() throws Exception
	{
		// The theme button starts the theme list for a result; pickTheme checks request code 1,
		// taps the row and hands the result back to the selector.
		Screens.click(selector, R.id.buttonTheme);
		assertEquals("Pink", Screens.pickTheme(selector, IthemeConstants.THEME_PINK));
		assertEquals(new ThemePink().getoperationButtonColor(), ThemeManager.getThemeManager().getoperationButtonColor());
		// The default of -1 makes a missing saved theme fail the test rather than match.
		assertEquals(IthemeConstants.THEME_PINK, selector.getPreferences(0).getInt("mCurTheme", -1));
	}

	@Test
	public void themeRowReturnsItsPosition() throws Exception
	{
		// The list is built on its own, with no caller, so only its own result code, extra and
		// finishing state are checked.
		Activity themes = Screens.build(new Intent(selector, ThemeSelectorActivity.class)).get();
		assertEquals("Yellow", Screens.pickRow(themes, IthemeConstants.THEME_YELLOW));
		assertEquals(Activity.RESULT_OK, shadowOf(themes).getResultCode());
		assertEquals(IthemeConstants.THEME_YELLOW, shadowOf(themes).getResultIntent().getIntExtra("selectedTheme", -1));
		assertTrue(themes.isFinishing());
	}

	@Test
	public void rateFallsBackToTheWebWhereNoStoreAnswers()
	{
		String web = "http://play.google.com/store/apps/details?id=com.ixvefen.hexconverter";
		ResolveInfo browser = new ResolveInfo();
		browser.activityInfo = new ActivityInfo();
		browser.activityInfo.packageName = "browser";
		browser.activityInfo.name = "Browser";
		// Only the web address resolves to an activity, so the store intent has nowhere to go.
		shadowOf(selector.getPackageManager()).addResolveInfoForIntent(new Intent(Intent.ACTION_VIEW, Uri.parse(web)), browser);
		// With checkActivities on, Robolectric refuses intents that nothing resolves, so the
		// started intent must be the web fallback.
		shadowOf(selector.getApplication()).checkActivities(true);
		Screens.click(selector, R.id.buttonRate);
		assertEquals(web, shadowOf(selector).getNextStartedActivity().getDataString());
	}

	@Test
	public void shareEmailAndSponsorStartTheirIntents()
	{
		Screens.click(selector, R.id.buttonShare);
		// Share and email are started as wrapper intents, so the real intent is read from their
		// EXTRA_INTENT.
		Intent share = shadowOf(selector).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals(Intent.ACTION_SEND, share.getAction());
		assertTrue(share.getStringExtra(Intent.EXTRA_TEXT).endsWith("details?id=com.ixvefen.hexconverter"));
		Screens.click(selector, R.id.buttonEmail);
		Intent email = shadowOf(selector).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals("feedback@calcapp.example", email.getStringArrayExtra(Intent.EXTRA_EMAIL)[0]);
		Screens.click(selector, R.id.sponsorBeer);
		// The sponsor link is started directly, with no wrapper.
		Intent sponsor = shadowOf(selector).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, sponsor.getAction());
		assertEquals("https://play.google.com/store/apps/details?id=com.ixvefen.progclacpro", sponsor.getDataString());
	}
}
