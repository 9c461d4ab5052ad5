package com.wordpress.fenlebex.antaksharibengali;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.database.SQLException;
import android.graphics.Typeface;
import android.os.Build;
import android.os.Bundle;
import android.widget.EditText;
import android.widget.TextView;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;

import java.io.IOException;
import java.util.ArrayList;

///////////////////////////////////////////////////////////////////////
//******************** Supporting Activity ****************************
///////////////////////////////////////////////////////////////////////

@SuppressLint("NewApi")public class ExportSongs extends Activity {
	//Set up the layout instance variables
	static TextView  headerView, helpView, dataLabel;
    EditText  dataField;
	ArrayList songList = new ArrayList(); 
	//Create the Database helper object  
	SongDatabase database;
  
	
	//Method to write a custom openDatabase() method
	public void openDatabase() {
		//This function opens the database
    	database = new SongDatabase(this);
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
		Typeface mFont  = Typeface.createFromAsset(getAssets(),"fonts/SolaimanLipi.ttf");      
		setContentView(R.layout.exportsongs);
		
        //--Add Home button for the action bar  (support for this is available
		//  only from API level 11) ---//
		if(Build.VERSION.SDK_INT>=11){
			// The Up arrow is only available from API level 11, where the action bar exists.
			this.getActionBar().setDisplayHomeAsUpEnabled(true);
		}
		//----//

		
		//Display Header
		headerView = (TextView) findViewById(R.id.iexporthdr);
		headerView.setTypeface(mFont);
	
		//Display the help in the Text View
		helpView  = (TextView) findViewById(R.id.ihelpexport);
		helpView.setTypeface(mFont);
		
		//Display the label for the field
		dataLabel = (TextView) findViewById(R.id.idata);
		dataLabel.setTypeface(mFont);
				
		//Extract the first lines from the database
		database = new SongDatabase(this);
		// openDatabase builds its own helper, replacing the one created on the previous line. The
		// first lines are then read from it as one block of text.
		openDatabase();
		//Read the first lines as a single text
		String myData = database.queryLines("select firstline from songs");
		database.close();
		
		//Show the exported lines in the text field
		dataField = (EditText) findViewById(R.id.iimportdata);
		// The lines go into an editable field so that the user can select and copy them from
		// there.
		dataField.setTypeface(mFont);
		dataField.setText(myData);
		
		
		//Load the Ad Manager
		AdView adView = (AdView) this.findViewById(R.id.adView);
		AdRequest adRequest = new AdRequest.Builder().build();
		adView.loadAd(adRequest);
	    
	} //End of onCreate() 

}
///////////////////////////////////////////////////////////////////////
//------------ End of Songs Export Activity ------------------------//
///////////////////////////////////////////////////////////////////////
