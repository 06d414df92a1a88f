/*
 * Integer codes 1 to 4 for menu actions, from theme settings to sharing the app.
 */
package com.ixvefen.hexconverter;

public interface INavigationDrawerConstants
{
    //menu items
    public int THEME_SETTINGS = 1;
    public int SHARE_RESULTS = 2;
    public int RATE_APP = 3;
    public int SHARE_APP = 4;
}
