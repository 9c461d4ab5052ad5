package com.wordpress.fenlebex.antaksharibengali;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.SQLException;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;

import java.io.IOException;
import java.util.ArrayList;

///////////////////////////////////////////////////////////////////////
//********* Edit Activity ********************************************
///////////////////////////////////////////////////////////////////////

@SuppressLint("NewApi")public class EditSong extends Activity {
	//Create the instance variables for the layout
	static TextView titleView, firstLetterLabel, firstLineLabel, clipNameLabel;
	static TextView movieNameLabel, singersLabel, musicLabel,lyricsLabel          ; 
	static TextView  heroLabel, directorLabel, releaseLabel;
    static EditText  firstLetterField,firstLineField,clipNameField; 
	static EditText  movieNameField, singersField, musicField, lyricsField;  
	static EditText  heroField, directorField, releaseField;
	
	ArrayList songList = new ArrayList(); 
	
	//Create an integer variable for extracting the song id from the cursor
	int songId = 0;
	
	//Create the Database helper object
	SongDatabase database;
		
	//Method for updating the database
	
	public void saveSong(){
		//Get the text from the text fields
		EditText  fLetEdtTxt = (EditText) findViewById(R.id.mfirstletter);
		// getText().toString() gives an empty string for an empty field, not null, so the length
		// checks below are enough.
		String fLetText = fLetEdtTxt.getText().toString();
		
		EditText  fLineEdtTxt = (EditText) findViewById(R.id.mfirstline);
		String fLineText = fLineEdtTxt.getText().toString(); 
		
		EditText  clipNameEdtTxt = (EditText) findViewById(R.id.mclipname);
		String clipText = clipNameEdtTxt.getText().toString(); 
				
		EditText  movieNmEdtTxt = (EditText) findViewById(R.id.mmoviename);
		String movieText = movieNmEdtTxt.getText().toString(); 
		
		EditText  singersEdtTxt = (EditText) findViewById(R.id.msingers);
		String singersText = singersEdtTxt.getText().toString(); 
				
		EditText musicEdtTxt = (EditText) findViewById(R.id.mmusic);
		String musicText = musicEdtTxt.getText().toString(); 
		
		EditText lyricsEdtTxt = (EditText) findViewById(R.id.mlyrics);
		String lyricsText = lyricsEdtTxt.getText().toString(); 
		
		EditText heroEdtTxt = (EditText) findViewById(R.id.mhero);
		String heroText = heroEdtTxt.getText().toString(); 
		
		EditText directorEdtTxt = (EditText) findViewById(R.id.mdirector);
		String directorText = directorEdtTxt.getText().toString(); 
		
		EditText  releaseEdtTxt = (EditText) findViewById(R.id.mrelease);
		String releaseText = releaseEdtTxt.getText().toString(); 
		//End of capturing the text from various text fields
		
		//Properly format the message to be printed as toast;
		String mSaved = getResources().getString(R.string.saved);
		String mFailed = getResources().getString(R.string.notsaved);
		String mBlank = getResources().getString(R.string.blankfield);
		
		// Only the first letter and the first line are required. The other fields are written even
		// when empty, so clearing one here overwrites the stored value with "".
		if (fLetText.length()>0 && fLineText.length()>0 ){
		    //Start saving code here 
			//Create the values variable to prepare the data for the update
			ContentValues values = new ContentValues();
			// These keys must match the column names of the songs table, in the same order
			// onCreate reads positions 1 to 10.
			values.put( "firstletter", fLetText);
			values.put("firstline", fLineText);
			values.put("clipname", clipText);
			values.put("moviename", movieText);
			values.put("singers", singersText);
			values.put("music", musicText);
			values.put("lyrics", lyricsText);
			values.put("hero", heroText);
			values.put("director", directorText);
			values.put("releasedin", releaseText);
			
			//Update the song
			openDatabase();
			// songId is an int taken from the row loaded in onCreate, so the where clause is a
			// plain numeric match. If onCreate found no row, songId stays 0 and only a row with
			// _id 0 would match. update returns the number of rows changed.
			long rowsUpdated = database.update("songs", values, "_id = "+ songId, null);
			
			if (rowsUpdated>0){
				  Toast.makeText(getBaseContext(), "Data saved/"+mSaved, Toast.LENGTH_LONG).show();
			}
			else  {
				  Toast.makeText(getBaseContext(), "Data not be saved/"+mFailed, Toast.LENGTH_LONG).show();	
			}
			//Clear all the fields after saving the data
			fLetEdtTxt.setText("");
			fLineEdtTxt.setText("");
			clipNameEdtTxt.setText("");
			movieNmEdtTxt.setText("");
			singersEdtTxt.setText("");
			musicEdtTxt.setText("");
			lyricsEdtTxt.setText("");
			heroEdtTxt.setText("");
			directorEdtTxt.setText("");
			releaseEdtTxt.setText("");
			//Set focus to the first field
			fLetEdtTxt.requestFocus();
			// finish() only schedules the close, so database.close() and the code after it still
			// run.
			EditSong.this.finish();
			//End of code for saving the values to the database		
		}
		else{
			// The screen stays open with the user's edits, so the blank field can be filled in.
			Toast.makeText(getBaseContext(), "Blank first letter / line/"+mBlank, Toast.LENGTH_LONG).show();
			//Set focus to the first field
			fLetEdtTxt.requestFocus();
			return;
		}
		
		//Close the database
		database.close();
		//Close the current activity and return to the main activity
		EditSong.this.finish();

	}
			
	//Method to write a custom openDatabase() method
	public void openDatabase() {
    	//Function opens the database
    	database = new SongDatabase(this);
    	// An IOException from createDatabase is rethrown as an Error, which callers are not
    	// expected to catch.
    	try {
    		database.createDatabase();
    	} catch (IOException mIOException) {
    		throw new Error("Database open failed");
    		}
    	try {
    		// SQLException is unchecked and is passed on unchanged.
    		database.openDatabase();
    	}catch(SQLException sqle){
    		throw sqle;
    		}
    	
    }
	
	  @Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		//Set up the UNICODE font for the canvas
		Typeface mFont  = Typeface.createFromAsset(getAssets(),"fonts/SolaimanLipi.ttf");      
	    setContentView(R.layout.editsong); 
	    //Display the various TextViews on the screen
		titleView = (TextView) findViewById(R.id.txthdr);
		titleView.setTypeface(mFont);
		//Set the header text
		String modMsg = getResources().getString(R.string.sedit);
		titleView.setText(modMsg);
		
		firstLetterLabel = (TextView) findViewById(R.id.firstletter);
		firstLetterLabel.setTypeface(mFont);
		firstLineLabel = (TextView) findViewById(R.id.firstline);		
		firstLineLabel.setTypeface(mFont);
		clipNameLabel = (TextView) findViewById(R.id.clipname);
		clipNameLabel.setTypeface(mFont);
		movieNameLabel = (TextView) findViewById(R.id.moviename);
		movieNameLabel.setTypeface(mFont);
		singersLabel = (TextView) findViewById(R.id.singers);
		singersLabel.setTypeface(mFont);
		musicLabel = (TextView) findViewById(R.id.music);
		musicLabel.setTypeface(mFont);
		lyricsLabel = (TextView) findViewById(R.id.lyrics);
		lyricsLabel.setTypeface(mFont);
		heroLabel = (TextView) findViewById(R.id.hero);
		heroLabel.setTypeface(mFont);
		directorLabel = (TextView) findViewById(R.id.director);
		directorLabel.setTypeface(mFont);
		releaseLabel = (TextView) findViewById(R.id.release);
		releaseLabel.setTypeface(mFont);
		//End of displaying the various TextViews
		
		//Set up the database and a cursor to extract data for updating
		database = new SongDatabase(this);
		// openDatabase builds its own SongDatabase, replacing the helper created on the previous
		// line.
		openDatabase();
		
		
		//Capture the id of the selected first line passed to this activity
		Intent myIntent = getIntent();
		// The caller passes a string array under "name"; element 0 must be a decimal song id. For
		// example, {"42"} gives myId 42. Integer.parseInt throws NumberFormatException for
		// anything else.
		String firstLineId[] = myIntent.getStringArrayExtra("name");
		int myId = Integer.parseInt(firstLineId[0]);
		// myId is an int, so concatenating it cannot add quotes or extra SQL.
		String songQuery = "select * from songs where _id = "+myId;
		
		//Create a cursor for reading the selected song from the database
		Cursor songCursor = database.rawQuery(songQuery);
			
		// If no row matches, the fields stay empty and songId stays 0.
		if (songCursor.moveToFirst()){
			// If several rows matched, each pass overwrites the fields and songId, so the last row
			// wins.
			while(songCursor.isAfterLast()==false){
				//Extract the contents and store them in respective variables in the instance
				songId = songCursor.getInt(0);
				//Send the matching contents to the table
				firstLetterField= (EditText) findViewById(R.id.mfirstletter);
				firstLetterField.setTypeface(mFont);
				// Cursor positions 1 to 10 follow the same column order as the names written in
				// saveSong; 0 is the _id.
				firstLetterField.setText(songCursor.getString(1));

				firstLineField= (EditText) findViewById(R.id.mfirstline);
				firstLineField.setTypeface(mFont);
				firstLineField.setText(songCursor.getString(2));
				
				clipNameField= (EditText) findViewById(R.id.mclipname);
				clipNameField.setTypeface(mFont);
				clipNameField.setText(songCursor.getString(3));
						
				movieNameField= (EditText) findViewById(R.id.mmoviename);
				movieNameField.setTypeface(mFont);
				movieNameField.setText(songCursor.getString(4));
				
				singersField= (EditText) findViewById(R.id.msingers);
				singersField.setTypeface(mFont);
				singersField.setText(songCursor.getString(5));
				
				musicField= (EditText) findViewById(R.id.mmusic);
				musicField.setTypeface(mFont);
				musicField.setText(songCursor.getString(6));
				
				lyricsField= (EditText) findViewById(R.id.mlyrics);
				lyricsField.setTypeface(mFont);
				lyricsField.setText(songCursor.getString(7));
				
				heroField= (EditText) findViewById(R.id.mhero);
				heroField.setTypeface(mFont);
				heroField.setText(songCursor.getString(8));
				
				directorField= (EditText) findViewById(R.id.mdirector);
				directorField.setTypeface(mFont);
				directorField.setText(songCursor.getString(9));
				
				releaseField= (EditText) findViewById(R.id.mrelease);
				releaseField.setTypeface(mFont);
				releaseField.setText(songCursor.getString(10));
				
				// Without this step isAfterLast never becomes true and the loop never ends.
				songCursor.moveToNext();
			} //End of while loop
			
		} //End if if statement
		songCursor.close();
	
		
		//Create a fresh database helper
		database.close();
		database = new SongDatabase(this);
	
		//Load the Ad Manager
		AdView adView = (AdView) this.findViewById(R.id.adView);
		AdRequest adRequest = new AdRequest.Builder().build();
		adView.loadAd(adRequest);
	    
	} //End of onCreate() 
	
	//--Apply menu/ button bar for this activity--// 
	  @Override
	public boolean onCreateOptionsMenu(Menu menu) {
	  MenuInflater inflater =  getMenuInflater();
	  // This menu supplies the asave item handled below.
	  inflater.inflate(R.menu.newsongmenu, menu);
	  return true;  
	 }
	 @Override
	 public boolean onOptionsItemSelected(MenuItem item)
	 {
	  switch(item.getItemId())
	  {
	  case R.id.asave:
		  // saveSong finishes the activity itself, unless the first letter or line is blank.
		  saveSong();
		  return true;
	 
	  }
	 // Items not handled here, including Up, fall through to the default.
	 return super.onOptionsItemSelected(item);
	 }
	//--End of menu bar methods--// 
	
}
	
///////////////////////////////////////////////////////////////////////
//------------------ End of Edit Activity ---------------------------//
///////////////////////////////////////////////////////////////////////
