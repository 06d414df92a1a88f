/*
 * Turns number text typed in one base into a single fixed-point long and renders that value back
 * as binary, hex, octal and decimal display strings. Hex and octal digits are first expanded into
 * bit strings, so one binary parser handles three bases, while decimal text is scaled from a
 * double. Each conversion stores the whole and fractional halves in wVal and fVal, and the binary,
 * hex and octal builders read those fields, so a conversion has to run before them and every later
 * conversion overwrites them. Display text drops trailing fraction zeros and is split into
 * space-separated digit groups.
 */
package com.ixvefen.hexconverter;

import android.util.Log;

import java.text.DecimalFormat;

/**
 * Converts decimal, binary, hex and octal text through a Q32.32 fixed point long: whole part in
 * the upper 32 bits, fraction in the lower 32.
 */
public class FloatConverter implements IsystemStates {
    /**
     * Scale factor for both directions: toFix multiplies by it and doubleVal divides by it, which
     * matches a shift by FIXED_POINT bits.
     */
    public static final long ONE = 4294967296L;
    //2^32, i.e. 1 in Q32

    public long toFix(double f) {
        //multiplying by 2^32 moves the whole part into the upper 32 bits and keeps the fraction in the lower 32 bits
        // The cast truncates toward zero; e.g. 1.5 gives 6442450944, which is 0x1_80000000 (whole
        // 1, fraction 0x80000000).
        return (long) (f * ONE);
    }

    /**
     * Example: 6442450944 / 4294967296 gives 1.5, undoing toFix for that input.
     */
    public double doubleVal(long fixed) {
        //dividing by 2^32 turns the fixed point value back into a double
        return (double) fixed / ONE;
    }

    /**
     * Whole and fractional halves of the last converted value, each an unsigned 32-bit quantity
     * held in a long; setwfvals or getFixedFrombin writes them, and the bin, hex and octal display
     * builders read them.
     */
    Long wVal = 0L;
    Long fVal = 0L;
    /**
     * Shift distance between the two halves; getFixedFrombin also uses it to left-align the
     * fraction bits.
     */
    public static final long FIXED_POINT = 32;

    /**
     * Used for decimal input, so the display builders see the halves of the scaled double just as
     * they would after getFixedFrombin.
     */
    private long doubleTofix(double d) {
        long fixed = toFix(d);
        setwfvals(fixed);
        return fixed;
    }

    /**
     * Example: 6442450944 (0x1_80000000) yields wVal 1 and fVal 0x80000000; toFix(-1.0), which is
     * 0xFFFFFFFF_00000000, yields wVal 4294967295 because the unsigned shift keeps the
     * two's-complement bits.
     */
    private void setwfvals(Long fixed) {
        wVal = fixed & 0xffffffff00000000L;
        wVal = wVal >>> FIXED_POINT;
        wVal = wVal & 0x00000000ffffffffL;
        fVal = fixed & 0x00000000ffffffffL;
    }

    /**
     * Runs the mode's parser first, because that call sets wVal and fVal, which the bin, hex and
     * octal builders below read; decimal text alone is built from fixednum.
     */
    public Result calculate(String str, int mode) {

        long fixednum = 0;
        Result result = new Result();
        switch (mode) {
            case INPUT_TYPE_HEX:
                fixednum = getFixedFromHex(str);
                break;

            case INPUT_TYPE_DEC:
                fixednum = doubleTofix(getDoubleFromStr(str));
                break;

            case INPUT_TYPE_BIN:
                fixednum = getFixedFrombin(str);
                break;

            case INPUT_TYPE_OCT:
                fixednum = getFixedFromOct(str);
                break;
        }
        result.binStr = getBinDispStr();
        result.hexStr = getHexDispStr();
        result.decStr = getDecDispStr(fixednum);
        result.octStr = getOctDispStr();
        // Decimal input keeps the user's own text instead of the DecimalFormat output, so typed
        // digits are not regrouped or rounded; empty text shows as "0".
        if(mode == INPUT_TYPE_DEC)
        {
            result.decStr = (str.isEmpty())? "0" : str;
        }
        return result;
    }

