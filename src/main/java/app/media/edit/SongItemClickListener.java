/*
 * Handles a tap on one song row. It makes that row the only selected entry and resets the
 * activity's selected index to -1. If the row differs from the previous selection, it also sets
 * the current song, stores its path and file name, and calls onSongChanged. It then records the
 * position, sets hasSelection and calls holder.a_5.a().
 */
package app.media.edit;

import android.view.View;

import big.joker.slowmovideomaker.addmusic.SongEditActivity;

public class SongItemClickListener implements View.OnClickListener {
	public final SongEditActivity.SongAdapter holder;
	public final int position;
	public SongItemClickListener(SongEditActivity.SongAdapter holder, int position){
		this.holder=holder;
		this.position=position;
	}
	@Override
	public void onClick(View v) {
		holder.selectedItems.clear();
		holder.selectedItems.put(position, true);
		SongEditActivity.setSelectedIndex(holder.activity, -1);
		if (holder.selectedPosition != position) {
			SongEditActivity.setCurrentSong(holder.activity,holder.activity.songList.get(position));
			holder.activity.selectedSongPath = SongEditActivity.getCurrentSong(holder.activity).getPath();
			// Keeps the text after the last "/": "/sdcard/Music/song.mp3" gives "song.mp3".
			FileUtils.selectedSongName = holder.activity.selectedSongPath.substring(holder.activity.selectedSongPath.lastIndexOf("/") + 1);
			SongEditActivity.onSongChanged(holder.activity);
		}
		holder.selectedPosition = position;
		holder.activity.hasSelection = true;
		holder.a_5.a();
	}
	}
