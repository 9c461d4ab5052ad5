package com.wordpress.fenlebex.antaksharibengali;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.ContentValues;
import android.content.Context;
import android.database.SQLException;
import android.graphics.Typeface;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.NavUtils;
import android.util.Log;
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

/**
 * Lets the user paste first lines, one song per line, and inserts each line as a new row.
 */
@SuppressLint("NewApi") public class ImportSongs extends Activity {
	//Set up the layout instance variables
    static TextView headerView, helpView, dataLabel;
	EditText  dataField;
	String pastedText;    
	Typeface mFont;
	ArrayList songList = new ArrayList(); 
	//Create the Database helper object   
	SongDatabase database;
		
	//Method for updating the database
	
	public void saveSongs(){
		//Get the text from the text fields
		dataField = (EditText) findViewById(R.id.iimportdata);
		// The pasted or typed text is read only when Save is chosen.
		String importText =  dataField.getText().toString();
		
		String tempStr, mSaved, mFailed, mBlank;
		int done=0 ;		
		//Properly format the message to be printed as toast;
		mSaved = getResources().getString(R.string.saved);
		mFailed = getResources().getString(R.string.notsaved);
		mBlank = getResources().getString(R.string.blankfield);
		
		// An empty field shows the blank message and opens no new connection.
		if (importText.length()>0){
		    //Start saving code here 
			String delims = "\n";
			// String.split drops trailing empty strings, so "ab\n\nxyz\n" gives {"ab", "", "xyz"}.
			// A "\r" before each "\n" stays at the end of its line.
			String importedSongs[] = importText.split(delims);
			// database.close() below runs on both branches. On the blank branch it closes the
			// helper opened in onCreate; here that helper is closed before a new one replaces it.
			database.close();
			openDatabase();
			
			//Extract each single line and insert into the database
			for (int i=0;i < importedSongs.length; i++){
				tempStr = importedSongs[i];
				// Lines shorter than 3 characters, including empty ones, are skipped without a
				// message. For example, "ab" is skipped and "abc" is inserted.
				if (tempStr.length()>=3){
					ContentValues values = new ContentValues();
					// The first letter is the first char of the line, so "abc" gives "a". The
					// whole line, with any trailing "\r", goes into firstline.
					values.put( "firstletter",tempStr.substring(0, 1));
					values.put("firstline",tempStr);
					//Insert the new data
					long rowId = database.insert("songs", null, values);
					//Add counter to track the successful operation
					if (rowId >0){
						   // insert returns the new row id, or -1 on failure, so only rows
						   // actually added are counted.
						   done = done +1;
					}					
				} //End of if statement
								
			} //End of for loop executin the operations line by line
			
			//Messages to be displayed if something happens
			if (done>0) {
				  // For example, 3 inserted lines show "3 songs saved".
				  Toast.makeText(getBaseContext(), done + " songs saved/"+ mSaved, Toast.LENGTH_LONG).show();
			}
			else { Toast.makeText(getBaseContext(), "Data not be saved/" + mFailed, Toast.LENGTH_LONG).show();
			}
			
			//Clear all the fields after insertion of data
			dataField.setText("");
					
		} //End of if statement for checking for the existence of blank
		else{
			Toast.makeText(getBaseContext(), "Blank first letter / line/" + mBlank, Toast.LENGTH_LONG).show();
			
		}
		
		//Close the database
		database.close();
		//Close the current activity and return to the main activity
		ImportSongs.this.finish();

	}
	
	//Method to write a custom openDatabase() method
	public void openDatabase() {
    	//Function opens the database
    	database = new SongDatabase(this);
    	// An IOException becomes an Error, so a failed create ends the app rather than returning.
    	try {
    		database.createDatabase();
    	} catch (IOException mIOException) {
    		throw new Error("Database open failed");
    		}
    	try {
    		database.openDatabase();
    	}catch(SQLException sqle){
    		throw sqle;
    		}
    	
    }

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		//Set up the unicode font for displaying the text in this activity
		mFont  = Typeface.createFromAsset(getAssets(),"fonts/SolaimanLipi.ttf");      
		setContentView(R.layout.importsongs); 
		
		headerView = (TextView) findViewById(R.id.iimporthdr);
		headerView.setTypeface(mFont);
	
		//Display the help in the Text View
		helpView  = (TextView) findViewById(R.id.ihelpimport);
		helpView.setTypeface(mFont);
		
		//Display the label for the field
		dataLabel = (TextView) findViewById(R.id.idata);
		dataLabel.setTypeface(mFont);
				
		//Connect to the database
		database = new SongDatabase(this);
		// openDatabase replaces the helper created on the line above. The connection stays open
		// until saveSongs or onDestroy closes it.
		openDatabase();
		
		
		//Load the Ad Manager
		AdView adView = (AdView) this.findViewById(R.id.adView);
		AdRequest adRequest = new AdRequest.Builder().build();
		adView.loadAd(adRequest);

	}  
	
	@Override
	protected void onDestroy() {
		database.close();
		super.onDestroy();
	}
	//--Apply menu/ button bar for this activity--// 
	  @Override
	public boolean onCreateOptionsMenu(Menu menu) {
	  MenuInflater inflater =  getMenuInflater();
	  // This menu supplies the isave and ipaste items handled below.
	  inflater.inflate(R.menu.importsongsmenu, menu);
	  return true;  
	 }
	 @Override
	 public boolean onOptionsItemSelected(MenuItem item)
	 {
	  switch(item.getItemId())
	  {
	  case android.R.id.home:
		  NavUtils.navigateUpFromSameTask(this);
		  return true;
	  case R.id.isave:
		  // saveSongs always finishes this activity after it runs.
		  saveSongs();
		  return true;
	 //For pasting data	  
	  case R.id.ipaste:
		  
		  // This ClipboardManager and ClipData exist only from API level 11. On older devices
		  // Paste does nothing but is still reported as handled.
		  if(Build.VERSION.SDK_INT>=11){
				//Copied text 
				ClipboardManager clpBrd = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
				// getPrimaryClip returns null when the clipboard is empty.
				ClipData clip = clpBrd.getPrimaryClip();
				CharSequence clipText = null;
				//The clipboard may be empty or hold no text
				if (clip != null && clip.getItemCount() > 0) {
					// Only the first clip item is pasted; any others are ignored.
					ClipData.Item itm = clip.getItemAt(0);
					// getText is null when the item holds a URI or an intent rather than text.
					clipText = itm.getText();
				}
				//Turn the pasted data to a string
				pastedText = clipText != null ? clipText.toString() : null;
				
				//Paste the data to the EditText field
				dataField = (EditText) findViewById(R.id.iimportdata);
				dataField.setTypeface(mFont);
				dataField.setText(pastedText);
				
				// A null paste leaves the field empty and is only logged.
				if (pastedText==null){
					Log.e("Clipboard contains an invalid data type", "");
				}
			}
		  
		   
		  // Paste counts as handled whether or not any text was found.
		  return true;   
	 } //end of switch
	  
	 return super.onOptionsItemSelected(item);
	 
	 
	 }
	//--End of menu bar methods--//  
	 
}
///////////////////////////////////////////////////////////////////////
//------------ End of Song Import Activity ------------------------//
///////////////////////////////////////////////////////////////////////
