package com.almevex.meemardictionary;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.Spinner;
import android.widget.Toast;

/**
 * Settings: the pronunciation type, saved in the pref "prontype" as text counted from 1.
 */
public class OptionActivity extends Activity {
	
	Prefs prefs;
	Spinner spinner;

	@Override
	public void onCreate(Bundle SavedInstanceState){
		
		super.onCreate(SavedInstanceState);
		
		setContentView(R.layout.activity_option);
		
		//INIT THE PREFS
		this.prefs = new Prefs(this);
		spinner = findViewById(R.id.spinner1);
		
		//SHOW THE SAVED CHOICE
		spinner.setSelection(Integer.parseInt(prefs.getSomeString("prontype")) - 1);
	}
	
	/**
	 * Bound as the save button's click handler.
	 */
	public void save(View v) {
		prefs.saveSomeString("prontype", String.valueOf(spinner.getSelectedItemPosition() + 1));
		Toast.makeText(this, getResources().getString(R.string.optmsg), Toast.LENGTH_LONG).show();
	}

}
