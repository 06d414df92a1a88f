/*
 * Holds a 64-bit value being edited in a bit-grid dialog and flips single bits when their cells
 * are tapped. setTvArray must be called after setDialogNumber, because it colours every cell and
 * then fills each value cell from the current value, unboxing it for every in-range bit.
 * buttonClickListener turns a tapped view id into a bit index, and handleDialogButtonPress flips
 * that bit with XOR and redraws only that one cell. Bits above the width of the current calculator
 * mode, read from MainActivity.calc_mode, show blank and a tap on them only raises a toast.
 */
package com.ixvefen.hexconverter;

import android.util.Log;
import android.util.TypedValue;
import android.widget.TextView;
import android.widget.Toast;

public class dialoghandler implements IcalcMode{
	/**
	 * Cells laid out like DialogButtonIdArray: index 2n is bit n's number cell, 2n+1 its value
	 * cell, and the final slot is the closing button; setText, setBgForTv and
	 * handleDialogButtonPress all index by this layout.
	 */
	TextView[] tvDialogArray;
	MainActivity mAct;
	/**
	 * Boxed value under edit; reading or toggling any in-range bit unboxes it, so it must be
	 * non-null before setTvArray or the first tap.
	 */
	Long DialogNumber;
	Toast myToast;
	/**
	 * Green supplies the colours for the bit cells and red the background of the last cell in
	 * setBgForTv.
	 */
	ThemeColors themeGreen= new ThemeGreen();
	ThemeColors themered= new ThemeRed();
	/**
	 * 129 ids: a (number, value) pair for each of bits 0 through 63, then the OK button.
	 */
	int [] DialogButtonIdArray= new  int[] {
		R.id.tvBitNum0, R.id.tvBitValue0, R.id.tvBitNum1, R.id.tvBitValue1,
		R.id.tvBitNum2, R.id.tvBitValue2, R.id.tvBitNum3, R.id.tvBitValue3,
		R.id.tvBitNum4, R.id.tvBitValue4, R.id.tvBitNum5, R.id.tvBitValue5,
		R.id.tvBitNum6, R.id.tvBitValue6,  R.id.tvBitNum7  ,R.id.tvBitValue7,
		R.id.tvBitNum8,  R.id.tvBitValue8, R.id.tvBitNum9, R.id.tvBitValue9,
		R.id.tvBitNum10, R.id.tvBitValue10,R.id.tvBitNum11, R.id.tvBitValue11,
		R.id.tvBitNum12, R.id.tvBitValue12, R.id.tvBitNum13, R.id.tvBitValue13,
		R.id.tvBitNum14, R.id.tvBitValue14, R.id.tvBitNum15, R.id.tvBitValue15,
		R.id.tvBitNum16, R.id.tvBitValue16, R.id.tvBitNum17, R.id.tvBitValue17,
		R.id.tvBitNum18, R.id.tvBitValue18, R.id.tvBitNum19, R.id.tvBitValue19,
		R.id.tvBitNum20, R.id.tvBitValue20, R.id.tvBitNum21, R.id.tvBitValue21,
		R.id.tvBitNum22, R.id.tvBitValue22, R.id.tvBitNum23, R.id.tvBitValue23,
		R.id.tvBitNum24, R.id.tvBitValue24, R.id.tvBitNum25, R.id.tvBitValue25,
		R.id.tvBitNum26, R.id.tvBitValue26, R.id.tvBitNum27, R.id.tvBitValue27,
		R.id.tvBitNum28, R.id.tvBitValue28, R.id.tvBitNum29, R.id.tvBitValue29, 
		R.id.tvBitNum30, R.id.tvBitValue30,R.id.tvBitNum31, R.id.tvBitValue31,
		R.id.tvBitNum32, R.id.tvBitValue32, R.id.tvBitNum33, R.id.tvBitValue33,
		R.id.tvBitNum34, R.id.tvBitValue34, R.id.tvBitNum35, R.id.tvBitValue35,
		R.id.tvBitNum36, R.id.tvBitValue36, R.id.tvBitNum37, R.id.tvBitValue37,
		R.id.tvBitNum38, R.id.tvBitValue38, R.id.tvBitNum39, R.id.tvBitValue39,
		R.id.tvBitNum40, R.id.tvBitValue40, R.id.tvBitNum41, R.id.tvBitValue41,
		R.id.tvBitNum42, R.id.tvBitValue42, R.id.tvBitNum43, R.id.tvBitValue43,
		R.id.tvBitNum44, R.id.tvBitValue44, R.id.tvBitNum45, R.id.tvBitValue45,
		R.id.tvBitNum46, R.id.tvBitValue46, R.id.tvBitNum47, R.id.tvBitValue47, 
		R.id.tvBitNum48, R.id.tvBitValue48,R.id.tvBitNum49, R.id.tvBitValue49,
		R.id.tvBitNum50, R.id.tvBitValue50, R.id.tvBitNum51, R.id.tvBitValue51,
		R.id.tvBitNum52, R.id.tvBitValue52, R.id.tvBitNum53, R.id.tvBitValue53,
		R.id.tvBitNum54, R.id.tvBitValue54, R.id.tvBitNum55, R.id.tvBitValue55,
		R.id.tvBitNum56, R.id.tvBitValue56, R.id.tvBitNum57, R.id.tvBitValue57,
		R.id.tvBitNum58, R.id.tvBitValue58, R.id.tvBitNum59, R.id.tvBitValue59,
		R.id.tvBitNum60, R.id.tvBitValue60, R.id.tvBitNum61, R.id.tvBitValue61,
		R.id.tvBitNum62, R.id.tvBitValue62, R.id.tvBitNum63, R.id.tvBitValue63, R.id.dialogButtonOK
		
	};
 
