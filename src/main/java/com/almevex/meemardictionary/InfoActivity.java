/*
 * Displays a fixed information screen: creation only inflates the activity_info layout, with no
 * state or input handling.
 */
package com.almevex.meemardictionary;

import android.app.Activity;
import android.os.Bundle;

/**
 * The app's information text.
 */
public class InfoActivity extends Activity {

	@Override
	public void onCreate(Bundle SavedInstanceState){
		
		super.onCreate(SavedInstanceState);
		
		setContentView(R.layout.activity_info);
	}

}