    /**
     * Empty text counts as zero; other text goes to Double.parseDouble, which throws
     * NumberFormatException when it is not a number.
     */
    private double getDoubleFromStr(String dstr) {
        return (dstr.isEmpty()) ? 0 : Double.parseDouble(dstr);
    }

    /**
     * Decimal text is parsed directly with no fixed-point round trip; other bases go through the
     * binary parser, which also overwrites wVal and fVal. Example: hex "1.8" gives 0x1_80000000,
     * so 1.5.
     */
    public double getDoubleForCurMode(String str, int mode) {
        long fixednum = 0;
        double dbl;

        if (str.isEmpty()) {
            dbl = 0;
        } else {
            switch (mode) {
                case INPUT_TYPE_BIN:
                    fixednum = getFixedFrombin(str);
                    break;

                case INPUT_TYPE_HEX:
                    fixednum = getFixedFromHex(str);
                    break;

                case INPUT_TYPE_DEC:
                    return getDoubleFromStr(str);

                case INPUT_TYPE_OCT:
                    fixednum = getFixedFromOct(str);
                    break;
            }
            dbl = doubleVal(fixednum);
        }
        return dbl;
    }

    /**
     * Octal and hex both expand their digits to a bit string first so getFixedFrombin does the
     * parsing; e.g. octal "7.4" becomes "111.100".
     */
    private long getFixedFromOct(String str) {
        String binStr = getBinStrFromOct(str);
        return getFixedFrombin(binStr);
    }

    private long getFixedFromHex(String str) {
        String binStr = getBinStrFromHex(str);
        return getFixedFrombin(binStr);
    }

    /**
     * Splits at the first dot, reads each side as binary, then shifts the fraction left so its
     * first bit lands on bit 31. Example: "101.1" gives whole 5 and fraction 1 << 31 = 0x80000000,
     * so 5.5; an empty whole part, as in ".1", reads as 0.
     */
    private long getFixedFrombin(String str) {
        String wStr = getWholeStr(str);
        String fStr = getFractionalStr(str);
        // Only 32 fraction bits fit; an eleventh octal digit brings a 33rd, which is dropped.
        fStr = fStr.substring(0, Math.min(fStr.length(), 32));
        wVal = binToDec(wStr);
        fVal = binToDec(fStr);
        fVal = (fVal << (FIXED_POINT - fStr.length()));
        return (wVal << FIXED_POINT) | fVal;
    }

    public void traceLog(String str) {
        Log.d("ABG", str);
    }

    /**
     * Weights each character by 2 to the power of its distance from the right end, taking c - 48
     * as the digit; "101" gives 4 + 0 + 1 = 5 and "" gives 0.
     */
    private long binToDec(String binStr) {
        int exponent = binStr.length() - 1;
        Long one = 1L;
        Long sum = 0L;
        for (int i = 0; i < binStr.length(); i++, exponent--) {
            char c = binStr.charAt(i);
            int val = c - 48;
            sum += val * (one << exponent);
        }
        return sum;
    }

    /**
     * Keeps the dot and replaces every other character by its three-bit group; empty input yields
     * "0".
     */
    String getBinStrFromOct(String octStr) {
        String binStr = "";
        for (int i = 0; i < octStr.length(); i++) {
            char ch = octStr.charAt(i);
            if (ch == '.') {
                binStr += ch;
            } else {
                binStr += getBinStrForOctChar(ch);
            }

        }
        // if string is empty, set it to "0"
        if (binStr.isEmpty()) {
            binStr = "0";
        }
        return binStr;
    }

    /**
     * Same as the octal version with four-bit groups; e.g. "A.8" becomes "1010.1000".
     */
    String getBinStrFromHex(String hexStr) {
        String binStr = "";
        for (int i = 0; i < hexStr.length(); i++) {
            char ch = hexStr.charAt(i);
            if (ch == '.') {
                binStr += ch;
            } else {
                binStr += getBinStrForHexChar(ch);
            }
        }
        // if string is empty, set it to "0"
        if (binStr.isEmpty()) {
            binStr = "0";
        }
        return binStr;
    }

