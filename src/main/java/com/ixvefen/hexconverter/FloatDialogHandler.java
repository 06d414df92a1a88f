/*
 * Builds an HTML snippet showing a value's IEEE 754 single and double precision bit layouts.
 * getDialogString narrows the double to a float, takes the raw bits of both, left-pads their
 * binary and hex text to full width, and slices the binary into sign, exponent and mantissa at
 * fixed positions. Digits are grouped with FloatConverter's formatters, and buildHtmlString wraps
 * each part in rule, bold, break and font-colour tags; the float block comes first, then the
 * double block.
 */
package com.ixvefen.hexconverter;

import android.util.Log;

public class FloatDialogHandler {
    String ftitle = "Float";

    String signtitle = "   Sign     : ";
    String exptitle  = "   Exponent : ";
    String mantitle  = "   Mantissa : ";

    /**
     * Colours are six hex digits without '#'; htmlColorln adds the '#' when it builds the font
     * tag.
     */
    String titlecolor = "F8F8F2";
    String signcolor  = "66D9EF";
    String mancolor   = "E6DB74";
    String expcolor   = "F92672";

    String info       = "The above is the IEEE 754 representation of Float and Double";
    String dtitle     = "Double";
    FloatConverter fc = new FloatConverter();

    /**
     * Positions assume the 64-character padded string: bit 0 is the sign, 1 to 11 the 11 exponent
     * bits, 12 to 63 the 52 mantissa bits.
     */
    private String getdoubleMantissa(String dbin)
    {
        return dbin.substring(12, 64);
    }

    private String getdoubleExp(String dbin)
    {
        return dbin.substring(1, 12);
    }

    /**
     * Float layout on the 32-character padded string: sign at 0, 8 exponent bits at 1 to 8, 23
     * mantissa bits at 9 to 31.
     */
    private String getFloatMantissa(String floatbin)
    {
        return floatbin.substring(9, 32);
    }

    private char getSignBit(String floatBin)
    {
        return floatBin.charAt(0);
    }

    private String getFloatExp(String floatbin) {
        return floatbin.substring(1, 9);
    }

    /**
     * Left-pads with zeros because toBinaryString and toHexString drop leading zeros; 1.0f has
     * bits 0x3F800000, whose binary text is 30 characters, and padding to 32 puts its 0 sign bit
     * at index 0.
     */
    String getAppendedStr(String binStr , int num)
    {
        String fstr = binStr;
        if( fstr.length() != num )
        {
            int diff = num - fstr.length();
            while( diff > 0 )
            {
                fstr = "0" + fstr;
                --diff;
            }
        }
        return fstr;
    }

    public String getDialogString(Double dval)
    {
        traceLog("double received is" + dval);
        // The float comes from parsing the double's decimal text, which Float.parseFloat rounds to
        // the nearest float; 0.1 gives 0.1f.
        Float fval = Float.parseFloat(dval.toString());
        Long longbits = Double.doubleToLongBits(dval);
        String dbin = Long.toBinaryString(longbits);
        String dhex = Long.toHexString(longbits);

        //----------------Float------------------
        int intbits = Float.floatToIntBits(fval);
        String fbin = Integer.toBinaryString(intbits);
        String fhex = Integer.toHexString(intbits);
        // Padding has to come before the substring calls below, whose fixed indexes would
        // otherwise read the wrong bits or run past the end.
        fbin = getAppendedStr(fbin , 32);
        dbin = getAppendedStr(dbin , 64);
        fhex = getAppendedStr(fhex , 8);
        dhex = getAppendedStr(dhex , 16);

        traceLog("fsb " + fbin);
        traceLog("dsb " + dbin);
        // Hex is grouped in pairs from the left and then upper-cased, e.g. "3f800000" becomes "3F
        // 80 00 00 ".
        fhex = fc.formatfHexStr(fhex);
        dhex = fc.formatfHexStr(dhex);
        fhex = fhex.toUpperCase();
        dhex = dhex.toUpperCase();

        char fs = getSignBit(fbin);
        String fe = getFloatExp(fbin);
        String fm = getFloatMantissa(fbin);
        traceLog("sign bit is" + fs);

        char ds = getSignBit(dbin);
        String de = getdoubleExp(dbin);
        String dm = getdoubleMantissa(dbin);

        // Exponent and mantissa are grouped in fours from the right, e.g. the float exponent
        // "01111111" becomes " 0111 1111".
        fe  = fc.formatWBinStr(fe);
        fm  = fc.formatWBinStr(fm);
        de  = fc.formatWBinStr(de);
        dm  = fc.formatWBinStr(dm);

        //signbit to string
        String sfs = "" + fs;
        traceLog("signbit to str is " + sfs);
        String sds = "" + ds;

        String floatHtml  = buildHtmlString(ftitle , sfs , fe , fm , fhex);
        String doubleHtml = buildHtmlString(dtitle , sds , de , dm , dhex);
        // Four line breaks separate the float block from the double block.
        return floatHtml + htmlNewLine() + htmlNewLine() + htmlNewLine() + htmlNewLine() + doubleHtml;
    }

    /**
     * Each block is a rule, the bold title, another rule, a break, the hex text in colour FF851B,
     * a break, then sign, exponent and mantissa, each after its label and ending its own line.
     */
    private String buildHtmlString(String title, String sbit, String exp, String mantissa, String hexstr)
    {
        String hstr = "";
        hstr = hstr + htmlhrLine();
        hstr = hstr + htmlBoldln( title );
        hstr = hstr + htmlhrLine();

        hstr = hstr + htmlNewLine();
        hstr = hstr + "Hex : ";
        hstr = hstr + htmlColorln( hexstr, "FF851B" );
        hstr = hstr + htmlNewLine();


        hstr = hstr + signtitle;
        hstr = hstr + htmlColorln(sbit, signcolor);
        hstr = hstr + exptitle;
        hstr = hstr + htmlColorln(exp, expcolor);
        hstr = hstr + mantitle;
        hstr = hstr + htmlColorln(mantissa, mancolor);
        return hstr;
    }

    private String htmlNewLine()
    {
        return "<br/>";
    }

    String htmlhrLine()
    {
        return "<hr>";
    }

    /**
     * Wraps text in a font tag with the given colour, prefixing '#', then appends a line break so
     * every labelled field ends its line.
     */
    private String htmlColorln(String str, String colorid)
    {
        String result = "<font color=\"#" + colorid + "\">" + str + "</font>";
        result = result + "<br />";
        return result;
    }

    private String htmlBold(String str)
    {
        return "<b>" + str + "</b>";
    }

    private String htmlBoldln(String str)
    {
        return "<b>" + str + "</b><br/>";
    }

    private String htmlcolor(String str, String colorid)
    {
        return "<font color=\"#" + colorid + "\">" + str + "</font>";
    }

    private void traceLog(String str)
    {
        Log.d("ABG", str);
    }

}
