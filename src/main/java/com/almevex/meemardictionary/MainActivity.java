package com.almevex.meemardictionary;

import android.app.AlertDialog;
import android.app.ListActivity;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.Toast;

import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.List;

/**
 * English-first entry screen. It also copies the bundled database once, on the first resume.
 */
public class MainActivity extends ListActivity {
	
	DataSource datasource;
	Prefs prefs;

	@Override
	public void onCreate(Bundle SavedInstanceState){
		
		super.onCreate(SavedInstanceState);
		
		setContentView(R.layout.activity_main);

		
		
		//INIT THE PREFS
		this.prefs = new Prefs(this);
		datasource = new DataSource(this);
	
		//open the database
		datasource.open();
		
		List<String> data = datasource.findAll(); //GET DATA FROM DATABASE
		
		ArrayAdapter<String> adapter = new ArrayAdapter<String>(this, android.R.layout.simple_list_item_1, data);
		//NO CHOICE MODE: WE JUST WANT IT TO SEE THE LIST
		setListAdapter(adapter);
		
	}


	
		// GO TO SECOND
		//LIST ITEM CLICK
	protected void onListItemClick(ListView l, View v, int position, long id) {
		//READ LIST ITEM
		String item = (String) getListAdapter().getItem(position);
		
		//create intent to get to the next page
		Intent i = new Intent(this, SecondActivity.class);
		
		//CREATE PACKAGE TO TRANSFER DATA
		i.putExtra("KEY", item);
		
		startActivity(i);
		
	}
	
	/**
	 * onCreate already opened the database; calling open again on an open helper returns the same
	 * database.
	 */
	protected void onResume(){
		super.onResume();
		//we need to open the database in case we were closed by the sleep
		datasource.open();
		
		
		// Prefs returns "" for a missing key, so anything other than "false", including a fresh
		// install, counts as first run.
		String fs = prefs.getSomeString("firstrun");
		Log.i("firstrun" , prefs.getSomeString("firstrun"));
		
		if (!fs.equals("false"))
		{
			//GIVE A MESSAGE
			
			try {
				// The flags are saved before the copy, so an IOException from the copy still
				// leaves firstrun as "false".
				prefs.saveSomeString("firstrun", "false");
				prefs.saveSomeString("prontype", "1");
				prefs.saveSomeString("udpatever", "10000");
				Log.i("COPY", "COPIED");
				// Must equal SQLite.DATABASE_NAME so the asset replaces the file the helper opens.
				copyDataBase("dic.db");	
				
				AlertDialog.Builder dlgAlert  = new AlertDialog.Builder(this);
				dlgAlert.setMessage(getResources().getString(R.string.ftmsg));
				dlgAlert.setTitle(getResources().getString(R.string.app_name));
				// Not cancelable: OK is the only way out, and it closes the database and ends this
				// activity.
				dlgAlert.setCancelable(false);
				dlgAlert.setPositiveButton("OK",
				        new DialogInterface.OnClickListener() {
				            public void onClick(DialogInterface dialog, int which) {
								datasource.close();
				                finish();
				            }
				        });
				
				dlgAlert.create().show();

			} catch (IOException e) {
				e.printStackTrace();
			}
		}
		
	}
	
	protected void onPause(){
		super.onPause();
		//close the database if the app is paused
		datasource.close();
	}
	

	
	public void copyDataBase(String dbname) throws IOException {

        InputStream myInput = getAssets().open(dbname);
        // The databases folder that the context gives; an existing file there is overwritten.
        String outFileName = getDatabasePath(dbname).getPath();
        OutputStream myOutput = new FileOutputStream(outFileName);

        //transfer bytes from the inputfile to the outputfile
        byte[] buffer = new byte[1024];
        int length;
        // read returns -1 at end of stream, which ends the loop. Each pass writes only the bytes
        // actually read.
        while ((length = myInput.read(buffer))>0){
            myOutput.write(buffer, 0, length);
        }

        //Close the streams
        myOutput.flush();
        myOutput.close();
        myInput.close();

    } 



	/**
	 * Same flow as FaActivity.customSearch, but matching eng. A search with no match leaves the
	 * current list shown.
	 */
	public void customSearch(View v) {
		//GET THE KEYWORD FROM EDITOR
		
		datasource.open();
		
		EditText edtx = findViewById(R.id.editText1);
		
		String KEY_NAME= edtx.getText().toString();
		
		List<String> data = datasource.findEng(KEY_NAME);
		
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
				String cnt = listView.getCount() +" ";
				Toast.makeText(this, cnt+ntt, Toast.LENGTH_LONG).show();
			}
	}
	

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Inflate the menu; this adds items to the action bar if it is present.
		getMenuInflater().inflate(R.menu.main, menu);
		return true;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
	    boolean handled = true;
	    switch (item.getItemId()) {
	        case R.id.item1:
				Intent faIntent = new Intent(this, FaActivity.class);	 startActivity(faIntent);
	            break;
	        case R.id.item2:
			Intent updateIntent = new Intent(this, UpdateActivity.class);	 		startActivity(updateIntent);
			break;
		case R.id.item3:
			Intent infoIntent = new Intent(this, InfoActivity.class);	 	startActivity(infoIntent);
			break;
	        case R.id.action_settings:
	        	Intent optionIntent = new Intent(this, OptionActivity.class);	 	startActivity(optionIntent);
	            break;
	       
	        default:
	            handled = false;
	            break;
	    }
	    return handled;
	}
	

}