	private void traceLog(String message){
		Log.d("ABG", message);
	}
	
	/**
	 * Either cell of a pair toggles the same bit; the OK button and any other unlisted id fall to
	 * default and do nothing.
	 */
	public void buttonClickListener(int i ){
		switch (i) {
		case R.id.tvBitNum63:
		case R.id.tvBitValue63:
			handleDialogButtonPress(63);
			break;
		case R.id.tvBitNum62:
		case R.id.tvBitValue62:
			handleDialogButtonPress(62);
			break;
		case R.id.tvBitNum61:
		case R.id.tvBitValue61:
			handleDialogButtonPress(61);
			break;
		case R.id.tvBitNum60:
		case R.id.tvBitValue60:
			handleDialogButtonPress(60);
			break;
		case R.id.tvBitNum59:
		case R.id.tvBitValue59:
			handleDialogButtonPress(59);
			break;
		case R.id.tvBitNum58:
		case R.id.tvBitValue58:
			handleDialogButtonPress(58);
			break;
		case R.id.tvBitNum57:
		case R.id.tvBitValue57:
			handleDialogButtonPress(57);
			break;
		case R.id.tvBitNum56:
		case R.id.tvBitValue56:
			handleDialogButtonPress(56);
			break;
		case R.id.tvBitNum55:
		case R.id.tvBitValue55:
			handleDialogButtonPress(55);
			break;
		case R.id.tvBitNum54:
		case R.id.tvBitValue54:
			handleDialogButtonPress(54);
			break;
		case R.id.tvBitNum53:
		case R.id.tvBitValue53:
			handleDialogButtonPress(53);
			break;
		case R.id.tvBitNum52:
		case R.id.tvBitValue52:
			handleDialogButtonPress(52);
			break;
		case R.id.tvBitNum51:
		case R.id.tvBitValue51:
			handleDialogButtonPress(51);
			break;
		case R.id.tvBitNum50:
		case R.id.tvBitValue50:
			handleDialogButtonPress(50);
			break;
		case R.id.tvBitNum49:
		case R.id.tvBitValue49:
			handleDialogButtonPress(49);
			break;
		case R.id.tvBitNum48:
		case R.id.tvBitValue48:
			handleDialogButtonPress(48);
			break;
		case R.id.tvBitNum47:
		case R.id.tvBitValue47:
			handleDialogButtonPress(47);
			break;
		case R.id.tvBitNum46:
		case R.id.tvBitValue46:
			handleDialogButtonPress(46);
			break;
		case R.id.tvBitNum45:
		case R.id.tvBitValue45:
			handleDialogButtonPress(45);
			break;
		case R.id.tvBitNum44:
		case R.id.tvBitValue44:
			handleDialogButtonPress(44);
			break;
		case R.id.tvBitNum43:
		case R.id.tvBitValue43:
			handleDialogButtonPress(43);
			break;
		case R.id.tvBitNum42:
		case R.id.tvBitValue42:
			handleDialogButtonPress(42);
			break;
		case R.id.tvBitNum41:
		case R.id.tvBitValue41:
			handleDialogButtonPress(41);
			break;
		case R.id.tvBitNum40:
		case R.id.tvBitValue40:
			handleDialogButtonPress(40);
			break;
		case R.id.tvBitNum39:
		case R.id.tvBitValue39:
			handleDialogButtonPress(39);
			break;
		case R.id.tvBitNum38:
		case R.id.tvBitValue38:
			handleDialogButtonPress(38);
			break;
		case R.id.tvBitNum37:
		case R.id.tvBitValue37:
			handleDialogButtonPress(37);
			break;
		case R.id.tvBitNum36:
		case R.id.tvBitValue36:
			handleDialogButtonPress(36);
			break;
		case R.id.tvBitNum35:
		case R.id.tvBitValue35:
			handleDialogButtonPress(35);
			break;
		case R.id.tvBitNum34:
		case R.id.tvBitValue34:
			handleDialogButtonPress(34);
			break;
		case R.id.tvBitNum33:
		case R.id.tvBitValue33:
			handleDialogButtonPress(33);
			break;
		case R.id.tvBitNum32:
		case R.id.tvBitValue32:
			handleDialogButtonPress(32);
			break;
		case R.id.tvBitNum31:
		case R.id.tvBitValue31:
			handleDialogButtonPress(31);
			break;
		case R.id.tvBitNum30:
		case R.id.tvBitValue30:
			handleDialogButtonPress(30);
			break;
		case R.id.tvBitNum29:
		case R.id.tvBitValue29:
			handleDialogButtonPress(29);
			break;
		case R.id.tvBitNum28:
		case R.id.tvBitValue28:
			handleDialogButtonPress(28);
			break;
		case R.id.tvBitNum27:
		case R.id.tvBitValue27:
			handleDialogButtonPress(27);
			break;
		case R.id.tvBitNum26:
		case R.id.tvBitValue26:
			handleDialogButtonPress(26);
			break;
		case R.id.tvBitNum25:
		case R.id.tvBitValue25:
			handleDialogButtonPress(25);
			break;
		case R.id.tvBitNum24:
		case R.id.tvBitValue24:
			handleDialogButtonPress(24);
			break;
		case R.id.tvBitNum23:
		case R.id.tvBitValue23:
			handleDialogButtonPress(23);
			break;
		case R.id.tvBitNum22:
		case R.id.tvBitValue22:
			handleDialogButtonPress(22);
			break;
		case R.id.tvBitNum21:
		case R.id.tvBitValue21:
			handleDialogButtonPress(21);
			break;
		case R.id.tvBitNum20:
		case R.id.tvBitValue20:
			handleDialogButtonPress(20);
			break;
		case R.id.tvBitNum19:
		case R.id.tvBitValue19:
			handleDialogButtonPress(19);
			break;
		case R.id.tvBitNum18:
		case R.id.tvBitValue18:
			handleDialogButtonPress(18);
			break;
		case R.id.tvBitNum17:
		case R.id.tvBitValue17:
			handleDialogButtonPress(17);
			break;
		case R.id.tvBitNum16:
		case R.id.tvBitValue16:
			handleDialogButtonPress(16);
			break;
		case R.id.tvBitNum15:
		case R.id.tvBitValue15:
			handleDialogButtonPress(15);
			break;
		case R.id.tvBitNum14:
		case R.id.tvBitValue14:
			handleDialogButtonPress(14);
			break;
		case R.id.tvBitNum13:
		case R.id.tvBitValue13:
			handleDialogButtonPress(13);
			break;
		case R.id.tvBitNum12:
		case R.id.tvBitValue12:
			handleDialogButtonPress(12);
			break;
		case R.id.tvBitNum11:
		case R.id.tvBitValue11:
			handleDialogButtonPress(11);
			break;
		case R.id.tvBitNum10:
		case R.id.tvBitValue10:
			handleDialogButtonPress(10);
			break;
		case R.id.tvBitNum9:
		case R.id.tvBitValue9:
			handleDialogButtonPress(9);
			break;
		case R.id.tvBitNum8:
		case R.id.tvBitValue8:
			handleDialogButtonPress(8);
			break;
		case R.id.tvBitNum7:
		case R.id.tvBitValue7:
			handleDialogButtonPress(7);
			break;
		case R.id.tvBitNum6:
		case R.id.tvBitValue6:
			handleDialogButtonPress(6);
			break;
		case R.id.tvBitNum5:
		case R.id.tvBitValue5:
			handleDialogButtonPress(5);
			break;
		case R.id.tvBitNum4:
		case R.id.tvBitValue4:
			handleDialogButtonPress(4);
			break;
		case R.id.tvBitNum3:
		case R.id.tvBitValue3:
			handleDialogButtonPress(3);
			break;
		case R.id.tvBitNum2:
		case R.id.tvBitValue2:
			handleDialogButtonPress(2);
			break;
		case R.id.tvBitNum1:
		case R.id.tvBitValue1:
			handleDialogButtonPress(1);
			break;
		case R.id.tvBitNum0:
		case R.id.tvBitValue0:
			handleDialogButtonPress(0);
			break;
		default:
			break;
		}		
	}

