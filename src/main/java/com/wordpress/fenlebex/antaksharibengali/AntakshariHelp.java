package com.wordpress.fenlebex.antaksharibengali;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.NavUtils;
import android.view.MenuItem;
import android.widget.TextView;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;

///////////////////////////////////////////////////////////////////////
//******************** Supporting Activity ****************************
///////////////////////////////////////////////////////////////////////

@SuppressLint("NewApi") public class AntakshariHelp extends Activity {
	//Set up the layout instance variables
    static TextView  headerView, helpTextView;
  
    @Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		//Set up the unicode font for displaying the text in this activity
		Typeface mFont  = Typeface.createFromAsset(getAssets(),"fonts/SolaimanLipi.ttf");      
		setContentView(R.layout.helpme);
		
        
		//--Add Home button for the action bar  (support for this is available
		//  only from API level 11) ---//
		if(Build.VERSION.SDK_INT>=11){
			// The Up arrow needs the action bar, which only exists from API level 11, so older
			// devices skip this and have no Up button.
			this.getActionBar().setDisplayHomeAsUpEnabled(true);
		}
		//----//
		//Receive the Intent and add text for display
		 
		Intent myIntent = getIntent();
		// The caller passes the help text as a single string under the key "name", and it is shown
		// unchanged.
		String helpString = myIntent.getStringExtra("name");
		
		//Display Header
		headerView = (TextView) findViewById(R.id.ihelphdr);
		// The header and the help body use the same asset font so that Bengali text renders with
		// it.
		headerView.setTypeface(mFont);
		
		//Display the helpstring in the Text View
		helpTextView  = (TextView) findViewById(R.id.ihelptxt);
		helpTextView.setTypeface(mFont);
		helpTextView.setText(helpString);
		
		//Load the ad
		AdView adView = (AdView) this.findViewById(R.id.adView);
	    AdRequest adRequest = new AdRequest.Builder().build();
	    adView.loadAd(adRequest);
	}
	
	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		
	 switch(item.getItemId()){
	 // The home id is the Up arrow enabled above; NavUtils returns to this activity's parent
	 // rather than just finishing.
	 case android.R.id.home:
		 NavUtils.navigateUpFromSameTask(this);
		 return true;
	  
		  }
	 // Other items go to the default handling.
	 return super.onOptionsItemSelected(item);

}
  
}
