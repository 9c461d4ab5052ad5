/*
 * Positive-button handler for the delete confirmation in ShowSongs: it deletes the song row by id,
 * then removes that position from both parallel lists and refreshes the view.
 */
package com.wordpress.fenlebex.antaksharibengali;

import android.content.DialogInterface;
import android.util.Log;

class DeleteSongListener implements DialogInterface.OnClickListener {
	private final String songId;
	private final int position;
	final ShowSongs songs;

	DeleteSongListener(ShowSongs songs, String songId, int position) {
		this.songs = songs;
		this.songId = songId;
		this.position = position;
	}

	@Override
	public void onClick(DialogInterface dialog, int id) {
		int delete = songs.songDatabase.delete("songs", songId, null);
		if (delete < 1){
			Log.e("delete error", "showmenuitems-delete");
		}
		// Runs even if nothing was deleted; removing one position from both lists keeps ids and
		// titles paired.
		songs.songLines.remove(position);
		songs.songLineNId.remove(position);
		songs.lv.invalidateViews();
		songs.adapter.notifyDataSetChanged();
		// No row is picked now, so Delete and Edit are hidden until one is.
		songs.itemDelete.setVisible(false);
		songs.itemEdit.setVisible(false);
	}
}
