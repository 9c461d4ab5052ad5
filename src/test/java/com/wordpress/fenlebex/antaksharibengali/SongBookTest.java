/*
 * Exercises the song book end to end under Robolectric, on the database file the app itself
 * writes. Each test starts the launcher activity and then drives the screens as a user would: it
 * types into the ten entry fields, clicks menu items through the activity shadows, builds the next
 * screen from the intent the previous one started, and presses dialog buttons. It then checks
 * three things: the toasts, the list contents, and the raw `songs` rows read back by `rows()`.
 * Some tests also use `openCursors()` to assert that particular `SongDatabase` queries closed
 * their cursors.
 */
package com.wordpress.fenlebex.antaksharibengali;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Typeface;
import android.os.Looper;
import android.view.Menu;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.google.android.gms.ads.AdView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.fakes.RoboMenu;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowCloseGuard;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

/** Drives the song book's screens as a user would, on the bundled database. */
@RunWith(RobolectricTestRunner.class)
public class SongBookTest {

	/**
	 * The ten entry fields in the column order of the `songs` table, so index i of `addSong`
	 * values and column i+1 of `rows()` refer to the same field.
	 */
	static final int[] FIELDS = { R.id.mfirstletter, R.id.mfirstline, R.id.mclipname, R.id.mmoviename,
			R.id.msingers, R.id.mmusic, R.id.mlyrics, R.id.mhero, R.id.mdirector, R.id.mrelease };

	static MainActivity startApp() {
		Intent launch = RuntimeEnvironment.getApplication().getPackageManager()
				.getLaunchIntentForPackage("com.wordpress.fenlebex.antaksharibengali");
		// Fails early if the manifest's launcher entry stops resolving to `MainActivity`.
		assertEquals(MainActivity.class.getName(), launch.getComponent().getClassName());
		// `setup()` takes the activity through create, start and resume, so menus, fonts and the
		// ad view are ready when the test looks at them.
		return Robolectric.buildActivity(MainActivity.class, launch).setup().get();
	}

	@Test
	public void startShowsTheEntryForm() {
		MainActivity main = startApp();
		Typeface label = ((TextView) main.findViewById(R.id.firstline)).getTypeface();
		// The typeface is identified by the asset path it was loaded from, which the font shadow
		// records as the family name.
		assertEquals("fonts/SolaimanLipi.ttf", shadowOf(label).getFontDescription().getFamilyName());
		for (int field : FIELDS)
			assertTrue(main.findViewById(field) instanceof EditText);
		Menu menu = new RoboMenu(main);
		assertTrue(main.onCreateOptionsMenu(menu));
		for (int item : new int[] { R.id.ssave, R.id.ssearch, R.id.idownload, R.id.iupload, R.id.ihelp })
			assertNotNull(menu.findItem(item));
		// "Ad" only appears once `loadAd` has been called on the stub view, so this proves the
		// entry screen requested an ad.
		assertEquals("Ad", ((AdView) main.findViewById(R.id.adView)).getText().toString());
	}

	static void idle() {
		shadowOf(Looper.getMainLooper()).idle();
	}

	static void type(Activity screen, int field, String text) {
		((EditText) screen.findViewById(field)).setText(text);
	}

	static String text(Activity screen, int field) {
		return ((TextView) screen.findViewById(field)).getText().toString();
	}

	static void assertBlankToast(Activity screen) {
		// The toast text is the English message plus the localised `blankfield` string; entry,
		// edit and import all share this check.
		assertEquals("Blank first letter / line/" + screen.getString(R.string.blankfield),
				ShadowToast.getTextOfLatestToast());
	}

	/** Saves a song from the entry form; the values go to the ten fields in order. */
	static void addSong(MainActivity main, String... values) {
		// Fields past the last value are left untouched, and they are empty only because a
		// successful save clears the form.
		for (int i = 0; i < values.length; i++)
			type(main, FIELDS[i], values[i]);
		assertTrue(shadowOf(main).clickMenuItem(R.id.ssave));
	}

