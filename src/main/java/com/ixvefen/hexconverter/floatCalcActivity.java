/*
 * An Android calculator screen for floating-point values that shows each value in decimal, hex,
 * binary and octal at once. Key presses go from onClick into handleInput, handleDecimalPoint or
 * handleBackspace, which edit the FloatIntputHandler and take back a Result whose four strings
 * updateOutput writes into the four value views. Tapping a radix title or value view calls
 * handleStateChange, which sets systemState, recomputes grayOut for the keypad, recolors the views
 * and clears the input. Operator keys store a left operand and an operation, and equals runs
 * evaluate on the right operand typed since then; operationComplete and curDouble hold that result
 * until the next digit or clear. onPause saves the radix and input string to the activity's
 * preferences, and onPostResume restores them after applying the theme.
 */
package com.ixvefen.hexconverter;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.app.ActionBarActivity;
import android.text.Html;
import android.text.method.ScrollingMovementMethod;
import android.util.Log;
import android.util.TypedValue;
import android.view.ContextThemeWrapper;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.widget.Button;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

/**
 * Keypad layout used throughout: allButtons 0..15 are the digit keys, whose grayOut index equals
 * the digit's value (10..15 are A..F), 17 is equals, and 18..23 are the operator keys, with 18
 * also taking long clicks.
 */
public class floatCalcActivity extends ActionBarActivity implements View.OnClickListener, IfloatmodeConstants, IsystemStates, View.OnLongClickListener, IcalcMode, IthemeConstants
{
	String binStr;
	String hexStr;
	long decInt;
	double curDouble;
	String decStr;
	/**
	 * True from a completed equals until the next digit, backspace or long-press clear; while set,
	 * getDoubleForResult returns curDouble instead of reading the input.
	 */
	boolean operationComplete = false;
	modeSelectorActivity modeMgr;
	/**
	 * True from an operator key until equals, a backspace or long-press clear with no right
	 * operand, or a radix change; it makes key handlers draw the "left op right" form through
	 * updateOutputForOpMode.
	 */
	boolean mOperationModeActive = false;
	boolean mlandscape = false;
	/**
	 * Set by onActivityResult so the onPostResume that follows does not reapply the stored theme
	 * over the one changeTheme has just drawn; onPostResume resets it.
	 */
	boolean mChangingTheme = false;
	private AlphaAnimation buttonClick = new AlphaAnimation(1F, 0.8F);
	/**
	 * One flag per keypad digit key, indexed as allButtons; true means onClick ignores the key and
	 * setfontColorToAllButtons draws it in the disabled color.
	 */
	boolean[] grayOut;
	FloatIntputHandler userInput;
	FloatDialogHandler dhandler;
	/**
	 * Current input radix, one of the four INPUT_TYPE_ values; it picks which Result string is
	 * editable, which keys are enabled and which view is highlighted.
	 */
	int systemState = SYSTEM_STATE_UNKNOWN;
	/**
	 * Pending operator constant, read by evaluate and getOperationString.
	 */
	int selectedOperation;
	int mfontSizeButtons;
	int mfontSizeTv;
	Button allButtons[];
	TextView tvdecNum;
	TextView decTitle;
	TextView tvbinNum;
	TextView hexTitle;
	TextView binTitle;
	TextView tvhexNum;
	TextView tvOctNum;
	TextView dtitle;
	ScrollView scrollView;
	/**
	 * Left operand as a double; evaluate combines it with the input read in the current radix.
	 */
	double leftOperand;
	ThemeManager mthemeMgr;
	int mCurTheme;
	TextView octTitle;
	Dialog dialog;
	TextView dbuttonok;
	TextView dmaintext;
	String leftOperandString;
	/**
	 * Last Result taken from userInput; updateTextViews and the key handlers draw it.
	 */
	Result result;
	Toast mLimitReachedToast;
	Typeface robotoFont;
	Typeface robotoRegular;

	@Override
	protected void onPostResume()
	{
		super.onPostResume();
		mainActivityPreferences = getPreferences(MODE_PRIVATE);
		// The radix falls back to decimal when nothing was saved yet.
		systemState = mainActivityPreferences.getInt("systemState", INPUT_TYPE_DEC);
		mthemeMgr = ThemeManager.getThemeManager();
		if (mChangingTheme == false)
		{
			mCurTheme = modeMgr.getCurrentTheme();
			changeTheme(mCurTheme);
		}
		mChangingTheme = false;
		// handleStateChange clears all input, so the saved input string must be restored after it;
		// swapping these two steps would wipe the restored text.
		handleStateChange(systemState);
		userInput.setStr(mainActivityPreferences.getString("inputString", ""), systemState);
		result = userInput.getResult(systemState);
		updateTextViews();

	}

