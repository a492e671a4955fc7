/*
 * Checks DataSource, Prefs and the SQLite helper directly on the Dic table: counting, partial
 * searches, exact lookups, stored prefs and the upgrade path. Each test opens its own DataSource
 * and adds rows through raw SQL.
 */
package com.almevex.meemardictionary;

import static org.junit.Assert.assertEquals;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The rules of DataSource, Prefs and SQLite that the screens rest on, on a database the helper creates. */
@RunWith(RobolectricTestRunner.class)
public class DataTest {

	/**
	 * Robolectric gives each test a new application, so its database and prefs start empty.
	 */
	Context context = RuntimeEnvironment.getApplication();

	DataSource filled() {
		DataSource ds = new DataSource(context);
		ds.open();
		// The insertion order cat, hat, dog is the order findAll is expected to return.
		ds.executeRaw("INSERT INTO Dic (eng, fa, phon) VALUES ('cat', 'گربه', 'kæt'), ('hat', 'کلاه', 'hæt'), ('dog', 'سگ', 'dɔːɡ')");
		return ds;
	}

	@Test
	public void countAllIsEmptyTextOnAFreshTableThenTheRowCount() {
		DataSource ds = new DataSource(context);
		ds.open();
		// countAll gives empty text, not 0, on an empty table.
		assertEquals("", ds.countAll());
		ds.executeRaw("INSERT INTO Dic (eng) VALUES ('x')");
		assertEquals("1", ds.countAll());
	}

	@Test
	public void searchesMatchPartsAndLeaveEarlierListsAlone() {
		DataSource ds = filled();
		List<String> shown = ds.findAll();
		assertEquals("[cat, hat]", ds.findEng("at").toString());
		assertEquals("[]", ds.findEng("zzzz").toString());
		assertEquals("[سگ]", ds.findFarsi("سگ").toString());
		assertEquals("[]", ds.findFarsi("zzzz").toString());
		// The list taken before the searches still holds all three words afterwards.
		assertEquals("[cat, hat, dog]", shown.toString());
	}

	@Test
	public void exactLookupsGiveEmptyTextWhenNothingMatches() {
		DataSource ds = filled();
		assertEquals("کلاه", ds.findFa("hat"));
		assertEquals("hæt", ds.findPhonetic("hat"));
		assertEquals("dog", ds.findEnglish("سگ"));
		// Partial keys such as ha find no exact row and give empty text.
		assertEquals("", ds.findFa("ha"));
		assertEquals("", ds.findPhonetic("ha"));
		assertEquals("", ds.findEnglish("س"));
	}

	@Test
	public void prefsKeepValuesAcrossInstances() {
		assertEquals("", new Prefs(context).getSomeString("prontype"));
		new Prefs(context).saveSomeString("prontype", "2");
		assertEquals("2", new Prefs(context).getSomeString("prontype"));
	}

	@Test
	public void upgradeDropsAndRecreatesTheTable() {
		DataSource ds = filled();
		SQLiteDatabase db = new SQLite(context).getWritableDatabase();
		// onUpgrade drops and recreates Dic, so reopening shows an empty table.
		new SQLite(context).onUpgrade(db, 1, 2);
		ds.open();
		assertEquals("", ds.countAll());
	}
}
