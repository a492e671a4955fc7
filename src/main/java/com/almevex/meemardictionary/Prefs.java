package com.almevex.meemardictionary;

import android.content.Context;
import android.content.SharedPreferences;

public class Prefs {
	
    private SharedPreferences _sharedPrefs;
    private SharedPreferences.Editor _prefsEditor;

    /**
     * Also used as the preferences file name, so renaming this class loses stored values.
     */
    private static final String APP_SHARED_PREFS = Prefs.class.getSimpleName(); 
  //This variablewill be used for storing data in a key/value pair

  //Constructor...requires a reference to the calling activity/service
  public Prefs(Context context)
  {
      this._sharedPrefs = context.getSharedPreferences(APP_SHARED_PREFS, Context.MODE_PRIVATE);
      this._prefsEditor = _sharedPrefs.edit();
  }           
  
  public String getSomeString(String item)
  {
      return _sharedPrefs.getString(item, ""); 
      //Last parameter is just the default value if key doesn't exist. 
      //You can leave this empty or pass in a real default value
  }

  public void saveSomeString(String item, String text)
  {
      this._prefsEditor.putString(item, text);
      // commit writes synchronously, and the one editor is reused for every save.
      this._prefsEditor.commit();
  }


}
