/*
 * Keeps the number being typed as a string, grows and shrinks it one character at a time, and
 * turns it into a Result holding every base. append and appendDecimalPoint add characters only
 * while the per-base limits and the single-point rule allow it, and report a refusal as false;
 * backspace, clearAll and setStr edit or replace the text. decimalPresent records whether a point
 * has been entered, and the length checks switch from the whole part to the fraction on it.
 * getResult hands the text to a FloatConverter and, once a point is typed, shows the input base's
 * text exactly as entered.
 */
package com.ixvefen.hexconverter;

import android.util.Log;

public class FloatIntputHandler implements IfloatmodeConstants,IsystemStates {

    /**
     * Cap of 2147483647 on the whole part of decimal input.
     */
    final long largest32bitNum = Integer.MAX_VALUE;
    /**
     * Set by appendDecimalPoint, recomputed by setStr and backspace, and reset by clearAll.
     */
    boolean decimalPresent = false;
    FloatConverter converter = new FloatConverter();
    String inputStr = "";
    boolean append(char ch , int sysState)
    {
        boolean result = true;
        if( isMaxSizeReached(ch , sysState))
        {
            result = false;
        }
        else
        {
            inputStr = inputStr + ch;
        }
        return result;
    }

    /**
     * Refuses a second point. When the current text is worth zero, including empty, it is replaced
     * by "0" first, so empty input becomes "0." and "00" becomes "0.".
     */
    boolean appendDecimalPoint(int sysMode )
    {
        boolean result = true;
        if (decimalPresent)
        {
            result = false;
        }
        else
        {
            if(getDoubleForCurMode(sysMode) == 0)
            {
                inputStr = "0";
            }
            inputStr = inputStr + ".";
            decimalPresent = true;
        }
        return result;
    }


    /**
     * inputStr is assigned first because getDoubleForCurMode reads it; a zero value then becomes
     * empty, and a trailing ".0" is cut, e.g. "12.0" becomes "12", before decimalPresent is
     * recomputed from the result.
     */
    void setStr(String str , int mode )
    {
        inputStr = str;
        if( ! str.isEmpty() )
        {
            if( getDoubleForCurMode(mode) == 0 )
            {
                inputStr = "";
            }
            else
            {
                if( str.endsWith(".0") )
                {
                    inputStr = str.substring(0 , str.length()-2);
                }
            }
        }
        decimalPresent = checkForDecimalPoint();
    }

    private boolean checkForDecimalPoint()
    {
        boolean result = false;
        if( inputStr.contains(".") )
        {
            result = true;
        }

        return result;
    }

    void clearAll()
    {
        inputStr = "";
        decimalPresent = false;
    }

    /**
     * Removing the only character, or backspacing empty text, clears everything, including
     * decimalPresent.
     */
    void backspace()
    {
        int size = inputStr.length();
        if(size > 1)
        {
            inputStr = inputStr.substring(0 , size-1);
            decimalPresent = checkForDecimalPoint();
        }
        else
        {
            clearAll();
        }
    }

    /**
     * A point is never refused here. Decimal whole parts are checked by value: "214748364" plus
     * '8' parses to 2147483648, above the cap, so true, and the early return skips the length
     * test. Otherwise the limit applies to the whole text before a point and to the fraction
     * digits after it: 32 binary, 10 octal, 8 hex, 10 decimal.
     */
    private boolean isMaxSizeReached(char ch , int sysMode)
    {
        boolean result = false;
        if( ch != '.' )
        {
            String tempStr = "";
            int size = 0;
            int maxsize = 0;
            switch( sysMode )
            {
                case INPUT_TYPE_DEC:
                    if( decimalPresent )
                    {
                        maxsize = 10; // limits the digits after the decimal point
                    }
                    else
                    {
                        String pendstr = inputStr + ch;
                        long currentVal = Long.parseLong(pendstr);
                        if( currentVal > largest32bitNum )
                        {
                            result = true;
                        }

                        return result;
                    }
                    break;


                case INPUT_TYPE_BIN:
                    maxsize = 32;
                    break;

                case INPUT_TYPE_OCT:
                    maxsize = 10;
                    break;

                case INPUT_TYPE_HEX:
                    maxsize = 8;
                    break;

                default:
                    traceLog("default in maxLimit func");
                    maxsize = 8;
            }

            if(decimalPresent)
            {
                tempStr = converter.getFractionalStr( inputStr );
            }
            else
            {
                tempStr = inputStr;
            }
            size = tempStr.length();
            if( size >= maxsize )
            {
                result = true;
            }
        }


        return result;
    }

    /**
     * After a point is typed, the field for the input base is replaced by the raw text; hex "1.80"
     * would otherwise show as the converter's "1.8".
     */
    public Result getResult(int mode)
    {
        Result result = converter.calculate(inputStr,mode);
        if( decimalPresent && !inputStr.isEmpty())
        {
            switch (mode)
            {
                case INPUT_TYPE_HEX:
                    result.hexStr = inputStr;
                    break;
                case INPUT_TYPE_BIN:
                    result.binStr = inputStr;
                    break;
                case INPUT_TYPE_OCT:
                    result.octStr = inputStr;
                    break;
                case INPUT_TYPE_DEC:
                    result.decStr = inputStr;
                    break;

            }
        }
        return result;
    }

    /**
     * Formats the double with Double.toString and reads that text as digits of the given mode.
     */
    public Result getResult(double dblval , int mode)
    {
        return converter.calculate(Double.toString(dblval),mode);
    }

    String getWholeStr()
    {
        return inputStr;
    }

    String getFractionalStr()
    {
        return "";
    }

    void traceLog(String str)
    {
        Log.d("ABG", str);
    }

    String getClassName()
    {
        return getClass().getSimpleName();
    }

    /**
     * Besides returning the value, non-decimal modes overwrite the converter's wVal and fVal.
     */
    public double getDoubleForCurMode(int mode)
    {
        return converter.getDoubleForCurMode(inputStr, mode);
    }

    public boolean isinputStrEmpty()
    {
        return inputStr.isEmpty();
    }

    /**
     * Empty input displays as "0".
     */
    public String getInputStr()
    {
        return (inputStr.isEmpty())? "0" : inputStr;
    }
}