	/** Every row of songs, each as its ten values joined by "|", in id order. */
	static List<String> rows() {
		// The database is opened read-only and separately from the app's helper, so rows are seen
		// exactly as committed.
		SQLiteDatabase db = SQLiteDatabase.openDatabase(RuntimeEnvironment.getApplication()
				.getDatabasePath("anthaksari.db").getPath(), null, SQLiteDatabase.OPEN_READONLY);
		Cursor cur = db.rawQuery("select * from songs order by _id", null);
		List<String> rows = new ArrayList<>();
		while (cur.moveToNext()) {
			// Column 0 is `_id` and is skipped. A NULL column comes back as null and is appended
			// as the text "null", which is how imported rows differ from form saves, which store
			// "".
			StringBuilder row = new StringBuilder(cur.getString(1));
			for (int i = 2; i <= 10; i++)
				row.append('|').append(cur.getString(i));
			rows.add(row.toString());
		}
		db.close();
		return rows;
	}

	/** The SongDatabase methods whose cursors are still open, e.g. "queryCount". */
	static List<String> openCursors() {
		List<String> openers = new ArrayList<>();
		// CloseGuard records where each unclosed resource was opened. For cursors, the first
		// `SongDatabase` frame in that stack names the query method that leaked it.
		for (Throwable open : ShadowCloseGuard.getErrors())
			if (open.getMessage().contains("AbstractCursor"))
				for (StackTraceElement frame : open.getStackTrace())
					if (frame.getClassName().equals(SongDatabase.class.getName())) {
						openers.add(frame.getMethodName());
						break;
					}
		return openers;
	}

	/** Searches from the entry form and opens the results screen that the search started. */
	static ShowSongs search(MainActivity main, int field, String text) {
		// Only this field is typed, so any field still filled from earlier steps also takes part
		// in the search.
		type(main, field, text);
		assertTrue(shadowOf(main).clickMenuItem(R.id.ssearch));
		Intent started = shadowOf(main).getNextStartedActivity();
		assertEquals(ShowSongs.class.getName(), started.getComponent().getClassName());
		return Robolectric.buildActivity(ShowSongs.class, started).setup().get();
	}

	static List<String> listed(ShowSongs show) {
		ListView list = show.findViewById(android.R.id.list);
		List<String> lines = new ArrayList<>();
		for (int i = 0; i < list.getCount(); i++)
			lines.add((String) list.getItemAtPosition(i));
		return lines;
	}

	@Test
	public void saveStoresTheTenFieldsAndClearsTheForm() {
		MainActivity main = startApp();
		// A full ten-value save stores every value verbatim, in field order, then clears all
		// fields.
		addSong(main, "আ", "আমার সোনার বাংলা", "ক্লিপ", "ছবি", "গায়ক", "সুর", "কথা", "নায়ক", "পরিচালক", "1971");
		assertEquals(List.of("আ|আমার সোনার বাংলা|ক্লিপ|ছবি|গায়ক|সুর|কথা|নায়ক|পরিচালক|1971"), rows());
		assertEquals("Data saved/" + main.getString(R.string.saved), ShadowToast.getTextOfLatestToast());
		for (int field : FIELDS)
			assertEquals("", text(main, field));

		// A blank first line is rejected with the blank toast and no row is added.
		addSong(main, "ক", "");
		assertBlankToast(main);
		assertEquals(1, rows().size());
	}

	@Test
	public void searchListsSongsMatchingAnyFilledField() {
		MainActivity main = startApp();
		addSong(main, "a", "ami cholte", "", "Pather \"Dabi\"");
		addSong(main, "b", "bhalo lage", "", "Sonar");
		addSong(main, "c", "chole jai", "", "Pather Panchali");
		// The first letter "b" stays filled while the movie field is set, so two criteria apply.
		// Row 1 matches because its movie contains `Pather "`, row 2 matches because its first
		// letter is "b", and row 3 matches neither, since "Pather Panchali" has no quote.
		type(main, R.id.mfirstletter, "b");
		assertEquals(List.of("ami cholte", "bhalo lage"),
				listed(search(main, R.id.mmoviename, "Pather \"")));

		// With every field empty, searching starts no results screen.
		for (int field : FIELDS)
			type(main, field, "");
		assertTrue(shadowOf(main).clickMenuItem(R.id.ssearch));
		assertNull(shadowOf(main).getNextStartedActivity());

		// A search with no match toasts instead of opening the list, and the count query must not
		// leave its cursor open.
		type(main, R.id.msingers, "nobody");
		assertTrue(shadowOf(main).clickMenuItem(R.id.ssearch));
		assertNull(shadowOf(main).getNextStartedActivity());
		assertEquals("No Data / " + main.getString(R.string.nodata), ShadowToast.getTextOfLatestToast());
		assertFalse(openCursors().contains("queryCount"));
	}

