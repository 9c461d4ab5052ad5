/*
 * Entry screen where a user types song details into ten text fields and, from the action bar,
 * either saves them as a new row or searches for matching rows. Each database action builds a
 * fresh SongDatabase through openDatabase, uses it, and closes it before returning. A search that
 * finds rows hands its SQL condition to ShowSongs, which lists them. The help item loads text from
 * the helper table and passes it to AntakshariHelp, and two more items open the import and export
 * screens.
 */
package com.wordpress.fenlebex.antaksharibengali;

import android.app.Activity;
import android.content.ContentValues;
import android.content.Intent;
import android.database.SQLException;
import android.graphics.Typeface;
import android.os.Bundle;
import android.support.v4.app.NavUtils;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.AdRequest;

import java.io.IOException;

public class MainActivity extends Activity {

	String whereClause;
	static TextView headerText, firstLetterText, firstLineText, 
	clipNameText, movieNameText, lyricsText, music_directorText, herosText, 
	directorText, releaseText, singersText, helpSaveText, helpSearchText;
	SongDatabase songDatabase;
	
	/**
	 * Makes sure the database file exists, copying the bundled one on first run, and opens it for
	 * read-write; the I/O failure becomes an Error that stops the app, while an SQLException
	 * passes up unchanged.
	 */
	public void openDatabase(){
		songDatabase = new SongDatabase(this);
		try {
			songDatabase.createDatabase();
				
		} catch (IOException e) {
			throw new Error("Database open failed");
	       	}
		try {
			songDatabase.openDatabase();
				
		} catch (SQLException sqle){
	           throw sqle;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The Bengali font is loaded from the app's assets and applied to every label below.
		Typeface typeFace=Typeface.createFromAsset(getAssets(),"fonts/SolaimanLipi.ttf");
		setContentView(R.layout.activity_main);
		
		headerText = (TextView)findViewById(R.id.txthdr);
		headerText.setTypeface(typeFace);
		firstLetterText = (TextView)findViewById(R.id.firstletter);
		firstLetterText.setTypeface(typeFace);
		firstLineText = (TextView)findViewById(R.id.firstline);
		firstLineText.setTypeface(typeFace);
		clipNameText = (TextView)findViewById(R.id.clipname);
		clipNameText.setTypeface(typeFace);
		movieNameText = (TextView)findViewById(R.id.moviename);
		movieNameText.setTypeface(typeFace);
		singersText = (TextView)findViewById(R.id.singers);
		singersText.setTypeface(typeFace);
		music_directorText = (TextView)findViewById(R.id.music);
		music_directorText.setTypeface(typeFace);
		lyricsText = (TextView)findViewById(R.id.lyrics);
		lyricsText.setTypeface(typeFace);
		herosText = (TextView)findViewById(R.id.hero);
		herosText.setTypeface(typeFace);
		directorText = (TextView)findViewById(R.id.director);
		directorText.setTypeface(typeFace);
		releaseText = (TextView)findViewById(R.id.release);
		releaseText.setTypeface(typeFace);
		helpSaveText = (TextView)findViewById(R.id.helpsave);
		helpSaveText.setTypeface(typeFace);
		helpSearchText = (TextView)findViewById(R.id.helpsearch);
		helpSearchText.setTypeface(typeFace);
		
		// This instance is never opened here; openDatabase replaces it with a new one before each
		// save, search or help query.
		songDatabase = new SongDatabase(this);
		AdView mAdView = (AdView) this.findViewById(R.id.adView);
		mAdView.loadAd(new AdRequest.Builder().build());
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Inflate the menu; this adds items to the action bar if it is present.
		getMenuInflater().inflate(R.menu.main, menu);
		return true;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		// All ten fields are read before the switch, for every menu item, though only save and
		// search use them.
		EditText firstLetterEditText = (EditText)findViewById(R.id.mfirstletter);
		String firstLetter = firstLetterEditText.getText().toString();
		EditText firstLineEditText = (EditText)findViewById(R.id.mfirstline);
		String firstLine = firstLineEditText.getText().toString();
		EditText clipNameEditText = (EditText)findViewById(R.id.mclipname);
		String clipName = clipNameEditText.getText().toString();
		EditText movieNameEditText = (EditText)findViewById(R.id.mmoviename);
		String movieName = movieNameEditText.getText().toString();
		EditText singersNameEditText = (EditText)findViewById(R.id.msingers);
		String singersName = singersNameEditText.getText().toString();
		EditText music_directorEditText = (EditText)findViewById(R.id.mmusic);
		String music_director = music_directorEditText.getText().toString();
		EditText lyricsEditText = (EditText)findViewById(R.id.mlyrics);
		String lyrics = lyricsEditText.getText().toString();
		EditText herosEditText = (EditText)findViewById(R.id.mhero);
		String heros = herosEditText.getText().toString();
		EditText directorEditText = (EditText)findViewById(R.id.mdirector);
		String director = directorEditText.getText().toString();
		EditText releaseEditText = (EditText)findViewById(R.id.mrelease);
		String release = releaseEditText.getText().toString();
		
		switch (item.getItemId()) {
		// Respond to the action bar's Up/Home button
		case android.R.id.home:
			NavUtils.navigateUpFromSameTask(this);
			return true;
			
		case R.id.ssave:
			 // The database is opened before the blank check, so the close at the end of this case
			 // covers both branches.
			 openDatabase();
			// First letter and first line are required; the other eight columns may be stored as
			// empty strings.
			if ((firstLetter.length() > 0) && (firstLine.length() > 0)){
				ContentValues cv = new ContentValues();
				cv.put("firstletter", firstLetter);
				cv.put("firstline", firstLine);
				cv.put("clipname", clipName);
				cv.put("moviename", movieName);
				cv.put("singers", singersName);
				cv.put("music", music_director);
				cv.put("lyrics", lyrics);
				cv.put("hero", heros);
				cv.put("director", director);
				cv.put("releasedin",release);
				// insert returns the new row id, or -1 when SQLite rejects the row, so any
				// positive value means the save worked.
				if ( songDatabase.insert("songs", null, cv) > 0 ){
					String msg = getResources().getString(R.string.saved);
					Toast.makeText(getBaseContext(),
							"Data saved" + "/" + msg, Toast.LENGTH_LONG).
					show();
					}
				else{		
					String msg = getResources().getString(R.string.notsaved);
					Toast.makeText(getBaseContext(),
							"Data not be saved" + "/" + msg, Toast.LENGTH_LONG).
							show();
				}
				
				//clear all editviews
				firstLetterEditText.setText("");
				// Clearing happens whether the insert succeeded or not.
				firstLineEditText.setText("");
				clipNameEditText.setText("");
				movieNameEditText.setText("");
				lyricsEditText.setText("");
				herosEditText.setText("");
				music_directorEditText.setText("");
				singersNameEditText.setText("");
				directorEditText.setText("");
				releaseEditText.setText("");
				//set cursor in the first letter editview
				firstLetterEditText.requestFocus();
			}
			else{
				// Nothing is written when either required field is empty; only the message is
				// shown.
				String msg = getResources().getString(R.string.blankfield);
				Toast.makeText(getBaseContext(),
						"Blank first letter / line" + "/" + msg, Toast.LENGTH_LONG).
						show();
			}
			songDatabase.close();
			return true;
			
		case R.id.ssearch:
			 openDatabase();
			// The condition is rebuilt from empty on each search; where stays 0 until the first
			// term is added, and after that each later term is prefixed with " or ".
			whereClause = "";
			int where = 0;
			int dataRecordCount = 0;
			// double quotes inside the values are doubled so they stay inside the quoted literal
			if (firstLetter.length() > 0) {
				// First letter must match exactly, unlike the other fields, which match as
				// prefixes.
				whereClause = whereClause
						+ "firstletter = " + "\"" + firstLetter.replace("\"", "\"\"") + "\"";
				where = 1;
			}
			if (firstLine.length() > 0) {
				if (where>0)
					whereClause = whereClause + " or ";
				else
					where=1;
				// Prefix match: the column's first len characters must equal the typed text, so
				// typing Ami (len 3) gives substr(firstline,1,3) = "Ami", which matches any line
				// starting with Ami.
				int len = firstLine.length();
				whereClause = whereClause
						+ " substr(firstline,1,"
						+ len
						+ ")"
						+ " = "
						+ "\"" + firstLine.replace("\"", "\"\"") + "\"";
			}

			if (clipName.length() > 0) {
				if (where>0)
					whereClause = whereClause + " or ";
				else
					where=1;
				int len = clipName.length();
				whereClause = whereClause
						+ "substr(clipname,1,"
						+ len
						+ ")"
						+ " = " 
						+ "\"" + clipName.replace("\"", "\"\"") + "\"";

			}

			if (movieName.length() > 0) {
				if (where>0)
					whereClause = whereClause + " or ";
				else
					where=1;
				int len = movieName.length();
				whereClause = whereClause
						+ "substr(moviename,1,"
						+ len
						+ ")"
						+ " = " 
						+ "\"" + movieName.replace("\"", "\"\"") + "\"";
			}

			if (singersName.length() > 0) {
				if (where>0)
					whereClause = whereClause + " or ";
				else
					where=1;
				int len = singersName.length();
				whereClause = whereClause
						+ "substr(singers,1,"
						+ len
						+ ")"
						+ " = " 
						+ "\"" + singersName.replace("\"", "\"\"") + "\"";
			}

			if (music_director.length() > 0) {
				if (where>0)
					whereClause = whereClause + " or ";
				else
					where=1;
				int len = music_director.length();
				whereClause = whereClause
						+ "substr(music,1,"
						+ len
						+ ")"
						+ " = "
						+ "\"" + music_director.replace("\"", "\"\"") + "\"";
			}

			if (lyrics.length() > 0) {
				if (where>0)
					whereClause = whereClause + " or ";
				else
					where=1;
				int len = lyrics.length();
				whereClause = whereClause
						+ "substr(lyrics,1,"
						+ len
						+ ")"
						+ " = " 
						+ "\"" + lyrics.replace("\"", "\"\"") + "\"";
			}

			if (heros.length() > 0) {
				if (where>0)
					whereClause = whereClause + " or ";
				else
					where=1;
				int len = heros.length();
				whereClause = whereClause
						+ "substr(hero,1,"
						+ len
						+ ")"
						+ " = " 
						+ "\"" + heros.replace("\"", "\"\"") + "\"";
			}

			if (director.length() > 0) {
				if (where>0)
					whereClause = whereClause + " or ";
				else
					where=1;
				int len = director.length();
				whereClause = whereClause
						+ "substr(director,1,"
						+ len
						+ ")"
						+ " = " 
						+ "\"" + director.replace("\"", "\"\"") + "\"";
			}

			if (release.length() > 0) {
				if (where>0)
					whereClause = whereClause + " or ";
				int len = release.length();
				whereClause = whereClause
						+ "substr(releasedin,1,"
						+ len
						+ ")"
						+ " = "  
						+ "\"" + release.replace("\"", "\"\"") + "\"";
			}
			// Terms are OR-ed, so a row matching any one filled field is found; for first letter a
			// and movie Dil the condition is firstletter = "a" or substr(moviename,1,3) = "Dil".
			// With every field empty, nothing is queried and no message appears.
			if (whereClause.length() > 0) {

				String sql = "select count(*) from songs where " + whereClause;
				// Counting first means ShowSongs is opened only for a non-empty result, and the
				// no-data toast shows otherwise.
				dataRecordCount = songDatabase.queryCount(sql);
				if (dataRecordCount > 0) {    
					Intent songData = new Intent(MainActivity.this,ShowSongs.class);
					// ShowSongs reads element 0 as the condition for its own query; the second
					// element is not read there.
					String[] str = { whereClause, "dummy" };
					songData.putExtra("name", str);
					this.startActivity(songData);
				}
				else {  
					String msg = this.getResources().getString(R.string.nodata);
					Toast.makeText(getBaseContext(),"No Data" + " / " + msg, Toast.LENGTH_LONG).
												show();
				}

			}
			// Closed on every search path, including the one that started ShowSongs, which opens
			// its own connection.
			songDatabase.close();
			return true;
 
		case R.id.idownload:
			// Import and export need no database here; the target screens are started directly.
			Intent importSongsIntent = new Intent(MainActivity.this,ImportSongs.class);
			startActivity(importSongsIntent);
			return true;
			
		case R.id.iupload:
			Intent exportSongsIntent = new Intent(MainActivity.this,ExportSongs.class);
			startActivity(exportSongsIntent);
			return true;
			
		case R.id.ihelp:
			openDatabase();
			// whereClause is reused to hold a whole SQL statement; querySecondColumn returns
			// column 1 of the first helper row, or an empty string when the table is empty.
			whereClause = "select * from helper";
			String helpText = songDatabase.querySecondColumn(whereClause);
			Intent antaksharihelp = new Intent(MainActivity.this,AntakshariHelp.class);
			// The help text travels as a plain string extra under the same key, name, that the
			// search path uses for its array.
			antaksharihelp.putExtra("name", helpText);
			startActivity(antaksharihelp);
			songDatabase.close();
			return true;
			
		default:
			// Items not handled here fall through to the framework's default handling.
			return super.onOptionsItemSelected(item);
		}
	}

}
