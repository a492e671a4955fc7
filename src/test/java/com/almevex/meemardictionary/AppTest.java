/*
 * Drives the app through Robolectric as a user would: each test starts MainActivity, passes the
 * first-run welcome, then searches, taps rows, picks menu items or presses buttons and checks
 * toasts, screen text, prefs and row counts. The helpers press the button that is the second child
 * beside a view, and the update tests poll the main looper until the background download's toast
 * appears.
 */
package com.almevex.meemardictionary;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.view.Menu;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.app.ListActivity;
import android.widget.Spinner;
import android.widget.TextView;

import com.sun.net.httpserver.HttpServer;

import java.net.InetSocketAddress;
import java.net.URL;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.fakes.RoboMenu;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

/** The jobs of shared/JOBS.md, started from MainActivity as a user reaches them. */
@RunWith(RobolectricTestRunner.class)
public class AppTest {

	/** First start: the welcome dialog's OK closes the screen; the next start has the bundled words. */
	static MainActivity start() {
		// The first start seeds the prefs and shows the welcome, whose OK finishes that instance,
		// so a second one is built for the word list.
		Robolectric.buildActivity(MainActivity.class).setup();
		((AlertDialog) ShadowAlertDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		// The click's effects sit on the main looper until it is drained.
		idle();
		return Robolectric.buildActivity(MainActivity.class).setup().get();
	}

	static void idle() {
		// Runs all queued main-looper work, including apply steps that the update thread posts
		// with runOnUiThread.
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** Clicks the button that stands beside the view in its layout. */
	static void clickBeside(View v) {
		((ViewGroup) v.getParent()).getChildAt(1).performClick();
	}

	static void search(Activity a, String key) {
		EditText edit = a.findViewById(R.id.editText1);
		edit.setText(key);
		clickBeside(edit);
	}

	/** A search with no match says so and leaves the shown rows, still there when the list is measured again. */
	static void searchWithNoMatch(ListActivity a, int shown) {
		// zzzz matches no bundled English or Farsi word, so the error1 toast follows.
		search(a, "zzzz");
		assertEquals(a.getString(R.string.error1), ShadowToast.getTextOfLatestToast());
		// ListView.getCount gives the count last read from its adapter; measuring makes it read
		// again, so a list emptied by the failed search would show here.
		a.getListView().measure(0, 0);
		assertEquals(shown, a.getListView().getCount());
	}

	static Intent tap(ListActivity a, int position) {
		// The returned intent is the one the row's click handler started, or null if it started
		// none.
		shadowOf(a.getListView()).performItemClick(position);
		return shadowOf(a).getNextStartedActivity();
	}

	static <T extends Activity> T open(Class<T> type, Intent intent) {
		assertEquals(type.getName(), intent.getComponent().getClassName());
		return Robolectric.buildActivity(type, intent).setup().get();
	}

	static String text(Activity a, int id) {
		return ((TextView) a.findViewById(id)).getText().toString();
	}

	static Intent menu(Activity a, int item) {
		// The activity fills a fresh menu itself; a true result from onOptionsItemSelected shows
		// the item was handled.
		Menu menu = new RoboMenu(a);
		a.onCreateOptionsMenu(menu);
		assertTrue(a.onOptionsItemSelected(menu.findItem(item)));
		return shadowOf(a).getNextStartedActivity();
	}

	@Test
	public void firstStartCopiesTheDictionaryAndWelcomes() {
		MainActivity a = Robolectric.buildActivity(MainActivity.class).setup().get();
		AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestDialog();
		assertEquals(a.getString(R.string.ftmsg), shadowOf(dialog).getMessage().toString());
		assertEquals(a.getString(R.string.app_name), shadowOf(dialog).getTitle().toString());
		Prefs prefs = new Prefs(a);
		// The first start seeds three prefs: firstrun false, pronunciation type 1 and update
		// version 10000.
		assertEquals("false", prefs.getSomeString("firstrun"));
		assertEquals("1", prefs.getSomeString("prontype"));
		assertEquals("10000", prefs.getSomeString("udpatever"));
		dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		idle();
		assertTrue(a.isFinishing());

		Robolectric.buildActivity(MainActivity.class).setup();
		// The next start shows no dialog, so the latest one is still the first.
		assertEquals(dialog, ShadowAlertDialog.getLatestDialog());
	}

	@Test
	public void englishListShowsEveryWord() {
		MainActivity a = start();
		assertEquals(34, a.getListAdapter().getCount());
		assertEquals("apple", a.getListAdapter().getItem(0));
	}

	@Test
	public void englishSearchShowsMatchesAndCount() {
		MainActivity a = start();
		search(a, "at");
		// Four bundled words contain at; the toast puts the count before not1.
		assertEquals(4, a.getListAdapter().getCount());
		assertEquals("4 " + a.getString(R.string.not1), ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void englishSearchWithNoMatchKeepsTheListUsable() {
		MainActivity a = start();
		searchWithNoMatch(a, 34);
		// Row 1 still opens book, so the full list stayed in place.
		assertEquals("book", tap(a, 1).getStringExtra("KEY"));
	}

	@Test
	public void wordTapShowsDetails() {
		MainActivity a = start();
		search(a, "water");
		SecondActivity s = open(SecondActivity.class, tap(a, 0));
		assertEquals("water", text(s, R.id.textView1));
		assertEquals("آب", text(s, R.id.textView2));
		assertEquals("ˈwɔːtər", text(s, R.id.textView3));
	}

	@Test
	public void mainMenuOpensEachScreen() {
		MainActivity a = start();
		open(FaActivity.class, menu(a, R.id.item1));
		open(UpdateActivity.class, menu(a, R.id.item2));
		open(InfoActivity.class, menu(a, R.id.item3));
		open(OptionActivity.class, menu(a, R.id.action_settings));
	}

	@Test
	public void farsiListIsSorted() {
		// start runs the first-run setup, so the Farsi list built next has rows.
		start();
		FaActivity f = Robolectric.buildActivity(FaActivity.class).setup().get();
		List<String> shown = new ArrayList<String>();
		for (int i = 0; i < f.getListAdapter().getCount(); i++) {
			shown.add((String) f.getListAdapter().getItem(i));
		}
		List<String> sorted = new ArrayList<String>(shown);
		// Collections.sort orders strings by UTF-16 code units, so equality proves the list comes
		// in that order.
		Collections.sort(sorted);
		assertEquals(34, shown.size());
		assertEquals(sorted, shown);
	}

	@Test
	public void farsiSearchShowsMatchesAndNoMatchKeepsTheList() {
		FaActivity f = open(FaActivity.class, menu(start(), R.id.item1));
		search(f, "خانه");
		assertEquals(2, f.getListAdapter().getCount());
		assertEquals("2 " + f.getString(R.string.not1), ShadowToast.getTextOfLatestToast());

		searchWithNoMatch(f, 2);
		// Farsi rows pass their English word under KEY, river for row 1.
		assertEquals("river", tap(f, 1).getStringExtra("KEY"));
	}

	@Test
	public void farsiTapShowsItsEnglishWord() {
		start();
		FaActivity f = Robolectric.buildActivity(FaActivity.class).setup().get();
		search(f, "کتاب");
		SecondActivity s = open(SecondActivity.class, tap(f, 0));
		assertEquals("book", text(s, R.id.textView1));
		assertEquals("کتاب", text(s, R.id.textView2));
	}

	@Test
	public void farsiMenuOpensSettingsUpdateAndExits() {
		start();
		FaActivity f = Robolectric.buildActivity(FaActivity.class).setup().get();
		open(OptionActivity.class, menu(f, R.id.action_settings));
		// Settings leaves the Farsi list running; choosing update finishes it.
		assertFalse(f.isFinishing());
		open(UpdateActivity.class, menu(f, R.id.item11));
		assertTrue(f.isFinishing());

		f = Robolectric.buildActivity(FaActivity.class).setup().get();
		menu(f, R.id.item12);
		assertTrue(f.isFinishing());
	}

	@Test
	public void settingsSaveThePronunciationType() {
		MainActivity a = start();
		OptionActivity o = open(OptionActivity.class, menu(a, R.id.action_settings));
		Spinner spinner = o.findViewById(R.id.spinner1);
		assertEquals(0, spinner.getSelectedItemPosition());
		spinner.setSelection(1);
		clickBeside(spinner);
		// Spinner position 1 is saved as the text 2, since positions count from 0.
		assertEquals("2", new Prefs(o).getSomeString("prontype"));
		assertEquals(o.getString(R.string.optmsg), ShadowToast.getTextOfLatestToast());

		o = Robolectric.buildActivity(OptionActivity.class).setup().get();
		// A new settings screen reads 2 back as position 1.
		assertEquals(1, ((Spinner) o.findViewById(R.id.spinner1)).getSelectedItemPosition());
	}

	static String pressUpdate(UpdateActivity u) throws Exception {
		int shown = ShadowToast.shownToastCount();
		clickBeside(u.findViewById(R.id.textView1));
		// Polls up to 1000 times at 10 ms, about ten seconds, draining the looper so the posted
		// apply can run; on timeout an earlier toast's text is returned.
		for (int i = 0; i < 1000 && ShadowToast.shownToastCount() == shown; i++) {
			Thread.sleep(10);
			idle();
		}
		return ShadowToast.getTextOfLatestToast();
	}

	@Test
	public void updateRunsNewerStatementsOnce() throws Exception {
		UpdateActivity u = open(UpdateActivity.class, menu(start(), R.id.item2));
		assertEquals(u.getString(R.string.up1) + " 34\n" + u.getString(R.string.up2) + " 10000", text(u, R.id.textView1));
		// The server binds the port taken from update_url.
		HttpServer server = HttpServer.create(new InetSocketAddress(new URL(u.getString(R.string.update_url)).getPort()), 0);
		server.createContext("/", exchange -> {
			// Each request gets the file under stubs at the request path, read whole so its length
			// can go in the headers.
			byte[] body = Files.readAllBytes(Paths.get("stubs", exchange.getRequestURI().getPath()));
			exchange.sendResponseHeaders(200, body.length);
			exchange.getResponseBody().write(body);
			exchange.close();
		});
		server.start();
		try {
			assertEquals(u.getString(R.string.upmsg), pressUpdate(u));
			// The served statements add three rows and raise the saved version to 10002.
			assertEquals(u.getString(R.string.up1) + " 37\n" + u.getString(R.string.up2) + " 10002", text(u, R.id.textView1));
			assertEquals("10002", new Prefs(u).getSomeString("udpatever"));
			assertEquals("[zebra]", u.datasource.findEng("zebra").toString());

			// A second press finds no version above 10002, so nothing reruns and the count stays
			// 37.
			assertEquals(u.getString(R.string.upmsg2), pressUpdate(u));
			assertEquals("37", u.datasource.countAll());
		} finally {
			server.stop(0);
		}
	}

	@Test
	public void updateWithNoServerChangesNothing() throws Exception {
		UpdateActivity u = open(UpdateActivity.class, menu(start(), R.id.item2));
		// With nothing listening the read list is null, upmsg3 shows, and rows and version stay as
		// they were.
		assertEquals(u.getString(R.string.upmsg3), pressUpdate(u));
		assertEquals("34", u.datasource.countAll());
		assertEquals("10000", new Prefs(u).getSomeString("udpatever"));
	}

	@Test
	public void infoShowsItsText() {
		InfoActivity i = open(InfoActivity.class, menu(start(), R.id.item3));
		assertEquals(i.getString(R.string.info1), text(i, R.id.textView1));
	}
}
