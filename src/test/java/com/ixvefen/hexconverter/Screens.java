package com.ixvefen.hexconverter;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.widget.ListView;
import android.widget.TextView;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;

/**
 * Starts screens as the system would and works their views as a user would.
 */
final class Screens
{
	/**
	 * A new start of the app: the process' statics are new and the manifest's launcher entry runs.
	 */
	static ActivityController<Activity> launch() throws Exception
	{
		modeSelectorActivity.selectState = false;
		ThemeManager.onlyObject = null;
		Context context = RuntimeEnvironment.getApplication();
		return build(context.getPackageManager().getLaunchIntentForPackage(context.getPackageName()));
	}

	/**
	 * Starts the activity that the given one started last.
	 */
	static <T extends Activity> ActivityController<T> next(Activity from) throws Exception
	{
		return build(shadowOf(from).getNextStartedActivity());
	}

	@SuppressWarnings("unchecked")
	static <T extends Activity> ActivityController<T> build(Intent intent) throws Exception
	{
		Class<T> activityClass = (Class<T>) Class.forName(intent.getComponent().getClassName());
		return Robolectric.buildActivity(activityClass, intent).setup();
	}

	/**
	 * Picks a theme in the ThemeSelectorActivity that the caller started last, hands the result back
	 * to the caller and returns the row's text.
	 */
	static String pickTheme(Activity caller, int position) throws Exception
	{
		ShadowActivity.IntentForResult request = shadowOf(caller).getNextStartedActivityForResult();
		assertEquals(1, request.requestCode);
		Activity themes = build(request.intent).get();
		String row = pickRow(themes, position);
		shadowOf(caller).receiveResult(request.intent, shadowOf(themes).getResultCode(), shadowOf(themes).getResultIntent());
		return row;
	}

	/**
	 * Taps the theme list's row and returns its text.
	 */
	static String pickRow(Activity themes, int position)
	{
		ListView list = (ListView) themes.findViewById(android.R.id.list);
		shadowOf(list).populateItems();
		shadowOf(list).performItemClick(position);
		return list.getItemAtPosition(position).toString();
	}

	static void click(Activity activity, int... ids)
	{
		for (int id : ids)
		{
			activity.findViewById(id).performClick();
		}
	}

	static String text(Activity activity, int id)
	{
		return ((TextView) activity.findViewById(id)).getText().toString();
	}
}
