/*
 * A list screen shows the five theme names and returns the tapped row's position to the activity
 * that started it, under the extra key selectedTheme with RESULT_OK. Because the names are listed
 * in THEME_* order, the returned position can be used directly as a theme index.
 */
package com.ixvefen.hexconverter;

import android.app.ListActivity;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.ListView;

public class ThemeSelectorActivity extends ListActivity implements IthemeConstants {
  private ListView mainListView ;
  private ArrayAdapter<String> listAdapter ;

  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);

    setContentView(R.layout.mylist);

    // List order matches the THEME_* constants
    String[] themeArray = {
            getString(R.string.THEME_RED),
            getString(R.string.THEME_BLUE),
            getString(R.string.THEME_GREEN),
            getString(R.string.THEME_YELLOW),
            getString(R.string.THEME_PINK) 
            };
    
    
    ArrayAdapter<String> adapter = new ArrayAdapter<>(this, R.layout.rowlayout, themeArray);

    // Assign adapter to ListView
    setListAdapter(adapter); 
    
    
  }
  @Override
  protected void onListItemClick(ListView l, View v, int position, long id) {
	  Log.d("ABG", "position is " + position);
	  Intent returnIntent = new Intent();
	  returnIntent.putExtra("selectedTheme",position);
	  // The result must be set before finish(). Leaving with back and no tap sets no result, so
	  // the caller gets the default RESULT_CANCELED.
	  setResult(RESULT_OK,returnIntent);
      super.onListItemClick(l, v, position, id);
      finish();          

  }  

  
}
