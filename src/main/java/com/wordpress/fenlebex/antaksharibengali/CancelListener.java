/*
 * Negative-button handler for a confirmation dialog; pressing it only cancels the dialog and
 * changes no data or list.
 */
package com.wordpress.fenlebex.antaksharibengali;

import android.content.DialogInterface;

class CancelListener implements DialogInterface.OnClickListener {
	final ShowSongs songs;

	CancelListener(ShowSongs songs) {
		this.songs = songs;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {

		dialog.cancel();
	}
}