	@Test
	public void pickingAResultShowsDeleteAndEdit() {
		MainActivity main = startApp();
		addSong(main, "a", "ami cholte");
		ShowSongs show = search(main, R.id.mfirstletter, "a");
		assertEquals(List.of("ami cholte"), listed(show));
		// Runs what is queued on the main looper before the menu items are inspected.
		idle();
		assertFalse(show.itemDelete.isVisible());
		// Picking a line is what makes the delete and edit items visible.
		shadowOf((ListView) show.findViewById(android.R.id.list)).performItemClick(0);
		assertTrue(show.itemDelete.isVisible());
		assertTrue(show.itemEdit.isVisible());
	}

	static ShowSongs pickSecond(MainActivity main) {
		addSong(main, "a", "ami cholte");
		// Both songs start with "a" and are listed in id order, so position 1 is "amar mon".
		addSong(main, "a", "amar mon");
		ShowSongs show = search(main, R.id.mfirstletter, "a");
		idle();
		shadowOf((ListView) show.findViewById(android.R.id.list)).performItemClick(1);
		return show;
	}

	@Test
	public void deleteAsksThenRemovesTheRowAndItsLine() {
		MainActivity main = startApp();
		ShowSongs show = pickSecond(main);
		assertTrue(shadowOf(show).clickMenuItem(R.id.idelete));
		AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestDialog();
		// The negative button cancels: both rows and both lines stay.
		dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
		idle();
		assertEquals(2, rows().size());
		assertEquals(List.of("ami cholte", "amar mon"), listed(show));

		assertTrue(shadowOf(show).clickMenuItem(R.id.idelete));
		dialog = (AlertDialog) ShadowAlertDialog.getLatestDialog();
		// The positive button deletes the picked song from the table and the list, and hides the
		// delete item again because nothing is picked.
		dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		idle();
		assertEquals(List.of("a|ami cholte||||||||"), rows());
		assertEquals(List.of("ami cholte"), listed(show));
		assertFalse(show.itemDelete.isVisible());
	}

	@Test
	public void editLoadsTheSongAndSavesTheChange() {
		MainActivity main = startApp();
		ShowSongs show = pickSecond(main);
		assertTrue(shadowOf(show).clickMenuItem(R.id.iedit));
		// The edit screen is built from the intent the results screen started, which carries the
		// picked song.
		EditSong edit = Robolectric.buildActivity(EditSong.class, shadowOf(show).getNextStartedActivity())
				.setup().get();
		assertEquals("amar mon", text(edit, R.id.mfirstline));
		type(edit, R.id.mmoviename, "Sonar Kella");
		assertTrue(shadowOf(edit).clickMenuItem(R.id.asave));
		assertEquals("Data saved/" + edit.getString(R.string.saved), ShadowToast.getTextOfLatestToast());
		assertTrue(edit.isFinishing());
		// The edited song keeps its row position and only its movie column changes.
		assertEquals(List.of("a|ami cholte||||||||", "a|amar mon||Sonar Kella||||||"), rows());

		assertTrue(shadowOf(show).clickMenuItem(R.id.iedit));
		edit = Robolectric.buildActivity(EditSong.class, shadowOf(show).getNextStartedActivity()).setup().get();
		// Blanking the first letter makes the save fail: the screen stays open, keeps the loaded
		// values, and the stored row is unchanged.
		type(edit, R.id.mfirstletter, "");
		assertTrue(shadowOf(edit).clickMenuItem(R.id.asave));
		assertBlankToast(edit);
		assertFalse(edit.isFinishing());
		assertEquals("amar mon", text(edit, R.id.mfirstline));
		assertEquals("a|amar mon||Sonar Kella||||||", rows().get(1));
	}