    /**
     * Values outside 0 to 15, such as 55 from 'g', fall to the default and give "0000".
     */
    String getBinStrForHexChar(char ch) {
        int val = getCharVal(ch);
        String binStr;
        switch (val) {
            case 0:
                binStr = "0000";
                break;
            case 1:
                binStr = "0001";
                break;

            case 2:
                binStr = "0010";
                break;

            case 3:
                binStr = "0011";
                break;

            case 4:
                binStr = "0100";
                break;

            case 5:
                binStr = "0101";
                break;

            case 6:
                binStr = "0110";
                break;

            case 7:
                binStr = "0111";
                break;

            case 8:
                binStr = "1000";
                break;

            case 9:
                binStr = "1001";
                break;

            case 10:
                binStr = "1010";
                break;

            case 11:
                binStr = "1011";
                break;

            case 12:
                binStr = "1100";
                break;

            case 13:
                binStr = "1101";
                break;

            case 14:
                binStr = "1110";
                break;

            case 15:
                binStr = "1111";
                break;

            default:
                binStr = "0000";
                break;
        }
        return binStr;
    }

    /**
     * Only 0 to 7 map to their bits; a digit such as '8' gives value 8 and therefore "000".
     */
    String getBinStrForOctChar(char ch) {
        int val = getCharVal(ch);
        String binStr;
        switch (val) {
            case 0:
                binStr = "000";
                break;
            case 1:
                binStr = "001";
                break;

            case 2:
                binStr = "010";
                break;

            case 3:
                binStr = "011";
                break;

            case 4:
                binStr = "100";
                break;

            case 5:
                binStr = "101";
                break;

            case 6:
                binStr = "110";
                break;

            case 7:
                binStr = "111";
                break;

            default:
                binStr = "000";
                break;
        }
        return binStr;
    }

    /**
     * Letters a to f in either case give 10 to 15; anything else gives ch - 48, so '0' to '9' map
     * to 0 to 9 and other characters to values the bit lookups send to their defaults.
     */
    int getCharVal(char ch) {
        int val = 0;
        switch (ch) {
            case 'a':
            case 'A':
                val = 10;
                break;

            case 'b':
            case 'B':
                val = 11;
                break;

            case 'c':
            case 'C':
                val = 12;
                break;

            case 'd':
            case 'D':
                val = 13;
                break;

            case 'e':
            case 'E':
                val = 14;
                break;

            case 'f':
            case 'F':
                val = 15;
                break;

            default:
                val = ch - 48;
        }
        return val;
    }

    /**
     * Returns the text after the first dot, or "0" when there is no dot or nothing follows it;
     * "12.34" gives "34", while "12." and "12" give "0".
     */
    public String getFractionalStr(String mStr) {
        String fStr;
        if (isDecimalPresent(mStr)) {
            if (getDecIndex(mStr) == mStr.length() - 1) {
                //if there are no digits after . then fraction is all zeros
                fStr = "0";
            } else {
                fStr = mStr.substring(getDecIndex(mStr) + 1, mStr.length());
                if (fStr.isEmpty()) {
                    fStr = "0";
                }
            }
        } else {
            fStr = "0";
        }
        return fStr;
    }

    /**
     * Returns the text before the first dot, or all of it when there is none; ".5" gives an empty
     * string.
     */
    public String getWholeStr(String mStr) {
        return mStr.substring(0, getDecIndex(mStr));
    }

    private int getDecIndex(String mStr) {
        int index = 0;
        if (isDecimalPresent(mStr)) {
            index = mStr.indexOf(".");
        } else {
            index = mStr.length();
        }
        return index;
    }

    private boolean isDecimalPresent(String mStr) {
        return mStr.contains(".");
    }


    /**
     * With a fraction, pads fVal to eight hex digits so zeros right after the point survive, then
     * drops trailing zeros; e.g. 5.5 gives whole "5" and fraction "80000000" trimmed to "8", so
     * "5.8". Without a fraction only the whole part is shown.
     */
    private String getHexDispStr() {
        String str;
        if (fVal != 0) {
            String wstrhex = Long.toHexString(wVal);
            wstrhex = formatwHexStr(wstrhex);
            String strStr = getAppendedfstrhex(fVal, 8);
            strStr = removeTrailingZeros(strStr);
            str = formatfHexStr(strStr);
            str = wstrhex + "." + str;
        } else {
            str = Long.toHexString(wVal);
            str = formatwHexStr(str);
        }
        str = str.toUpperCase();
        return str;
    }


