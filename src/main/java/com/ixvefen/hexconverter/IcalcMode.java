package com.ixvefen.hexconverter;

/**
 * Width modes are numbered 1 to 7; the UI event id 10 stays outside that range.
 */
public interface IcalcMode
{
    int MODE_64_BIT = 1;
    int MODE_32_BIT = 2;
    int MODE_32_BIT_UNSIGNED = 3;
    int MODE_16_BIT = 4;
    int MODE_16_BIT_UNSIGNED = 5;
    int MODE_8_BIT = 6;
    int MODE_8_BIT_UNSIGNED = 7;

    //event to notify calculator to update UI
    int UPDATE_UI_FOR_MODE_CHANGE = 10;
}
