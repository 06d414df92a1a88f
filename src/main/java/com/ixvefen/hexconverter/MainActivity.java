/*
 * Runs a programmer's integer calculator: digit keys build value in the chosen radix, four views
 * show it in decimal, binary, hex and octal, and the width mode limits what it can hold.
 * Two-operand keys move value into leftOperand and wait, with mOperationModeActive set, until
 * equals calls evaluate; one-operand keys apply calculate at once. Each result passes through
 * cutToWidth, and getPattern gives the bits the non-decimal views print. onPause stores radix,
 * mode and value in preferences and onPostResume reads them back before drawing, while colours
 * come from the shared ThemeManager and the bit dialog edits value through dhandler.
 */
package com.ixvefen.hexconverter;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.app.ActionBarActivity;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import java.math.BigInteger;

/**
 * The integer calculator. The value is kept cut to the width of calc_mode: sign-extended in the
 * signed modes and as the bare bit pattern in the unsigned ones.
 */
public class MainActivity extends ActionBarActivity implements View.OnClickListener, View.OnLongClickListener, IsystemStates, IcalcMode, INavigationDrawerConstants, IthemeConstants
{
	/**
	 * Static, so one mode is shared by every instance and read directly by the tests; the mode
	 * dialog stores the list index plus one, which is why getCalcModeText indexes modeNames with
	 * calc_mode - 1.
	 */
	static int calc_mode = MODE_64_BIT;
	/**
	 * Indexed by calc_mode - 1.
	 */
	static final String modeNames[] = { "64 bit", "32 bit", "32 bit unsigned", "16 bit", "16 bit unsigned", "8 bit", "8 bit unsigned" };
	/**
	 * The index of a digit key is its value.
	 */
	static final int digitButtonIds[] = { R.id.button0, R.id.button1, R.id.button2, R.id.button3, R.id.button4, R.id.button5, R.id.button6, R.id.button7, R.id.button8, R.id.button9,
			R.id.buttonA, R.id.buttonB, R.id.buttonC, R.id.buttonD, R.id.buttonE, R.id.buttonF };
	/**
	 * Each operation key stands at the same index as its operation code.
	 */
	static final int operationButtonIds[] = { R.id.buttonPlus, R.id.buttonMinus, R.id.buttonDivide, R.id.buttonMultiply, R.id.buttonAnd, R.id.buttonOr, R.id.buttonXor, R.id.buttonNot,
			R.id.buttonShr, R.id.buttonShl, R.id.buttonRor, R.id.buttonRol, R.id.buttonInc, R.id.buttonDec, R.id.buttonMod, R.id.buttonNegate };
	/**
	 * Parallel to operationButtonIds, so onClick turns the index of a tapped key into its code.
	 */
	static final int operationCodes[] = { INPUT_TYPE_OPERATION_PLUS, INPUT_TYPE_OPERATION_MINUS, INPUT_TYPE_OPERATION_DIVIDE, INPUT_TYPE_OPERATION_MULTIPLY,
			INPUT_TYPE_OPERATION_AND, INPUT_TYPE_OPERATION_OR, INPUT_TYPE_OPERATION_XOR, INPUT_TYPE_OPERATION_NOT, INPUT_TYPE_OPERATION_SHR, INPUT_TYPE_OPERATION_SHL,
			INPUT_TYPE_OPERATION_ROR, INPUT_TYPE_OPERATION_ROL, INPUT_TYPE_OPERATION_INC, INPUT_TYPE_OPERATION_DEC, INPUT_TYPE_OPERATION_MOD, INPUT_TYPE_OPERATION_NEGATE };
	/**
	 * The radixes in the order of titleViews and valueViews.
	 */
	static final int radixStates[] = { INPUT_TYPE_DEC, INPUT_TYPE_BIN, INPUT_TYPE_HEX, INPUT_TYPE_OCT };
	/**
	 * The shown number, and during a pending operation the right operand; it is kept cut to the
	 * width, so in the unsigned modes it stays a non-negative pattern below 2^32 and in the signed
	 * modes it is sign-extended.
	 */
	long value;
	/**
	 * Left side of the pending two-operand operation, set by handleOperation and cut again when
	 * the mode changes.
	 */
	long leftOperand;
	int systemState = INPUT_TYPE_DEC;
	/**
	 * Code of the pending two-operand operation; evaluate and getOperationString read it only
	 * while mOperationModeActive is set.
	 */
	int selectedOperation;
	/**
	 * True from a two-operand key until equals or a long press on clear; it also switches
	 * updateOutput to the operation-mode colours.
	 */
	boolean mOperationModeActive = false;
	/**
	 * Set by equals so that the next digit replaces the result; handleInput clears it again.
	 */
	boolean operationComplete = false;
	/**
	 * Played on each accepted key tap, fading the key from full to 0.8 opacity.
	 */
	private AlphaAnimation buttonClick = new AlphaAnimation(1F, 0.8F);
	/**
	 * Kept so updateOutput can grey the digits the radix can't take without looking them up again;
	 * the index is the digit.
	 */
	TextView digitButtons[] = new TextView[16];
	/**
	 * Both arrays follow radixStates: decimal, binary, hex, octal.
	 */
	TextView titleViews[] = new TextView[4];
	TextView valueViews[] = new TextView[4];
	TextView modeButton;
	TextView clearButton;
	TextView equalsButton;
	ScrollView scrollView;
	modeSelectorActivity modeMgr;
	ThemeManager mthemeMgr;
	dialoghandler dhandler;
	Dialog dialog;
	Typeface robotoFont;
	Typeface robotoRegular;

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.intcalclayout);
		modeMgr = new modeSelectorActivity();
		mthemeMgr = ThemeManager.getThemeManager();
		dhandler = new dialoghandler();
		robotoFont = Typeface.createFromAsset(getAssets(), "fonts/robotothin.ttf");
		robotoRegular = Typeface.createFromAsset(getAssets(), "fonts/robotoregular.ttf");
		// Digit keys take the thin face; every other key and view takes the regular one.
		for (int i = 0; i < 16; i++)
		{
			digitButtons[i] = bindView(digitButtonIds[i], robotoFont);
		}
		for (int i = 0; i < operationButtonIds.length; i++)
		{
			// Operation keys are not stored; changeTheme finds them again by id.
			bindView(operationButtonIds[i], robotoRegular);
		}
		// Listed in radixStates order; the hex title is textView2 and the binary title textView3,
		// which the switch in onClick follows too.
		int titleIds[] = { R.id.textView1, R.id.textView3, R.id.textView2, R.id.textView4 };
		int valueIds[] = { R.id.tvdec, R.id.tvbin, R.id.tvhex, R.id.tvoct };
		for (int i = 0; i < 4; i++)
		{
			titleViews[i] = bindView(titleIds[i], robotoRegular);
			valueViews[i] = bindView(valueIds[i], robotoRegular);
		}
		modeButton = bindView(R.id.buttonMode, robotoRegular);
		equalsButton = bindView(R.id.buttonEquals, robotoRegular);
		clearButton = bindView(R.id.buttonClear, robotoRegular);
		// Only the clear key gets a long-click listener, so onLongClick ignores which view it was
		// given.
		clearButton.setOnLongClickListener(this);
		// The bits key is only wired to onClick, which opens the bit dialog.
		bindView(R.id.buttonBits, robotoRegular);
		// Its background takes the operation key colour in changeTheme.
		scrollView = (ScrollView) findViewById(R.id.operatorInt);
	}

	/**
	 * Wires a view's clicks to onClick and sets its face; the cast means every id passed in must
	 * name a TextView or a subclass of it.
	 */
	private TextView bindView(int id, Typeface font)
	{
		TextView view = (TextView) findViewById(id);
		view.setOnClickListener(this);
		view.setTypeface(font);
		return view;
	}

	@Override
	protected void onPostResume()
	{
		// Restores what onPause saved; a first start is decimal, 64 bit and 0.
		super.onPostResume();
		// getPreferences gives a file private to this activity, the same one onPause writes.
		SharedPreferences mainActivityPreferences = getPreferences(MODE_PRIVATE);
		systemState = mainActivityPreferences.getInt("systemState", INPUT_TYPE_DEC);
		calc_mode = mainActivityPreferences.getInt("calc_mode", MODE_64_BIT);
		value = mainActivityPreferences.getLong("value", 0);
		modeButton.setText(getCalcModeText());
		// changeTheme ends with updateOutput, which draws the restored value in the restored
		// radix.
		changeTheme();
	}

	/**
	 * Only radix, mode and value are stored; a pending operation and its left operand are not.
	 */
	@Override
	protected void onPause()
	{
		SharedPreferences.Editor editor = getPreferences(MODE_PRIVATE).edit();
		editor.putInt("systemState", systemState);
		editor.putInt("calc_mode", calc_mode);
		editor.putLong("value", value);
		// commit writes synchronously, so the values are stored before the pause goes on.
		editor.commit();
		super.onPause();
	}

	/**
	 * Sets text colours and the operator background from the current theme; the backgrounds of the
	 * value and title views and the digit colours are left to updateOutput.
	 */
	private void changeTheme()
	{
		scrollView.setBackgroundColor(mthemeMgr.getoperationButtonColor());
		for (int i = 0; i < operationButtonIds.length; i++)
		{
			((TextView) findViewById(operationButtonIds[i])).setTextColor(mthemeMgr.getoperationButtonTextColor());
		}
		clearButton.setTextColor(mthemeMgr.getdeleteButtonColor());
		equalsButton.setTextColor(mthemeMgr.getequalsButtonColor());
		for (int i = 0; i < 4; i++)
		{
			titleViews[i].setTextColor(mthemeMgr.gettvTitleColor());
			valueViews[i].setTextColor(mthemeMgr.gettvTextColor());
		}
		updateOutput();
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data)
	{
		// Request code 1 is the theme picker. A missing extra falls back to the green theme.
		if (requestCode == 1 && resultCode == RESULT_OK)
		{
			int theme = data.getIntExtra("selectedTheme", THEME_GREEN);
			traceLog("theme selected is " + theme);
			// The choice goes to the shared ThemeManager and to modeMgr.putTheme, then is drawn at
			// once.
			mthemeMgr.setTheme(theme);
			modeMgr.putTheme(theme);
			changeTheme();
		}
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu)
	{
		// The item ids are the INavigationDrawerConstants values that onOptionsItemSelected
		// switches on.
		menu.add(Menu.NONE, THEME_SETTINGS, Menu.NONE, "Theme");
		menu.add(Menu.NONE, SHARE_RESULTS, Menu.NONE, "Share results");
		menu.add(Menu.NONE, RATE_APP, Menu.NONE, "Rate this app");
		menu.add(Menu.NONE, SHARE_APP, Menu.NONE, "Share this app");
		return super.onCreateOptionsMenu(menu);
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item)
	{
		switch (item.getItemId())
		{
		case THEME_SETTINGS:
			// Request code 1 is what onActivityResult checks for the theme result.
			startActivityForResult(new Intent(this, ThemeSelectorActivity.class), 1);
			break;
		case SHARE_RESULTS:
			// getText follows the width and sign, so hex FF in 64-bit mode shares as decimal 255,
			// hex FF and binary 11111111, each on its own line.
			shareText("Example Prog Calc", " Decimal : " + getText(value, INPUT_TYPE_DEC) + " \nHex : " + getText(value, INPUT_TYPE_HEX) + "\nBinary: " + getText(value, INPUT_TYPE_BIN));
			break;
		case RATE_APP:
			// The market scheme needs a store app; without one the same listing opens over http.
			try
			{
				startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + getPackageName())));
			}
			catch (ActivityNotFoundException e)
			{
				startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("http://play.google.com/store/apps/details?id=" + getPackageName())));
			}
			break;
		case SHARE_APP:
			shareText(getString(R.string.app_name), "\n I reccomend you to install this app\n\nhttps://play.google.com/store/apps/details?id=" + getPackageName());
			break;
		}
		// The superclass result is returned for the handled items too.
		return super.onOptionsItemSelected(item);
	}

	private void shareText(String subject, String text)
	{
		// The send intent is wrapped in a chooser, so the started activity carries it as the
		// chooser's EXTRA_INTENT.
		Intent i = new Intent(Intent.ACTION_SEND);
		i.setType("text/plain");
		i.putExtra(Intent.EXTRA_SUBJECT, subject);
		i.putExtra(Intent.EXTRA_TEXT, text);
		startActivity(Intent.createChooser(i, "Choose one"));
	}

	@Override
	public void onClick(View view)
	{
		// Digit keys are checked first, then operation keys, then the single views in the switch.
		int id = view.getId();
		for (int i = 0; i < 16; i++)
		{
			// Grayed keys, the digits the input radix can't take, are ignored entirely.
			if (id == digitButtonIds[i])
			{
				if (i < getRadix())
				{
					view.startAnimation(buttonClick);
					handleInput(i);
				}
				// Returning here for a grayed key as well keeps its id from reaching the default
				// branch and the bit dialog handler.
				return;
			}
		}
		for (int i = 0; i < operationButtonIds.length; i++)
		{
			if (id == operationButtonIds[i])
			{
				view.startAnimation(buttonClick);
				handleOperation(operationCodes[i]);
				return;
			}
		}
		// Each title and its value view share one case, so tapping either selects that radix.
		switch (id)
		{
		case R.id.textView1:
		case R.id.tvdec:
			handleStateChange(INPUT_TYPE_DEC);
			break;
		case R.id.textView2:
		case R.id.tvhex:
			handleStateChange(INPUT_TYPE_HEX);
			break;
		case R.id.textView3:
		case R.id.tvbin:
			handleStateChange(INPUT_TYPE_BIN);
			break;
		case R.id.textView4:
		case R.id.tvoct:
			handleStateChange(INPUT_TYPE_OCT);
			break;
		case R.id.buttonEquals:
			view.startAnimation(buttonClick);
			// Equals does nothing unless an operation is pending.
			if (mOperationModeActive)
			{
				value = evaluate();
				mOperationModeActive = false;
				operationComplete = true;
				updateOutput();
			}
			break;
		case R.id.buttonClear:
			view.startAnimation(buttonClick);
			// Drops the last digit of the value as the input radix shows it.
			value = cutToWidth(isSignedDecimal() ? value / 10 : Long.divideUnsigned(getPattern(value), getRadix()));
			updateOutput();
			break;
		case R.id.buttonMode:
			showModeDialog();
			break;
		case R.id.buttonBits:
			showBitDialog();
			break;
		case R.id.dialogButtonOK:
			// The dialog's number is cut again, so bits beyond the width can't reach value.
			value = cutToWidth(dhandler.DialogNumber);
			updateOutput();
			dialog.dismiss();
			break;
		default:
			// The bit cells of the dialog.
			dhandler.buttonClickListener(id);
			break;
		}
	}

	@Override
	public boolean onLongClick(View v)
	{
		// Long-press clear drops any pending operation and clears all.
		mOperationModeActive = false;
		value = 0;
		updateOutput();
		// Returning true consumes the long press, so no click follows and clear does not also drop
		// a digit.
		return true;
	}

	private void handleStateChange(int newState)
	{
		systemState = newState;
		updateOutput();
	}

	/**
	 * The candidate is built in BigInteger so no step can overflow before the width check. In
	 * 8-bit signed hex, F then F gives 255, 8 bits, which cutToWidth stores as -1; a third F reads
	 * pattern 255 and gives 4095, 12 bits, so the toast shows and value stays. In signed decimal
	 * the limit is 7 bits: 127 fits and 128 is refused, while -128 fits and -129 is refused.
	 */
	void handleInput(int digit)
	{
		// The first digit after equals starts a new number instead of extending the result.
		if (operationComplete)
		{
			operationComplete = false;
			value = 0;
		}
		// Signed decimal input extends the signed value, so -5 then 3 gives -53; every other input
		// extends the width's bit pattern.
		BigInteger shown = isSignedDecimal() ? BigInteger.valueOf(value) : new BigInteger(Long.toUnsignedString(getPattern(value)));
		BigInteger next = shown.multiply(BigInteger.valueOf(getRadix())).add(BigInteger.valueOf(shown.signum() < 0 ? -digit : digit));
		// A signed value keeps one bit of the width for its sign.
		if (next.bitLength() > (isSignedDecimal() ? getWidth() - 1 : getWidth()))
		{
			showToast("Limit reached for " + getCalcModeText());
		}
		else
		{
			// longValue keeps the low 64 bits, and cutToWidth then sign-extends them in the signed
			// modes.
			value = cutToWidth(next.longValue());
		}
		updateOutput();
	}

	private void handleOperation(int operation)
	{
		switch (operation)
		{
		case INPUT_TYPE_OPERATION_PLUS:
		case INPUT_TYPE_OPERATION_MINUS:
		case INPUT_TYPE_OPERATION_DIVIDE:
		case INPUT_TYPE_OPERATION_MULTIPLY:
		case INPUT_TYPE_OPERATION_MOD:
		case INPUT_TYPE_OPERATION_AND:
		case INPUT_TYPE_OPERATION_OR:
		case INPUT_TYPE_OPERATION_XOR:
			// The shown value becomes the left operand; a pending operation is worked out first.
			leftOperand = mOperationModeActive ? evaluate() : value;
			mOperationModeActive = true;
			operationComplete = false;
			selectedOperation = operation;
			// The right operand starts at 0, so updateOutput shows "6 AND 0" until a digit is
			// typed.
			value = 0;
			break;
		default:
			// The others act at once on the shown value.
			value = cutToWidth(calculate(operation, value, 0));
			break;
		}
		updateOutput();
	}

	/**
	 * Works out leftOperand with value under selectedOperation and cuts the result; in 8-bit
	 * unsigned, 3 - 6 gives -3, cut to 253.
	 */
	private long evaluate()
	{
		long res;
		// Dividing by zero shows a toast and keeps the left operand as the result.
		if ((selectedOperation == INPUT_TYPE_OPERATION_DIVIDE || selectedOperation == INPUT_TYPE_OPERATION_MOD) && value == 0)
		{
			Toast.makeText(this, "Divide By zero", Toast.LENGTH_SHORT).show();
			res = leftOperand;
		}
		else
		{
			// In the unsigned modes both operands are non-negative values below 2^32, so long
			// division and remainder give the unsigned results.
			res = calculate(selectedOperation, leftOperand, value);
		}
		return cutToWidth(res);
	}

	/**
	 * Shifts and rotates move one bit within the width; the caller cuts every result to the width.
	 */
	private long calculate(int operation, long left, long right)
	{
		// Shifts and rotates use the pattern so sign-extension bits above the width are not moved
		// in: in 8-bit signed, SHR on FE gives 7F, where left >>> 1 would cut to FF.
		long pattern = getPattern(left);
		// Codes without a case return left unchanged.
		long res = left;
		switch (operation)
		{
		case INPUT_TYPE_OPERATION_PLUS:
			res = left + right;
			break;
		case INPUT_TYPE_OPERATION_MINUS:
			res = left - right;
			break;
		case INPUT_TYPE_OPERATION_DIVIDE:
			res = left / right;
			break;
		case INPUT_TYPE_OPERATION_MULTIPLY:
			res = left * right;
			break;
		case INPUT_TYPE_OPERATION_MOD:
			res = left % right;
			break;
		case INPUT_TYPE_OPERATION_AND:
			res = left & right;
			break;
		case INPUT_TYPE_OPERATION_OR:
			res = left | right;
			break;
		case INPUT_TYPE_OPERATION_XOR:
			res = left ^ right;
			break;
		case INPUT_TYPE_OPERATION_NOT:
			res = ~left;
			break;
		case INPUT_TYPE_OPERATION_NEGATE:
			res = -left;
			break;
		case INPUT_TYPE_OPERATION_INC:
			res = left + 1;
			break;
		case INPUT_TYPE_OPERATION_DEC:
			res = left - 1;
			break;
		case INPUT_TYPE_OPERATION_SHL:
			// The bit pushed past the width is dropped by the caller's cut.
			res = left << 1;
			break;
		case INPUT_TYPE_OPERATION_SHR:
			res = pattern >>> 1;
			break;
		case INPUT_TYPE_OPERATION_ROL:
			// The top bit of the width comes round to bit 0: in 8 bits, 7F gives FE, and FE gives
			// 1FC | 1 = 1FD, cut to FD.
			res = (pattern << 1) | (pattern >>> (getWidth() - 1));
			break;
		case INPUT_TYPE_OPERATION_ROR:
			// Bit 0 goes to the top of the width: in 8 bits, 01 gives 80, and 80 gives 40 | 4000,
			// cut to 40.
			res = (pattern >>> 1) | (pattern << (getWidth() - 1));
			break;
		}
		return res;
	}

	private String getOperationString()
	{
		// Called only while an operation is pending, when selectedOperation holds one of the eight
		// codes handleOperation stores, so s gets set.
		String s = null;
		switch (selectedOperation)
		{
		case INPUT_TYPE_OPERATION_PLUS:
			s = " + ";
			break;
		case INPUT_TYPE_OPERATION_MINUS:
			s = " - ";
			break;
		case INPUT_TYPE_OPERATION_DIVIDE:
			s = " / ";
			break;
		case INPUT_TYPE_OPERATION_MULTIPLY:
			s = " * ";
			break;
		case INPUT_TYPE_OPERATION_MOD:
			s = " MOD ";
			break;
		case INPUT_TYPE_OPERATION_AND:
			s = " AND ";
			break;
		case INPUT_TYPE_OPERATION_OR:
			s = " OR ";
			break;
		case INPUT_TYPE_OPERATION_XOR:
			s = " XOR ";
			break;
		}
		// The left operand is printed in the active radix, ahead of the right operand that
		// updateOutput appends.
		return getText(leftOperand, systemState) + s;
	}

	/**
	 * Redraws the four views and the key colours. While an operation is pending only the active
	 * view shows "left OP right", as in floatCalcActivity.
	 */
	void updateOutput()
	{
		// Both background colours switch to their operation-mode set while an operation is
		// pending.
		int textViewColor = mOperationModeActive ? mthemeMgr.gettvBgColorOpMode() : mthemeMgr.gettvBgColor();
		int activeTextViewColor = mOperationModeActive ? mthemeMgr.gettvActiveColorOpMode() : mthemeMgr.gettvActiveColor();
		for (int i = 0; i < 4; i++)
		{
			boolean active = (radixStates[i] == systemState);
			String text = getText(value, radixStates[i]);
			if (mOperationModeActive)
			{
				// Every other view is blanked while pending, so with 6 AND 3 the hex view is
				// empty.
				text = active ? getOperationString() + text : "";
			}
			valueViews[i].setText(text);
			valueViews[i].setBackgroundColor(active ? activeTextViewColor : textViewColor);
			titleViews[i].setBackgroundColor(active ? activeTextViewColor : textViewColor);
		}
		for (int i = 0; i < 16; i++)
		{
			// A digit is greyed when it is not below the radix, the same test onClick uses to
			// ignore it.
			digitButtons[i].setTextColor(i < getRadix() ? mthemeMgr.getbuttontextColor() : mthemeMgr.getbuttonTextDisabledColor());
		}
	}

	/**
	 * Non-decimal radixes print the width's pattern, so -1 in 8-bit mode shows FF and 11111111;
	 * decimal shows the signed value in the signed modes and the pattern in the unsigned ones.
	 */
	private String getText(long number, int state)
	{
		String str;
		switch (state)
		{
		case INPUT_TYPE_BIN:
			str = Long.toBinaryString(getPattern(number));
			break;
		case INPUT_TYPE_HEX:
			str = Long.toHexString(getPattern(number)).toUpperCase();
			break;
		case INPUT_TYPE_OCT:
			str = Long.toOctalString(getPattern(number));
			break;
		default:
			str = isSigned() ? Long.toString(number) : Long.toString(getPattern(number));
			break;
		}
		return str;
	}

	private void showModeDialog()
	{
		new AlertDialog.Builder(this).setTitle("Mode").setItems(modeNames, new DialogInterface.OnClickListener()
		{
			@Override
			public void onClick(DialogInterface d, int which)
			{
				// The list index plus one is the mode number.
				calc_mode = which + 1;
				// Narrowing discards high bits for good: hex 1F0 in 8-bit signed becomes F0, -16,
				// and back in 64 bit it stays -16, FFFFFFFFFFFFFFF0.
				value = cutToWidth(value);
				leftOperand = cutToWidth(leftOperand);
				modeButton.setText(getCalcModeText());
				updateOutput();
			}
		}).show();
	}

	private void showBitDialog()
	{
		// A new dialog each time; the field keeps it so the OK case in onClick can dismiss it.
		dialog = new Dialog(this);
		dialog.setContentView(R.layout.bitdialog);
		TextView bitViews[] = new TextView[dhandler.DialogButtonIdArray.length];
		for (int i = 0; i < bitViews.length; i++)
		{
			bitViews[i] = (TextView) dialog.findViewById(dhandler.DialogButtonIdArray[i]);
			// Bit cells send clicks to onClick, whose default branch passes them to dhandler.
			bitViews[i].setOnClickListener(this);
		}
		// The handler starts from the current value.
		dhandler.setDialogNumber(value);
		dhandler.setTvArray(bitViews, this);
		dialog.show();
	}

	private int getWidth()
	{
		int width;
		// MODE_64_BIT and any other value fall to 64.
		switch (calc_mode)
		{
		case MODE_32_BIT:
		case MODE_32_BIT_UNSIGNED:
			width = 32;
			break;
		case MODE_16_BIT:
		case MODE_16_BIT_UNSIGNED:
			width = 16;
			break;
		case MODE_8_BIT:
		case MODE_8_BIT_UNSIGNED:
			width = 8;
			break;
		default:
			width = 64;
			break;
		}
		return width;
	}

	private boolean isSigned()
	{
		// Every mode other than the three unsigned ones, 64 bit included, counts as signed.
		return calc_mode != MODE_32_BIT_UNSIGNED && calc_mode != MODE_16_BIT_UNSIGNED && calc_mode != MODE_8_BIT_UNSIGNED;
	}

	private boolean isSignedDecimal()
	{
		// Only signed decimal treats value as a signed number when typing and clearing; every
		// other case works on the pattern.
		return isSigned() && systemState == INPUT_TYPE_DEC;
	}

	private int getRadix()
	{
		int radix;
		switch (systemState)
		{
		case INPUT_TYPE_BIN:
			radix = 2;
			break;
		case INPUT_TYPE_HEX:
			radix = 16;
			break;
		case INPUT_TYPE_OCT:
			radix = 8;
			break;
		default:
			// Decimal and any other state give 10.
			radix = 10;
			break;
		}
		return radix;
	}

	/**
	 * The width's bits of the number, with every bit above the width cleared.
	 */
	private long getPattern(long number)
	{
		// Shifting left then logically right clears the top bits: in 8 bits, -16 uses shift 56 and
		// gives F0, 240; in 64 bits the shift is 0 and the number is unchanged.
		int shift = 64 - getWidth();
		return (number << shift) >>> shift;
	}

	private long cutToWidth(long number)
	{
		int shift = 64 - getWidth();
		// The arithmetic right shift copies the width's top bit upward: 240 in 8-bit signed
		// becomes -16, while 16-bit unsigned turns -16 into 65520.
		return isSigned() ? (number << shift) >> shift : getPattern(number);
	}

	String getCalcModeText()
	{
		// calc_mode must lie in 1 to 7, or this index is out of range.
		return modeNames[calc_mode - 1];
	}

	void showToast(String text)
	{
		Toast.makeText(this, text, Toast.LENGTH_SHORT).show();
	}

	static void traceLog(String message)
	{
		// Debug messages go under the tag ABG.
		Log.d("ABG", message);
	}

	@Override
	public void onBackPressed()
	{
		// Tells the mode selector manager to change state before finishing; the tests see this as
		// modeSelectorActivity.selectState turning true.
		modeMgr.setChangeState(true);
		finish();
	}

}
