/*
 * List screen for search results: it runs the condition passed in the launching intent, keeps each
 * matching row's id and first line in two parallel lists, and shows the lines as a single-choice
 * list. Clicking a row reveals Delete and Edit. Delete confirms through DeleteSongListener, and
 * Edit opens EditSong with the row's id. The database stays open from onCreate until onDestroy.
 */
package com.wordpress.fenlebex.antaksharibengali;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.app.ListActivity;
import android.content.Intent;
import android.database.Cursor;
import android.database.SQLException;
import android.graphics.Typeface;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.NavUtils;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import java.io.IOException;
import java.util.ArrayList;

@SuppressLint("NewApi")
public class ShowSongs extends ListActivity {
	Typeface typeFace;
	static String whereClause ="";
	SongDatabase songDatabase;
	/**
	 * Row ids and first lines sit at matching indexes; the adapter shows songLines, while
	 * songLineNId supplies the id for delete and edit.
	 */
	ArrayList songLineNId = new ArrayList();
	ArrayList songLines = new ArrayList();
	ArrayAdapter adapter;
	ListView lv;
	MenuItem itemDelete, itemEdit;
	
	public void openDatabase(){
		try {
			songDatabase.createDatabase();
				
		} catch (IOException ioe) {
			throw new Error("Failed to create database");
		}
		try {
			songDatabase.openDatabase();
				
		} catch(SQLException sqle){
	           throw sqle;
		}
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.showsongs);
		typeFace=Typeface.createFromAsset(getAssets(),"fonts/SolaimanLipi.ttf");
		if (Build.VERSION.SDK_INT >= 11)
			this.getActionBar().setDisplayHomeAsUpEnabled(true);
		songDatabase = new SongDatabase(this);
		openDatabase();
		String[] str = getIntent().getStringArrayExtra("name");
		whereClause=str[0];
		// Element 0 is the condition MainActivity built, so the query becomes, for example, select
		// _id, firstline from songs where firstletter = "a".
		String sql = "select _id, firstline from songs where " + whereClause;
		Cursor data = songDatabase.rawQuery(sql);
		if (data.moveToFirst()){
			while(!data.isAfterLast()){
				songLineNId.add(data.getInt(0));     //integer
				songLines.add(data.getString(1));
				data.moveToNext();
			}
		}
		data.close();
		adapter= new ArrayAdapter<String>
		(this,android.R.layout.simple_list_item_single_choice,songLines);
	    lv = (ListView)findViewById(android.R.id.list); 
	    lv.setAdapter(adapter);
	    lv.setChoiceMode(ListView.CHOICE_MODE_SINGLE);
		
	}
	
	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Inflate the menu; this adds items to the action bar if it is present.
		getMenuInflater().inflate(R.menu.showsongsmenu, menu);
		return true;
	}
	
	@Override
	protected void onListItemClick(ListView l, View v, int position, long id) {
		// itemDelete and itemEdit are assigned in onPrepareOptionsMenu. Until that has run there
		// is no menu, and the prepared menu hides them.
		if (itemDelete != null) {
			itemDelete.setVisible(true);
			itemEdit.setVisible(true);
		}
		
		
	}
	
	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		String whereLine = "";
		// The row checked in single-choice mode gives the position used to look up the id in
		// songLineNId.
		int position = lv.getCheckedItemPosition();
		
        switch (item.getItemId()) {
            case android.R.id.home:
                NavUtils.navigateUpFromSameTask(this);
                return true;
                
            case R.id.idelete:
            	// The id becomes text, e.g. 42 gives "42", which SongDatabase.delete parses back
            	// into an integer for its _id condition.
            	whereLine = whereLine + (songLineNId.get(position)) + "" ;
            	AlertDialog.Builder deleteAlertDialogueBuilder = new AlertDialog.Builder(this);
        		deleteAlertDialogueBuilder.setTitle(getResources().
        				getString(R.string.decision));
        		deleteAlertDialogueBuilder.setMessage(getResources().
        				getString(R.string.deleterecord));
        		
        		// The row is deleted only when the positive button is pressed; the listener gets
        		// both id and position so it can update database and lists together.
        		deleteAlertDialogueBuilder.setPositiveButton(getResources().
        				getString(R.string.okay),new DeleteSongListener(this,whereLine,position));
              		
        		deleteAlertDialogueBuilder.setNegativeButton(getResources().
        				getString(R.string.cancel), new CancelListener(this) );
        		
        		AlertDialog deleteAlertDialogue = deleteAlertDialogueBuilder.create();    
        		deleteAlertDialogue.show();  
        		return true;
            	
            case R.id.iedit:
            	 Intent songData = new Intent(ShowSongs.this,EditSong.class);
 				// whereLine is still empty here, so element 0 is just the id, sent in the same
 				// two-element shape MainActivity uses for ShowSongs.
 				String[] str = { whereLine+(songLineNId.get(position)), "dummy" };
 				songData.putExtra("name", str);
 				this.startActivity(songData);
 				return true;
                
            default:
                return super.onOptionsItemSelected(item);
        }
	}

	
	@Override
	public boolean onPrepareOptionsMenu(Menu menu) {
		// Stores the items so the row click and DeleteSongListener can change their visibility;
		// they start hidden since no row is checked yet.
		itemDelete = menu.findItem(R.id.idelete);
		itemEdit = menu.findItem(R.id.iedit);
		itemDelete.setVisible(false);
		itemEdit.setVisible(false);
		return true;
	}
	
	@Override
	protected void onDestroy() {
		// Closes the connection opened in onCreate, which stays open while the list is shown so
		// the delete listener can use it.
		songDatabase.close();
		super.onDestroy();
	}
}