	@Test
	public void importSavesOneSongPerLineOfThreeOrMore() {
		MainActivity main = startApp();
		assertTrue(shadowOf(main).clickMenuItem(R.id.idownload));
		Intent started = shadowOf(main).getNextStartedActivity();
		ImportSongs importer = Robolectric.buildActivity(ImportSongs.class, started).setup().get();
		((ClipboardManager) importer.getSystemService(Context.CLIPBOARD_SERVICE))
				.setPrimaryClip(ClipData.newPlainText("songs", "ami cholte\nab\n\nbhalo lage\n"));
		assertTrue(shadowOf(importer).clickMenuItem(R.id.ipaste));
		assertEquals("ami cholte\nab\n\nbhalo lage\n", text(importer, R.id.iimportdata));
		assertTrue(shadowOf(importer).clickMenuItem(R.id.isave));
		assertEquals("2 songs saved/" + importer.getString(R.string.saved), ShadowToast.getTextOfLatestToast());
		assertTrue(importer.isFinishing());
		assertEquals(List.of("a|ami cholte|null|null|null|null|null|null|null|null",
				"b|bhalo lage|null|null|null|null|null|null|null|null"), rows());

		// A fresh importer from the same intent has an empty text area, so saving it only gives
		// the blank toast.
		importer = Robolectric.buildActivity(ImportSongs.class, started).setup().get();
		assertTrue(shadowOf(importer).clickMenuItem(R.id.isave));
		assertBlankToast(importer);
		assertEquals(2, rows().size());
	}

	@Test
	public void exportShowsEveryFirstLine() {
		MainActivity main = startApp();
		addSong(main, "a", "ami cholte");
		addSong(main, "b", "bhalo lage");
		assertTrue(shadowOf(main).clickMenuItem(R.id.iupload));
		ExportSongs export = Robolectric.buildActivity(ExportSongs.class, shadowOf(main).getNextStartedActivity())
				.setup().get();
		// Each stored first line is followed by a newline, in id order.
		assertEquals("ami cholte\nbhalo lage\n", text(export, R.id.iimportdata));
		assertFalse(openCursors().contains("queryLines"));
	}

	@Test
	public void helpShowsTheHelperText() {
		MainActivity main = startApp();
		assertTrue(shadowOf(main).clickMenuItem(R.id.ihelp));
		AntakshariHelp help = Robolectric.buildActivity(AntakshariHelp.class, shadowOf(main).getNextStartedActivity())
				.setup().get();
		assertTrue(text(help, R.id.ihelptxt).startsWith("অন্ত্যাক্ষরী খেলা"));
		// The help screen must close the cursor it queries.
		assertFalse(openCursors().contains("querySecondColumn"));
	}

	@Test
	public void upReturnsToTheEntryForm() {
		MainActivity main = startApp();
		addSong(main, "a", "ami cholte");
		// The help screen is built without an intent, showing that up navigation does not depend
		// on how the screen was opened.
		Activity[] screens = { search(main, R.id.mfirstletter, "a"),
				Robolectric.buildActivity(AntakshariHelp.class).setup().get() };
		for (Activity screen : screens) {
			assertTrue(shadowOf(screen).clickMenuItem(android.R.id.home));
			assertEquals(MainActivity.class.getName(),
					shadowOf(screen).getNextStartedActivity().getComponent().getClassName());
			assertTrue(screen.isFinishing());
		}
		ExportSongs export = Robolectric.buildActivity(ExportSongs.class).setup().get();
		assertTrue(shadowOf(export).clickMenuItem(android.R.id.home));
		// For the export screen the check goes through its declared parent rather than a started
		// intent.
		assertEquals(MainActivity.class.getName(), export.getParentActivityIntent().getComponent().getClassName());
	}
}
