package com.almevex.meemardictionary;

import android.app.Activity;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;

/**
 * Shows the number of words and the update version, and updates the dictionary from the update
 * file at R.string.update_url: one statement a line, "VERSION<TAB>SQL". Lines without a tab are
 * skipped.
 */
public class UpdateActivity extends Activity {
	
	DataSource datasource;
	Prefs prefs;

	@Override
	public void onCreate(Bundle SavedInstanceState){
		
		super.onCreate(SavedInstanceState);
		
		setContentView(R.layout.activity_update);
		
		//INIT THE PREFS
		this.prefs = new Prefs(this);
		datasource = new DataSource(this);
		
		//open the database
		datasource.open();
		
		showCount();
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
	
	void showCount() {
		TextView tv = findViewById(R.id.textView1);
		tv.setText(getResources().getString(R.string.up1) + " " + datasource.countAll() + "\n"
				+ getResources().getString(R.string.up2) + " " + prefs.getSomeString("udpatever"));
	}
	
	/**
	 * Bound as the update button's click handler. The file is read on a background thread, as a
	 * phone refuses network on the main thread; the statements run back on the UI thread.
	 */
	public void update(View v) {
		final String url = getResources().getString(R.string.update_url);
		new Thread(new Runnable() {
			public void run() {
				List<String> lines = new ArrayList<String>();
				try {
					BufferedReader in = new BufferedReader(new InputStreamReader(new URL(url).openStream(), "UTF-8"));
					for (String line; (line = in.readLine()) != null; ) {
						lines.add(line);
					}
					in.close();
				} catch (IOException e) {
					Log.i("UPDATE", "Unreachable " + e);
					lines = null;
				}
				final List<String> read = lines;
				runOnUiThread(new Runnable() {
					public void run() {
						apply(read);
					}
				});
			}
		}).start();
	}
	
	/**
	 * Runs each statement newer than the saved "udpatever" and saves the newest version.
	 * read is null when the server could not be reached.
	 */
	void apply(List<String> read) {
		int msg = R.string.upmsg3;
		if (read != null) {
			datasource.open();
			int saved = Integer.parseInt(prefs.getSomeString("udpatever"));
			int newest = saved;
			for (String line : read) {
				String[] parts = line.split("\t", 2);
				if (parts.length < 2) {
					continue; //NOT A STATEMENT
				}
				int version = Integer.parseInt(parts[0].trim());
				if (version > saved) {
					datasource.executeRaw(parts[1]);
					newest = Math.max(newest, version);
				}
			}
			msg = R.string.upmsg2;
			if (newest > saved) {
				prefs.saveSomeString("udpatever", String.valueOf(newest));
				msg = R.string.upmsg;
				showCount();
			}
		}
		Toast.makeText(this, getResources().getString(msg), Toast.LENGTH_LONG).show();
	}

}
