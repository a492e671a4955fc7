package com.almevex.meemardictionary;

import android.app.Activity;
import android.os.Bundle;
import android.widget.TextView;

/**
 * Word details. "KEY" holds an English word; a word that no row holds shows with empty Farsi and
 * phonetic, as findFa and findPhonetic give "".
 */
public class SecondActivity extends Activity {
	
	DataSource datasource;

	@Override
	public void onCreate(Bundle SavedInstanceState){
		
		super.onCreate(SavedInstanceState);
		
		setContentView(R.layout.activity_second);
		
		datasource = new DataSource(this);
		
		//open the database
		datasource.open();
		
		String word = getIntent().getStringExtra("KEY");
		
		((TextView) findViewById(R.id.textView1)).setText(word);
		((TextView) findViewById(R.id.textView2)).setText(datasource.findFa(word));
		((TextView) findViewById(R.id.textView3)).setText(datasource.findPhonetic(word));
		
	}
	
	protected void onResume(){
		super.onResume();
		//we need to open the database in case we were closed by the sleep
		datasource.open();
	}
	
	protected void onPause(){
		super.onPause();
		//close the database if the app is paused
		datasource.close();
	}

}
