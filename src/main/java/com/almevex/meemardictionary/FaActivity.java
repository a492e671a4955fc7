package com.almevex.meemardictionary;

import android.app.ListActivity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.Toast;

import java.util.List;

/**
 * Farsi-first list. It shows fa words but hands SecondActivity the matching eng word, the same
 * kind of value MainActivity passes as "KEY".
 */
public class FaActivity extends ListActivity {
	
	DataSource datasource;
	SharedPreferences prefs = null;

	@Override
	public void onCreate(Bundle SavedInstanceState){
		
		super.onCreate(SavedInstanceState);
		
		setContentView(R.layout.activity_main);
		
		datasource = new DataSource(this);
	
		//open the database
		datasource.open();
		
		List<String> data = datasource.findAllFa(); //GET DATA FROM DATABASE
		
		ArrayAdapter<String> adapter = new ArrayAdapter<String>(this, android.R.layout.simple_list_item_1, data);
		//NO CHOICE MODE: WE JUST WANT IT TO SEE THE LIST
		setListAdapter(adapter);
		
	}


	
		// GO TO SECOND
		//LIST ITEM CLICK
	protected void onListItemClick(ListView l, View v, int position, long id) {
		//READ LIST ITEM
		String item = (String) getListAdapter().getItem(position);
		
		// Translates back to eng. When no row has this exact fa, "" is passed on.
		String Eng = datasource.findEnglish(item);
		

		
		Log.i("FFF", "Returned "+ Eng + "FOR" +item);
		
		//create intent to get to the next page
		Intent i1 = new Intent(this, SecondActivity.class);
		
		//CREATE PACKAGE TO TRANSFER DATA
		i1.putExtra("KEY", Eng);
		
		startActivity(i1);
		
	}
	/**
	 * onPause closes and this reopens. On the first resume this repeats the open from onCreate,
	 * and the helper returns the already open database.
	 */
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

	/**
	 * Bound as a view click handler. The adapter is replaced only when something matched, so an
	 * empty search keeps the previous list.
	 */
	public void customSearch(View v) {
		//GET THE KEYWORD FROM EDITOR
		
		datasource.open();
		
		EditText edtx = findViewById(R.id.editText1);
		
		String KEY_NAME= edtx.getText().toString();
		
		List<String> data = datasource.findFarsi(KEY_NAME);
		
		Log.i("SEARCH", "Searched "+KEY_NAME);
			if (data.isEmpty()){
				Log.i("SEARCH", "Empty");
				String err = getResources().getString(R.string.error1);
				Toast.makeText(this, err, Toast.LENGTH_LONG).show();
			}
			else
			{
				ListView listView = this.findViewById(android.R.id.list);
				
					
				ArrayAdapter<String> adapter = new ArrayAdapter<String>(this, android.R.layout.simple_list_item_1, data);
				setListAdapter(adapter);
				Log.i("SEARCH", "LIST "+listView.getCount());
				
				adapter.notifyDataSetChanged();
				
				String ntt = getResources().getString(R.string.not1);
				// The count is read from the list view after the new adapter is set.
				String cnt = listView.getCount() +" ";
				Toast.makeText(this, cnt+ntt, Toast.LENGTH_LONG).show();
			}
	}
	

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Inflate the menu; this adds items to the action bar if it is present.
		getMenuInflater().inflate(R.menu.fa, menu);
		return true;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
	    boolean handled = true;
	    switch (item.getItemId()) {
	        case R.id.action_settings:
	        	Intent optionIntent = new Intent(this, OptionActivity.class);
					startActivity(optionIntent);
	            break;
	        case R.id.item11:
			Intent updateIntent = new Intent(this, UpdateActivity.class);
			startActivity(updateIntent);
			// falls through to finish()

	 		case R.id.item12: //exit
			finish();
			break;
	       
	        default:
	            handled = false;
	            break;
	    }
	    return handled;
	}
	

}
