/*
 * Reads the Dic table through one database handle held in a static field, so every instance shares
 * whichever handle was opened last. open must run before any query, because each query method uses
 * that field directly. List queries copy one column from every matching row into data and return
 * that list. Single lookups return the first exact match, or an empty string when nothing matches.
 */
package com.almevex.meemardictionary;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

import java.util.ArrayList;
import java.util.List;

/**
 * Query layer over the Dic table. findAll, findAllFa and countAll fill the data list; findEng and
 * findFarsi fill a new one.
 */
public class DataSource {
	
	SQLiteOpenHelper dbhelper;
	/**
	 * Shared by all instances: each open call replaces it for every DataSource.
	 */
	static SQLiteDatabase database;
	public static final String LOGTAG = "Ali";
	
	/**
	 * findEng and findFarsi put a new list here, so lists handed out earlier, including those
	 * backing adapters, keep their rows.
	 */
	public  List<String> data = new ArrayList<String>();
	
	public static final String[] engAll = new String[] 	{SQLite.COLUMN_ENG};
	public static final String[] FaAll = new String[] 	{SQLite.COLUMN_FA};
	public static final String[] PhAll = new String[] 	{SQLite.COLUMN_PH};
	public static final String[] IDAll = new String[] 	{"MAX (id)"};
	
	public DataSource(Context context){
		
		dbhelper = new SQLite(context);
	
	}
	
	public void open(){
		
		Log.i(LOGTAG, "OPEN");
		database =dbhelper.getWritableDatabase();
	}
	
	public void close(){
		Log.i(LOGTAG, "CLOSE");
		dbhelper.close();
	
	}
	
	public List<String> findAll(){
		
		// Rows are appended after whatever data already holds, in no requested order.
		Cursor cursor = database.query(SQLite.TABLE_DIC, engAll, null, null, null, null, null);
	
		if(cursor.getCount()>0)
		{
			Log.i("Add", "returned"+ cursor.getCount());
			
			while(cursor.moveToNext()){
			
			String word = cursor.getString(cursor.getColumnIndex(SQLite.COLUMN_ENG));
			data.add(word);
			}
			
			
		}
		cursor.close();
			return data;
	}
	
	public List<String> findAllFa(){
		
		// Sorted by the Persian column and appended to data in the same way as in findAll.
		Cursor cursor = database.query(SQLite.TABLE_DIC, FaAll, null, null, null, null, SQLite.COLUMN_FA);
	
		if(cursor.getCount()>0)
		{
			Log.i("Add", "returned"+ cursor.getCount());
			
			while(cursor.moveToNext()){
			
			String word = cursor.getString(cursor.getColumnIndex(SQLite.COLUMN_FA));
			data.add(word);
			}		
		}		
		cursor.close();
			return data;
	}
	
	///FIND ENGLISH
	public List<String> findEng(String KEY_NAME){
		
		data = new ArrayList<String>(); // A NEW LIST: THE ONE ON SCREEN KEEPS ITS ROWS
		
		// Substring match: a key of ook becomes %ook% and matches book, and an empty key matches
		// every non-null eng value. Any % or _ in the key also act as wildcards.
		Cursor cursor = database.query(SQLite.TABLE_DIC, engAll, "eng LIKE ?", new String[] {"%"+KEY_NAME+"%"}, null, null, null);

		if(cursor.getCount()>0)
		{
			Log.i("Add", "returned"+ cursor.getCount());
			
			while(cursor.moveToNext()){
			
			String word = cursor.getString(cursor.getColumnIndex(SQLite.COLUMN_ENG));
			data.add(word);
			}
			
			
		}
		cursor.close();
		
		
		return data;
	}
	
	public String findFa(String KEY_NAME){
		
		String Fa = ""; //PLACE TO RETURN
		
		// Exact match on eng: if several rows match, the first row in the cursor wins, and if none
		// match the empty string is kept.
		Cursor cursor = database.query(SQLite.TABLE_DIC, FaAll, "eng = ?", new String[] {String.valueOf(KEY_NAME)}, null, null, null);

		cursor.moveToFirst();

			//if there are any records, return farsi
			if(cursor.getCount()>0)
			{
				
			 Fa = cursor.getString(cursor.getColumnIndex(SQLite.COLUMN_FA));	
			}
			cursor.close();
			return Fa;
	}
	
	
	public String findEnglish(String KEY_NAME){
		
		String Eng ="";
				
		// Reverse lookup of the English word by exact Persian text, with the same first-row and
		// empty-string rules as findFa.
		Cursor cursor = database.query(SQLite.TABLE_DIC, engAll, "fa = ?", new String[] {String.valueOf(KEY_NAME)}, null, null, null);
		
		cursor.moveToFirst();
	
		//if there are any records retur them
		if(cursor.getCount()>0)
		{
		 Eng = cursor.getString(cursor.getColumnIndex(SQLite.COLUMN_ENG));

		}
		cursor.close();

	Log.i("RRR", "Returned "+ Eng + "FOR" +KEY_NAME);

	return Eng;
			
	}
	
	public List<String> findFarsi(String KEY_NAME){
		
		data = new ArrayList<String>(); // A NEW LIST: THE ONE ON SCREEN KEEPS ITS ROWS
		
		// Substring match on the fa column, built the same way as in findEng.
		Cursor cursor = database.query(SQLite.TABLE_DIC, FaAll, "fa LIKE ?", new String[] {"%"+KEY_NAME+"%"}, null, null, null);

		if(cursor.getCount()>0)
		{
			Log.i("Add", "returned"+ cursor.getCount());
			
			while(cursor.moveToNext()){
			
			String word = cursor.getString(cursor.getColumnIndex(SQLite.COLUMN_FA));
			data.add(word);
			}			
		}
		cursor.close();
			
		return data;
	}
	
	
	public String findPhonetic(String KEY_NAME){
		
		String Phon = ""; //PLACE TO RETURN
		
		// Phonetic text of the first row whose eng equals the key, or an empty string when there
		// is none.
		Cursor cursor = database.query(SQLite.TABLE_DIC, PhAll, "eng = ?", new String[] {String.valueOf(KEY_NAME)}, null, null, null);

		cursor.moveToFirst();

			//if there are any records, return phonetic
			if(cursor.getCount()>0)
			{
				
			 Phon = cursor.getString(cursor.getColumnIndex(SQLite.COLUMN_PH));	
			}
			cursor.close();
			
			Log.i("RRR", "Returned "+ Phon + "FOR" +KEY_NAME);
			return Phon;
	}
	
	
public String countAll(){
		
		String count="";
		
// Only the row count is used: for 3 rows the loop sets count to 3 three times and appends it to
// data three times, and an empty table returns an empty string.
Cursor cursor = database.query(SQLite.TABLE_DIC, FaAll, null, null, null, null, SQLite.COLUMN_FA);
		
		if(cursor.getCount()>0)
		{
			Log.i("Add", "returned"+ cursor.getCount());
			
			while(cursor.moveToNext()){
			
			count = String.valueOf(cursor.getCount());
			data.add(count);
			}
			
			
		}
		cursor.close();
			return count;
		
		
	}
		
	/**
	 * Runs any statement on the shared handle, so open must have been called first, and SQL errors
	 * surface as SQLException.
	 */
	public void executeRaw(String sql){
		database.execSQL(sql);
	}

	
	

}