    /**
     * Groups octal digits in pairs with the same helpers as hex; 0.5 gives whole "0" and fraction
     * "40000000000" trimmed to "4", so "0.4".
     */
    private String getOctDispStr() {
        String str;
        if (fVal != 0) {
            String wstr = Long.toOctalString(wVal);
            wstr = formatwHexStr(wstr);
            String strStr = getOctfString(fVal);
            strStr = removeTrailingZeros(strStr);
            str = formatfHexStr(strStr);
            str = wstr + "." + str;
        } else {
            str = Long.toOctalString(wVal);
            str = formatwHexStr(str);
        }
        str = str.toUpperCase();
        return str;
    }

    /**
     * Pads fVal to 32 bits, which is ten 3-bit groups (bits 0 to 29) followed by two bits (30 and
     * 31), the top two of the last digit's group.
     */
    private String getOctfString(long l) {
        String fStr = getAppendedfstr(fVal, 32);
        String sol = "";
        char octchar;
        // An end of 30 stops the loop after ten groups, start taking 0, 3, ..., 27, with startBin
        // and endBin moving in step with it.
        int end = 30;
        int startBin = 0;
        int endBin = 3;
        //traverse the string till second last element
        for (int start = 0; start != end; start = start + 3, startBin = endBin, endBin = endBin + 3) {
            String binsub = fStr.substring(startBin, endBin);
            traceLog("Substring number " + startBin / 3 + " = " + binsub);
            // Integer.parseInt reads the three characters as a decimal number, e.g. "110" as 110
            // and "010" as 10, which getOctChar then maps to an octal digit.
            int oct = Integer.parseInt(binsub);
            octchar = getOctChar(oct);
            sol = sol + octchar;
        }
        //get both characters at the end, with a zero below them to fill the group
        octchar = fStr.charAt(30);
        char octcharNext = fStr.charAt(31);
        // Bits 30 and 31 plus a zero form the eleventh digit, e.g. "11" becomes "110", digit 6.
        String binsub = "" + octchar + octcharNext + '0';
        int oct = Integer.parseInt(binsub);
        octchar = getOctChar(oct);
        sol = sol + octchar;
        traceLog("returning oct f string as " + sol);
        return sol;
    }

    /**
     * Keys are 3-bit patterns read as decimal numbers with leading zeros dropped; any other value
     * gives '0'.
     */
    char getOctChar(int binsub) {
        char octchar;
        switch (binsub) {
            case 0:
                octchar = '0';
                break;

            case 1:
                octchar = '1';
                break;

            case 10:
                octchar = '2';
                break;

            case 11:
                octchar = '3';
                break;

            case 100:
                octchar = '4';
                break;

            case 101:
                octchar = '5';
                break;

            case 110:
                octchar = '6';
                break;

            case 111:
                octchar = '7';
                break;

            default:
                octchar = '0';
                break;
        }
        return octchar;
    }

    /**
     * Whole part grouped in fours from the right; fraction padded to 32 bits, trailing zeros
     * trimmed, grouped in fours from the left; 5.5 gives "101.1".
     */
    private String getBinDispStr() {
        String str;
        if (fVal != 0) {
            String wstrbin = Long.toBinaryString(wVal);
            wstrbin = formatWBinStr(wstrbin);
            String strStr = getAppendedfstr(fVal, 32);
            strStr = removeTrailingZeros(strStr);
            str = formatfBinStr(strStr);
            str = wstrbin + "." + str;
        } else {
            str = Long.toBinaryString(wVal);
            str = formatWBinStr(str);
        }
        return str;
    }

    /**
     * Left-pads with zeros to num characters; longer strings come back unchanged. Example: fVal 1
     * with num 32 gives 31 zeros then "1".
     */
    String getAppendedfstr(long fVal, int num) {
        String fstr = Long.toBinaryString(fVal);
        if (fstr.length() != num) {
            int diff = num - fstr.length();
            while (diff > 0) {
                fstr = "0" + fstr;
                --diff;
            }
        }
        return fstr;
    }