	/**
	 * Only stores the value; cells are redrawn later by setTvArray or by a toggle.
	 */
	public void setDialogNumber(Long val) {
		DialogNumber=val;
	}

	/**
	 * Example: value 0x10, bit 4: mask 1L<<4 is 0x10, XOR gives 0, and cell 2*4+1 = 9 switches to
	 * the bullet. The long literal keeps shifts of 32 to 63 from wrapping as an int shift would.
	 */
	private void handleDialogButtonPress(int bitPosition) {
		if (invalidLocation(bitPosition)) {
			mAct.showToast("Invalid input for " + mAct.getCalcModeText());
		} else {
			traceLog("dialog onclick listener called" + bitPosition);
			Long bitToToggle=1l << bitPosition;
			DialogNumber=DialogNumber ^ bitToToggle;
			tvDialogArray[(2*bitPosition + 1)].setText(getTextForBit(bitPosition));
		}
	}
	private boolean invalidLocation(int bitPosition) {
		// Only the upper bound is checked; the indices passed in come from buttonClickListener or
		// setText, so they lie in 0 to 63.
		return (bitPosition > (getmaxLimit(MainActivity.calc_mode)));
	}
	// highest bit index usable in the given calculator mode
	private int getmaxLimit(int calc_mode) {
		int count;
		switch(calc_mode)
		{
		case MODE_32_BIT:
		case MODE_32_BIT_UNSIGNED:
			// E.g. in MODE_32_BIT, bits 32 to 63 are blank and reject taps.
			count=31;
			break;
		case MODE_16_BIT:
		case MODE_16_BIT_UNSIGNED:
			count=15;
			break;
		case MODE_8_BIT:
		case MODE_8_BIT_UNSIGNED:
			count=7;
			break;
		// Any other mode, MODE_64_BIT included, uses all 64 bits.
		default:	
			count=63;
			break;

		}
		return count;
	}
	
	
	
