/*
 * Opens dic.db at version 1 and defines the Dic table with an autoincrement id and English,
 * Persian and phonetic text columns. The platform calls onCreate when the file has no schema
 * version yet, and onUpgrade when DATABASE_VERSION is raised above the stored version.
 */
package com.almevex.meemardictionary;

import android.content.Context;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

public class SQLite extends SQLiteOpenHelper{
		
	public static final String TABLE_DIC = "Dic";
	public static final String COLUMN_ID = "id";
	public static final String COLUMN_ENG = "eng";
	public static final String COLUMN_FA = "fa";
	public static final String COLUMN_PH = "phon";
	
	//CHANGE THE DATABASE NAME HERE
	public static final String DATABASE_NAME= "dic.db";
			
	//DEFAULT VERSION IS 1, CHANGE IF USING UPGRADE
	public static final int DATABASE_VERSION = 1;
	
	private static final String LOGTAG = "ALI";
	// Database creation sql statement
	private static final String TABLE_CREATE =
	            "CREATE TABLE " + TABLE_DIC + " (" +
	   	  COLUMN_ID + " INTEGER PRIMARY KEY AUTOINCREMENT, " +
	               COLUMN_ENG + " TEXT, " +
	               COLUMN_FA + " TEXT, " +
	               COLUMN_PH + " TEXT )";
	
	public SQLite(Context context) {
		super(context, DATABASE_NAME, null, DATABASE_VERSION);

		
	}


	@Override
	public void onCreate(SQLiteDatabase database) {
		// Any SQLException from the create statement is swallowed, so a failed create leaves no
		// table and writes no log line.
		try{
			database.execSQL(TABLE_CREATE);
			Log.i(LOGTAG, "TABLE CREATED");
		}
		catch (SQLException ex)
			{}
		
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
		//CALL THIS FUNC WHEN UPDATING DATABASE IS NEEDED
		db.execSQL("DROP TABLE IF EXISTS Dic");
		 // Because the table was dropped first, every row is gone and the upgrade leaves an empty
		 // table.
		 onCreate(db);
	}
	
	
	

}