	@Override
	protected void onRestart()
	{
		super.onRestart();
		// onRestart runs before onResume, so onPostResume later replaces this decimal state with
		// the saved one.
		handleStateChange(INPUT_TYPE_DEC);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.floatcalclayout);
		modeMgr = new modeSelectorActivity();
		// Holds digit keys 0..15 plus one spare slot.
		grayOut = new boolean[17];
		allButtons = new Button[TOTAL_BUTTONS];
		userInput = new FloatIntputHandler();
		dhandler = new FloatDialogHandler();
		mfontSizeButtons = 25;
		mfontSizeTv = 18;
		mthemeMgr = ThemeManager.getThemeManager();
		bindAllButtons();
		decTitle = (TextView) findViewById(R.id.ftextView1);
		binTitle = (TextView) findViewById(R.id.ftextView3);
		hexTitle = (TextView) findViewById(R.id.ftextView2);
		octTitle = (TextView) findViewById(R.id.ftextView4);
		tvdecNum = (TextView) findViewById(R.id.ftvdec);
		tvbinNum = (TextView) findViewById(R.id.ftvbin);
		tvhexNum = (TextView) findViewById(R.id.ftvhex);
		tvOctNum = (TextView) findViewById(R.id.ftvoct);
		scrollView = (ScrollView) findViewById(R.id.operatorFloat);
		// Titles and value views share this listener; onClick turns taps on them into radix
		// changes.
		setOnClickListenersForAllButtons();
		tvdecNum.setOnClickListener(this);
		tvbinNum.setOnClickListener(this);
		tvhexNum.setOnClickListener(this);
		tvOctNum.setOnClickListener(this);
		decTitle.setOnClickListener(this);
		hexTitle.setOnClickListener(this);
		binTitle.setOnClickListener(this);
		octTitle.setOnClickListener(this);
		enableAllKeys();
		robotoFont = Typeface.createFromAsset(getAssets(), "fonts/robotothin.ttf");
		robotoRegular = Typeface.createFromAsset(getAssets(), "fonts/robotoregular.ttf");
		// The thin face goes to the digit keys only; setFontToAllElements uses robotoRegular for
		// the rest, so it has to be loaded first.
		setFontToAllElements(robotoFont);
		// In landscape, buttons shrink from 25 to 20 sp and the value views grow from 18 to 20 sp.
		if (Configuration.ORIENTATION_LANDSCAPE == (this.getResources().getConfiguration().orientation))
		{
			mlandscape = true;
			mfontSizeButtons = 20;
			mfontSizeTv = 20;
		}
		else
		{
			mlandscape = false;
		}
		setfontSizeToAllButtons(mfontSizeButtons);
		setFontSizeToAllTextViews(mfontSizeTv);
		binStr = new String();
		decStr = new String();
		hexStr = new String();
		binDispStr = new String();
		hexDispStr = new String();
		decDispStr = new String();
	}

	/**
	 * Reapplies every theme color; handleTextViewChanges runs after the plain background fill so
	 * the active radix pair is highlighted again, and key text colors follow the grayOut flags
	 * already set.
	 */
	private void changeTheme(int theme)
	{
		mCurTheme = theme;
		if (mthemeMgr == null)
		{
			traceLog("mtheme manager nul in change theme");
		}
		setBgColorToTextViews(mthemeMgr.gettvBgColor());
		setBgColorToOperators(mthemeMgr.getoperationButtonColor());
		handleTextViewChanges(systemState);
		setfontColorToAllButtons();
		setcolorToAllTextViews();
		setfontColorToOperatorButtons(mthemeMgr.getoperationButtonTextColor());
		setTextClrForDelKey(mthemeMgr.getoperationButtonTextColor());
		setTextClrForEquals(mthemeMgr.getequalsButtonColor());

	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data)
	{

		// Request code 1 is the theme picker. A missing extra falls back to the green theme.
		if (requestCode == 1)
		{

			if (resultCode == RESULT_OK)
			{

				// The chosen theme is stored through modeMgr as well as drawn now.
				int theme = data.getIntExtra("selectedTheme", THEME_GREEN);
				traceLog("theme selected is " + theme);
				mChangingTheme = true;
				modeMgr.putTheme(theme);
				changeTheme(theme);
			}
		}
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu)
	{
		getMenuInflater().inflate(R.menu.main, menu);
		return super.onCreateOptionsMenu(menu);
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item)
	{
		int id = item.getItemId();
		switch (id)
		{
		case R.id.action_swap:
			// Leaving through this action, like the back key, flags modeMgr for a mode change
			// before the activity closes.
			modeMgr.setChangeState(true);
			finish();
			break;
		case R.id.action_example:
			traceLog("example option selected");
			break;
		case R.id.action_share_results:
			// The shared text uses getDoubleForResult, so after equals it holds the computed
			// result rather than the typed input.
			String resultString = getResultString();
			try
			{
				Intent i = new Intent(android.content.Intent.ACTION_SEND);
				i.setType("text/plain");
				i.putExtra(android.content.Intent.EXTRA_SUBJECT, "Example Prog Calc");
				i.putExtra(android.content.Intent.EXTRA_TEXT, resultString);
				startActivity(Intent.createChooser(i, "Choose one"));
			}
			catch (Exception e)
			{
			}
			break;

		case R.id.action_rate_this_app:
			// Opens the store app first and falls back to the web listing when no activity handles
			// the market URI.
			Uri uri = Uri.parse("market://details?id=" + this.getPackageName());
			Intent goToMarket = new Intent(Intent.ACTION_VIEW, uri);
			try
			{
				startActivity(goToMarket);
			}
			catch (ActivityNotFoundException e)
			{
				startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("http://play.google.com/store/apps/details?id=" + this.getPackageName())));
			}
			break;
		case R.id.action_share_this_app:
			String appPackageName = this.getPackageName(); // getPackageName()
															// from Context or
															// Activity object
			String shareString = "https://play.google.com/store/apps/details?id=" + appPackageName;
			String sAux = "\n I reccomend you to install this app\n\n";
			try
			{
				Intent i = new Intent(android.content.Intent.ACTION_SEND);
				i.setType("text/plain");
				i.putExtra(android.content.Intent.EXTRA_SUBJECT, "Hex Converter ");
				sAux = sAux + (shareString);
				i.putExtra(android.content.Intent.EXTRA_TEXT, sAux);
				startActivity(Intent.createChooser(i, "Choose one"));
			}
			catch (Exception e)
			{
			}

			break;
		default:
		}
		return super.onOptionsItemSelected(item);
	}

	private void bindAllButtons()
	{
		for (int i = 0; i < TOTAL_BUTTONS; i++)
		{
			// allButtonIds and allButtons share indices, so each key constant names both the view
			// and its grayOut slot.
			allButtons[i] = (Button) findViewById(allButtonIds[i]);
		}
	}

	private void setOnClickListenersForAllButtons()
	{
		for (int i = 0; i < TOTAL_BUTTONS; i++)
		{
			allButtons[i].setOnClickListener(this);
		}
		// Only the clear key gets a long-click handler; onLongClick handles it as fbuttonClear.
		allButtons[BUTTON_CLEAR].setOnLongClickListener(this);
	}

	private void enableAllKeys()
	{
		// Clears flags from index 0 up to, not including, NUMBER_KEYS_END.
		for (int i = 0; i < NUMBER_KEYS_END; i++)
		{
			grayOut[i] = false;
		}
	}

	private void enableSpecificKey(int index)
	{
		grayOut[index] = false;
	}

	private void disableSpecificKey(int index)
	{
		grayOut[index] = true;
	}

	private void disableAllKeys()
	{
		for (int i = 0; i < NUMBER_KEYS_END; i++)
		{
			grayOut[i] = true;
		}
	}

	/**
	 * Grays keys from BUTTON_A up to, not including, NUMBER_KEYS_END, the A..F keys by the keypad
	 * layout.
	 */
	private void disableHexKeys()
	{
		for (int i = BUTTON_A; i < NUMBER_KEYS_END; i++)
		{
			grayOut[i] = true;
		}
	}

	/**
	 * Order matters: the state is stored first because the key and color steps read it, and
	 * setStateParameters last clears any typed input and pending operation, so every radix change
	 * starts empty.
	 */
	private void handleStateChange(int newState)
	{
		systemState = newState;
		handleKeyGreyOuts(newState);
		handleTextViewChanges(newState);
		setStateParameters(newState);
	}

	private void setStateParameters(int newState)
	{
		// Only the four radix states reset anything; any other value leaves input and display as
		// they are.
		switch (newState)
		{
		case INPUT_TYPE_DEC:
		case INPUT_TYPE_BIN:
		case INPUT_TYPE_HEX:
		case INPUT_TYPE_OCT:
			mOperationModeActive = false;
			clearAllStrings();
			userInput.clearAll();
			result = userInput.getResult(newState);
			updateTextViews();
		}
	}

	private void handleKeyGreyOuts(int newState)
	{
		// The cases build the key set by subtraction: octal enables all keys, grays A..F, then 8
		// and 9, leaving 0..7; binary grays everything and enables only 0 and 1. Unknown states
		// keep the old flags.
		switch (newState)
		{
		case INPUT_TYPE_DEC:
			enableAllKeys();
			disableHexKeys();
			break;
		case INPUT_TYPE_BIN:
			disableAllKeys();
			enableSpecificKey(BUTTON_1);
			enableSpecificKey(BUTTON_0);
			break;
		case INPUT_TYPE_HEX:
			enableAllKeys();
			break;
		case INPUT_TYPE_OCT:
			enableAllKeys();
			disableHexKeys();
			disableSpecificKey(BUTTON_9);
			disableSpecificKey(BUTTON_8);
			break;
		}
		// Key colors are repainted here so a radix change shows the new enabled set at once.
		setfontColorToAllButtons();
	}

	private void handleTextViewChanges(int newState)
	{
		int textViewColor = mthemeMgr.gettvBgColor();
		int activeTextViewColor = mthemeMgr.gettvActiveColor();

		// Each case resets all eight views to the base color before highlighting the title and
		// value pair of the new radix.
		switch (newState)
		{
		case INPUT_TYPE_DEC:
			setBgColorToTextViews(textViewColor);
			decTitle.setBackgroundColor(activeTextViewColor);
			tvdecNum.setBackgroundColor(activeTextViewColor);
			break;
		case INPUT_TYPE_BIN:
			setBgColorToTextViews(textViewColor);
			binTitle.setBackgroundColor(activeTextViewColor);
			tvbinNum.setBackgroundColor(activeTextViewColor);
			break;
		case INPUT_TYPE_HEX:
			setBgColorToTextViews(textViewColor);
			hexTitle.setBackgroundColor(activeTextViewColor);
			tvhexNum.setBackgroundColor(activeTextViewColor);
			break;
		case INPUT_TYPE_OCT:
			setBgColorToTextViews(textViewColor);
			octTitle.setBackgroundColor(activeTextViewColor);
			tvOctNum.setBackgroundColor(activeTextViewColor);
			break;

		}
	}

	private void setfontColorToAllButtons()
	{
		int fontColor = mthemeMgr.getbuttontextColor();
		int fontColorGray = mthemeMgr.getbuttonTextDisabledColor();
		// Enabled keys take the theme text color and grayed ones the disabled color.
		for (int i = 0; i < NUMBER_KEYS_END; i++)
		{
			if (grayOut[i] == false)
			{
				allButtons[i].setTextColor(fontColor);
			}
			else
			{
				allButtons[i].setTextColor(fontColorGray);
			}
		}
		// The decimal key always gets the enabled color, whatever grayOut holds.
		allButtons[BUTTON_DECIMAL].setTextColor(fontColor);
	}

	private void setTextClrForDelKey(int clr)
	{
		allButtons[BUTTON_CLEAR].setTextColor(clr);
	}

	private void setTextClrForEquals(int clr)
	{
		allButtons[BUTTON_EQUALS].setTextColor(clr);
	}

	private void setfontColorToOperatorButtons(int textColor)
	{
		for (int i = OPERATOR_START; i < TOTAL_BUTTONS; i++)
		{
			allButtons[i].setTextColor(textColor);
		}
	}

	private void setFontSizeToAllTextViews(int size)
	{
		tvdecNum.setTextSize(TypedValue.COMPLEX_UNIT_SP, size);
		tvhexNum.setTextSize(TypedValue.COMPLEX_UNIT_SP, size);
		tvbinNum.setTextSize(TypedValue.COMPLEX_UNIT_SP, size);
		tvOctNum.setTextSize(TypedValue.COMPLEX_UNIT_SP, size);
		// Gives the binary view scrolling so long binary strings stay reachable.
		tvbinNum.setMovementMethod(new ScrollingMovementMethod());

	}

	private void setcolorToAllTextViews()
	{
		int fontColor = mthemeMgr.gettvTextColor();
		tvdecNum.setTextColor(fontColor);
		tvhexNum.setTextColor(fontColor);
		tvbinNum.setTextColor(fontColor);
		tvOctNum.setTextColor(fontColor);
		fontColor = mthemeMgr.gettvTitleColor();
		decTitle.setTextColor(fontColor);
		binTitle.setTextColor(fontColor);
		hexTitle.setTextColor(fontColor);
		octTitle.setTextColor(fontColor);
		tvbinNum.setMovementMethod(new ScrollingMovementMethod());
	}

	private void setfontSizeToAllButtons(int size)
	{
		// Keys below OPERATOR_START take the full size.
		for (int i = 0; i < OPERATOR_START; i++)
		{
			allButtons[i].setTextSize(TypedValue.COMPLEX_UNIT_SP, size);
		}
		/* operator buttons use a text size 5 smaller */
		int operatorSize = size - 5;
		for (int i = OPERATOR_START; i < TOTAL_BUTTONS; i++)
		{
			allButtons[i].setTextSize(TypedValue.COMPLEX_UNIT_SP, operatorSize);
		}
		// Set after the operator loop so it overrides it: with 25 sp the operators get 20 and the
		// decimal key 35; in landscape 20 gives 15 and 30.
		allButtons[BUTTON_DECIMAL].setTextSize(TypedValue.COMPLEX_UNIT_SP, operatorSize + 15);
	}

	private void setBgColorToTextViews(int themeColor)
	{
		decTitle.setBackgroundColor(themeColor);
		binTitle.setBackgroundColor(themeColor);
		hexTitle.setBackgroundColor(themeColor);
		tvdecNum.setBackgroundColor(themeColor);
		tvhexNum.setBackgroundColor(themeColor);
		tvbinNum.setBackgroundColor(themeColor);
		tvOctNum.setBackgroundColor(themeColor);
		octTitle.setBackgroundColor(themeColor);
	}

	private void setBgColorToAllButtons(int themeColor)
	{
		for (int i = 0; i < OPERATOR_START; i++)
		{
			allButtons[i].setBackgroundColor(themeColor);
		}
	}

	private void setBgColorToOperators(int themeColor)
	{
		// Colors the scroll view holding the operator keys, not the keys.
		scrollView.setBackgroundColor(themeColor);

	}

	static void traceLog(String message)
	{
		Log.d("ABG", message);
	}

	SharedPreferences mainActivityPreferences;

	@Override
	public void onClick(View view)
	{
		switch (view.getId())
		{
		case R.id.ftextView1:
		case R.id.ftvdec:

			handleStateChange(INPUT_TYPE_DEC);
			break;

		case R.id.ftextView2:
		case R.id.ftvhex:

			handleStateChange(INPUT_TYPE_HEX);
			break;

		case R.id.ftextView3:
		case R.id.ftvbin:

			handleStateChange(INPUT_TYPE_BIN);
			break;

		case R.id.ftextView4:
		case R.id.ftvoct:
			handleStateChange(INPUT_TYPE_OCT);
			break;

		// Digit keys act only when not grayed for the current radix; decimal, equals, clear, IEEE
		// and operator keys are never gated.
		case R.id.fbuttonA:
			if (true != grayOut[BUTTON_A])
			{
				view.startAnimation(buttonClick);
				handleInput('A');
			}
			break;
		case R.id.fbuttonB:
			if (true != grayOut[BUTTON_B])
			{
				view.startAnimation(buttonClick);
				handleInput('B');
			}
			break;
		case R.id.fbuttonC:
			if (true != grayOut[BUTTON_C])
			{
				view.startAnimation(buttonClick);
				handleInput('C');
			}
			break;
		case R.id.fbuttonD:
			if (true != grayOut[BUTTON_D])
			{
				view.startAnimation(buttonClick);
				handleInput('D');
			}
			break;
		case R.id.fbuttonE:
			if (true != grayOut[BUTTON_E])
			{
				view.startAnimation(buttonClick);
				handleInput('E');
			}
			break;
		case R.id.fbuttonF:
			if (true != grayOut[BUTTON_F])
			{
				view.startAnimation(buttonClick);
				handleInput('F');
			}
			break;
		case R.id.fbutton7:
			if (true != grayOut[BUTTON_7])
			{
				view.startAnimation(buttonClick);
				handleInput('7');
			}
			break;
		case R.id.fbutton8:
			if (true != grayOut[BUTTON_8])
			{
				view.startAnimation(buttonClick);
				handleInput('8');
			}
			break;
		case R.id.fbutton9:
			if (true != grayOut[BUTTON_9])
			{
				view.startAnimation(buttonClick);
				handleInput('9');
			}
			break;
		case R.id.fbutton4:
			if (true != grayOut[BUTTON_4])
			{
				view.startAnimation(buttonClick);
				handleInput('4');
			}
			break;
		case R.id.fbutton5:
			if (true != grayOut[BUTTON_5])
			{
				view.startAnimation(buttonClick);
				handleInput('5');
			}
			break;
		case R.id.fbutton6:
			if (true != grayOut[BUTTON_6])
			{
				view.startAnimation(buttonClick);
				handleInput('6');
			}
			break;
		case R.id.fbutton1:
			if (true != grayOut[BUTTON_1])
			{
				view.startAnimation(buttonClick);
				handleInput('1');
			}
			break;
		case R.id.fbutton2:
			if (true != grayOut[BUTTON_2])
			{
				view.startAnimation(buttonClick);
				handleInput('2');
			}
			break;
		case R.id.fbutton3:
			if (true != grayOut[BUTTON_3])
			{
				view.startAnimation(buttonClick);
				handleInput('3');
			}
			break;
		case R.id.fbutton0:
			if (true != grayOut[BUTTON_0])
			{
				view.startAnimation(buttonClick);
				handleInput('0');
			}
			break;
		case R.id.fbuttonDecimal:
			view.startAnimation(buttonClick);
			handleDecimalPoint();
			break;
		case R.id.fbuttonEquals:
			view.startAnimation(buttonClick);
			// Equals with no pending operator changes nothing.
			if (mOperationModeActive == true)
			{
				exitOperationMode(true);
			}
			break;
		case R.id.fbuttonClear:
			view.startAnimation(buttonClick);
			handleBackspace();
			break;
		case R.id.fbuttonIeee:
			view.startAnimation(buttonClick);
			showIeeeDialog();
			break;
		case R.id.fbuttonMultiply:
			view.startAnimation(buttonClick);
			enterOperationMode(INPUT_TYPE_OPERATION_MULTIPLY);
			break;
		case R.id.fbuttonDivide:
			view.startAnimation(buttonClick);
			enterOperationMode(INPUT_TYPE_OPERATION_DIVIDE);
			break;
		case R.id.fbuttonMinus:
			view.startAnimation(buttonClick);
			enterOperationMode(INPUT_TYPE_OPERATION_MINUS);
			break;

		case R.id.fbuttonPlus:
			view.startAnimation(buttonClick);
			enterOperationMode(INPUT_TYPE_OPERATION_PLUS);
			break;
		}

	}

	private void handleBackspace()
	{
		// After a completed operation, backspace first empties the input, so it acts on an empty
		// string, and drops the finished result.
		if (operationComplete)
		{
			userInput.setStr("", systemState);
			operationComplete = false;
		}
		// With an operator pending and no right operand typed, backspace removes the operator: it
		// leaves operation mode and puts the left operand back as editable input in the current
		// radix, without the display's grouping spaces.
		if ((mOperationModeActive == true) && (userInput.isinputStrEmpty() == true))
		{
			exitOperationMode(false);
			userInput.setStr(getOperandString(userInput.getResult(leftOperand, INPUT_TYPE_DEC)).replace(" ", ""), systemState);
			result = userInput.getResult(systemState);
		}
		else
		{
			userInput.backspace();
			result = userInput.getResult(systemState);
		}
		if (mOperationModeActive)
		{
			// In operation mode the display keeps showing "left op right" instead of plain
			// conversions.
			updateOutputForOpMode();
		}
		else
		{
			updateOutput(result);
		}
	}

	private void exitOperationMode(boolean completeOperation)
	{
		// Puts back the normal highlight colors of the current radix, replacing the operation-mode
		// palette.
		handleTextViewChanges(systemState);
		mOperationModeActive = false;
		// curDouble keeps the result for getDoubleForResult, which uses it while operationComplete
		// is true. Backspace and long-press with no right operand typed keep the left operand.
		curDouble = (completeOperation || !isRightOperandEmpty()) ? evaluate() : leftOperand;
		// The value is shown in all four radixes by converting the double as decimal input.
		Result r = userInput.getResult(curDouble, INPUT_TYPE_DEC);
		updateOutput(r);
		// Set last, so a backspace or long press that leaves operation mode does not count as a
		// finished result.
		operationComplete = completeOperation;
	}

	private void enterOperationMode(int operation)
	{
		// On the first operator, the current input, or the result just worked out, becomes the
		// left operand.
		if (mOperationModeActive == false)
		{
			mOperationModeActive = true;
			leftOperand = getDoubleForResult();
			leftOperandString = getOperandString(userInput.getResult(leftOperand, INPUT_TYPE_DEC));
		}
		else if (isRightOperandEmpty() == false)
		{
			leftOperand = evaluate();
			result = userInput.getResult(leftOperand, INPUT_TYPE_DEC);
			leftOperandString = getOperandString(result);
		}
		// Drops a trailing ".0", so a left operand shown as "5.0" becomes "5".
		if (leftOperandString.endsWith(".0") == true)
		{
			leftOperandString = leftOperandString.substring(0, leftOperandString.length() - 2);
		}
		// Clearing the input here makes the digits typed next form the right operand.
		userInput.clearAll();
		handleTextViewChangesForOperatioMode();
		selectedOperation = operation;
		updateOutputForOpMode();
	}

	/**
	 * Picks the Result string for the current radix; an unknown state yields an empty string.
	 */
	private String getOperandString(Result r)
	{
		String operandStr;
		switch (systemState)
		{
		case INPUT_TYPE_DEC:
			operandStr = r.decStr;
			break;
		case INPUT_TYPE_BIN:
			operandStr = r.binStr;
			break;
		case INPUT_TYPE_HEX:
			operandStr = r.hexStr;
			break;
		case INPUT_TYPE_OCT:
			operandStr = r.octStr;
			break;
		default:
			operandStr = "";
			break;
		}
		return operandStr;
	}

	private void updateOutputForOpMode()
	{
		if (mlandscape == false)
		{
			if (binStr.length() > 50)
			{
				tvbinNum.setTextSize(TypedValue.COMPLEX_UNIT_SP, mfontSizeTv - 5);
			}
			else
			{
				tvbinNum.setTextSize(TypedValue.COMPLEX_UNIT_SP, mfontSizeTv);
			}
		}
		Result r = userInput.getResult(systemState);
		// The active radix view shows the left operand, the operator and the right operand so far;
		// the other three views get getEvaluationString, which returns an empty string.
		switch (systemState)
		{
		case INPUT_TYPE_DEC:
			hexDispStr = getEvaluationString();
			binDispStr = getEvaluationString();
			octDispStr = getEvaluationString();
			decDispStr = getOperationString() + r.decStr;
			break;
		case INPUT_TYPE_BIN:
			decDispStr = getEvaluationString();
			hexDispStr = getEvaluationString();
			octDispStr = getEvaluationString();
			binDispStr = getOperationString() + r.binStr;
			break;
		case INPUT_TYPE_HEX:
			decDispStr = getEvaluationString();
			binDispStr = getEvaluationString();
			octDispStr = getEvaluationString();
			hexDispStr = getOperationString() + r.hexStr;
			break;
		case INPUT_TYPE_OCT:
			hexDispStr = getEvaluationString();
			binDispStr = getEvaluationString();
			decDispStr = getEvaluationString();
			octDispStr = getOperationString() + r.octStr;
			break;
		}
		tvdecNum.setText(decDispStr);
		tvbinNum.setText(binDispStr);
		tvhexNum.setText(hexDispStr);
		tvOctNum.setText(octDispStr);

	}

	private String getEvaluationString()
	{
		return "";
	}

	private String getOperationString()
	{
		String s = null;
		switch (selectedOperation)
		{
		case INPUT_TYPE_OPERATION_PLUS:
			s = leftOperandString + " + ";
			break;
		case INPUT_TYPE_OPERATION_MINUS:
			s = leftOperandString + " - ";
			break;
		case INPUT_TYPE_OPERATION_DIVIDE:
			s = leftOperandString + " /";
			break;
		case INPUT_TYPE_OPERATION_MULTIPLY:
			s = leftOperandString + " * ";
			break;
		case INPUT_TYPE_OPERATION_AND:
			s = leftOperandString + " AND ";
			break;
		case INPUT_TYPE_OPERATION_OR:
			s = leftOperandString + " OR ";
			break;
		case INPUT_TYPE_OPERATION_XOR:
			s = leftOperandString + " XOR ";
			break;
		}
		return s;

	}

	/**
	 * An empty input string means no right operand has been typed since the operator.
	 */
	private boolean isRightOperandEmpty()
	{
		return userInput.isinputStrEmpty();
	}

	private double getRightOperand()
	{
		// Parses the current input in the current radix; evaluate calls this more than once, and
		// each call rereads the same input.
		traceLog("Right Operand is " + (userInput.getDoubleForCurMode(systemState)));
		return userInput.getDoubleForCurMode(systemState);
	}

	private double evaluate()
	{
		double res = 0;
		traceLog("leftop in eval " + leftOperand);
		traceLog("rightop in eval " + getRightOperand());
		switch (selectedOperation)
		{
		case INPUT_TYPE_OPERATION_PLUS:
			res = leftOperand + getRightOperand();
			break;
		case INPUT_TYPE_OPERATION_MINUS:
			res = leftOperand - getRightOperand();
			break;
		// Division by zero shows a toast and leaves the left operand as the result, so 8 / 0 gives
		// 8.
		case INPUT_TYPE_OPERATION_DIVIDE:
			if (0 != getRightOperand())
			{
				res = leftOperand / getRightOperand();
			}
			else
			{
				Toast.makeText(this, "Divide By zero", Toast.LENGTH_SHORT).show();
				res = leftOperand;
			}
			break;
		case INPUT_TYPE_OPERATION_MULTIPLY:
			res = leftOperand * getRightOperand();
			break;
		// An operation with no case here, such as AND, OR or XOR, yields 0.
		default:
			traceLog("default in evaluate");
		}
		return res;
	}

	private void handleTextViewChangesForOperatioMode()
	{
		// Uses the theme's operation-mode palette so the screen shows that an operator is pending.
		int textViewColor = mthemeMgr.gettvBgColorOpMode();
		int activeTextViewColor = mthemeMgr.gettvActiveColorOpMode();
		// Resets the binary view to the normal size, undoing any shrink for long output.
		tvbinNum.setTextSize(TypedValue.COMPLEX_UNIT_SP, mfontSizeTv);

		switch (systemState)
		{
		case INPUT_TYPE_DEC:
			setBgColorToTextViews(textViewColor);
			decTitle.setBackgroundColor(activeTextViewColor);
			tvdecNum.setBackgroundColor(activeTextViewColor);
			break;
		case INPUT_TYPE_BIN:
			setBgColorToTextViews(textViewColor);
			binTitle.setBackgroundColor(activeTextViewColor);
			tvbinNum.setBackgroundColor(activeTextViewColor);
			break;
		case INPUT_TYPE_HEX:
			setBgColorToTextViews(textViewColor);
			hexTitle.setBackgroundColor(activeTextViewColor);
			tvhexNum.setBackgroundColor(activeTextViewColor);
			break;
		case INPUT_TYPE_OCT:
			setBgColorToTextViews(textViewColor);
			octTitle.setBackgroundColor(activeTextViewColor);
			tvOctNum.setBackgroundColor(activeTextViewColor);
			break;
		}
	}

	@Override
	protected void onPause()
	{
		traceLog("onpausecalled storing values into shared preferences");
		mainActivityPreferences = getPreferences(MODE_PRIVATE);
		SharedPreferences.Editor editor = mainActivityPreferences.edit();
		// Only systemState and inputString are read back in onPostResume.
		editor.putString("decStr", Double.toString(userInput.getDoubleForCurMode(systemState)));
		editor.putInt("systemState", systemState);
		editor.putString("inputString", userInput.getInputStr());
		// commit writes synchronously, so the values are stored before the activity pauses.
		editor.commit();
		super.onPause();
	}

	private void clearAllStrings()
	{
		decStr = hexStr = binStr = binDispStr = hexDispStr = decDispStr = "";
		decInt = 0;
	}

	private void updateTextViews()
	{
		if (mlandscape == false)
		{
			if (binStr.length() > 40)
			{
				tvbinNum.setTextSize(TypedValue.COMPLEX_UNIT_SP, mfontSizeTv - 5);
			}
			else
			{
				tvbinNum.setTextSize(TypedValue.COMPLEX_UNIT_SP, mfontSizeTv);
			}
		}
		updateOutput(result);
	}

	String binDispStr;
	String decDispStr;
	String hexDispStr;
	String octDispStr;

	void setFontToAllElements(Typeface font)
	{
		// The passed face goes only to keys below OPERATOR_START; the parameter is then replaced
		// by robotoRegular for operators, titles and value views.
		for (int i = 0; i < OPERATOR_START; i++)
		{
			traceLog("seting font to button" + i);
			allButtons[i].setTypeface(font);
		}
		font = robotoRegular;
		for (int i = OPERATOR_START; i < TOTAL_BUTTONS; i++)
		{
			allButtons[i].setTypeface(font);
		}
		decTitle.setTypeface(font);
		binTitle.setTypeface(font);
		hexTitle.setTypeface(font);
		tvdecNum.setTypeface(font);
		tvhexNum.setTypeface(font);
		tvbinNum.setTypeface(font);
		tvOctNum.setTypeface(font);
		octTitle.setTypeface(font);
	}

	@Override
	public boolean onLongClick(View v)
	{
		traceLog("onlong press called");
		switch (v.getId())
		{
		case R.id.fbuttonClear:
			// Long-press clear leaves any pending operation without marking it complete, then
			// clears all input and any finished result.
			if (mOperationModeActive == true)
			{
				exitOperationMode(false);
			}
			userInput.clearAll();
			operationComplete = false;
			result = userInput.getResult(systemState);
			updateTextViews();
			break;
		}
		// Returning true consumes the long press, so no click follows it on the clear key.
		return true;
	}

	private String getResultString()
	{
		String res;
		// Overwrites the result field with the value after any completed operation; octal is left
		// out of the shared text.
		result = userInput.getResult(getDoubleForResult(), INPUT_TYPE_DEC);
		res = " Decimal : " + result.decStr + " \nHex : " + result.hexStr + "\nBinary: " + result.binStr;
		traceLog("result is " + res);
		return res;
	}

	void handleInput(char ch)
	{
		// The first digit after a completed operation starts a new number instead of appending to
		// the result.
		if (operationComplete)
		{
			operationComplete = false;
			userInput.clearAll();
		}
		// When the handler rejects the character, result stays as it was, but the display is still
		// redrawn below.
		if (userInput.append(ch, systemState))
		{
			result = userInput.getResult(systemState);
		}
		else
		{
			traceLog("failed To input char");
		}
		if (mOperationModeActive)
		{
			updateOutputForOpMode();
		}
		else
		{
			updateOutput(result);
		}
	}

	void updateOutput(Result result)
	{
		decDispStr = result.decStr;
		binDispStr = result.binStr;
		hexDispStr = result.hexStr;
		octDispStr = result.octStr;
		traceLog("octal string is " + result.octStr);
		tvdecNum.setText(decDispStr);
		tvbinNum.setText(binDispStr);
		tvhexNum.setText(hexDispStr);
		tvOctNum.setText(octDispStr);
		// Binary text over 50 characters is drawn 5 sp smaller, 18 to 13 sp in portrait.
		if (binDispStr.length() > 50)
		{
			tvbinNum.setTextSize(TypedValue.COMPLEX_UNIT_SP, mfontSizeTv - 5);
		}
		else
		{
			tvbinNum.setTextSize(TypedValue.COMPLEX_UNIT_SP, mfontSizeTv);
		}
	}

	void handleDecimalPoint()
	{
		// When the handler rejects the point, neither result nor the display changes.
		if (userInput.appendDecimalPoint(systemState))
		{
			traceLog("Appended Decimal");
			result = userInput.getResult(systemState);
			if (mOperationModeActive)
			{
				updateOutputForOpMode();
			}
			else
			{
				updateOutput(result);
			}
		}
		else
		{
			traceLog("Appending Decimal failed");
		}
	}

	private void showIeeeDialog()
	{

		// The dialog shows getDoubleForResult, so after equals it describes the computed result;
		// the handler's string is parsed as HTML.
		new AlertDialog.Builder(new ContextThemeWrapper(this, android.R.style.Theme_Holo_Dialog)).setTitle("IEEE 754 Representation ").setMessage(Html.fromHtml(dhandler.getDialogString(Double.valueOf(getDoubleForResult())))).setNegativeButton(android.R.string.ok, null).create().show();
	}

	private double getDoubleForResult()
	{
		// Reads the input in the current radix unless a completed operation holds its value in
		// curDouble.
		return operationComplete ? curDouble : userInput.getDoubleForCurMode(systemState);
	}

	@Override
	public void onBackPressed()
	{
		// Back acts like the swap menu action, flagging modeMgr before closing.
		modeMgr.setChangeState(true);
		finish();
	}

}