	/**
	 * Saves both references first, because setBgForTv and setText read tvDialogArray and
	 * getTextForBit reads calc_mode through invalidLocation.
	 */
	public void setTvArray(TextView[] arr, MainActivity mact) {
		mAct=mact;
		tvDialogArray=arr;
		setBgForTv();
		setText();
	}

	private void setText() {
		int j=1;
		// j walks the odd indices 1, 3, … 127, always the value cell of bit i.
		for(int i=0;i<64;i++,j=j+2){
			tvDialogArray[j].setText(getTextForBit(i));
		}
	}


	/**
	 * Returns "" beyond the mode's width, else "1" for a set bit and a bullet for a clear one;
	 * value 5 gives "1" at bits 0 and 2 and bullets elsewhere.
	 */
	private String getTextForBit(int pos) {
		String text = "";
		if(invalidLocation(pos)){
			text= "";
		}else {
			Long bitToToggle=(1l << pos);
			text= ((bitToToggle&DialogNumber)==0l)?"\u2022":"1";
		}
		return text;
	}
	
	private void setBgForTv() {
		int i=0;
		// Stops before the last slot; even (number) cells get green text and background at 15sp,
		// odd (value) cells a green background at 20sp.
		for(;i<tvDialogArray.length-1;i++){
			if(i%2==0){
				tvDialogArray[i].setTextColor(themeGreen.getbuttonBgColor());
				tvDialogArray[i].setBackgroundColor(themeGreen.getoperationButtonColor());
				tvDialogArray[i].setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
			}else {
				tvDialogArray[i].setBackgroundColor(themeGreen.getbuttonBgColor());
				tvDialogArray[i].setTextSize(TypedValue.COMPLEX_UNIT_SP, 20);
			}
			
		}
		// After the loop i is length-1, so only the final cell, the OK button in the id order
		// above, gets the red background and 25sp text.
		tvDialogArray[i].setBackgroundColor(themered.getoperationButtonColor());
		tvDialogArray[i].setTextSize(TypedValue.COMPLEX_UNIT_SP, 25);
		
	
	}
}
