/*
 * Start screen that sends the user on to the integer or float calculator and also offers theme,
 * rate, share, feedback and sponsor buttons. onCreate binds the buttons and turns a true
 * "changeMode" extra into the static selectState. onPostResume reads the saved mode and theme from
 * this activity's preferences, applies the theme through ThemeManager, and, unless selectState is
 * true, starts the saved calculator at once. changeState saves both values before starting the
 * chosen calculator, and a theme picked in ThemeSelectorActivity comes back through
 * onActivityResult, where it is applied and saved.
 */
package com.ixvefen.hexconverter;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.app.ActionBarActivity;
import android.util.Log;
import android.view.View;
import android.widget.Button;

public class modeSelectorActivity extends ActionBarActivity implements View.OnClickListener,IthemeConstants {
	Button buttonint,buttonFloat,buttonBeer,buttonRate,buttonShare,buttonEmail,buttonTheme;
	Typeface robotoFont;
	int systemState;
	/**
	 * Static, so a true value set from one instance's launch extra also stops forwarding in every
	 * later instance until setChangeState changes it.
	 */
	static boolean selectState=false;
	ThemeManager themeMgr;
	int mCurTheme;
	SharedPreferences mainActivityPreferences;
	/**
	 * Static editor, replaced by each instance's onCreate and used by putTheme.
	 */
	static SharedPreferences.Editor editor;
	static final String pitcher1="donate_1_pitcher";
	static final String pint1="donate_1_pint";
	static final String pint2="donate_2_pint";

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.modeselectorlayout);
		traceLog("oncreate modemgr called");
		robotoFont=Typeface.createFromAsset(getAssets(), "fonts/robotothin.ttf");
		// getPreferences is scoped to this activity class, so the mode and theme keys live in its
		// own preferences file.
		mainActivityPreferences=getPreferences(MODE_PRIVATE);
		editor=mainActivityPreferences.edit();
		mapButtons();
		setClickListners();
		setFontToButtons(robotoFont);
		themeMgr=ThemeManager.getThemeManager();
		Bundle bundleObj= getIntent().getExtras();
		if(bundleObj==null){
			traceLog("bundle is null");
		}else{
			// A true flag keeps onPostResume from forwarding, so the selector itself stays on
			// screen.
			if(bundleObj.getBoolean("changeMode", false)){
				selectState=true;

			}
		}

	}

	private void setFontToButtons(Typeface robotoFont) {
		buttonint.setTypeface(robotoFont);
		buttonFloat.setTypeface(robotoFont);
	}

	@Override
	protected void onPostResume() {
		super.onPostResume();
		traceLog("onpostresume  modemgr called");
		// Defaults: the integer calculator and the green theme on first run.
		systemState=mainActivityPreferences.getInt("systemState",INTEGER_MODE);
		mCurTheme=mainActivityPreferences.getInt("mCurTheme",THEME_GREEN);

		changeTheme(mCurTheme);
		// Runs on every resume, so coming back to this screen starts the saved calculator again
		// unless selectState is set.
		if(!selectState){
			changeState(systemState);
		}else{
			traceLog("select state is false");
		}
	}
	private void changeTheme(int theme) {
		mCurTheme=theme;
		themeMgr.setTheme(mCurTheme);
	}
	public int getCurrentTheme() {
		return mCurTheme;
	}
	/**
	 * The state is saved before launching, so the next resume forwards to the same calculator.
	 * Values other than INTEGER_MODE and FLOAT_MODE are saved but launch nothing.
	 */
	private void changeState(int i){
		systemState=i;
		saveAllintoSharedPrefs();
		switch(systemState) {
		case INTEGER_MODE:
			Intent callIntMain=new Intent(this,MainActivity.class);
			startActivity(callIntMain);
			break;
		case FLOAT_MODE:
			Intent callFloatMain= new Intent(this,floatCalcActivity.class);
			startActivity(callFloatMain);
			break;
		default:
			break;
		}

	}
	private void saveAllintoSharedPrefs() {
		// Re-reads the preferences and uses a local editor; commit writes synchronously, so both
		// values are stored before the calculator starts.
		mainActivityPreferences=this.getPreferences(MODE_PRIVATE);
		SharedPreferences.Editor editor = mainActivityPreferences.edit();
		editor.putInt("systemState",systemState);
		editor.putInt("mCurTheme",mCurTheme);
		editor.commit();
	}
	private void setClickListners() {
		buttonint.setOnClickListener(this);
		buttonFloat.setOnClickListener(this);
		buttonBeer.setOnClickListener(this);
		buttonRate.setOnClickListener(this);
		buttonShare.setOnClickListener(this);
		buttonEmail.setOnClickListener(this);
		buttonTheme.setOnClickListener(this);
	}
	private void mapButtons() {
		buttonint=(Button)findViewById(R.id.integermode);
		buttonFloat=(Button)findViewById(R.id.floatmode);
		buttonBeer=(Button)findViewById(R.id.sponsorBeer);
		buttonRate=(Button)findViewById(R.id.buttonRate);
		buttonShare=(Button)findViewById(R.id.buttonShare);
		buttonEmail=(Button)findViewById(R.id.buttonEmail);
		buttonTheme=(Button)findViewById(R.id.buttonTheme);
	}
	@Override
	public void onClick(View v) {
		switch(v.getId()){
		case R.id.integermode:
			changeState(INTEGER_MODE);
			break;
		case R.id.floatmode:
			changeState(FLOAT_MODE);
			break;
		case R.id.sponsorBeer:
			
			// Opens another package's store page; if no activity handles it, the fallback opens
			// this app's own page instead.
			Uri uriPint1 = Uri.parse("https://play.google.com/store/apps/details?id=com.ixvefen.progclacpro");
			Intent goPint1  = new Intent(Intent.ACTION_VIEW, uriPint1);
			try
			{
				startActivity(goPint1);
				
			}
			catch (ActivityNotFoundException e)
			{
				startActivity(new Intent(Intent.ACTION_VIEW,
						Uri.parse("http://play.google.com/store/apps/details?id=" + getPackageName())));
			}
			
			break;
		case R.id.buttonTheme:
			Intent themeSelect= new Intent(this, ThemeSelectorActivity.class);
			startActivityForResult(themeSelect,1);
			break;
		case R.id.buttonRate:
			// The market scheme needs a store app; when none is present ActivityNotFoundException
			// sends the user to the web page instead.
			Uri uri = Uri.parse("market://details?id=" + getPackageName());
			Intent goToMarket = new Intent(Intent.ACTION_VIEW, uri);
			try
			{
				startActivity(goToMarket);
			}
			catch (ActivityNotFoundException e)
			{
				startActivity(new Intent(Intent.ACTION_VIEW,
						Uri.parse("http://play.google.com/store/apps/details?id=" + getPackageName())));
			}
			break;
		case R.id.buttonShare:
			String appPackageName=getPackageName();
			String shareString="https://play.google.com/store/apps/details?id="+appPackageName;
			// Any exception while building or starting the share chooser is caught and dropped,
			// leaving the screen unchanged.
			try {
				Intent i = new Intent(Intent.ACTION_SEND);
				i.setType("text/plain");
				i.putExtra(Intent.EXTRA_SUBJECT, "SixTeen");
				String sAux = "\n I reccomend you to install this app\n\n";
				sAux = sAux + shareString ;
				i.putExtra(Intent.EXTRA_TEXT, sAux);
				startActivity(Intent.createChooser(i, "Choose one"));
			} catch(Exception e) {
			}
			break;
		case R.id.buttonEmail:
			// Opens a chooser for a feedback mail with a fixed recipient and subject and an empty
			// body.
			Intent i = new Intent(Intent.ACTION_SEND);
			i.setType("plain/text");
			i.putExtra(android.content.Intent.EXTRA_EMAIL, new String[] { "feedback@calcapp.example"});
			i.putExtra(android.content.Intent.EXTRA_SUBJECT, "Sixteen Customer");
			i.putExtra(android.content.Intent.EXTRA_TEXT, "");
			startActivity(Intent.createChooser(i, ""));
			break;
		}

	}
	static void traceLog(String message){
		Log.d("ABG", message);
	}
	/**
	 * Uses the editor that the last selector created set in onCreate, so the calculators' own
	 * instances save the theme too. putTheme must not run before a selector's onCreate.
	 */
	public void putTheme(int theme) {
		mCurTheme=theme;
		editor.putInt("mCurTheme",theme);
		editor.commit();
	}
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data){
		// Request code 1 matches the theme selector launch; data is read only when the result is
		// RESULT_OK.
		if(requestCode==1){
			if(resultCode==RESULT_OK){
				// The default matches the one used in onPostResume.
				int theme=data.getIntExtra("selectedTheme", THEME_GREEN);
				traceLog("theme selected is "+theme);
				changeTheme(theme);
				putTheme(theme);
			}
		}
	}
	/**
	 * Writes the static flag, so it affects the next onPostResume of every instance, not just this
	 * one.
	 */
	public void setChangeState(boolean b) {
		selectState= b;
	}


}