    /**
     * Hex form of the same padding: 0x8000 with num 8 gives "00008000".
     */
    String getAppendedfstrhex(long fVal, int num) {
        String fstr = Long.toHexString(fVal);
        if (fstr.length() != num) {
            int diff = num - fstr.length();
            while (diff > 0) {
                fstr = "0" + fstr;
                --diff;
            }
        }
        return fstr;
    }

    /**
     * Octal form of the same padding.
     */
    String getAppendedfstrOct(long fVal, int num) {
        String fstr = Long.toOctalString(fVal);
        if (fstr.length() != num) {
            int diff = num - fstr.length();
            while (diff > 0) {
                fstr = "0" + fstr;
                --diff;
            }
        }
        return fstr;
    }

    /**
     * Decimal text is derived from the full fixed value rather than from wVal and fVal.
     */
    private String getDecDispStr(long fixednum) {
        return formatDecStr(doubleVal(fixednum));
    }

    /**
     * The pattern shows at most eleven fraction digits, rounding past that, and groups the whole
     * part by thousands with the default locale's symbols; e.g. 1234.5 gives "1,234.5" where the
     * separator is a comma. Zero is returned as "0" directly.
     */
    private String formatDecStr(double num) {
        //for formatting decimal
        String decpatternString = "###,###.###########";
        DecimalFormat decdecimalFormat = new DecimalFormat(decpatternString);
        String str;
        if (num != 0) {
            str = decdecimalFormat.format(num);
        } else {
            str = "0";
        }
        return str;
    }

    /**
     * Strips '0' characters from the end; "80000000" gives "8", and an all-zero string ends as "0"
     * rather than empty.
     */
    private String removeTrailingZeros(String str) {
        if (str.isEmpty() || str == null) {
            return str;
        }
        while (str.charAt(str.length() - 1) == '0') {
            str = str.substring(0, str.length() - 1);
            if (str.isEmpty()) {
                str = "0";
                break;
            }
        }
        if (str.isEmpty()) {
            str = "0";
        }
        return str;
    }

    /**
     * Groups in fours counting from the right with a space before each full group, so "101101"
     * gives "10 1101" and a length divisible by four starts with a space, as "1010" gives " 1010".
     */
    String formatWBinStr(String wstr) {
        String solution = "";
        //traverse from right to left
        int i = wstr.length() - 1;
        int elCount = 0;
        while (i >= 0) {
            solution = wstr.charAt(i) + solution;
            --i;
            ++elCount;
            if (elCount == 4) {
                solution = " " + solution;
                elCount = 0;
            }
        }
        return solution;
    }

    /**
     * Groups in fours from the left with a space after each full group, e.g. "10110" gives "1011
     * 0".
     */
    private String formatfBinStr(String fstr) {
        String solution = "";
        //traverse from left to right
        int i = 0;
        int elCount = 0;
        while (i < fstr.length()) {
            solution = solution + fstr.charAt(i);
            ++i;
            ++elCount;
            if (elCount == 4) {
                solution += " ";
                elCount = 0;
            }
        }
        return solution;
    }

    /**
     * Groups in pairs from the right, for both hex and octal whole parts; "12345" gives "1 23 45"
     * and "1234" gives " 12 34".
     */
    private String formatwHexStr(String str) {
        String solution = "";
        //traverse from right to left
        int i = str.length() - 1;
        int elementCount = 0;
        while (i >= 0) {
            solution = str.charAt(i) + solution;
            --i;
            ++elementCount;
            if (elementCount == 2) {
                solution = " " + solution;
                elementCount = 0;
            }
        }
        return solution;
    }

    /**
     * Groups in pairs from the left with a space after each full pair, so "3f800000" gives "3f 80
     * 00 00 ".
     */
    String formatfHexStr(String str) {
        String solution = "";
        int i = 0;
        int elementCount = 0;
        while (i < str.length()) {
            solution = solution + str.charAt(i);
            ++i;
            ++elementCount;
            if (elementCount == 2) {
                solution += " ";
                elementCount = 0;
            }
        }
        return solution;
    }

    /**
     * Logs the binary, hex and decimal fields of a result under a title.
     */
    void traceResult(Result result, String title) {
        traceLog(title);
        traceLog("bin result is " + result.binStr);
        traceLog("hex  result is " + result.hexStr);
        traceLog("double result is " + result.decStr);
    }

}
