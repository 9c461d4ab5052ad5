/*
 * Manages the app's SQLite song database, which ships as an asset and is copied into the app's
 * database folder when no openable file is there. Callers run createDatabase, then openDatabase,
 * which sets the shared connection cdb that the insert, update, delete and query methods all use,
 * and finally close. onCreate and onUpgrade do nothing, so tables come only from the copied file.
 */
package com.wordpress.fenlebex.antaksharibengali;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;
import android.database.sqlite.SQLiteOpenHelper;

import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class SongDatabase extends SQLiteOpenHelper{

	private final Context context;
	private SQLiteDatabase cdb;
    private static String databaseName = "anthaksari.db";
    /**
     * Static, so the most recently constructed instance sets the path every instance uses.
     */
    private static String databasePath;
    
   public SongDatabase(Context context) {
	    super(context, databaseName, null, 1);
	    this.context = context;
	    databasePath =  this.context.getDatabasePath(databaseName).getPath();
	    }   
   

	
	/**
	 * Reports whether the file opens read-only; an SQLiteException from a missing or unreadable
	 * file counts as absent.
	 */
	private boolean databaseExists() { 
	       SQLiteDatabase db = null;
	       try { 
	          db = SQLiteDatabase.openDatabase(databasePath, null,SQLiteDatabase.OPEN_READONLY); 
	       } catch (SQLiteException e) { 
	       }        
	       if (db != null) {
	          db.close(); 
	       }        
	       return db != null; 
	    }
	
	private void copyDatabaseFromAssets() throws IOException{ 
	       InputStream mInput = context.getAssets().open(databaseName); 
	       OutputStream mOutput = new FileOutputStream(databasePath); 
	       byte[] mBuffer = new byte[1024]; 
	       int mLength; 
	       // Copies in 1024-byte chunks until read returns -1 at the end of the asset.
	       while ((mLength = mInput.read(mBuffer))>0) 
	          mOutput.write(mBuffer, 0, mLength); 
	       mOutput.flush(); 
	       mOutput.close(); 
	       mInput.close(); 
	    } 

	 
  public  int update( String table,ContentValues values, String whereClause, 
			String[] whereArgs){
	return cdb.update(table, values, whereClause, whereArgs);
	
  }

  public  int delete(String table, String whereClause,String[] whereArgs){
	  
	  // whereClause here is a decimal row id such as "42", giving the condition _id = 42; text
	  // that isn't an integer throws NumberFormatException.
	  int whereInt = Integer.parseInt(whereClause);
	  return cdb.delete(table, " _id = " + whereInt , whereArgs);
  }
  
  public  long insert(String table,String nullColumnHack,ContentValues values){
	 return cdb.insert(table, nullColumnHack, values);
  } 
  public Cursor rawQuery (String sql){
	  return cdb.rawQuery(sql, null);
  }

  public  void createDatabase() throws IOException{
  	
  	 boolean mDatabaseExist = databaseExists(); 
       if (!mDatabaseExist) { 
          // Creates the database directory and file at databasePath so the stream below can write
          // there, then closes that connection so none is open while the copy replaces the contents.
          this.getWritableDatabase(); 
          this.close();
          try { 
             copyDatabaseFromAssets();
          } 
          catch (IOException mIOException) { 
             throw new Error("Error copying database from system assets"); 
          } 
         
       } 
      
    
	 }
  
  
  /**
   * Returns column 0 of the first row, meant for select count(*), which yields one row even when
   * nothing matches.
   */
  public int queryCount (String sql){
	  Cursor cur = cdb.rawQuery(sql, null);
	  cur.moveToFirst();
	  int count = cur.getInt(0);
	  cur.close();
	  return count;
  }
  
  public   void openDatabase(){
  	
  	// Must run before any method that uses cdb; each call opens a new connection and replaces the
  	// reference.
  	cdb = SQLiteDatabase.openDatabase(databasePath, null, SQLiteDatabase.OPEN_READWRITE);         

  
	 }
  
  /**
   * Joins column 0 of every row with a newline after each, so rows A and B give A, newline, B,
   * newline; no rows give an empty string.
   */
  public String queryLines (String sql){
	  	String showSongLines = "", blankRow = "\n";
		Cursor cur = cdb.rawQuery(sql, null);
			 
		 if (cur.moveToFirst()){
			 while (!cur.isAfterLast()){
				 showSongLines = showSongLines + (cur.getString(0))+ blankRow;
				 cur.moveToNext();
			 }
			 
		 }
		 else
			 showSongLines = "";
		 
		 cur.close();
		return showSongLines;
}
  
@Override
public synchronized void close() {
		 // Closes the connection from openDatabase, then any connection the helper opened itself.
		 if(cdb != null)
			 cdb.close();
		  super.close();
	}

public  String querySecondColumn (String sql){
String firstLine;
Cursor cur = cdb.rawQuery(sql, null);
 
 // Reads column 1 of the first row only; an empty result gives an empty string.
 if (cur.moveToFirst()){
	firstLine = cur.getString(1);
 }
 else
	 firstLine = "";
 
 cur.close();
return firstLine;
}

	@Override
	public void onCreate(SQLiteDatabase db) {
		
	}


	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
		
	}

}
