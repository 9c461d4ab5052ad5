package com.wordpress.fenlebex.antaksharibengali;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Typeface;
import android.view.Menu;
import android.widget.EditText;
import android.widget.TextView;

import com.google.android.gms.ads.AdView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.fakes.RoboMenu;

/** Drives the song book's screens as a user would, on the bundled database. */
@RunWith(RobolectricTestRunner.class)
public class SongBookTest {

	static final int[] FIELDS = { R.id.mfirstletter, R.id.mfirstline, R.id.mclipname, R.id.mmoviename,
			R.id.msingers, R.id.mmusic, R.id.mlyrics, R.id.mhero, R.id.mdirector, R.id.mrelease };

	static MainActivity startApp() {
		Intent launch = RuntimeEnvironment.getApplication().getPackageManager()
				.getLaunchIntentForPackage("com.wordpress.fenlebex.antaksharibengali");
		assertEquals(MainActivity.class.getName(), launch.getComponent().getClassName());
		return Robolectric.buildActivity(MainActivity.class, launch).setup().get();
	}

	@Test
	public void startShowsTheEntryForm() {
		MainActivity main = startApp();
		Typeface label = ((TextView) main.findViewById(R.id.firstline)).getTypeface();
		assertEquals("fonts/SolaimanLipi.ttf", shadowOf(label).getFontDescription().getFamilyName());
		for (int field : FIELDS)
			assertTrue(main.findViewById(field) instanceof EditText);
		Menu menu = new RoboMenu(main);
		assertTrue(main.onCreateOptionsMenu(menu));
		for (int item : new int[] { R.id.ssave, R.id.ssearch, R.id.idownload, R.id.iupload, R.id.ihelp })
			assertNotNull(menu.findItem(item));
		assertEquals("Ad", ((AdView) main.findViewById(R.id.adView)).getText().toString());
	}
}
